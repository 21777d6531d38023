/*
 * Renders the machine report page. It resolves the user's locale and the machines message bundle,
 * then lets BaseServlet divert the request to a progress page. Next it builds a ViewFormData for
 * view 10 through DataTableUtil.initViewPage, using this class's column, sort and preference
 * constants. That data and the display settings go into request attributes, and an HTML head is
 * written before DataView.jsp is included to draw the table. Any other exception clears the
 * buffered output and is handed to ErrorPage.jsp, and the finally block flushes and releases the
 * page context.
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

public class MachineReport extends org.apache.jasper.runtime.HttpJspBase {

  // Constants
  
  static final String   PREFS_ID = "MachineReport";
  static final int      PREFS_VERSION = 7;
  static final long     VIEW_ID = 10;
  /**
   * Comma-separated list of 17 column ids given to initViewPage as the default column set.
   * DEFAULT_SORT (10001) is its first entry and DEFAULT_EDIT_COLUMN (10004) its third.
   */
  static final String   DEFAULT_COLS = "10001,10002,10004,10016,10021,10005,10007,10009,10010,10011,10012,"+
                                       "10014,10013,10064,10063,10081,10080";
  static final int      DEFAULT_SORT = 10001;
  static final String   MANDATORY_COLS = "";
  static final String   CHECKBOX_COL = "";
  static final String   DEFAULT_EDIT_COLUMN = "10004";

  /**
   * Because the flag is static, the empty _jspx_init hook runs on the first request after the
   * class loads and is skipped afterward.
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
      // Set before any output is written so the response goes out as UTF-8 HTML.
      response.setContentType("text/html; charset=UTF-8");
      // Arguments: uncaught errors go to ErrorPage.jsp, a session is required, and output is
      // buffered in 8192 bytes with auto-flush when full.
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

      // The machine.REPORT key read below for the table title comes from this bundle in the user's
      // locale.
      system_messages   = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.machines",userLocale);
      out.write("\n");
      out.write("\n");

      // A true return means the request has been handed off, so rendering stops here. The finally
      // block still flushes and releases the context.
      if (BaseServlet.forwardToProgressPage(application,request,response,"MachineReport.jsp"))
        return;

      // *** Get Java Beans ***********************************
      UserSession           userSession = BaseServlet.getUserSession(session);
      ViewFormData          result = null;

      // The eighth argument is an empty literal in the position where NetworksReport passes its
      // filter expression.
      try {
        // ******************************************************************************
        //           I N I T      P A G E
        // ******************************************************************************
        result =
          DataTableUtil.initViewPage(userSession,
                                     request,
                                     PREFS_ID,
                                     PREFS_VERSION,
                                     VIEW_ID,
                                     DEFAULT_COLS,
                                     MANDATORY_COLS,
                                     "",
                                     DEFAULT_SORT,
                                     CHECKBOX_COL);
      } // end try
      catch (ZCILException zcilException) {
        // BaseServlet handles the exception with this page's name and rendering stops. Since it is
        // not rethrown, the outer catch and ErrorPage.jsp are not involved.
        BaseServlet.handleZCILException(application,request,response,zcilException,"MachineReport.jsp");
        return;
      } // end try

      // If initViewPage returned null, this call throws and the outer catch passes the exception
      // to ErrorPage.jsp.
      ViewLayoutPK  newViewLayoutPK = result.getSavableViewLayoutData().getPK();
      // These attributes are set before DataView.jsp is included. The include runs on this same
      // request, so they are visible there.
      request.setAttribute("viewFormData",result);
      request.setAttribute("viewLayoutPK",newViewLayoutPK);
      request.setAttribute("defEditColumn",DEFAULT_EDIT_COLUMN);
      request.setAttribute("returnPage","MachineReport.jsp");
      request.setAttribute("formAction","SubnetActionServlet");
      request.setAttribute("tableTitle",system_messages.getString("machine.REPORT"));
      result.getViewHTMLOutputter(request);

    out.write("\n\n<html>\n<head>\n  ");
    out.write("<!-- Make sure that this page is not cached -->");
    out.write("\n");
    out.write("  <meta WEB-INF/i18n.tld\">\n  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n  <title></title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n  <script language=\"Javascript\" src=\"FormMethods.js\">");
    out.write("</script>\n");
    out.write("  <script language=\"Javascript\" src=\"ViewMethods.js\">");
    out.write("</script>\n");
    out.write("</head>\n");
    // Table markup comes from DataView.jsp, included after the head so its output lands inside
    // this page's html element.
    pageContext.include("DataView.jsp");
    out.write("\n</html>\n");

    } catch (Exception ex) {
      // Unflushed output is discarded so the error page is not mixed with partial HTML. An
      // unbuffered writer has nothing to clear.
      if (out != null && out.getBufferSize() != 0) out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      if (out != null) out.flush();
      // This also runs after the early returns above, so the page context goes back to the factory
      // once one was obtained.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
