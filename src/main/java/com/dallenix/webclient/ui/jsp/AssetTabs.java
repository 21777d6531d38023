/*
 * Renders, as an HTML fragment, a strip of four tabs (all, discovered, rejected, summary) and,
 * when one is supplied, an action select box below it. The request parameter subtype picks which
 * tab is drawn in the on style. Each of the four branches writes the whole strip, with that tab's
 * images and cell classes switched and each label produced by a message tag looked up by key. A
 * bundle tag runs first against the page context with the locale from DallenixLocale. A request
 * attribute named actions, when present, is passed to DataTableUtil to fill the select box.
 * Exceptions go through the page context to ErrorPage.jsp, and the page context is released in a
 * finally block once a factory has been obtained.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.table.DataTableUtil;

import java.io.IOException;
import java.util.Locale;
import java.util.Vector;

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

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;

/**
 * Servlet form of the tabs page: the container calls _jspService for each request, and the only
 * state this class keeps between requests is the static init flag.
 */
public class AssetTabs 
    extends HttpJspBase
	{
	

  /**
   * Static, so one value is shared by every instance and request thread; it becomes true only
   * after _jspx_init returns, so an init that throws leaves it false and the next request calls
   * init again.
   */
  private static boolean _jspx_inited=false;
	/**
	 * Handles one request in a fixed order: set up the page context and writer, run the bundle
	 * tag, read actions and subtype, write the tab strip, then write the optional action row. Any
	 * Exception clears buffered output and is handed to the page context. Whenever a tag's
	 * doEndTag returns SKIP_PAGE, the method returns early and still passes through the finally
	 * block below.
	 */
	public void _jspService( HttpServletRequest  request,
		HttpServletResponse response)
		  throws IOException, ServletException 
	{
	// These locals start as null so the catch and finally blocks can tell how far setup got before
	// a failure; for example, if getPageContext throws, out and pageContext are still null, and
	// neither clearBuffer nor handlePageException is called.
	JspFactory 	 __factory =	null;
	PageContext pageContext = null;
	javax.servlet.http.HttpSession session = null;
	javax.servlet.ServletContext application = null;
	javax.servlet.ServletConfig config = null;
	JspWriter out = null;
	Object page = this;
	JspWriter _jspx_out = null;
	try {
		// _jspx_init has an empty body, so this first-request step only sets the flag.
		if(!_jspx_inited)
		{
			_jspx_init();
			_jspx_inited=true;
		}
__factory = JspFactory.getDefaultFactory();
// Set before the page context and its writer are created, so the UTF-8 charset is in place before
// any output is produced.
response.setContentType("text/html; charset=UTF-8");
// Arguments in order: ErrorPage.jsp receives exceptions passed to handlePageException, true asks
// for the page to take part in a session, 8192 is the output buffer size in bytes, and the last
// true makes a full buffer flush itself instead of throwing.
pageContext = __factory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
application = pageContext.getServletContext();
config = pageContext.getServletConfig();
session = pageContext.getSession();
// out starts as the page writer; each message tag below swaps it for a body buffer and swaps it
// back, so every write after a tag reaches this writer again.
out = pageContext.getOut();

    // The doctype is written first, ahead of table rows that have no html or body element of their
    // own around them.
    out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
    out.write("\n\n");
    out.write("\n");
    
// The locale comes from DallenixLocale, not from the request, and is given both to the bundle tag
// and to the getBundle call below.
Locale locale = DallenixLocale.getLocale();
    out.write("\n");
// The bundle tag is driven by hand through the standard tag lifecycle: set parent and page
// context, set attributes, then call doStartTag, doEndTag and release. It runs before any message
// tag. Those tags get only the page context and a key, so how their keys are resolved depends on
// what this tag leaves in the page context.
BundleTag bundleTag = new BundleTag();
bundleTag.setParent( null );
bundleTag.setPageContext( pageContext );
bundleTag.setBaseName( "com.dallenix.webclient.ui.resources.machineasset" );
bundleTag.setLocale( locale );
// every tag handler is released whether it completes, skips the page or fails
try {
int _jspx_eval_i18n_0 = bundleTag.doStartTag();
// A handler that is not a body tag may not ask for buffered body evaluation; that return value
// becomes a JspTagException, which the outer catch sends to the error page.
if( _jspx_eval_i18n_0 == BodyTag.EVAL_BODY_BUFFERED ) {
    throw new JspTagException( "Since tag handler class " + "org.apache.taglibs.i18n.BundleTag" + 
		" does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG" );
}
// SKIP_PAGE ends the request with only the doctype written; the inner finally still releases the
// tag, and the outer finally flushes and releases the page context.
if (bundleTag.doEndTag() == Tag.SKIP_PAGE) {
    return ;
}
} finally {
    bundleTag.release();
}

    out.write("\n");

// Read before any tab markup. A null attribute suppresses the whole action row further down. A
// value that is not a Vector throws ClassCastException, which the outer catch forwards to the
// error page.
Vector actions = (Vector)request.getAttribute("actions");
BaseServlet.getBundle( "com.dallenix.webclient.ui.resources.machineasset", locale );

// A missing parameter and the literal text null both become all, so a link built from a null value
// still selects the first tab. Any other value is compared exactly and case-sensitively below; for
// example, Discovered or summary2 matches no branch, and the tab table is then closed with no rows
// in it.
String asset_subtype = request.getParameter("subtype");
if ( asset_subtype == null || asset_subtype.equals("null") )
    asset_subtype="all";

    // Opens a row and a fixed 400-pixel table; whichever branch matches fills it with two rows,
    // and the table is closed after the whole branch chain.
    out.write("\n   <!-- please add a Row for the Tabs-->\n    <TR>\n      <TD width=20><img height=5 src=\"graphics/spacer.gif\" width=20></TD>\n      <TD>\n\t\t<!--  add a Table for the Tabs-->\n        <table width=\"400\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"left\">\n\t");
	// Top-row layout shared by all four branches: each tab is three cells, namely a 10x27 left
	// image, a 5-pixel top-strip cell and a 10x27 right image. The images span both rows, so the
	// second row holds only the four label cells. The active tab uses the On images with the ontop
	// and on classes; the others use Off images with offtop and off.
	if ( asset_subtype.equals("all") ) {
		// first tab is on, the others are off.
    out.write("\n          <tr> \n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OnLeft.gif\" width=\"10\" height=\"27\"></td>\n            <td class=\"ontop\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"5\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OnRight.gif\" width=\"10\" height=\"27\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffLeft.gif\" width=\"10\" height=\"27\"></td>\n            <td class=\"offtop\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"5\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffRight.gif\" width=\"10\" height=\"27\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffLeft.gif\" width=\"10\" height=\"27\"></td>\n            <td class=\"offtop\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"5\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffRight.gif\" width=\"10\" height=\"27\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffLeft.gif\" width=\"10\" height=\"27\"></td>\n            <td class=\"offtop\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"5\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffRight.gif\" width=\"10\" height=\"27\"></td>\n          </tr>\n          <tr> \n            \n          <td class=\"on\" align=\"center\"><span class=\"tabstext\"><a href=\"MachineAssets.jsp?subtype=all&source=");
      // Each link names its target twice: once as the plain href, and once, after passing through
      // BaseServlet.jspUrlEncode, as the source parameter. Here both name MachineAssets.jsp with
      // subtype=all.
      out.print( BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=all") );
      out.write("\">");
      //  org.apache.taglibs.i18n.MessageTag
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_1 = new org.apache.taglibs.i18n.MessageTag();
      // No parent tag is set, so the message tag is not nested under the bundle tag and has only
      // the page context and its key to work from.
      _jspx_th_i18n_message_1.setParent(null);
      _jspx_th_i18n_message_1.setPageContext(pageContext);
      // The all tab is labelled with the asset.ACCEPTED key, not a key named after all; the same
      // key is used for this tab in every branch.
      _jspx_th_i18n_message_1.setKey("asset.ACCEPTED");
      try {
      int _jspx_eval_i18n_message_1  = _jspx_th_i18n_message_1.doStartTag();
      // A body tag may not ask for its body to be included without buffering; that return value
      // aborts the page through a JspTagException.
      if (_jspx_eval_i18n_message_1 == Tag.EVAL_BODY_INCLUDE) {      
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      // SKIP_BODY skips the buffer push and the body calls and goes straight to doEndTag.
      if (_jspx_eval_i18n_message_1 != Tag.SKIP_BODY) {
        try {
          // EVAL_BODY_INCLUDE was already rejected above, so this test always passes when reached,
          // and the body is always buffered.
          if (_jspx_eval_i18n_message_1 != Tag.EVAL_BODY_INCLUDE) {
            // pushBody replaces out with a BodyContent buffer, so anything written while the tag
            // processes its body is captured for the tag instead of going to the response.
            out = pageContext.pushBody();
            _jspx_th_i18n_message_1.setBodyContent((BodyContent) out);
          }
          // doInitBody runs once before the first body pass. doAfterBody is then called until it
          // stops returning EVAL_BODY_AGAIN. The loop body is empty, so extra passes add nothing
          // to the buffer from this page.
          _jspx_th_i18n_message_1.doInitBody();
          while (_jspx_th_i18n_message_1.doAfterBody() ==  BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          if (_jspx_eval_i18n_message_1 != Tag.EVAL_BODY_INCLUDE) {
            // popBody sits in a finally block so the enclosing writer returns to out even if a
            // body call throws; without it, the following out.write calls and the final flush
            // would go to the discarded buffer.
            out = pageContext.popBody();
          }
        }
      }
      // SKIP_PAGE stops the response here with the tab table still open; the tag's finally and the
      // outer finally both still run.
      if (_jspx_th_i18n_message_1.doEndTag() == Tag.SKIP_PAGE) {        
        return ;
      }
      } finally {
        _jspx_th_i18n_message_1.release();
      }
      // Closes the first label cell and opens the second, whose href and source follow the same
      // pattern for subtype=discovered.
      out.write("</a></span></td>\n            \n          <td class=\"off\" align=\"center\"><span class=\"tabstext\"><a href=\"MachineAssets.jsp?subtype=discovered&source=");
      out.print( BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=discovered") );
      out.write("\">");
      //  org.apache.taglibs.i18n.MessageTag
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_2 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_2.setParent(null);
      _jspx_th_i18n_message_2.setPageContext(pageContext);
      // asset.DISCOVERED labels the second tab in all four branches; only the cell class around it
      // changes.
      _jspx_th_i18n_message_2.setKey("asset.DISCOVERED");
      try {
      int _jspx_eval_i18n_message_2  = _jspx_th_i18n_message_2.doStartTag();
      // The same guards wrap each of the sixteen label tags. A change to one copy of this block
      // needs the same change in the other fifteen to keep the branches in step.
      if (_jspx_eval_i18n_message_2 == Tag.EVAL_BODY_INCLUDE) {      
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_2 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_2 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_2.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_2.doInitBody();
          while (_jspx_th_i18n_message_2.doAfterBody() ==  BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          if (_jspx_eval_i18n_message_2 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_2.doEndTag() == Tag.SKIP_PAGE) {        
        // Returning here leaves the remaining label cells, the table close and the action row
        // unwritten.
        return ;
      }
      } finally {
        _jspx_th_i18n_message_2.release();
      }
      out.write("</a></span></td>\n            \n          <td class=\"off\" align=\"center\"><span class=\"tabstext\"><a href=\"MachineAssets.jsp?subtype=rejected&source=");
      out.print( BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=rejected") );
      out.write("\">");
      //  org.apache.taglibs.i18n.MessageTag
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_3 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_3.setParent(null);
      _jspx_th_i18n_message_3.setPageContext(pageContext);
      // asset.REJECTED labels the third tab, in the off style in this branch.
      _jspx_th_i18n_message_3.setKey("asset.REJECTED");
      try {
      int _jspx_eval_i18n_message_3  = _jspx_th_i18n_message_3.doStartTag();
      if (_jspx_eval_i18n_message_3 == Tag.EVAL_BODY_INCLUDE) {      
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_3 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_3 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_3.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_3.doInitBody();
          while (_jspx_th_i18n_message_3.doAfterBody() ==  BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          if (_jspx_eval_i18n_message_3 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_3.doEndTag() == Tag.SKIP_PAGE) {        
        return ;
      }
      } finally {
        _jspx_th_i18n_message_3.release();
      }
      // Unlike the other tabs, the summary tab's href points at MachineAssetSummary.jsp with
      // init=1, while its source parameter still names MachineAssets.jsp?subtype=summary.
      out.write("</a></span></td>\n            \n          <td class=\"off\" align=\"center\"><span class=\"tabstext\"><a href=\"MachineAssetSummary.jsp?subtype=summary&init=1&source=");
      out.print( BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=summary") );
      out.write("\">");
      //  org.apache.taglibs.i18n.MessageTag
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_4 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_4.setParent(null);
      _jspx_th_i18n_message_4.setPageContext(pageContext);
      // asset.SUMMARY labels the fourth tab in every branch.
      _jspx_th_i18n_message_4.setKey("asset.SUMMARY");
      try {
      int _jspx_eval_i18n_message_4  = _jspx_th_i18n_message_4.doStartTag();
      if (_jspx_eval_i18n_message_4 == Tag.EVAL_BODY_INCLUDE) {      
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_4 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_4 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_4.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_4.doInitBody();
          while (_jspx_th_i18n_message_4.doAfterBody() ==  BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          if (_jspx_eval_i18n_message_4 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_4.doEndTag() == Tag.SKIP_PAGE) {        
        return ;
      }
      } finally {
        _jspx_th_i18n_message_4.release();
      }
      // Ends the label row; control then skips every else branch and reaches the table close.
      out.write("</a></span></td>\n          </tr>\n");
     } else {
		// Reached only when subtype is not all. The checks run in the order all, discovered,
		// rejected, summary, and the first exact match writes its strip.
		if ( asset_subtype.equals("discovered") ) {
			// second tab is on, the others are off.
    out.write("\n          <tr> \n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffLeft.gif\" width=\"10\" height=\"27\"></td>\n            <td class=\"offtop\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"5\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffRight.gif\" width=\"10\" height=\"27\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OnLeft.gif\" width=\"10\" height=\"27\"></td>\n            <td class=\"ontop\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"5\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OnRight.gif\" width=\"10\" height=\"27\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffLeft.gif\" width=\"10\" height=\"27\"></td>\n            <td class=\"offtop\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"5\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffRight.gif\" width=\"10\" height=\"27\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffLeft.gif\" width=\"10\" height=\"27\"></td>\n            <td class=\"offtop\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"5\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffRight.gif\" width=\"10\" height=\"27\"></td>\n          </tr>\n          <tr> \n            \n          <td class=\"off\" align=\"center\"><span class=\"tabstext\"><a href=\"MachineAssets.jsp?subtype=all&source=");
      // The all tab is off here; its href and source match the first branch, and only the
      // surrounding cell class differs.
      out.print( BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=all") );
      out.write("\">");
      //  org.apache.taglibs.i18n.MessageTag
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_5 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_5.setParent(null);
      _jspx_th_i18n_message_5.setPageContext(pageContext);
      // Choosing the active tab never changes the keys: asset.ACCEPTED again labels the first tab.
      _jspx_th_i18n_message_5.setKey("asset.ACCEPTED");
      try {
      int _jspx_eval_i18n_message_5  = _jspx_th_i18n_message_5.doStartTag();
      if (_jspx_eval_i18n_message_5 == Tag.EVAL_BODY_INCLUDE) {      
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_5 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_5 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_5.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_5.doInitBody();
          while (_jspx_th_i18n_message_5.doAfterBody() ==  BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          if (_jspx_eval_i18n_message_5 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_5.doEndTag() == Tag.SKIP_PAGE) {        
        return ;
      }
      } finally {
        _jspx_th_i18n_message_5.release();
      }
      // The discovered label cell gets class on, matching the OnLeft, ontop and OnRight cells
      // written in this branch's top row.
      out.write("</a></span></td>\n            \n          <td class=\"on\" align=\"center\"><span class=\"tabstext\"><a href=\"MachineAssets.jsp?subtype=discovered&source=");
      out.print( BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=discovered") );
      out.write("\">");
      //  org.apache.taglibs.i18n.MessageTag
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_6 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_6.setParent(null);
      _jspx_th_i18n_message_6.setPageContext(pageContext);
      _jspx_th_i18n_message_6.setKey("asset.DISCOVERED");
      try {
      int _jspx_eval_i18n_message_6  = _jspx_th_i18n_message_6.doStartTag();
      if (_jspx_eval_i18n_message_6 == Tag.EVAL_BODY_INCLUDE) {      
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_6 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_6 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_6.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_6.doInitBody();
          while (_jspx_th_i18n_message_6.doAfterBody() ==  BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          if (_jspx_eval_i18n_message_6 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_6.doEndTag() == Tag.SKIP_PAGE) {        
        return ;
      }
      } finally {
        _jspx_th_i18n_message_6.release();
      }
      out.write("</a></span></td>\n            \n          <td class=\"off\" align=\"center\"><span class=\"tabstext\"><a href=\"MachineAssets.jsp?subtype=rejected&source=");
      out.print( BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=rejected") );
      out.write("\">");
      //  org.apache.taglibs.i18n.MessageTag
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_7 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_7.setParent(null);
      _jspx_th_i18n_message_7.setPageContext(pageContext);
      // The third tab keeps asset.REJECTED here too, in an off cell.
      _jspx_th_i18n_message_7.setKey("asset.REJECTED");
      try {
      int _jspx_eval_i18n_message_7  = _jspx_th_i18n_message_7.doStartTag();
      if (_jspx_eval_i18n_message_7 == Tag.EVAL_BODY_INCLUDE) {      
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_7 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_7 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_7.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_7.doInitBody();
          while (_jspx_th_i18n_message_7.doAfterBody() ==  BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          if (_jspx_eval_i18n_message_7 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_7.doEndTag() == Tag.SKIP_PAGE) {        
        return ;
      }
      } finally {
        _jspx_th_i18n_message_7.release();
      }
      // The summary link again goes to MachineAssetSummary.jsp with init=1, as in the all branch.
      out.write("</a></span></td>\n            \n          <td class=\"off\" align=\"center\"><span class=\"tabstext\"><a href=\"MachineAssetSummary.jsp?subtype=summary&init=1&source=");
      out.print( BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=summary") );
      out.write("\">");
      //  org.apache.taglibs.i18n.MessageTag
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_8 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_8.setParent(null);
      _jspx_th_i18n_message_8.setPageContext(pageContext);
      _jspx_th_i18n_message_8.setKey("asset.SUMMARY");
      try {
      int _jspx_eval_i18n_message_8  = _jspx_th_i18n_message_8.doStartTag();
      if (_jspx_eval_i18n_message_8 == Tag.EVAL_BODY_INCLUDE) {      
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_8 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_8 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_8.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_8.doInitBody();
          while (_jspx_th_i18n_message_8.doAfterBody() ==  BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          if (_jspx_eval_i18n_message_8 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_8.doEndTag() == Tag.SKIP_PAGE) {        
        return ;
      }
      } finally {
        _jspx_th_i18n_message_8.release();
      }
      // Closes the discovered branch's label row.
      out.write("</a></span></td>\n          </tr>\n");
		}else {
			// Third check: rejected lights the third image group and the third label cell.
			if ( asset_subtype.equals("rejected") ) {
				// third tab is on, the others are off.
    out.write("\n          <tr> \n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffLeft.gif\" width=\"10\" height=\"27\"></td>\n            <td class=\"offtop\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"5\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffRight.gif\" width=\"10\" height=\"27\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffLeft.gif\" width=\"10\" height=\"27\"></td>\n            <td class=\"offtop\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"5\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffRight.gif\" width=\"10\" height=\"27\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OnLeft.gif\" width=\"10\" height=\"27\"></td>\n            <td class=\"ontop\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"5\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OnRight.gif\" width=\"10\" height=\"27\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffLeft.gif\" width=\"10\" height=\"27\"></td>\n            <td class=\"offtop\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"5\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffRight.gif\" width=\"10\" height=\"27\"></td>\n          </tr>\n          <tr> \n            \n          <td class=\"off\" align=\"center\"><span class=\"tabstext\"><a href=\"MachineAssets.jsp?subtype=all&source=");
      out.print( BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=all") );
      out.write("\">");
      //  org.apache.taglibs.i18n.MessageTag
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_9 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_9.setParent(null);
      _jspx_th_i18n_message_9.setPageContext(pageContext);
      _jspx_th_i18n_message_9.setKey("asset.ACCEPTED");
      try {
      int _jspx_eval_i18n_message_9  = _jspx_th_i18n_message_9.doStartTag();
      if (_jspx_eval_i18n_message_9 == Tag.EVAL_BODY_INCLUDE) {      
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_9 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_9 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_9.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_9.doInitBody();
          while (_jspx_th_i18n_message_9.doAfterBody() ==  BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          if (_jspx_eval_i18n_message_9 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_9.doEndTag() == Tag.SKIP_PAGE) {        
        return ;
      }
      } finally {
        _jspx_th_i18n_message_9.release();
      }
      out.write("</a></span></td>\n            \n          <td class=\"off\" align=\"center\"><span class=\"tabstext\"><a href=\"MachineAssets.jsp?subtype=discovered&source=");
      // Off-style discovered link in the rejected branch, with its source built by the same
      // jspUrlEncode call as in the earlier branches.
      out.print( BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=discovered") );
      out.write("\">");
      //  org.apache.taglibs.i18n.MessageTag
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_10 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_10.setParent(null);
      _jspx_th_i18n_message_10.setPageContext(pageContext);
      _jspx_th_i18n_message_10.setKey("asset.DISCOVERED");
      try {
      int _jspx_eval_i18n_message_10  = _jspx_th_i18n_message_10.doStartTag();
      if (_jspx_eval_i18n_message_10 == Tag.EVAL_BODY_INCLUDE) {      
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_10 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_10 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_10.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_10.doInitBody();
          while (_jspx_th_i18n_message_10.doAfterBody() ==  BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          if (_jspx_eval_i18n_message_10 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_10.doEndTag() == Tag.SKIP_PAGE) {        
        return ;
      }
      } finally {
        _jspx_th_i18n_message_10.release();
      }
      // In this branch the rejected cell is the one with class on.
      out.write("</a></span></td>\n          <td class=\"on\" align=\"center\"><span class=\"tabstext\"><a href=\"MachineAssets.jsp?subtype=rejected&source=");
      out.print( BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=rejected") );
      out.write("\">");
      //  org.apache.taglibs.i18n.MessageTag
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_11 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_11.setParent(null);
      _jspx_th_i18n_message_11.setPageContext(pageContext);
      // asset.REJECTED, this time inside the on cell.
      _jspx_th_i18n_message_11.setKey("asset.REJECTED");
      try {
      int _jspx_eval_i18n_message_11  = _jspx_th_i18n_message_11.doStartTag();
      if (_jspx_eval_i18n_message_11 == Tag.EVAL_BODY_INCLUDE) {      
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_11 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_11 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_11.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_11.doInitBody();
          while (_jspx_th_i18n_message_11.doAfterBody() ==  BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          if (_jspx_eval_i18n_message_11 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_11.doEndTag() == Tag.SKIP_PAGE) {        
        return ;
      }
      } finally {
        _jspx_th_i18n_message_11.release();
      }
      // The summary link keeps the MachineAssetSummary.jsp target with init=1.
      out.write("</a></span></td>\n            \n          <td class=\"off\" align=\"center\"><span class=\"tabstext\"><a href=\"MachineAssetSummary.jsp?subtype=summary&init=1&source=");
      out.print( BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=summary") );
      out.write("\">");
      //  org.apache.taglibs.i18n.MessageTag
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_12 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_12.setParent(null);
      _jspx_th_i18n_message_12.setPageContext(pageContext);
      _jspx_th_i18n_message_12.setKey("asset.SUMMARY");
      try {
      int _jspx_eval_i18n_message_12  = _jspx_th_i18n_message_12.doStartTag();
      if (_jspx_eval_i18n_message_12 == Tag.EVAL_BODY_INCLUDE) {      
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_12 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_12 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_12.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_12.doInitBody();
          while (_jspx_th_i18n_message_12.doAfterBody() ==  BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          if (_jspx_eval_i18n_message_12 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_12.doEndTag() == Tag.SKIP_PAGE) {        
        return ;
      }
      } finally {
        _jspx_th_i18n_message_12.release();
      }
      out.write("</a></span></td>\n          </tr>\n");
			}else {
				// Last check; if it also fails, no tab rows are written and the table below closes
				// empty.
				if ( asset_subtype.equals("summary") ) {
					// fourth tab is on, the others are off.
    out.write("\n          <tr> \n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffLeft.gif\" width=\"10\" height=\"27\"></td>\n            <td class=\"offtop\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"5\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffRight.gif\" width=\"10\" height=\"27\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffLeft.gif\" width=\"10\" height=\"27\"></td>\n            <td class=\"offtop\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"5\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffRight.gif\" width=\"10\" height=\"27\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffLeft.gif\" width=\"10\" height=\"27\"></td>\n            <td class=\"offtop\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"5\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OffRight.gif\" width=\"10\" height=\"27\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OnLeft.gif\" width=\"10\" height=\"27\"></td>\n            <td class=\"ontop\"><img src=\"graphics/spacer.gif\" width=\"10\" height=\"5\"></td>\n            <td rowspan=\"2\" width=\"10\"><img src=\"graphics/tabs/OnRight.gif\" width=\"10\" height=\"27\"></td>\n          </tr>\n          <tr> \n            \n          <td class=\"off\" align=\"center\"><span class=\"tabstext\"><a href=\"MachineAssets.jsp?subtype=all&source=");
      // In the summary branch the first three tabs are off and keep the same MachineAssets.jsp
      // links as elsewhere.
      out.print( BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=all") );
      out.write("\">");
      //  org.apache.taglibs.i18n.MessageTag
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_13 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_13.setParent(null);
      _jspx_th_i18n_message_13.setPageContext(pageContext);
      _jspx_th_i18n_message_13.setKey("asset.ACCEPTED");
      try {
      int _jspx_eval_i18n_message_13  = _jspx_th_i18n_message_13.doStartTag();
      if (_jspx_eval_i18n_message_13 == Tag.EVAL_BODY_INCLUDE) {      
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_13 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_13 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_13.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_13.doInitBody();
          while (_jspx_th_i18n_message_13.doAfterBody() ==  BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          if (_jspx_eval_i18n_message_13 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_13.doEndTag() == Tag.SKIP_PAGE) {        
        return ;
      }
      } finally {
        _jspx_th_i18n_message_13.release();
      }
      out.write("</a></span></td>\n            \n          <td class=\"off\" align=\"center\"><span class=\"tabstext\"><a href=\"MachineAssets.jsp?subtype=discovered&source=");
      out.print( BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=discovered") );
      out.write("\">");
      //  org.apache.taglibs.i18n.MessageTag
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_14 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_14.setParent(null);
      _jspx_th_i18n_message_14.setPageContext(pageContext);
      _jspx_th_i18n_message_14.setKey("asset.DISCOVERED");
      try {
      int _jspx_eval_i18n_message_14  = _jspx_th_i18n_message_14.doStartTag();
      if (_jspx_eval_i18n_message_14 == Tag.EVAL_BODY_INCLUDE) {      
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_14 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_14 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_14.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_14.doInitBody();
          while (_jspx_th_i18n_message_14.doAfterBody() ==  BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          if (_jspx_eval_i18n_message_14 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_14.doEndTag() == Tag.SKIP_PAGE) {        
        return ;
      }
      } finally {
        _jspx_th_i18n_message_14.release();
      }
      out.write("</a></span></td>\n          <td class=\"off\" align=\"center\"><span class=\"tabstext\"><a href=\"MachineAssets.jsp?subtype=rejected&source=");
      out.print( BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=rejected") );
      out.write("\">");
      //  org.apache.taglibs.i18n.MessageTag
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_15 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_15.setParent(null);
      _jspx_th_i18n_message_15.setPageContext(pageContext);
      _jspx_th_i18n_message_15.setKey("asset.REJECTED");
      try {
      int _jspx_eval_i18n_message_15  = _jspx_th_i18n_message_15.doStartTag();
      if (_jspx_eval_i18n_message_15 == Tag.EVAL_BODY_INCLUDE) {      
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_15 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_15 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_15.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_15.doInitBody();
          while (_jspx_th_i18n_message_15.doAfterBody() ==  BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          if (_jspx_eval_i18n_message_15 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_15.doEndTag() == Tag.SKIP_PAGE) {        
        return ;
      }
      } finally {
        _jspx_th_i18n_message_15.release();
      }
      // When summary is the active tab, its own link goes to MachineAssets.jsp?subtype=summary
      // without init, not to MachineAssetSummary.jsp as in the other three branches.
      out.write("</a></span></td>\n          <td class=\"on\" align=\"center\"><span class=\"tabstext\"><a href=\"MachineAssets.jsp?subtype=summary&source=");
      out.print( BaseServlet.jspUrlEncode("MachineAssets.jsp?subtype=summary") );
      out.write("\">");
      //  org.apache.taglibs.i18n.MessageTag
      org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_16 = new org.apache.taglibs.i18n.MessageTag();
      _jspx_th_i18n_message_16.setParent(null);
      _jspx_th_i18n_message_16.setPageContext(pageContext);
      // Same asset.SUMMARY key as the other branches; the label text does not depend on which tab
      // is active.
      _jspx_th_i18n_message_16.setKey("asset.SUMMARY");
      try {
      int _jspx_eval_i18n_message_16  = _jspx_th_i18n_message_16.doStartTag();
      if (_jspx_eval_i18n_message_16 == Tag.EVAL_BODY_INCLUDE) {      
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (_jspx_eval_i18n_message_16 != Tag.SKIP_BODY) {
        try {
          if (_jspx_eval_i18n_message_16 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_16.setBodyContent((BodyContent) out);
          }
          _jspx_th_i18n_message_16.doInitBody();
          while (_jspx_th_i18n_message_16.doAfterBody() ==  BodyTag.EVAL_BODY_AGAIN) {
          }
        } finally {
          if (_jspx_eval_i18n_message_16 != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.popBody();
          }
        }
      }
      if (_jspx_th_i18n_message_16.doEndTag() == Tag.SKIP_PAGE) {        
        return ;
      }
      } finally {
        _jspx_th_i18n_message_16.release();
      }
      out.write("</a></span></td>\n          </tr>\n");
				}
			}
		}
     }
    // Closes the tab table and its row for every subtype, including values that matched no branch.
    out.write("\n        </table>\n\t\t  <!--  end Table for the Tabs-->\n      </TD>\n    </TR>\n");
// The action row is written only when the request carried an actions attribute. An empty Vector
// still produces the row and the select box, with whatever printActionList writes for no entries.
if(actions != null) {
    // Opens a full-width table holding a select named actionList; printActionList's output lands
    // between the select tags, and changing the selection calls validate() in the browser.
    out.write("\n    <TBODY> \n    <TR> \n      <TD width=20><img height=5 src=\"graphics/spacer.gif\" width=20></TD>\n      <TD>\n\t\t<!--  Table for the Select an Action tow, I extended the width to 100 percent and added new classes--> \n        <table cellspacing=0 cellpadding=0 width=100% border=0 name=\"tabActions\">\n          <tbody> \n          <tr> \n            <td class=borderA align=left><img height=38 \n            src=\"graphics/table/TabTopL.gif\" width=25></td>\n            <td class=TabTopCenter valign=center align=left width=\"100%\"> \n            <select name=\"actionList\" class=\"input\" onChange=\"validate();\">\n");

// At this point out is the page writer again, because every pushed body has been popped, so
// printActionList writes straight into the response buffer.
JspWriter jspWriter = out;
// The third argument is a 14-space prefix handed to printActionList.
DataTableUtil.printActionList(actions, jspWriter, "              ");

    // Closes the select, its cell, the action table, the row and the TBODY opened above; the
    // markup balances only when both writes in this block run together.
    out.write("\n            </select>\n            </td>\n            <td class=borderA align=right><img src=\"graphics/table/TabTopR_Box.gif\" width=\"25\" height=\"38\"></td>\n          </tr>\n          </tbody> \n        </table>\n\t\t  <!--  end Table for the Select an Action Row-->\n      </TD>\n    </TR>\n   </TBODY>\n");
}
    out.write("\n");

    }
    catch( Exception _jspx_exception ) {
        // Forward to error page with exception
        if( out != null && out.getBufferSize() != 0 ) {
            // Only unflushed output is discarded. With autoflush on and an 8192-byte buffer,
            // anything already sent when the buffer filled stays in the response ahead of the
            // error output.
            out.clearBuffer();
        }
        // pageContext is null only if the failure came before getPageContext returned, for example
        // from _jspx_init; in that case nothing further is done with the exception.
        if( pageContext != null ) {
            // Forwards the exception to ErrorPage.jsp, the error page named when the page context
            // was created.
            pageContext.handlePageException( _jspx_exception );
        }
    }
    finally {
    // Flushes whatever is still buffered, including output written before an early SKIP_PAGE
    // return.
    if (out != null) out.flush();
    // Runs on every exit path, early returns included; the null check skips release when no
    // factory was obtained, in which case no page context exists either.
    if (__factory != null) __factory.releasePageContext(pageContext);
    }
    return;
	}

	/**
	 * Called through the static flag before the first request is handled; its body is empty, so
	 * that call changes nothing.
	 */
	public final void _jspx_init() throws JasperException {
	}
		
	}
