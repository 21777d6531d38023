/*
 * Backs the allocated-storage list page by dispatching its export, edit, delete and assign-account
 * actions after the base class has checked the item count and any verification. Export fetches
 * every allocated-storage record, turns each into one row of display strings and streams the table
 * as a CSV download. Delete frees each chosen record in one batch of requests. Edit and
 * assign-account redirect to their own pages and carry the chosen ids as storageid parameters. A
 * single "*" item stands for every record and is replaced by the full id list before delete or
 * assign-account uses it.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.FormDataUtils;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.table.DataTable;
import com.dallenix.webclient.ui.table.DataTableColumn;
import com.dallenix.webclient.ui.table.DataTableOptions;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.webclient.ui.util.WebclientUtil;
import com.dallenix.zcil.elements.AllocStorageData;
import com.dallenix.zcil.elements.AllocStoragePK;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AllocStorageActionServlet extends BaseActionServlet {

  private static final String EDIT_ALLOC_STORAGE_PAGE = "EditAllocStorage.jsp";
  private static final String ASSIGN_ACCOUNT_STORAGE_PAGE = "AssignAccountStorage.jsp";

  /**
   * Frees the given storage records in one submitted batch and makes one "free-storage" request
   * per id. An empty array submits a batch with no requests.
   */
  private void deleteAllocStorage(UserSession session, String[] ids)
      throws ZCILException, BadZCILSyntaxException {
    int i;
    Requests reqs = session.createRequests();

    // Each request gets its own name from the loop index, such as "free-storage-0" and
    // "free-storage-1", so that names stay distinct inside the batch.
    for (i = 0; i < ids.length; i++) {
      // Ids must be decimal numbers, and Long.parseLong throws NumberFormatException on anything
      // else, including a leftover "*".
      long id = Long.parseLong(ids[i]);
      reqs.addRequest("free-storage-" + i,
          "free-storage",
          new AllocStoragePK(id));
    }

    UserSession.submitRequests(reqs, true);
  }

  /**
   * Builds the CSV download of every allocated-storage record and writes it straight to the
   * response, so the caller must not redirect afterwards.
   */
  private void export(HttpServletRequest req, HttpServletResponse resp)
      throws ZCILException, BadZCILSyntaxException, WebclientException, IOException {

    final String tableName = "AllocStorage";
    // Index 2 is the third column, the localized VIEW_DRIVER heading, which is filled from the
    // system location below.
    final int sortColumn = 2;
    ResourceBundle b =
        BaseServlet.getBundle("com.dallenix.webclient.ui.resources.storage",
            DallenixLocale.getLocale());
    // Column order here must match the tableData indices 0 to 8 written at the end of the loop.
    final DataTableColumn[] columns = {
      new DataTableColumn("Id",DataTableColumn.TYPE_LONG),
      new DataTableColumn(b.getString("managed.ID"),DataTableColumn.TYPE_STRING),
      new DataTableColumn(b.getString("storage.VIEW_DRIVER"),DataTableColumn.TYPE_STRING),
      new DataTableColumn(b.getString("storage.DESC"),DataTableColumn.TYPE_STRING),
      new DataTableColumn(b.getString("storage.TYPE"),DataTableColumn.TYPE_STRING),
      new DataTableColumn(b.getString("storage.ALLOCATED_SIZE"),DataTableColumn.TYPE_LONG),
      new DataTableColumn(b.getString("storage.ST_USER"),DataTableColumn.TYPE_STRING),
      new DataTableColumn(b.getString("storage.OWNING_ACC"),DataTableColumn.TYPE_STRING),
      new DataTableColumn(b.getString("storage.OWNING_WS"),DataTableColumn.TYPE_STRING,true)};

    DataTableOptions options = DataTableUtil.getTableOptions(req, columns, tableName, sortColumn);

    UserSession session = BaseServlet.getUserSession(req.getSession());
    Requests r = session.createRequests();

    r.addRequest("get-all-alloc-storage-data", "get-all-alloc-storage-data");
    Vector allocStorageData = (ZCILVector) BaseServlet.submitRequests(r, true)
        .getResponseResult("get-all-alloc-storage-data");
    Enumeration allocEnum = allocStorageData.elements();
    int i = 0;
    // One row per returned record and one cell per column, so row i is filled by the i-th element
    // of the enumeration.
    options.tableData = new String[allocStorageData.size()][columns.length];
    while (allocEnum.hasMoreElements()) {
      AllocStorageData asd = (AllocStorageData) allocEnum.nextElement();
      AllocStoragePK pk = (AllocStoragePK) asd.getPK();

      String id = WebclientUtil.getAllocStorageIDStr(asd);
      String device = asd.getSystemLocation();
      String desc = asd.getResourceDesc();
      String user = asd.getStorageUser();
      String size = null;
      // An allocated size of zero is shown as the literal text "All", and any other size goes
      // through formatStorageSize.
      if (asd.getAllocedSize() == 0) {
        size = "All";
      }
      else {
        size = FormDataUtils.formatStorageSize(asd.getAllocedSize());
      }
      String acct = asd.getOwningAccountName();
      String owningLab = asd.getOwningLabName();
      int type = asd.getType();
      String typeStr;

      // Type 0 maps to the system label and 1 to the user label, and any other value keeps its
      // number, so type 5 becomes the unknown label followed by "(5)".
      switch (type) {
      case 0:
        typeStr = b.getString("managed.TYPE_SYSTEM");
        break;

      case 1:
        typeStr = b.getString("managed.TYPE_USER");
        break;

      default:
        typeStr = b.getString("managed.TYPE_UNKNOWN") + "(" + type + ")"; // i18n
      }

      // A null or empty account shows the no-account label, and the "*any*" marker shows the
      // any-account label, while any other name is shown as stored.
      if (acct == null || acct.length() == 0) {
        acct = b.getString("managed.NO_ACC"); // i18n
      }
      else {
        if (acct.equals("*any*")) {
          acct = b.getString("managed.ANY_ACC"); // i18n
        }
      }

      // The owning lab follows the same three cases as the account, using the workspace labels.
      if (owningLab == null || owningLab.length() == 0) {
        owningLab = b.getString("managed.NO_WS"); // i18n
      }
      else {
        if (owningLab.equals("*any*")) {
          owningLab = b.getString("managed.ANY_WS"); // i18n
        }
      }


      // Column 0 holds the numeric key, and column 1 holds the display id built by WebclientUtil.
      options.tableData[i][0] = Long.toString(pk.getID());
      options.tableData[i][1] = id;
      options.tableData[i][2] = device;
      options.tableData[i][3] = desc;
      options.tableData[i][4] = typeStr;
      options.tableData[i][5] = size;
      options.tableData[i][6] = user;
      options.tableData[i][7] = acct;
      options.tableData[i][8] = owningLab;
      i++;
    }

    req.setAttribute("tableOptions", options);
    String outFileName = "ManagedStorage";
    DataTable dataTable = new DataTable(options, req);

    resp.setContentType("application/octet-stream");
    // The attachment is always named ManagedStorage.csv, whatever the table name or sort.
    resp.setHeader("Content-Disposition", "filename=" + outFileName + ".csv");
    OutputStream out = new BufferedOutputStream(resp.getOutputStream());
    dataTable.printCSVTable(out);
    out.flush();
    out.close();
  }

  /**
   * Returns the key of every allocated-storage record as a decimal string, so the "*" selection
   * can follow the same delete and assign paths as ids picked by the user.
   */
  private String[] getAllAllocStorage(UserSession session)
      throws ZCILException {
    Vector stor =
        (ZCILVector)session.performOneRequest("get-all-alloc-storage-data");
    String[] ids = new String[stor.size()];
    for (int i = 0; i < stor.size(); i++) {
      ids[i] = Long.toString(((AllocStorageData) stor.elementAt(i)).getPK().
          getID());
    }

    return ids;
  }

  protected String getErrorReturnPage(HttpServletRequest req) {
    return "AllocStorage.jsp";
  }

  protected String getVerifyURL() {
    return "/VerifyAllocStorageAction.jsp";
  }

  protected void handleAction(HttpServletRequest req, HttpServletResponse resp,
      String action, String[] items) throws
      ServletException, IOException, ZCILException, BadZCILSyntaxException,
      WebclientException {
    String redirectURL;

    // Export writes the response itself and returns before the redirect at the end.
    if (action.equals("export")) {
      this.export(req, resp);
      return;
    }

    // The base class allows exactly one item that is not "*" for edit, so items[0] is the only id,
    // and init=1 is passed to the edit page.
    if (action.equals("edit")) {
      redirectURL = EDIT_ALLOC_STORAGE_PAGE +
          "?storageid=" + BaseServlet.urlEncode(items[0]) + "&init=1";
    }
    else if (action.equals("delete")) {
      UserSession session = BaseServlet.getUserSession(req.getSession());

      // After the base class check, a "*" selection always reaches here as a one-element array, so
      // testing items[0] is enough.
      if (items[0].equals(BaseActionServlet.ALL_ITEMS)) {
        // then get all the ids
        items = this.getAllAllocStorage(session);
      }
      this.deleteAllocStorage(session, items);

      redirectURL = "AllocStorage.jsp";
    }
    else if (action.equals("assign-account")) {
      UserSession session = BaseServlet.getUserSession(req.getSession());

      if (items[0].equals(BaseActionServlet.ALL_ITEMS)) {
        // then get all the ids
        items = this.getAllAllocStorage(session);
      }

      // build redirect to assign account page
      StringBuffer forwardURL;
      forwardURL = new StringBuffer();
      forwardURL.append(ASSIGN_ACCOUNT_STORAGE_PAGE);
      // Repeats the storageid parameter once per id, so the ids {"4","9"} give
      // "AssignAccountStorage.jsp?storageid=4&storageid=9". If the expanded list is empty, no
      // query string is added.
      for (int i = 0; i < items.length; i++) {
        if (i == 0) {
          forwardURL.append("?storageid=");
        }
        else {
          forwardURL.append("&storageid=");
        }
        forwardURL.append(BaseServlet.urlEncode(items[i]));
      }
      redirectURL = forwardURL.toString();
    }
    else {
      // Reached only for an action that itemsNeeded also rejects.
      throw new WebclientException(WebclientException.INTERNAL_ERROR,
          "Unrecognized alloc-storage action: " + action);
    }

    resp.sendRedirect(resp.encodeRedirectURL(redirectURL));
  }

  /**
   * Tells the base class how many items each action accepts, and throws for any other action
   * before handleAction runs.
   */
  protected int itemsNeeded(String action)
      throws WebclientException {
    if (action.equals("edit")) {
      return NEEDS_ONE_ITEM;
    }
    else if (action.equals("export")) {
      return NEEDS_ZERO_ITEMS;
    }
    if (action.equals("delete") || action.equals("assign-account")) {
      return NEEDS_ONE_OR_MORE_ITEMS; // will include "*" selection
    }
    else {
      throw new WebclientException(WebclientException.INTERNAL_ERROR,
          "Unrecognized alloc-storage action: " + action);
    }
  }

  /**
   * Only delete goes through the confirmation page given by getVerifyURL.
   */
  protected boolean needsVerification(String action)
      throws WebclientException {
    return action.equals("delete");
  }
}
