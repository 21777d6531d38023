/*
 * Builds the HTML image snapshot report for one request. It sets up the page context and writer
 * and loads the snapshot message bundle for the application locale. Unless BaseServlet forwards to
 * the progress page, it gets view data from DataTableUtil.initViewPage using the static settings
 * below, stores that data and some table settings as request attributes, writes the page head and
 * includes DataView.jsp for the rest. Any exception clears the buffered output and goes to the
 * page context, whose error page is ErrorPage.jsp.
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
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;

/**
 * This jsp page is mostly
 * generic and only needs to define a few static variables.
 */
public class ImageReport extends HttpJspBase
{
    /**
     * This value, PREFS_VERSION, VIEW_ID, DEFAULT_SORT and the column strings are read only in
     * _jspService, as arguments to DataTableUtil.initViewPage.
     */
    static final String PREFS_ID = "ImageReport";

    static final int PREFS_VERSION = 5;

    //This is the id of the view.
    static final long VIEW_ID = 5L;

    //These are the columns that will be shown if no preferences
    //exist.
    static final String DEFAULT_COLS = "5001,5002,5004,5006,5014,5015,5016,5007,5008,5009,5010,5011,5021,5022,5024,5023,5012,5013,5017";


    //This is the sort order for this table if no
    //sort order preferences exist.
    static final int DEFAULT_SORT     = 5001;

    //These are the columns that will always be showing
    //and that the user may not remove.
    static final String MANDATORY_COLS = "";

    //Define which column should be the checkbox column
    static final String CHECKBOX_COL = "";

    //Define the ImageSnapshot property to use for the edit column.
    static final String DEFAULT_EDIT_COLUMN = "5004";


    /**
     * Static, so it is shared by every instance of this page class; once set, later requests skip
     * the call to _jspx_init.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JasperException {}

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {
        PageContext _jspx_page_context = null;
        HttpSession session = null;
        ServletContext application = null;
        JspWriter out = null;

        JspFactory _jspx_factory = null;

        try {
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspx_factory = JspFactory.getDefaultFactory();
            response.setContentType("text/html; charset=UTF-8");
            // Asks for ErrorPage.jsp as the error page, a session, an 8192-character buffer and
            // auto-flush; the buffer lets the catch block discard partial output.
            _jspx_page_context = _jspx_factory.getPageContext(this, request, response,
            			"ErrorPage.jsp", true, 8192, true);
            application = _jspx_page_context.getServletContext();
            _jspx_page_context.getServletConfig();
            session = _jspx_page_context.getSession();
            out = _jspx_page_context.getOut();
    
            out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
    
            out.write("\n\n");
    
            out.write("\n");
            // Both bundle loads use the application-wide locale, not the request's.
            Locale defaultLocale = DallenixLocale.getLocale();
            out.write("\n");
    
    /////////////////////////////////
    //
    // Load the message resources bundle of this page
    // through the i18n bundle tag.
    //
    ////////////////////////////////
    
            BundleTag bundleTag = new BundleTag();
            // The tag is driven in container order: page context and parent, then attributes, then
            // doStartTag and doEndTag, then release.
            bundleTag.setPageContext(_jspx_page_context);
            bundleTag.setParent(null);
    
            bundleTag.setBaseName("com.dallenix.webclient.ui.resources.snapshot");
            bundleTag.setLocale(defaultLocale);
            try {
              int _jspx_eval_fmt_bundle_0 = bundleTag.doStartTag();
              if (_jspx_eval_fmt_bundle_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
              }
              // On SKIP_PAGE the method returns at once; the inner finally still releases the tag
              // and the outer finally still flushes and releases the page context.
              if (bundleTag.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
                return;
            } finally {
              bundleTag.release();
            }
    
            out.write("\n");
    		// Same base name and locale as the tag, held as a local so the Java code below can
    		// read the report.TITLE key.
    		ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.snapshot", defaultLocale);

            out.write("\n");
            out.write("\n");
    
    /////////////////////////////////////////////////////
    //NOTE:  This page may be forwarded to the progress
    //page instead of building the report.
    ////////////////////////////////////////////////////
                    if (!BaseServlet.forwardToProgressPage
                            (application, request, response, "ImageReport.jsp"))
                    {
    
            // The if above wraps everything down to the closing html tag, so nothing of the report
            // is written when forwardToProgressPage returns true.
            UserSession userData = BaseServlet.getUserSession( session );
    
            ViewFormData data = null;
    
            //////////////////////////////////
            //Initalize the form/database access
            //objects used to fetch data
            //////////////////////////////////
    
            try
            {
                // DEFAULT_EDIT_COLUMN is not passed here; it goes into the request instead.
                data = DataTableUtil.initViewPage
                                        ( userData,
                                          request,
                                          PREFS_ID,
                                          PREFS_VERSION,
                                          VIEW_ID,
                                          DEFAULT_COLS,
                                          MANDATORY_COLS,
                                          CHECKBOX_COL,
                                          DEFAULT_SORT,
                                          "" );
            }
            catch (ZCILException ePack)
            {
                BaseServlet.handleZCILException
                            (application, request, response, ePack, "ImageReport.jsp");
                // Returning keeps the code below, which reads data, from running when initViewPage
                // threw.
                return;
            }
            //Put some data in the request so
            //that the data view page can finish
            //building the data table.
    
            ViewLayoutPK savedViewDataPK
                = data.getSavableViewLayoutData().getPK();
    
            // These must be set before DataView.jsp is included, since the included page runs on
            // the same request; they last only for this request.
            request.setAttribute ("viewFormData", data);
            request.setAttribute ("viewLayoutPK", savedViewDataPK);
            request.setAttribute ("defEditColumn", DEFAULT_EDIT_COLUMN);
            request.setAttribute ("returnPage", "ImageReport.jsp");
            request.setAttribute ("formAction", "ImageActionServlet");
            request.setAttribute ("tableTitle",
                    bundle.getString ("report.TITLE") );
    
            ////////////////////////////////
            //Prepare the table outputter.
            ////////////////////////////////
            data.getViewHTMLOutputter (request);
    
            out.write("\n\n<html>\n");
            out.write("<head>\n");
            out.write("  <!-- Make sure that this page is not cached -->\n");
            out.write("  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n");
            out.write("  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n");
            out.write("  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n");
            out.write("  <title>Server Snapshots Report</title>\n");
            out.write("  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n");
            out.write("  <script language=\"Javascript\" src=\"FormMethods.js\"></script>\n");
            out.write("  <script language=\"Javascript\" src=\"ViewMethods.js\"></script>\n");
            out.write("</head>\n");
            // The built string is just DataView.jsp; its output goes into the same buffered writer
            // after the head and before the closing html tag.
            _jspx_page_context.include (new java.lang.StringBuffer()
                    .append("DataView.jsp")
                    .append("").toString());
            out.write("\n</html>\n");
        }
    	
            
        } catch (Exception t) {
            // Clearing drops the part of the page still in the buffer so the error page does not
            // follow half a report; output already auto-flushed cannot be taken back.
            if (out != null && out.getBufferSize() != 0)
              out.clearBuffer();
            if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
        } finally {
          // Runs on every exit path, including the early returns, so buffered output is sent and
          // the page context returned whenever they were obtained.
          if (out != null) out.flush();
          if (_jspx_factory != null) _jspx_factory.releasePageContext(_jspx_page_context);
        }
    }
}
