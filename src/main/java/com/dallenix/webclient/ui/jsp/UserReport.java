/*
 * Renders an HTML user report page. It picks the locale and user resource bundle, may hand the
 * request off to a progress page, and then builds view form data from the user session and request
 * using this class's fixed view settings. That data and the page settings are stored as request
 * attributes, the page head is written, and DataView.jsp is included to draw the table. Errors
 * from view setup go to a dedicated handler, other exceptions go to page-exception handling, and
 * the output is always flushed and the page context released.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.zcil.elements.ViewLayoutPK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

public class UserReport extends HttpJspBase {

  /**
   * Preference id and version passed, with the user session, to initViewPage.
   */
  static final String PREFS_ID = "UserReport";
  static final int PREFS_VERSION = 4;

  // view definition
  static final long VIEW_ID = 12L;

  /**
   * Default column ids, comma separated, covering the twelve ids 12001 through 12012.
   */
  static final String DEFAULT_COLS = "12001,12002,12003,12004,12005,12006,12007,12008,12009,12010,"+
                                     "12011,12012";

  /**
   * Column id passed to initViewPage as the default sort column.
   */
  static final int DEFAULT_SORT = 12001;
  /**
   * Empty strings are passed to initViewPage for both the mandatory and checkbox columns.
   */
  static final String MANDATORY_COLS = "";
  static final String CHECKBOX_COL = "";
  /**
   * Exposed to the request as the defEditColumn attribute.
   */
  static final String DEFAULT_EDIT_COLUMN = "12003";

  /**
   * Static, so once it is set, _jspx_init is skipped for later requests on every instance.
   */
  static private boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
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
      response.setContentType("text/html; charset=UTF-8");
      // Arguments are the error page, session participation, an 8192-byte buffer and auto-flush.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
      out.write("\n");

      // i18n support
      Locale locale = DallenixLocale.getLocale();
      out.write("\n");

      // specify the resource bundle to use
      ResourceBundle resources = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.user", locale);
      out.write("\n");
      out.write("\n");

// When this returns true, the method stops without writing the page body.
if(BaseServlet.forwardToProgressPage(application, request, response, "UserReport.jsp")) return;

      // verify user session and retrieve current user session information
      UserSession userSession = BaseServlet.getUserSession(session);

      ViewFormData viewFormData = null;
      // On a ZCILException, the handler receives this page's name and rendering stops, so only the
      // doctype has been written.
      try {
         viewFormData = DataTableUtil.initViewPage(
            userSession, 
            request, 
            PREFS_ID,
            PREFS_VERSION,
            VIEW_ID,
            DEFAULT_COLS,
            MANDATORY_COLS,
            CHECKBOX_COL,
            DEFAULT_SORT,
            "");
      } catch(ZCILException zcilException) {
        BaseServlet.handleZCILException(application, request, response, 
                                        zcilException, "UserReport.jsp");
        return;
      }

      // Layout key taken from the savable layout data, published alongside the form data.
      ViewLayoutPK viewLayoutPK = viewFormData.getSavableViewLayoutData().getPK();

      // Attributes are set before the include so the included page, which shares this request, can
      // read them.
      request.setAttribute("viewFormData", viewFormData);
      request.setAttribute("viewLayoutPK", viewLayoutPK);

      request.setAttribute("formAction", "UserActionServlet");
      request.setAttribute("defEditColumn", DEFAULT_EDIT_COLUMN);
      request.setAttribute("returnPage", "UserReport.jsp");
      request.setAttribute("tableTitle", resources.getString("user.REPORT_TITLE"));

      // The returned outputter is not kept.
      viewFormData.getViewHTMLOutputter(request);
      out.write("\n\n<html>\n<head>\n  <!-- Make sure that this page is not cached -->\n  <meta WEB-INF/i18n.tld\">\n  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n  <title></title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n  <script language=\"Javascript\" src=\"FormMethods.js\"></script>\n  <script language=\"Javascript\" src=\"ViewMethods.js\"></script>\n</head>\n");

      // render the data table
      pageContext.include(new StringBuffer("DataView.jsp").append("").toString());
      out.write("\n</html>\n");
    } catch (Exception e) {
      // Discards buffered partial output before page-exception handling takes over.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(e);
    } finally {
      if (out != null) out.flush();
      // Runs in finally, so the page context is released on success, early return and failure.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
