/*
 * Serves the HTML page that lists the machines of one subnet in a lab, either as a data table or
 * as a grid of status icons. _jspService reads the account, lab, subnet and view request
 * parameters, works out the user's capability bits, builds the action menu from them and fetches
 * the subnet name for the title. For the table view it stores its settings as request attributes
 * and includes DataView.jsp to draw the body. For the icon view it fetches the rows itself and
 * writes the machine cells, six to a grid row. Both views share a validate() script that checks
 * how many machines are ticked before posting the chosen action to the edit frame.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.config.ZCProperties;
import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.table.DataTableAction;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.zcil.elements.ImagePK;
import com.dallenix.zcil.elements.LabPK;
import com.dallenix.zcil.elements.LabUserData;
import com.dallenix.zcil.elements.LabUserPK;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.SubnetData;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.elements.ViewColumnLayoutData;
import com.dallenix.zcil.elements.ViewData;
import com.dallenix.zcil.elements.ViewDescPK;
import com.dallenix.zcil.elements.ViewLayoutData;
import com.dallenix.zcil.elements.ViewLayoutPK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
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

public class SubnetEdit extends HttpJspBase {

   /**
    * Pixel sizes written as width and height attributes into the icon-view cells. Only the icon
    * branch of _jspService reads them; the table view takes its layout from DataView.jsp.
    */
   private static final int netTextHeight = 15;
   private static final int netStatusIconsHeight = 35;
   private static final int netRowPadding = 5;
   private static final int netLineWidth = 80;
   private static final int netLineHeight = 20;
   private static final int firstColWidth = 5;
   private static final int firstColHeight = 5;
   private static final int picWidth = 70;
   private static final int picHeight = 25;
   /**
    * Machine cells per icon-grid row. It also sets the header colspan, which is imgsPerRow + 1
    * because each grid row starts with one extra leading cell. It is also the divisor in the
    * ceiling division that gives the number of grid rows.
    */
   private static final int imgsPerRow = 6;
   /**
    * Filler cells in the last grid row use this width, so a short row keeps the same column widths
    * as a full one. A machine cell is as wide as its netLine image, which uses netLineWidth.
    */
   private static final int netDivWidth = netLineWidth;
   private static final int netDivHeight = 100;
   private static final int blankSpace = 100;

   /**
    * Passed with PREFS_VERSION to DataTableUtil.initViewPage when the table view sets up its saved
    * layout.
    */
   static final String PREFS_ID = "SubnetEdit";
   static final int PREFS_VERSION = 7;

   /**
    * Both views use this view ID. The table view passes it to initViewPage, and the icon view
    * wraps it in a ViewDescPK for its own layout.
    */
   static final long VIEW_ID = 10L;

   /**
    * Comma-separated column IDs handed to initViewPage as the table's default columns. The
    * concatenation yields "10004,10016,...,10080 ", so the last ID ends with a space instead of a
    * comma.
    */
   static final String DEFAULT_COLS =
        "10004" + "," +
	      "10016" + "," +
	      "10020" + "," +
	      "10021" + "," +
	      "10005" + "," +
	      "10064" + "," +
	      "10063" + "," +
	      "10081" + "," +
	      "10080" + " ";

   /**
    * Default sort column for the table view. It is the same ID as DEFAULT_EDIT_COLUMN and the
    * first entry in DEFAULT_COLS.
    */
   static final int DEFAULT_SORT = 10004;

   /**
    * Pairs of column ID and number, each joined by ':' and separated by commas. The concatenation
    * produces "10003:0,10020:0".
    */
   static final String MANDATORY_COLS = "10003:" + 0 + "," +
       "10020:" + 0 + "";

   /**
    * Given to initViewPage as the checkbox column. The same ID also heads MANDATORY_COLS.
    */
   static final String CHECKBOX_COL = "10003";

   /**
    * Handed to DataView.jsp through the "defEditColumn" request attribute.
    */
   static final String DEFAULT_EDIT_COLUMN = "10004";

   /**
    * Request parameter names passed to printForwardFields when the icon-view form is written.
    */
   private static String FILTER_FIELDS[] = { "forwarded", "checkAll" };

  /**
   * Checked at the start of every request. Once it is true, later requests skip _jspx_init.
   */
  private static boolean _jspx_inited = false;
  /**
   * Empty: the page needs no one-time setup beyond what _jspService does per request.
   */
  public final void _jspx_init() throws JasperException {
  }

  /**
   * Handles one request from start to finish. It acquires the page context, decides the view type
   * and capabilities, and gathers the data. It then writes the head and script, and writes the
   * body either by including DataView.jsp or by drawing the icon grid itself. Every early return
   * still runs the finally block, so output is flushed and the page context released on each path.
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
      response.setContentType("text/html; charset=UTF-8");
      // Requests a session, an 8192-byte auto-flushing buffer and ErrorPage.jsp as the error page.
      // Exceptions caught at the bottom are handed to handlePageException, which uses that error
      // page.
      pageContext = _jspxFactory.getPageContext(this, request,
       response,
       "ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n\n");
      out.write("\n");

  // This one locale drives the bundle tag, the direct bundle lookups and the title's
  // MessageFormat, so all text on the page comes from the same language.
  Locale locale = DallenixLocale.getLocale();

      out.write("\n");

        // Registers the machines bundle in the page context. The message tags further down set
        // only a key, and they look their text up here, so this must run before any of them.
        BundleTag _jspx_th_i_bundle_0 = new BundleTag();
        _jspx_th_i_bundle_0.setPageContext(pageContext);
        _jspx_th_i_bundle_0.setParent(null);
        _jspx_th_i_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.machines");
        _jspx_th_i_bundle_0.setLocale(locale);
        try {
          int _jspx_eval_i_bundle_0 = _jspx_th_i_bundle_0.doStartTag();
          // BundleTag has no body, so a start-tag result that asks for body evaluation is treated
          // as an error.
          if (_jspx_eval_i_bundle_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
          }
          // A SKIP_PAGE result stops the page at once. The finally block still releases the tag.
          if (_jspx_th_i_bundle_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
          }
        } finally {
          _jspx_th_i_bundle_0.release();
        }

      out.write("\n\n");

  // The same bundle and locale as the tag above, loaded as a plain ResourceBundle for direct
  // getString calls on action labels and the title pattern.
  ResourceBundle bundle = BaseServlet.getBundle(
                  "com.dallenix.webclient.ui.resources.machines", locale);

      out.write("\n\n");
      out.write("\n\n");

   // When the helper returns true, it has taken over the response, so the page writes nothing
   // more.
   if (BaseServlet.forwardToProgressPage(application, request, response,
                                             "SubnetEdit.jsp")) {
          return;
      }

  UserSession prefs = BaseServlet.getUserSession(session);

  // Each parameter may be absent, in which case the helper returns null and later lines see that
  // null.
  String               account         = BaseServlet.getParameter(
                                            request, "account");
  String               source          = BaseServlet.getParameter(
                                            request, "source");
  String               sLabName        = BaseServlet.getParameter(
                                            request, "lab");
  String               sSubnetID       = BaseServlet.getParameter(
                                            request, "subnet");
  String               labName         = sLabName;
  // A missing or non-numeric subnet parameter makes parseLong throw NumberFormatException. The
  // outer catch then sends the request to the error page before any data is fetched.
  long                 subnetID        = Long.parseLong(sSubnetID);
  LabPK                labPK           = new LabPK(account, labName);
  SubnetPK             subnetPK        = new SubnetPK(labPK, subnetID);
      // Selects between "table" and "icon". Any other value gets no view-toggle action and takes
      // the icon data path, but then matches neither body branch, so only the head and closing
      // html tag are written.
      String               sViewType       = BaseServlet.getParameter(
                                                 request, "view");
  // The outer parameters are encoded one at a time. source is this same page URL, its account and
  // lab encoded, then encoded as a whole, so its own '&' and '=' stay inside the source value. For
  // account "a", lab "b" and subnet 3, source carries "SubnetEdit.jsp?account=a&lab=b&subnet=3".
  String               returnPage      = "SubnetEdit.jsp" + "?account=" +
      BaseServlet.urlEncode(account) + "&lab=" + BaseServlet.urlEncode(labName) +
      "&subnet=" + subnetID + "&source=" +
      BaseServlet.jspUrlEncode("SubnetEdit.jsp" + "?account=" + BaseServlet.urlEncode(account) +
                                   "&lab=" + BaseServlet.urlEncode(labName) + "&subnet=" + subnetID);

      if (sViewType == null) {
          sViewType = "table";
      }

  // The servlet that receives the posted action. The icon form posts to it directly, and the table
  // view gets it through the "formAction" attribute.
  String formAction = "SubnetActionServlet";

  // Starts at zero, so a user who matches neither branch below gets no capability bits. Only
  // actions not gated by a bit, such as the view toggle and execute-code, then reach the menu.
  long capMask = 0L;

  try {
      // Users who may modify all labs take the mask from the "labuser.capabilities.mask" property.
      // Users whose own account is the requested account take it from their lab user record
      // instead.
      if (prefs.canModifyAllLabs(account)) {
        capMask = Long.parseLong(
                      ZCProperties.getProperty("labuser.capabilities.mask"));
      }
      else if (prefs.getUserPK().getAccountName().equals(account)) {
          Object lud =
          prefs.performOneRequest("get-workspace-user-data",
                                      new LabUserPK(labPK,
                                                    prefs.getUserPK().getLogin()));
          capMask = ((LabUserData) lud).getCapabilities();
      }
  }
  catch (Exception ignore) {}

  // Each flag tests one bit of capMask. For example, a mask of 0x28 sets enableSaveCap (0x20) and
  // provisionCap (0x08), and all five other flags stay false.
  boolean enableSaveCap = ((capMask & 0x20L) != 0);
  boolean enableAbortCap = ((capMask & 0x10L) != 0);
  boolean provisionCap = ((capMask & 0x8L) != 0);
  boolean viewPowerCap = ((capMask & 0x40L) != 0);
  boolean startupCap = ((capMask & 0x80L) != 0);
  boolean rebootCap = ((capMask & 0x100L) != 0);
  boolean terminalCap = ((capMask & 0x200L) != 0);

  // The subnet name is needed only for the title. A back-end error here sends the user on through
  // handleZCILException with returnPage, and the page stops.
  String subnetName;
  try {
    Object o = prefs.performOneRequest(
          "get-subnet-data",
           subnetPK);
    subnetName = ((SubnetData)o).getName();
  }
  catch (ZCILException e) {
      BaseServlet.handleZCILException(application,request,response,e,returnPage);
      return;
  }

  // The menu entries in insertion order. Groups are divided by DataTableAction.SEPARATOR, which
  // validate() treats as a no-op that resets the selection to the first entry.
  Vector actionList = new Vector();
  // The first entry always offers the other view: the icon view shows a table toggle and the table
  // view shows an icon toggle.
  if (sViewType.equals("icon")) {
    actionList.add(
      new DataTableAction("show-table-view",
                          bundle.getString("server.TABLE")));
  }
  else if (sViewType.equals("table")) {
    actionList.add(
      new DataTableAction("show-icon-view",
                          bundle.getString("server.ICON")));
  }

  if (provisionCap) {
      actionList.add(DataTableAction.SEPARATOR);
      actionList.add(
        new DataTableAction("add-machine",
                        bundle.getString("server.PROVISION")));
      actionList.add(
        new DataTableAction("add-gateway",
                        bundle.getString("server.PROVISION_GATEWAY")));
  }

  // Adding an unmanaged machine needs both the provision bit and the session's asset-modify right.
  if (provisionCap && prefs.canModifyAssets()) {
        actionList.add(
        new DataTableAction("add-unmanaged",
                            bundle.getString("server.PROVISION_UNMANAGED")));
  }

  if (terminalCap) {
    actionList.add(DataTableAction.SEPARATOR);
    actionList.add(
        new DataTableAction("open-terminal",
                            bundle.getString("server.TERMINAL")));
  }

    // Startup and shutdown share the startup bit. Reboot below adds no separator of its own, so it
    // joins this group when startupCap is set and otherwise follows the previous group directly.
    if (startupCap) {
        actionList.add(DataTableAction.SEPARATOR);
        actionList.add(
        new DataTableAction("initstartup",
                            bundle.getString("server.STARTUP")));
        actionList.add(
        new DataTableAction("shutdown",
                            bundle.getString("server.SHUTDOWN")));
    }

    if (rebootCap) {
        actionList.add(
        new DataTableAction("reboot",
                            bundle.getString("server.REBOOT")));
    }

  // The startup bit is tested again to open a separate group for load. Abort below has no
  // separator of its own, so it follows load when startupCap is set.
  if (startupCap) {
    actionList.add(DataTableAction.SEPARATOR);
    actionList.add(
        new DataTableAction("initload",
                            bundle.getString("server.LOAD")));
  }

  if (enableAbortCap) {
    actionList.add(
        new DataTableAction("abort-machine",
                            bundle.getString("server.ABORT")));
  }

  if (enableSaveCap) {
    actionList.add(DataTableAction.SEPARATOR);
    actionList.add(
        new DataTableAction("init-set-dirty-save",
                            bundle.getString("server.ENABLE_SAVE")));
    actionList.add(
        new DataTableAction("unset-dirty-save",
                            bundle.getString("server.DISABLE_SAVE")));
  }

  // The snapshot entry needs both the save and reboot bits. The unbraced if that follows covers
  // only the pre-code variant, which also needs the session's execute right.
  if (enableSaveCap && rebootCap) {
  actionList.add(
    new DataTableAction("save-custom-config",
                        bundle.getString("server.SNAPSHOT")));
  if (prefs.canExecuteCodes())
  actionList.add(
    new DataTableAction("save-custom-config-with-pre-code",
                        bundle.getString("server.EXECUTE_SNAPSHOT")));
  }

  // This entry depends only on the session's execute right, not on capMask.
  if (prefs.canExecuteCodes()) {
      actionList.add(DataTableAction.SEPARATOR);
      actionList.add(
        new DataTableAction("execute-code",
                        bundle.getString("server.SOFTWARE")));
  }

  // Scrub, edit and delete all hang on the provision bit and sit last in the menu.
  if (provisionCap) {
    actionList.add(DataTableAction.SEPARATOR);
    actionList.add(
        new DataTableAction("scrub-machine",
                            bundle.getString("server.SCRUB")));
    actionList.add(
       new DataTableAction("edit-machine",
                            bundle.getString("server.EDIT")));
    actionList.add(
        new DataTableAction("delete",
                            bundle.getString("server.DELETE")));
  }

      // The LIST_TITLE pattern receives the subnet name as {0} and the lab name as {1}. If that
      // pattern were "{0} in {1}", subnet "net1" in lab "labA" would give "net1 in labA".
      Object[] msgArgs = new Object[2];
      msgArgs[0] = subnetName;
      msgArgs[1] = labName;
      MessageFormat msgf = new MessageFormat("");
      // The locale is set before applyPattern because a MessageFormat builds its subformats from
      // the locale current when the pattern is applied.
      msgf.setLocale(locale);
      msgf.applyPattern(bundle.getString("server.LIST_TITLE"));
      String tableTitle = msgf.format(msgArgs);

  // Stays null in the table view, which leaves row fetching to DataView.jsp. Only the icon branch
  // fills and reads it.
  ViewData      viewData   = null;

  if (sViewType.equals("table")) {
    ViewFormData vfd = null;
    ViewLayoutPK viewLayoutPK = null;

    try {
        // Loads or creates the user's table layout from the column defaults above. A back-end
        // error ends the page through handleZCILException.
        vfd =
            DataTableUtil.initViewPage(
                prefs, request, PREFS_ID, PREFS_VERSION, VIEW_ID, DEFAULT_COLS,
                MANDATORY_COLS, "", DEFAULT_SORT, CHECKBOX_COL);
    }
    catch (ZCILException e) {
        BaseServlet.handleZCILException(application,request,response,e,returnPage);
        return;
    }

    viewLayoutPK = vfd.getSavableViewLayoutData().getPK();

    // These attributes are how DataView.jsp, included further down, learns the layout, menu, form
    // target and title. They must be set before the include runs. Note that "returnPage" here is
    // the bare page name, not the returnPage string built above.
    request.setAttribute("viewFormData", vfd);
    request.setAttribute("viewLayoutPK", viewLayoutPK);
    request.setAttribute("defEditColumn",
                         DEFAULT_EDIT_COLUMN);
    request.setAttribute("actions", actionList);
    request.setAttribute("formAction", formAction);
    request.setAttribute("returnPage", "SubnetEdit.jsp");
    request.setAttribute("tableTitle", tableTitle);
    request.setAttribute("subnetPK", subnetPK);
    request.setAttribute("useCheckboxColValue", "true");

    vfd.getViewHTMLOutputter(request);
  }
  else {
      // The icon loop reads each returned row by position: cell 0 is the machine key, 1 the status
      // text, 2 the numeric state, 3 the image key, 4 the OS name, 5 the subnet key and 6 the
      // gateway marker. Reordering or inserting entries here shifts which cell each step parses.
      ViewColumnLayoutData viewColDef[] =
          new ViewColumnLayoutData[7];
    viewColDef[0] =
        new ViewColumnLayoutData(10004L, true, 1, true, 0, "", 0);
    viewColDef[1] =
        new ViewColumnLayoutData(10016L, true, 0, true, 0, "", 0);
    viewColDef[2] =
        new ViewColumnLayoutData(10016L, true, 0, true, 0, "", 1);
    viewColDef[3] =
        new ViewColumnLayoutData(10005L, true, 0, true, 0, "", 0);
    viewColDef[4] =
        new ViewColumnLayoutData(10006L, true, 0, true, 0, "", 0);
    viewColDef[5] =
        new ViewColumnLayoutData(10063L, true, 0, true, 0, "", 0);
    viewColDef[6] =
        new ViewColumnLayoutData(10080L, true, 0, true, 0, "", 4);

        // A layout owned by the current user under the shared VIEW_ID. It is built in memory for
        // this one request rather than loaded from saved preferences.
        ViewDescPK viewDescPK = new ViewDescPK(VIEW_ID);
        ViewLayoutData vid = new ViewLayoutData(
            new ViewLayoutPK(prefs.getUserPK(), viewDescPK, 0L),
            1, 1000000, viewColDef);
        try {
            // Fetches the subnet's rows for the layout above. Any ZCILException ends the page
            // through handleZCILException.
            viewData = (ViewData)prefs.performOneRequest(
                          "get-subnets-view-data-for-layout",
                          vid, subnetPK);
        }
        catch (ZCILException e) {
            BaseServlet.handleZCILException(application,request,response,e,returnPage);
            return;
        }
  }

      // The title goes through makeHTMLSafe because subnet and lab names come from stored data and
      // could hold markup characters.
      out.write("\n<html>\n<head>\n  <!-- Make sure that this page is not cached -->\n  <meta http-equiv=\"Pragma\" content=\"no-cache\">\n  <meta http-equiv=\"Cache-Control\" content=\"no-cache\">\n  <meta http-equiv=\"Expires\" content=\"Sat, Jan 01 2000 00:00:00 GMT\">\n  <title>");
      out.print( BaseServlet.makeHTMLSafe(tableTitle) );
      out.write("</title>\n  <link rel=\"stylesheet\" type=\"text/css\" href=\"TableStyle.css\">\n  <script language=\"Javascript\" src=\"FormMethods.js\"></script>\n  <script language=\"Javascript\" src=\"ViewMethods.js\"></script>\n  <script language=\"Javascript\" type=\"text/javascript\">\n    ");

      // showMoreInfo only acts when this page sits in a frameset with a MachineInfoFrame.
      // Otherwise it returns without doing anything.
      out.write("\n    function showMoreInfo(accountName, labName, machineID) {\n      if (parent == null) return;\n      if (parent.MachineInfoFrame == null) return;\n      parent.MachineInfoFrame.location.href =\n          \"MachInfo.jsp?account=\" + accountName +\n                      \"&lab=\" + labName +\n                      \"&machine=\" + machineID;\n    }\n  \n    ");

      // Shared by both popup functions. Non-Microsoft browsers also get them through resizeTo.
      out.write("\n    var width = 500;\n    var height = 235;\n  \n    ");

      // The popup window is named "status" plus the machine ID, so clicking the same machine again
      // reuses its window instead of opening another.
      out.write("\n    function showMachineStatus(accountName, labName, machineID) {\n      var features;\n  \n      features = \"toolbar=no,location=no,directories=no,menubar=no,\";\n      features += \"scrollbars=yes,status=no,resizable=no,\";\n      features += \"width=\" + width + \",height=\" + height;\n  \n      if (navigator.appName.indexOf(\"Microsoft\") >= 0) {\n        features += \",left=5,top=25\";\n      }\n      else{\n        features += \",screenX=5,screenY=25\";\n      }\n  \n      var statusTerm =\n           window.open(\"ShowMachineStatus.jsp\" +\n                             \"?focus=1\" + \n                             \"&account=\" + encodeURIComponent(accountName) +\n                             \"&lab=\" + encodeURIComponent(labName) +\n                             \"&machine=\" + machineID,\n                       \"status\" + machineID, features, false);\n  \n      // Netscape sometimes ignores the width and height fields.  So\n      // also specify the page size through other means.\n      if (navigator.appName.indexOf(\"Microsoft\") < 0) {\n        statusTerm.resizeTo(width, height);\n      }\n    }\n\n");

      // The validate() script enforces these rules. add-machine, add-gateway and add-unmanaged need
      // no machine checked. Terminal, snapshot, save-flag and edit actions need exactly one. Power, load,
      // delete, scrub and execute actions need at least one. A separator resets the menu to its
      // first entry.
      out.write("\n    function showMachineAssetStatus(assetID) {\n      var features;\n\n      features = \"toolbar=no,location=no,directories=no,menubar=no,\";\n      features += \"scrollbars=yes,status=no,resizable=no,\";\n      features += \"width=\" + width + \",height=\" + height;\n\n      if (navigator.appName.indexOf(\"Microsoft\") >= 0) {\n        features += \",left=5,top=25\";\n      }\n      else{\n        features += \",screenX=5,screenY=25\";\n      }\n\n      var statusTerm =\n          window.open(\"ShowMachineAssetStatus.jsp\" +\n                      \"?focus=1\" + \n                      \"&asset=\" + assetID,\n                      \"assetStatus\" + assetID,\n                      features, false);\n      statusTerm.focus();\n\n      // Netscape sometimes ignores the width and height fields.  So\n      // also specify the page size through other means.\n      if (navigator.appName.indexOf(\"Microsoft\") < 0) {\n        statusTerm.resizeTo(width, height);\n      }\n    }\n  \n    function menuInitLocal() {\n      var actionList = document.mainForm.actionList;\n      actionList.options[actionList.selectedIndex].selected = false;\n      actionList.options[0].selected = true;\n  \n      if (parent == null) return;\n      if (parent.parent == null) return;\n      if (parent.parent.frames == null) return;\n      if (parent.parent.frames[\"MenuFrame\"] == null) return;\n      parent.parent.frames[\"MenuFrame\"].refreshIfNeeded();\n    }\n  \n    function validate() {\n      document.mainForm.CSV.value=\"0\";\n      var actionList = document.mainForm.actionList;\n      var selectionIndex = actionList.selectedIndex;\n      var selection = actionList.options[selectionIndex];\n  \n      if (selection.value == \"none\") {\n        return;\n      }\n      else if (selection.value == \"sep\") {\n        actionList.selectedIndex = 0;\n        return;\n      }\n      else {\n        var checkCount = countCheckedItems();\n        if ((selection.value == \"add-machine\" || selection.value == \"add-gateway\") && checkCount > 0) {\n          alert(\"");

      // Writes the localized CLEAR_ALL text into the alert string. It is shown when add-machine or
      // add-gateway is picked while machines are ticked.
      MessageTag _jspx_th_i_message_0 = new MessageTag();
      _jspx_th_i_message_0.setPageContext(pageContext);
      _jspx_th_i_message_0.setParent(null);
      _jspx_th_i_message_0.setKey("server.CLEAR_ALL");
      try {
        int _jspx_eval_i_message_0 = _jspx_th_i_message_0.doStartTag();
        // MessageTag is a body tag, so EVAL_BODY_INCLUDE is not a legal start result for it.
        if (_jspx_eval_i_message_0 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i_message_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // Output is redirected into the tag's BodyContent while the body runs. The matching
              // popBody in finally restores the page writer even if the body throws, so later
              // writes reach the page again.
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_i_message_0).setBodyContent((BodyContent) out);
            }
            _jspx_th_i_message_0.doInitBody();
            while (_jspx_th_i_message_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        // A SKIP_PAGE result ends the whole request here, with the script left unfinished.
        if (_jspx_th_i_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_i_message_0.release();
      }

      // After each alert, menuInitLocal moves the menu back to its first entry and asks the menu
      // frame to refresh.
      out.write("\");\n          menuInitLocal();\n          return;\n        }\n        else if (selection.value == \"add-unmanaged\" && checkCount > 0) {\n          alert(\"");

      // Same tag handling as above, with the text for add-unmanaged chosen while machines are
      // ticked.
      MessageTag _jspx_th_i_message_1 = new MessageTag();
      _jspx_th_i_message_1.setPageContext(pageContext);
      _jspx_th_i_message_1.setParent(null);
      _jspx_th_i_message_1.setKey("server.CLEAR_ALL_UNMANAGED");
      try {
        int _jspx_eval_i_message_1 = _jspx_th_i_message_1.doStartTag();
        if (_jspx_eval_i_message_1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i_message_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_i_message_1).setBodyContent((BodyContent) out);
            }
            _jspx_th_i_message_1.doInitBody();
            while (_jspx_th_i_message_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_i_message_1.release();
      }

      // abort-machine is also in this exactly-one list, so a single abort can only target one
      // ticked machine.
      out.write("\");\n          menuInitLocal();\n          return;\n        }\n        else if (((selection.value == \"open-terminal\") ||\n                  (selection.value == \"save-custom-config\") ||\n                  (selection.value == \"save-custom-config-with-pre-code\") ||\n                  (selection.value == \"abort-machine\") ||\n                  (selection.value == \"init-set-dirty-save\") ||\n                  (selection.value == \"unset-dirty-save\") ||\n                  (selection.value == \"edit-machine\")) &&\n                 (checkCount != 1)) {\n          alert(\"");

      // Text shown when an exactly-one action is picked with zero or several machines ticked.
      MessageTag _jspx_th_i_message_2 = new MessageTag();
      _jspx_th_i_message_2.setPageContext(pageContext);
      _jspx_th_i_message_2.setParent(null);
      _jspx_th_i_message_2.setKey("server.SELECT_ONE");
      try {
        int _jspx_eval_i_message_2 = _jspx_th_i_message_2.doStartTag();
        if (_jspx_eval_i_message_2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i_message_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_i_message_2).setBodyContent((BodyContent) out);
            }
            _jspx_th_i_message_2.doInitBody();
            while (_jspx_th_i_message_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_i_message_2.release();
      }

      // This list covers the actions that need at least one ticked machine.
      out.write("\");\n          menuInitLocal();\n          return;\n        }\n        else if (((selection.value == \"startup\") ||\n                  (selection.value == \"initstartup\") ||\n                  (selection.value == \"initload\") ||\n                  (selection.value == \"shutdown\") ||\n                  (selection.value == \"reboot\") ||\n                  (selection.value == \"delete\") ||\n                  (selection.value == \"scrub-machine\") ||\n                  (selection.value == \"execute-code\")) &&\n                 (checkCount < 1)) {\n          alert(\"");

      // Text shown when an at-least-one action is picked with nothing ticked.
      MessageTag _jspx_th_i_message_3 = new MessageTag();
      _jspx_th_i_message_3.setPageContext(pageContext);
      _jspx_th_i_message_3.setParent(null);
      _jspx_th_i_message_3.setKey("server.AT_LEAST_ONE");
      try {
        int _jspx_eval_i_message_3 = _jspx_th_i_message_3.doStartTag();
        if (_jspx_eval_i_message_3 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        }
        if (_jspx_eval_i_message_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i_message_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_i_message_3).setBodyContent((BodyContent) out);
            }
            _jspx_th_i_message_3.doInitBody();
            while (_jspx_th_i_message_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
            }
          } finally {
            if (_jspx_eval_i_message_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
          return;
        }
      } finally {
        _jspx_th_i_message_3.release();
      }

      // Only when every check passes is the form sent, with its target forced to the EditFrame
      // frame.
      out.write("\");\n          menuInitLocal();\n          return;\n        }\n      }\n      document.mainForm.target = \"EditFrame\";\n      document.mainForm.submit();\n    }\n  </script>\n</head>\n");

  // The table view writes no body of its own. DataView.jsp draws the form and table from the
  // request attributes set earlier, and the script above serves that form too.
  if (sViewType.equals("table")) {

      out.write("\n");
      pageContext.include("DataView.jsp");
      out.write("\n");

  }
  else if (sViewType.equals("icon")) {

      // The icon view builds its own body and a mainForm with the CSV field and actionList select
      // that validate() expects.
      out.write("\n<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\" onload=\"menuInitLocal();MM_preloadImages('graphics/STO2.gif')\">\n<form method=\"post\" name=\"mainForm\" action=\"");
      out.print( formAction );
      out.write("\" target=\"EditFrame\">\n<input type=\"hidden\" name=\"CSV\">\n");

    DataTableUtil.printForwardFields(request, FILTER_FIELDS, out, "  ");
      out.write("\n<br>\n<table border=0 cellpadding=0 cellspacing=0 align=\"center\" width=\"500\">\n  <tr>\n    <td colspan=");
      // With imgsPerRow at 6 this prints 7, spanning the leading cell plus six machine cells.
      out.print( imgsPerRow + 1 );
      out.write(">\n      <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" name=\"tabActions\">\n        <tr>\n          <td class=\"borderA\" align=\"left\"><img src=\"graphics/table/TabTopL.gif\" width=\"25\" height=\"40\"></td>\n          <td class=\"borderA\" align=\"left\" valign=\"middle\" width=\"100%\"> \n            <select name=\"actionList\" class=\"input\" onChange=\"validate();\">\n");

      // Writes an option for each entry of actionList, in order, inside the select whose change
      // event calls validate().
      DataTableUtil.printActionList(actionList, out, "              ");

      out.write("\n            </select>\n          </td>\n          <td class=\"borderA\" align=\"right\"><img src=\"graphics/table/TabTopR.gif\" width=\"40\" height=\"40\"></td>\n        </tr>\n      </table>\n    </td>\n  </tr>\n  <tr>\n    <td colspan=");
      out.print( imgsPerRow + 1 );
      out.write(" align=\"left\" noWrap class=\"labHead\">\n      <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n        <tr>\n          <td class=\"borderB\" bgcolor=\"#336699\" align=\"left\" valign=\"top\" noWrap width=\"5%\"><img src=\"graphics/table/TabLeft.gif\" width=\"25\" height=\"35\"></td>\n          <td class=\"borderBText\" bgcolor=\"#336699\" align=\"left\" width=\"90%\" noWrap>");
      out.print( BaseServlet.makeHTMLSafe(tableTitle) );
      out.write("</td>\n          <td class=\"borderB\" bgcolor=\"#336699\" align=\"right\" valign=\"top\" width=\"5%\"><img src=\"graphics/table/TabR_Right.gif\" width=\"10\" height=\"34\"></td>\n        </tr>\n      </table>\t  \t\t\n    </td>\n  </tr>\t\t\n");

    final int imgsPerRowTemp = imgsPerRow;
    // i is the index of the first data row in the current grid row. The filler loop uses it to
    // know how many cells a full row would have.
    int i = 0;

    String[] row = null;

    // A ceiling division. With 13 rows, (13 + 6 - 1) / 6 = 3 grid rows. With no rows it is 0, so
    // only the header and footer are written.
    int rowCount = ((viewData.getRows().length + imgsPerRow - 1) / imgsPerRow);
    for (int j=0; j < rowCount; j++) {

      out.write("\n  <tr valign=\"bottom\" align=\"right\">\n    <td>\n      <table  width=\"100%\" border=0 cellpadding=0 cellspacing=0>\n        <tr valign=\"bottom\">\n          <td align=\"right\" valign=\"bottom\">\n");

      // The first grid row gets a 100-pixel transparent spacer above its 5-pixel FirstRow strip.
      // Later rows get one taller SecondRow image instead.
      if (j==0) {


      out.write("\n            <img src=\"graphics/transparent.gif\" width=");
      out.print( firstColWidth );
      out.write(" height=");
      out.print( blankSpace );
      out.write(" alt=\"\"><br>\n            <img src=\"graphics/FirstRow.gif\" width=");
      out.print( firstColWidth );
      out.write(" height=5 alt=\"\">\n");

      }
             else {

      out.write("\n            <img src = \"graphics/SecondRow.gif\" width=");
      out.print( firstColWidth );
      out.write(" height=");
      out.print( 117 );
      out.write(" alt=\"\">\n");

      }

      out.write("\n          </td>\n        </tr>\n      </table>\n    </td>\n");


             // With 13 rows and j = 2, i is 12 and i1 starts at 17. i1 is then clamped to 12, so
             // this grid row holds one machine.
             i = j * imgsPerRowTemp;
        int i1 = i + imgsPerRowTemp - 1;
        if (i1 >= viewData.getRows().length)
          i1 = viewData.getRows().length - 1;

      for (int index = i; index <= i1; index++) {
              String imageToUse = "";
        String altMsg = "";

            row = viewData.getRows()[index];

        int state = -1;

        // Key cells hold "account;lab;id;;description"
        String machineDescription = "Unknown";
        MachinePK machinePK;
            machinePK = null;
        // Every row's first cell must contain ";;". Otherwise machinePK stays null and the link
        // building below throws, which ends the page through the error page. For "a;b;42;;web1",
        // the account is a, the lab is b, the id is 42 and the description is web1.
        int theIndex = row[0].indexOf(";;");
        if (theIndex != -1) {
            machineDescription = row[0].substring(theIndex + 2);
            String string = row[0].substring(0, theIndex);
            StringTokenizer tokenizer = new StringTokenizer(string, ";");
            String act = tokenizer.nextToken();
            String lab = tokenizer.nextToken();
            long id = Long.parseLong(tokenizer.nextToken());

            machinePK = new MachinePK(act, lab, id);
        }

        String machineStatus = row[1];

        // A non-numeric state cell throws here and ends the page through the error page.
        state = (Integer.parseInt(row[2]));

      String osDesc = "Unknown";
            String image = null;
            // Only the description after ";;" is used for display, and it stays "Unknown" when the
            // separator is absent.
            theIndex = row[3].indexOf(";;");
            if (theIndex != -1) {
                osDesc = row[3].substring(theIndex + 2);
                String string = row[3].substring(0, theIndex);
                StringTokenizer tokenizer = new StringTokenizer(string, ";");
                String act = tokenizer.nextToken();
                String lab = tokenizer.nextToken();
                long id = Long.parseLong(tokenizer.nextToken());
                ImagePK imagePK = new ImagePK(act, lab, id);
            }

            String osName = null;
            // osName is the text before ";;" in the OS cell. It stays null when that cell has no
            // separator, which later selects the unmanaged icon.
            theIndex = row[4].indexOf(";;");
            if (theIndex != -1) {
                osName = row[4].substring(0, theIndex);
            }
        // True only when the row's subnet key equals the requested subnet. A cell without ";;"
        // leaves it false, so that machine gets no checkbox and cannot be ticked.
        boolean currentSubnet = false;
            {
                theIndex = row[5].indexOf(";;");
                if (theIndex != -1) {
                    String string = row[5].substring(0, theIndex);
                    StringTokenizer tokenizer = new StringTokenizer(string, ";");
                    String act = tokenizer.nextToken();
                    String lab = tokenizer.nextToken();
                    long id = Long.parseLong(tokenizer.nextToken());

                    SubnetPK pk = new SubnetPK(act, lab, id);
                    currentSubnet = pk.equals(subnetPK);
                }
            }

            // Any non-empty marker cell makes the row a gateway, and each icon below then has a
            // gateway variant.
            boolean gateway = row[6] != null && row[6].length() > 0;

        // State 1 selects the up icon, 4 the down icon and 6 the disconnect icon. The listed cases
        // and every other value, including -1, fall to the transition icon.
        switch (state) {
          case 1:
            imageToUse = gateway ? "graphics/gatewayUp.gif" : "graphics/up.gif";
            break;
          case 2:
          case 3:
          case 5:
          case 7:
          case 8:
          case 9:
          case 10:
          case 11:
            imageToUse =
               gateway ? "graphics/gatewayTrans.gif" : "graphics/transition.gif";
            break;
          case 4:
            imageToUse = gateway ? "graphics/gatewayDown.gif" : "graphics/down.gif";
            break;
          case 6:
            imageToUse =
                gateway ? "graphics/gatewayDisconnect.gif" : "graphics/disconnect.gif";
            break;
          default:
            imageToUse =
              gateway ? "graphics/gatewayTrans.gif" : "graphics/transition.gif";
        }
          int matchIndex = 76;
        String shortName = BaseServlet.makeHTMLSafe(BaseServlet.getShortString(machineDescription,
                                                        matchIndex, 12));
          // Description and OS text are escaped before being joined into the alt text. For
          // example, "web1" and "Linux" give "web1: Linux".
          machineDescription = BaseServlet.makeHTMLSafe(machineDescription);
          osDesc = BaseServlet.makeHTMLSafe(osDesc);
          altMsg = machineDescription + ": " + osDesc;

        String imgOsLink;
            // The more specific Windows prefixes are tested before plain "win", because
            // "winxp-sp2" also starts with "win" and would otherwise get the generic icon. A name
            // like "win2k" falls through to server.win.
            if (osName == null) {
                imgOsLink = "graphics/" + bundle.getString("server.unmanaged");
            }
            else if (osName.startsWith("win9x")) {
                imgOsLink = "graphics/" + bundle.getString("server.win9x");
            }
        else if (osName.startsWith("winnt")) {
            imgOsLink = "graphics/" + bundle.getString("server.winnt");
            }
        else if (osName.startsWith("winxp")) {
            imgOsLink = "graphics/" + bundle.getString("server.winxp");
            }
            else if (osName.startsWith("win"))
            imgOsLink = "graphics/" + bundle.getString("server.win");
        else if (osName.startsWith("redhat"))
            imgOsLink = "graphics/" + bundle.getString("server.redhat");
        else if (osName.startsWith("sol"))
            imgOsLink = "graphics/" + bundle.getString("server.sol");
        else
            imgOsLink = "graphics/" + bundle.getString("server.unknown");

        // Builds the JavaScript call that the status icon's link runs. Account and lab are quoted
        // strings, and the numeric ID is left unquoted.
        String folderJAction = "showMachineStatus('" +
          BaseServlet.jspUrlEncode(machinePK.getAccountName()) + "', '" +
          BaseServlet.jspUrlEncode(machinePK.getLabName()) + "', " + machinePK.getID() + ")";

        String additionalJAction = "showMoreInfo('" +
          BaseServlet.jspUrlEncode(machinePK.getAccountName()) +
          "', '" + BaseServlet.jspUrlEncode(machinePK.getLabName()) + "', " +
          machinePK.getID() + ");";

      // Each machine cell stacks, top to bottom: padding, the status icon (click opens the status
      // popup, hover fills the info frame), the OS icon, the name row and the network line.
      out.write("\n        ");
      out.write("\n    <td>\n      <table  width=0 border=0 cellpadding=0 cellspacing=0>\n        <tr>\n          <td><img src=\"graphics/transparent.gif\" height=");
      out.print( netRowPadding );
      out.write(" width=1 alt=\"\"></td>\n        </tr>\n        <tr valign=\"bottom\">\n          <td height=");
      out.print( netStatusIconsHeight );
      out.write(" align=\"center\"><a href=\"javascript:");
      out.print( folderJAction );
      out.write("\" onMouseOver=\"");
      out.print( additionalJAction );
      out.write("\" ><img src=\"");
      out.print( imageToUse );
      out.write("\" width=");
      out.print( picWidth );
      out.write(" height=");
      out.print( netStatusIconsHeight );
      out.write(" alt=\"");
      out.print(  machineStatus );
      out.write("\" vspace=0 border=0></a></td>\n        </tr>\n        <tr valign=\"bottom\">\n          <td align=\"center\" valign=\"bottom\"><a href=\"#\" onMouseOver=\"");
      out.print( additionalJAction );
      out.write("\"><img src=\"");
      out.print( imgOsLink );
      out.write("\" border=0 vspace=0 width=");
      out.print( picWidth );
      out.write(" height=");
      out.print( picHeight );
      out.write(" alt=\"");
      out.print(  altMsg );
      out.write("\"></a></td>\n        </tr>\n        <tr>\n          <td class=hostNameText nowrap height=");
      out.print( netTextHeight );
      out.write(" align=\"center\">\n");

        // A machine outside the requested subnet shows a gray checkbox image with the
        // NOT_IN_PRNIC_WS message as alt text instead of a real checkbox.
        if (!currentSubnet) {

      out.write("\n          <img src=\"");
      out.print( "graphics/checkbox_gray.gif");
      out.write("\" border=0 vspace=0 alt=\"");

          MessageTag _jspx_th_i_message_4 = new MessageTag();
          _jspx_th_i_message_4.setPageContext(pageContext);
          _jspx_th_i_message_4.setParent(null);
          _jspx_th_i_message_4.setKey("machine.NOT_IN_PRNIC_WS");
          try {
            int _jspx_eval_i_message_4 = _jspx_th_i_message_4.doStartTag();
            if (_jspx_eval_i_message_4 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            }
            if (_jspx_eval_i_message_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
              try {
                if (_jspx_eval_i_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.pushBody();
                  ((javax.servlet.jsp.tagext.BodyTag) _jspx_th_i_message_4).setBodyContent((BodyContent) out);
                }
                _jspx_th_i_message_4.doInitBody();
                while (_jspx_th_i_message_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_AGAIN) {
                }
              } finally {
                if (_jspx_eval_i_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
                  out = pageContext.popBody();
                }
              }
            }
            if (_jspx_th_i_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
              return;
            }
          } finally {
            _jspx_th_i_message_4.release();
          }

            out.write("\">\n");

       }
              else {

      // The checkbox is named "items" and carries the machine ID. The name links to AddMachine.jsp
      // in EditFrame, passing the incoming source parameter, not returnPage.
      out.write("\n          <input type=\"checkbox\" name=\"items\" value=");
        out.print( "\"" + machinePK.getID() + "\"" );
      out.write(" >&nbsp;<a href='AddMachine.jsp?init=1&account=");
      out.print( BaseServlet.jspUrlEncode(account) );
      out.write("&lab=");
      out.print( BaseServlet.jspUrlEncode(labName) );
      out.write("&subnet=");
      out.print( subnetID );
      out.write("&machine=");
      out.print( machinePK.getID() );
      out.write("&source=");
      out.print( BaseServlet.jspUrlEncode(source) );
      out.write("' target='EditFrame' class='objectLink'>");
      out.print( shortName );
      out.write("</a>\n");

       }

      out.write("\n          </td>\n        </tr>\n        <tr valign=\"top\">\n          <td width=");
      out.print( netLineWidth );
      out.write(" height=");
      out.print( netLineHeight );
      out.write(" ><img src=\"graphics/netLine.gif\" width=");
      out.print( netLineWidth );
      out.write("  height=");
      out.print( netLineHeight );
      out.write(" vspace=0 alt=\"\"></td>\n        </tr>\n      </table>\n    </td>\n");


    }
      // Pads the last grid row with spacer cells up to a full six. With 13 rows the last row holds
      // index 12, so indexes 13 to 17 become five fillers.
      if (j == rowCount-1) {
          for (int index=i1+1; index< i+imgsPerRowTemp; index++) {

      out.write("\n    <td>\n      <table  width=");
      out.print( netDivWidth );
      out.write(" border=0 cellpadding=0 cellspacing=0>\n        <tr>\n          <td>\n            <img src=\"graphics/spacer.gif\" width=");
      out.print( netDivWidth );
      out.write(" height=");
      out.print( netDivHeight );
      out.write(" alt=\"\">\n          </td>\n        </tr>\n      </table>\n    </td>\n");


      }
        }

      out.write("\n  </tr>\n");

    }

      out.write("\n</table>\n</form>\n<p>\n");

      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n\n");
        out.write("\n");


   ResourceBundle globalBundle = BaseServlet.getBundle(
            "com.dallenix.webclient.ui.resources.global",
                DallenixLocale.getLocale());

      out.write("\n\n<style type=\"text/css\">\n<!--\n.Text \t\n\t\t{   font-family: Tahoma,Verdana,Arial,Helvetica;\t\n\t\t\tfont-size: 11px;\n\t    \tcolor: #666666;\n\t\t}\na.statusText\n  \t\t{\tfont-family: Tahoma,Verdana,Arial,Helvetica; \n    \t\tcolor: #003399; \n    \t\tfont-size: 11px; }\n-->\n</style>\n<table width=\"90%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n  <tr> \n    <td width=\"25%\">&nbsp;</td>\n    <td width=\"50%\" class=\"Text\" align=\"center\" noWrap>");
      out.print( globalBundle.getString("global.COPYRIGHT") );
      out.write("</td>\n    <td width=\"25%\">&nbsp;</td>\n  </tr>\n  <tr> \n    <td>&nbsp;</td>\n    <td align=\"center\"><img src=\"graphics/powered.gif\" width=\"150\" height=\"20\" border=\"0\"></td>\n    <td>&nbsp;</td>\n  </tr>\n</table>\n\n");
      out.write("\t\n</body>\n");

    } // if type: icon

        // Written for every view type, closing the html element opened before the head.
        out.write("\n</html>\n");

    } catch( Exception e ) {
      // Discards any output still in the buffer so the error page starts clean. Output already
      // flushed, after more than 8192 bytes under auto-flush, has already been sent.
      if( out != null ) 
        if( out.getBufferSize() != 0 ) out.clearBuffer();
      if( pageContext != null )
        pageContext.handlePageException(e);

    } finally {
      // Runs after normal completion and after every early return, so the buffer is always flushed
      // and the page context always returned to the factory.
      if( out != null )
        out.flush();
      if( _jspxFactory != null )
        _jspxFactory.releasePageContext(pageContext);
    }
  }
}
