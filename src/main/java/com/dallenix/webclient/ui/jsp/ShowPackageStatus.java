/*
 * Renders an HTML status page for one package, chosen by the package request parameter. It asks
 * the back end for that package's data status through BaseServlet and turns the returned status
 * and sub-status codes into localized labels. While the package is in a changing state, the page
 * draws two clipped progress bars, one for the phase and one for a percentage, and reloads itself
 * every five seconds. Otherwise it shows a fixed detail message, the last-update time and a close
 * button. A session user with no identity produces a session-timed-out page, and any other failure
 * goes to the configured error page.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.PackageDataStatus;
import com.dallenix.zcil.elements.PackagePK;
import com.dallenix.zcil.elements.PackageStatus;
import com.dallenix.zcil.elements.Request;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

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

/**
 * Page servlet whose one request method builds the whole response. All its fields are static and
 * shared by every request, so each piece of request data lives in locals of _jspService.
 */
public class ShowPackageStatus extends HttpJspBase {


  /**
   * Progress bar size in pixels. Both values size the outer cells, size the inner cells two pixels
   * smaller, and feed the clip rectangles. The fill math in _jspService scales with
   * statusBarWidth: with 400, each of the four phase steps adds 100 pixels.
   */
  private static final int statusBarHeight = 30;
  private static final int statusBarWidth = 400;

  /**
   * Grey used for two things in each bar: the label text of the unfilled layer and the background
   * of the filled layer. The filled layer always uses white text, so the label stays readable on
   * both sides of the clip edge.
   */
  private static final String majColor = "#CCCCCC";
  private static final String minColor = "#CCCCCC";
  /**
   * Font list written into the font tag of every bar label, on both the filled and the unfilled
   * layer.
   */
  private static final String fontFamily = "Arial,Helvetica,sans-serif";

  /**
   * Becomes true after the first request has run _jspx_init, so later requests skip that call.
   * Being static, it is shared by all requests to this class.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  /**
   * Copies the text one character at a time and replaces the five HTML-special characters with
   * entities. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Null input returns null,
   * so callers that print the result must handle that case themselves. The buffer starts at the
   * input length and grows when entities make the output longer.
   */
  private static String escapeHtml(String text) {
    if (text == null) {
      return null;
    }
    StringBuffer buf = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
      case '<': buf.append("&lt;"); break;
      case '>': buf.append("&gt;"); break;
      case '&': buf.append("&amp;"); break;
      case '"': buf.append("&quot;"); break;
      case '\'': buf.append("&#39;"); break;
      default: buf.append(c);
      }
    }
    return buf.toString();
  }

  /**
   * Handles one request in a fixed order: set up the page context and writer, register the bundle,
   * read parameters and session data, fetch the package status, derive labels and bar widths, then
   * write either the refreshing markup or the static markup. Any Exception that escapes the body
   * lands in the outer catch, which discards buffered output and passes the exception to the page
   * context. The finally block always flushes and releases the context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These start as null outside the try, so the catch and finally blocks can test them when
    // setup fails before they are assigned.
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
      // The content type is set before any writer is obtained, because a charset only applies to a
      // writer fetched after it is set.
      response.setContentType("text/html; charset=UTF-8");
      // The context names ErrorPage.jsp as the error page, joins the session, and buffers 8192
      // characters with auto-flush. The final catch can discard only what is still held in this
      // buffer.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"ErrorPage.jsp", true, 8192, true);
      pageContext.getServletContext();
      pageContext.getServletConfig();
      // This session supplies the ticket and the user read below.
      session = pageContext.getSession();
      out = pageContext.getOut();

      // The doctype is written before any lookup. If a lookup fails, the catch at the end clears it
      // before the error page is shown.
      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
      out.write("\n\n");
      out.write("\n");

  // The same locale goes to the bundle tag and to the direct bundle lookup, so labels rendered by
  // tags and labels fetched in code come from the same localized bundle.
  Locale userLocale = DallenixLocale.getLocale();

      out.write("\n");
      // register the package resource bundle for the message tags below
      BundleTag _jspx_th_bundle_0 = new BundleTag();
      _jspx_th_bundle_0.setPageContext(pageContext);
      _jspx_th_bundle_0.setParent(null);
      _jspx_th_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.package");
      _jspx_th_bundle_0.setLocale(userLocale);
      // BundleTag runs only its start and end steps. A body-buffering return would be invalid for
      // it, so that case becomes a JspTagException. If doEndTag returns SKIP_PAGE, the page stops,
      // and the finally block still releases the handler.
      try {
        if (_jspx_th_bundle_0.doStartTag() == BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        if (_jspx_th_bundle_0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_bundle_0.release();
      }
      out.write("\n\n");

  // This uses the same base name and locale as the bundle tag. It serves the labels chosen in Java
  // code below, namely statusMsg and the bar phase texts.
  ResourceBundle labelBundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.package", userLocale);

      out.write("\n\n");
      out.write("\n");

  // Focus is on for any present value other than "0". For example, "1" or "yes" gives true, while
  // "0" or no parameter gives false. It only adds a self.focus() call to the body's load handler.
  String focusParam = BaseServlet.getParameter(request, "focus");
  boolean focus = focusParam != null && !focusParam.equals("0");
  // A non-numeric package value makes parseLong throw. The outer catch then sends the request to
  // the error page, because only ZCILException type 30 is recovered in the inner catch.
  long id = Long.parseLong(BaseServlet.getParameter(request, "package"));
  PackagePK packagePK = new PackagePK(id);
  // The ticket goes into createRequests. The user is checked first to decide whether the session
  // still has an identity.
  long ticket = BaseServlet.getTicket(session);
  UserPK user = BaseServlet.getUserPK(session);

  PackageStatus status = null;
  boolean sessionInactive = false;

  try {
    // The user counts as absent only when both account name and login are empty. The type 30
    // exception thrown here is caught just below, which sets sessionInactive and skips the
    // back-end call entirely.
    if ( user.getAccountName().equals("") && user.getLogin().equals("") ) {
      throw new ZCILException(30,
                              null);  }
    else {
      // One batch holds one request. The request name is used again as the key that reads its
      // response back out of the submitted batch.
      Requests requests = BaseServlet.createRequests(ticket);
      try {
        Request getPackage = new Request("get-package-data-status", "get-package-data-status");
        getPackage.addArg(packagePK);
        requests.addRequest(getPackage);
        // The result must be a PackageDataStatus. Any other type fails the cast and takes the
        // log-and-rethrow path.
        status = ((PackageDataStatus)BaseServlet.submitRequests(requests,true).getResponse("get-package-data-status").getResult()).getStatus(); } catch (BadZCILSyntaxException ex) {
        // Syntax errors are wrapped with type 32. Since that is not 30, they take the
        // log-and-rethrow path below.
        throw new ZCILException(32,
                                ex.getMessage()); }
    } }
  catch (Exception ex) {
    // Only ZCILException type 30 is recovered, and it renders the session-timed-out page. Any
    // other exception, including a null user or a failed cast of the result, prints its stack
    // trace and is rethrown to the page-level handler, which clears the doctype and shows the
    // error page.
    if (ex instanceof ZCILException &&
        ((ZCILException)ex).getError().getType() == 30) {
      sessionInactive = true; }
    else {
      ex.printStackTrace();
      throw ex; } }

  //determine page refresh URL
  String refreshURL = "ShowPackageStatus.jsp?package=" + id;
  // statusMsg becomes both the page title and the heading. timedRefresh chooses between the
  // refreshing progress page and the static detail page.
  String statusMsg = "";
  boolean timedRefresh = false;
  // Each status code selects a label key, and codes 1, 3 and 5 also turn on the refreshing page.
  // When status is null, none of this runs, and statusMsg stays empty until the session check
  // below.
  if ( status != null ) {
    switch ( status.getStatus() ) {
    case 4:
      statusMsg = labelBundle.getString("STATUS_ERROR");
      break;
    case 3:
      statusMsg = labelBundle.getString("STATUS_UNLOADING");
      timedRefresh = true;
      break;
    case 2:
      // Status 2 covers two different pages. With sub-status 6 it shows CURRENTLY_LOADING and
      // keeps refreshing. With any other sub-status it shows LOADED on the static page.
      if ( status.getSubStatus() == 6 ) {
        statusMsg = labelBundle.getString("CURRENTLY_LOADING");
        timedRefresh = true; }
      else {
        statusMsg = labelBundle.getString("LOADED"); }
      break;
    case 1:
      statusMsg = labelBundle.getString("STATUS_LOADING");
      timedRefresh = true;
      break;
    case 5:
      statusMsg = labelBundle.getString("STATUS_BUSY");
      timedRefresh = true;
      break;
    case 0:
      statusMsg = labelBundle.getString("NO_FILES");
      break;
    // Any code outside 0 to 5 gets the UNKNOWN_STATE label and a static page. That static page
    // also shows the raw status info.
    default:
      statusMsg = labelBundle.getString("UNKNOWN_STATE");
    } }
  // A timed-out session leaves status null, so the switch above was skipped. This sets the
  // timed-out label, and because timedRefresh stays false the static page is drawn.
  if ( sessionInactive ) {
    statusMsg = labelBundle.getString("SESSION_TIMED_OUT"); }

  //get substatus information
  String message1 = "";
  // message1 labels the lower phase bar, and message2 holds the percentage or info text for the
  // upper bar. step1 and step2 are the pixel widths of the filled part of each bar. All four keep
  // these initial values when the page does not refresh.
  String message2 = "";
  int step1 = 0;
  int step2 = 0;

  // timedRefresh is only set inside the status != null block, so status can be dereferenced safely
  // inside this block.
  if ( timedRefresh ) {
    // There are four phases. Sub-statuses 1, 2, 3 and 6 map to steps 1 to 4, so the phase bar
    // fills a quarter more at each phase.
    int steps = 4;
    int step = 0;
    double percent = 0;
    switch ( status.getSubStatus() ) {
    case 1:
      message1 = labelBundle.getString("PACKAGE_MOUNTING");
      step = 1;
      break;
    case 2:
    case 3:
      if ( status.getSubStatus() == 2 ) {
        message1 = labelBundle.getString("PACKAGE_TRANSFERRING");
        step = 2; }
      else {
        message1 = labelBundle.getString("PACKAGE_EXTRACTING");
        step = 3; }
      // Only the first character is checked. Info such as "37" parses to 37, giving message2 "37%"
      // and percent 0.37. Info such as "12abc" passes the check but makes parseInt throw, and the
      // page-level handler then shows the error page.
      if ( status.getStatusInfo() != null && status.getStatusInfo().length() > 0 &&
           Character.isDigit(status.getStatusInfo().charAt(0)) ) {
        //we get a percent value also
        int pValue = Integer.parseInt(status.getStatusInfo());
        // A float divided by a double yields a double. For example, 37 becomes 0.37.
        percent = (float) pValue / 100.0;
        message2 = pValue + "%"; }
      else { //error message or anything
        // Non-numeric info is escaped before it goes into the HTML. A null result becomes "" and
        // then &nbsp; below.
        message2 = escapeHtml(status.getStatusInfo());
        if ( message2 == null ) {  //just in case
          message2 = ""; } }
      break;
    case 6:
      message1 = labelBundle.getString("PACKAGE_UPDATE_CONF");
      step = 4;
      break;
    // Any other sub-status leaves step and percent at 0 and both labels empty. The result is two
    // unfilled bars whose labels become &nbsp; below.
    default:
    } //end switch
    // An empty label is replaced with &nbsp; so each bar cell always holds content.
    if ( message1.equals("") ) {
      message1 = "&nbsp;"; }
    if ( message2.equals("") ) {
      message2 = "&nbsp;"; }

    // The casts truncate toward zero. Step 3 of 4 gives 3 / 4 * 400 = 300 pixels. A percent of
    // 0.37 gives 0.37 * 400 = 148 pixels for the upper bar.
    step1 = (int)((double)step / (double)steps * (double)statusBarWidth);
    step2 = (int)(percent * (double)statusBarWidth);
  }

  // The pattern gives year.month.day, the literal word at, 24-hour time, and a zone name. It uses
  // the server JVM's default time zone and locale, not the user's locale.
  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss z");

  String lastTimeUpdate = "";
  if ( status != null ) {
    // The status time is read as milliseconds since the epoch. Without a status, as in the
    // timed-out case, the current server time is shown instead.
    lastTimeUpdate = dateFormat.format(new Date(status.getStatusTime())); }
  else {
    lastTimeUpdate = dateFormat.format(new Date()); }

  out.write("\n<html>\n<head>\n<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n\n");

  if (timedRefresh) {

      // The CSS stacks two layers per bar at the same position. The low layer is visible and the
      // high layer starts hidden. drawStatusBars finds the high layers with whichever DOM lookup
      // the browser supports, clips them to the computed widths, and then makes them visible.
      out.write("\n<style type=\"text/css\">\n  DIV.statusBarTop  { position: relative; }\n  DIV.statusBarLow  { position: absolute;\n                      top: 0px;\n                      left: 0px;\n                      visibility: inherit }\n  DIV.statusBarHigh { position: absolute;\n                      top: 0px;\n                      left: 0px;\n                      visibility:  hidden }\n  h3                { font-size: 16px;\n                      font-family: Tahoma, Arial, Helvetica, Verdana;\n                      color: #003399; }\n  body {  background-image: url(graphics/smsback.gif); \n          background-repeat: repeat-y}\n</style>\n\n<script language=\"JavaScript\" type=\"text/javascript\">\n  function drawStatusBars() {\n    var majorDivStyle;\n    var minorDivStyle;\n  \n    if (document.getElementById) {\n      majorDivStyle = document.getElementById('majorHigh').style;\n      minorDivStyle = document.getElementById('minorHigh').style;\n    }\n    else if (document.all) {\n      majorDivStyle = document.all.item('majorHigh').style;\n      minorDivStyle = document.all.item('minorHigh').style;\n    }\n    else if (document.layers) {\n      majorDivStyle = document.layers['major'].document.layers['majorHigh'];\n      minorDivStyle = document.layers['minor'].document.layers['minorHigh'];\n    }\n  \n    if (document.getElementById || document.all) {\n      majorDivStyle.clip = 'rect(0 ");
      // CSS clip takes top, right, bottom and left, so rect(0 step1 30 0) shows the filled layer
      // from the left edge to step1 pixels. For example, 300 pixels are shown for phase 3.
      out.print(step1);
      out.write(" ");
      out.print(statusBarHeight);
      out.write(" 0)';\n      minorDivStyle.clip = 'rect(0 ");
      out.print(step2);
      out.write(" ");
      out.print(statusBarHeight);
      out.write(" 0)';\n    }\n    else if (document.all) {\n      majorDivStyle.clip = 'rect(0 ");
      out.print(step1);
      out.write(" ");
      out.print(statusBarHeight);
      out.write(" 0)';\n      minorDivStyle.clip = 'rect(0 ");
      out.print(step2);
      out.write(" ");
      out.print(statusBarHeight);
      // In the layers branch, the same rectangle is set one edge at a time as numbers instead of a
      // rect string.
      out.write(" 0)';\n    }\n    else if (document.layers) {\n      majorDivStyle.clip.left = 0;\n      majorDivStyle.clip.top = 0;\n      majorDivStyle.clip.right = ");
      out.print(step1);
      out.write(";\n      majorDivStyle.clip.bottom = ");
      out.print(statusBarHeight);
      out.write(";\n  \n      minorDivStyle.clip.left = 0;\n      minorDivStyle.clip.top = 0;\n      minorDivStyle.clip.right = ");
      out.print(step2);
      out.write(";\n      minorDivStyle.clip.bottom = ");
      out.print(statusBarHeight);
      // restoreSize puts the window back at a fixed position and size whenever it is resized. The
      // refresh reloads after five seconds using refreshURL, which carries only the package id, so
      // reloaded pages get focus false and never call self.focus().
      out.write(";\n    }\n  \n    majorDivStyle.visibility = 'visible';\n    minorDivStyle.visibility = 'visible';\n  }\n  \n  function restoreSize() {\n    window.moveTo(5, 25)\n    window.resizeTo(500, 230)\n  }\n</script>\n\n<META HTTP-EQUIV=\"Refresh\" CONTENT=\"5;URL=");
      out.print(refreshURL);
      out.write("\">\n");

  }
  else { //not refreshing

      // The static page has no bars or reload, so its script only keeps restoreSize, with a window
      // height of 225 instead of 230.
      out.write("\n\n<script Language=\"Javascript\">\n");
      out.write("\n  function restoreSize() {\n    window.moveTo(5, 25)\n    window.resizeTo(500, 225)\n  }\n</script>\n\n");

  }

      // statusMsg comes straight from the bundle or is empty, and it is printed without escaping.
      out.write("\n\n<title>");
      out.print(statusMsg);
      out.write("</title>\n</head>\n\n");

  if (timedRefresh) {

      // The bars are clipped only after the page has loaded, so the high layers exist when
      // drawStatusBars looks them up.
      out.write("\n\n<body onLoad=\"drawStatusBars()");
      out.print(focus ? "; self.focus();" : "");
      out.write("\" onresize=\"restoreSize()\" background=\"graphics/smsback.gif\">\n\t\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\n\t<tr>\n\t\t<td><img src=\"graphics/smsComp.gif\" width=\"80\" height=\"60\" alt=\"");
      // Each MessageTag writes the bundle text for its key into the page. If the tag asks for its
      // body, out is swapped for a BodyContent buffer and restored in the finally block, so later
      // writes go back to the page writer. The empty loop keeps calling doAfterBody while the tag
      // asks to evaluate again. The same sequence repeats for every message key below.
      MessageTag _jspx_th_message_0 = new MessageTag();
      _jspx_th_message_0.setPageContext(pageContext);
      _jspx_th_message_0.setParent(null);
      _jspx_th_message_0.setKey("BOOTING_UP");
      try {
        int _jspx_eval_message_0 = _jspx_th_message_0.doStartTag();
        if (_jspx_eval_message_0 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_0.doInitBody();
            while (_jspx_th_message_0.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_0.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_0.release();
      }
      // The heading cell repeats statusMsg next to the image whose alt text is BOOTING_UP.
      out.write("\"></td>\n\t\t<td align=\"center\" class=\"smsTextL\"><br>");
      out.print(statusMsg);
      out.write("</td>\n\t\t<td width=\"75\"><img src=\"graphics/spacer.gif\" width=\"75\" height=\"2\" alt=\"dniym\"></td>\n\t</tr>\n</table>\n<center>\n      <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr><td width=");
      out.print(statusBarWidth);
      out.write(" height=");
      out.print(statusBarHeight);
      // The upper bar shows message2, the percentage or info text, and fills to step2. Its low
      // layer is white with grey text and its high layer is grey with white text, so the clip edge
      // looks like a filled bar.
      out.write(" >\n          <div id=\"minor\" class=\"statusBarTop\">\n            <div id=\"minorLow\" class=\"statusBarLow\">\n              <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                <tr>\n                  <td bgcolor=\"black\" width=");
      out.print(statusBarWidth);
      out.write(" height=");
      out.print(statusBarHeight);
      out.write(">\n                    <table border=\"0\">\n                      <tr>\n                        <td bgcolor=\"white\" align=\"center\" valign=\"center\"\n                            width=");
      out.print(statusBarWidth - 2);
      out.write(" height=");
      out.print(statusBarHeight - 2);
      out.write(" >\n                          <b><font face=\"");
      out.print(fontFamily);
      out.write("\" color=\"");
      out.print(minColor);
      out.write("\">\n                            ");
      out.print(message2);
      out.write("</font></b>\n                        </td>\n                      </tr>\n                    </table>\n                  </td>\n                </tr>\n              </table>\n            </div>\n            <div id=\"minorHigh\" class=\"statusBarHigh\">\n              <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                <tr>\n                  <td bgcolor=\"black\" width=");
      out.print(statusBarWidth);
      out.write(" height=");
      out.print(statusBarHeight);
      out.write(">\n                    <table border=\"0\">\n                      <tr>\n                        <td bgcolor=\"");
      out.print(minColor);
      out.write("\" align=\"center\" valign=\"center\"\n                            width=");
      out.print(statusBarWidth - 2);
      out.write(" height=");
      out.print(statusBarHeight - 2);
      out.write(" >\n                          <b><font face=\"");
      out.print(fontFamily);
      out.write("\" color=\"white\">\n                            ");
      out.print(message2);
      out.write("</font></b>\n                        </td>\n                      </tr>\n                    </table>\n                  </td>\n                </tr>\n              </table>\n            </div>\n          </div>\n        </td></tr>\n        <tr><td><img src=\"graphics/spacer.gif\" width=\"1\" height=\"16\" alt=\"\"></td></tr>\n        <tr><td width=");
      out.print(statusBarWidth);
      out.write(" height=");
      out.print(statusBarHeight);
      // The lower bar shows message1, the phase label, and fills to step1. Its layer pair is built
      // like the upper bar's.
      out.write(" >\n          <div id=\"major\" class=\"statusBarTop\">\n            <div id=\"majorLow\" class=\"statusBarLow\">\n              <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                <tr>\n                  <td bgcolor=\"black\" width=");
      out.print(statusBarWidth);
      out.write(" height=");
      out.print(statusBarHeight);
      out.write(">\n                    <table border=\"0\">\n                      <tr>\n                        <td bgcolor=\"white\" align=\"center\" valign=\"center\"\n                            width=");
      out.print(statusBarWidth - 2);
      out.write(" height=");
      out.print(statusBarHeight - 2);
      out.write(" >\n                          <b><font face=\"");
      out.print(fontFamily);
      out.write("\" color=\"");
      out.print(majColor);
      out.write("\" >\n                            ");
      out.print(message1);
      out.write("</font></b>\n                        </td>\n                      </tr>\n                    </table>\n                  </td>\n                </tr>\n              </table>\n            </div>\n            <div id=\"majorHigh\" class=\"statusBarHigh\">\n              <table border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n                <tr>\n                  <td bgcolor=\"black\" width=");
      out.print(statusBarWidth);
      out.write(" height=");
      out.print(statusBarHeight);
      out.write(">\n                    <table border=\"0\">\n                      <tr>\n                        <td bgcolor=\"");
      out.print(majColor);
      out.write("\" align=\"center\" valign=\"center\"\n                            width=");
      out.print(statusBarWidth - 2);
      out.write(" height=");
      out.print(statusBarHeight - 2);
      out.write(" >\n                          <b><font face=\"");
      out.print(fontFamily);
      out.write("\" color=\"white\">\n                            ");
      out.print(message1);
      // The last update time is the back end's status time, formatted with the pattern above.
      out.write("</font></b>\n                        </td>\n                      </tr>\n                    </table>\n                  </td>\n                </tr>\n              </table>\n            </div>\n          </div>\n        </td></tr>\n      </table> \t\t\n      <p>\n      <div class=\"smsTextS\">");
      MessageTag _jspx_th_message_1 = new MessageTag();
      _jspx_th_message_1.setPageContext(pageContext);
      _jspx_th_message_1.setParent(null);
      _jspx_th_message_1.setKey("LAST_UPDATED");
      try {
        int _jspx_eval_message_1 = _jspx_th_message_1.doStartTag();
        if (_jspx_eval_message_1 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_1.doInitBody();
            while (_jspx_th_message_1.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_1.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_1.release();
      }
      out.write(": ");
      out.print(lastTimeUpdate);
      // This link reloads the page immediately with the same refreshURL the meta refresh uses.
      out.write("</div>\n      <p>\n        <a href=\"");
      out.print(refreshURL);
      out.write("\">");
      MessageTag _jspx_th_message_2 = new MessageTag();
      _jspx_th_message_2.setPageContext(pageContext);
      _jspx_th_message_2.setParent(null);
      _jspx_th_message_2.setKey("REFRESH");
      try {
        int _jspx_eval_message_2 = _jspx_th_message_2.doStartTag();
        if (_jspx_eval_message_2 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_2.doInitBody();
            while (_jspx_th_message_2.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_2.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_2.release();
      }
      out.write("</a>\n  </center>\n");

  }
  else { //not refreshing

      // The static page requests focus only through its onload attribute, and only when the focus
      // parameter asked for it.
      out.write("\n\n<body onresize=\"restoreSize()\" background=\"graphics/smsback.gif\" ");
      out.print(focus ? "onload=\"self.focus()\"" : "");
      out.write(" >\n\n<table width=\"100%\" cellpadding=\"0\" cellspacing=\"0\">\n\t<tr>\n\t\t<td width=\"20%\"><img src=\"graphics/smsComp.gif\" width=\"80\" height=\"60\" alt=\"");
      MessageTag _jspx_th_message_3 = new MessageTag();
      _jspx_th_message_3.setPageContext(pageContext);
      _jspx_th_message_3.setParent(null);
      _jspx_th_message_3.setKey("BOOTING_UP");
      try {
        int _jspx_eval_message_3 = _jspx_th_message_3.doStartTag();
        if (_jspx_eval_message_3 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_3 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_3 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_3.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_3.doInitBody();
            while (_jspx_th_message_3.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_3 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_3.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_3.release();
      }
      out.write("\"></td>\n");
 if ( sessionInactive ) {
  
      out.write("\n\t\t<td width=\"80%\" align=\"left\" class=\"smsTextL\">");
      out.print(statusMsg);
      out.write("</td>\n");
 }
 else {
  
      out.write("\n\t\t<td width=\"80%\" align=\"left\" class=\"smsTextL\">");
      out.print(statusMsg);
      out.write("</td>\n");
 }
 
      // The second table holds the detail text. Exactly one branch of the chain below fills it,
      // chosen by status, with a null status handled first.
      out.write("\n\t</tr>\n</table>\n\n<table width=\"90%\" cellpadding=\"11\" cellspacing=\"0\">\n\t<tr>\n\t\t<td width=\"20%\">&nbsp;</td>\n\t\t<td width=\"80%\" align=\"left\" class=\"smsText\">\n");

  // This covers the inactive-session case. A null status from any other failure never reaches
  // here, because those paths go to the error page.
  if ( status == null ) {
    //session timed out
  
      out.write("\n");
      MessageTag _jspx_th_message_4 = new MessageTag();
      _jspx_th_message_4.setPageContext(pageContext);
      _jspx_th_message_4.setParent(null);
      _jspx_th_message_4.setKey("SESSION_INACTIVE");
      try {
        int _jspx_eval_message_4 = _jspx_th_message_4.doStartTag();
        if (_jspx_eval_message_4 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_4 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_4 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_4.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_4.doInitBody();
            while (_jspx_th_message_4.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_4 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_4.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_4.release();
      }
      out.write("\n");

  }
  else if ( status.getStatus() == 1 ) {
  
      out.write("\n");
      MessageTag _jspx_th_message_5 = new MessageTag();
      _jspx_th_message_5.setPageContext(pageContext);
      _jspx_th_message_5.setParent(null);
      _jspx_th_message_5.setKey("ERROR");
      try {
        int _jspx_eval_message_5 = _jspx_th_message_5.doStartTag();
        if (_jspx_eval_message_5 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_5 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_5 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_5.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_5.doInitBody();
            while (_jspx_th_message_5.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_5 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_5.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_5.release();
      }
      out.write("\n<br>\n");
      MessageTag _jspx_th_message_6 = new MessageTag();
      _jspx_th_message_6.setPageContext(pageContext);
      _jspx_th_message_6.setParent(null);
      _jspx_th_message_6.setKey("CURRENTLY_LOADED");
      try {
        int _jspx_eval_message_6 = _jspx_th_message_6.doStartTag();
        if (_jspx_eval_message_6 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_6 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_6 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_6.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_6.doInitBody();
            while (_jspx_th_message_6.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_6 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_6.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_6.release();
      }
      out.write("\n");

  }
  else if ( status.getStatus() == 3 ) {
  
      out.write("\n");
      MessageTag _jspx_th_message_7 = new MessageTag();
      _jspx_th_message_7.setPageContext(pageContext);
      _jspx_th_message_7.setParent(null);
      _jspx_th_message_7.setKey("ERROR");
      try {
        int _jspx_eval_message_7 = _jspx_th_message_7.doStartTag();
        if (_jspx_eval_message_7 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_7 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_7 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_7.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_7.doInitBody();
            while (_jspx_th_message_7.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_7 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_7.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_7.release();
      }
      out.write("\n<br>\n");
      MessageTag _jspx_th_message_8 = new MessageTag();
      _jspx_th_message_8.setPageContext(pageContext);
      _jspx_th_message_8.setParent(null);
      _jspx_th_message_8.setKey("PACKAGE_STATUS_UNLOADING");
      try {
        int _jspx_eval_message_8 = _jspx_th_message_8.doStartTag();
        if (_jspx_eval_message_8 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_8 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_8 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_8.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_8.doInitBody();
            while (_jspx_th_message_8.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_8 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_8.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_8.release();
      }
      out.write("\n\n");

  }
  else if ( status.getStatus () == 5 ) {
  
      out.write("\n\n");
      MessageTag _jspx_th_message_9 = new MessageTag();
      _jspx_th_message_9.setPageContext(pageContext);
      _jspx_th_message_9.setParent(null);
      _jspx_th_message_9.setKey("ERROR");
      try {
        int _jspx_eval_message_9 = _jspx_th_message_9.doStartTag();
        if (_jspx_eval_message_9 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_9 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_9 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_9.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_9.doInitBody();
            while (_jspx_th_message_9.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_9 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_9.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_9.release();
      }
      out.write("\n<br>\n");
      MessageTag _jspx_th_message_10 = new MessageTag();
      _jspx_th_message_10.setPageContext(pageContext);
      _jspx_th_message_10.setParent(null);
      _jspx_th_message_10.setKey("PACKAGE_STATUS_BUSY");
      try {
        int _jspx_eval_message_10 = _jspx_th_message_10.doStartTag();
        if (_jspx_eval_message_10 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_10 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_10 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_10.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_10.doInitBody();
            while (_jspx_th_message_10.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_10 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_10.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_10.release();
      }
      out.write("\n\n");

   }
   else if ( status.getStatus() == 4 ) {
  
      if ( sessionInactive ) {
      out.write("\n");
      MessageTag _jspx_th_message_11 = new MessageTag();
      _jspx_th_message_11.setPageContext(pageContext);
      _jspx_th_message_11.setParent(null);
      _jspx_th_message_11.setKey("SESSION_INACTIVE");
      try {
        int _jspx_eval_message_11 = _jspx_th_message_11.doStartTag();
        if (_jspx_eval_message_11 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_11 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_11 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_11.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_11.doInitBody();
            while (_jspx_th_message_11.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_11 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_11.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_11.release();
      }
      out.write("\n");

     }
     else {
      // For status 4, sub-status 8 takes its detail from the UPLOADED_ZIP label. Any other
      // sub-status shows the back end's status info, escaped.
      String info = "";
      if ( status.getSubStatus() == 8 ) {
        //return invalid archive
        info = labelBundle.getString("UPLOADED_ZIP");
// The chosen detail text is written to standard error as well as to the page.
System.err.println(info);
      }
      else {
        // When the status info is null, escapeHtml returns null, and printing it writes the text
        // null into the page.
        info = escapeHtml(status.getStatusInfo());
System.err.println(info);
      }
     
      out.write("\n");
      MessageTag _jspx_th_message_12 = new MessageTag();
      _jspx_th_message_12.setPageContext(pageContext);
      _jspx_th_message_12.setParent(null);
      _jspx_th_message_12.setKey("PACKAGE_INVALID_ARCHIVE");
      try {
        int _jspx_eval_message_12 = _jspx_th_message_12.doStartTag();
        if (_jspx_eval_message_12 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_12 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_12 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_12.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_12.doInitBody();
            while (_jspx_th_message_12.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_12 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_12.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_12.release();
      }
      // The detail text follows the PACKAGE_INVALID_ARCHIVE message in its own paragraph.
      out.write("\n<p>\n");
      out.print(info);
      out.write("\n<p>\n\n");

       }
   }
   else if ( status.getStatus() == 0 ) {
  
      // Status 0 reaches this static page with the STATUS_NO_FILES message.
      out.write("\n");
      MessageTag _jspx_th_message_13 = new MessageTag();
      _jspx_th_message_13.setPageContext(pageContext);
      _jspx_th_message_13.setParent(null);
      _jspx_th_message_13.setKey("STATUS_NO_FILES");
      try {
        int _jspx_eval_message_13 = _jspx_th_message_13.doStartTag();
        if (_jspx_eval_message_13 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_13 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_13 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_13.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_13.doInitBody();
            while (_jspx_th_message_13.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_13 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_13.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_13.release();
      }
      out.write("\n");

   }
   else if ( status.getStatus() == 2 ) {
  
      // Status 2 only reaches this branch when its sub-status is not 6, since sub-status 6 sends
      // it to the refreshing page.
      out.write("\n");
      MessageTag _jspx_th_message_14 = new MessageTag();
      _jspx_th_message_14.setPageContext(pageContext);
      _jspx_th_message_14.setParent(null);
      _jspx_th_message_14.setKey("PACKAGE_LOADED");
      try {
        int _jspx_eval_message_14 = _jspx_th_message_14.doStartTag();
        if (_jspx_eval_message_14 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_14 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_14 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_14.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_14.doInitBody();
            while (_jspx_th_message_14.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_14 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_14.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_14.release();
      }
      out.write("\n");

   }
   else { //unknown status
      
      // Codes outside 0 to 5 show UNKNOWN_STATUS here, while the title used UNKNOWN_STATE. The
      // escaped status info follows in parentheses, and a null info prints as null.
      out.write("\n");
      MessageTag _jspx_th_message_15 = new MessageTag();
      _jspx_th_message_15.setPageContext(pageContext);
      _jspx_th_message_15.setParent(null);
      _jspx_th_message_15.setKey("UNKNOWN_STATUS");
      try {
        int _jspx_eval_message_15 = _jspx_th_message_15.doStartTag();
        if (_jspx_eval_message_15 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_15 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_15 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_15.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_15.doInitBody();
            while (_jspx_th_message_15.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_15 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_15.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_15.release();
      }
      out.write(" (");
      out.print(escapeHtml(status.getStatusInfo()));
      out.write(")\n");

   }

  // Sub-status 5 adds the EXPORT_PACKAGE line under whichever detail message was shown. The status
  // null check keeps the timed-out page from reading a sub-status.
  if ( status != null && status.getSubStatus() == 5 ) {
  
      out.write("\n<br>\n");
      MessageTag _jspx_th_message_16 = new MessageTag();
      _jspx_th_message_16.setPageContext(pageContext);
      _jspx_th_message_16.setParent(null);
      _jspx_th_message_16.setKey("EXPORT_PACKAGE");
      try {
        int _jspx_eval_message_16 = _jspx_th_message_16.doStartTag();
        if (_jspx_eval_message_16 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_16 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_16 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_16.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_16.doInitBody();
            while (_jspx_th_message_16.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_16 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_16.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_16.release();
      }
      out.write("\n");

  }

      // On the timed-out page this shows the current server time, because there is no status time.
      out.write("\n <p>\n <div class=\"smsTextS\">");
      MessageTag _jspx_th_message_17 = new MessageTag();
      _jspx_th_message_17.setPageContext(pageContext);
      _jspx_th_message_17.setParent(null);
      _jspx_th_message_17.setKey("LAST_UPDATED");
      try {
        int _jspx_eval_message_17 = _jspx_th_message_17.doStartTag();
        if (_jspx_eval_message_17 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_17 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_17 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_17.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_17.doInitBody();
            while (_jspx_th_message_17.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_17 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_17.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_17.release();
      }
      out.write(": ");
      out.print(lastTimeUpdate);
      // The button only closes the window and submits nothing, and its label comes from the
      // bundle.
      out.write("</div>\n <p>\n <center>\n <form>\n <input type=\"button\" name=\"ok\" value=\"");
      MessageTag _jspx_th_message_18 = new MessageTag();
      _jspx_th_message_18.setPageContext(pageContext);
      _jspx_th_message_18.setParent(null);
      _jspx_th_message_18.setKey("CLOSE_WINDOW");
      try {
        int _jspx_eval_message_18 = _jspx_th_message_18.doStartTag();
        if (_jspx_eval_message_18 == Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_message_18 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_message_18 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_message_18.setBodyContent((BodyContent) out);
            }
            _jspx_th_message_18.doInitBody();
            while (_jspx_th_message_18.doAfterBody() == BodyTag.EVAL_BODY_BUFFERED) {
            }
          } finally {
            if (_jspx_eval_message_18 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_message_18.doEndTag() == Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_message_18.release();
      }
      out.write("\" onClick=\"self.close();\">\n </form>\n </center>\n\t\t</td>\n\t</tr>\n</table>\n\n");

  } //end else of no refresh

      // These closing tags end the document for both the refreshing and the static variant.
      out.write("\n\t\n<p>&nbsp;</p>\n</body>\n</html>\n\n");
    } catch (Exception ex) {
      // Buffered output, including the doctype written early, is discarded so the error page does
      // not follow partial markup. handlePageException then passes the exception on to
      // ErrorPage.jsp.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      // This runs on every path, including the early returns after SKIP_PAGE: the remaining output
      // is flushed and the page context is handed back to the factory.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
