/*
 * Renders a confirmation page for an account action: it reads the action list and the selected
 * items from the request, shows them under localized headings, and posts them back as hidden
 * fields with verified set to 1. The locale is read once per request and feeds both the
 * tag-library bundle that the message tags draw from and the global bundle that supplies the
 * all-accounts, yes and no labels. Request values written into markup pass through escapeHtml
 * first. An exception clears the buffered output and goes to the page context, which was opened
 * with ErrorPage.jsp as its error page.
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
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageArgumentTag;
import org.apache.taglibs.i18n.MessageTag;

public class VerifyAccountAction extends HttpJspBase {

/**
 * Static, so the init hook runs on the first request served by this class rather than on every
 * request.
 */
private static boolean _jspx_inited = false;

/**
 * Empty hook, called once from _jspService before the first page is rendered.
 */
public final void _jspx_init() throws JasperException {
}

// HTML-escapes request values before they are written into the page
private static String escapeHtml(String value) {
    // A null value stays null, and JspWriter.print then writes the text "null". Quotes are escaped
    // too because the result also lands inside double-quoted value attributes. Example: a<b&"c"
    // becomes a&lt;b&amp;&quot;c&quot;.
    if (value == null) {
        return null;
    }
    // The input length is only the starting capacity; each escaped character adds several more,
    // and the buffer grows as needed.
    StringBuffer escaped = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
        char c = value.charAt(i);
        switch (c) {
            case '<': escaped.append("&lt;"); break;
            case '>': escaped.append("&gt;"); break;
            case '&': escaped.append("&amp;"); break;
            case '"': escaped.append("&quot;"); break;
            case '\'': escaped.append("&#39;"); break;
            default: escaped.append(c);
        }
    }
    return escaped.toString();
}

/**
 * Writes the whole page in one pass through a writer that buffers 8192 characters and flushes
 * automatically, with a session created for the request.
 */
public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;
    PageContext _jspx_page_context = null;
    
    try {
        if (!_jspx_inited) {
            _jspx_init();
            _jspx_inited = true;
        }
        _jspxFactory = JspFactory.getDefaultFactory();
        // The content type is set before the page context hands out its writer, so the UTF-8
        // charset applies to everything written below.
        response.setContentType("text/html; charset=UTF-8");
        pageContext = _jspxFactory.getPageContext(this, request, response,
                    "ErrorPage.jsp", true, 8192, true);
        _jspx_page_context = pageContext;
        pageContext.getServletContext();
        pageContext.getServletConfig();
        pageContext.getSession();
        out = pageContext.getOut();

        out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
        out.write("\n\n");
        out.write("\n");

        // One locale for the request keeps the message-tag texts and the global labels in the same
        // language.
        Locale locale = DallenixLocale.getLocale();
    
        out.write("\n");
       {
        // The bundle tag has no body, so only its start and end are run; it loads the account
        // bundle that the later message tags read through the shared page context. If doEndTag
        // returns SKIP_PAGE, the return still passes through the outer finally, which flushes and
        // releases the page context.
        BundleTag _jspx_th_bundle_0 = new BundleTag();
        _jspx_th_bundle_0.setPageContext(_jspx_page_context);
        _jspx_th_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.account");
        _jspx_th_bundle_0.setLocale(locale);
        _jspx_th_bundle_0.setParent(null);
        try {
            int _jspx_eval_bundle_0 = _jspx_th_bundle_0.doStartTag();
            if (_jspx_eval_bundle_0 == BodyTag.EVAL_BODY_TAG) 
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
            if (_jspx_th_bundle_0.doEndTag() == Tag.SKIP_PAGE)  return;
        } finally {
            _jspx_th_bundle_0.release();
        }
       }
        out.write("\n");
     
    // ResourceBundle.getString throws MissingResourceException for an absent key, and the catch
    // block below turns that into the error page.
    ResourceBundle gResources = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", locale);
    
        out.write("\n\n");

    // The code below treats a null items array as no items selected.
    String actionList = BaseServlet.getParameter(request,"actionList");
    String[] items = BaseServlet.getParameterValues(request,"items");
    // Both targets are constants, which is why they are printed without escaping.
    String formAction = "AccountActionServlet";
    String cancelPage = "Accounts.jsp";
    
        // validate marks the menu frame as changed and always returns true, so the form submit is
        // never blocked.
        out.write("\n\n<script language=\"Javascript\">\n\n  function validate() {\n\n    setMenuChange(true);\n\n    return true;\n  }\n\n  function setMenuChange(val) {\n    parent.frames[\"MenuFrame\"].setMenuChange(val);\n  }\n</script>\n<html>\n<head>\n<title>");
   {
        // Each message tag is a body tag: pushBody swaps out for a BodyContent so body output goes
        // to the tag, and popBody in the finally restores the page writer even if the body throws,
        // since later writes would otherwise go into the discarded buffer.
        MessageTag _jspx_th_message_0 = new MessageTag();
        _jspx_th_message_0.setPageContext(_jspx_page_context);
        _jspx_th_message_0.setKey("account.VERIFY");
        _jspx_th_message_0.setParent(null);
        try {
            int _jspx_eval_message_0 = _jspx_th_message_0.doStartTag();
            if (_jspx_eval_message_0 == Tag.EVAL_BODY_INCLUDE) 
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (_jspx_eval_message_0 != Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_message_0 != Tag.EVAL_BODY_INCLUDE) {
                        out = _jspx_page_context.pushBody();
                        _jspx_th_message_0.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_message_0.doInitBody();
                    do {
                    } while (_jspx_th_message_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_message_0 != Tag.EVAL_BODY_INCLUDE) out = _jspx_page_context.popBody();
                }
            }
            if (_jspx_th_message_0.doEndTag() == Tag.SKIP_PAGE)  return;
        } finally {
            _jspx_th_message_0.release();
        }
       }
        out.write(": ");
        // The title is the localized verify text followed by the escaped action list; an action
        // list of a<b appears as a&lt;b.
        out.print(escapeHtml(actionList));
        out.write("</title>\n<link rel=\"stylesheet\" href=\"VerifyStyles.css\" type=\"text/css\">\n</head>\n<script>\n\tfunction setMenuChange(val)\n\t{\t\n\t\tparent.frames[\"MenuFrame\"].setMenuChange(val);\n\t\treturn true;\n\t}\n</script>\n\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n\n<p>&nbsp;</p>\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowTop\"><span class=\"TextHeader\">");
   {
        MessageTag _jspx_th_message_1 = new MessageTag();
        _jspx_th_message_1.setPageContext(_jspx_page_context);
        _jspx_th_message_1.setKey("account.PLEASE_VERIFY");
        _jspx_th_message_1.setParent(null);
        try {
            int _jspx_eval_message_1 = _jspx_th_message_1.doStartTag();
            if (_jspx_eval_message_1 == Tag.EVAL_BODY_INCLUDE) 
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (_jspx_eval_message_1 != Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_message_1 != Tag.EVAL_BODY_INCLUDE) {
                        out = _jspx_page_context.pushBody();
                        _jspx_th_message_1.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_message_1.doInitBody();
                    do {
                    } while (_jspx_th_message_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_message_1 != Tag.EVAL_BODY_INCLUDE) out = _jspx_page_context.popBody();
                }
            }
            if (_jspx_th_message_1.doEndTag() == Tag.SKIP_PAGE)  return;
        } finally {
            _jspx_th_message_1.release();
        }
       }
        out.write("</span></td>\n  </tr>  \n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\"><br>\n\t <br>");
   {
        MessageTag _jspx_th_message_2 = new MessageTag();
        _jspx_th_message_2.setPageContext(_jspx_page_context);
        // This message takes an argument, which the nested argument tag supplies before doEndTag
        // formats the text.
        _jspx_th_message_2.setKey("account.SET_OF_ACCT");
        _jspx_th_message_2.setParent(null);
        try {
            int _jspx_eval_message_2 = _jspx_th_message_2.doStartTag();
            if (_jspx_eval_message_2 == Tag.EVAL_BODY_INCLUDE) 
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (_jspx_eval_message_2 != Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_message_2 != Tag.EVAL_BODY_INCLUDE) {
                        out = _jspx_page_context.pushBody();
                        _jspx_th_message_2.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_message_2.doInitBody();
                    do {
     
        out.write("\n             ");
   {
        MessageArgumentTag _jspx_th_arg_0 = new MessageArgumentTag();
        _jspx_th_arg_0.setPageContext(_jspx_page_context);
        // The parent link is how the argument tag reaches the enclosing message tag, so its value
        // becomes an argument of that message rather than of another one.
        _jspx_th_arg_0.setParent(_jspx_th_message_2);
        // The argument is escaped here because the formatted message text is written into the page
        // as is.
        _jspx_th_arg_0.setValue(escapeHtml(actionList));
        try {
            int _jspx_eval_arg_0 = _jspx_th_arg_0.doStartTag();
            if (_jspx_eval_arg_0 == BodyTag.EVAL_BODY_TAG) 
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
            if (_jspx_th_arg_0.doEndTag() == Tag.SKIP_PAGE)  return;
        } finally {
            _jspx_th_arg_0.release();
        }
   }
     
        // While the body is pushed, this whitespace lands in the message tag's body content, not
        // directly in the page.
        out.write("\n\t     ");
                    } while (_jspx_th_message_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_message_2 != Tag.EVAL_BODY_INCLUDE) out = _jspx_page_context.popBody();
                }
            }
            if (_jspx_th_message_2.doEndTag() == Tag.SKIP_PAGE)  return;
        } finally {
            _jspx_th_message_2.release();
        }
       }
        out.write(" :\n\t<br>\n\t<br>\n");

    // An item equal to * is replaced by the global all-accounts label, and any other item is
    // printed escaped with a line break; items {"*", "a1"} print the label, then a1 on its own
    // line.
    if(items != null) {
        for(int i=0; i<items.length; i++) {
            if(items[i].equals("*")) {
    
        out.write("\n         ");
        out.print(gResources.getString("global.ALL_ACCOUNT"));
        out.write("\n");

            }else {
    
        out.write("\n        ");
        out.print(escapeHtml(items[i]));
        out.write("<br>\n");

            }
        }
    }
    
        out.write("\t\n\t</span></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"left\" class=\"Rows\"><span class=\"TextDefault\">");
   {
        MessageTag _jspx_th_message_3 = new MessageTag();
        _jspx_th_message_3.setPageContext(_jspx_page_context);
        _jspx_th_message_3.setKey("account.VERIFY_MESSAGE");
        _jspx_th_message_3.setParent(null);
        try {
            int _jspx_eval_message_3 = _jspx_th_message_3.doStartTag();
            if (_jspx_eval_message_3 == Tag.EVAL_BODY_INCLUDE) 
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (_jspx_eval_message_3 != Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_message_3 != Tag.EVAL_BODY_INCLUDE) {
                        out = _jspx_page_context.pushBody();
                        _jspx_th_message_3.setBodyContent((BodyContent) out);
                    }
                    _jspx_th_message_3.doInitBody();
                    do {
                    } while (_jspx_th_message_3.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_message_3 != Tag.EVAL_BODY_INCLUDE) out = _jspx_page_context.popBody();
                }
            }
            if (_jspx_th_message_3.doEndTag() == Tag.SKIP_PAGE)  return;
        } finally {
            _jspx_th_message_3.release();
        }
       }
        // The form posts back to the fixed servlet, and validate runs first through onSubmit.
        out.write("</span></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"left\" class=\"Rows\">&nbsp;</td>\n  </tr>    \n\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowBottom\"> <form method=\"post\" action=\"");
        out.print(formAction);
        out.write("\" onSubmit=\"return validate();\"> \n      <INPUT type=\"hidden\" name=\"actionList\" value=\"");
        // Escaping covers quotes too, so a value cannot end the double-quoted attribute early.
        out.print(escapeHtml(actionList));
        // The hidden fields repeat the action list as received and add verified=1, so the post
        // carries the same action with the confirmation flag set.
        out.write("\">\n  <INPUT type=\"hidden\" name=\"verified\" value=\"1\">\n\n");

 // One hidden items field per value, in the original order, so the receiving side sees the same
 // array of values it would have seen on the first request.
 if(items != null) {
       for(int i=0; i<items.length; i++) {
    
        out.write("\n  <INPUT type=\"hidden\" name=\"items\" value=\"");
        out.print(escapeHtml(items[i]));
        out.write("\">\n\n");

        }
    }
    
        out.write(" \n\n<input type=\"submit\" name=\"yes\" value=\"");
        // Yes submits the form after marking the menu as changed; No is a plain button that moves
        // the frame to the cancel page without submitting anything.
        out.print(gResources.getString("global.YES"));
        out.write("\" onClick=\"setMenuChange(true);\"> <input type=\"button\" name=\"no\" value=\"");
        out.print(gResources.getString("global.NO"));
        out.write("\" onClick=\"self.location='");
        out.print(cancelPage);
        out.write("';\">\n    </td>\n  </tr>\n</table>\n</form>\n</body>\n</html>\n\n\n");
    } catch (Exception t) {
        // Buffered output is discarded before the error page is shown, so it does not follow half
        // a page; a writer with a zero-size buffer has nothing to clear and is skipped.
        if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
        // The page context is null only when the failure came before it was created; in that case
        // the exception is swallowed here.
        if (pageContext != null) pageContext.handlePageException(t);
    } finally {
        // Runs on every exit, including the early returns after SKIP_PAGE, so the writer is
        // flushed and the page context is always handed back to the factory that created it.
        if (out != null) out.flush();
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
}
}
