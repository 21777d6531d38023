/*
 * Renders the closing page of a setup wizard as HTML, with every visible text looked up by key in
 * the resource bundle "com.dallenix.webclient.ui.resources.wizard". _jspService runs the steps in
 * a fixed order. It obtains a PageContext and its writer, then runs a BundleTag that selects the
 * bundle for the locale from DallenixLocale. It then writes the static markup, with six MessageTag
 * handlers placed where translated text appears: SETUP_COMPLETE, CONGRATS, FINISH1 to FINISH4 and
 * RETURN. Any exception discards unflushed output and is passed to the page context for error
 * handling, and the writer is always flushed and the context released at the end.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;

import java.io.IOException;
import java.util.Locale;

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

/**
Final page of the setup wizard: shows the completion messages and a button
back to the root page.

@see com.dallenix.webclient.ui.servlets.BaseServlet
**/
public class WizardFinishDetail extends HttpJspBase {

  /**
   * Static, so one flag is shared by every instance and request thread; it becomes true after the
   * first request has called _jspx_init, so later requests skip that call.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so calling it only satisfies the first-request check in _jspService.
   */
  public final void _jspx_init()
    throws JasperException {
  }

  /**
   * Writes the whole page to the response on each request, in document order. Each tag handler is
   * created, run and released before the next piece of markup is written.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    // All four start as null so the catch and finally blocks can tell how far setup got before a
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
      // Set before the page context and writer exist, because the content type must be fixed
      // before any body output is committed.
      response.setContentType("text/html; charset=UTF-8");
      // Arguments: "ErrorPage.jsp" is the error page used by handlePageException, true asks for a
      // session, 8192 is the buffer size in bytes, and the final true turns on auto-flush, so a
      // full buffer is sent to the client rather than raising an overflow.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"ErrorPage.jsp", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      // Because a session was requested above, the context supplies one, creating it if the
      // request had none.
      session = pageContext.getSession();
      // The page writer; the message tag blocks below swap this variable to a body buffer and
      // back, so it must be restored before each following write.
      out = pageContext.getOut();

      out.write("<!DOCTYPE HTML PUBLIC \"-//IETF//DTD HTML//EN\">\n\n");
      out.write("\n");
      out.write("\n");

	// The locale comes from DallenixLocale, not from the request, so every visitor sees the same
	// language whatever the browser asks for.
	Locale locale = DallenixLocale.getLocale();

      out.write('\n');
      {
  // The MessageTag blocks below set no bundle of their own, so this handler must finish before any
  // of them runs, or they have nothing to resolve their keys against.
  org.apache.taglibs.i18n.BundleTag _jsp_bundleTag = new org.apache.taglibs.i18n.BundleTag();
  _jsp_bundleTag.setPageContext(pageContext);
  _jsp_bundleTag.setParent(null);
  _jsp_bundleTag.setBaseName( "com.dallenix.webclient.ui.resources.wizard" );
  _jsp_bundleTag.setLocale( locale );

  try {
    // The handler is driven as a simple Tag, so a request to buffer a body is treated as an error
    // rather than followed.
    if ( _jsp_bundleTag.doStartTag() == BodyTag.EVAL_BODY_TAG) {
      throw new JspTagException("Since tag handler class " + "org.apache.taglibs.i18n.BundleTag" + " does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
    }

    // SKIP_PAGE ends the request here; the outer finally still flushes what was written and
    // releases the page context.
    if (_jsp_bundleTag.doEndTag() == Tag.SKIP_PAGE) return;
  }
  finally {
    // Released in a finally block so the handler is reset even when doStartTag or doEndTag throws.
    _jsp_bundleTag.release();
  }
}
      out.write("\n\n");

	BaseServlet.getUserPK(session);

      out.write( "\n\n" );
      out.write("<html>\n");
      out.write("<head>\n");
      out.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\">\n");
      out.write("<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n");
      out.write("\n");
      // Inline styles for inputs, the ordered list and the w-prefixed text classes used in the
      // table cells below.
      out.write("<style type=\"text/css\">\n");
      out.write("<!--\n");
      out.write("input {  font-family: Tahoma, Verdana, Arial, Helvetica; font-size: 12px}\n");
      out.write(".wTitle {  font-family: Tahoma, Verdana, Arial, Helvetica; font-size: 18px; font-weight: bold;  color: #003366}\n");
      out.write(".wHead2 {  font-family: Tahoma, Verdana, Arial, Helvetica; font-size: 12px; color: #003366}\n");
      out.write(".wHead3 { font-family: Tahoma, Verdana, Arial, Helvetica; font-size: 12px; font-weight: normal; color: #003366 }\n");
      out.write("ol {  font-family: Tahoma, Verdana, Arial, Helvetica; font-size: 12px; color: #003366}\n");
      out.write("-->\n");
      out.write("</style>\n");
      out.write("\n");
      out.write("<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\">\n");
      out.write("<form>\n");
      // The layout table has four columns: left border, narrow spacer, main content and a narrow
      // right cell. Each row's cells or colspans add up to four, for example 1 + 1 + 2 in the
      // title row.
      out.write("<table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n");
      out.write("   <tr><td colspan=\"4\" >&nbsp;</td></tr>\n");
      out.write("    <tr> \n");
      out.write("      <td class=\"bLeft\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n");
      out.write("      <td class=\"bTop\" width=\"10\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"10\"></td>\n");
      out.write("      <td colspan=\"2\" class=\"bTop\" height=\"30\"><span class=\"wTitle\"><b>\n");
      {
  // Writes the SETUP_COMPLETE text inside the bold title span opened just above.
  org.apache.taglibs.i18n.MessageTag _jsp_msg = new org.apache.taglibs.i18n.MessageTag();
  _jsp_msg.setPageContext(pageContext);
  _jsp_msg.setParent(null);
  _jsp_msg.setKey( "SETUP_COMPLETE" );

  try {
    // The returned code decides whether a body buffer is set up, and it is checked again in the
    // finally block below.
    int _jsp_eval = _jsp_msg.doStartTag();
    // A handler that implements BodyTag may not ask for its body to be written straight to the
    // page, so this value is rejected.
    if (_jsp_eval == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class " + "org.apache.taglibs.i18n.MessageTag" + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }

    // With SKIP_BODY no body buffer is pushed and control goes straight to doEndTag.
    if (_jsp_eval != Tag.SKIP_BODY) {
      try {
        // Since EVAL_BODY_INCLUDE was already rejected, this condition always holds here. pushBody
        // makes out a BodyContent, and the cast on the next line depends on that.
        if (_jsp_eval != Tag.EVAL_BODY_INCLUDE) out = pageContext.pushBody();
        ((BodyTag) _jsp_msg).setBodyContent((BodyContent) out);
        ((BodyTag) _jsp_msg).doInitBody();

        // The tag has no body text, so each pass only calls doAfterBody, repeating while it
        // returns EVAL_BODY_AGAIN.
        do {
        } while( _jsp_msg.doAfterBody() == BodyTag.EVAL_BODY_AGAIN );
      }
      finally {
        // In a finally block so out points back at the enclosing writer even if body handling
        // throws; otherwise later writes would go into the discarded body buffer.
        if (_jsp_eval != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
      }
    }

    // SKIP_PAGE here stops the rest of the page from being written, leaving the title cell
    // unclosed.
    if (_jsp_msg.doEndTag() == Tag.SKIP_PAGE) return;
  }
  finally {
      _jsp_msg.release();
  }
}
      out.write("</b></span></td>\n");
      out.write("    </tr>\n");
      out.write("    <tr> \n");
      out.write("      <td class=\"bLeft\">&nbsp;</td>\n");
      out.write("      <td class=\"CellColor\">&nbsp;</td>\n");
      out.write("      <td colspan=\"2\" height=\"40\" class=\"CellColor\"><span class=\"wTitle\"><b>");
      {
  // Same tag sequence as the previous block, here for the CONGRATS key in the second title row.
  org.apache.taglibs.i18n.MessageTag _jsp_msg = new org.apache.taglibs.i18n.MessageTag();
  _jsp_msg.setPageContext(pageContext);
  _jsp_msg.setParent(null);
  _jsp_msg.setKey( "CONGRATS" );

  try {
    int _jsp_eval = _jsp_msg.doStartTag();
    if (_jsp_eval == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class " + "org.apache.taglibs.i18n.MessageTag" + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }

    // The skip, push and pop rules are the same as in the SETUP_COMPLETE block above.
    if (_jsp_eval != Tag.SKIP_BODY) {
      try {
        if (_jsp_eval != Tag.EVAL_BODY_INCLUDE) out = pageContext.pushBody();
        ((BodyTag) _jsp_msg).setBodyContent((BodyContent) out);
        ((BodyTag) _jsp_msg).doInitBody();

        do {
        } while( _jsp_msg.doAfterBody() == BodyTag.EVAL_BODY_AGAIN );
      }
      finally {
        if (_jsp_eval != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
      }
    }

    // Returning here leaves every later row unwritten.
    if (_jsp_msg.doEndTag() == Tag.SKIP_PAGE) return;
  }
  finally {
      _jsp_msg.release();
  }
}
      out.write("</b></span></td>\n");
      out.write("    </tr>\n");
      // Spacer row 15 pixels high between the title and the help box; only its last cell gets the
      // CellColor background.
      out.write("    <tr> \n");
      out.write("      <td class=\"bLeft\" height=\"15\">&nbsp;</td>\n");
      out.write("      <td height=\"15\">&nbsp;</td>\n");
      out.write("      <td  height=\"15\" valign=\"top\">&nbsp;</td>\n");
      out.write("      <td class=\"CellColor\" width=\"5\" height=\"15\" valign=\"top\">&nbsp;</td>\n");
      out.write("    </tr>\n");
      out.write("    <tr> \n");
      out.write("      <td class=\"bLeft\">&nbsp;</td>\n");
      out.write("      <td>&nbsp;</td>\n");
      out.write("      <td valign=\"top\"> \n");
      // Nested tables frame the help text: the outer one has cellpadding 1 and the inner one has a
      // white background with padding 5.
      out.write("        <!--Begin Help Data Table-->\n");
      out.write("        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"1\">\n");
      out.write("          <tr> \n");
      out.write("            <td color=\"helpCell\"> \n");
      out.write("              <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"5\" bgcolor=\"#FFFFFF\">\n");
      out.write("                <tr> \n");
      out.write("                  <td class=\"wHelpCell\" valign=\"top\" nowrap> \n");
      out.write("                    <p><span class=\"wHead2\">");
      {
  // FINISH1 is the first paragraph of the help box, in the wHead2 style.
  org.apache.taglibs.i18n.MessageTag _jsp_msg = new org.apache.taglibs.i18n.MessageTag();
  _jsp_msg.setPageContext(pageContext);
  _jsp_msg.setParent(null);
  _jsp_msg.setKey( "FINISH1" );

  try {
    int _jsp_eval = _jsp_msg.doStartTag();
    if (_jsp_eval == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class " + "org.apache.taglibs.i18n.MessageTag" + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }

    if (_jsp_eval != Tag.SKIP_BODY) {
      try {
        if (_jsp_eval != Tag.EVAL_BODY_INCLUDE) out = pageContext.pushBody();
        ((BodyTag) _jsp_msg).setBodyContent((BodyContent) out);
        ((BodyTag) _jsp_msg).doInitBody();

        do {
        } while( _jsp_msg.doAfterBody() == BodyTag.EVAL_BODY_AGAIN );
      }
      finally {
        if (_jsp_eval != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
      }
    }

    if (_jsp_msg.doEndTag() == Tag.SKIP_PAGE) return;
  }
  finally {
      _jsp_msg.release();
  }
}
      out.write("</span></p>\n");
      out.write("                    <p class=\"wHead2\"><b>");
      {
  org.apache.taglibs.i18n.MessageTag _jsp_msg = new org.apache.taglibs.i18n.MessageTag();
  _jsp_msg.setPageContext(pageContext);
  _jsp_msg.setParent(null);
  // FINISH2 is shown in bold, as a lead-in to the numbered list that follows.
  _jsp_msg.setKey( "FINISH2" );

  try {
    int _jsp_eval = _jsp_msg.doStartTag();
    if (_jsp_eval == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class " + "org.apache.taglibs.i18n.MessageTag" + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }

    if (_jsp_eval != Tag.SKIP_BODY) {
      try {
        if (_jsp_eval != Tag.EVAL_BODY_INCLUDE) out = pageContext.pushBody();
        ((BodyTag) _jsp_msg).setBodyContent((BodyContent) out);
        ((BodyTag) _jsp_msg).doInitBody();

        do {
        } while( _jsp_msg.doAfterBody() == BodyTag.EVAL_BODY_AGAIN );
      }
      finally {
        if (_jsp_eval != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
      }
    }

    if (_jsp_msg.doEndTag() == Tag.SKIP_PAGE) return;
  }
  finally {
      _jsp_msg.release();
  }
}
      out.write("</b></p>\n");
      // The browser numbers the two list items 1 and 2, in the order FINISH3 and FINISH4 are
      // written.
      out.write("                    <ol>\n");
      out.write("                      <li>");
      {
  org.apache.taglibs.i18n.MessageTag _jsp_msg = new org.apache.taglibs.i18n.MessageTag();
  _jsp_msg.setPageContext(pageContext);
  _jsp_msg.setParent(null);
  // First list item.
  _jsp_msg.setKey( "FINISH3" );

  try {
    int _jsp_eval = _jsp_msg.doStartTag();
    if (_jsp_eval == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class " + "org.apache.taglibs.i18n.MessageTag" + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }

    if (_jsp_eval != Tag.SKIP_BODY) {
      try {
        if (_jsp_eval != Tag.EVAL_BODY_INCLUDE) out = pageContext.pushBody();
        ((BodyTag) _jsp_msg).setBodyContent((BodyContent) out);
        ((BodyTag) _jsp_msg).doInitBody();

        do {
        } while( _jsp_msg.doAfterBody() == BodyTag.EVAL_BODY_AGAIN );
      }
      finally {
        if (_jsp_eval != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
      }
    }

    if (_jsp_msg.doEndTag() == Tag.SKIP_PAGE) return;
  }
  finally {
      _jsp_msg.release();
  }
}
      out.write("</li>\n");
      out.write("                      <li>");
      {
  org.apache.taglibs.i18n.MessageTag _jsp_msg = new org.apache.taglibs.i18n.MessageTag();
  _jsp_msg.setPageContext(pageContext);
  _jsp_msg.setParent(null);
  // Second list item; it uses the same push and pop handling, so out is back to the page writer
  // before the closing tags are written.
  _jsp_msg.setKey( "FINISH4" );

  try {
    int _jsp_eval = _jsp_msg.doStartTag();
    if (_jsp_eval == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class " + "org.apache.taglibs.i18n.MessageTag" + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }

    if (_jsp_eval != Tag.SKIP_BODY) {
      try {
        if (_jsp_eval != Tag.EVAL_BODY_INCLUDE) out = pageContext.pushBody();
        ((BodyTag) _jsp_msg).setBodyContent((BodyContent) out);
        ((BodyTag) _jsp_msg).doInitBody();

        do {
        } while( _jsp_msg.doAfterBody() == BodyTag.EVAL_BODY_AGAIN );
      }
      finally {
        if (_jsp_eval != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
      }
    }

    if (_jsp_msg.doEndTag() == Tag.SKIP_PAGE) return;
  }
  finally {
      _jsp_msg.release();
  }
}
      out.write("</li>\n");
      out.write("                    </ol>\n");
      out.write("                  </td>\n");
      out.write("                </tr>\n");
      out.write("              </table>\n");
      out.write("            </td>\n");
      out.write("          </tr>\n");
      out.write("        </table>\n");
      out.write("        <!--End Help Data Table-->\n");
      out.write("      </td>\n");
      out.write("      <td class=\"CellColor\">&nbsp;</td>\n");
      out.write("    </tr>\n");
      out.write("    <tr> \n");
      out.write("      <td class=\"bLeft\" >&nbsp;</td>\n");
      out.write("      <td class=\"CellColor\" >&nbsp;</td>\n");
      out.write("      <td class=\"CellColor\" > \n");
      // The RETURN text is written between the quotes of the button's value attribute, so it
      // becomes the button label rather than page text.
      out.write("        <input type=\"button\" value=\"");
      {
  org.apache.taglibs.i18n.MessageTag _jsp_msg = new org.apache.taglibs.i18n.MessageTag();
  _jsp_msg.setPageContext(pageContext);
  _jsp_msg.setParent(null);
  _jsp_msg.setKey( "RETURN" );

  try {
    int _jsp_eval = _jsp_msg.doStartTag();
    if (_jsp_eval == Tag.EVAL_BODY_INCLUDE) {
      throw new JspTagException("Since tag handler class " + "org.apache.taglibs.i18n.MessageTag" + " implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
    }

    if (_jsp_eval != Tag.SKIP_BODY) {
      try {
        if (_jsp_eval != Tag.EVAL_BODY_INCLUDE) out = pageContext.pushBody();
        ((BodyTag) _jsp_msg).setBodyContent((BodyContent) out);
        ((BodyTag) _jsp_msg).doInitBody();

        do {
        } while( _jsp_msg.doAfterBody() == BodyTag.EVAL_BODY_AGAIN );
      }
      finally {
        if (_jsp_eval != Tag.EVAL_BODY_INCLUDE) out = pageContext.popBody();
      }
    }

    // A SKIP_PAGE here would leave the value attribute and the input tag unclosed.
    if (_jsp_msg.doEndTag() == Tag.SKIP_PAGE) return;
  }
  finally {
      _jsp_msg.release();
  }
}
      // Clicking sets parent.location, so the enclosing frame navigates to root.html; when the
      // page is not inside a frame, parent is the window itself.
      out.write("\" onClick=\"parent.location='root.html';\">\n");
      out.write("      </td>\n");
      out.write("      <td class=\"CellColor\" height=\"2\">&nbsp;</td>\n");
      out.write("    </tr>\n");
      out.write("</table>\n");
      out.write("</form>\n");
      out.write("</body>\n");
      out.write("</html>\n");
    } catch (Exception ex) {
      // Skipped when the writer has no buffer; otherwise it drops the buffered partial HTML so
      // error output does not follow half a page. Anything already flushed by auto-flush has
      // reached the client and stays there.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Passes the exception to the page context, which directs it to the "ErrorPage.jsp" page
      // named when the context was created.
      if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      // Sends any remaining buffered output; this runs on success and after error handling alike.
      if (out != null)
        out.flush();
      // Must come after the flush, because releasing the context gives up the writer and the rest
      // of the page state for this request.
      if (_jspxFactory != null)
        _jspxFactory.releasePageContext(pageContext);
    }
  }
}
