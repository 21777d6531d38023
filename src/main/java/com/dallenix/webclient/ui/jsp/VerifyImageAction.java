/*
 * Renders an HTML page asking the user to confirm an image action before it runs. The page reads
 * account, lab, source, actionList and items from the request and turns each numeric item into an
 * image name by sending one get-config-data request per item in a single BaseServlet batch. A
 * leading "*" item skips the lookup and uses a localized all-snapshots label instead. The Yes form
 * posts the same values plus verified=1 to ImageActionServlet, and No sends the browser back to
 * Images.jsp. Lookup errors go to BaseServlet.handleZCILException, and rendering then stops.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.ImageData;
import com.dallenix.zcil.elements.ImagePK;
import com.dallenix.zcil.elements.Request;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.util.ZCILException;

import java.util.Arrays;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.Tag;

import org.apache.taglibs.i18n.BundleTag;

/**
 * Servlet for the verify page. Apart from the static init flag, all per-request data lives in
 * locals of _jspService.
 */
public class VerifyImageAction extends org.apache.jasper.runtime.HttpJspBase
{

  /**
   * Static, so every instance shares it. It becomes true after the first request has run
   * _jspx_init.
   */
  private static boolean _jspx_inited = false;

  /**
   * Empty hook that the first request calls once, before any output is written.
   */
  public final void _jspx_init() throws org.apache.jasper.JasperException {
  }

  // escapes text for HTML content and attribute values; null stays null
  private static String escapeHtml(String text) {
    if (text == null) {
      return null;
    }
    // The buffer starts at the input length and grows as entities replace single characters, e.g.
    // "O'Neil & Co" becomes "O&#39;Neil &amp; Co".
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        case '"': escaped.append("&quot;"); break;
        // The single quote is escaped too, so the value cannot end a single-quoted attribute any
        // more than a double-quoted one.
        case '\'': escaped.append("&#39;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Builds the whole page for one request. Every early return, and any exception, still passes
   * through the final flush and page-context release.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    JspWriter out = null;
    Object page = this;


    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type is set before the page context hands out its writer, so the UTF-8 charset
      // applies to all output.
      response.setContentType("text/html; charset=UTF-8");
      // Errors forward to ErrorPage.jsp. The page joins the session and uses an 8192-byte
      // auto-flushing buffer, which lets the catch block discard partial output before the error
      // page is shown.
      pageContext = _jspxFactory.getPageContext(this, request, response, "ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
      out.write("\n\n\n");
      out.write("\n");

      // One locale drives both the bundle tag and the ResourceBundle lookup below, so tag-rendered
      // text and the all-snapshots label come from the same language.
      Locale locale = DallenixLocale.getLocale();

      out.write("\n");
      //  i18n:bundle
      BundleTag _jspx_th_i18n_bundle_0 = new BundleTag();
      // The bundle tag loads the snapshot resource bundle, in which the verify.* keys of the later
      // message tags are looked up.
      _jspx_th_i18n_bundle_0.setPageContext(pageContext);
      _jspx_th_i18n_bundle_0.setParent(null);
      _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.snapshot");
      _jspx_th_i18n_bundle_0.setLocale(locale);
      try {
        // This tag has no body, so a request for a buffered body is rejected as an error.
        if (_jspx_th_i18n_bundle_0.doStartTag() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // SKIP_PAGE ends rendering, and the finally still releases the tag.
        if (_jspx_th_i18n_bundle_0.doEndTag() == Tag.SKIP_PAGE) {
            return;
        }
      } finally {
        _jspx_th_i18n_bundle_0.release();
      }
      out.write("\n\n");

    // This is a separate bundle handle for Java code, used only for the label stored in
    // imageList[0].
    ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.snapshot",locale);

    // account and lab go into every image key. source is the page to return to, and actionList is
    // echoed in the title and message.
    String account = BaseServlet.getParameter(request,"account");
    String lab = BaseServlet.getParameter(request,"lab");
    String backPage = BaseServlet.getParameter(request,"source");
    String actionList = BaseServlet.getParameter(request,"actionList");
  	String[] items = BaseServlet.getParameterValues(request,"items");
  	// imageList runs parallel to items: slot i holds the display text for items[i].
  	String[] imageList = new String[items.length];

    // The session ticket is attached to the request batch built below.
    long ticket = BaseServlet.getTicket(session);

	// Only the first entry is tested. For items {"*"} no server call is made and imageList becomes
	// {label}; any entries after a leading "*" stay empty strings.
	if ((items.length > 0) && (items[0].equals("*"))) {

		// client wants to take ALL image server snapshots

		imageList = new String[items.length];
		// Filling with "" makes unused slots print as nothing rather than "null".
		Arrays.fill(imageList, "");
		imageList[0] = bundle.getString("verify.ALL_SERVER_SNAPSHOTS");

	} else {

	    try {

	      Requests reqs = BaseServlet.createRequests(ticket);

	      try {

	          // turn this action into a request and generate the image data requests

	          for (int i=0; i < items.length; i++) {

                  // The id suffix ties each response back to its slot. For items {"12","40"}, ids
                  // get-image-data-0 and get-image-data-1 carry ImagePK(account, lab, 12) and
                  // ImagePK(account, lab, 40).
                  Request newRequest = new Request ("get-image-data-"+Integer.toString(i),"get-config-data");
                  // A non-numeric item throws NumberFormatException. That is not a ZCILException,
                  // so it reaches the outer catch and the error page rather than the ZCIL handler.
                  long itemVal = Long.parseLong(items[i]);
                  newRequest.addArg(new ImagePK(account,lab,itemVal));
                  reqs.addRequest(newRequest);

              }


	          // submit the requests

	          Responses responses = BaseServlet.submitRequests(reqs,true);

              // collect the HTML-safe image names

	          for (int i=0; i < items.length; i++) {

		          // Each response is fetched by the same id it was sent with, and its result is
		          // cast to ImageData.
		          ImageData id = (ImageData) responses.getResponse("get-image-data-"+Integer.toString(i)).getResult();
		          // The name is made HTML-safe here because the render loop prints imageList
		          // entries without escaping them again.
		          imageList[i] = BaseServlet.makeHTMLSafe(id.getImageName());

              }

	      } catch (com.dallenix.zcil.elements.BadZCILSyntaxException bzse) {

	      	// Syntax errors are rewrapped with code 32 so they reach the same handler as
	      	// server-side ZCIL errors.
	      	throw new ZCILException(32,bzse.getMessage() );

	      }

	    } catch(ZCILException ze) {

	    	// hand the error to the common handler

	    	BaseServlet.handleZCILException(application, request, response, ze, "/Images.jsp?account=" + BaseServlet.urlEncode(account) +
	    																	   "&lab=" + BaseServlet.urlEncode(lab) +
	    																	   "&source=" + BaseServlet.jspUrlEncode(backPage));
	      // Rendering stops after the handler. The handler was given an Images.jsp link in which
	      // account and lab use urlEncode and source uses jspUrlEncode.
	      return;
	    }

	}

	// Confirmation posts go to this servlet, together with the hidden fields written below.
	String formAction = "ImageActionServlet";
	// All three values are encoded with jspUrlEncode because this URL ends up inside the No
	// button's onClick script.
	String cancelAction = "Images.jsp?account=" + BaseServlet.jspUrlEncode(account) + "&lab=" + BaseServlet.jspUrlEncode(lab) + "&source=" + BaseServlet.jspUrlEncode(backPage);


      out.write("\n\n<html>\n\n<head>\n");
      out.write("<title>");
      //  i18n:message
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_0 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_0.setPageContext(pageContext);
      _jspx_th_i18n_message_0.setParent(null);
      _jspx_th_i18n_message_0.setKey("verify.TITLE");
      try {
        // MessageTag is a body tag, so EVAL_BODY_INCLUDE is treated as an error instead of being
        // honoured.
        int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
        if (_jspx_eval_i18n_message_0 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // pushBody redirects out into a BodyContent that the tag reads. The finally below
              // calls popBody so later writes go to the page again, even if the body throws.
              out = pageContext.pushBody();
              _jspx_th_i18n_message_0.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
            }
            _jspx_th_i18n_message_0.doInitBody();
            // The empty loop lets the tag ask for its body to be repeated until doAfterBody stops
            // returning EVAL_BODY_AGAIN.
            do {
            } while (_jspx_th_i18n_message_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_0.doEndTag() == Tag.SKIP_PAGE) {
            return;
        }
      } finally {
        _jspx_th_i18n_message_0.release();
      }
      out.write(" : ");
      // actionList comes straight from the request, so it is escaped before it goes into the
      // title.
      out.print(escapeHtml(actionList));
      out.write("</title>\n");
      out.write("<link rel=\"stylesheet\" href=\"VerifyStyles.css\" type=\"text/css\">\n");
      out.write("</head>\n\n");
      out.write("<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n\n");
      out.write("<p>&nbsp;</p>\n");
      out.write("<table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n");
      out.write("  <tr>\n");
      out.write("    <td colspan=\"2\" align=\"center\" class=\"FormRowTop\"><span class=\"TextHeader\">");
      //  i18n:message
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_1 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_1.setPageContext(pageContext);
      _jspx_th_i18n_message_1.setParent(null);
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
            if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_1.doEndTag() == Tag.SKIP_PAGE) {
            return;
        }
      } finally {
        _jspx_th_i18n_message_1.release();
      }
      out.write("</span></td>\n");
      out.write("  </tr>\n");
      out.write("  <tr>\n");
      out.write("    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\"><br>\n");
      //  i18n:message
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_2 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_2.setPageContext(pageContext);
      _jspx_th_i18n_message_2.setParent(null);
      // This message takes actionList as an argument, supplied by the nested messageArgument tag
      // inside its buffered body.
      _jspx_th_i18n_message_2.setKey("verify.REQUEST");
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
              out.write("\n          ");
              //  i18n:messageArgument
              org.apache.taglibs.i18n.MessageArgumentTag _jspx_th_i18n_messageArgument_0 = new org.apache.taglibs.i18n.MessageArgumentTag();
              _jspx_th_i18n_messageArgument_0.setPageContext(pageContext);
              // The argument tag's parent is message_2, which ties the value to that message's
              // pattern rather than to the page.
              _jspx_th_i18n_messageArgument_0.setParent(_jspx_th_i18n_message_2);
              // The argument is escaped because the message text is written into HTML.
              _jspx_th_i18n_messageArgument_0.setValue(escapeHtml(actionList));
              try {
                int _jspx_eval_i18n_messageArgument_0 = _jspx_th_i18n_messageArgument_0.doStartTag();
                if (_jspx_eval_i18n_messageArgument_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
                  throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                if (_jspx_th_i18n_messageArgument_0.doEndTag() == Tag.SKIP_PAGE) {
                  return;
                }
              } finally {
                _jspx_th_i18n_messageArgument_0.release();
              }
              out.write("\n          ");
            } while (_jspx_th_i18n_message_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_2.doEndTag() == Tag.SKIP_PAGE) {
            return;
        }
      } finally {
        _jspx_th_i18n_message_2.release();
      }
      out.write(" :\n\n");
      out.write("\t<br>\n");
      out.write("\t<br>\n");
       // One line per item. A "*" item shows the localized label through a tag, and any other item
       // shows its prepared imageList entry.
       if (items != null) { for (int i=0;i < items.length;i++ ) { 
       if ((items[i]).equals("*")) {
      out.write("\n");
      out.write("         ");
      //  i18n:message
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_3 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_3.setPageContext(pageContext);
      _jspx_th_i18n_message_3.setParent(null);
      _jspx_th_i18n_message_3.setKey("verify.ALL_SERVER_SNAPSHOTS");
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
            if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_3.doEndTag() == Tag.SKIP_PAGE) {
            return;
        }
      } finally {
        _jspx_th_i18n_message_3.release();
      }
      out.write("\n");
       } else { 
      out.write("\n         ");
      // Printed raw. The value is either a makeHTMLSafe image name or an empty string.
      out.print(imageList[i]);
      out.write("<br>\n");
       } 
       } 
       } 
      out.write("</span>\n");
      out.write("\t</td>\n");
      out.write("  </tr>\n");
      out.write("  <tr>\n");
      out.write("    <td colspan=\"2\" align=\"right\" class=\"Rows\">&nbsp;</td>\n");
      out.write("  </tr>\n\n");
      out.write("  <tr>\n");
      out.write("    <td colspan=\"2\" align=\"center\" class=\"FormRowBottom\">\n");
      out.write("<form method=\"post\" action=\"");
      // formAction is a fixed servlet name, so it is written without escaping.
      out.print(formAction);
      out.write("\">\n\n");
      // The hidden fields resend the original request values so the servlet receives the same
      // input it would have received without this page.
      out.write(" <INPUT type=\"hidden\" name=\"actionList\" value=\"");
      out.print(escapeHtml(actionList));
      out.write("\">\n");
      out.write(" <INPUT type=\"hidden\" name=\"account\" value=\"");
      out.print(escapeHtml(account));
      out.write("\">\n");
      out.write(" <INPUT type=\"hidden\" name=\"lab\" value=\"");
      out.print(escapeHtml(lab));
      out.write("\">\n");
      out.write(" <INPUT type=\"hidden\" name=\"source\" value=\"");
      out.print(escapeHtml(backPage));
      out.write("\">\n");
      out.write("<INPUT type=\"hidden\" name=\"verified\" value=\"");
      // verified=1 marks the post as coming from this confirmation page.
      out.print("1");
      out.write("\">\n\n");
       // Each item is written as its own hidden "items" field, so the servlet gets back an array
       // in the same order.
       if (items != null) { for (int i=0;i < items.length;i++ ) { 
      out.write("\n  <INPUT type=\"hidden\" name=\"items\" value=\"");
      out.print(escapeHtml(items[i]));
      out.write("\">\n\n");
       } } 
      out.write("\n\n");
      out.write("<input type=\"submit\" name=\"yes\" value=\"");
      //  i18n:message
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_4 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_4.setPageContext(pageContext);
      _jspx_th_i18n_message_4.setParent(null);
      // This key supplies the label of the submit button that confirms the action.
      _jspx_th_i18n_message_4.setKey("verify.YES");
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
            if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_4.doEndTag() == Tag.SKIP_PAGE) {
            return;
        }
      } finally {
        _jspx_th_i18n_message_4.release();
      }
      out.write("\">\n");
      // No is a plain button, not a submit, so it never posts the form.
      out.write("<input type=\"button\" name=\"no\" value=\"");
      //  i18n:message
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_5 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_5.setPageContext(pageContext);
      _jspx_th_i18n_message_5.setParent(null);
      _jspx_th_i18n_message_5.setKey("verify.NO");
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
            if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_5.doEndTag() == Tag.SKIP_PAGE) {
            return;
        }
      } finally {
        _jspx_th_i18n_message_5.release();
      }
      // The click sends the browser to the Images.jsp URL built in cancelAction.
      out.write("\" onClick=\"self.location='");
      out.print(cancelAction);
      out.write("';\">\n");
      out.write("    </td>\n");
      out.write("  </tr>\n");
      out.write("</table>\n");
      out.write("</form>\n");
      out.write("</body>\n\n</html>\n\n");
    } catch (Exception e) {
      // Buffered partial output is dropped so the error page is not appended to half a page.
      // handlePageException then forwards to ErrorPage.jsp.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(e);
    } finally {
      // This runs on success, early return and failure alike, so output is flushed and the page
      // context returned in every case.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }


}
