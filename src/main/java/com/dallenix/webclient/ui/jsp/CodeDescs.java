/*
 * Serves an HTML page that lists code descriptions of one category as a configurable data table.
 * Each request reads the "type" parameter and keeps it if it names one of four categories; any
 * other value is folded into a catch-all "Others". From that it builds a filter on column 3005 and
 * a preferences ID, and passes both with the column constants to DataTableUtil.initViewPage to get
 * the table data. It then picks the actions the user's permissions allow and stores the table
 * data, actions, title and form target as request attributes. Last it writes the page head, with a
 * client-side check whose alert texts come from message tags, and includes DataView.jsp in the
 * same request.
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
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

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

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

/**
 * Page servlet for the code description list. All fields are shared by every request this instance
 * serves, so per-request values must stay in locals.
 */
public class CodeDescs extends HttpJspBase {


    /**
     * Base preferences ID. Each request appends the type parameter in its own local copy.
     */
    String PREFS_ID = "CodeDescs";
    /**
     * Passed unchanged to initViewPage together with the per-request preferences ID.
     */
    static final int PREFS_VERSION = 3;
    /**
     * View number handed to initViewPage to choose which view the table shows.
     */
    static final long VIEW_ID      = 3L;
    /**
     * Comma-separated column numbers. The first, 3002, is also the default sort column and the
     * default edit column.
     */
    static final String DEFAULT_COLS =
        "3002,3026,3003,3005,3004,3011,3012,3013,3014,3017,3030,3016,3008,3009,3025,3010,3023";


    static final int DEFAULT_SORT     = 3002;
    /**
     * Written as column:number, like CHECKBOX_COL, rather than as a comma list; passed as is to
     * initViewPage.
     */
    static final String MANDATORY_COLS = "3006:4";
    /**
     * Not given to initViewPage; it reaches the table only through the "options" request attribute
     * as alwayshidecols=....
     */
    static final String ALWAYS_HIDE_COLS = "3019,3020,3021,3022,3028,3029";
    /**
     * Passed as the last argument of initViewPage.
     */
    static final String CHECKBOX_COL = "3001:0";
    /**
     * Exposed to the table as the "defEditColumn" request attribute.
     */
    static final String DEFAULT_EDIT_COLUMN = "3002";
    /**
     * Static, so _jspx_init is called on the first request this class serves rather than on every
     * request.
     */
    static private boolean _jspx_inited = false;

    /**
     * Empty init hook; the flag in _jspService decides when it runs.
     */
    public final void _jspx_init() throws JasperException {
    }

  /**
   * Handles one request from start to end. The early returns still pass through the outer finally,
   * so output is flushed and the page context released on every path.
   */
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
      // Set before the writer is obtained so the UTF-8 charset applies to everything written.
      response.setContentType("text/html; charset=UTF-8");
      // Arguments: error page ErrorPage.jsp, a session is required, an 8192-byte buffer, and
      // auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response,
      			"ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      
      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n"); 
      out.write("\n\n"); 

      out.write("\n"); 
      // One locale serves the bundle tag, the Java-side resource bundle and the title formatter,
      // so all page text agrees.
      Locale _jspx_res_3 = DallenixLocale.getLocale();
      out.write("                               \n"); 
      // Registers the resource bundle for the page so the later MessageTag instances, which set
      // only a key, can look up their text.
      BundleTag _jspx_tag_9 = new BundleTag();
      _jspx_tag_9.setPageContext(pageContext);
      _jspx_tag_9.setParent(null);
      _jspx_tag_9.setBaseName("com.dallenix.webclient.ui.resources.software");
      _jspx_tag_9.setLocale(_jspx_res_3);
      try {
        // The tag has no body handling, so a body-evaluation return is treated as an error instead
        // of being ignored.
        if (_jspx_tag_9.doStartTag() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // SKIP_PAGE ends the response at once; the finally below still releases the tag.
        if (_jspx_tag_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_tag_9.release();
      }
      out.write("                                                                        \n\n  ");
      // Separate lookup for strings used in Java code: action labels and the table title.
      ResourceBundle resources = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.software",_jspx_res_3);
      MessageFormat formatter  = null;
      // Filled only when the user may modify codes, so it can stay empty and the page then offers
      // no actions.
      Vector actions  = new Vector();

      out.write("\n");
 
  // forward to the progress page (if needed).

      out.write("\n");

  // A true result means the response has been handled, so nothing more is written.
  if (BaseServlet.forwardToProgressPage(application, request, response, "CodeDescs.jsp")) {
    return;
  }


      // Source of the permission checks below and of the saved view preferences.
      UserSession userSession = 
           BaseServlet.getUserSession(session);

      ViewFormData viewFormData = null;

  String category = BaseServlet.getParameter(request, "type");

      // A missing parameter shows the Applications category.
      if (category == null) {
        category = "Applications";
      }

      // Cuts everything from the first '?', so "Scripts?x=1" becomes "Scripts".
      if (category.indexOf("?") != -1) {
        category = category.substring(0, category.indexOf("?"));
      }

      // The preferences ID comes from the raw type before it is folded into "Others", so an
      // unknown type such as "Foo" saves its layout under "CodeDescsFoo" while still showing the
      // Others filter. This ID is built per request and must be set before initViewPage reads it.
      String prefsId = PREFS_ID+category;

  // Stays empty only until one of the two branches below builds the filter.
  String defaultFilter = "";

      // The empty branch keeps the four known names. The comparison is case-sensitive, so
      // "scripts" or "Foo" becomes "Others".
      if(category.equals("Applications") ||
         category.equals("Scripts") ||
         category.equals("Utilities") ||
         category.equals("Patches")){
      }
      else {
        category = "Others";
      }


      // Default filter on the category column (3005)
      if (category.equals("Others")){
        // The Others filter names every known category on column 3005 with code 5. The finished
        // string is "{3005=5::Applications;3005=5::Scripts;3005=5::Patches;3005=5::Utilities;}".
        defaultFilter = defaultFilter +
                        "{"+
                            "3005"+
                            "="+5+"::"+
                            "Applications"+
                            ";";
        defaultFilter = defaultFilter +
                           "3005"+
                           "="+5+"::"+
                           "Scripts"+
                           ";";

        defaultFilter = defaultFilter +
                           "3005"+
                           "="+5+"::"+
                           "Patches"+
                           ";";
        defaultFilter = defaultFilter +
                            "3005"+
                           "="+5+"::"+
                           "Utilities"+
                           ";";

        // Closes the clause list opened by the first append.
        defaultFilter = defaultFilter+"}";
      }
      else{
        // A single clause with code 1; "Scripts" gives "{3005=1::Scripts;}".
        defaultFilter = 
             "{"+"3005"+
                 "="+1+
                 "::"+category+";"+
                 "}";
      }

      try {
        // Loads the table data from the user's saved layout under prefsId and falls back to the
        // default columns, filter and sort given here.
        viewFormData = DataTableUtil.
                             initViewPage(userSession,
                                          request,
                                          prefsId,
                                          PREFS_VERSION,
                                          VIEW_ID,
                                          DEFAULT_COLS,
                                          MANDATORY_COLS,
                                          defaultFilter,
                                          DEFAULT_SORT,
                                          CHECKBOX_COL);
      }
      catch (ZCILException e) {
        // Lets the shared handler write the error response, then stops so no page is written after
        // it.
        BaseServlet.handleZCILException(application, request, response, e, "CodeDescs.jsp");
        return;
      }

      // Key of the layout that can be saved, passed on as the "viewLayoutPK" attribute.
      ViewLayoutPK viewLayoutPK = viewFormData.getSavableViewLayoutData().getPK();

      // Edit needs only canModifyCodes. Add, import, export and delete also need storage, and
      // assign also needs account rights. Insertion order is add, edit, assign-account, import,
      // download, delete, and these names match the selection.value checks in the validate script.
      if(userSession.canModifyCodes()){
        if(userSession.canUseStorage()){
          actions.addElement(new DataTableAction("add",resources.getString("view.ADD")));
        }
        actions.addElement(new DataTableAction("edit",resources.getString("view.EDIT")));
        if(userSession.canModifyAnyAccountContents()){
          actions.addElement(new DataTableAction("assign-account",resources.getString("view.ASSIGN")));
        }
        if(userSession.canUseStorage()){
          actions.addElement(new DataTableAction("import",resources.getString("view.IMPORT")));
          actions.addElement(new DataTableAction("download",resources.getString("view.EXPORT")));
          actions.addElement(new DataTableAction("delete",resources.getString("view.DELETE")));
        }
      }

      request.setAttribute("viewFormData",viewFormData);
      request.setAttribute("viewLayoutPK",viewLayoutPK);
      request.setAttribute("defEditColumn",DEFAULT_EDIT_COLUMN);
      request.setAttribute("actions",actions);
      // Uses the folded category, so a request with type "Foo" posts to
      // CodeDescActionServlet?category=Others.
      request.setAttribute("formAction","CodeDescActionServlet?category="+category);
      request.setAttribute("returnPage", "CodeDescs.jsp");
      // The only place the always-hidden columns are passed on.
      request.setAttribute("options","alwayshidecols="+ALWAYS_HIDE_COLS);

      // Others gets a fixed title; a named category is put into the view.TITLE pattern as argument
      // {0}.
      if (category.equals("Others")) {
        request.setAttribute("tableTitle",resources.getString("view.TITLE_OTHER"));
      }
      else{
        // The locale is set before applyPattern so any locale-dependent formats in the pattern use
        // it.
        formatter = new MessageFormat("");
        formatter.setLocale(_jspx_res_3);
        formatter.applyPattern(resources.getString("view.TITLE"));
        Object[] args = {category};
        request.setAttribute("tableTitle",formatter.format(args));
      }

  viewFormData.getViewHTMLOutputter(request);

      // The meta tags ask browsers not to cache the page, so the table shows current data on each
      // visit.
      out.write("\n\n<html>\n<head>\n  <!-- Make sure that this page is not cached -->\n  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n  <title>All Machine Assets</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"");
      out.write("TableStyle.css");
      out.write("\">\n  <script language=\"Javascript\" src=\"");
      out.write("FormMethods.js");
      out.write("\"></script>\n  <script language=\"Javascript\" src=\"");
      out.write("ViewMethods.js");
      out.write("\"></script>\n\n  <script language=\"Javascript\">\n\n");

/* JavaScript for the top of the view page */

      out.write("\n    function showPackageStatus(packageID) {\n      var width = 500;\n      var height = 235;\n      var features;\n\n      features = \"toolbar=no,location=no,directories=no,menubar=no,\";\n      features += \"scrollbars=no,status=no,resizable=no,\";\n      features += \"width=\" + width + \",height=\" + height;\n\n      if (navigator.appName.indexOf(\"Microsoft\") >= 0) {\n        features += \",left=5,top=25\";\n      }\n      else{\n        features += \",screenX=5,screenY=25\";\n      }\n\n      var statusTerm =\n          window.open(\"ShowPackageStatus.jsp\" +\n                      \"?focus=1\" + \n                      \"&package=\" + packageID,\n                      \"status\" + \"_\" + packageID,\n                      features, false);\n      statusTerm.focus();\n\n      // Netscape sometimes ignores the width and height fields.  So\n      // also specify the page size through other means.\n      if (navigator.appName.indexOf(\"Microsoft\") < 0) {\n        statusTerm.resizeTo(width, height);\n      }\n    }\n\n    function validate() {\n      document.");
      // validate() resets the CSV field and checks the count of checked rows against the chosen
      // action. Add and import need none; assign-account and delete need at least one; download,
      // edit and replicate need exactly one. On a mismatch it alerts, calls menuInit and returns
      // without submitting.
      out.write("mainForm");
      out.write(".CSV.value=\"0\";\n      var actionList = document.");
      out.write("mainForm");
      out.write(".actionList;\n      var selectionIndex = actionList.selectedIndex;\n      var selection = actionList.options[selectionIndex];\n\n      if (selection.value == \"none\") {\n        return;\n      }\n      else {\n\n        var checkCount = countCheckedItems();\n        if ((selection.value == \"add\") && (checkCount > 0)) {\n\talert(\"");
      // Writes the localized view.CLEAR_ALL text inside the alert string, which is shown when add
      // is chosen with rows checked.
      MessageTag _jspx_tag_10 = new MessageTag();
      _jspx_tag_10.setPageContext(pageContext);
      _jspx_tag_10.setParent(null);
      _jspx_tag_10.setKey("view.CLEAR_ALL");
      try {
        int _jspx_eval_10 = _jspx_tag_10.doStartTag();
        if (_jspx_eval_10 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        // A body is buffered only when the tag asks for one; SKIP_BODY leaves out untouched.
        if (_jspx_eval_10 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            // pushBody returns a BodyContent buffer that replaces out while the tag runs.
            out = pageContext.pushBody();
            _jspx_tag_10.setBodyContent((BodyContent) out);
            _jspx_tag_10.doInitBody();
            do {
            } while (_jspx_tag_10.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            // Restores the page writer. Without it the rest of the page would go into the tag's
            // body buffer.
            out = pageContext.popBody();
          }
        }
        if (_jspx_tag_10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          // SKIP_PAGE from the tag stops the page; finally still releases the tag.
          return;
        }
      } finally {
        _jspx_tag_10.release();
      }
      out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"assign-account\") && (checkCount < 1)) {\n\talert(\"");
      // view.ASSIGN_ACCOUNT alert, shown when assign-account is chosen with no rows checked. The
      // tag steps are the same as above.
      MessageTag _jspx_tag_11 = new MessageTag();
      _jspx_tag_11.setPageContext(pageContext);
      _jspx_tag_11.setParent(null);
      _jspx_tag_11.setKey("view.ASSIGN_ACCOUNT");
      try {
        int _jspx_eval_11 = _jspx_tag_11.doStartTag();
        if (_jspx_eval_11 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_11 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            out = pageContext.pushBody();
            _jspx_tag_11.setBodyContent((BodyContent) out);
            _jspx_tag_11.doInitBody();
            do {
            } while (_jspx_tag_11.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_tag_11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_tag_11.release();
      }
      out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"delete\") && (checkCount < 1)) {\n\talert(\"");
      // view.SELECT_DELETE alert, shown when delete is chosen with no rows checked.
      MessageTag _jspx_tag_12 = new MessageTag();
      _jspx_tag_12.setPageContext(pageContext);
      _jspx_tag_12.setParent(null);
      _jspx_tag_12.setKey("view.SELECT_DELETE");
      try {
        int _jspx_eval_12 = _jspx_tag_12.doStartTag();
        if (_jspx_eval_12 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_12 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            out = pageContext.pushBody();
            _jspx_tag_12.setBodyContent((BodyContent) out);
            _jspx_tag_12.doInitBody();
            do {
            } while (_jspx_tag_12.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_tag_12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_tag_12.release();
      }
      out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"import\") && (checkCount > 0)) {\n\talert(\"");
      // view.CLEAR_IMPORT alert, shown when import is chosen with rows checked.
      MessageTag _jspx_tag_13 = new MessageTag();
      _jspx_tag_13.setPageContext(pageContext);
      _jspx_tag_13.setParent(null);
      _jspx_tag_13.setKey("view.CLEAR_IMPORT");
      try {
        int _jspx_eval_13 = _jspx_tag_13.doStartTag();
        if (_jspx_eval_13 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_13 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            out = pageContext.pushBody();
            _jspx_tag_13.setBodyContent((BodyContent) out);
            _jspx_tag_13.doInitBody();
            do {
            } while (_jspx_tag_13.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_tag_13.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_tag_13.release();
      }
      out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"download\") && (checkCount != 1)) {\n\talert(\"");
      // view.SELECT_EXPORT alert, shown when download is chosen with other than exactly one row
      // checked.
      MessageTag _jspx_tag_14 = new MessageTag();
      _jspx_tag_14.setPageContext(pageContext);
      _jspx_tag_14.setParent(null);
      _jspx_tag_14.setKey("view.SELECT_EXPORT");
      try {
        int _jspx_eval_14 = _jspx_tag_14.doStartTag();
        if (_jspx_eval_14 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_14 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            out = pageContext.pushBody();
            _jspx_tag_14.setBodyContent((BodyContent) out);
            _jspx_tag_14.doInitBody();
            do {
            } while (_jspx_tag_14.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_tag_14.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_tag_14.release();
      }
      out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"edit\") && (checkCount != 1)) {\n\talert(\"");
      // view.SELECT_EDIT alert, shown when edit is chosen with other than exactly one row checked.
      MessageTag _jspx_tag_15 = new MessageTag();
      _jspx_tag_15.setPageContext(pageContext);
      _jspx_tag_15.setParent(null);
      _jspx_tag_15.setKey("view.SELECT_EDIT");
      try {
        int _jspx_eval_15 = _jspx_tag_15.doStartTag();
        if (_jspx_eval_15 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_15 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            out = pageContext.pushBody();
            _jspx_tag_15.setBodyContent((BodyContent) out);
            _jspx_tag_15.doInitBody();
            do {
            } while (_jspx_tag_15.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_tag_15.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_tag_15.release();
      }
      out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"replicate\") && (checkCount != 1)) {\n\talert(\"");
      // view.SELECT_REPLICATE alert, shown when replicate is chosen with other than exactly one
      // row checked.
      MessageTag _jspx_tag_16 = new MessageTag();
      _jspx_tag_16.setPageContext(pageContext);
      _jspx_tag_16.setParent(null);
      _jspx_tag_16.setKey("view.SELECT_REPLICATE");
      try {
        int _jspx_eval_16 = _jspx_tag_16.doStartTag();
        if (_jspx_eval_16 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_16 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            out = pageContext.pushBody();
            _jspx_tag_16.setBodyContent((BodyContent) out);
            _jspx_tag_16.doInitBody();
            do {
            } while (_jspx_tag_16.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_tag_16.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_tag_16.release();
      }
      out.write("\");\n          menuInit();\n          return;\n        }\n      }\n      document.");
      out.write("mainForm");
      // After submitting a download, the action list is set back to its first entry.
      out.write(".submit();\n      \n        if (selection.value == \"download\") {\n\t\tactionList.selectedIndex = 0;\n\t}\n    }\n  </script>\n</head>\n");
      // Included in the same request, so the attributes set above are available to DataView.jsp.
      pageContext.include("DataView.jsp" + "");
      out.write("\n</html>\n");
    } catch (Exception t) {
      // Drops buffered partial HTML so it does not come before the error output; a buffer size of
      // 0 means there is nothing to clear.
      if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
      // Forwards the exception to the page context's error handling, set up earlier with
      // ErrorPage.jsp.
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      if (out != null)
          out.flush();
      // Returns the page context to the factory on every path, including the early returns.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
