/*
 * Renders the detail body of an error window for one server asset. It reads the assetID and
 * messageID request parameters and looks up the message stored in the session under "errorMsg."
 * plus the messageID. It then writes a page with a localized report prompt, a mailto link whose
 * body carries the escaped message, the message itself and a close button. The three message tags
 * are given only a key, so they rely on the bundle registered by the earlier bundle tag in the
 * same page context. Any exception clears the buffered output and is handed to the page context's
 * error handling.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.config.ZCProperties;
import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;

import org.apache.jasper.runtime.HttpJspBase;

public class ErrorString extends HttpJspBase {

    public ErrorString( ) {
    }

    /**
     * Static, so it is shared by every request on every instance; it flips to true after the first
     * _jspx_init call so later requests skip that call.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws org.apache.jasper.JasperException {
    }

    /**
     * Writes the whole page in one pass; each tag handler is created, run through its start/end
     * protocol and released before the next piece of text is written.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;
        Object page = this;
        JspWriter _jspx_out = null;


        try {
            if (!_jspx_inited) {
              _jspx_init();
              _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // The charset must be set before getPageContext obtains the writer, or the UTF-8
            // encoding would not apply to the output.
            response.setContentType("text/html; charset=UTF-8");
            // Arguments are the error page used by handlePageException, session required (so
            // session below is non-null), an 8192-byte buffer and autoflush.
            pageContext = _jspxFactory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
            pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();


      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
      out.write("\n\t\t\t\t\n");
      out.write("\n\n");

    // The locale comes from the application's own locale holder, not from the request headers.
    Locale locale = com.dallenix.util.locale.DallenixLocale.getLocale();

      out.write("\n");
      //  i18n:bundle
      org.apache.taglibs.i18n.BundleTag _jspx_th_i18n_bundle_0 = new org.apache.taglibs.i18n.BundleTag();
      _jspx_th_i18n_bundle_0.setPageContext(pageContext);
      _jspx_th_i18n_bundle_0.setParent(null);
      // The keys error.REPORT, error.REPORT_THE_ERROR and error.CLOSE used below are resolved
      // against this base name.
      _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.global");
      _jspx_th_i18n_bundle_0.setLocale(locale);
      try {
        int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
        if (_jspx_eval_i18n_bundle_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // SKIP_PAGE ends the request at once; the finally blocks still release the tag and the
        // page context.
        if (_jspx_th_i18n_bundle_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_bundle_0.release();
      }

      out.write("\n\n\n");

	// Either parameter may be null; String.valueOf turns a null assetID into the text "null",
	// giving the header " Server Asset null ".
	String assetID = BaseServlet.getParameter(request, "assetID");
	String errCode = BaseServlet.getParameter(request, "messageID");

	// A null errCode still builds a key by concatenation, "errorMsg.null", so the lookup does not
	// fail.
	String msg = (String)session.getAttribute("errorMsg." + errCode);
	// A missing session entry leaves only the header in errorMsg.
	if (msg == null)
	  msg = "";
	String header = " Server Asset " + BaseServlet.makeHTMLSafe(String.valueOf(assetID)) + " ";
	// Both parts are HTML-escaped here, so errorMsg can be printed into the page below without
	// further escaping.
	String errorMsg = header + BaseServlet.makeHTMLSafe(msg);

	String supportAddress = ZCProperties.getProperty("server.support.emailaddress");
	// A missing or empty configured address falls back to the built-in default so the mailto link
	// always has a recipient.
	if ((supportAddress == null) || (supportAddress.equals("")))
	  supportAddress = "support@vendor.example";

      // parent.restoreSize is defined by the enclosing frameset page, so resizing this frame calls
      // back into the window that hosts it.
      out.write("\n<html>\n<head>\n<!--/* Style file for the Acme web pages */-->\n<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n\n\n</head>\n\n<body onresize=\"parent.restoreSize()\" background=\"graphics/smsback.gif\">\n\n<table width=\"100%\" cellpadding=\"10\" cellspacing=\"0\">\n        <tr>\n          <td align=\"left\" valign=\"middle\" class=\"smsText\">");
      //  i18n:message
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_0 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_0.setPageContext(pageContext);
      _jspx_th_i18n_message_0.setParent(null);
      _jspx_th_i18n_message_0.setKey("error.REPORT");
      try {
        int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
        if (_jspx_eval_i18n_message_0 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        // For a body tag, any result other than SKIP_BODY means the (empty) body is captured into
        // a BodyContent for the tag to replace with the localized text.
        if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // out is swapped for the pushed body writer; the finally below pops it so out points
              // at the page writer again even if the tag throws.
              out = pageContext.pushBody();
              _jspx_th_i18n_message_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
            }
            _jspx_th_i18n_message_0.doInitBody();
            do {
            } while (_jspx_th_i18n_message_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_0.release();
      }
      out.write("</td>\n        </tr>\n\t\t  \t<tr>\n\t\t\t <td align=\"left\">\n\t\t\t \t<a href=\"mailto:");
      out.print(supportAddress);
      out.write("?subject=OpForceError&body=");
      // The mail body carries the already HTML-escaped message in URL-encoded form.
      out.print(BaseServlet.jspUrlEncode(errorMsg));
      out.write("\">");
      //  i18n:message
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_1 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_1.setPageContext(pageContext);
      _jspx_th_i18n_message_1.setParent(null);
      _jspx_th_i18n_message_1.setKey("error.REPORT_THE_ERROR");
      try {
        int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1.doStartTag();
        if (_jspx_eval_i18n_message_1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
            }
            _jspx_th_i18n_message_1.doInitBody();
            do {
            } while (_jspx_th_i18n_message_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_1.release();
      }
      out.write("</a>\n\t\t\t </td>\n\t\t\t </tr>\n\t\t  <tr>\n          <td align=\"left\" valign=\"middle\" class=\"smsText\"> ");
      out.print(errorMsg);
      out.write(" </td>\n        </tr>\n\n\t\t  <tr>\n          <td align=\"center\">\n\t\t\t <form>\n\t\t\t <input type=\"button\" name=\"ok\" value=\"");
      //  i18n:message
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_2 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_2.setPageContext(pageContext);
      _jspx_th_i18n_message_2.setParent(null);
      _jspx_th_i18n_message_2.setKey("error.CLOSE");
      try {
        int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
        if (_jspx_eval_i18n_message_2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent)out);
            }
            _jspx_th_i18n_message_2.doInitBody();
            do {
            } while (_jspx_th_i18n_message_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_2.release();
      }
      // The close button closes the parent window, which is the frameset page rather than this
      // frame.
      out.write("\" onClick=\"parent.window.close();\">\n\t\t\t </form>\n\t\t\t </td>\n        </tr>\n</table>\n\n</body>\n</html>\n");
    } catch (Exception ex) {
          // Clearing the buffer keeps a half-written page from preceding the error page; an
          // unbuffered writer (size 0) has nothing to clear.
          if (out != null && out.getBufferSize() != 0)
            out.clearBuffer();
          // Forwards to the error page named when the page context was created.
          if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      if (out != null) out.flush();
      // Returns the page context to the factory whether or not the page completed.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
