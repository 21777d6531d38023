/*
 * Renders an HTML page that embeds a VNC viewer applet for a host and port taken from the request.
 * After reading hostName, host and port, it runs an i18n BundleTag for the "machines" resource
 * bundle with the locale from DallenixLocale. Three MessageTag handlers then supply the localized
 * title text, the applet's alt text and the paragraph shown inside the applet element. Request
 * values pass through escapeHtml before they are written into the title, the archive URL and the
 * applet parameters. Each tag handler is created for one use and released in a finally block.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.util.Locale;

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
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

/**
 * Term page - terminal service viewer
 */

public class Term extends HttpJspBase
{
  public Term( ) {
  }
  /**
   * Static, so _jspx_init runs once for the class, on the first request this instance serves.
   */
  private static boolean _jspx_inited = false;
  public final void _jspx_init() throws JasperException {
  }
  // Escapes text for output into HTML
  private static String escapeHtml( String text ) {
    // A null input returns null; JspWriter.print then writes the text "null", so a missing
    // parameter shows up literally in the page.
    if (text == null) return null;
    // Sized to the input, then grown as needed: "a<b" (3 chars) becomes "a&lt;b" (6 chars).
    StringBuffer buf = new StringBuffer( text.length() );
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '<': buf.append("&lt;"); break;
        case '>': buf.append("&gt;"); break;
        // Each input character is visited once, so the order of cases does not matter and an
        // already escaped "&lt;" becomes "&amp;lt;".
        case '&': buf.append("&amp;"); break;
        // Escaping the double quote keeps a value from closing the double-quoted attributes it is
        // written into below.
        case '"': buf.append("&quot;"); break;
        // A numeric reference is used because HTML 4 defines no &apos; entity.
        case '\'': buf.append("&#39;"); break;
        default: buf.append(c);
      }
    }
    return buf.toString();
  }
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory                     = null;
    javax.servlet.jsp.PageContext pageContext   = null;
    HttpSession session                         = null;
    ServletContext application                  = null;
    ServletConfig config                        = null;
    JspWriter out                               = null;
    Object page                                 = this;
    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // The arguments name ErrorPage.jsp as the error page and ask for a session, an 8192-byte
      // buffer and autoflush; the returned page context supplies session and out.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                    "ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config      = pageContext.getServletConfig();
      session     = pageContext.getSession();
      out         = pageContext.getOut();
        out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
        out.write("\n\n");
      
String hostName	= BaseServlet.getParameter( request, "hostName" );
String host	= BaseServlet.getParameter( request, "host" );
String port	= BaseServlet.getParameter( request, "port" );
        out.write("\n\n");
        out.write("\n");
// Passed to the bundle tag below; the message tags later receive only a key, so the language of
// their text depends on this bundle tag having run first with this locale.
Locale locale = DallenixLocale.getLocale();
          out.write("\n");
          // i18n bundle tag
          BundleTag MSG2 = new BundleTag();
          try {
            MSG2.setPageContext(pageContext);
            MSG2.setParent(null);
            MSG2.setBaseName("com.dallenix.webclient.ui.resources.machines");
            MSG2.setLocale(locale);
            // BundleTag is driven as a plain Tag: EVAL_BODY_TAG from doStartTag is rejected with
            // JspTagException, and SKIP_PAGE from doEndTag ends the page without writing anything
            // further.
            if (MSG2.doStartTag() == BodyTag.EVAL_BODY_TAG)
              throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
            if (MSG2.doEndTag() == Tag.SKIP_PAGE)
              return;
          } finally {
            // Release runs even when doStartTag throws or the page ends early.
            MSG2.release();
          }
                  out.write("\n\n<html>\n<head>\n<title>");
                // i18n message tag: term.DALLENIX_CONFIGURATION
                MessageTag MSG4 = new MessageTag();
                try {
                  MSG4.setPageContext(pageContext);
                  MSG4.setParent(null);
                  MSG4.setKey("term.DALLENIX_CONFIGURATION");
                    // MessageTag is driven as a BodyTag: EVAL_BODY_INCLUDE is rejected, SKIP_BODY
                    // skips the body, and any other result pushes a BodyContent as out and repeats
                    // doAfterBody until it stops returning EVAL_BODY_AGAIN.
                    int __eval = MSG4.doStartTag();
                    if (__eval == Tag.EVAL_BODY_INCLUDE)
                      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
                    if (__eval != Tag.SKIP_BODY) {
                      try {
                        if (__eval != Tag.EVAL_BODY_INCLUDE) {
                          out = pageContext.pushBody();
                          ((BodyTag)MSG4).setBodyContent((BodyContent)out);
                        }
                        ((BodyTag)MSG4).doInitBody();
                        while (((BodyTag)MSG4).doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {}
                      } finally {
                        if (__eval != Tag.EVAL_BODY_INCLUDE) {
                          // popBody in finally restores out to the enclosing writer even if the
                          // body callbacks throw, so the literal HTML that follows is not written
                          // into the tag's BodyContent.
                          out = pageContext.popBody();
                        }
                      }
                    }
                  // SKIP_PAGE from doEndTag returns at once; the finally blocks still release the
                  // tag, flush out and release the page context.
                  if (MSG4.doEndTag() == Tag.SKIP_PAGE)
                    return;
                } finally {
                  MSG4.release();
                }
                  out.write(": ");
                  // The title is the localized message, ": " and the escaped hostName.
                  out.print( escapeHtml( hostName ) );
                  out.write("</title>\n</head>\n<body>\n\n<applet code=\"vncviewer.class\"\n\t ");
                  out.write("archive=\"https://");
                  out.print( escapeHtml( host ) );
                  out.write("/vncviewer.jar\"\n         codebase=\"/\" width=\"1024\" height=\"768\"\n         alt=\"");
                // i18n message tag: term.VIEWER_NOT_AV
                MessageTag MSG5 = new MessageTag();
                try {
                  MSG5.setPageContext(pageContext);
                  MSG5.setParent(null);
                  MSG5.setKey("term.VIEWER_NOT_AV");
                    int __eval = MSG5.doStartTag();
                    if (__eval == Tag.EVAL_BODY_INCLUDE)
                      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
                    if (__eval != Tag.SKIP_BODY) {
                      try {
                        if (__eval != Tag.EVAL_BODY_INCLUDE) {
                          out = pageContext.pushBody();
                          ((BodyTag)MSG5).setBodyContent((BodyContent)out);
                        }
                        ((BodyTag)MSG5).doInitBody();
                        while (((BodyTag)MSG5).doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {}
                      } finally {
                        if (__eval != Tag.EVAL_BODY_INCLUDE) {
                          out = pageContext.popBody();
                        }
                      }
                    }
                  if (MSG5.doEndTag() == Tag.SKIP_PAGE)
                    return;
                } finally {
                  MSG5.release();
                }
                  // HOST and PORT repeat the request values, escaped for the quoted attribute, and
                  // SESSION is always written empty.
                  out.write("\">\n<param name=\"HOST\" value=\"");
                  out.print( escapeHtml( host ) );
                  out.write("\" >\n<param name=\"PORT\" value=\"");
                  out.print( escapeHtml( port ) );
                  out.write("\" >\n<param name=\"SESSION\" value=\"\">\n<p>\n");
                // i18n message tag: term.JAVA_SUPPORT
                MessageTag MSG6 = new MessageTag();
                try {
                  MSG6.setPageContext(pageContext);
                  MSG6.setParent(null);
                  MSG6.setKey("term.JAVA_SUPPORT");
                    int __eval = MSG6.doStartTag();
                    if (__eval == Tag.EVAL_BODY_INCLUDE)
                      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
                    if (__eval != Tag.SKIP_BODY) {
                      try {
                        if (__eval != Tag.EVAL_BODY_INCLUDE) {
                          out = pageContext.pushBody();
                          ((BodyTag)MSG6).setBodyContent((BodyContent)out);
                        }
                        ((BodyTag)MSG6).doInitBody();
                        while (((BodyTag)MSG6).doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {}
                      } finally {
                        if (__eval != Tag.EVAL_BODY_INCLUDE) {
                          out = pageContext.popBody();
                        }
                      }
                    }
                  if (MSG6.doEndTag() == Tag.SKIP_PAGE)
                    return;
                } finally {
                  MSG6.release();
                }
                  out.write("\n</applet>\n");
    } catch (Exception ex) {
        // Output still in the buffer is discarded before handlePageException forwards to the error
        // page, so half a page does not precede it.
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      // Runs after every exit, including the SKIP_PAGE returns, so the page context is always
      // given back to the factory.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
