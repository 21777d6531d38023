/*
 * Builds a software listing page for each request: it sets up the page context and locale bundle,
 * may hand off to a progress page, loads the table's view data from saved preferences, and picks
 * menu actions from the user's rights. Those results go onto the request as attributes before
 * DataView.jsp is included, so they are already in place when that page runs on the same request.
 * Between those steps it writes the page head, whose validation script gets its alert texts from
 * message tags. Any exception in the body goes to the page context's error handling, and the
 * finally block always flushes output and releases the page context.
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

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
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
 * Request entry point is _jspService, which HttpJspBase calls once per request; the static
 * constants below hold the table defaults handed to DataTableUtil.initViewPage.
 */
public class SoftwareReport extends HttpJspBase {
    /**
     * View identifier passed to initViewPage to choose which view the table loads.
     */
    static final long VIEW_ID = 3L;

    // Preferences identifiers
    static final String PREFS_ID = "SoftwareReport";
    /**
     * PREFS_ID and PREFS_VERSION are passed together with VIEW_ID to initViewPage to locate this
     * page's saved table settings.
     */
    static final int PREFS_VERSION = 3;

    // Preferences defaults
    static final String DEFAULT_COLS =
        "3002,3026,3003,3005,3004,3011,3012,3013,3014,3017,3030,3016,3008,3009,3025,3010,3023";

    /**
     * Passed to initViewPage right after the mandatory-column string, as the sort argument.
     */
    static final int DEFAULT_SORT = 3002;
    /**
     * MANDATORY_COLS and CHECKBOX_COL use an id:number form and go to initViewPage unchanged.
     */
    static final String MANDATORY_COLS = "3006:4";
    static final String CHECKBOX_COL = "3001:0";
    /**
     * Exposed to DataView.jsp through the "defEditColumn" request attribute.
     */
    static final String DEFAULT_EDIT_COLUMN = "3002";



  /**
   * Static, so it is shared by every instance of the class; it makes _jspx_init run on the first
   * request only.
   */
  private static boolean _jspx_inited = false;

  /**
   * Has an empty body, so the first-request init step does no work.
   */
  public final void _jspx_init() throws JasperException {
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // These locals start as null so the catch and finally blocks can tell how far setup got: a
    // null out means there is nothing to clear or flush, and a null factory means there is no page
    // context to release.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;


    try {
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // Arguments give ErrorPage.jsp as the error page, require a session, and set an 8192-byte
      // buffer with autoflush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
      out.write("\n\n");
      out.write("\n");
      // One locale feeds both the bundle tag and the ResourceBundle below, so the script's alert
      // texts and the menu labels use the same language.
      Locale locale = DallenixLocale.getLocale();
      out.write("\n");
      BundleTag _jspx_th_fmt_bundle_0 = new BundleTag();
      _jspx_th_fmt_bundle_0.setPageContext(pageContext);
      _jspx_th_fmt_bundle_0.setParent(null);
      _jspx_th_fmt_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.software");
      _jspx_th_fmt_bundle_0.setLocale(locale);
      try {
        // If doEndTag returns SKIP_PAGE, nothing more is written; release() runs in the finally
        // block whether the tag succeeds or throws.
        if (_jspx_th_fmt_bundle_0.doStartTag()==BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        if (_jspx_th_fmt_bundle_0.doEndTag()==Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_fmt_bundle_0.release();
      }
      out.write("\n\n");
      // Supplies the menu labels and table title; a missing key makes getString throw, which the
      // outer catch hands to the error page.
      ResourceBundle resources = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.software", locale);
      out.write("\n\n");
      out.write("\n");


    // A true result means the request was answered elsewhere, so the page stops; the return still
    // passes through the finally block, which flushes and releases the context.
    if( BaseServlet.forwardToProgressPage(application,
                                          request,
                                          response,
                                          "SoftwareReport.jsp") ) {

      return;
    }


    // Its permission checks decide the menu actions below.
    UserSession userSession = BaseServlet.getUserSession(session);


    // Get the 'type' parameter.
    String type = BaseServlet.getParameter(request, "type");


    // Create a query filter.
    StringBuffer querybuf = new StringBuffer();
    // For example, type=all produces the filter string "{3005=1::all;}"; the parameter text is
    // inserted exactly as received.
    querybuf.append("{");
    querybuf.append("3005");
    querybuf.append("=1::");
    querybuf.append(type);
    querybuf.append(";}");
    String queryFilter = querybuf.toString();

    // Initialize viewFormData with ID and column attributes.
    ViewFormData viewFormData;
    try {
      // Initialisation reads the saved preferences through userSession and request, falling back
      // to the default column, mandatory-column, sort and checkbox values given here.
      viewFormData = DataTableUtil.initViewPage(
          userSession,
          request,
          PREFS_ID,
          PREFS_VERSION,
          VIEW_ID,
          DEFAULT_COLS,
          MANDATORY_COLS,
          null,
          DEFAULT_SORT,
          CHECKBOX_COL
          );
    }
    catch(ZCILException e) {
      // BaseServlet writes the response for this failure, and the return skips the rest of the
      // page, so viewFormData is never read while unset.
      BaseServlet.handleZCILException(application,
                                      request,
                                      response,
                                      e,
                                      "SoftwareReport.jsp");
      
      return;
    }

    // Get the table's view layout key.
    ViewLayoutPK viewLayoutPK = viewFormData.getSavableViewLayoutData().getPK();

    // Add the menu actions.
    Vector actions = new Vector();

    // Users without code-modify rights get an empty action list. Users with modify rights but no
    // storage rights get only edit and assign-account. Users with both get all seven actions,
    // added in this order.
    if( userSession.canModifyCodes() ) {

      if( userSession.canUseStorage() ) {

        actions.add( new DataTableAction("add",
                                         resources.getString("software.ADD_SOFTWARE")) );
      }

      actions.add( new DataTableAction("edit",
                                       resources.getString("software.EDIT_SOFTWARE")) );

      actions.add( new DataTableAction("assign-account",
                                        resources.getString("software.ASSIGN_SOFTWARE")) );

      if( userSession.canUseStorage() ) {

        actions.add( new DataTableAction("import",
                                         resources.getString("software.IMPORT_SOFTWARE")) );

        actions.add( new DataTableAction("download",
                                         resources.getString("software.EXPORT_SOFTWARE")) );

        actions.add( new DataTableAction("delete",
                                         resources.getString("software.DELETE")) );
      
        actions.add( new DataTableAction("replicate",
                                         resources.getString("software.REPLICATE")) );
      }
    }

    // These attributes have to be set before the DataView.jsp include near the end of the method.
    request.setAttribute("viewFormData", viewFormData);
    request.setAttribute("viewLayoutPK", viewLayoutPK);
    request.setAttribute("actions", actions);
    request.setAttribute("formAction", "CodeDescActionServlet");
    request.setAttribute("defEditColumn", DEFAULT_EDIT_COLUMN);
    request.setAttribute("tableTitle", resources.getString("software.REPORT"));
    // The return target always asks for type=all, whatever type this request carried.
    request.setAttribute("returnPage", "SoftwareReport.jsp?type=all&source=fromReport");

    // Runs after the attributes are set, so the request passed in already carries them.
    viewFormData.getViewHTMLOutputter(request);
    // The three meta tags stop browsers from caching the report; the script block opened here goes
    // on in the next write.
    out.write("\n\n<html>\n<head>\n  <!-- Make sure that this page is not cached -->\n  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n  <title></title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n  <script language=\"Javascript\" src=\"FormMethods.js\"></script>\n  <script language=\"Javascript\" src=\"ViewMethods.js\"></script>\n\n  <script language=\"Javascript\">\n\n");
    // Emits validate(), which checks the chosen action against the number of checked rows. Add and
    // import need none checked, assign-account and delete need at least one, and download, edit
    // and replicate need exactly one. For example, edit with two rows checked shows the
    // action.EDIT text and calls menuInit. A failed check shows an alert and calls menuInit;
    // "none" does nothing; any other case submits mainForm.
    out.write("\n    function showPackageStatus(packageID) {\n      var width = 500;\n      var height = 235;\n      var features;\n\n      features = \"toolbar=no,location=no,directories=no,menubar=no,\";\n      features += \"scrollbars=no,status=no,resizable=no,\";\n      features += \"width=\" + width + \",height=\" + height;\n\n      if (navigator.appName.indexOf(\"Microsoft\") >= 0) {\n        features += \",left=5,top=25\";\n      }\n      else{\n        features += \",screenX=5,screenY=25\";\n      }\n\n      var statusTerm =\n          window.open(\"ShowPackageStatus.jsp\" +\n                      \"?focus=1\" + \n                      \"&package=\" + packageID,\n                      \"status\" + \"_\" + packageID,\n                      features, false);\n      statusTerm.focus();\n\n      // Netscape sometimes ignores the width and height fields.  So\n      // also specify the page size through other means.\n      if (navigator.appName.indexOf(\"Microsoft\") < 0) {\n        statusTerm.resizeTo(width, height);\n      }\n    }\n\n    function validate() {\n      var actionList = document.mainForm.actionList;\n      var selectionIndex = actionList.selectedIndex;\n      var selection = actionList.options[selectionIndex];\n\n      if (selection.value == \"none\") {\n        return;\n      }\n      else {\n\n        var checkCount = countCheckedItems();\n        if ((selection.value == \"add\") && (checkCount > 0)) {\n\t  alert(\"");
      // The tag's text is written straight into the JavaScript alert literal opened at the end of
      // the previous write; this key covers add with rows checked.
      MessageTag _jspx_th_fmt_message_0 = new MessageTag();
      _jspx_th_fmt_message_0.setPageContext(pageContext);
      _jspx_th_fmt_message_0.setParent(null);
      _jspx_th_fmt_message_0.setKey("action.CLEAR_ALL");
      try {
        int _jspx_eval_fmt_message_0 = _jspx_th_fmt_message_0.doStartTag();
        if (_jspx_eval_fmt_message_0 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        // Unless the tag skips its body, pushBody points out at a BodyContent buffer. The empty
        // loop calls doAfterBody until it stops returning EVAL_BODY_TAG, and popBody in the
        // finally block restores the page writer even if the tag throws.
        if (_jspx_eval_fmt_message_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_fmt_message_0 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_fmt_message_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_fmt_message_0.doInitBody();
            do {
            } while (_jspx_th_fmt_message_0.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_fmt_message_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // A SKIP_PAGE result ends the page here, leaving the script and the table unwritten.
        if (_jspx_th_fmt_message_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        // release() runs whether or not the tag threw, so the handler is always released.
        _jspx_th_fmt_message_0.release();
      }
      out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"assign-account\") && (checkCount < 1)) {\n\t  alert(\"");
      // Alert text for assign-account chosen with no rows checked; the tag handling matches the
      // one above.
      MessageTag _jspx_th_fmt_message_1 = new MessageTag();
      _jspx_th_fmt_message_1.setPageContext(pageContext);
      _jspx_th_fmt_message_1.setParent(null);
      _jspx_th_fmt_message_1.setKey("action.ASSIGN_ACCOUNT");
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
            } while (_jspx_th_fmt_message_1.doAfterBody() == BodyTag.EVAL_BODY_TAG);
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
      out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"delete\") && (checkCount < 1)) {\n\t  alert(\"");
      // Alert text for delete chosen with no rows checked.
      MessageTag _jspx_th_fmt_message_2 = new MessageTag();
      _jspx_th_fmt_message_2.setPageContext(pageContext);
      _jspx_th_fmt_message_2.setParent(null);
      _jspx_th_fmt_message_2.setKey("action.DELETE");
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
            } while (_jspx_th_fmt_message_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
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
      out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"import\") && (checkCount > 0)) {\n\t  alert(\"");
      // Alert text for import chosen while rows are checked.
      MessageTag _jspx_th_fmt_message_3 = new MessageTag();
      _jspx_th_fmt_message_3.setPageContext(pageContext);
      _jspx_th_fmt_message_3.setParent(null);
      _jspx_th_fmt_message_3.setKey("action.IMPORT");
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
            } while (_jspx_th_fmt_message_3.doAfterBody() == BodyTag.EVAL_BODY_TAG);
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
      out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"download\") && (checkCount != 1)) {\n\t  alert(\"");
      // Alert text for download unless exactly one row is checked.
      MessageTag _jspx_th_fmt_message_4 = new MessageTag();
      _jspx_th_fmt_message_4.setPageContext(pageContext);
      _jspx_th_fmt_message_4.setParent(null);
      _jspx_th_fmt_message_4.setKey("action.DOWNLOAD");
      try {
        int _jspx_eval_fmt_message_4 = _jspx_th_fmt_message_4.doStartTag();
        if (_jspx_eval_fmt_message_4 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_fmt_message_4 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_fmt_message_4 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_fmt_message_4.setBodyContent((BodyContent) out);
            }
            _jspx_th_fmt_message_4.doInitBody();
            do {
            } while (_jspx_th_fmt_message_4.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_fmt_message_4 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_fmt_message_4.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_fmt_message_4.release();
      }
      out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"edit\") && (checkCount != 1)) {\n\t  alert(\"");
      // Alert text for edit unless exactly one row is checked.
      MessageTag _jspx_th_fmt_message_5 = new MessageTag();
      _jspx_th_fmt_message_5.setPageContext(pageContext);
      _jspx_th_fmt_message_5.setParent(null);
      _jspx_th_fmt_message_5.setKey("action.EDIT");
      try {
        int _jspx_eval_fmt_message_5 = _jspx_th_fmt_message_5.doStartTag();
        if (_jspx_eval_fmt_message_5 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_fmt_message_5 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_fmt_message_5 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_fmt_message_5.setBodyContent((BodyContent) out);
            }
            _jspx_th_fmt_message_5.doInitBody();
            do {
            } while (_jspx_th_fmt_message_5.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_fmt_message_5 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_fmt_message_5.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_fmt_message_5.release();
      }
      out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"replicate\") && (checkCount != 1)) {\n\t  alert(\"");
      // Alert text for replicate unless exactly one row is checked.
      MessageTag _jspx_th_fmt_message_6 = new MessageTag();
      _jspx_th_fmt_message_6.setPageContext(pageContext);
      _jspx_th_fmt_message_6.setParent(null);
      _jspx_th_fmt_message_6.setKey("action.REPLICATE");
      try {
        int _jspx_eval_fmt_message_6 = _jspx_th_fmt_message_6.doStartTag();
        if (_jspx_eval_fmt_message_6 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_fmt_message_6 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_fmt_message_6 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_fmt_message_6.setBodyContent((BodyContent) out);
            }
            _jspx_th_fmt_message_6.doInitBody();
            do {
            } while (_jspx_th_fmt_message_6.doAfterBody() == BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_fmt_message_6 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_fmt_message_6.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_fmt_message_6.release();
      }
      // Closes the last alert branch, validate(), the script and the head; the body comes from the
      // included page.
      out.write("\");\n          menuInit();\n          return;\n        }\n      }\n      document.mainForm.submit();\n    }\n  </script>\n</head>\n");
      // PageContext.include flushes what has been written so far, then runs DataView.jsp with this
      // request and its attributes.
      pageContext.include("DataView.jsp" + "");
      out.write("\n</html>\n");
    } catch (Exception ex) {
      // A buffer size of 0 means the writer is unbuffered, so there is nothing to clear; otherwise
      // pending output is dropped before the error page runs.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Hands the exception to the error page named when the page context was created.
      if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      // Runs on every exit path, including the early returns, so buffered output is flushed and
      // the page context is released.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
