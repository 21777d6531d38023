/*
 * Renders the networks report page in the same sequence as the machine report. It differs in using
 * view 11, the network message bundle, a fixed filter on column 11001, SubnetsActionServlet as the
 * form action, and the localized report title also written as the HTML title. Locale and bundle
 * are resolved first, and BaseServlet may divert the request to a progress page.
 * DataTableUtil.initViewPage then builds the ViewFormData, whose data and display settings are
 * placed in request attributes for the included DataView.jsp. Other exceptions clear buffered
 * output and go to ErrorPage.jsp, and the finally block flushes and releases the page context.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.zcil.elements.ViewLayoutPK;
import com.dallenix.zcil.util.ZCILException;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;

public class NetworksReport extends org.apache.jasper.runtime.HttpJspBase {

  // Constants
  
  static final String   PREFS_ID = "Networks";
  static final int      PREFS_VERSION = 2;
  static final long     VIEW_ID = 11;
  /**
   * Ten comma-separated column ids. DEFAULT_SORT and DEFAULT_EDIT_COLUMN both name 11004, the
   * first entry.
   */
  static final String   DEFAULT_COLS = "11004,11005,11006,11007,11013,11014,11009,11001,11002,11011";
  static final int      DEFAULT_SORT = 11004;
  static final String   MANDATORY_COLS = "";
  String                CHECKBOX_COL = "";
  static final String   DEFAULT_EDIT_COLUMN = "11004";

  /**
   * Static flag, so the empty _jspx_init hook runs on the first request after class load and is
   * skipped on later ones.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws org.apache.jasper.JasperException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws java.io.IOException, ServletException {

    JspFactory _jspxFactory = null;
    javax.servlet.jsp.PageContext pageContext = null;
    HttpSession session     = null;
    ServletContext application = null;
    JspWriter out           = null;

    try {
    if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
    }
    _jspxFactory = JspFactory.getDefaultFactory();
    response.setContentType("text/html; charset=UTF-8");
    // ErrorPage.jsp receives uncaught exceptions. A session is required, and output uses an
    // 8192-byte buffer that auto-flushes.
    pageContext = _jspxFactory.getPageContext(this, request, response,
                        "ErrorPage.jsp", true, 8192, true);
    application = pageContext.getServletContext();
    pageContext.getServletConfig();
    session = pageContext.getSession();
    out = pageContext.getOut();

    out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
    out.write("\n\n");
    // ********************************
    // Location language management
    Locale      userLocale = DallenixLocale.getLocale();
    ResourceBundle system_messages;
    out.write("\n\n");

      // Both the table title and the HTML title are read from this bundle in the user's locale.
      system_messages   = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.network",userLocale);
      out.write("\n");
      out.write("\n");

      // When this returns true the request has been handed off and nothing more is rendered. The
      // finally block still runs.
      if (BaseServlet.forwardToProgressPage(application,request,response,"NetworksReport.jsp"))
        return;

      // *** Get Java Beans ***********************************
      BaseServlet.getParameter(request,"source");
      String returnPage = "NetworksReport.jsp";
      UserSession userSession = BaseServlet.getUserSession(session);
      ViewFormData  result = null;
      String networkName = "";
      int    start = 0;

      // Filter on column 11001 matching *management*
      String  filterString = "{" + 11001+"=5::"+"*management*"+";" +
                             "}";

      // The filter concatenates to the literal {11001=5::*management*;} and replaces the empty
      // filter that MachineReport passes to initViewPage.
      try {
        // ******************************************************************************
        //           I N I T      P A G E
        // ******************************************************************************
        result = DataTableUtil.initViewPage(userSession,request,PREFS_ID,PREFS_VERSION,
                                            VIEW_ID, DEFAULT_COLS,
                                            MANDATORY_COLS,filterString,
                                            DEFAULT_SORT,CHECKBOX_COL);
      } // end try
      catch (ZCILException zcilException) {
        // BaseServlet handles initViewPage's ZCILException with this page's name, then rendering
        // stops. The outer catch never sees it.
        BaseServlet.handleZCILException(application,request,response,zcilException,"NetworksReport.jsp");
        return;
      } // end try

        // A null result would throw here and reach the outer catch, which hands it to
        // ErrorPage.jsp.
        ViewLayoutPK newViewLayoutPK = result.getSavableViewLayoutData().getPK();
        java.util.Vector networkFilter  = new java.util.Vector();
        // Read once and used both as the tableTitle attribute and as the HTML title written below.
        String displayNetwork = system_messages.getString("network.REPORT");

        ////////////////////////////////////////////////////////////////////////
        //                D I S P L A Y
        ////////////////////////////////////////////////////////////////////////

        request.setAttribute("viewFormData",result);
        // Attributes are placed on the request before the include of DataView.jsp. The included
        // page shares this request, so they are visible there.
        request.setAttribute("viewLayoutPK",newViewLayoutPK);
        request.setAttribute("defEditColumn",DEFAULT_EDIT_COLUMN);
        request.setAttribute("formAction","SubnetsActionServlet");
        request.setAttribute("returnPage",returnPage);
        request.setAttribute("tableTitle",displayNetwork);
        result.getViewHTMLOutputter(request);

    out.write("\n\n<html>\n<head>\n  ");
    out.write("<!-- Make sure that this page is not cached -->");
    out.write("\n");
    out.write("  <meta WEB-INF/i18n.tld\">\n  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n  <title>");
    // Writes the localized network.REPORT text between the title tags.
    out.print(displayNetwork);
    out.write("</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n  <script language=\"Javascript\" src=\"FormMethods.js\">");
    out.write("</script>\n");
    out.write("  <script language=\"Javascript\" src=\"ViewMethods.js\">");
    out.write("</script>\n");
    out.write("  </script>\n");
    out.write("</head>\n");
    // DataView.jsp writes the table into the same buffered output, before the closing html tag.
    pageContext.include("DataView.jsp");
    out.write("\n</html>\n");

  } catch (Exception ex) {
    // Unflushed output is dropped so the error page starts from an empty buffer. This step is
    // skipped when the writer is unbuffered.
    if (out != null && out.getBufferSize() != 0) out.clearBuffer();
    if (pageContext != null) pageContext.handlePageException(ex);
  } finally {
      if (out != null) out.flush();
    // This also runs after the early returns, so the page context goes back to the factory
    // whenever one was obtained.
    if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
  }
}
}
