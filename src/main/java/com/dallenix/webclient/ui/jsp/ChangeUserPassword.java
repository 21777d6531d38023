/*
 * Renders the HTML form where a user types a new password twice and posts it to
 * ChangeUserPasswordServlet. _jspService reads the account, login and source request parameters
 * and writes them back as escaped hidden fields. Labels come from the user resource bundle through
 * i18n message tags, and from the global bundle read directly. A validate() script, written with
 * localized alert texts, checks that both fields are filled, that the first is 6 to 32 characters
 * long and that the two match before the form submits. Exceptions go to the page context, whose
 * error page is ErrorPage.jsp, and a finally block flushes the writer and releases the page
 * context.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

/**
 * Servlet for the page: the container calls _jspService once per request, and HttpJspBase supplies
 * the servlet lifecycle around it.
 */
public class ChangeUserPassword extends HttpJspBase {

    /**
     * Static, so all instances share it; _jspService sets it after the first call to _jspx_init,
     * and later requests then skip that call.
     */
    private static boolean _jspx_inited = false;

    /**
     * Empty, because the page has no one-time setup, so the first-request call from _jspService
     * does nothing.
     */
    public final void _jspx_init() throws JasperException {
   }

    // Escapes characters that are special in HTML text and attribute values.
    private static String escapeHtml(String value) {
        // A null parameter stays null, and the callers pass it to JspWriter.print, which writes
        // the text null.
        if (value == null) {
            return null;
        }
        // The input length is only the starting capacity: escaping can only lengthen the text, so
        // the buffer grows as needed.
        StringBuffer escaped = new StringBuffer(value.length());
        // Works in a single pass, so each character is escaped exactly once: Tom & "Jo" becomes
        // Tom &amp; &quot;Jo&quot;, and an input of &lt; becomes &amp;lt; and shows literally.
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // The apostrophe is escaped too, so the output can also sit inside single-quoted
            // attributes without closing them.
            switch (c) {
                case '&': escaped.append("&amp;"); break;
                case '<': escaped.append("&lt;"); break;
                case '>': escaped.append("&gt;"); break;
                case '"': escaped.append("&quot;"); break;
                case '\'': escaped.append("&#39;"); break;
                default: escaped.append(c);
            }
        }
        return escaped.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
	throws IOException, ServletException {

	// Declared outside the try so the catch and finally can test them: null means setup never got
	// that far, and nothing is cleared, flushed or released for that step.
	JspFactory _jspxFactory = null;
	PageContext pageContext = null;
        
	JspWriter out = null;
	Object page = this;

	try {
	    // The flag is set only after _jspx_init returns, so if init throws it stays false and the
	    // next request runs init again.
	    if (_jspx_inited == false) {
	        _jspx_init();
		_jspx_inited = true;
    	    }
	    _jspxFactory = JspFactory.getDefaultFactory();
	    // The content type is set before the page context and writer exist, so the UTF-8 charset
	    // applies to everything written after it.
	    response.setContentType("text/html; charset=UTF-8");
	    // Arguments: ErrorPage.jsp as the error page, a session is required, an 8192-byte buffer,
	    // and autoflush on, so output beyond the buffer is sent as the buffer fills.
	    pageContext = _jspxFactory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
	    pageContext.getServletContext();
	    pageContext.getServletConfig();
	    // Creates or joins the HTTP session because the page context was asked for one; the
	    // session is later passed to BaseServlet.getUserPK.
	    HttpSession session = pageContext.getSession();
	    out = pageContext.getOut();




out.write("<!doctype html public\"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
out.write("\n");
out.write("\n");
out.write("\n");
out.write("\n");
out.write("\n");


            // The same locale feeds the bundle tag and the global bundle, so the tag labels, the
            // alerts and the button captions all use one language.
            Locale currentLocale =  DallenixLocale.getLocale();


            
out.write("                               \n");
//############  begin tag code ############

        BundleTag _jspx_th_text_0 = new BundleTag();
        // Selects the user resource bundle for this page context; the later message tags are given
        // only a key and no bundle of their own, so this tag must run before any of them.
        _jspx_th_text_0.setPageContext(pageContext);
	_jspx_th_text_0.setParent(null);
        _jspx_th_text_0.setBaseName( "com.dallenix.webclient.ui.resources.user" );
        _jspx_th_text_0.setLocale( currentLocale );
        try {
        int _jspx_eval_text_0 = _jspx_th_text_0.doStartTag();

        // BundleTag implements only Tag, so a body-tag result is reported as an error instead of
        // being evaluated.
        if (_jspx_eval_text_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");

        // SKIP_PAGE stops the page here; the inner finally still releases the tag, and the outer
        // finally flushes and frees the page context.
        if (_jspx_th_text_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
        } finally {
        // Released in finally so the handler is cleaned up whether doStartTag and doEndTag return
        // normally or throw.
        _jspx_th_text_0.release();
        }




out.write("                                                                        \n");


	    // Supplies the shared strings (required-field note and button captions), read with
	    // getString; a missing key throws MissingResourceException, which reaches the catch at the
	    // end.
	    ResourceBundle globalBundle = 
		BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", currentLocale);



out.write("\n");
out.write("\n");

	// These values are only written back into the form, escaped, so the servlet receives the same
	// account, login and source when the form is posted.
	String accountid = BaseServlet.getParameter(request, "account");
	String login = BaseServlet.getParameter(request, "login");
	String source = BaseServlet.getParameter(request, "source");

	
	BaseServlet.getUserPK(session);


out.write("\n");
out.write("\n");
out.write("<html>\n");
out.write("<head>\n");
out.write("<script language=\"Javascript\">\n");
// Limits used by validate(): 32 is also the maxlength of both password inputs, and 6 is the
// shortest password the script lets through.
out.write("  var maxCharsInLogin = 32;\n");
out.write("  var maxCharsInPasswd = 32;\n");
out.write("  var minCharsInPasswd = 6;\n");
out.write("\n");
out.write("  function validate() {\n");
out.write("    var form = document.changePasswdForm;\n");
out.write("    var passwd1 = form.password.value;\n");
out.write("    if ( passwd1 == \"\") {\n");
// The alert text is the output of the message tag that follows, written between the JavaScript
// quote opened here and the one closed by the next write.
out.write("      alert(\"");
//############  begin tag code ############

        MessageTag _jspx_th_text_1 = new MessageTag();
        _jspx_th_text_1.setPageContext(pageContext);
	_jspx_th_text_1.setParent(null);
        _jspx_th_text_1.setKey( "jswarning.MUST_ENTER_PASSWORD" );
        try {
        int _jspx_eval_text_1 = _jspx_th_text_1.doStartTag();

        // MessageTag is a body tag, so EVAL_BODY_INCLUDE is rejected, and any other result except
        // SKIP_BODY sets up a buffered body.
        if (_jspx_eval_text_1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");

        // The tag has no body text, so the do-while body is empty and only repeats doAfterBody
        // until the tag stops asking for another pass.
        if( _jspx_eval_text_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
            try {
                if (_jspx_eval_text_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    // pushBody swaps out for a BodyContent buffer handed to the tag; the finally
                    // pops it so later writes go to the page writer again even if the tag throws.
                    out = pageContext.pushBody();
                    _jspx_th_text_1.setBodyContent((BodyContent) out);
                }
                _jspx_th_text_1.doInitBody();
                do {
                } while( _jspx_th_text_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG );
            } finally {
                if (_jspx_eval_text_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_text_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
        } finally {
        _jspx_th_text_1.release();
        }




out.write("\");\n");
out.write("      form.password.focus();\n");
out.write("      return false;\n");
out.write("    }\n");
// One key covers both bounds: a 5-character password and a 33-character one both show the
// PASSWORD_TOO_LONG text, and focus returns to the first field.
out.write("    else if ((passwd1.length > maxCharsInPasswd) || (passwd1.length < minCharsInPasswd)) {\n");
out.write("      alert(\"");
//############  begin tag code ############

        MessageTag _jspx_th_text_2 = new MessageTag();
        _jspx_th_text_2.setPageContext(pageContext);
	_jspx_th_text_2.setParent(null);
        _jspx_th_text_2.setKey( "jswarning.PASSWORD_TOO_LONG" );
        try {
        int _jspx_eval_text_2 = _jspx_th_text_2.doStartTag();

        if (_jspx_eval_text_2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");

        if( _jspx_eval_text_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
            try {
                if (_jspx_eval_text_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_text_2.setBodyContent((BodyContent) out);
                }
                _jspx_th_text_2.doInitBody();
                do {
                } while( _jspx_th_text_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG );
            } finally {
                if (_jspx_eval_text_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_text_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
        } finally {
        _jspx_th_text_2.release();
        }




out.write("\");\n");
out.write("      form.password.focus();\n");
out.write("      return false;\n");
out.write("    }\n");
out.write("\n");
// Read only after the first field has passed its checks, so a fault in the first field is reported
// before anything about the second.
out.write("    var passwd2 = form.password2.value;\n");
out.write("    if (passwd2 == \"\") {\n");
out.write("      alert(\"");
//############  begin tag code ############

        MessageTag _jspx_th_text_3 = new MessageTag();
        _jspx_th_text_3.setPageContext(pageContext);
	_jspx_th_text_3.setParent(null);
        _jspx_th_text_3.setKey( "jswarning.RE_ENTER_PASSWORD" );
        try {
        int _jspx_eval_text_3 = _jspx_th_text_3.doStartTag();

        if (_jspx_eval_text_3 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");

        if( _jspx_eval_text_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
            try {
                if (_jspx_eval_text_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_text_3.setBodyContent((BodyContent) out);
                }
                _jspx_th_text_3.doInitBody();
                do {
                } while( _jspx_th_text_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG );
            } finally {
                if (_jspx_eval_text_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_text_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
        } finally {
        _jspx_th_text_3.release();
        }




out.write("\");\n");
out.write("      form.password2.focus();\n");
out.write("      return false;\n");
out.write("    }\n");
// A plain string comparison, so passwords that differ only in letter case count as different; on a
// mismatch focus goes back to the first field.
out.write("    else if (passwd2 != passwd1) {\n");
out.write("      alert(\"");
//############  begin tag code ############

        MessageTag _jspx_th_text_4 = new MessageTag();
        _jspx_th_text_4.setPageContext(pageContext);
	_jspx_th_text_4.setParent(null);
        _jspx_th_text_4.setKey( "jswarning.UNMATCH_PASSWORD" );
        try {
        int _jspx_eval_text_4 = _jspx_th_text_4.doStartTag();

        if (_jspx_eval_text_4 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");

        if( _jspx_eval_text_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
            try {
                if (_jspx_eval_text_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_text_4.setBodyContent((BodyContent) out);
                }
                _jspx_th_text_4.doInitBody();
                do {
                } while( _jspx_th_text_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG );
            } finally {
                if (_jspx_eval_text_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_text_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
        } finally {
        _jspx_th_text_4.release();
        }




out.write("\");\n");
out.write("      form.password.focus();\n");
out.write("      return false;\n");
out.write("    }\n");
// When every check passes, validate() reaches its end without a return statement, and that does
// not cancel the submit.
out.write("  }\n");
out.write("</script>\n");
out.write("\n");
out.write("<title></title>\n");
// Asks the browser not to reuse a cached copy of the form.
out.write("<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n");
out.write("<link rel=\"stylesheet\" href=\"formStyles.css\" type=\"text/css\">\n");
out.write("</head>\n");
out.write("\n");
out.write("\n");
out.write("<body background=\"graphics/backgrounds/bg_blackborder.gif\">\n");
// Posts to ChangeUserPasswordServlet unless validate() returns false.
out.write("<form name=changePasswdForm method=\"post\" action=\"ChangeUserPasswordServlet\"  onSubmit=\"return validate()\">\n");
out.write("<input type=\"hidden\" name=\"account\" value=");
// The quotes are added around the escaped value here; for example an account of a"b prints as
// value="a&quot;b", and a null account prints as value="null".
out.print("\"" + escapeHtml(accountid) +"\"");
out.write(" >\n");
out.write("<input type=\"hidden\" name=\"source\" value=\"");
// Here the opening and closing quotes come from the surrounding writes instead; either way the
// value ends up in a double-quoted attribute.
out.print(escapeHtml(source));
out.write("\">\n");
out.write("<input type=\"hidden\" name=\"login\" value=");
out.print("\"" + escapeHtml(login) + "\"");
out.write(" >\n");
out.write("\n");
out.write("<p>&nbsp;</p>\n");
out.write("\n");
out.write("<!--begin Main Table-->\n");
out.write("  <table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n");
out.write("    <tr align=\"left\"> \n");
out.write("      <td colspan=\"2\" class=\"formRowTop\"><span class=\"TextTitle\">");
//############  begin tag code ############

        MessageTag _jspx_th_text_5 = new MessageTag();
        _jspx_th_text_5.setPageContext(pageContext);
	_jspx_th_text_5.setParent(null);
        _jspx_th_text_5.setKey( "password.NEW" );
        try {
        int _jspx_eval_text_5 = _jspx_th_text_5.doStartTag();

        if (_jspx_eval_text_5 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");

        if( _jspx_eval_text_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
            try {
                if (_jspx_eval_text_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_text_5.setBodyContent((BodyContent) out);
                }
                _jspx_th_text_5.doInitBody();
                do {
                } while( _jspx_th_text_5.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG );
            } finally {
                if (_jspx_eval_text_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_text_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
        } finally {
        _jspx_th_text_5.release();
        }




out.write("</span></td>\n");
out.write("  </tr>\n");
out.write("    <tr align=\"left\"> \n");
out.write("      <td colspan=\"2\" class=\"formRowTop\"><span class=\"TextHeader\">");
// Read directly from the global bundle, not through a message tag, so this key must exist in that
// bundle for every locale used.
out.print(globalBundle.getString("global.REQUIRED_FIELD_MESSAGE"));
out.write("</span></td>\n");
out.write("  </tr>\n");
out.write("\n");
out.write("  <tr>\n");
out.write("      <td align=\"left\" class=\"formRows\">&nbsp;</td>\n");
out.write("      <td class=\"formRowsWithText\">&nbsp;</td>\n");
out.write("  </tr>\n");
out.write("\n");
out.write("  <tr>\n");
out.write("      <td align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
//############  begin tag code ############

        MessageTag _jspx_th_text_6 = new MessageTag();
        _jspx_th_text_6.setPageContext(pageContext);
	_jspx_th_text_6.setParent(null);
        _jspx_th_text_6.setKey( "user.USER_ID" );
        try {
        int _jspx_eval_text_6 = _jspx_th_text_6.doStartTag();

        if (_jspx_eval_text_6 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");

        if( _jspx_eval_text_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
            try {
                if (_jspx_eval_text_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_text_6.setBodyContent((BodyContent) out);
                }
                _jspx_th_text_6.doInitBody();
                do {
                } while( _jspx_th_text_6.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG );
            } finally {
                if (_jspx_eval_text_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_text_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
        } finally {
        _jspx_th_text_6.release();
        }




out.write(" :</span></td>  \n");
out.write("      <td class=\"formRowsWithText\">&nbsp;");
// The login is shown as text as well as sent in the hidden field, and is escaped the same way in
// both places.
out.print(escapeHtml(login));
out.write("</td>\n");
out.write("  </tr>\n");
// The current-password row is written inside an HTML comment, so the browser neither shows it nor
// submits an oldpassword field, though its message tag still runs on the server.
out.write("  <!-- Disable\n");
out.write("  <tr>\n");
out.write("    <td align=\"right\" class=\"formLeft\">");
//############  begin tag code ############

        MessageTag _jspx_th_text_7 = new MessageTag();
        _jspx_th_text_7.setPageContext(pageContext);
	_jspx_th_text_7.setParent(null);
        _jspx_th_text_7.setKey( "password.CURRENT" );
        try {
        int _jspx_eval_text_7 = _jspx_th_text_7.doStartTag();

        if (_jspx_eval_text_7 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");

        if( _jspx_eval_text_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
            try {
                if (_jspx_eval_text_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_text_7.setBodyContent((BodyContent) out);
                }
                _jspx_th_text_7.doInitBody();
                do {
                } while( _jspx_th_text_7.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG );
            } finally {
                if (_jspx_eval_text_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_text_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
        } finally {
        _jspx_th_text_7.release();
        }




out.write(" <font color=\"red\">*</font> :</td>\n");
out.write("    <td class=\"formRight2\">&nbsp;<input type=\"password\" name=\"oldpassword\" size=\"16\" maxlength=\"32\"></td>\n");
out.write("  </tr>\n");
out.write("  -->\n");
out.write("  <tr>\n");
out.write("      <td align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
//############  begin tag code ############

        MessageTag _jspx_th_text_8 = new MessageTag();
        _jspx_th_text_8.setPageContext(pageContext);
	_jspx_th_text_8.setParent(null);
        _jspx_th_text_8.setKey( "password.NEW_PASSWORD" );
        try {
        int _jspx_eval_text_8 = _jspx_th_text_8.doStartTag();

        if (_jspx_eval_text_8 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");

        if( _jspx_eval_text_8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
            try {
                if (_jspx_eval_text_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_text_8.setBodyContent((BodyContent) out);
                }
                _jspx_th_text_8.doInitBody();
                do {
                } while( _jspx_th_text_8.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG );
            } finally {
                if (_jspx_eval_text_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_text_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
        } finally {
        _jspx_th_text_8.release();
        }




out.write(" <font color=\"red\">*</font> \n");
out.write("        :</span></td>  \n");
out.write("      <td class=\"formRowsWithText\">&nbsp;\n");
// The name password is what validate() reads as form.password, so renaming the field means
// changing the script as well.
out.write("<input type=\"password\" name=\"password\" size=\"16\" maxlength=\"32\"></td>\n");
out.write("  </tr>\n");
out.write("  <tr>\n");
out.write("      <td align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
//############  begin tag code ############

        MessageTag _jspx_th_text_9 = new MessageTag();
        _jspx_th_text_9.setPageContext(pageContext);
	_jspx_th_text_9.setParent(null);
        _jspx_th_text_9.setKey( "password.RE_TYPE" );
        try {
        int _jspx_eval_text_9 = _jspx_th_text_9.doStartTag();

        if (_jspx_eval_text_9 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");

        if( _jspx_eval_text_9 != javax.servlet.jsp.tagext.Tag.SKIP_BODY ) {
            try {
                if (_jspx_eval_text_9 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    out = pageContext.pushBody();
                    _jspx_th_text_9.setBodyContent((BodyContent) out);
                }
                _jspx_th_text_9.doInitBody();
                do {
                } while( _jspx_th_text_9.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG );
            } finally {
                if (_jspx_eval_text_9 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
                    out = pageContext.popBody();
            }
        }
        if (_jspx_th_text_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
		return;
        } finally {
        _jspx_th_text_9.release();
        }




out.write(" \n");
out.write("        <font color=\"red\">*</font> :</span></td>\n");
out.write("      <td class=\"formRowsWithText\">&nbsp;\n");
// Read by validate() as form.password2 and compared with the first field.
out.write("<input type=\"password\" name=\"password2\" size=\"16\" maxlength=\"32\"></td>\n");
out.write("    </tr>\n");
out.write("  <tr>\n");
out.write("      <td align=\"left\" class=\"formRows\">&nbsp;</td>\n");
out.write("      <td class=\"formRowsWithText\">&nbsp;</td>\n");
out.write("  </tr>\n");
out.write("\n");
out.write("  <tr>\n");
out.write("      <td colspan=\"2\" align=\"center\" class=\"formRowBottom\"> \n");
out.write("        <input type=\"submit\" name=\"action\" value=\"");
// The submit button has the name action, so its localized caption is posted as the action
// parameter.
out.print(globalBundle.getString("global.DONE"));
out.write("\">\n");
// Cancel only steps back in the browser history, so nothing is posted.
out.write("\t<input type=\"button\" name=\"cancel\" value=\"");
out.print(globalBundle.getString("global.CANCEL"));
out.write("\"  onClick=\"history.back()\">\n");
// Reset returns the password inputs to their empty initial values; the hidden fields keep the
// values written above.
out.write("\t<input type=\"reset\" value=\"");
out.print(globalBundle.getString("global.RESET"));
out.write("\">\n");
out.write("\t<input type=button name=help value=\"");
out.print(globalBundle.getString("global.HELP"));
// The help button calls openHelp on a frame named HeaderFrame in the parent window, with the topic
// Change_Password.
out.write("\" onClick = 'parent.HeaderFrame.openHelp(\"Change_Password\");'>\n");
out.write("   </td>\n");
out.write("  </tr>\n");
out.write("</table>\n");
out.write("<!--end Main Table-->\n");
out.write("</form>\n");
out.write("</body>\n");
out.write("</html>\n");
out.write("\n");

	} catch (Exception t) {
	    // Buffered output is dropped so the error page is not appended to a half-written form;
	    // text already sent by autoflush cannot be cleared.
	    if (out != null && out.getBufferSize() != 0)
	        out.clearBuffer();
	    // Forwards to ErrorPage.jsp as set in getPageContext; if the failure came before the page
	    // context existed, nothing further is done with the exception.
	    if (pageContext != null) pageContext.handlePageException(t);
	} finally {
	    // Flush comes before release so the buffered page output reaches the response before the
	    // page context is given back to the factory.
	    if (out != null) out.flush();
	    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
	}
    }
}
