/*
 * Renders a table of free storage entries. Each request loads the localized storage bundle, may
 * forward to a progress page, loads saved column options and fetches all free-storage records in
 * one request batch. Each record becomes one row of 15 strings on the options object. In wizard
 * mode, zero or one record redirects instead of showing a table. Otherwise it chooses action
 * buttons from the session's permissions, stores the options in the request attribute
 * "tableOptions", writes a page head whose validation script holds three localized alerts, and
 * includes DataTable.jsp to draw the table.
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
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.FreeStorageData;
import com.dallenix.zcil.elements.FreeStorageDataStatus;
import com.dallenix.zcil.elements.FreeStoragePK;
import com.dallenix.zcil.elements.FreeStorageStatus;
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
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

public class FreeStorage extends HttpJspBase {

  // Prefs Info -----------------------------------------------------------------------

  static   final String PREFS_ID      = "FreeStorage";
  /**
   * Passed together with PREFS_ID to DataTableUtil.getTableOptions, which keys the saved column
   * options for this table.
   */
  static   final int    PREFS_VERSION = 1;
  
  /**
   * Static, so it is shared by every instance. It is set after the first call to _jspx_init, and
   * later requests then skip the empty initializer.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  /**
   * Handles one request from start to finish. Any exception in the body goes to the page context's
   * exception handling. The finally block flushes the writer and gives the page context back to
   * the factory.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    JspFactory factory = null;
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
      factory = JspFactory.getDefaultFactory();
      response.setContentType("text/html; charset=UTF-8");
      // The arguments name ErrorPage.jsp as the error page and ask for a session, an 8192-byte
      // output buffer and auto-flush.
      pageContext = factory.getPageContext(this, request, response,
      			"ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n");
      out.write("\n\n");
      out.write("\n");


/***** General Setup *****/

  Locale clientLocale = DallenixLocale.getLocale();

  /***** Resources *****/
  out.write('\n');
  // Runs the i18n bundle tag for the storage resources in the client locale. A SKIP_PAGE result
  // from doEndTag stops the rest of the page.
  if (true) {
    BundleTag __tag0 = new BundleTag();
    __tag0.setPageContext(pageContext);
    __tag0.setParent(null);
    /** 
     * setBaseName(java.lang.String)
     */
    __tag0.setBaseName("com.dallenix.webclient.ui.resources.storage");
    __tag0.setLocale(clientLocale);
    
    try {
      int doStartTag = __tag0.doStartTag();
      // BundleTag is handled here as a plain tag, so a start result of EVAL_BODY_TAG is rejected
      // as an error.
      if (doStartTag == BodyTag.EVAL_BODY_TAG) {
        // Only a BodyTag may return EVAL_BODY_TAG
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
      }

      if (__tag0.doEndTag() == TagSupport.SKIP_PAGE) {
        return;
      }
    }
    finally {
      // Resets the handler in a finally block, so it is released even when doStartTag or doEndTag
      // throws.
      __tag0.release();
    }
  }
  out.write("\n\n");

  // The same bundle is loaded directly for the Java code below, which uses it for column titles,
  // status labels and flag text.
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.storage", clientLocale);

  out.write("\n\n");


/***** Dispatch to Progress if Necessary *****/

out.write('\n');

  // Serves as the return target for both the progress forward and the exception handler.
  String targetPage = "FreeStorage.jsp";
  // A true result means the request was forwarded, so nothing more is rendered here.
  if (BaseServlet.forwardToProgressPage(application, request, response, targetPage)) {
    return;
  }


/***** Get Table Options *****/

  DataTableColumn[] tableColumns = new DataTableColumn[] {
    new DataTableColumn("CheckBoxId",                                    DataTableColumn.TYPE_STRING),
    new DataTableColumn(bundle.getString("storage.VIEW_DRIVER"),         DataTableColumn.TYPE_STRING),
    new DataTableColumn(bundle.getString("storage.DESC"),                DataTableColumn.TYPE_STRING),
    new DataTableColumn(bundle.getString("storage.TYPE"),                DataTableColumn.TYPE_STRING),
    new DataTableColumn(bundle.getString("storage.MOUNT_PROTO"),         DataTableColumn.TYPE_STRING),
    new DataTableColumn(bundle.getString("storage.STATUS"),              DataTableColumn.TYPE_HTTP_TEXT_ONLY),
    new DataTableColumn(bundle.getString("storage.ALLOCATION"),          DataTableColumn.TYPE_LONG),
    new DataTableColumn(bundle.getString("storage.TOTAL_SIZE"),          DataTableColumn.TYPE_LONG),
    new DataTableColumn(bundle.getString("storage.BLOCK_SIZE"),          DataTableColumn.TYPE_LONG),
    new DataTableColumn(bundle.getString("storage.MAX_ALLOC_COUNT"),     DataTableColumn.TYPE_LONG),
    new DataTableColumn(bundle.getString("storage.ALLOC_COUNT"),         DataTableColumn.TYPE_LONG),
    new DataTableColumn(bundle.getString("storage.IS_RAID_STORAGE"),     DataTableColumn.TYPE_STRING),
    new DataTableColumn(bundle.getString("storage.RAID_TYPE"),           DataTableColumn.TYPE_STRING),
    new DataTableColumn(bundle.getString("storage.SHARED_FILE"),         DataTableColumn.TYPE_STRING),
    new DataTableColumn(bundle.getString("storage.RESIZEABLE"),          DataTableColumn.TYPE_STRING)
  };

  /*** Load Column Options ***/

  DataTableOptions options = null;

  try {
    // Builds the options from the request and the 15 columns. The tableData and actions fields are
    // filled in further down.
    options = DataTableUtil.getTableOptions(request, tableColumns, PREFS_ID, PREFS_VERSION);
  }
  catch (ZCILException zcilEx) {
    // The shared handler takes over with this page as its target, and rendering stops.
    BaseServlet.handleZCILException(application, request, response, zcilEx, targetPage);
    return;
  }

  /***** Get Session Information *****/

  UserSession userSession = BaseServlet.getUserSession(session);

  // The wizard parameter is compared to "true" below. A source of "list" hides the action buttons.
  String wizard = BaseServlet.getParameter(request, "wizard");
  String source = BaseServlet.getParameter(request, "source");
  String sourceOnError = BaseServlet.getParameter(request, "sourceOnError");

  // Defaults both to "" so the later equals calls on wizard and source do not fail on a missing
  // parameter.
  if (wizard == null)
    wizard = "";
  if (source == null)
    source = "";

  /***** Request *****/

  ZCILVector freeStorageData = null;

  try {
    Requests requests = userSession.createRequests();
    try {
      // One string serves both as the request name and as the key for reading its result back.
      String freeDataStorageReqId = "get-all-free-storage-data-status";
      requests.addRequest(freeDataStorageReqId, freeDataStorageReqId);
      // Sends the batch and casts the named result to a ZCILVector of FreeStorageDataStatus
      // elements.
      freeStorageData = (ZCILVector)BaseServlet.submitRequests(requests, true).getResponseResult(freeDataStorageReqId);
    }
    catch (BadZCILSyntaxException ex) {
      // Turns a syntax error into a ZCILException with code 32, so the single outer catch handles
      // both kinds of failure.
      throw new ZCILException(32, ex.getMessage());
    }
  }
  catch (ZCILException zcilEx) {
    BaseServlet.handleZCILException(application, request, response, zcilEx, targetPage);
    return;
  }

  /***** Format Data for Table Display *****/

  Enumeration storEnum = freeStorageData.elements();

  // Index of the next row to fill. It advances once per record, so it ends at the record count.
  int row = 0;
  // Allocates one row per record and one cell per column, 15 in all, before the wizard checks run.
  options.tableData = new String[freeStorageData.size()][tableColumns.length];

  // Wizard mode with no free storage goes to a separate page instead of an empty table.
  if ((freeStorageData.size() == 0) && (wizard.equals("true"))) {
    response.sendRedirect(response.encodeRedirectURL("WizardNoFreeStorage.jsp"));
    return;
  }
  // Wizard mode with exactly one record skips the choice and goes straight to allocation. The key
  // has the same "storsKey|storsItemKey" form as column 0, so storsKey 7 with item key 3 gives
  // "7|3".
  if ((freeStorageData.size() == 1) && (wizard.equals("true"))) {
    FreeStorageDataStatus fsds = (FreeStorageDataStatus)freeStorageData.elementAt(0);
    FreeStoragePK fspk = fsds.getPK();
    String key = String.valueOf(fspk.getStorsKey()) + "|" + fspk.getStorsItemKey();
    response.sendRedirect(response.encodeRedirectURL("AllocateStorage.jsp?init=1&freestorage=" + BaseServlet.urlEncode(key) + 
                          "&source=" + BaseServlet.urlEncode(source) + "&sourceOnError=" + BaseServlet.urlEncode(sourceOnError)));
    return;
  }
  while (storEnum.hasMoreElements()) {
    FreeStorageDataStatus stor = (FreeStorageDataStatus)storEnum.nextElement();

    FreeStoragePK pk = stor.getPK();
    FreeStorageData stordata = stor.getData();
    FreeStorageStatus storSt = stor.getStatus();

    String drive = stordata.getStorageLocation();
    String desc = stordata.getResourceDesc();
    String type = stordata.getType();
    String status;
    long avail  = stordata.getAvailSize();
    long total  = stordata.getTotalSize();
    // Shows the available size only when the allocation size is enforced. Otherwise the
    // NOT_AVAILABLE label appears.
    String alloc = (stordata.isAllocSizeEnforced()) ? FormDataUtils.formatStorageSize(avail) : bundle.getString("storage.NOT_AVAILABLE");
    String capacity = FormDataUtils.formatStorageSize(total);
    String block = Long.toString(stordata.getGrainSize());
    long max = stordata.getMaxSplit();
    // A maximum split of 0 is shown as the UNLIMITED label, not as "0".
    String maxSplit = (max != 0) ? Long.toString(max) : bundle.getString("storage.UNLIMITED");
    String split = Long.toString(stordata.getSplits());
    // A false flag becomes &nbsp; instead of an empty string, so the HTML cell still renders. The
    // same holds for the shared and resizable flags.
    String raid = (stordata.isRaid()) ? bundle.getString("storage.YES") : "&nbsp;";
    String shared = (stordata.isSharedFs()) ? bundle.getString("storage.YES") : "&nbsp;";
    String resizable = (stordata.isResizable()) ? bundle.getString("storage.YES") : "&nbsp;";

    String[] mounts = stordata.getProtocols();
    String mount = "";
    // Joins the protocols with ", ", so {"NFS", "CIFS"} gives "NFS, CIFS". An empty array leaves
    // the cell as "".
    for (int i=0; i<mounts.length; i++) {
      if (i > 0)
        mount += ", ";
      mount += mounts[i];
    }

    int stval = storSt.getState();
    // States 0 to 4 map to fixed labels. Any other value shows the UNKNOWN label with the number,
    // so state 7 gives UNKNOWN label plus "(7)".
    switch (stval) {
      case 0:
        status = bundle.getString("storage.READY");
        break;
      case 1:
        status = bundle.getString("storage.BUSY");
        break;
      case 2:
        status = bundle.getString("storage.FULL");
        break;
      case 3:
        status = bundle.getString("storage.UNKNOWN");
        break;
      case 4:
        status = bundle.getString("storage.ERROR");
        break;
      default:
        status = bundle.getString("storage.UNKNOWN") + "(" + stval + ")";
        break;
    }
    String raidType = "";
    int rtval = stordata.getRaidType();
    // Only raid type 0 has its own label. Every other value is shown as UNKNOWN with the number in
    // parentheses.
    switch (rtval) {
      case 0:
        raidType = bundle.getString("storage.NOT_A_RAID");
        break;
      default:
        raidType = bundle.getString("storage.UNKNOWN") + "(" + rtval + ")";
        break;
    }
    // The cells must follow the order of tableColumns. Column 0 holds the "storsKey|storsItemKey"
    // key under the CheckBoxId column, and the other cells line up with their localized headers.
    options.tableData[row][0] = String.valueOf(pk.getStorsKey()) + "|" + pk.getStorsItemKey();
    options.tableData[row][1] = drive;
    options.tableData[row][2] = desc;
    options.tableData[row][3] = type;
    options.tableData[row][4] = mount;
    options.tableData[row][5] = status;
    options.tableData[row][6] = alloc;
    options.tableData[row][7] = capacity;
    options.tableData[row][8] = block;
    options.tableData[row][9] = maxSplit;
    options.tableData[row][10] = split;
    options.tableData[row][11] = raid;
    options.tableData[row][12] = raidType;
    options.tableData[row][13] = shared;
    options.tableData[row][14] = resizable;
    
    // Moves to the next row of tableData after all 15 cells are set.
    row++;
  }

  /***** Form Definitions *****/

  Vector dataActions = new Vector();

  /*** Data Actions (Buttons) ***/

  if ( (!wizard.equals("true")) && (userSession.canCreateStorage()) ) {
    // Add, edit and delete appear only outside wizard mode and only when the session may create
    // storage.
    dataActions.add(new DataTableAction("add",           bundle.getString("storage.ADD_TITLE")));
    dataActions.add(new DataTableAction("edit",          bundle.getString("storage.EDIT_TITLE")));
    dataActions.add(new DataTableAction("delete",        bundle.getString("storage.DELETE_TITLE")));
  }

  // Allocate depends only on the allocate permission, so it also appears in wizard mode.
  if (userSession.canAllocateStorage()) {
    dataActions.add(new DataTableAction("allocate",      bundle.getString("storage.CREATE_MG_STORAGE")));
  }

  /*** Assemble ***/

  if ( !source.equals("list") ) {
    // When source is "list", the collected actions are not copied onto the options.
    options.actions = new DataTableAction[dataActions.size()];
    dataActions.copyInto(options.actions);
  }

  // Sets the servlet that receives the table form and the page to come back to, which is this one.
  options.formAction = "FreeStorageActionServlet";
  options.returnPage = "FreeStorage.jsp";
  options.tableTitle = bundle.getString("storage.TITLE");

  // The included DataTable.jsp shares this request, so it can read the options under this
  // attribute name.
  request.setAttribute("tableOptions", options);

  // The validate script resets CSV to "0" and returns when no action is chosen. It shows an alert
  // and calls menuInit when add has checked rows, delete has none, or allocate does not have
  // exactly one. Otherwise it submits the form. Each alert text is written by the message tag
  // placed between the string pieces.
  out.write("\n<html>\n<head>\n  <!-- Make sure that this page is not cached -->\n  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n  <title></title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n  <script language=\"Javascript\" src=\"FormMethods.js\"></script>\n  <script language=\"Javascript\" src=\"TableMethods.js\"></script>\n  <script language=\"Javascript\">\n    function validate() {\n      document.mainForm.CSV.value=\"0\";\n      var actionList = document.mainForm.actionList;\n      var selectionIndex = actionList.selectedIndex;\n      var selection = actionList.options[selectionIndex];\n\n      if (selection.value == \"none\") {\n        return;\n      }\n      else {\n        var checkCount = countCheckedItems();\n        if ((selection.value == \"add\") && (checkCount > 0)) {\n      \t  alert(\"");
  if (true) {
    MessageTag __tag1 = new MessageTag();
    __tag1.setPageContext(pageContext);
    __tag1.setParent(null);
    /** 
     * setKey(java.lang.String)
     */
    __tag1.setKey("storage.CLEAR_ALL");
    
    try {
      int doStartTag = __tag1.doStartTag();
      // MessageTag is handled as a body tag, so a start result of EVAL_BODY_INCLUDE is rejected.
      if (doStartTag == Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (doStartTag != Tag.SKIP_BODY) {
        // Assume BodyTag
        try {
          if (doStartTag != Tag.EVAL_BODY_INCLUDE) {
            // Sends output into a BodyContent buffer while the tag runs. The popBody in the
            // finally block restores the page writer even if the tag throws, so later writes reach
            // the page.
            out = pageContext.pushBody();
            ((BodyTag)__tag1).setBodyContent((BodyContent) out);
          }
          ((BodyTag)__tag1).doInitBody();
          // The loop body is empty. doAfterBody is called again as long as it returns
          // EVAL_BODY_TAG.
          do {
          } while (((BodyTag)__tag1).doAfterBody() == BodyTag.EVAL_BODY_TAG);
        }
        finally {
          if (doStartTag != Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }

      if (__tag1.doEndTag() == TagSupport.SKIP_PAGE) {
        return;
      }
    }
    finally {
      __tag1.release();
    }
  }
  out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"delete\") && (checkCount < 1)) {\n      \t  alert(\"");
  // Same tag sequence as above, here producing the message for a delete with no rows checked.
  if (true) {
    MessageTag __tag2 = new MessageTag();
    __tag2.setPageContext(pageContext);
    __tag2.setParent(null);
    /** 
     * setKey(java.lang.String)
     */
    __tag2.setKey("storage.SELECT_DELETE");
    
    try {
      int doStartTag = __tag2.doStartTag();
      if (doStartTag == Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (doStartTag != Tag.SKIP_BODY) {
        // Assume BodyTag
        try {
          if (doStartTag != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            ((BodyTag)__tag2).setBodyContent((BodyContent) out);
          }
          ((BodyTag)__tag2).doInitBody();
          do {
          } while (((BodyTag)__tag2).doAfterBody() == BodyTag.EVAL_BODY_TAG);
        }
        finally {
          if (doStartTag != Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }

      if (__tag2.doEndTag() == TagSupport.SKIP_PAGE) {
        return;
      }
    }
    finally {
      __tag2.release();
    }
  }
  out.write("\");\n          menuInit();\n          return;\n        }\n        else if ((selection.value == \"allocate\") && (checkCount != 1)) {\n      \t  alert(\"");
  // Same tag sequence, here producing the message for an allocate without exactly one row checked.
  if (true) {
    MessageTag __tag3 = new MessageTag();
    __tag3.setPageContext(pageContext);
    __tag3.setParent(null);
    /** 
     * setKey(java.lang.String)
     */
    __tag3.setKey("storage.SELECT_MG_STORAGE");
    
    try {
      int doStartTag = __tag3.doStartTag();
      if (doStartTag == Tag.EVAL_BODY_INCLUDE) {
        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
      }
      if (doStartTag != Tag.SKIP_BODY) {
        // Assume BodyTag
        try {
          if (doStartTag != Tag.EVAL_BODY_INCLUDE) {
            out = pageContext.pushBody();
            ((BodyTag)__tag3).setBodyContent((BodyContent) out);
          }
          ((BodyTag)__tag3).doInitBody();
          do {
          } while (((BodyTag)__tag3).doAfterBody() == BodyTag.EVAL_BODY_TAG);
        }
        finally {
          if (doStartTag != Tag.EVAL_BODY_INCLUDE)
            out = pageContext.popBody();
        }
      }

      if (__tag3.doEndTag() == TagSupport.SKIP_PAGE) {
        return;
      }
    }
    finally {
      __tag3.release();
    }
  }
  // Closes the alert call, the validate function, the script and the head, so the included table
  // page supplies the body.
  out.write("\");\n          menuInit();\n          return;\n        }\n      }\n      document.mainForm.submit();\n\n    }\n  </script>\n</head>\n");
  // Draws the table from the options stored on the request above.
  pageContext.include("DataTable.jsp" + "");
  out.write('\n');
    } catch (Exception ex) {
	    // Drops output that has not been flushed, so the error handling starts from an empty
	    // buffer. With a zero-size buffer there is nothing to clear.
	    if (out != null && out.getBufferSize() != 0)
		out.clearBuffer();
	    // Hands the exception to the page context, which uses the ErrorPage.jsp set when the
	    // context was created.
	    if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      if (out != null) {
        // Sends whatever remains in the buffer once the page is finished.
        out.flush();
      }
      if (factory != null) {
        // Returns the page context to the factory whenever one was obtained, on both normal and
        // failing paths.
        factory.releasePageContext(pageContext);
      }
    }
  }
}
