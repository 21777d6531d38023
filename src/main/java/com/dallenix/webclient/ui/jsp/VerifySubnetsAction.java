/*
 * Renders a confirmation page for an action on one or more subnets before the action is submitted.
 * It reads the account, lab, source, action list and selected subnet ids from the request. It
 * looks up each subnet's name in one batched request, or shows a single "all networks" label when
 * the first item is "*". It then writes an HTML form that posts the same values plus a verified
 * flag to SubnetsActionServlet. Localized text comes from the network resource bundle through the
 * i18n tags, and ZCIL failures send the user back to Subnets.jsp instead of rendering the page.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.SubnetData;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.util.ZCILException;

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

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageArgumentTag;
import org.apache.taglibs.i18n.MessageTag;

public class VerifySubnetsAction extends HttpJspBase {


  /**
   * Handles every request to the page: it sets up the page context, writes the page in document
   * order and, on any exception, hands off to the page's error page before always flushing and
   * releasing the context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
      // The static flag makes the empty init hook run once per class load rather than once per
      // request.
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // Names ErrorPage.jsp as the error page, joins the HTTP session and uses an 8192-character
      // autoflush buffer. Output below that size can still be discarded by the catch block if a
      // later step fails.
      pageContext = _jspxFactory.getPageContext(this, request, response,
                        "ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write( "<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n" );
      out.write( "\n\n" );
      out.write( "\n" );

      Locale locale = DallenixLocale.getLocale();

      out.write( "\n" );

  // The message tags below are given only a key and no bundle, so they rely on this tag setting up
  // the network bundle for the page first; moving it after them would leave them without a bundle.
  BundleTag _jspx_th_i18n_ib_0 = new BundleTag();
  _jspx_th_i18n_ib_0.setPageContext(pageContext);
  _jspx_th_i18n_ib_0.setParent(null);
  _jspx_th_i18n_ib_0.setBaseName("com.dallenix.webclient.ui.resources.network");
  _jspx_th_i18n_ib_0.setLocale(locale);
  try {
    int _jspx_eval_i18n_ib_0 = _jspx_th_i18n_ib_0.doStartTag();
    // This tag has no body and is not a BodyTag, so a start result asking for body buffering is
    // treated as an error.
    if (_jspx_eval_i18n_ib_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    }
    // SKIP_PAGE stops rendering here; the outer finally still flushes output and releases the page
    // context.
    if (_jspx_th_i18n_ib_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
      return;
    }
  } finally {
    // Releasing the handler returns it to a clean state after each use, including when the start
    // or end call throws.
    _jspx_th_i18n_ib_0.release();
  }
  out.write("\n\n");

            /*  Settings */

            ResourceBundle messages = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.network", locale);

            /* Parameters */

            String s_account = BaseServlet.getParameter(request, "account");
            String s_lab = BaseServlet.getParameter(request, "lab");
            String s_source = BaseServlet.getParameter(request, "source");
            String s_actionList = BaseServlet.getParameter(request, "actionList");
            String[] s_items = BaseServlet.getParameterValues(request, "items");
            // Sized to the number of items so each index lines up with its item; the loop near the
            // end reads it by the same index.
            String[] s_networks = new String[s_items.length];

            // The session's ticket is attached to the request batch built below.
            long ticket = BaseServlet.getTicket(session);

            /* Verify */

            try {
                // Get Network Names
                if (s_items.length > 0 && s_items[0].equals("*")) {
                    // For the "*" case every entry is filled with an empty string so no slot stays
                    // null, and only slot 0 gets the localized label. For example, items ["*"]
                    // gives networks ["All networks" text].
                    s_networks = new String[s_items.length];
                    java.util.Arrays.fill(s_networks, "");
                    s_networks[0] = messages.getString("verify.ALL_NETWORKS");
                } else {
                    try {
                        Requests qs = BaseServlet.createRequests(ticket);
                        // Network Names
                        for (int i = 0; i < s_items.length; i++) {
                            // Each item becomes one request keyed by its index, so items ["5","9"]
                            // produce "get-subnet-data-0" with SubnetPK(account, lab, 5) and
                            // "get-subnet-data-1" with SubnetPK(account, lab, 9). A non-numeric
                            // item makes Long.parseLong throw, which the outer catch sends to the
                            // error page.
                            qs.addRequest("get-subnet-data-" + i,
                                          "get-subnet-data",
                                          new SubnetPK(s_account, s_lab, Long.parseLong(s_items[i]))); 
                        }
                        // All lookups go to the server in a single submission rather than one
                        // round trip per subnet.
                        Responses rs = BaseServlet.submitRequests(qs, true);
                        for (int i = 0; i < s_items.length; i++) {
                            // Results are fetched with the same index-based keys used when
                            // building the batch, so the name at index i belongs to item i.
                            SubnetData subnetData = (SubnetData) rs.getResponseResult("get-subnet-data-" + i);
                            // Names are passed through makeHTMLSafe here, which is why the display
                            // loop prints them without further encoding.
                            s_networks[i] = BaseServlet.makeHTMLSafe(subnetData.getName());
                        }
                    } catch (BadZCILSyntaxException e) {
                        // Syntax errors are rewrapped as a ZCILException so that one handler below
                        // deals with every lookup failure.
                        throw new ZCILException(32, e.getMessage());
                    }
                }
            } catch (ZCILException e) {
                // On failure the user is sent back to the subnet list for the same account and
                // lab, and returning stops the page so no half-built confirmation is written.
                BaseServlet.handleZCILException(application, request, response, e, "/Subnets.jsp?account=" + BaseServlet.urlEncode(s_account) + "&lab=" + BaseServlet.urlEncode(s_lab));
                return;
            }

            // Form target servlet and cancel location

            String servletName = "SubnetsActionServlet";

            // The cancel link returns to the subnet list with account, lab and source carried
            // over; the No button uses it to leave without posting the form.
            String cancel_target = "Subnets.jsp?account=" + BaseServlet.jspUrlEncode(s_account) + "&lab=" + BaseServlet.jspUrlEncode(s_lab) + "&source=" + BaseServlet.jspUrlEncode(s_source);

      // The validate script marks a menu change in the parent frameset's MenuFrame and always
      // returns true, so submission is never blocked; the page expects to sit inside that
      // frameset.
      out.write("\n\n<script language=\"Javascript\">\n\n  function validate() {\n\n    setMenuChange(true);\n\n    return true;\n  }\n\n  function setMenuChange(val) {\n    parent.frames[\"MenuFrame\"].setMenuChange(val);\n  }\n</script>\n<html>\n\n<head>\n<title>");
      // Each message tag buffers its body: pushBody swaps out for a BodyContent the tag can read,
      // and popBody in the finally restores the page writer even when the body throws. Forgetting
      // the restore would leave later writes going into the tag's buffer.
      MessageTag _jspx_th_i18n_im_0 = new MessageTag();
      _jspx_th_i18n_im_0.setPageContext(pageContext);
      _jspx_th_i18n_im_0.setParent(null);
      _jspx_th_i18n_im_0.setKey("verify.SUBNETS_TITLE");
      try {
        int _jspx_eval_i18n_im_0 = _jspx_th_i18n_im_0.doStartTag();
        // A BodyTag must not ask for its body to be included unbuffered, so that start result is
        // rejected.
        if (_jspx_eval_i18n_im_0 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_im_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_im_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_im_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_im_0.doInitBody();
            // The body is empty, but doAfterBody is still called and may ask for the body to run
            // again.
            do {
              // empty tag body
            } while (_jspx_th_i18n_im_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_im_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_im_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
          return;
        }
      } finally {
        _jspx_th_i18n_im_0.release();
      }
      out.write(": ");
      // The action list is HTML-encoded before going into the title, as every request value echoed
      // into the page is.
      out.print(htmlEncode(s_actionList));
      out.write("</title>\n<link rel=\"stylesheet\" href=\"VerifyStyles.css\" type=\"text/css\">\n</head>\n\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n\n<p>&nbsp;</p>\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowTop\"><span class=\"TextHeader\">");
      MessageTag _jspx_th_i18n_im_1 = new MessageTag();
      _jspx_th_i18n_im_1.setPageContext(pageContext);
      _jspx_th_i18n_im_1.setParent(null);
      _jspx_th_i18n_im_1.setKey("verify.PLEASE_VERIFY");
      try {
        int _jspx_eval_i18n_im_1 = _jspx_th_i18n_im_1.doStartTag();
        if (_jspx_eval_i18n_im_1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_im_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_im_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_im_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_im_1.doInitBody();
            do {
              // empty tag body
            } while (_jspx_th_i18n_im_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_im_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_im_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
          return;
        }
      } finally {
        _jspx_th_i18n_im_1.release();
      }
      out.write("</span></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\"><br>\n\t");
      // This message takes the action list as an argument, so its body holds a nested argument tag
      // rather than being empty.
      MessageTag _jspx_th_i18n_im_2 = new MessageTag();
      _jspx_th_i18n_im_2.setPageContext(pageContext);
      _jspx_th_i18n_im_2.setParent(null);
      _jspx_th_i18n_im_2.setKey("verify.SUBNETS_ACTION");
      try {
        int _jspx_eval_i18n_im_2 = _jspx_th_i18n_im_2.doStartTag();
        if (_jspx_eval_i18n_im_2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_im_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_im_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_im_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_im_2.doInitBody();
            do {
              out.write("\n\t");
  MessageArgumentTag _jspx_th_i18n_ima_0 = new MessageArgumentTag();
  _jspx_th_i18n_ima_0.setPageContext(pageContext);
  // Parenting the argument tag to the enclosing message tag is what lets its value reach that
  // message when the message is formatted in doEndTag.
  _jspx_th_i18n_ima_0.setParent(_jspx_th_i18n_im_2);
  _jspx_th_i18n_ima_0.setValue(htmlEncode(s_actionList));
  try {
    int _jspx_eval_i18n_ima_0 = _jspx_th_i18n_ima_0.doStartTag();
    if (_jspx_eval_i18n_ima_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageArgumentTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    }
    if (_jspx_th_i18n_ima_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
      return;
    }
  } finally {
    _jspx_th_i18n_ima_0.release();
  }
              out.write("\n\t");
            } while (_jspx_th_i18n_im_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_im_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // Restores the page writer after the argument body, so the text written after the
              // message goes to the page and not into the tag's buffer.
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_im_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
          return;
        }
      } finally {
        _jspx_th_i18n_im_2.release();
      }
      out.write(" :\n\t<br>\n\t<br>\n");

          // Items equal to "*" are shown through the localized all-networks message; every other
          // item prints the name looked up for the same index.
          if (s_items != null) {
            for (int i = 0; i < s_items.length; i++) {
                if (s_items[i].equals("*")) {

      out.write("\n         ");
      // Same buffered message pattern as the title, here used for the all-networks label.
      MessageTag _jspx_th_i18n_im_3 = new MessageTag();
      _jspx_th_i18n_im_3.setPageContext(pageContext);
      _jspx_th_i18n_im_3.setParent(null);
      _jspx_th_i18n_im_3.setKey("verify.ALL_NETWORKS");
      try {
        int _jspx_eval_i18n_im_3 = _jspx_th_i18n_im_3.doStartTag();
        if (_jspx_eval_i18n_im_3 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_im_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_im_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_im_3.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_im_3.doInitBody();
            do {
              // empty tag body
            } while (_jspx_th_i18n_im_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_im_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_im_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
          return;
        }
      } finally {
        _jspx_th_i18n_im_3.release();
      }
      out.write("\n");

                } else {

      out.write("\n         ");
      // Printed as-is because the name was already passed through makeHTMLSafe when it was looked
      // up.
      out.print(s_networks[i]);
      out.write("<br>\n");

                }
            }
          }

      out.write("</span>\n\t</td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"right\" class=\"Rows\"><span class=\"TextDefault\">");
      // Same buffered message pattern, writing the closing question above the form.
      MessageTag _jspx_th_i18n_im_4 = new MessageTag();
      _jspx_th_i18n_im_4.setPageContext(pageContext);
      _jspx_th_i18n_im_4.setParent(null);
      _jspx_th_i18n_im_4.setKey("verify.REAL_WISH");
      try {
        int _jspx_eval_i18n_im_4 = _jspx_th_i18n_im_4.doStartTag();
        if (_jspx_eval_i18n_im_4 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_im_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_im_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_im_4.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_im_4.doInitBody();
            do {
              // empty tag body
            } while (_jspx_th_i18n_im_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_im_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_im_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
          return;
        }
      } finally {
        _jspx_th_i18n_im_4.release();
      }
      // The form posts to the servlet named earlier and runs validate before submission.
      out.write("</span></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"right\" class=\"Rows\">&nbsp;</td>\n  </tr>\n\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowBottom\">\n<form method=\"post\" action=\"");
      out.print(servletName);
      // Account, lab, source and action list are echoed back encoded, so the servlet receives the
      // same context that produced this page.
      out.write("\" onSubmit=\"return validate();\">\n\n <INPUT type=\"hidden\" name=\"actionList\" value=\"");
      out.print(htmlEncode(s_actionList));
      out.write("\">\n <INPUT type=\"hidden\" name=\"account\" value=\"");
      out.print(htmlEncode(s_account));
      out.write("\">\n <INPUT type=\"hidden\" name=\"lab\" value=\"");
      out.print(htmlEncode(s_lab));
      out.write("\">\n <INPUT type=\"hidden\" name=\"source\" value=\"");
      out.print(htmlEncode(s_source));
      // The verified flag sets this post apart from the first request that led to this
      // confirmation page.
      out.write("\">\n<INPUT type=\"hidden\" name=\"verified\" value=\"1\">\n\n");

          if (s_items != null) {
            for (int i = 0; i < s_items.length; i++) {

      // Each original item id, including "*", is re-sent as its own "items" field in the same
      // order it arrived.
      out.write("\n  <INPUT type=\"hidden\" name=\"items\" value=\"");
      out.print(htmlEncode(s_items[i]));
      out.write("\">\n\n");

            }
          }

      out.write("\n\n<input type=\"submit\" name=\"yes\" value=\"");
      // The Yes label comes from the bundle, so the submit button text follows the page locale.
      MessageTag _jspx_th_i18n_im_5 = new MessageTag();
      _jspx_th_i18n_im_5.setPageContext(pageContext);
      _jspx_th_i18n_im_5.setParent(null);
      _jspx_th_i18n_im_5.setKey("verify.YES");
      try {
        int _jspx_eval_i18n_im_5 = _jspx_th_i18n_im_5.doStartTag();
        if (_jspx_eval_i18n_im_5 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_im_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_im_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_im_5.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_im_5.doInitBody();
            do {
              // empty tag body
            } while (_jspx_th_i18n_im_5.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_im_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_im_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
          return;
        }
      } finally {
        _jspx_th_i18n_im_5.release();
      }
      out.write("\">\n<input type=\"button\" name=\"no\" value=\"");
      // The No button is a plain button, not a submit, so clicking it only follows the cancel link
      // below.
      MessageTag _jspx_th_i18n_im_6 = new MessageTag();
      _jspx_th_i18n_im_6.setPageContext(pageContext);
      _jspx_th_i18n_im_6.setParent(null);
      _jspx_th_i18n_im_6.setKey("verify.NO");
      try {
        int _jspx_eval_i18n_im_6 = _jspx_th_i18n_im_6.doStartTag();
        if (_jspx_eval_i18n_im_6 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i18n_im_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_im_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_im_6.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_im_6.doInitBody();
            do {
              // empty tag body
            } while (_jspx_th_i18n_im_6.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_im_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_im_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE){
          return;
        }
      } finally {
        _jspx_th_i18n_im_6.release();
      }
      // The cancel target is built with jspUrlEncode and written into the onClick script without
      // further encoding.
      out.write("\" onClick=\"self.location='");
      out.print(cancel_target);
      out.write("';\">\n    </td>\n  </tr>\n</table>\n</form>\n</body>\n\n</html>\n\n");
    } catch (Exception ex) {
      // Discards buffered partial output before the error page is shown; an unbuffered writer,
      // with size zero, cannot be cleared.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException forwards to the error page given when the page context was created.
      if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      if (out != null) out.flush();
      // Returns the page context to the factory; this runs on success, on error and on the early
      // returns taken for SKIP_PAGE.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Shared by all requests to this class; once set, init is skipped for every later request.
   */
  private static boolean _jspx_inited = false;

  /**
   * Initialization hook invoked once before the first request is served; it has nothing to set up.
   */
  public final void _jspx_init() throws JasperException {
  }

  /**
   * Null-tolerant wrapper around makeHTMLSafe: a null value is returned as null instead of being
   * passed to the encoder.
   */
  private static String htmlEncode(String value) {
    return value == null ? null : BaseServlet.makeHTMLSafe(value);
  }
}
