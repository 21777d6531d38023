/*
 * Renders a localized confirmation page in HTML. The page is built from an "event" resource bundle
 * chosen for the current application locale. Static markup is written directly to the page writer,
 * interleaved with tag handlers. A bundle tag runs first, then message tags fill in the title, the
 * header, the message text and the label of an OK button whose click sends the browser to
 * EventFilter.jsp. Every tag handler is driven in the same order: page context and parent, start,
 * optional body, end, then release in a finally block. Any exception clears buffered output and is
 * passed to the page context, which hands it to ErrorPage.jsp.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;

import java.io.IOException;
import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.runtime.HttpJspBase;

public class EventActionDone
  extends HttpJspBase {

  /**
   * Static, so it is shared by every instance of this class. It is set only after _jspx_init
   * returns, so an init that throws leaves it false and the next request tries again.
   */
  private static boolean _jspx_inited = false;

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
      // The content type is set before the page context creates its writer, so the UTF-8 charset
      // applies to everything written below.
      response.setContentType("text/html; charset=UTF-8");
      // The arguments give ErrorPage.jsp as the error page, ask for a session, and set a buffer of
      // 8192 bytes with auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
     "ErrorPage.jsp", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      pageContext.getSession();
      // This variable is later swapped by pushBody and popBody, so the catch and finally blocks
      // act on whichever writer it holds at that moment.
      out = pageContext.getOut();

 out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
 out.write("\n\n");
 out.write("\n");

	// The locale is read once and handed to the bundle tag. The message tags below set only a key
	// and no parent, so the bundle tag has to stay ahead of them.
	Locale l = DallenixLocale.getLocale();

 out.write("\n");
if (true) {
  org.apache.taglibs.i18n.BundleTag _jspx_th_fmt_bundle_0 = new org.apache.taglibs.i18n.BundleTag();
  _jspx_th_fmt_bundle_0.setPageContext(pageContext);
  _jspx_th_fmt_bundle_0.setParent(null);
  _jspx_th_fmt_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.event");
  _jspx_th_fmt_bundle_0.setLocale(l);
  try {
    // No body handling is set up for this tag, so a start result asking for body evaluation is
    // rejected. A SKIP_PAGE end result returns at once, but the finally blocks still release the
    // handler, flush the writer and release the page context.
    if (_jspx_th_fmt_bundle_0.doStartTag() == BodyTag.EVAL_BODY_TAG)
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    if (_jspx_th_fmt_bundle_0.doEndTag() == Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_fmt_bundle_0.release();
  }
}
 out.write("\n\n<html>\n<head>\n<title>");
if (true) {
  org.apache.taglibs.i18n.MessageTag _jspx_th_fmt_message_0 = new org.apache.taglibs.i18n.MessageTag();
  _jspx_th_fmt_message_0.setPageContext(pageContext);
  _jspx_th_fmt_message_0.setParent(null);
  _jspx_th_fmt_message_0.setKey("event.TITLE");
  try {
    int _jspx_eval_fmt_message_0 = _jspx_th_fmt_message_0.doStartTag();
    // MessageTag is a BodyTag, so including its body directly is not allowed here and is treated
    // as an error.
    if (_jspx_eval_fmt_message_0 == Tag.EVAL_BODY_INCLUDE)
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jspx_eval_fmt_message_0 != Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_fmt_message_0 != Tag.EVAL_BODY_INCLUDE) {
          // pushBody swaps out for a BodyContent buffer, and the tag receives that buffer. popBody
          // in the finally block restores the outer writer even when the tag throws; without it,
          // the markup that follows would land in the tag's buffer.
          out = pageContext.pushBody();
          _jspx_th_fmt_message_0.setBodyContent((BodyContent) out);
        }
        _jspx_th_fmt_message_0.doInitBody();
        // The body is evaluated again each time doAfterBody returns EVAL_BODY_AGAIN, and the loop
        // stops on any other result.
        do {
          int evalDoAfterBody = _jspx_th_fmt_message_0.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      } finally {
        if (_jspx_eval_fmt_message_0 != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    // A SKIP_PAGE result from doEndTag stops the page here, so none of the later markup is
    // written.
    if (_jspx_th_fmt_message_0.doEndTag() == Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_fmt_message_0.release();
  }
}
 // The same event.TITLE key is looked up a second time for the header row, so the browser title
 // and the heading always match.
 out.write("</title>\n<link rel=\"stylesheet\" href=\"VerifyStyles.css\" type=\"text/css\">\n</head>\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n\n<p>&nbsp;</p>\n<table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowTop\"><span class=\"TextHeader\">");
if (true) {
  org.apache.taglibs.i18n.MessageTag _jspx_th_fmt_message_1 = new org.apache.taglibs.i18n.MessageTag();
  _jspx_th_fmt_message_1.setPageContext(pageContext);
  _jspx_th_fmt_message_1.setParent(null);
  _jspx_th_fmt_message_1.setKey("event.TITLE");
  try {
    int _jspx_eval_fmt_message_1 = _jspx_th_fmt_message_1.doStartTag();
    if (_jspx_eval_fmt_message_1 == Tag.EVAL_BODY_INCLUDE)
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jspx_eval_fmt_message_1 != Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_fmt_message_1 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_fmt_message_1.setBodyContent((BodyContent) out);
        }
        _jspx_th_fmt_message_1.doInitBody();
        do {
          int evalDoAfterBody = _jspx_th_fmt_message_1.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      } finally {
        if (_jspx_eval_fmt_message_1 != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_fmt_message_1.doEndTag() == Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_fmt_message_1.release();
  }
}
 out.write("</span></td>\n  </tr>  \n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"Rows\"><span class=\"TextDefault\">");
if (true) {
  org.apache.taglibs.i18n.MessageTag _jspx_th_fmt_message_2 = new org.apache.taglibs.i18n.MessageTag();
  _jspx_th_fmt_message_2.setPageContext(pageContext);
  _jspx_th_fmt_message_2.setParent(null);
  _jspx_th_fmt_message_2.setKey("event.MESSAGE");
  try {
    int _jspx_eval_fmt_message_2 = _jspx_th_fmt_message_2.doStartTag();
    if (_jspx_eval_fmt_message_2 == Tag.EVAL_BODY_INCLUDE)
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jspx_eval_fmt_message_2 != Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_fmt_message_2 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_fmt_message_2.setBodyContent((BodyContent) out);
        }
        _jspx_th_fmt_message_2.doInitBody();
        do {
          int evalDoAfterBody = _jspx_th_fmt_message_2.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      } finally {
        if (_jspx_eval_fmt_message_2 != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_fmt_message_2.doEndTag() == Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_fmt_message_2.release();
  }
}
 // The OK label is written inside the value attribute. The closing quote of that attribute comes
 // at the start of the next literal.
 out.write("</span></td>\n  </tr>\n  <tr>\n    <td colspan=\"2\" align=\"right\" class=\"Rows\">&nbsp;</td>\n  </tr>    \n\n  <tr>\n    <td colspan=\"2\" align=\"center\" class=\"FormRowBottom\">\n<input type=\"button\" name=\"Ok\" value=\"");
if (true) {
  org.apache.taglibs.i18n.MessageTag _jspx_th_fmt_message_3 = new org.apache.taglibs.i18n.MessageTag();
  _jspx_th_fmt_message_3.setPageContext(pageContext);
  _jspx_th_fmt_message_3.setParent(null);
  _jspx_th_fmt_message_3.setKey("event.OK");
  try {
    int _jspx_eval_fmt_message_3 = _jspx_th_fmt_message_3.doStartTag();
    if (_jspx_eval_fmt_message_3 == Tag.EVAL_BODY_INCLUDE)
      throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    if (_jspx_eval_fmt_message_3 != Tag.SKIP_BODY) {
      try {
        if (_jspx_eval_fmt_message_3 != Tag.EVAL_BODY_INCLUDE) {
          out = pageContext.pushBody();
          _jspx_th_fmt_message_3.setBodyContent((BodyContent) out);
        }
        _jspx_th_fmt_message_3.doInitBody();
        do {
          int evalDoAfterBody = _jspx_th_fmt_message_3.doAfterBody();
          if (evalDoAfterBody != BodyTag.EVAL_BODY_AGAIN)
            break;
        } while (true);
      } finally {
        if (_jspx_eval_fmt_message_3 != Tag.EVAL_BODY_INCLUDE)
          out = pageContext.popBody();
      }
    }
    if (_jspx_th_fmt_message_3.doEndTag() == Tag.SKIP_PAGE)
      return;
  } finally {
    _jspx_th_fmt_message_3.release();
  }
}
 // The button itself does not submit anything; its onClick moves the browser to EventFilter.jsp.
 out.write("\" onClick=\"self.location='EventFilter.jsp';\">\n    </td>\n  </tr>\n</table>\n</form>\n</body>\n\n</html>\n");

      
    } catch (Exception t) {
      // Only a buffered writer can be cleared. Clearing it drops any half-written page before the
      // exception is handled.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException sends the exception to the error page that was given when the page
      // context was created.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (out != null) out.flush();
      // The page context goes back to the factory that created it; the null check covers a failure
      // before the factory was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
  /**
   * The body is empty, so the one-time initialization step in _jspService does nothing beyond
   * setting the flag.
   */
  public final void _jspx_init()
        throws org.apache.jasper.JasperException {
  }

}
