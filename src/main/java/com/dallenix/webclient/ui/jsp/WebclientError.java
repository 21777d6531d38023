/*
 * Renders the web client's HTML error page from request attributes: an error code, an optional
 * argument text and a return page for the OK button. _jspService sets up the page context and
 * loads the page-locale resource bundle. It then maps the code to a title and description in a
 * switch and writes the page. The argument is passed through htmlText before any use, and the
 * return page through jsStringContent before it enters the button's script. An exception discards
 * buffered output and goes to the page context's exception handling.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.util.WebclientException;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

/**
 * The servlet container reaches _jspService through HttpJspBase for every request to this page;
 * all per-request state lives in that method's locals.
 */
public class WebclientError extends HttpJspBase {

    public WebclientError( ) {
    }

    /**
     * Static, so the one-time _jspx_init call happens on the first request for the class, not per
     * instance.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JasperException {
    }

    /**
     * Escapes the five HTML-significant characters so request text can sit in element content or a
     * quoted attribute; "a<b & 'c'" becomes "a&lt;b &amp; &#39;c&#39;". A null argument throws
     * NullPointerException at text.length(), so callers check for null first.
     */
    private static String htmlText(String text) {
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
            case '&': sb.append("&amp;"); break;
            case '<': sb.append("&lt;"); break;
            case '>': sb.append("&gt;"); break;
            case '"': sb.append("&quot;"); break;
            case '\'': sb.append("&#39;"); break;
            default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private static String jsStringContent(String text) {
        StringBuffer sb = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                || c == '.' || c == '_' || c == '-' || c == '/') {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++)
                    sb.append('0');
                sb.append(hex);
            }
        }
        return sb.toString();
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {


        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        ServletConfig config = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;

            Throwable exception = (Throwable)request.getAttribute("javax.servlet.jsp.jspException");

        try {
            // _jspx_init runs before the flag is set, so if it threw, the next request would try
            // it again.
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The content type and charset are set before the page context and its writer are
            // obtained, so the page is written as UTF-8.
            response.setContentType("text/html; charset=UTF-8");
            // Arguments: no error page URL, a session is required, an 8192-char buffer and
            // autoflush. The buffer is what lets the catch block below discard partial output.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"", true, 8192, true);
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;


            out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
out.write("\n\n");
out.write("\n");

// This one locale drives the i18n bundle tag, the BaseServlet bundle lookup and every
// MessageFormat below.
Locale locale = DallenixLocale.getLocale();

            out.write("\n");
            //  i18n:bundle
            org.apache.taglibs.i18n.BundleTag _jspx_th_i18n_bundle_0 = new org.apache.taglibs.i18n.BundleTag();
            // The bundle tag is run through its lifecycle by hand: set context and parent, start,
            // end, then release in a finally block so the handler is released even if a tag call
            // throws.
            _jspx_th_i18n_bundle_0.setPageContext(pageContext);
            _jspx_th_i18n_bundle_0.setParent(null);
            _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.webclienterror");
            _jspx_th_i18n_bundle_0.setLocale(locale);
            try {
                int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
                // The handler is treated as a plain Tag, so asking for buffered body evaluation is
                // rejected as an error.
                if (_jspx_eval_i18n_bundle_0 == BodyTag.EVAL_BODY_TAG) {
                    throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                }
                // SKIP_PAGE from doEndTag ends the response here, and the outer finally still
                // flushes and releases the page context.
                if (_jspx_th_i18n_bundle_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_i18n_bundle_0.release();
            }
            out.write("\n");

// All titles and descriptions below come from this bundle. A missing key makes getString throw
// MissingResourceException, which the outer catch passes to handlePageException.
ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.webclienterror" , locale);

            out.write("\n\n<html>\n<head>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n<title>Server Error</title>\n<script Language=\"Javascript\">\nfunction goBack() {\n    if (navigator.appName.indexOf(\"Netscape\") >= 0) {\n\t parent.back();\n\t } else {\n\t history.back();\n\t \t}\n\t }\n</script>\n</head>\n\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n");

// The error code, argument and return page arrive as request attributes set by whichever code
// forwarded here. A wrong type in any of them throws ClassCastException.
Integer er = (Integer)request.getAttribute( "error" );
String s = (String)request.getAttribute( "errorarg" );
// The argument is escaped once, here, before it is used as a MessageFormat parameter or shown
// directly as a description. Any later branch that prints s therefore prints escaped text.
if (s != null)
    s = htmlText(s);
// A missing code becomes -1. It reaches the default branch unless a WebclientException constant
// also equals -1, and the heading then reads "… (-1)".
int error = er == null ? -1 : er.intValue();
String return_to = (String)request.getAttribute( "return" );
// With no return attribute, the OK button loads Login.jsp.
if (return_to == null)
    return_to = "Login.jsp";

// Decided by prefix only. "EditUser.jsp" turns on history navigation, while "Login.jsp" or
// "ListUsers.jsp" make the button load that page.
boolean enableGoBackButton = return_to.startsWith( "Add" ) ||
    return_to.startsWith( "Edit" ) ||
    return_to.startsWith( "Change" ) ||
    return_to.startsWith( "SetUserImage" ) ||
    return_to.startsWith( "SaveImage" );

String errorDescription = null;
String errorTitle = null;
// Each case sets both strings. Bundle descriptions are printed without escaping, so markup in the
// bundle text renders as HTML.
switch( error ) {
case WebclientException.INTERNAL_ERROR: errorTitle = bundle.getString("INTERNAL_ERROR_T");
    errorDescription = bundle.getString("INTERNAL_ERROR_DESC");
    break;
case WebclientException.MISSING_FIELD: errorTitle = bundle.getString("MISSING_FIELD_T");
    if( s != null ) {
        Object[] objargs = new Object[1];
        objargs[0] = s;
        // The empty pattern is replaced below; setLocale comes before applyPattern so any number
        // or date subformats in the pattern follow the page locale. The pattern receives the
        // already escaped argument as {0}.
        java.text.MessageFormat messagef = new java.text.MessageFormat("");
        messagef.setLocale(locale);
        messagef.applyPattern( bundle.getString("MISSING_FIELD_DESC_ARG_KNOWN") );
        errorDescription = messagef.format(objargs);
    } else {
        errorDescription = bundle.getString("MISSING_FIELD_DESC_ARG_UNKNOWN");
    }
    break;
case WebclientException.PASSWORD_MISMATCH: errorTitle = bundle.getString("PASSWORD_MISMATCH_T");
    errorDescription = bundle.getString("PASSWORD_MISMATCH_DESC");
    break;
// This case is not taken from the bundle, so it shows the same English text in every locale. Its
// <br> tags render as line breaks.
case WebclientException.INVALID_EMAIL: errorTitle = "Invalid e-mail field";
    errorDescription = "The e-mail address format is invalid. <br><br> Please enter a valid e-mail address.";
    break;
case WebclientException.NO_ACTION_SPECIFIED: errorTitle = bundle.getString("NO_ACTION_SPECIFIED_T");
    errorDescription = bundle.getString("NO_ACTION_SPECIFIED_DESC");
    break;
case WebclientException.NEEDS_ZERO_ITEMS_ERROR: errorTitle = bundle.getString("NEEDS_ZERO_ITEMS_ERROR_T");
    errorDescription = bundle.getString("NEEDS_ZERO_ITEMS_ERROR_DESC");
    break;
case WebclientException.NEEDS_ONE_ITEM_ERROR: errorTitle = bundle.getString("NEEDS_ONE_ITEM_ERROR_T");
    errorDescription = bundle.getString("NEEDS_ONE_ITEM_ERROR_DESC");
    break;
case WebclientException.NEEDS_ONE_OR_MORE_ITEMS_ERROR: errorTitle = bundle.getString("NEEDS_ONE_OR_MORE_ITEMS_ERROR_T");
    errorDescription = bundle.getString("NEEDS_ONE_OR_MORE_ITEMS_ERROR_DESC");
    break;
case WebclientException.CANT_MODIFY_OTHER_USERS: errorTitle = bundle.getString("CANT_MODIFY_OTHER_USERS_T");
    errorDescription = bundle.getString("CANT_MODIFY_OTHER_USERS_DESC");
    break;
case WebclientException.NOT_A_NUMBER: errorTitle = bundle.getString("NOT_A_NUMBER_T");
    if( s != null ) {
        Object[] objargs = new Object[1];
        objargs[0] = s;
        java.text.MessageFormat messagef = new java.text.MessageFormat("");
        messagef.setLocale(locale);
        messagef.applyPattern(bundle.getString("NOT_A_NUMBER_ARG_DESC"));
 
        errorDescription = messagef.format(objargs);
    } else {
        errorDescription = bundle.getString("NOT_A_NUMBER_NO_ARG_DESC");
    }
    break;
case WebclientException.DELETING_NEEDED_GATEWAY: errorTitle = bundle.getString("DELETING_NEEDED_GATEWAY_T");
    errorDescription = bundle.getString("DELETING_NEEDED_GATEWAY_DESC");
    break;
case WebclientException.CANT_DELETE_OWN_USER: errorTitle = bundle.getString("CANT_DELETE_OWN_USER_T");
    errorDescription = bundle.getString("CANT_DELETE_OWN_USER_DESC");
    break;
case WebclientException.CANT_DELETE_OWN_ACCOUNT: errorTitle = bundle.getString("CANT_DELETE_OWN_ACCOUNT_T");
    errorDescription = bundle.getString("CANT_DELETE_OWN_ACCOUNT_DESC");
    break;
case WebclientException.NO_DEF_OS_SPECIFIED: errorTitle = bundle.getString("NO_DEF_OS_SPECIFIED_T");
    errorDescription = bundle.getString("NO_DEF_OS_SPECIFIED_DESC");
    break;
case WebclientException.CANT_SHUTDOWN_UNASSIGNED_ASSETS: errorTitle = bundle.getString("CANT_SHUTDOWN_UNASSIGNED_ASSETS_T");
    errorDescription = bundle.getString("CANT_SHUTDOWN_UNASSIGNED_ASSETS_DESC");
    break;
case WebclientException.REMOTE_ACCESS_NOT_INSTALLED: errorTitle = bundle.getString("REMOTE_ACCESS_NOT_INSTALLED_T");
    errorDescription = bundle.getString("REMOTE_ACCESS_NOT_INSTALLED_DESC");
    break;
case WebclientException.HOSTNAME_COUNT_MISMATCH: errorTitle = bundle.getString("HOSTNAME_COUNT_MISMATCH_T");
    errorDescription = bundle.getString("HOSTNAME_COUNT_MISMATCH_DESC");
    break;
case WebclientException.IP_ADDRESS_COUNT_MISMATCH: errorTitle = bundle.getString("IP_ADDRESS_COUNT_MISMATCH_T");
    errorDescription = bundle.getString("IP_ADDRESS_COUNT_MISMATCH_DESC");
    break;
// This case and the next two show the escaped argument itself as the description. With no
// argument, description stays null and JspWriter.print writes the text "null".
case WebclientException.INVALID_FIELD: errorTitle = bundle.getString("INVALID_FIELD_T");
    errorDescription = s;
    break;
case WebclientException.NOT_A_BOOLEAN: errorTitle = bundle.getString("NOT_A_BOOLEAN_T");
    errorDescription = s;
    break;
case WebclientException.FIELD_EXISTS: errorTitle = bundle.getString("FIELD_EXISTS_T");
    errorDescription = s;
    break;
case WebclientException.MISSING_FORM_DATA: errorTitle = bundle.getString("MISSING_FORM_DATA_T");
    errorDescription = bundle.getString("MISSING_FORM_DATA_DESC");
    break;
case WebclientException.IMAGE_HAS_NO_PACKAGE: errorTitle = bundle.getString("IMAGE_HAS_NO_PACKAGE_T");
    errorDescription = bundle.getString("IMAGE_HAS_NO_PACKAGE_DESC");
    break;
case WebclientException.CANT_DELETE_ROOT_SUBNET: errorTitle = bundle.getString("CANT_DELETE_ROOT_SUBNET_T");
    errorDescription = bundle.getString("CANT_DELETE_ROOT_SUBNET_DESC");
    break;
case WebclientException.INVALID_RELEASE_DATE: errorTitle = bundle.getString("INVALID_RELEASE_DATE_T");
    errorDescription = bundle.getString("INVALID_RELEASE_DATE_DESC");
    break;
case WebclientException.INVALID_STORAGE_ID: errorTitle = bundle.getString("INVALID_STORAGE_ID_T");
    errorDescription = bundle.getString("INVALID_STORAGE_ID_DESC");
    break;
case WebclientException.DUPLICATE_IMAGE_NAME: errorTitle = bundle.getString("DUPLICATE_IMAGE_NAME_T");
    errorDescription = bundle.getString("DUPLICATE_IMAGE_NAME_DESC");
    break;
case WebclientException.FREE_STORAGE_ALLOCATED: errorTitle = bundle.getString("FREE_STORAGE_ALLOCATED_T");
    errorDescription = bundle.getString("FREE_STORAGE_ALLOCATED_DESC");
    break;
case WebclientException.DUPLICATE_CODEDESC_NAME: errorTitle = bundle.getString("DUPLICATE_CODEDESC_NAME_T");
    errorDescription = bundle.getString("DUPLICATE_CODEDESC_NAME_DESC");
    break;
case WebclientException.CANT_DELETE_ADMINISTRATION_ACCOUNT: errorTitle = bundle.getString("CANT_DELETE_ADMINISTRATION_ACCOUNT_T");
    errorDescription = bundle.getString("CANT_DELETE_ADMINISTRATION_ACCOUNT_DESC");
    break;
case WebclientException.CANT_DELETE_ADMINISTRATOR: errorTitle = bundle.getString("CANT_DELETE_ADMINISTRATOR_T");
    errorDescription = bundle.getString("CANT_DELETE_ADMINISTRATOR_DESC");
    break;
// Reached for -1, a missing attribute, and any code not listed above.
default: errorTitle = bundle.getString("UNKNOWN_T");
    errorDescription = bundle.getString("UNKNOWN_DESC");
    break;
}

            out.write("\n\n<p>&nbsp;</p>\n<p>&nbsp;</p>\n<form>\n  <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\">\n    <tr>\n      <td align=\"left\" valign=\"top\" width=\"20\" class=loginText><img src=\"graphics/corners/3_nw.gif\" width=\"20\" height=\"15\"></td>\n      <td width=\"100%\" align=center class=loginText><h3>");
            // Gives a heading such as "<title> (12)". The title is bundle text and is printed
            // without escaping.
            out.print( errorTitle + " (" + error + ")" );
            out.write("</h3></td>\n      <td align=\"right\" valign=\"top\" width=\"20\" class=loginText><img src=\"graphics/corners/3_ne.gif\" width=\"20\" height=\"15\"></td>\n    </tr>\n    <tr>\n      <td class=loginText>&nbsp;</td>\n      <td>\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n          <tr>\n            <td bgcolor=\"#CCCCCC\" align=\"left\" valign=\"top\" width=\"15\"><img src=\"graphics/corners/2_nw.gif\" width=\"15\" height=\"15\"></td>\n            <td bgcolor=\"#CCCCCC\" width=\"100%\" align=\"center\">&nbsp;</td>\n            <td align=\"right\" valign=\"top\" bgcolor=\"#CCCCCC\" width=\"15\"><img src=\"graphics/corners/2_ne.gif\" width=\"15\" height=\"16\"></td>\n          </tr>\n          <tr>\n            <td bgcolor=\"#CCCCCC\">&nbsp;</td>\n            <td align=\"center\" valign=\"middle\" class=\"error\">\t\n\t\t\t<p>\n\t\t\t");
            // The description goes straight into the table cell, so bundle markup is kept and the
            // argument part is already escaped.
            out.print(errorDescription);
            out.write("\n\t\t\t<p>\n\t\t\t<br>\n\t\t\t</td>\n            <td class=\"error\">&nbsp;</td>\n          </tr>\n          <tr>\n            <td bgcolor=\"#CCCCCC\">&nbsp;</td>\n            <td  width=\"100%\" align=\"center\" valign=\"middle\" class=\"error\">\n\t\t<input type=\"button\" name=\"ok\" value=\"");
            //  i18n:message
            org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_0 = new org.apache.taglibs.i18n.MessageTag();
            // The message tag writes the localized text for key "OK" into the button's value
            // attribute; it is driven through the full BodyTag lifecycle.
            _jspx_th_i18n_message_0.setPageContext(pageContext);
            _jspx_th_i18n_message_0.setParent(null);
            _jspx_th_i18n_message_0.setKey("OK");
            try {
                int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
                // The handler implements BodyTag, so EVAL_BODY_INCLUDE is rejected; only SKIP_BODY
                // or EVAL_BODY_TAG continue.
                if (_jspx_eval_i18n_message_0 == Tag.EVAL_BODY_INCLUDE) {
                    throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
                }
                if (_jspx_eval_i18n_message_0 != Tag.SKIP_BODY) {
                    try {
                        // EVAL_BODY_INCLUDE was already rejected above, so this test passes
                        // whenever the body is evaluated, and a body buffer is always pushed.
                        if (_jspx_eval_i18n_message_0 != BodyTag.EVAL_BODY_INCLUDE) {
                            // pushBody swaps the page's current writer for a BodyContent buffer;
                            // _jspx_out tracks it so the catch block can clear whichever writer is
                            // active.
                            _jspx_out = pageContext.pushBody();
                            _jspx_th_i18n_message_0.setBodyContent((BodyContent)_jspx_out);
                        }
                        _jspx_th_i18n_message_0.doInitBody();
                        // the tag has no body of its own; repeat until it stops asking for one
                        while (_jspx_th_i18n_message_0.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
                        }
                    } finally {
                        // Pops in a finally block, so the page writer is restored even if
                        // doInitBody or doAfterBody throws; a missed pop would send the rest of
                        // the page into the tag's buffer.
                        if (_jspx_eval_i18n_message_0 != BodyTag.EVAL_BODY_INCLUDE) {
                            _jspx_out = pageContext.popBody();
                        }
                    }
                }
                // SKIP_PAGE ends the response here and skips the rest of the markup; the finally
                // still releases the tag.
                if (_jspx_th_i18n_message_0.doEndTag() == Tag.SKIP_PAGE)
                    return;
            } finally {
                _jspx_th_i18n_message_0.release();
            }
            out.write("\"\n\t\t\t onClick=");
            // Either onClick="goBack();" or onClick='self.location="Login.jsp";'. jsStringContent
            // leaves no quotes or backslashes, so the return page cannot close the JavaScript
            // string or the single-quoted attribute.
            out.print( enableGoBackButton ? "\"goBack();\"" :
		       "'self.location=\"" + jsStringContent(return_to) + "\";'" );
            out.write(">\n\t    </td>\n            <td class=\"error\">&nbsp;</td>\n          </tr>\t\t\n          <tr>\n            <td class=\"error\" align=\"left\" valign=\"bottom\"><img src=\"graphics/corners/2_sw.gif\" width=\"15\" height=\"15\"></td>\n            <td  width=\"100%\" class=\"error\">&nbsp;</td>\n            <td class=\"error\" align=\"right\" valign=\"bottom\"><img src=\"graphics/corners/2_se.gif\" width=\"15\" height=\"15\"></td>\n          </tr>\n        </table>\n      </td>\n      <td class=loginText>&nbsp;</td>\n    </tr>\n    <tr>\n      <td align=\"left\" valign=\"bottom\" class=loginText><img src=\"graphics/corners/3_sw.gif\" width=\"20\" height=\"15\"></td>\n      <td class=loginText>&nbsp;</td>\n      <td align=\"right\" valign=\"bottom\" class=loginText><img src=\"graphics/corners/3_se.gif\" width=\"20\" height=\"15\"></td>\n    </tr>\n  </table>\n</form>\n</body>\n</html>\n\n");
        } catch (Exception t) {
            // Takes the writer that was current when the exception happened.
            out = _jspx_out;
            // Only a buffered writer can be cleared; output already flushed to the client stays
            // sent.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
               // Reports the failure through the page context. The check covers a failure raised
               // before the context existed, such as in _jspx_init or getPageContext.
               if (pageContext != null) pageContext.handlePageException(t);
        } finally {
            // Runs on success, early SKIP_PAGE returns and failures alike. It flushes what is
            // buffered and returns the page context to the factory that created it.
            if (out != null) out.flush();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }
}
