/*
 * Renders the subnet asset list page: it sets up the locale and message bundle, resolves the
 * stored table view for this page, and builds a menu of table actions based on the user's
 * permission to modify network assets and on the "source" request parameter. The view data,
 * actions, form target and title are placed in request attributes. The page then writes an HTML
 * head with a client-side validate() script and includes DataView.jsp, which reads those
 * attributes while drawing the table. Any exception is cleared from the buffer and passed to the
 * page context, whose error page is ErrorPage.jsp.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.table.DataTableAction;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.zcil.elements.ViewLayoutPK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

/**
 * Servlet form of a JSP page; the container calls _jspService once per request, and all
 * per-request state lives in its local variables.
 */
public class SubnetAssets extends HttpJspBase {


    /**
     * Passed together to DataTableUtil.initViewPage as the identifier and version of this page's
     * saved view preferences.
     */
    static final String PREFS_ID   = "SubnetAssets";
    static final int PREFS_VERSION = 3;
    /**
     * View id handed to initViewPage; the column ids in the constants below all sit in the 9000
     * range.
     */
    static final long VIEW_ID = 9;
    /**
     * Comma-separated column ids shown when no saved layout applies, passed as the default-columns
     * argument of initViewPage.
     */
    static final String DEFAULT_COLS = "9001,9002,9003,9005";
    /**
     * Default sort column; 9002 is one of the default columns in DEFAULT_COLS.
     */
    static final int DEFAULT_SORT = 9002;
    /**
     * Empty string, so initViewPage receives no mandatory column ids.
     */
    static final String MANDATORY_COLS = "";
    /**
     * Last argument of initViewPage; it names column 9002, the same id as DEFAULT_SORT.
     */
    static final String CHECKBOX_COL = "9002:0";
    /**
     * Exposed to the included page as the "defEditColumn" request attribute; 9001 is the first id
     * in DEFAULT_COLS.
     */
    static final String DEFAULT_EDIT_COLUMN = "9001";


    /**
     * Static, so one flag is shared by every instance of this page; it is set true right after the
     * first _jspx_init call.
     */
    private static boolean _jspx_inited = false;

    /**
     * Request steps run in a fixed order: page context setup, locale and bundle, progress-page
     * check, view initialisation, action list, request attributes, HTML head with script, then the
     * DataView.jsp include. Each early return inside the try still reaches the finally block that
     * flushes and releases the page context.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
    {
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        JspWriter out = null;
        Object page = this;


        try {
            // Runs the init hook only on the first request seen by this class.
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            response.setContentType("text/html; charset=UTF-8");
            // Arguments: error page ErrorPage.jsp, session required, an 8192-byte output buffer
            // and autoflush enabled.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "ErrorPage.jsp", true, 8192, true);
            application = pageContext.getServletContext();
            // Return value is discarded; the call has no effect on the rest of the page.
            pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();

            out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
            out.write("\n\n");
            out.write('\n');
 // One locale drives both the bundle tag below and the ResourceBundle used in Java code, so tag
 // text and action labels match.
 Locale currentLocale = DallenixLocale.getLocale();
            out.write('\n');
            //  i18n:bundle
            org.apache.taglibs.i18n.BundleTag _jspx_th_i18n_bundle_0 = new org.apache.taglibs.i18n.BundleTag();
            _jspx_th_i18n_bundle_0.setPageContext(pageContext);
            _jspx_th_i18n_bundle_0.setParent(null);
            _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.network");
            _jspx_th_i18n_bundle_0.setLocale(currentLocale);
            try {
                // This tag has no body support, so a body-evaluation result from doStartTag is
                // treated as an error.
                if (_jspx_th_i18n_bundle_0.doStartTag() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
                    throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                }
                // SKIP_PAGE ends the page here; the finally blocks still release the tag, flush
                // output and release the page context.
                if (_jspx_th_i18n_bundle_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_i18n_bundle_0.release();
            }
            out.write("\n\n");
 // Same base name and locale as the bundle tag, looked up for Java-side strings: action labels and
 // the table title.
 ResourceBundle messages = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.network", currentLocale); 
            out.write("\n");
            out.write('\n');
 
        // A true result means the helper has already answered this request, so nothing more may be
        // written.
        if(BaseServlet.forwardToProgressPage(application, request, response, "SubnetAssets.jsp"))
        {
            return;
        }
        // Defaulting to an empty string lets indexOf below run without a null check; an empty
        // source takes the non-wizard branch.
        String source = request.getParameter("source");
        if(source == null)
        {
            source = "";
        }
        
        UserSession userSession = BaseServlet.getUserSession(session);
        ViewFormData viewFormData = null;
        try
        {
            // Builds the view data from the session's saved preferences and the constants above;
            // the empty string argument is passed as is.
            viewFormData = DataTableUtil.initViewPage(userSession, request, PREFS_ID, PREFS_VERSION, VIEW_ID, DEFAULT_COLS, MANDATORY_COLS, "", DEFAULT_SORT, CHECKBOX_COL);
        }
        catch(ZCILException e)
        {
            // The handler writes the response for the failure; returning matters because
            // viewFormData is still null and would fail at the next statement.
            BaseServlet.handleZCILException(application, request, response, e, "SubnetAssets.jsp");
            return;
        }
        
        ViewLayoutPK viewLayoutPK = viewFormData.getSavableViewLayoutData().getPK();
        // Actions are appended in a fixed order; without modify permission it stays empty but is
        // still set as a request attribute.
        Vector actions = new Vector();
        
        if (userSession.canModifyNetworkAssets())
        {
            // Any source containing "Wizard" gets only the accept action; for example
            // "NetworkWizard" yields one action, while "" yields add, edit, delete, block and
            // accept.
            if (source.indexOf("Wizard") != -1)
            {
                actions.add(new DataTableAction("accept",
                        messages.getString("vlan.ACCEPT_VLAN_ASSET")));                
            }
            else
            {
                actions.add(new DataTableAction("add",
                        messages.getString("vlan.ADD_VLAN")));
                actions.add(new DataTableAction("edit",
                        messages.getString("vlan.EDIT_VLAN_ASSET")));
                actions.add(new DataTableAction("delete",
                        messages.getString("vlan.DELETE_VLAN")));
                actions.add(new DataTableAction("block",
                        messages.getString("vlan.BLOCK_VLAN")));
                actions.add(new DataTableAction("accept",
                        messages.getString("vlan.ACCEPT_VLAN_ASSET")));
            }
        }
        
        // These attributes are set before the include at the end, so DataView.jsp can read them in
        // the same request.
        request.setAttribute("viewFormData", viewFormData);
        request.setAttribute("viewLayoutPK", viewLayoutPK);
        request.setAttribute("defEditColumn", DEFAULT_EDIT_COLUMN);
        request.setAttribute("actions", actions);
        // Form target and return page passed on to the included view.
        request.setAttribute("formAction", "SubnetAssetActionServlet");
        request.setAttribute("returnPage", "SubnetAssets.jsp");
        request.setAttribute("tableTitle", messages.getString("vlan.VLAN_LIST_TITLE"));

        // Return value is not kept; the call is made for its effect on the request.
        viewFormData.getViewHTMLOutputter(request); 
            // Head with no-cache meta tags and the validate() script; the script text is split at
            // each alert() so that a message tag can insert the localized warning text between two
            // writes.
            out.write("\n<html>\n<head>\n  <!-- Make sure that this page is not cached -->\n  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n  <title></title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n  <script language=\"Javascript\" src=\"FormMethods.js\"></script>\n  <script language=\"Javascript\" src=\"ViewMethods.js\"></script>\n  <script language=\"Javascript\">\n    function validate() {\n      document.mainForm.CSV.value=\"0\";\n      var actionList = document.mainForm.actionList;\n      var selectionIndex = actionList.selectedIndex;\n      var selection = actionList.options[selectionIndex];\n\n      if (selection.value == \"none\") {\n        return;\n      }\n      else {\n        var checkCount = countCheckedItems();\n        if ((selection.value == \"add\") && (checkCount > 0)) {\n\t  alert(\"");
            //  i18n:message
            org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_0 = new org.apache.taglibs.i18n.MessageTag();
            _jspx_th_i18n_message_0.setPageContext(pageContext);
            _jspx_th_i18n_message_0.setParent(null);
            _jspx_th_i18n_message_0.setKey("vlan.CLEAR_ALL");
            try {
                int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
                // A body tag must not ask for its body to be included directly, so that result is
                // rejected.
                if (_jspx_eval_i18n_message_0 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
                }
                if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        // buffer the tag body in its own BodyContent
                        if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            // pushBody swaps out to a BodyContent buffer for the tag; the matching
                            // popBody in finally restores the outer writer even on error,
                            // otherwise later writes would land in the tag buffer.
                            out = pageContext.pushBody();
                            _jspx_th_i18n_message_0.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_i18n_message_0.doInitBody();
                        // The tag has no body content, so this loop only calls doAfterBody until
                        // the tag stops asking for another pass.
                        do {
                        } while (_jspx_th_i18n_message_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                        if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                // Localized text is written to the restored outer writer during doEndTag.
                if (_jspx_th_i18n_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_i18n_message_0.release();
            }
            // In the script, "add" with one or more rows checked alerts and stops; "delete" needs
            // at least one checked row.
            out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"delete\") && (checkCount < 1)) {\n\t  alert(\"");
            //  i18n:message
            org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_1 = new org.apache.taglibs.i18n.MessageTag();
            _jspx_th_i18n_message_1.setPageContext(pageContext);
            _jspx_th_i18n_message_1.setParent(null);
            _jspx_th_i18n_message_1.setKey("vlan.DELETE");
            try {
                int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1.doStartTag();
                if (_jspx_eval_i18n_message_1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
                }
                if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_i18n_message_1.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_i18n_message_1.doInitBody();
                        do {
                        } while (_jspx_th_i18n_message_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                        if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                if (_jspx_th_i18n_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_i18n_message_1.release();
            }
            // "block" likewise needs at least one checked row.
            out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"block\") && (checkCount < 1)) {\n\t  alert(\"");
            //  i18n:message
            org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_2 = new org.apache.taglibs.i18n.MessageTag();
            _jspx_th_i18n_message_2.setPageContext(pageContext);
            _jspx_th_i18n_message_2.setParent(null);
            _jspx_th_i18n_message_2.setKey("vlan.BLOCK");
            try {
                int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
                if (_jspx_eval_i18n_message_2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
                }
                if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_i18n_message_2.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_i18n_message_2.doInitBody();
                        do {
                        } while (_jspx_th_i18n_message_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                        if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                if (_jspx_th_i18n_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_i18n_message_2.release();
            }
            // "accept" needs at least one checked row.
            out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"accept\") && (checkCount < 1)) {\n\t  alert(\"");
            //  i18n:message
            org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_3 = new org.apache.taglibs.i18n.MessageTag();
            _jspx_th_i18n_message_3.setPageContext(pageContext);
            _jspx_th_i18n_message_3.setParent(null);
            _jspx_th_i18n_message_3.setKey("vlan.ACCEPT");
            try {
                int _jspx_eval_i18n_message_3 = _jspx_th_i18n_message_3.doStartTag();
                if (_jspx_eval_i18n_message_3 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
                }
                if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_i18n_message_3.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_i18n_message_3.doInitBody();
                        do {
                        } while (_jspx_th_i18n_message_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                        if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                if (_jspx_th_i18n_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_i18n_message_3.release();
            }
            // "edit" needs exactly one checked row; a count of 0 or 2 both alert.
            out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"edit\") && (checkCount != 1)) {\n\t  alert(\"");
            //  i18n:message
            org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_4 = new org.apache.taglibs.i18n.MessageTag();
            _jspx_th_i18n_message_4.setPageContext(pageContext);
            _jspx_th_i18n_message_4.setParent(null);
            _jspx_th_i18n_message_4.setKey("vlan.EDIT");
            try {
                int _jspx_eval_i18n_message_4 = _jspx_th_i18n_message_4.doStartTag();
                if (_jspx_eval_i18n_message_4 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                    throw new javax.servlet.jsp.JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
                }
                if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
                    try {
                        if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.pushBody();
                            _jspx_th_i18n_message_4.setBodyContent((BodyContent) out);
                        }
                        _jspx_th_i18n_message_4.doInitBody();
                        do {
                        } while (_jspx_th_i18n_message_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN);
                    } finally {
                        if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                            out = pageContext.popBody();
                        }
                    }
                }
                if (_jspx_th_i18n_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
                    return;
                }
            } finally {
                _jspx_th_i18n_message_4.release();
            }
            // Script tail: "none" returns without submitting, "set-table-options" runs
            // tableDataVerifyBeforeSubmit first, and any value that passes the checks submits
            // mainForm with CSV reset to "0".
            out.write("\");\n          menuInit();\n          return;\n        }\n        else if (selection.value == \"set-table-options\") {\n          tableDataVerifyBeforeSubmit();\n        }\n      }\n      document.mainForm.submit();\n    }\n  </script>\n</head>\n");
            // The include flushes this page's buffered output first, then DataView.jsp writes the
            // table body using the request attributes set above.
            pageContext.include("DataView.jsp");
            out.write("\n</html>\n");
        } catch (Exception ex) {
            // Discards buffered, unsent output so that the error page does not follow a partly
            // written page.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // Hands the exception to the page context, which forwards to the ErrorPage.jsp given
            // when the context was created.
            if (pageContext != null) pageContext.handlePageException(ex);
        } finally {
            // Runs on every exit path, including the early returns, so output is flushed and the
            // pooled page context is always released.
            if (out != null) out.flush();
            if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
        }
    }

    /**
     * Empty init hook, called once from _jspService before the first request is served.
     */
    public final void _jspx_init()
        throws JasperException
    {
    }

}
