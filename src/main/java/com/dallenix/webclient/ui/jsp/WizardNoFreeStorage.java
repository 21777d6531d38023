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
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

public class WizardNoFreeStorage extends HttpJspBase {

 /**
  * Records whether _jspx_init has run; being static, the flag is shared by every instance of this
  * page class.
  */
 private static boolean _jspx_inited = false;

  /**
   * Has no body; _jspService calls it only while _jspx_inited is still false.
   */
  public final void _jspx_init() throws JasperException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These start as null so the catch and finally blocks can tell how far setup got before a
    // failure.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    JspWriter out = null;

 
    try {

      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }

      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
        // Arguments select ErrorPage.jsp as the error page, enable the session, and set an
        // 8192-byte buffer with autoflush; the session flag is what lets getSession below return a
        // session.
        pageContext = _jspxFactory.getPageContext(this, request, response,
                  "ErrorPage.jsp", true, 8192, true);

      pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n\n");
      out.write("\n");
      out.write("\n");

  // The locale is read once here for the bundle tag; the footer reads it again on its own at the
  // global bundle lookup.
  Locale curLoc = DallenixLocale.getLocale();

      out.write("\n");
      // Begin tag: bundle, invoked by: org.apache.taglibs.i18n.BundleTag
      BundleTag _jspx_TagHandler0 = new BundleTag();
      _jspx_TagHandler0.setPageContext(pageContext);
      _jspx_TagHandler0.setParent(null);
      _jspx_TagHandler0.setBaseName("com.dallenix.webclient.ui.resources.wizard");
      _jspx_TagHandler0.setLocale(curLoc);


      // Set when doEndTag returns SKIP_PAGE, in which case the method returns before writing
      // anything more.
      boolean skipPage0;
      try {
        int __tjspTagHandler0 = _jspx_TagHandler0.doStartTag();
        // BundleTag is handled as a plain tag, so a start result meant for body tags is rejected
        // with a JspTagException.
        if (__tjspTagHandler0 == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        skipPage0 = _jspx_TagHandler0.doEndTag() == Tag.SKIP_PAGE;
      } catch (Throwable t) {
        _jspx_TagHandler0.release();
        throw t;
      }
      _jspx_TagHandler0.release();
      if (skipPage0) {
        return;
      }
      out.write("\n\n");

BaseServlet.getUserPK(session);

      out.write("\n\n<html>\n<head>\n<link rel=\"stylesheet\" href=\"WizardStyles.css\" type=\"text/css\">\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n</head>\n\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n\n<table width=\"90%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td width=\"50\">&nbsp;</td>\n    <td> \n      <p class=\"wHead\">&nbsp;</p>\n      <p class=\"wHead\">&nbsp;</p>\n      <p>");
      // Begin tag: message, invoked by: org.apache.taglibs.i18n.MessageTag
      MessageTag _jspx_TagHandler1 = new MessageTag();
      _jspx_TagHandler1.setPageContext(pageContext);
      _jspx_TagHandler1.setParent(null);
      _jspx_TagHandler1.setKey("NO_STORAGE_DEVICE1");


      boolean skipPage1;
      try {
        int __tjspTagHandler1 = _jspx_TagHandler1.doStartTag();
        // SKIP_BODY bypasses body handling entirely; EVAL_BODY_INCLUDE is refused for a body tag;
        // any other result buffers the body.
        if (__tjspTagHandler1 != Tag.SKIP_BODY) {
          if (__tjspTagHandler1 == Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            if (__tjspTagHandler1 != Tag.EVAL_BODY_INCLUDE) {
              // pushBody swaps out for a BodyContent buffer that the tag receives, so its body is
              // captured rather than written to the page.
              out = pageContext.pushBody();
              _jspx_TagHandler1.setBodyContent((BodyContent) out);
            }
            _jspx_TagHandler1.doInitBody();
            // Repeats while the tag asks to evaluate its body again; the body is empty, so each
            // pass only re-asks the tag.
            while (_jspx_TagHandler1.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
            }
          } finally {
            if (__tjspTagHandler1 != Tag.EVAL_BODY_INCLUDE) {
              // Restoring the previous writer in finally keeps later writes going to the page even
              // if doInitBody or doAfterBody throws.
              out = pageContext.popBody();
            }
          }
        }
        skipPage1 = _jspx_TagHandler1.doEndTag() == Tag.SKIP_PAGE;
      } catch (Throwable t) {
        _jspx_TagHandler1.release();
        throw t;
      }
      _jspx_TagHandler1.release();
      if (skipPage1) {
        return;
      }
      out.write("</p>\n      <p class=\"wHead\">&nbsp;</p>\n      <p class=\"wHead\">");
      // Begin tag: message, invoked by: org.apache.taglibs.i18n.MessageTag
      MessageTag _jspx_TagHandler2 = new MessageTag();
      _jspx_TagHandler2.setPageContext(pageContext);
      _jspx_TagHandler2.setParent(null);
      // Same start, body and end handling as the first message tag, with the second key.
      _jspx_TagHandler2.setKey("NO_STORAGE_DEVICE2");


      boolean skipPage2;
      try {
        int __tjspTagHandler2 = _jspx_TagHandler2.doStartTag();
        if (__tjspTagHandler2 != Tag.SKIP_BODY) {
          if (__tjspTagHandler2 == Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            if (__tjspTagHandler2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_TagHandler2.setBodyContent((BodyContent) out);
            }
            _jspx_TagHandler2.doInitBody();
            while (_jspx_TagHandler2.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
            }
          } finally {
            if (__tjspTagHandler2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        skipPage2 = _jspx_TagHandler2.doEndTag() == Tag.SKIP_PAGE;
      } catch (Throwable t) {
        _jspx_TagHandler2.release();
        throw t;
      }
      _jspx_TagHandler2.release();
      if (skipPage2) {
        return;
      }
      out.write("</p>\n      <p class=\"wHead\">&nbsp;</p>\n    </td>\n  </tr>\n</table>\n<br>\n<br>\n");
      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n\n");
      out.write("\n");

      // getString on this bundle throws MissingResourceException for an absent key, which the
      // catch below passes to the error page.
      ResourceBundle b = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale()); 



      out.write("\n\n<style type=\"text/css\">\n<!--\n.Text \t\n\t\t{   font-family: Tahoma,Verdana,Arial,Helvetica;\t\n\t\t\tfont-size: 11px;\n\t    \tcolor: #666666;\n\t\t}\na.statusText\n  \t\t{\tfont-family: Tahoma,Verdana,Arial,Helvetica; \n    \t\tcolor: #003399; \n    \t\tfont-size: 11px; }\n-->\n</style>\n<table width=\"90%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr> \n    <td width=\"25%\">&nbsp;</td>\n    <td width=\"50%\" class=\"Text\" align=\"center\" noWrap>");
      out.print( b.getString("global.COPYRIGHT") );
      out.write("</td>\n    <td width=\"25%\">&nbsp;</td>\n  </tr>\n  <tr> \n    <td>&nbsp;</td>\n    <td align=\"center\"><img src=\"graphics/powered.gif\" width=\"150\" height=\"20\" border=\"0\"></td>\n    <td>&nbsp;</td>\n  </tr>\n</table>\n\n");
      out.write("\t\n</body>\n</html>\n");
    } catch (Exception ex) {
      // Discards buffered output so a half-written page is not sent ahead of the error handling;
      // skipped when the writer is unbuffered.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      // Flushes whatever remains, then returns the page context to the factory, on success and on
      // failure alike.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
