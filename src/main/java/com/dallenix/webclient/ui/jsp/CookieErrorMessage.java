/*
 * Renders the localized cookie error page, whose message depends on the numeric err request
 * parameter. The locale comes from DallenixLocale, a BundleTag loads the user resource bundle for
 * it, and then the page writes its HTML with three message tags: the title, then either the
 * multiple-session text for code 85 or the cookie-required text for any other code. Each message
 * is written by a helper method that runs one MessageTag through its start, body and end steps.
 * The helper returns true when the tag asks to skip the rest of the page, and _jspService then
 * returns at once. Exceptions clear the buffer and go to the page context, and the finally block
 * always flushes and releases it.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;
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

public class CookieErrorMessage extends HttpJspBase {

  public CookieErrorMessage( ) {
  }

  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    JspWriter out = null;


    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // An empty error page URL is passed here, unlike the ErrorPage.jsp named in CookieError.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n\n");
      out.write("\n\n");
      out.write('\n');
      // The locale is fetched without the request and is used only to configure the bundle tag
      // below.
      Locale loc = DallenixLocale.getLocale();
      out.write("                               ");
      out.write('\n');
      // The bundle tag has to run before the message tags, which are given only a key and no
      // parent.
      BundleTag _jspx_th_i18n_bundle_0 = new BundleTag();
      _jspx_th_i18n_bundle_0.setPageContext(pageContext);
      _jspx_th_i18n_bundle_0.setParent(null);
      _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.user");
      _jspx_th_i18n_bundle_0.setLocale(loc);
      try {
        int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
        // The bundle tag is driven as a simple tag with no body, so a body-tag return code is
        // turned into an exception and handled by the outer catch.
        if (_jspx_eval_i18n_bundle_0 == BodyTag.EVAL_BODY_TAG) throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // Returning here is still inside the outer try, so the outer finally flushes the writer
        // and releases the page context.
        if (_jspx_th_i18n_bundle_0.doEndTag() == Tag.SKIP_PAGE ){
          return;
        }
      } finally {
        // Release runs on normal completion, on the early return and on an exception alike.
        _jspx_th_i18n_bundle_0.release();
      }
      out.write("                                                                        \n\n\n\n\n");

	// error code from the request; 85 selects the multiple-session message
	int err_num = 83;

	// Worked cases: err=85 parses to 85 and selects the multiple-session text; err=abc, an empty
	// err or err=85 with a trailing space each throw NumberFormatException, which is swallowed,
	// leaving 83; with no err the parse is skipped and 83 stays.
	String error = request.getParameter("err");
	if (error != null)
	{
		try
		{
			err_num   = Integer.parseInt(error);
		} catch (NumberFormatException nfe) {	}
	}

      out.write("\n\n\n\n<html>\n\n<head>\n\n<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n\n<title>");
      // The title text is written between the title tags; if the tag returns SKIP_PAGE, nothing
      // more is written.
      if (_jspx_meth_i18n_message_0(pageContext))
        return;
      out.write("</title>\n\n\n\n<style type=\"text/css\">\n\n<!--\nbody \n\t\t{  background-image: url(graphics/backgrounds/bg_ban.gif); \n\t\tbackground-repeat: repeat-x; \n\t\tbackground-position: 0px 0px; \n\t\tbackground-color: white}\n \t\t\n.CookieErrorText { font-family: Tahoma, Arial, Helvetica;\n\t\t\t\t\tsize: 13px;\n\t\t\t\t\tcolor: #000099;\t}\t\t\n-->\n\n\n\n\n\n</style>\n\n</head>\n\n\n\n<body bgcolor=\"#999999\" leftmargin=\"0\" topmargin=\"0\" rightmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\n\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td height=\"70\"><img src=\"graphics/backgrounds/bg_banLogo.gif\" width=\"445\" height=\"70\"></td>\n  </tr>\n</table>\n<p>&nbsp;</p>\n<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr>\n    <td height=\"205\" width=\"40%\" align=\"right\"><img src=\"graphics/exclam.gif\" width=\"100\" height=\"150\" vspace=\"0\" hspace=\"20\"></td>\n    <td height=\"205\" width=\"60%\" valign=\"top\">\n      <div class=\"CookieErrorText\">\n        <p>&nbsp;</p>\n\n");

	// Only the exact value 85 selects this branch; 83 and every other parsed number, negative ones
	// included, fall to the else branch.
	if(err_num == 85)	{

      out.write("\n\n\t<p>\n");
      if (_jspx_meth_i18n_message_1(pageContext))
        return;
      out.write("\n");

	}
	else	{

      out.write('\n');
      if (_jspx_meth_i18n_message_2(pageContext))
        return;
      out.write("\n<br>\n");

	}

      out.write("\n      </div>\n    </td>\n  </tr>\n</table>\n<p>&nbsp;</p>\n\n</body>\n</html>\n\n\n\n\n");
    } catch (Exception ex) {
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }

  /**
   * Writes the cookie.TITLE message through a fresh MessageTag. If doStartTag asks for its body,
   * the body is routed into a pushed BodyContent and doAfterBody is repeated until it stops
   * asking; the outer writer is then restored and doEndTag decides the result. Returns true only
   * when doEndTag gives SKIP_PAGE, which tells _jspService to stop.
   */
  private boolean _jspx_meth_i18n_message_0(PageContext _jspx_page_context)
          throws JspException {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = pageContext.getOut();
    //  i18n:message
    MessageTag _jspx_th_i18n_message_0 = new MessageTag();
    _jspx_th_i18n_message_0.setPageContext(pageContext);
    _jspx_th_i18n_message_0.setParent(null);
    _jspx_th_i18n_message_0.setKey("cookie.TITLE");
    try {
      int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
      // A body tag must buffer its body, so EVAL_BODY_INCLUDE is rejected as an error here.
      if (_jspx_eval_i18n_message_0 == Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_0 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_0 != Tag.EVAL_BODY_INCLUDE) {
            // From here on the local out is the tag's BodyContent, so body output is collected for
            // the tag rather than sent to the page.
            out = pageContext.pushBody();
            _jspx_th_i18n_message_0.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_0.doInitBody();
          // The empty loop just repeats doAfterBody; with no page content inside the tag, each
          // pass adds nothing to the buffer.
          while (_jspx_th_i18n_message_0.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          // Done in finally so the page's own writer is back in place even if the body steps
          // throw; otherwise later page output would land in the tag's buffer.
          if (_jspx_eval_i18n_message_0 != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
        }
      }
      if (_jspx_th_i18n_message_0.doEndTag() == Tag.SKIP_PAGE ) {
        return true;
      }
      return false;
    } finally {
      _jspx_th_i18n_message_0.release();
    }
  }

  /**
   * Same tag steps as _jspx_meth_i18n_message_0, for key cookie.MULTIPLE_SESSION; called only when
   * err_num is 85.
   */
  private boolean _jspx_meth_i18n_message_1(PageContext _jspx_page_context)
          throws JspException {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = pageContext.getOut();
    //  i18n:message
    MessageTag _jspx_th_i18n_message_1 = new MessageTag();
    _jspx_th_i18n_message_1.setPageContext(pageContext);
    _jspx_th_i18n_message_1.setParent(null);
    _jspx_th_i18n_message_1.setKey("cookie.MULTIPLE_SESSION");
    try {
      int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1.doStartTag();
      if (_jspx_eval_i18n_message_1 == Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_1 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_1 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_1.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_1.doInitBody();
          while (_jspx_th_i18n_message_1.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          if (_jspx_eval_i18n_message_1 != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
        }
      }
      if (_jspx_th_i18n_message_1.doEndTag() == Tag.SKIP_PAGE ) {
        return true;
      }
      return false;
    } finally {
      _jspx_th_i18n_message_1.release();
    }
  }

  /**
   * Same tag steps as _jspx_meth_i18n_message_0, for key cookie.REQUIRED; called for every code
   * other than 85, including the default 83.
   */
  private boolean _jspx_meth_i18n_message_2(PageContext _jspx_page_context)
          throws JspException {
    PageContext pageContext = _jspx_page_context;
    JspWriter out = pageContext.getOut();
    //  i18n:message
    MessageTag _jspx_th_i18n_message_2 = new MessageTag();
    _jspx_th_i18n_message_2.setPageContext(pageContext);
    _jspx_th_i18n_message_2.setParent(null);
    _jspx_th_i18n_message_2.setKey("cookie.REQUIRED");
    try {
      int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
      if (_jspx_eval_i18n_message_2 == Tag.EVAL_BODY_INCLUDE)
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      if (_jspx_eval_i18n_message_2 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_2 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_2.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_2.doInitBody();
          while (_jspx_th_i18n_message_2.doAfterBody() == BodyTag.EVAL_BODY_TAG) {
          }
        } finally {
          if (_jspx_eval_i18n_message_2 != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
        }
      }
      if (_jspx_th_i18n_message_2.doEndTag() == Tag.SKIP_PAGE ) {
        return true;
      }
      return false;
    } finally {
      _jspx_th_i18n_message_2.release();
    }
  }
}
