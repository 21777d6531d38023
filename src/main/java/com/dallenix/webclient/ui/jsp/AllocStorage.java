/*
 * Renders a page that lists every allocated storage entry as a selectable data table, with labels
 * and messages in the current locale. It loads table options, fetches all allocated storage
 * records through the user session's request batch, and turns each record into one row of strings.
 * It builds an action list from the user's permissions and the "source" parameter, and stores the
 * options in the "tableOptions" request attribute. It then writes a head section whose script
 * checks the chosen action against the number of checked rows, and includes DataTable.jsp. Backend
 * errors go to BaseServlet.handleZCILException and end the page early; any other exception goes to
 * the page context's error handling.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.FormDataUtils;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.table.DataTableAction;
import com.dallenix.webclient.ui.table.DataTableColumn;
import com.dallenix.webclient.ui.table.DataTableOptions;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.webclient.ui.util.WebclientUtil;
import com.dallenix.zcil.elements.AllocStorageData;
import com.dallenix.zcil.elements.AllocStoragePK;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.util.Enumeration;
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

public class AllocStorage extends HttpJspBase {


  /**
   * Passed with the column list to DataTableUtil.getTableOptions so that the options returned
   * match this page's table.
   */
  static final String PREFS_ID = "AllocStorage";
  static final int PREFS_VERSION = 2;

  /**
   * Static, so _jspx_init runs on the first request handled after the class loads, not on every
   * request.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  /**
   * Runs in strict order: page context setup, locale and bundle, early exits, table options, data
   * fetch, row building, actions, HTML output, then the included table page. Each early return
   * still passes through the outer finally, which flushes and releases the page context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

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
      // In order, the arguments are the error page URL ("ErrorPage.jsp"), whether a session is
      // needed (true), the output buffer size in bytes (8192) and whether to autoflush (true).
      pageContext = _jspxFactory.getPageContext(this, request, response,
			"ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
      out.write("\n\n");
      out.write("\n");
// This one locale feeds both the bundle tag and resBl, so server-side text and the script's alert
// messages match.
Locale locale = DallenixLocale.getLocale();
      out.write("\n\n");
      // This bundle tag runs against the same page context as the message tags further down and is
      // given the same base name and locale.
      BundleTag _jspx_th_i18n_bundle_0 = new BundleTag();
      _jspx_th_i18n_bundle_0.setPageContext(pageContext);
      _jspx_th_i18n_bundle_0.setParent(null);
      _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.storage");
      _jspx_th_i18n_bundle_0.setLocale(locale);
      try {
        // A bundle tag has no body to buffer, so a buffered-body result is treated as an error.
        if (_jspx_th_i18n_bundle_0.doStartTag() == BodyTag.EVAL_BODY_BUFFERED)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // SKIP_PAGE stops rendering here; the finally blocks still release the tag and the page
        // context.
        if (_jspx_th_i18n_bundle_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_bundle_0.release();
      }
      out.write("\n\n");

  // Used directly for the column headers, cell text, action labels and the table title.
  ResourceBundle resBl = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.storage", locale);

      out.write("\n");
      out.write("\n");

  UserSession us;
  // When this returns true, the response has already been dealt with, so the page writes nothing
  // more.
  if (BaseServlet.forwardToProgressPage(application, request, response, "AllocStorage.jsp"))
    return;

  // The "source" parameter is "list" when no actions should be offered.
  String source = request.getParameter("source");
  // Replacing null with an empty string lets the later source.equals("list") test run without a
  // null check.
  if (source == null)
    source = "";

  // Set up the columns for the table object.
  DataTableColumn columns[] = {
    //-------------------------------------
    // Column for displaying check boxes
      new DataTableColumn("CheckBoxId", DataTableColumn.TYPE_LONG),
    //-------------------------------------
      new DataTableColumn(resBl.getString("managed.ID"), DataTableColumn.TYPE_STRING),
      new DataTableColumn(resBl.getString("storage.VIEW_DRIVER"), DataTableColumn.TYPE_STRING),
      new DataTableColumn(resBl.getString("managed.DESC"), DataTableColumn.TYPE_STRING),
      new DataTableColumn(resBl.getString("storage.TYPE"), DataTableColumn.TYPE_STRING),
      new DataTableColumn(resBl.getString("storage.ALLOCATED_SIZE"), DataTableColumn.TYPE_LONG),
      new DataTableColumn(resBl.getString("storage.ST_USER"), DataTableColumn.TYPE_STRING),
      new DataTableColumn(resBl.getString("storage.OWNING_ACC"), DataTableColumn.TYPE_STRING),
      new DataTableColumn(resBl.getString("storage.OWNING_WS"), DataTableColumn.TYPE_STRING, true),
  };
  // Set up the options for new nodes in the table.
  DataTableOptions tableOptions;
  // Options are loaded before the data fetch, so a failure here ends the page before any backend
  // request is sent.
  try {
    tableOptions = DataTableUtil.getTableOptions(request, columns, PREFS_ID, PREFS_VERSION);
  } catch (ZCILException ze) {
    BaseServlet.handleZCILException(application, request, response, ze, "AllocStorage.jsp");
    return;
  }

  // Get the user information.
  us = BaseServlet.getUserSession(session);

  Vector vecStData;
  try {
    // Retrieve storage data.
    Requests reqs = us.createRequests();
    try {
      // The same string is used as the request name and as its id, and the id is what
      // getResponseResult reads back.
      reqs.addRequest("get-all-alloc-storage-data", "get-all-alloc-storage-data");
      vecStData = (ZCILVector)BaseServlet.submitRequests(reqs, true).getResponseResult("get-all-alloc-storage-data");
    } catch (BadZCILSyntaxException be) {
      // Wrapping the syntax error as a ZCILException sends both failure kinds to the single
      // handler below.
      throw new ZCILException(32, be.getMessage());
    }
  } catch (ZCILException ze) {
    BaseServlet.handleZCILException(application, request, response, ze, "AllocStorage.jsp");
    return;
  }

  // Go through the data in the storage instances, and put the values into the table data.
  Enumeration enumStData = vecStData.elements();
  AllocStorageData asd;
  AllocStoragePK asPK;
  int row = 0;
  // One row per returned element and one cell per column; row is the row index and must stay
  // in step with the enumeration.
  tableOptions.tableData = new String[vecStData.size()][columns.length];
  // Each pass reads one record and fills row "row"; the array was sized to vecStData.size(), so
  // the enumeration and the row index run out together.
  while (enumStData.hasMoreElements()) {
    //-------------------------------------
    asd = (AllocStorageData)enumStData.nextElement();
    // The primary key's numeric ID goes into column 0, the "CheckBoxId" column, so each check box
    // carries its record's ID.
    asPK = (AllocStoragePK)asd.getPK();
    String idStr = WebclientUtil.getAllocStorageIDStr(asd);
    String driver = asd.getSystemLocation();
    String description = asd.getResourceDesc();
    String user = asd.getStorageUser();
    // A size of 0 shows the literal text "All", which is not localized. Any other value is
    // formatted by FormDataUtils.formatStorageSize.
    String allocSize = asd.getAllocedSize() == 0 ? "All" : FormDataUtils.formatStorageSize(asd.getAllocedSize());
    String account = asd.getOwningAccountName();
    String lab = asd.getOwningLabName();
    int type = asd.getType();
    String typeStr;
    // 0 maps to the system label and 1 to the user label. Any other code shows the unknown label
    // followed by the code, so 5 becomes the unknown text plus "(5)".
    switch (type) {
      case 0:
        typeStr = resBl.getString("managed.TYPE_SYSTEM");
        break;
      case 1:
        typeStr = resBl.getString("managed.TYPE_USER");
        break;
      default:
        typeStr = new StringBuffer(resBl.getString("managed.TYPE_UNKNOWN")).append("(").append(String.valueOf(type)).append(")").toString();
    }
    // A null or empty account shows the "no account" label, "*any*" shows the "any account" label,
    // and any other name is shown unchanged.
    if (account == null || account.length() == 0) {
      account = resBl.getString("managed.NO_ACC");
    }
    else if (account.equals("*any*")) {
      account = resBl.getString("managed.ANY_ACC");
    }
    // Same rule for the owning workstation: null or empty gives the "none" label, "*any*" gives
    // the "any" label, and anything else passes through.
    if (lab == null || lab.length() == 0) {
      lab = resBl.getString("managed.NO_WS");
    }
    else if (lab.equals("*any*")) {
      lab = resBl.getString("managed.ANY_WS");
    }

    //-------------------------------------
    tableOptions.tableData[row][0] = Long.toString(asPK.getID());
    tableOptions.tableData[row][1] = idStr;
    tableOptions.tableData[row][2] = driver;
    tableOptions.tableData[row][3] = description;
    tableOptions.tableData[row][4] = typeStr;
    tableOptions.tableData[row][5] = allocSize;
    tableOptions.tableData[row][6] = user;
    tableOptions.tableData[row][7] = account;
    tableOptions.tableData[row][8] = lab;
    row++;
  }

  // Construct the actions list.
  Vector vecActions = new Vector();
  // Edit and free-up both need canAllocateStorage, and assign-account also needs
  // canModifyAnyAccountContents. The list order is edit, then assign, then delete, and that is the
  // order in which they are copied into the table options.
  if (us.canAllocateStorage()) { // edit an alloc?
    vecActions.add(new DataTableAction("edit", resBl.getString("managed.EDIT_TITLE")));
    if (us.canModifyAnyAccountContents()) // assign an account?
      vecActions.add(new DataTableAction("assign-account", resBl.getString("managed.ASSIGN")));
    vecActions.add(new DataTableAction("delete", resBl.getString("managed.FREE_UP")));
  }

  // Actions are offered unless the source is "list".
  if (!source.equals("list")) {
    // When source is "list", this block is skipped, and tableOptions.actions keeps whatever
    // getTableOptions set.
    tableOptions.actions = new DataTableAction[vecActions.size()];
    vecActions.copyInto(tableOptions.actions);
  }

  // Set additional options for the table, and put the table options object in the request object.
  tableOptions.formAction = "AllocStorageActionServlet";
  // Sent with the form together with formAction so the action servlet can send the user back to
  // this page.
  tableOptions.returnPage = "AllocStorage.jsp";
  tableOptions.tableTitle = resBl.getString("managed.VIEW_TITLE");
  // The options must be stored before DataTable.jsp is included below, since the include shares
  // this request.
  request.setAttribute("tableOptions", tableOptions);


      out.write("\n");
      out.write("<html>\n");
      out.write("<head>\n");
      // The no-cache headers and the past Expires date stop the browser from showing a cached
      // table after actions change the data.
      out.write("  <!-- Make sure that this page is not cached -->\n");
      out.write("  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n");
      out.write("  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n");
      out.write("  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n");
      out.write("  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n");
      out.write("  <script language=\"Javascript\" src=\"FormMethods.js\"></script>\n");
      out.write("  <script language=\"Javascript\" src=\"TableMethods.js\"></script>\n");
      out.write("  <script language=\"Javascript\">\n");
      // validate sets the form's CSV field to "0" and does nothing for the "none" choice. Delete
      // and assign-account need at least one checked row, and edit needs exactly one. When a check
      // fails, it shows a localized alert, calls menuInit and returns without submitting.
      // countCheckedItems and menuInit are not defined on this page.
      out.write("    function validate() {\n");
      out.write("      document.mainForm.CSV.value=\"0\";\n");
      out.write("      var actionList = document.mainForm.actionList;\n");
      out.write("      var selectionIndex = actionList.selectedIndex;\n");
      out.write("      var selection = actionList.options[selectionIndex];\n");
      out.write("\n");
      out.write("      if (selection.value == \"none\") {\n");
      out.write("        return;\n");
      out.write("      }\n");
      out.write("      else {\n");
      out.write("        var checkCount = countCheckedItems();\n");
      out.write("        if ((selection.value == \"delete\") && (checkCount < 1)) {\n");
      out.write("\t  alert(\"");
      // The message text is written straight into the JavaScript string literal opened by the
      // preceding alert(" output.
      MessageTag _jspx_th_i18n_message_0 = new MessageTag();
      _jspx_th_i18n_message_0.setPageContext(pageContext);
      _jspx_th_i18n_message_0.setParent(null);
      _jspx_th_i18n_message_0.setKey("managed.SELECT_DELETE");
      try {
        int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
        // A body tag may not ask for its body to be included unbuffered, so that result is treated
        // as an error.
        if (_jspx_eval_i18n_message_0 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_0 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_0 != Tag.EVAL_BODY_INCLUDE) {
              // pushBody points out at a BodyContent buffer for the tag's body. The finally
              // block's popBody points it back at the page writer, even when body processing
              // throws, so later writes reach the page.
              out = pageContext.pushBody();
              _jspx_th_i18n_message_0.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_0.doInitBody();
            // The tag has no body content of its own.
            do {
            } while (_jspx_th_i18n_message_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_0 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        // As with the bundle tag, SKIP_PAGE ends the page; the release in the finally block and
        // the page-context cleanup still run.
        if (_jspx_th_i18n_message_0.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_0.release();
      }
      out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      out.write("        else if ((selection.value == \"assign-account\") && (checkCount < 1)) {\n");
      out.write("\t  alert(\"");
      MessageTag _jspx_th_i18n_message_1 = new MessageTag();
      _jspx_th_i18n_message_1.setPageContext(pageContext);
      _jspx_th_i18n_message_1.setParent(null);
      // Same handling as the delete message, for the assign-account check.
      _jspx_th_i18n_message_1.setKey("managed.SELECT_ASSIGN");
      try {
        int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1.doStartTag();
        if (_jspx_eval_i18n_message_1 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_1 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_1 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_1.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_1.doInitBody();
            do {
            } while (_jspx_th_i18n_message_1.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_1 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_1.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_1.release();
      }
      out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      out.write("        else if ((selection.value == \"edit\") && (checkCount != 1)) {\n");
      out.write("\t  alert(\"");
      MessageTag _jspx_th_i18n_message_2 = new MessageTag();
      _jspx_th_i18n_message_2.setPageContext(pageContext);
      _jspx_th_i18n_message_2.setParent(null);
      // Same handling again, for the edit check, which needs exactly one checked row.
      _jspx_th_i18n_message_2.setKey("managed.SELECT_EDIT");
      try {
        int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
        if (_jspx_eval_i18n_message_2 == Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_2 != Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_2 != Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              _jspx_th_i18n_message_2.setBodyContent((BodyContent) out);
            }
            _jspx_th_i18n_message_2.doInitBody();
            do {
            } while (_jspx_th_i18n_message_2.doAfterBody() == BodyTag.EVAL_BODY_AGAIN);
          } finally {
            if (_jspx_eval_i18n_message_2 != Tag.EVAL_BODY_INCLUDE)
              out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_2.doEndTag() == Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_2.release();
      }
      out.write("\");\n");
      out.write("          menuInit();\n");
      out.write("          return;\n");
      out.write("        }\n");
      out.write("      }\n");
      out.write("      document.mainForm.submit();\n");
      out.write("\n");
      out.write("    }\n");
      out.write("  </script>\n");
      out.write("</head>\n");
      // The included page writes the rest of the document after this head section, using the same
      // request and so the same "tableOptions" attribute.
      pageContext.include("DataTable.jsp" + "");
      out.write("\n");
    } catch (Exception ex) {
      // Buffered output that has not been sent yet is discarded so the error page does not appear
      // after part of this page.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // Passes the exception to the page context's error handling, which uses the "ErrorPage.jsp"
      // URL given when the page context was created.
      if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      // Runs on every path, including the early returns, so buffered output is sent and the page
      // context goes back to the factory.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
