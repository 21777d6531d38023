/*
 * Serves a frameset page whose title is the localized SETUP_TITLE message from the wizard bundle,
 * in the locale given by DallenixLocale. The body splits the window into a 70-pixel header row
 * loading Header.jsp and a lower row. That lower row is divided into a 300-pixel MenuFrame loading
 * WizardLeft.jsp and an EditFrame loading WizardRight.jsp. Request handling follows the same
 * sequence as WizardRight: get a page context, run the bundle tag, run the message tag through a
 * pushed body buffer, then flush and release in a finally block.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;

import java.io.IOException;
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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

public class WizardStart extends HttpJspBase {


  /**
   * Shared by all requests to this class; once true, later requests skip the call to _jspx_init.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }


  public void _jspService( HttpServletRequest request, HttpServletResponse response )
        throws IOException, ServletException {
    JspFactory _jspxFactory= null;
    PageContext pageContext= null;
    HttpSession session= null;
    ServletContext application= null;
    ServletConfig config= null;
    JspWriter out= null;
    Object page= this;


    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited= true;
      }
      _jspxFactory= JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // ErrorPage.jsp receives exceptions passed to handlePageException; the 8192-byte buffer lets
      // the catch block discard a partly written page.
      pageContext= _jspxFactory.getPageContext(this, request, response,
                                  "ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n");
      out.write("\n");
      out.write("\n");
 

	Locale locale = DallenixLocale.getLocale();
 

      out.write("\n");
      {
      // Must run before the title's message tag, which sets no bundle itself and reads the wizard
      // bundle this tag makes available.
      BundleTag _jspx_th_i18n_bundle_0= new BundleTag();
      _jspx_th_i18n_bundle_0.setPageContext(pageContext);
      _jspx_th_i18n_bundle_0.setParent(null);
      _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.wizard");
      _jspx_th_i18n_bundle_0.setLocale(locale );
      try {
      int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
      if (_jspx_eval_i18n_bundle_0 == BodyTag.EVAL_BODY_TAG) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
      }
      // the tag asked to skip the rest of the page
      if (_jspx_th_i18n_bundle_0.doEndTag() == Tag.SKIP_PAGE) {
        // Returning still runs the finally blocks, so the tag is released, the writer flushed and
        // the context released.
        return;
      }
      } finally {
        _jspx_th_i18n_bundle_0.release();
      }
      }
      out.write("\n\n<html>\n  <head>\n  <title>");
      {
      MessageTag _jspx_th_i18n_message_0= new MessageTag();
      _jspx_th_i18n_message_0.setPageContext(pageContext);
      _jspx_th_i18n_message_0.setParent(null);
      _jspx_th_i18n_message_0.setKey("SETUP_TITLE" );
      try {
      int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
      // MessageTag is a BodyTag, so it may not ask for unbuffered body inclusion.
      if (_jspx_eval_i18n_message_0 == Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_0 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_0 != Tag.EVAL_BODY_INCLUDE) {
            // Output is redirected into the tag's BodyContent; the popBody in the finally block
            // restores the page writer so the frameset markup is not swallowed by the tag.
            out = pageContext.pushBody();
            _jspx_th_i18n_message_0.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_0.doInitBody();
          while (_jspx_th_i18n_message_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        } finally {
          if (_jspx_eval_i18n_message_0 != Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_i18n_message_0.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      } finally {
        _jspx_th_i18n_message_0.release();
      }
      }
      // The frame names MenuFrame and EditFrame are what links in the loaded pages can use as
      // targets.
      out.write("</title>\n</head>\n  <frameset rows=\"70,*\" frameborder=\"no\" border=\"0\" framespacing=\"0\">\n    <frame src=\"Header.jsp\" name=\"HeaderFrame\"  scrolling=\"no\" frameborder=\"no\" noresize marginheight=\"0\" marginwidth=\"0\">\n    <frameset cols=\"300,*\" frameborder=\"no\" border=\"0\" framespacing=\"0\">\n      <frame src=\"WizardLeft.jsp\" name=\"MenuFrame\" frameborder=\"no\" noresize marginheight=\"0\" marginwidth=\"0\">\n      <frame src=\"WizardRight.jsp\" name=\"EditFrame\" frameborder=\"no\" noresize marginheight=\"0\" marginwidth=\"0\">\n    </frameset>\n  </frameset>\n  <noframes>\n  </noframes>\n</html>\n\n");
    } catch (Exception t) {
      // Buffered output is cleared only when a buffer exists; with a zero size it has already
      // reached the client.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (out != null) 
        out.flush();
      // Skipped when the exception came before getDefaultFactory returned.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
