package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.io.IOException;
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
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

public class WizardRight extends HttpJspBase {


  /**
   * Shared by all requests to this class; set true after the first call to _jspx_init so later
   * requests skip that call.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }


  /**
   * Handles one request; the message tags below set no bundle of their own, so they rely on the
   * bundle tag having run first, and that order must be kept.
   */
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
      // Names ErrorPage.jsp as the error page, joins the session, and buffers 8192 bytes with
      // autoflush, so the catch block can still discard output that has not yet been sent.
      pageContext= _jspxFactory.getPageContext(this, request, response,
                                  "ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n\n");
      out.write("\n");
      out.write("\n");
 

	   Locale locale = DallenixLocale.getLocale();
 

      out.write("\n");
      {
      // Makes the wizard bundle for the resolved locale available through the page context; the
      // tag has no body, so only its start and end calls are made.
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
        // Returning here still runs both finally blocks, so the tag is released and the writer
        // flushed.
        return;
      }
      } finally {
        _jspx_th_i18n_bundle_0.release();
      }
      }
      out.write("\n\n");
 
	
	BaseServlet.getUserPK(session);

      out.write("\n\n<html>\n<head>\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n\n<style type=\"text/css\">\n<!--\n.wTitle {  font-family: Tahoma, Verdana, Arial, Helvetica; font-size: 18px; font-weight: bold;  color: #003366}\n.wHead2 {  font-family: Tahoma, Verdana, Arial, Helvetica; font-size: 12px; color: #003366}\n.wHead3 { font-family: Tahoma, Verdana, Arial, Helvetica; font-size: 12px; font-weight: normal; color: #003366 }\nol {  font-family: Tahoma, Verdana, Arial, Helvetica; font-size: 12px; color: #003366}\n-->\n</style>\n\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n\n<table width=\"90%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td valign=\"top\"> \n      <table width=\"500\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\">\n        <tr> \n          <td valign=\"top\">&nbsp;</td>\n        </tr>\n        <tr> \n          <td valign=\"top\"> \n            <p class=\"wTitle\">");
      {
      MessageTag _jspx_th_i18n_message_0= new MessageTag();
      _jspx_th_i18n_message_0.setPageContext(pageContext);
      _jspx_th_i18n_message_0.setParent(null);
      _jspx_th_i18n_message_0.setKey("WELCOME" );
      try {
      int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
      // MessageTag is a BodyTag, and a BodyTag may not ask for its body to be included unbuffered.
      if (_jspx_eval_i18n_message_0 == Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_0 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_0 != Tag.EVAL_BODY_INCLUDE) {
            // Redirects out to a BodyContent buffer that the tag reads; popBody in the finally
            // block restores the page writer, without which the remaining HTML would land in the
            // tag's buffer.
            out = pageContext.pushBody();
            _jspx_th_i18n_message_0.setBodyContent((BodyContent) out);
          }
          // The empty while loop keeps calling doAfterBody until the tag stops asking for another
          // pass over the body.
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
      out.write("</p>\n            <p class=\"wTitle\">");
      {
      // Same start, body and end sequence as the WELCOME tag above, here for the STORAGE_SETUP
      // key.
      MessageTag _jspx_th_i18n_message_1= new MessageTag();
      _jspx_th_i18n_message_1.setPageContext(pageContext);
      _jspx_th_i18n_message_1.setParent(null);
      _jspx_th_i18n_message_1.setKey("STORAGE_SETUP" );
      try {
      int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1.doStartTag();
      if (_jspx_eval_i18n_message_1 == Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_1 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_1 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_1.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_1.doInitBody();
          while (_jspx_th_i18n_message_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
        } finally {
          if (_jspx_eval_i18n_message_1 != Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }
      if (_jspx_th_i18n_message_1.doEndTag() == Tag.SKIP_PAGE) {
        return;
      }
      } finally {
        _jspx_th_i18n_message_1.release();
      }
      }
      out.write("</p>\n            <p class=\"wHead2\">&nbsp;</p>\n            <p class=\"wHead2\">&nbsp;</p>\n          </td>\n        </tr>\n      </table>\n    </td>\n  </tr>\n</table>\n\n");

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n\n");
      out.write("\n");
      ResourceBundle bundle= BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
      out.write("\n\n<style type=\"text/css\">\n<!--\n.Text \t\n\t\t{   font-family: Tahoma,Verdana,Arial,Helvetica;\t\n\t\t\tfont-size: 11px;\n\t    \tcolor: #666666;\n\t\t}\na.statusText\n  \t\t{\tfont-family: Tahoma,Verdana,Arial,Helvetica; \n    \t\tcolor: #003399; \n    \t\tfont-size: 11px; }\n-->\n</style>\n<table width=\"90%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr> \n    <td width=\"25%\">&nbsp;</td>\n    <td width=\"50%\" class=\"Text\" align=\"center\" noWrap>");
      out.print(bundle.getString("global.COPYRIGHT"));
      out.write("</td>\n    <td width=\"25%\">&nbsp;</td>\n  </tr>\n  <tr> \n    <td>&nbsp;</td>\n    <td align=\"center\"><img src=\"graphics/powered.gif\" width=\"150\" height=\"20\" border=\"0\"></td>\n    <td>&nbsp;</td>\n  </tr>\n</table>\n\n");
      out.write("\t\n</body>\n</html>\n");
    } catch (Exception t) {
      // A zero buffer size means output went straight to the client and cannot be cleared;
      // otherwise the partial HTML is dropped before error handling.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (out != null) 
        out.flush();
      // Returns the page context to the factory that created it; skipped when the exception came
      // before getDefaultFactory returned.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
