/*
 * Renders an HTML page that shows one window of a code run's standard output or standard error,
 * fetched from the server by offset and extent. Request parameters name the account, lab, machine,
 * code id, stream type and window. One session request returns the window's text, its actual
 * extent and the total size. The page then shows a heading, then one of no results, end of output
 * or the text, then Previous, Refresh and Next links, then a close button. The bundle tag runs
 * before any message tag, and the message tags name no bundle, so they take their keys from the
 * bundle it sets up.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.CodeOutputPK;
import com.dallenix.zcil.elements.CodeOutputStatus;
import com.dallenix.zcil.elements.ZCILLong;
import com.dallenix.zcil.elements.ZCILString;

import java.text.SimpleDateFormat;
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

/**
 * The container calls _jspService once per request, and every request to this page goes through
 * it.
 */
public class ShowMcodeOutput extends org.apache.jasper.runtime.HttpJspBase {


  
  /**
   * Static, so it is shared by all instances; once set, later requests skip the init call.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty hook called on the first request; nothing needs preparing before rendering.
   */
  public final void _jspx_init() throws org.apache.jasper.JasperException {
  }

  /**
   * Any exception thrown after the page context exists is caught at the end and passed to the
   * error page named in getPageContext.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse  response)
	throws java.io.IOException, ServletException {

    // These start as null before the try so the catch and finally blocks can tell which resources
    // were actually obtained.
    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    String  _value = null;
    try {

      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context hands out its writer, so the UTF-8 charset
      // applies to everything written.
      response.setContentType("text/html; charset=UTF-8");
      // The arguments name ErrorPage.jsp as the error page, join the session, and use an
      // 8192-character buffer with autoflush on; once more than that has been written, earlier
      // output is already sent and the catch block can no longer clear it.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      // The session is needed later to reach the user session that performs the output request.
      session = pageContext.getSession();
      out = pageContext.getOut();


      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
      out.write("\n\t\t\t\t\n");
      out.write("\n\n");

	      // One locale is used for both the tag bundle and the global bundle, so the heading texts
	      // and the background colour come from the same language.
	      Locale current_locale = DallenixLocale.getLocale();
	    
      out.write("\n");
      //  bundle
      org.apache.taglibs.i18n.BundleTag _jspx_th_bundle_0 = new org.apache.taglibs.i18n.BundleTag();
      _jspx_th_bundle_0.setPageContext(pageContext);
      _jspx_th_bundle_0.setParent(null);
      // The message tags below (stdout and stderr headings, no results, end of output, last
      // updated, Previous, Refresh, Next, close) read their keys from this bundle.
      _jspx_th_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.machinestatus");
      _jspx_th_bundle_0.setLocale(current_locale);
      try {
        int _jspx_eval_bundle_0 = _jspx_th_bundle_0.doStartTag();
        // BundleTag is not a body tag, so a start result asking for body buffering is refused with
        // an exception.
        if (_jspx_eval_bundle_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // A SKIP_PAGE result stops rendering here; the outer finally still flushes the writer and
        // releases the page context.
        if (_jspx_th_bundle_0.doEndTag() == BodyTag.SKIP_PAGE)  return;
      } finally {
        // Release runs in finally so the handler is reset even when doStartTag or doEndTag throws.
        _jspx_th_bundle_0.release();
      }
      out.write("\n\n");

	// The global bundle supplies MCODE_BG, the page background colour; a missing key makes
	// getString throw, and the page goes to the error page.
	ResourceBundle res =
	  BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", current_locale);
	
      out.write("\n\n\n");

    String account = BaseServlet.getParameter(request, "account");
    String lab = BaseServlet.getParameter(request, "lab");
    String machine = BaseServlet.getParameter(request, "machine");
    String mcodeId = BaseServlet.getParameter(request, "mcode");
    String type = BaseServlet.getParameter(request, "type");
    long offset;
    long extent;

    String ourl;
    
    String accountParam,labParam,machineParam,mcodeParam;
    // These encoded fragments are shared by the Refresh, Previous and Next links, so only offset
    // differs between them; every fragment after the first starts with an ampersand.
    accountParam = "account=" + BaseServlet.jspUrlEncode(account);
    labParam = "&lab=" + BaseServlet.jspUrlEncode(lab);
    machineParam = "&machine=" + BaseServlet.jspUrlEncode(machine);
    mcodeParam = "&mcode=" + BaseServlet.jspUrlEncode(mcodeId);
    
    // parseLong throws NumberFormatException for a missing or non-numeric value; the catch below
    // passes it to the error page.
    offset = Long.parseLong(BaseServlet.getParameter(request, "offset"));
    extent = Long.parseLong(BaseServlet.getParameter(request, "extent"));
    // The Refresh link repeats the current window unchanged; with offset 200 and extent 100 it
    // ends in offset=200&extent=100.
    ourl = "ShowMcodeOutput.jsp?" + accountParam + labParam + machineParam + mcodeParam
      + "&type=" + BaseServlet.jspUrlEncode(type)
      + "&offset=" + BaseServlet.jspUrlEncode(Long.toString(offset))
      + "&extent=" + BaseServlet.jspUrlEncode(Long.toString(extent));

    // One request keyed "get-code-output-status", with the code id as primary key and type, offset
    // and extent as named arguments; a reply of another type fails the cast and goes to the error
    // page.
    CodeOutputStatus os = (CodeOutputStatus) BaseServlet.getUserSession(session).
      performOneRequest("get-code-output-status", new CodeOutputPK(mcodeId),
		   new ZCILString("code-output-type", type),
		   new ZCILLong("code-output-offset", offset),
		   new ZCILLong("code-output-extent", extent));

    String content = os.getContent();
    // Only this escaped form of the text is printed, inside the pre block of the content branch.
    content = BaseServlet.makeHTMLSafe(content);
    
    // extent actually returned; the requested extent is kept for the paging links
    long read_extent = os.getExtent();
    // A negative size selects the no-results branch below, and size also decides whether a Next
    // link appears.
    long size = os.getSize();

    String datetime;
    
    // The timestamp is the server's clock at render time, formatted as year.month.day, the word
    // at, 24-hour time and zone; the formatter is local because SimpleDateFormat is not safe to
    // share between threads.
    java.util.Date date = new java.util.Date();
    SimpleDateFormat fmt = new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss z");
    datetime = fmt.format(date);
  
      out.write("\n<html>\n<head>\n\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n\n");
      out.write("\n</head>\n\n<body bgcolor=\"#");
      // The colour value from the bundle follows the # already written.
      out.print( res.getString("MCODE_BG"));
      out.write("\" text=\"#ffffff\" vlink=\"#ffffff\">\n\n<table width=\"100%\" cellpadding=\"10\" cellspacing=\"0\">\n        <tr><b>\n\t");
 // Only the exact value "stdout" gets the MCODE_STDOUT heading with no class; any other type,
 // including an unknown one, gets MCODE_STDERR with class smsText.
 if(type.equals("stdout")) { 
      out.write("\n             <td align=\"center\" valign=\"middle\" >");
      //  message
      org.apache.taglibs.i18n.MessageTag _jspx_th_message_0 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_message_0.setPageContext(pageContext);
      _jspx_th_message_0.setParent(null);
      _jspx_th_message_0.setKey("MCODE_STDOUT");
      try {
        int _jspx_eval_message_0 = _jspx_th_message_0.doStartTag();
        // MessageTag is a body tag, so it may not ask for its body to be included directly.
        if (_jspx_eval_message_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        // When the body is evaluated, out is swapped for a BodyContent buffer; popBody in finally
        // restores the page writer, otherwise later writes would go into that buffer. The body is
        // empty, and the loop repeats only while doAfterBody asks for another pass.
        if (_jspx_eval_message_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_0.doInitBody();
            do {
            } while (_jspx_th_message_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_message_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // As with the bundle tag, SKIP_PAGE ends the page early through the outer finally.
        if (_jspx_th_message_0.doEndTag() == BodyTag.SKIP_PAGE)  return;
      } finally {
        _jspx_th_message_0.release();
      }
      out.write("</td>\n        ");
 } else { 
      // The stderr heading uses the same tag protocol as the stdout one; only the key and the cell
      // class differ.
      out.write("\n             <td align=\"center\" valign=\"middle\" class=\"smsText\">");
      //  message
      org.apache.taglibs.i18n.MessageTag _jspx_th_message_1 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_message_1.setPageContext(pageContext);
      _jspx_th_message_1.setParent(null);
      _jspx_th_message_1.setKey("MCODE_STDERR");
      try {
        int _jspx_eval_message_1 = _jspx_th_message_1.doStartTag();
        if (_jspx_eval_message_1 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_message_1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_1.doInitBody();
            do {
            } while (_jspx_th_message_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_message_1 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_message_1.doEndTag() == BodyTag.SKIP_PAGE)  return;
      } finally {
        _jspx_th_message_1.release();
      }
      out.write("</td>\n        ");
 } 
      out.write("\n        </b></tr>\n\t");
 // Three outcomes in order: negative size shows MCODE_NO_RESULTS, else a returned extent of zero
 // or less shows MCODE_EOF, else the text; for example, if the server returns extent 0 for offset
 // 500, the end-of-output message shows.
 if(size < 0) { 
      out.write("\n\t     <tr>\n             <td align=\"left\" valign=\"middle\" class=\"smsText\"><hr>");
      //  message
      org.apache.taglibs.i18n.MessageTag _jspx_th_message_2 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_message_2.setPageContext(pageContext);
      _jspx_th_message_2.setParent(null);
      _jspx_th_message_2.setKey("MCODE_NO_RESULTS");
      try {
        int _jspx_eval_message_2 = _jspx_th_message_2.doStartTag();
        if (_jspx_eval_message_2 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_message_2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_2.doInitBody();
            do {
            } while (_jspx_th_message_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_message_2 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_message_2.doEndTag() == BodyTag.SKIP_PAGE)  return;
      } finally {
        _jspx_th_message_2.release();
      }
      out.write("<hr><div class=\"smsTextS\">");
      //  message
      org.apache.taglibs.i18n.MessageTag _jspx_th_message_3 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_message_3.setPageContext(pageContext);
      _jspx_th_message_3.setParent(null);
      // Every branch ends with the last-updated label followed by the render timestamp.
      _jspx_th_message_3.setKey("LAST_UPDATED");
      try {
        int _jspx_eval_message_3 = _jspx_th_message_3.doStartTag();
        if (_jspx_eval_message_3 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_message_3 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_3 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_3.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_3.doInitBody();
            do {
            } while (_jspx_th_message_3.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_message_3 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_message_3.doEndTag() == BodyTag.SKIP_PAGE)  return;
      } finally {
        _jspx_th_message_3.release();
      }
      out.write(": ");
      out.print(datetime);
      out.write("</div></td>\n             </tr>\n\t");
 } else if(read_extent <= 0) { 
      out.write("\n\t     <tr>\n             <td align=\"left\" valign=\"middle\" class=\"smsText\"><hr>");
      //  message
      org.apache.taglibs.i18n.MessageTag _jspx_th_message_4 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_message_4.setPageContext(pageContext);
      _jspx_th_message_4.setParent(null);
      _jspx_th_message_4.setKey("MCODE_EOF");
      try {
        int _jspx_eval_message_4 = _jspx_th_message_4.doStartTag();
        if (_jspx_eval_message_4 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_message_4 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_4 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_4.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_4.doInitBody();
            do {
            } while (_jspx_th_message_4.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_message_4 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_message_4.doEndTag() == BodyTag.SKIP_PAGE)  return;
      } finally {
        _jspx_th_message_4.release();
      }
      out.write("<hr><div class=\"smsTextS\">");
      //  message
      org.apache.taglibs.i18n.MessageTag _jspx_th_message_5 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_message_5.setPageContext(pageContext);
      _jspx_th_message_5.setParent(null);
      _jspx_th_message_5.setKey("LAST_UPDATED");
      try {
        int _jspx_eval_message_5 = _jspx_th_message_5.doStartTag();
        if (_jspx_eval_message_5 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_message_5 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_5 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_5.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_5.doInitBody();
            do {
            } while (_jspx_th_message_5.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_message_5 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_message_5.doEndTag() == BodyTag.SKIP_PAGE)  return;
      } finally {
        _jspx_th_message_5.release();
      }
      out.write(": ");
      out.print(datetime);
      out.write("</div></td>\n             </tr>\n\t");
 } else { 
      out.write("\n             <td align=\"left\" valign=\"middle\" class=\"smsText\"><hr><pre>");
      // Printed only in this branch; the other two branches show a message instead of any text.
      out.print(content);
      out.write("</pre><hr><div class=\"smsTextS\">");
      //  message
      org.apache.taglibs.i18n.MessageTag _jspx_th_message_6 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_message_6.setPageContext(pageContext);
      _jspx_th_message_6.setParent(null);
      _jspx_th_message_6.setKey("LAST_UPDATED");
      try {
        int _jspx_eval_message_6 = _jspx_th_message_6.doStartTag();
        if (_jspx_eval_message_6 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_message_6 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_6 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_6.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_6.doInitBody();
            do {
            } while (_jspx_th_message_6.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_message_6 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_message_6.doEndTag() == BodyTag.SKIP_PAGE)  return;
      } finally {
        _jspx_th_message_6.release();
      }
      out.write(": ");
      out.print(datetime);
      out.write("</div></td>\n             </tr>\n\t");
 } 
      out.write("\n\n\t<tr align=\"center\">\n        <td>\n\t<table width=\"100%\" cellpadding=\"10\" cellspacing=\"0\">\n\t  <tr>\n            <td width=\"33%\" align=\"left\">\n            ");
 // Previous steps back one requested extent, clamped at zero: offset 150 with extent 100 gives 50,
 // and offset 50 with extent 100 gives 0. At offset 0 only a blank cell is written.
 if (offset > 0) {
	  long prev_offset = (offset - extent);
	  if (prev_offset < 0) prev_offset = 0;

	  String purl = "ShowMcodeOutput.jsp?" + accountParam + labParam + machineParam + mcodeParam +
	    "&type=" + BaseServlet.jspUrlEncode(type) +
	    "&offset=" + BaseServlet.jspUrlEncode(Long.toString(prev_offset)) +
	    "&extent=" + BaseServlet.jspUrlEncode(Long.toString(extent));
	
      out.write("\n\t         <b><a href=\"");
      out.print( purl );
      out.write("\" class=\"smsTextS\">");
      //  message
      org.apache.taglibs.i18n.MessageTag _jspx_th_message_7 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_message_7.setPageContext(pageContext);
      _jspx_th_message_7.setParent(null);
      _jspx_th_message_7.setKey("PREVIOUS");
      try {
        int _jspx_eval_message_7 = _jspx_th_message_7.doStartTag();
        if (_jspx_eval_message_7 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_message_7 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_7 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_7.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_7.doInitBody();
            do {
            } while (_jspx_th_message_7.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_message_7 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_message_7.doEndTag() == BodyTag.SKIP_PAGE)  return;
      } finally {
        _jspx_th_message_7.release();
      }
      out.write("</a></b>\n\t    ");
 } else { 
      out.write("\n\t         &nbsp;\n\t    ");
 } 
      // The centre cell always links to the same window again through ourl.
      out.write("\n            </td>\n            <td width=\"34%\" align=\"center\">\n\t    <b><a href=\"");
      out.print( ourl );
      out.write("\" >");
      //  message
      org.apache.taglibs.i18n.MessageTag _jspx_th_message_8 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_message_8.setPageContext(pageContext);
      _jspx_th_message_8.setParent(null);
      _jspx_th_message_8.setKey("REFRESH");
      try {
        int _jspx_eval_message_8 = _jspx_th_message_8.doStartTag();
        if (_jspx_eval_message_8 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_message_8 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_8 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_8.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_8.doInitBody();
            do {
            } while (_jspx_th_message_8.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_message_8 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_message_8.doEndTag() == BodyTag.SKIP_PAGE)  return;
      } finally {
        _jspx_th_message_8.release();
      }
      out.write("</a></b>\n\t    </td>\n            <td width=\"33%\" align=\"right\">\n            ");
 
	// Next appears only while the total size is beyond the end of the requested window: size 250,
	// offset 100, extent 100 gives 250 > 200, so Next points to offset 200. From there 250 > 300
	// fails, so no Next; a negative size never shows one.
	if ( size > (offset+extent)) {
	  String nurl = "ShowMcodeOutput.jsp?" + accountParam + labParam + machineParam + mcodeParam +
	    "&type=" + BaseServlet.jspUrlEncode(type) +
	    "&offset=" + BaseServlet.jspUrlEncode(Long.toString(offset+extent)) +
	    "&extent=" + BaseServlet.jspUrlEncode(Long.toString(extent));

      out.write("\n\t           <b><a href=\"");
      out.print( nurl );
      out.write("\" class=\"smsTextS\">");
      //  message
      org.apache.taglibs.i18n.MessageTag _jspx_th_message_9 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_message_9.setPageContext(pageContext);
      _jspx_th_message_9.setParent(null);
      _jspx_th_message_9.setKey("NEXT");
      try {
        int _jspx_eval_message_9 = _jspx_th_message_9.doStartTag();
        if (_jspx_eval_message_9 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_message_9 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_9 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_9.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_9.doInitBody();
            do {
            } while (_jspx_th_message_9.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_message_9 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_message_9.doEndTag() == BodyTag.SKIP_PAGE)  return;
      } finally {
        _jspx_th_message_9.release();
      }
      out.write("</a></b>\n\t    ");
 } else { 
      out.write("\n                 &nbsp;\n\t    ");
 } 
      // The button label is the CLOSE_WINDOW text, written inside the value attribute before its
      // closing quote.
      out.write("\n\t    </td>\n          </tr>\n        </table>\n\t</td>\n        </tr>\n\t<tr align=\"center\">\n        <td>\n        <form>\n        <input type=\"button\" name=\"close\" value=\"");
      //  message
      org.apache.taglibs.i18n.MessageTag _jspx_th_message_10 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_message_10.setPageContext(pageContext);
      _jspx_th_message_10.setParent(null);
      _jspx_th_message_10.setKey("CLOSE_WINDOW");
      try {
        int _jspx_eval_message_10 = _jspx_th_message_10.doStartTag();
        if (_jspx_eval_message_10 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_message_10 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_10 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_10.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_10.doInitBody();
            do {
            } while (_jspx_th_message_10.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_message_10 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_message_10.doEndTag() == BodyTag.SKIP_PAGE)  return;
      } finally {
        _jspx_th_message_10.release();
      }
      // The button's onClick closes the browser window that holds the page.
      out.write("\" onClick=\"self.close();\">\n\t</form>\n\t</td>\n        </tr>\n</table>\n\n</body>\n</html>\n");

      }
      catch( Exception e ) {
      // Output that is still buffered is discarded, so the error page does not follow a
      // half-written page; text already flushed by autoflush stays sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException hands the exception to ErrorPage.jsp, the error page named when the
      // page context was created.
      if (pageContext != null) pageContext.handlePageException(e);
    }
    finally {
      // Runs on normal end, early SKIP_PAGE return and error alike: pending output is flushed, and
      // the page context goes back to the factory.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
