/*
 * Renders a confirmation page for a subnet asset action and posts the confirmed choice on to
 * SubnetAssetActionServlet. It reads the actionList, source and items request parameters and
 * prints a localized title and prompt that name the action. It lists each selected item and writes
 * a form that sends the same values back with verified=1. Every localized text comes from i18n
 * message tags, which set no bundle of their own, so the bundle tag must run before any of them.
 * Request values printed as page text or attribute values first pass through escapeHtml. An
 * exception thrown while rendering is passed to the page context, which sends the request to
 * ErrorPage.jsp.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;

/**
 * Each request is handled by _jspService through the HttpJspBase servlet lifecycle. The only state
 * kept between requests is the static _jspx_inited flag.
 */
public class VerifySubnetAssetAction extends org.apache.jasper.runtime.HttpJspBase {




  /**
   * Writes the whole response in one pass, in the same order as the HTML it produces. A tag that
   * returns SKIP_PAGE from doEndTag ends the method early with return, and the outer finally block
   * still flushes and releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {


    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    javax.servlet.jsp.JspWriter out = null;


    try {
      // On the first request _jspx_init runs and the flag is set. Because the flag is static, all
      // instances of this class share it.
      if (_jspx_inited == false) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // The arguments give ErrorPage.jsp as the error page, create a session if needed, and use an
      // 8192-character buffer with autoflush. Once more than one buffer of output has been
      // written, part of the page has already been flushed, so the catch block can only discard
      // the rest.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"ErrorPage.jsp", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
      out.write("\n\n");
      out.write("\n");

// The locale is handed to the bundle tag, so all message tags below render their text in this
// locale.
Locale locale = DallenixLocale.getLocale();

      out.write("\n");
      org.apache.taglibs.i18n.BundleTag _jspx_th_i18n_bundle_0 = new org.apache.taglibs.i18n.BundleTag();
      _jspx_th_i18n_bundle_0.setPageContext(pageContext);
      _jspx_th_i18n_bundle_0.setParent(null);
      _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.network");
      _jspx_th_i18n_bundle_0.setLocale( locale );
      try {
        // The bundle tag has no body. A buffered-body result is therefore rejected, and a
        // SKIP_PAGE result from doEndTag stops the page.
        if (_jspx_th_i18n_bundle_0.doStartTag() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_th_i18n_bundle_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        // Calling release in finally resets the tag even when doStartTag or doEndTag throws.
        _jspx_th_i18n_bundle_0.release();
      }
      out.write("\n\n");

//parameters
String actionList  = BaseServlet.getParameter( request, "actionList" );
// The items array may hold several values. The code below treats a null array as no selection and
// prints no item rows.
String source      = BaseServlet.getParameter( request, "source" );
String[] items     = BaseServlet.getParameterValues( request, "items" );

// This is the form's post target. It is a fixed literal, so it is printed without escaping.
String servletName = "SubnetAssetActionServlet";

// source is URL-encoded as UTF-8, so "a b&c" becomes SubnetAssets.jsp?source=a+b%26c. When source
// is null, StringBuffer appends the text "null", which gives SubnetAssets.jsp?source=null.
String sourceUrl = new StringBuffer( "SubnetAssets.jsp?source=" ).append( source == null ? null : URLEncoder.encode( source, "UTF-8" ) ).toString();

      out.write("\n\n<html>\n<head>\n<title>");
      // Message tags follow a fixed sequence: doStartTag, then an optional buffered body, then
      // doEndTag and release. Most tags here have an empty body, so the body loop only calls
      // doAfterBody until the tag stops asking for another pass.
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_0 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_0.setPageContext(pageContext);
      _jspx_th_i18n_message_0.setParent(null);
      _jspx_th_i18n_message_0.setKey("verify.ASSET_TITLE");
      try {
        int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
        // A tag that implements BodyTag must buffer its body, so the include result is refused
        // with an exception.
        if (_jspx_eval_i18n_message_0 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // From here on, out points to the tag's BodyContent. Any text written goes into the
              // tag, not into the page.
              out = pageContext.pushBody();
              _jspx_th_i18n_message_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_i18n_message_0.doInitBody();
            do {
            } while (_jspx_th_i18n_message_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            // popBody in finally sets out back to the enclosing writer. Without it, everything
            // later on the page would be written into this tag's body content.
            if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_0.release();
      }
      out.write(" ");
      // escapeHtml returns null for null, and JspWriter.print prints a null string as "null". So a
      // request without actionList shows "null" in the title.
      out.print( escapeHtml( actionList ) );
      out.write("</title>\n<link rel=\"stylesheet\" href=\"VerifyStyles.css\" type=\"text/css\">\n</head>\n\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n\n<p>&nbsp;</p>\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowTop\"><span class=\"TextHeader\">");
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_1 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_1.setPageContext(pageContext);
      _jspx_th_i18n_message_1.setParent(null);
      // Prints the localized heading of the confirmation box. The tag sequence is the same as for
      // the title message.
      _jspx_th_i18n_message_1.setKey("verify.PLEASE_VERIFY");
      try {
        int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1.doStartTag();
        if (_jspx_eval_i18n_message_1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_1.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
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
      out.write("</span></td>\n  </tr>  \n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\"><br>\n\t");
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_2 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_2.setPageContext(pageContext);
      _jspx_th_i18n_message_2.setParent(null);
      // This message has a body, which holds an argument tag that fills a placeholder with the
      // action name.
      _jspx_th_i18n_message_2.setKey("verify.ASSET_ACTION");
      try {
        int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
        if (_jspx_eval_i18n_message_2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_i18n_message_2.doInitBody();
            do {
              out.write("\n        ");
              org.apache.taglibs.i18n.MessageArgumentTag _jspx_th_i18n_message_arg_0 = new org.apache.taglibs.i18n.MessageArgumentTag();
              _jspx_th_i18n_message_arg_0.setPageContext(pageContext);
              // The message tag is set as the argument tag's parent so the value attaches to that
              // message. The value is escaped before the message text is built.
              _jspx_th_i18n_message_arg_0.setParent( (javax.servlet.jsp.tagext.Tag) _jspx_th_i18n_message_2);
              _jspx_th_i18n_message_arg_0.setValue( escapeHtml( actionList ) );
              try {
                if (_jspx_th_i18n_message_arg_0.doStartTag() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_BUFFERED)
                  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                if (_jspx_th_i18n_message_arg_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                  return;
              } finally {
                _jspx_th_i18n_message_arg_0.release();
              }
              out.write("\n\t");
              // Because this body has content, the loop ends with an explicit break instead of a
              // while condition. A new argument tag is created and released on each pass of the
              // body.
              int evalDoAfterBody = _jspx_th_i18n_message_2.doAfterBody();
              if (evalDoAfterBody != javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN)
                break;
            } while (true);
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
      out.write("\n\t<br>\n");

if( items != null ) {
	for(int i=0; i<items.length; i++) {
		// An entry equal to "*" stands for all subnets and prints a fixed message instead of a
		// name and ID. Every "*" entry prints that message again.
		if( items[i].equals( "*" ) ) {

      out.write("\n        ");
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_3 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_3.setPageContext(pageContext);
      _jspx_th_i18n_message_3.setParent(null);
      _jspx_th_i18n_message_3.setKey("verify.ALL_SUBNETS_VLAN");
      try {
        int _jspx_eval_i18n_message_3 = _jspx_th_i18n_message_3.doStartTag();
        if (_jspx_eval_i18n_message_3 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_3.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_i18n_message_3.doInitBody();
            do {
            } while (_jspx_th_i18n_message_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_3.release();
      }
      out.write("\n");

		}
		else {
		
			// All other entries must have the form name;id. For example, "Lab Net;42" gives
			// unitName "Lab Net" and unitId "42", and any tokens after the second are ignored.
			// StringTokenizer skips empty tokens, so ";42" or "Lab Net" yields only one token. The
			// second nextToken then throws NoSuchElementException, which the catch block hands to
			// the error page.
			StringTokenizer stUnit = new StringTokenizer( items[i], ";" );
			
			String unitName = stUnit.nextToken();
			String unitId   = stUnit.nextToken();

      out.write("\n        ");
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_4 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_4.setPageContext(pageContext);
      _jspx_th_i18n_message_4.setParent(null);
      _jspx_th_i18n_message_4.setKey("verify.SUBNET_DOMAIN");
      try {
        int _jspx_eval_i18n_message_4 = _jspx_th_i18n_message_4.doStartTag();
        if (_jspx_eval_i18n_message_4 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_4.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_i18n_message_4.doInitBody();
            do {
            } while (_jspx_th_i18n_message_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_4.release();
      }
      out.write(": ");
      // Both parts of the entry are escaped before they are printed, just like the other request
      // values shown on the page.
      out.print( escapeHtml( unitName ) );
      out.write(", ID: ");
      out.print( escapeHtml( unitId ) );
      out.write("<br>\n");

		}
	}
}

      out.write("</span>\n\t</td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\">");
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_5 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_5.setPageContext(pageContext);
      _jspx_th_i18n_message_5.setParent(null);
      // Prints the closing question, which asks the user to confirm the action.
      _jspx_th_i18n_message_5.setKey("verify.REAL_WISH");
      try {
        int _jspx_eval_i18n_message_5 = _jspx_th_i18n_message_5.doStartTag();
        if (_jspx_eval_i18n_message_5 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_5.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_i18n_message_5.doInitBody();
            do {
            } while (_jspx_th_i18n_message_5.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_5.release();
      }
      out.write("</span></td> </tr> <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\">&nbsp;</td>\n  </tr>    \n\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowBottom\">\n\n<form method=\"post\" action=\"");
      out.print( servletName );
      // Hidden values are written inside double quotes, so escapeHtml turning '"' into "&quot;"
      // keeps a value from closing the attribute.
      out.write("\">\n  <INPUT type=\"hidden\" name=\"actionList\" value=\"");
      // escapeHtml leaves a null actionList as null, so the hidden field then carries the text
      // "null". The same holds for source below.
      out.print( escapeHtml( actionList ) );
      out.write("\">\n  <INPUT type=\"hidden\" name=\"verified\" value=\"1\">\n  <INPUT type=\"hidden\" name=\"source\" value=\"");
      out.print( escapeHtml( source ) );
      out.write("\">\n\n");

// Each item is sent back unchanged, "*" entries included, as its own hidden field. The servlet
// therefore gets the same list it would have received before, plus verified=1.
if( items != null ) {
	for(int i=0; i<items.length; i++) {

      out.write("\n  <INPUT type=\"hidden\" name=\"items\" value=\"");
      out.print( escapeHtml( items[i] ) );
      out.write("\">\n\n");

	}
}

      out.write(" \n\n<input type=\"submit\" name=\"yes\" value=\"");
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_6 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_6.setPageContext(pageContext);
      _jspx_th_i18n_message_6.setParent(null);
      // The localized YES text becomes the value attribute of the submit button, so it is written
      // inside the attribute quotes.
      _jspx_th_i18n_message_6.setKey("verify.YES");
      try {
        int _jspx_eval_i18n_message_6 = _jspx_th_i18n_message_6.doStartTag();
        if (_jspx_eval_i18n_message_6 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_6.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_i18n_message_6.doInitBody();
            do {
            } while (_jspx_th_i18n_message_6.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_6.release();
      }
      out.write("\">\n<input type=\"button\" name=\"no\" value=\"");
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_7 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_7.setPageContext(pageContext);
      _jspx_th_i18n_message_7.setParent(null);
      // The NO button is of type button, so it never submits the form. Its onClick handler loads
      // sourceUrl instead.
      _jspx_th_i18n_message_7.setKey("verify.NO");
      try {
        int _jspx_eval_i18n_message_7 = _jspx_th_i18n_message_7.doStartTag();
        if (_jspx_eval_i18n_message_7 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_7.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_i18n_message_7.doInitBody();
            do {
            } while (_jspx_th_i18n_message_7.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_7.release();
      }
      out.write("\" onClick=\"self.location='");
      // sourceUrl is printed as built, inside a single-quoted script string. URL encoding has
      // already turned any quotes or apostrophes in source into percent escapes.
      out.print( sourceUrl );
      out.write("';\"> </td> </tr>\n</table>\n</form>\n</body>\n\n</html>\n\n\n");
    } catch (Exception t) {
      // Output still in the buffer is discarded so that partial page markup does not come before
      // the error page. A buffer size of 0 means nothing was buffered.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // The page context forwards the exception to ErrorPage.jsp, the error page named when the
      // page context was created.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // This runs on every exit, including the early returns after SKIP_PAGE. It flushes what is
      // left and gives the page context back to the factory.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  // Escapes markup characters in request values written into the page; null stays null.
  private static String escapeHtml(String value) {
    // A null value is returned as null, so callers that print the result get "null" from
    // JspWriter.print.
    if (value == null)
      return null;
    // The input length is only the starting capacity. The buffer grows when a character is
    // replaced by a longer entity.
    StringBuffer escaped = new StringBuffer(value.length());
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      // For example, a<"b" becomes a&lt;&quot;b&quot;. The apostrophe is escaped too, so values
      // stay intact inside single-quoted attributes.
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
   * This flag is static and shared by all instances. It starts false and is set after the first
   * call to _jspx_init.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty initialization hook, called before the first request is rendered.
   */
  public final void _jspx_init() throws org.apache.jasper.JasperException {
  }
}
