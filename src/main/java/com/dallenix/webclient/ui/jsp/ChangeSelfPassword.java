/*
 * Renders the page where a signed-in user changes their own password. It writes an HTML form that
 * posts the current password and the new one twice to ChangeSelfPasswordServlet, along with hidden
 * account, login and source fields. The labels come from two resource bundles chosen by the
 * current locale. Most of them are written by i18n message tags that take their keys from the
 * bundle set up first, and the rest are read straight from a second bundle. Any exception thrown
 * while rendering throws away the buffered output and is handed to ErrorPage.jsp.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.UserPK;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;

import org.apache.jasper.runtime.HttpJspBase;

/**
 * Each request runs through _jspService, which writes the whole page in document order, so the
 * sequence of writes below is the sequence of the HTML.
 */
public class ChangeSelfPassword extends HttpJspBase {

    public ChangeSelfPassword( ) {
    }

    /**
     * Static, so it is shared by every request to this class. The first request sets it after
     * running _jspx_init, and later requests skip that call.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has no body. _jspService calls it only while _jspx_inited is still false.
     */
    public final void _jspx_init()
        throws org.apache.jasper.JasperException {
    }

    /* Escapes text for use inside a quoted HTML attribute value. */
    private static String escapeHtml(String text) {
        // A null input gives null, not an empty string. JspWriter.print then writes the four
        // letters null, so a missing source parameter shows up as the value null in the hidden
        // field.
        if (text == null) {
            return null;
        }
        // The initial capacity matches the input length. The buffer grows when an entity replaces
        // a character: "a<b" (3 chars) becomes "a&lt;b" (6 chars).
        StringBuffer escaped = new StringBuffer(text.length());
        // Each input character is looked at exactly once, so entities produced here are never
        // escaped again. An input of "&lt;" becomes "&amp;lt;".
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only these five characters change, and everything else is copied as is. Because both
            // quote kinds are replaced, the result can sit in a single- or double-quoted attribute
            // without ending it, as in O'Neil becoming O&#39;Neil.
            switch (c) {
                case '&':
                    escaped.append("&amp;");
                    break;
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                case '\'':
                    escaped.append("&#39;");
                    break;
                default:
                    escaped.append(c);
            }
        }
        return escaped.toString();
    }

    /**
     * Builds the response in one pass. Set up the page context, load the bundles and the user,
     * then write head, script, form and table in order. The outer catch and finally cover every
     * step, including each early return on SKIP_PAGE.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse  response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        JspWriter out = null;
        org.apache.taglibs.i18n.BundleTag _jspx_th_i18n_bundle_0 = null;
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_0 = null;
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_1 = null;
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_2 = null;
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_3 = null;
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_4 = null;
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_5 = null;
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_6 = null;
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_7 = null;
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_8 = null;
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_9 = null;
        
        try {            
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }            
            // The content type is set before the page context asks for its writer, so the writer
            // encodes the output as UTF-8.
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html; charset=UTF-8");
            // The arguments are the error page used by handlePageException, session creation on
            // (true), an 8192-character output buffer, and autoflush on (true).
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"ErrorPage.jsp", true, 8192, true);            
            // Both results are thrown away. These two calls have no effect on the output.
            pageContext.getServletContext();
            pageContext.getServletConfig();
            // Session creation was requested above, so a visitor without a session gets a new one
            // here, not null.
            HttpSession session = pageContext.getSession();
            out = pageContext.getOut();
            out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
            out.write('\n');
            out.write('\n');
            out.write("\n");      /* 
 * Main dialog for changing user password
 */

java.util.Locale locale = DallenixLocale.getLocale();
out.write("                               \n");

    // Sets the default bundle for the page. The message tags below name no bundle of their own and
    // look their keys up in this one, so it has to run before any of them.
    _jspx_th_i18n_bundle_0 = new org.apache.taglibs.i18n.BundleTag();
    _jspx_th_i18n_bundle_0.setPageContext(pageContext);
    _jspx_th_i18n_bundle_0.setParent(null);
    _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.user");
    _jspx_th_i18n_bundle_0.setLocale(locale);
    try {
      int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
      // BundleTag has no body-content support, so a body-buffering result from doStartTag is
      // treated as an error rather than followed.
      if (_jspx_eval_i18n_bundle_0 == BodyTag.EVAL_BODY_TAG) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
      }
      // SKIP_PAGE ends the response right here. The finally blocks still release the tag, flush
      // the writer and release the page context.
      if (_jspx_th_i18n_bundle_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      // Release runs in finally so the tag handler is reset even when doStartTag or doEndTag
      // throws.
      _jspx_th_i18n_bundle_0.release();
    }
out.write("                                                                        \n");


// A second bundle, read directly through getString for the button labels and the required-field
// note. A missing key here throws MissingResourceException, which reaches the outer catch.
java.util.ResourceBundle resource = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", locale);
out.write("\n\n");


// The user is dereferenced below at the hidden fields and the user-id row without any null check.
// A null from the session lookup therefore throws and ends up on the error page.
UserPK user = BaseServlet.getUserPK(session);
String source = BaseServlet.getParameter(request, "source");
// The script limits match the inputs' maxlength of 32 and add a lower bound of 6. validate returns
// false to block the submit. If every check passes it falls off the end and returns undefined,
// which lets onSubmit go ahead. For example, "abc" has length 3, which is below 6, so it alerts
// and refocuses the first field.
out.write("\n\n<html>\n<head>\n\n<script language=\"Javascript\">\n  var maxCharsInLogin = 32;\n  var maxCharsInPasswd = 32;\n  var minCharsInPasswd = 6;\n\n  function validate() {\n    var form = document.changePasswdForm;\n    var passwd1 = form.password.value;\n    if ( passwd1 == \"\") {\n\talert(\"");
    // Every message tag follows the same steps: set context and key, doStartTag, an optional body
    // pass, doEndTag, then release. doEndTag writes the looked-up text into the current writer,
    // which at this point lies inside the alert string literal.
    _jspx_th_i18n_message_0 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_i18n_message_0.setPageContext(pageContext);
    _jspx_th_i18n_message_0.setParent(null);
    _jspx_th_i18n_message_0.setKey("jswarning.MUST_ENTER_PASSWORD");
    try {
      int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
      // MessageTag handles its body through BodyContent, so the include-body result is rejected
      // before any body work starts.
      if (_jspx_eval_i18n_message_0 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            // Swaps the page writer for a BodyContent buffer handed to the tag. From here until
            // popBody, anything written to out goes into that buffer instead of the response.
            out = pageContext.pushBody();
            _jspx_th_i18n_message_0.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_0.doInitBody();
          // Repeats doAfterBody until it stops asking for another pass. The tag has no body here,
          // so it is called at least once.
          do {
            int evalDoAfterBody = _jspx_th_i18n_message_0.doAfterBody();
            if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
              break;
          } while (true);
        } finally {
          if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            // Restores the outer writer, even if the body pass throws. Without this the rest of
            // the page would be written into the tag's buffer.
            out = pageContext.popBody();
          }
        }
      }
      // The message text is written by this call, after popBody, so it goes to the page writer at
      // the current spot in the script.
      if (_jspx_th_i18n_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_i18n_message_0.release();
    }
out.write("\");\n      form.password.focus();\n      return false;\n    }\n    else if ((passwd1.length > maxCharsInPasswd) || (passwd1.length < minCharsInPasswd)) {\n      alert(\"");
    _jspx_th_i18n_message_1 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_i18n_message_1.setPageContext(pageContext);
    _jspx_th_i18n_message_1.setParent(null);
    // The same text is shown for both length failures, whether over 32 characters or under 6.
    _jspx_th_i18n_message_1.setKey("jswarning.PASSWORD_TOO_LONG");
    try {
      int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1.doStartTag();
      if (_jspx_eval_i18n_message_1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_1.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_1.doInitBody();
          do {
            int evalDoAfterBody = _jspx_th_i18n_message_1.doAfterBody();
            if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
              break;
          } while (true);
        } finally {
          if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_i18n_message_1.release();
    }
out.write("\");\n      form.password.focus();\n      return false;\n    }\n\n    var passwd2 = form.password2.value;\n    if (passwd2 == \"\") {\n      alert(\"");
    _jspx_th_i18n_message_2 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_i18n_message_2.setPageContext(pageContext);
    _jspx_th_i18n_message_2.setParent(null);
    // Shown when the confirmation field is empty. Focus moves to the confirmation field.
    _jspx_th_i18n_message_2.setKey("jswarning.RE_ENTER_PASSWORD");
    try {
      int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
      if (_jspx_eval_i18n_message_2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_2.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_2.doInitBody();
          do {
            int evalDoAfterBody = _jspx_th_i18n_message_2.doAfterBody();
            if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
              break;
          } while (true);
        } finally {
          if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_i18n_message_2.release();
    }
out.write("\");\n      form.password2.focus();\n      return false;\n    }\n    else if (passwd2 != passwd1) {\n      alert(\"");
    _jspx_th_i18n_message_3 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_i18n_message_3.setPageContext(pageContext);
    _jspx_th_i18n_message_3.setParent(null);
    // Shown when the two entries differ. Focus goes back to the first password field, not the
    // confirmation field.
    _jspx_th_i18n_message_3.setKey("jswarning.UNMATCH_PASSWORD");
    try {
      int _jspx_eval_i18n_message_3 = _jspx_th_i18n_message_3.doStartTag();
      if (_jspx_eval_i18n_message_3 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_3.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_3.doInitBody();
          do {
            int evalDoAfterBody = _jspx_th_i18n_message_3.doAfterBody();
            if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
              break;
          } while (true);
        } finally {
          if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_i18n_message_3.release();
    }
out.write("\");\n      form.password.focus();\n      return false;\n    }\n  }\n</script>\n\n<title>");
    _jspx_th_i18n_message_4 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_i18n_message_4.setPageContext(pageContext);
    _jspx_th_i18n_message_4.setParent(null);
    // Fills the window title between the title tags just written.
    _jspx_th_i18n_message_4.setKey("password.TITLE");
    try {
      int _jspx_eval_i18n_message_4 = _jspx_th_i18n_message_4.doStartTag();
      if (_jspx_eval_i18n_message_4 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_4.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_4.doInitBody();
          do {
            int evalDoAfterBody = _jspx_th_i18n_message_4.doAfterBody();
            if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
              break;
          } while (true);
        } finally {
          if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_i18n_message_4.release();
    }
// Only password and password2 are checked by the script. oldpassword, declared further down, is
// posted without any client-side check.
out.write("</title>\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n<link rel=\"stylesheet\" href=\"formStyles.css\" type=\"text/css\">\n</head>\n\n<body background=\"graphics/backgrounds/bg_blackborder.gif\">\n<form name=changePasswdForm method=\"post\" action=\"ChangeSelfPasswordServlet\"  onSubmit=\"return validate()\">\n<input type=\"hidden\" name=\"account\" value=");
// The account name is wrapped in double quotes by string concatenation and is not passed through
// escapeHtml.
out.print("\"" + user.getAccountName() + "\"" );
out.write(" >\n<input type=\"hidden\" name=\"source\" value=\"");
// source comes from the request and is escaped before it goes into the double-quoted attribute, so
// a quote in it cannot end the value early.
out.print(escapeHtml(source));
out.write("\">\n<input type=\"hidden\" name=\"login\" value=");
// Same quoting as the account field, built from getLogin.
out.print("\"" + user.getLogin() + "\"" );
out.write(" >\n\n<p>&nbsp;</p>\n\n<!--begin Main Table-->\n  <table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n    <tr align=\"left\"> \n      <td colspan=\"2\" class=\"formRowTop\"><span class=\"TextTitle\">");
    _jspx_th_i18n_message_5 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_i18n_message_5.setPageContext(pageContext);
    _jspx_th_i18n_message_5.setParent(null);
    // Heading text in the top row of the form table.
    _jspx_th_i18n_message_5.setKey("password.NEW");
    try {
      int _jspx_eval_i18n_message_5 = _jspx_th_i18n_message_5.doStartTag();
      if (_jspx_eval_i18n_message_5 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_5.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_5.doInitBody();
          do {
            int evalDoAfterBody = _jspx_th_i18n_message_5.doAfterBody();
            if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
              break;
          } while (true);
        } finally {
          if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_i18n_message_5.release();
    }
out.write("</span></td>\n  </tr>\n    <tr align=\"left\"> \n      <td colspan=\"2\" class=\"formRowTop\"><span class=\"TextHeader\">");
// Read from the global bundle rather than through a tag. It is printed as is inside the header
// span.
out.print(resource.getString("global.REQUIRED_FIELD_MESSAGE") );
out.write("</span></td>\n  </tr>\n\n  <tr>\n      <td align=\"left\" class=\"formRows\">&nbsp;</td>\n      <td class=\"formRowsWithText\">&nbsp;</td>\n  </tr>\n\n  <tr>\n      <td align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
    _jspx_th_i18n_message_6 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_i18n_message_6.setPageContext(pageContext);
    _jspx_th_i18n_message_6.setParent(null);
    // Label for the read-only row that shows the login, printed from the user's login field just
    // after.
    _jspx_th_i18n_message_6.setKey("user.USER_ID");
    try {
      int _jspx_eval_i18n_message_6 = _jspx_th_i18n_message_6.doStartTag();
      if (_jspx_eval_i18n_message_6 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_6.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_6.doInitBody();
          do {
            int evalDoAfterBody = _jspx_th_i18n_message_6.doAfterBody();
            if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
              break;
          } while (true);
        } finally {
          if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_i18n_message_6.release();
    }
out.write(" :</span></td>  \n      <td class=\"formRowsWithText\">&nbsp;");
// Reads the login field directly, while the hidden field above uses getLogin.
out.print(user.login);
out.write("</td>\n  </tr>\n\n  <tr>\n      <td align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
    _jspx_th_i18n_message_7 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_i18n_message_7.setPageContext(pageContext);
    _jspx_th_i18n_message_7.setParent(null);
    // Label for the oldpassword input. Its maxlength of 32 limits what the browser accepts, but
    // validate never looks at it.
    _jspx_th_i18n_message_7.setKey("password.CURRENT");
    try {
      int _jspx_eval_i18n_message_7 = _jspx_th_i18n_message_7.doStartTag();
      if (_jspx_eval_i18n_message_7 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_7.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_7.doInitBody();
          do {
            int evalDoAfterBody = _jspx_th_i18n_message_7.doAfterBody();
            if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
              break;
          } while (true);
        } finally {
          if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_i18n_message_7.release();
    }
out.write(" \n        <font color=\"red\">*</font> :</span></td>  \n      <td class=\"formRowsWithText\">&nbsp;\n<input type=\"password\" name=\"oldpassword\" size=\"16\" maxlength=\"32\"></td>\n  </tr>\n\n  <tr>\n      <td align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
    _jspx_th_i18n_message_8 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_i18n_message_8.setPageContext(pageContext);
    _jspx_th_i18n_message_8.setParent(null);
    // Label for the field named password, the one validate checks for being empty and for lying
    // between 6 and 32 characters.
    _jspx_th_i18n_message_8.setKey("password.NEW_PASSWORD");
    try {
      int _jspx_eval_i18n_message_8 = _jspx_th_i18n_message_8.doStartTag();
      if (_jspx_eval_i18n_message_8 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_8.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_8.doInitBody();
          do {
            int evalDoAfterBody = _jspx_th_i18n_message_8.doAfterBody();
            if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
              break;
          } while (true);
        } finally {
          if (_jspx_eval_i18n_message_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_i18n_message_8.release();
    }
out.write(" <font color=\"red\">*</font> \n        :</span></td>  \n      <td class=\"formRowsWithText\">&nbsp;\n<input type=\"password\" name=\"password\" size=\"16\" maxlength=\"32\"></td>\n  </tr>\n  <tr>\n      <td align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
    _jspx_th_i18n_message_9 = new org.apache.taglibs.i18n.MessageTag();
    _jspx_th_i18n_message_9.setPageContext(pageContext);
    _jspx_th_i18n_message_9.setParent(null);
    // Label for password2, which validate checks for being empty and compares with password.
    _jspx_th_i18n_message_9.setKey("password.RE_TYPE");
    try {
      int _jspx_eval_i18n_message_9 = _jspx_th_i18n_message_9.doStartTag();
      if (_jspx_eval_i18n_message_9 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_9 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_9 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_9.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_9.doInitBody();
          do {
            int evalDoAfterBody = _jspx_th_i18n_message_9.doAfterBody();
            if (evalDoAfterBody != BodyTag.EVAL_BODY_TAG)
              break;
          } while (true);
        } finally {
          if (_jspx_eval_i18n_message_9 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
        return;
    } finally {
      _jspx_th_i18n_message_9.release();
    }
out.write(" \n        <font color=\"red\">*</font> :</span></td>\n      <td class=\"formRowsWithText\">&nbsp;\n<input type=\"password\" name=\"password2\" size=\"16\" maxlength=\"32\"></td>\n    </tr>\n  <tr>\n      <td align=\"left\" class=\"formRows\">&nbsp;</td>\n      <td class=\"formRowsWithText\">&nbsp;</td>\n  </tr>\n\n  <tr>\n      <td colspan=\"2\" align=\"center\" class=\"formRowTop\"> \n        <input type=\"submit\" name=\"action\" value=\"");
// The submit button is named action, so its localized label is posted along with the form fields.
out.print(resource.getString("global.DONE") );
out.write("\">\n\t<input type=\"button\" name=\"cancel\" value=\"");
out.print(resource.getString("global.CANCEL") );
// Cancel only steps back in the browser history and sends nothing to the server.
out.write("\" onClick=\"history.back()\">\n\t<input type=\"reset\" value=\"");
out.print(resource.getString("global.RESET") );
out.write("\">\n\t<input type=button name=help value=\"");
out.print(resource.getString("global.HELP") );
// The help button calls openHelp on a frame named HeaderFrame in the parent window. It therefore
// only works when this page is loaded inside a frameset that has such a frame.
out.write("\" onClick = 'parent.HeaderFrame.openHelp(\"Change_Password\");'>\n    </td>\n  </tr>\n</table>\n<!--end Main Table-->\n\n</form>\n</body>\n</html>\n");
        } catch (Exception ex) {
            // Clears whatever HTML is still in the buffer so the error page does not follow half a
            // form. This is skipped when the writer has no buffer.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Forwards to ErrorPage.jsp, the page given to getPageContext. If the page context was
            // never created, the exception is silently dropped.
            if (pageContext != null) pageContext.handlePageException(ex);
        } finally {
            // Flushes whatever is still buffered, on the normal path as well as after an error or
            // an early return on SKIP_PAGE.
            if (out != null) out.flush();
            // Returns the page context to the factory on every path once it has been obtained, so
            // it is not held past this request.
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
