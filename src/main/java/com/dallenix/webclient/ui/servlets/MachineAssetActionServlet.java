/*
 * Turns user actions on machine assets into resource-manager requests or page redirects, and
 * exports asset tables as CSV. handleAction is the dispatcher: export streams a table straight to
 * the response, some actions only build a redirect URL to a form page, and the rest send batched
 * requests and then redirect back to MachineAssets.jsp. Any action given the single ID "*" is
 * first expanded through getAllMachineAssets. itemsNeeded and needsVerification describe the same
 * action names that handleAction dispatches on, so a new action must be added to all three.
 * Shutdown and reboot filter the targets through two lookup batches before sending the command
 * batch.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.webclient.ui.table.ViewHTMLOutputter;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.MachineAssetPK;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.MachineStatus;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.ZCILElement;
import com.dallenix.zcil.elements.ZCILInteger;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * MachineAssetActionServlet implements the processing of actions
 * requested on MachineAssets.
 */
public class MachineAssetActionServlet extends BaseActionServlet {
  /**
   * Target pages for redirects; each is built with a query string, so later code can always append
   * parameters with "&".
   */
  private final static String ADD_MACHINE_ASSET_QUICK_PAGE = "AddMachineAssetQuick.jsp";
  private final static String ADD_MACHINE_ASSET_PAGE = "AddMachineAsset.jsp";
  private final static String EDIT_MACHINE_ASSET_PAGE = "EditMachineAsset.jsp";
  private final static String SAVE_IMAGE_PAGE = "SaveImage.jsp";
  private final static String ASSIGN_ACCOUNT_PAGE = "AssignAccount.jsp";
  private final static String SUMMARIZE_MACHINE_ASSET_PAGE =
                                                   "MachineAssetSummary.jsp";
  private final static String EXECUTE_CODE_ON_MACHINE_ASSET_PAGE = 
                                              "ExecuteCodeOnMachineAsset.jsp";
  /**
   * Used both as the request parameter read by the delete actions and as the name of the
   * ZCILInteger passed with "remove-server-asset".
   */
  private final static String HALT = "halt";
  
  /**
   * Export table to output stream.
   */
  private void export(HttpServletRequest request,
                      HttpServletResponse response, String subtype,
                      String chassisId)
      throws ZCILException, 
             BadZCILSyntaxException, WebclientException, IOException {
    // Defaults that stay in place when subtype matches none of the branches below: view "Machine"
    // with id 11 and an empty filter; fileName is never reassigned, so every export downloads as
    // ServerAssets.csv.
    String viewName = "Machine";
    int viewId = 11;
    long tableId = 8L;
    String baseFilter = "";
    String fileName = "ServerAssets";

    // A missing parameter can arrive as the literal text "null", because the redirect URLs built
    // in this class concatenate raw parameter values, so both forms fall back to "all".
    if (subtype == null || subtype.equals("null"))
      subtype = "all";

    // Each branch builds a brace-wrapped filter of semicolon-terminated terms and picks the
    // matching view name and id; the term values are passed through unchanged to
    // DataTableUtil.initViewPage.
    if (subtype.equals("all")) { // default
      baseFilter = "{8020=5::4;";
      baseFilter += "8020=5::7;}";

      viewId = 18;
      viewName = "machine-accepted";
    }

    else if (subtype.equals("discovered")) {
      baseFilter = "{8020=1::4;}";
      viewId = 12;
      viewName = "machine-discovered-server";
    }

    else if (subtype.equals("rejected")) {
      baseFilter = "{8020=1::7;}";
      viewId = 13;
      viewName = "machine-rejected-server";
    }

    else if (subtype.equals("bladeserver")) {
      baseFilter = "{8038=5::;";
      baseFilter += "8020=5::4;";
      baseFilter += "8020=5::3;";
      baseFilter += "8020=5::7;}";
      viewId = 14;
      viewName = "machine-blade-server";
    }

    else if (subtype.equals("bladeServerFromChassis")) {
      baseFilter = "{8038=5::;";
      baseFilter += "8020=5::4;";
      baseFilter += "8020=5::3;";
      // chassisID must be a decimal number here; Long.parseLong throws NumberFormatException if it
      // is missing, "null" or not numeric.
      baseFilter += "8036=1::" + Long.parseLong(chassisId) + ";";
      baseFilter += "8020=5::7;}";

      viewId = 15;
      viewName = "machine-chassis-slots";
    }

    else if (subtype.equals("bladechassis")) {
      baseFilter = "{8020=1::3;";
      baseFilter += "8020=5::4;";
      baseFilter += "8020=5::7;}";
      viewId = 16;
      viewName = "machine-chassis";
    }

    else if (subtype.equals("rackserver")) {
      baseFilter = "{8038=1::;";
      baseFilter += "8020=5::4;";
      baseFilter += "8020=5::3;";
      baseFilter += "8020=5::7;}";
      viewId = 17;
      viewName = "machine-servers";
    }

    UserSession userSession = getUserSession(request.getSession());
    // The empty strings and -1 are passed as fixed arguments; only the view name, view id, table
    // id 8 and the filter vary with subtype.
    ViewFormData page = DataTableUtil.initViewPage(userSession,
                                               request, viewName,
                                               viewId,
                                               tableId,
                                               "",
                                               "",
                                               baseFilter,
                                               -1,
                                               "");
    ViewHTMLOutputter table = new ViewHTMLOutputter(page, request, null, true);
    // The octet-stream type and Content-Disposition header make the browser treat the CSV as a
    // file named ServerAssets.csv rather than a page.
    response.setContentType("application/octet-stream");
    response.setHeader("Content-Disposition",
                       "filename=" + fileName + ".csv");

    // The buffered stream is flushed before closing so all buffered CSV bytes reach the response;
    // no redirect follows, which is why handleAction returns right after export.
    OutputStream outputStream =
                new BufferedOutputStream(response.getOutputStream());
    table.outputCSV(outputStream);
    outputStream.flush();
    outputStream.close();
  }

  /**
   * Gets the IDs of all of the Machine Assets.
   *
   * @param userSession The session for communicating with the resource manager.
   */
  private String[] getAllMachineAssets(UserSession userSession)
      throws ZCILException {
    // The result is cast to ZCILVector, and each element is expected to be a MachineAssetData;
    // anything else fails with ClassCastException.
    Vector v = (ZCILVector) userSession.performOneRequest(
                                            "get-all-server-assets-data");
    String[] ids = new String[v.size()];

    // IDs are turned into decimal strings, the same form handleAction receives from the client and
    // that performRequest parses back with Long.parseLong.
    for (int i = 0; i < v.size(); i++)
      ids[i] = Long.toString(((MachineAssetData) v.elementAt(i)).getPK().
                             getID());

    return ids;
  }

  /**
   * Gets the error return page to go to when resource manager returns an error.
   *
   * @param request The request from the client.
   */
  protected String getErrorReturnPage(HttpServletRequest request) {
    String subtype = request.getParameter("subtype");
    String chassisId = request.getParameter("chassisID");
    String source = request.getParameter("source");

    // Parameters are copied back unencoded except source, so a missing subtype or chassisID shows
    // up as "null", which export accepts as "all".
    return "MachineAssets.jsp?subtype=" + subtype + "&chassisID=" + 
           chassisId + "&source=" + jspUrlEncode(source);
  }

  /**
   * Gets the page to forward to verify a request with the user.
   *
   * @return The page to jump to to verify a request with the user.
   */
  protected String getVerifyURL() {
    return "/VerifyMachineAssetAction.jsp";
  }

  /**
   * Handles the given action, then redirects the client to the next page.
   * The export action writes its result directly to the response instead.
   *
   * @param request The request from the client.
   * @param response The response to the client.
   * @param action The action to be handled.
   * @param ids The IDs of the items on which to handle the action.
   */
  protected void handleAction(HttpServletRequest request,
                              HttpServletResponse response,
                              String action, String[] ids)
      throws ServletException, IOException, ZCILException,
             BadZCILSyntaxException, WebclientException {
    // These three parameters are carried onto every redirect so the next page keeps the same list
    // view and return target.
    String subtype = request.getParameter("subtype");
    String chassisId = request.getParameter("chassisID");
    String source = request.getParameter("source");
    // Export is handled first because it writes the response body itself; sending a redirect
    // afterwards would conflict with the already committed output.
    if (action.equals("export")) {
      export(request, response, subtype, chassisId);
      return;
    }

    String page = null;

    // The add variants differ only in the type parameter (2, 6, 1 or 3) and, for add-quick, the
    // target page; edit and save pass only the first ID because itemsNeeded requires exactly one
    // item.
    if (action.equals("add"))
      page = ADD_MACHINE_ASSET_PAGE + "?type=2" +
             "&init=1" + "&subtype=" + subtype +"&chassisID=" + chassisId;

    else if (action.equals("add-quick"))
      page = ADD_MACHINE_ASSET_QUICK_PAGE + "?type=6" +
             "&init=1" +
             "&subtype=" + subtype +"&chassisID=" + chassisId;

    else if (action.equals("add-unmanaged"))
      page = ADD_MACHINE_ASSET_PAGE + "?type=1" +
             "&init=1" + "&subtype=" + subtype +"&chassisID=" + chassisId;

    else if (action.equals("add-chassis"))
      page = ADD_MACHINE_ASSET_PAGE + "?type=3" +
             "&init=1" + "&subtype=" + subtype +"&chassisID=" + chassisId;

    else if (action.equals("edit"))
      page = ADD_MACHINE_ASSET_PAGE + "?init=1" + "&subtype=" + subtype +
                             "&asset=" + urlEncode(ids[0]) +
                             "&chassisID=" + chassisId;

    else if (action.equals("save"))
      page = SAVE_IMAGE_PAGE + "?asset=" + urlEncode(ids[0]) +
             "&init=1" + "&subtype=" + subtype +"&chassisID=" + chassisId;

    else if (action.equals("assign-account")) {
      // "*" in the first slot stands for every machine asset; the whole array is replaced by the
      // IDs from getAllMachineAssets, and the same expansion is repeated in each multi-item branch
      // below.
      UserSession userSession = getUserSession(request.getSession());
      if (ids[0].equals("*"))
        ids = getAllMachineAssets(userSession);

      // Builds one asset parameter per ID, e.g. IDs 5 and 9 give
      // AssignAccount.jsp?asset=5&asset=9.
      StringBuffer stringBuffer = new StringBuffer();
      stringBuffer.append(ASSIGN_ACCOUNT_PAGE);

      for (int i = 0; i < ids.length; i++) {
        if (i == 0)
          stringBuffer.append("?asset=");
        else
          stringBuffer.append("&asset=");
        stringBuffer.append(urlEncode(ids[i]));
      }

      page = stringBuffer.toString();
      // If the ID list is empty, for example "*" with no assets, no "?" was written, so the
      // parameters must start the query string instead.
      if (page.indexOf("?") != -1)
        page = page + "&subtype=" + subtype +"&chassisID=" + chassisId;
      else
        page = page + "?subtype=" + subtype +"&chassisID=" + chassisId;
    }

    else if (action.equals("reset-free")) {
      UserSession userSession = getUserSession(request.getSession());
      if (ids[0].equals("*"))
        ids = getAllMachineAssets(userSession);
      // Unlike assign-account and execute-code, this and the following single-request actions act
      // immediately and then return to the asset list.
      performRequest(userSession, "reset-free-server-asset", ids);
      page = "MachineAssets.jsp?subtype=" + subtype +"&chassisID=" + chassisId;
    }

    else if (action.equals("update")) {
      UserSession userSession = getUserSession(request.getSession());
      if (ids[0].equals("*"))
        ids = getAllMachineAssets(userSession);
      performRequest(userSession, "update-free-server-asset", ids);
      page = "MachineAssets.jsp?subtype=" + subtype + "&chassisID=" + chassisId;
    }

    else if (action.equals("abort")) {
      UserSession userSession = getUserSession(request.getSession());
      if (ids[0].equals("*"))
        ids = getAllMachineAssets(userSession);
      performRequest(userSession, "abort-server-asset", ids);
      page = "MachineAssets.jsp?subtype=" + subtype +"&chassisID=" + chassisId;
    }

    else if (action.equals("scrub")) {
      UserSession userSession = getUserSession(request.getSession());
      if (ids[0].equals("*"))
        ids = getAllMachineAssets(userSession);
      performRequest(userSession, "scrub-server-asset", ids);
      page = "MachineAssets.jsp?subtype=" + subtype + "&chassisID=" + chassisId;
    }

    else if (action.equals("power-on")) {
      UserSession userSession = getUserSession(request.getSession());
      if (ids[0].equals("*"))
        ids = getAllMachineAssets(userSession);
      performRequest(userSession, "power-on-server-asset", ids);
      page = "MachineAssets.jsp?subtype=" + subtype + "&chassisID=" + chassisId;
    }

    else if (action.equals("power-off")) {
      UserSession userSession = getUserSession(request.getSession());
      if (ids[0].equals("*"))
        ids = getAllMachineAssets(userSession);
      performRequest(userSession, "power-off-server-asset", ids);
      page = "MachineAssets.jsp?subtype=" + subtype +"&chassisID=" + chassisId;
    }

    else if (action.equals("power-cycle")) {
      UserSession userSession = getUserSession(request.getSession());
      if (ids[0].equals("*"))
        ids = getAllMachineAssets(userSession);
      performRequest(userSession, "power-cycle-server-asset", ids);
      page = "MachineAssets.jsp?subtype=" + subtype +"&chassisID=" + chassisId;
    }

    else if (action.equals("delete") ||
             action.equals("delete-discovered")) {
      UserSession userSession = getUserSession(request.getSession());
      if (ids[0].equals("*"))
        ids = getAllMachineAssets(userSession);
      // Any halt value other than absent or "0" counts as true, so "1", "yes" and "true" all send
      // 1.
      String haltStr = getParameter(request, HALT);
      boolean halt = (haltStr == null || haltStr.equals("0")) ? false : true;
      performRequest(userSession, "remove-server-asset", ids,
                     new ZCILInteger(HALT, (halt ? 1 : 0)));
      page = "MachineAssets.jsp?subtype=" + subtype +"&chassisID=" + chassisId;
    }

    else if (action.equals("shutdown")) {
      UserSession userSession = getUserSession(request.getSession());
      if (ids[0].equals("*"))
        ids = getAllMachineAssets(userSession);
      // Shutdown and reboot go through performShutdownOrReboot, which may throw before any command
      // is sent if no selected asset qualifies.
      performShutdownOrReboot(userSession, "shut-down-server", ids);
      page = "MachineAssets.jsp?subtype=" + subtype +"&chassisID=" + chassisId;
    }

    else if (action.equals("reboot")) {
      UserSession userSession = getUserSession(request.getSession());
      if (ids[0].equals("*"))
        ids = getAllMachineAssets(userSession);
      performShutdownOrReboot(userSession, "reboot-server", ids);
      page = "MachineAssets.jsp?subtype=" + subtype +"&chassisID=" + chassisId;
    }

    else if (action.equals("summary")) {
      // The dummy parameter gives the URL a "?" so the "&source=" appended at the redirect still
      // forms a valid query string.
      page = SUMMARIZE_MACHINE_ASSET_PAGE + "?dummy=1" ;
    }

    else if (action.equals("execute-code")) {
      UserSession userSession = getUserSession(request.getSession());

      if (ids[0].equals("*"))
        ids = getAllMachineAssets(userSession);

      // Same URL building as assign-account, targeting the execute-code page with one asset
      // parameter per ID.
      StringBuffer stringBuffer = new StringBuffer();
      stringBuffer.append(EXECUTE_CODE_ON_MACHINE_ASSET_PAGE);

      for (int i = 0; i < ids.length; i++) {
        if (i == 0)
          stringBuffer.append("?asset=");
        else
          stringBuffer.append("&asset=");
        stringBuffer.append(urlEncode(ids[i]));
      }

      page = stringBuffer.toString();
      if (page.indexOf("?") != -1)
        page = page + "&subtype=" + subtype +"&chassisID=" + chassisId;
      else
        page = page + "?subtype=" + subtype + "&chassisID=" + chassisId;
    }

    else if (action.equals("accept")) {
      UserSession userSession = getUserSession(request.getSession());
      if (ids[0].equals("*"))
        ids = getAllMachineAssets(userSession);
      performRequest(userSession, "accept-discovered-asset", ids);
      page = "MachineAssets.jsp?subtype=" + subtype +"&chassisID=" + chassisId;
    }

    else if (action.equals("reject")) {
      UserSession userSession = getUserSession(request.getSession());
      if (ids[0].equals("*"))
        ids = getAllMachineAssets(userSession);
      performRequest(userSession, "reject-discovered-asset", ids);
      page = "MachineAssets.jsp?subtype=" + subtype +"&chassisID=" + chassisId;
    }

    else
      throw new WebclientException(WebclientException.INTERNAL_ERROR,
          "Unrecognized machine asset action: " + action);

    // Every branch that reaches here has produced a URL already containing "?", so source is
    // appended with "&"; only source is passed through jspUrlEncode.
    response.sendRedirect(response.encodeRedirectURL(
          page + "&source=" + jspUrlEncode(source)));
  }

  /**
   * Determines the number of items needed to handle a given action.
   *
   * @param action The action.
   * @return The number of items needed.
   */
  protected int itemsNeeded(String action) throws WebclientException {
    // Actions that need no selected items: the add variants, export and summary.
    if (action.equals("add") ||
        action.equals("add-quick") ||
        action.equals("export") ||
        action.equals("add-unmanaged") ||
        action.equals("add-chassis") ||
        action.equals("summary"))
      return NEEDS_ZERO_ITEMS;
    // Edit and save each address exactly one asset, matching their use of ids[0] only.
    if (action.equals("edit") ||
        action.equals("save"))
      return NEEDS_ONE_ITEM;
    // Multi-item actions; each accepts the "*" wildcard in handleAction.
    if (action.equals("assign-account") ||
        action.equals("reset-free") ||
        action.equals("update") ||
        action.equals("abort") ||
        action.equals("scrub") ||
        action.equals("power-on") ||
        action.equals("power-off") ||
        action.equals("power-cycle") ||
        action.equals("delete") ||
        action.equals("delete-discovered") ||
        action.equals("shutdown") ||
        action.equals("reboot") ||
        action.equals("execute-code") ||
        action.equals("accept") ||
        action.equals("reject"))
      return NEEDS_ONE_OR_MORE_ITEMS;

    // Throwing here keeps this list in step with the final else in handleAction, which rejects the
    // same unknown names.
    throw new WebclientException(WebclientException.INTERNAL_ERROR,
            "Unrecognized machine asset action: " + action);
  }

  /**
   * Determines whether a given action needs verification from the user.
   *
   * @param action The action.
   * @return true if the action needs verification.
   */
  protected boolean needsVerification(String action) throws WebclientException{
    // Only actions that change asset state immediately are listed; add, edit, save, export,
    // summary, assign-account and execute-code only open a page and are not verified.
    if (action.equals("reset-free") ||
        action.equals("update") ||
        action.equals("abort") ||
        action.equals("scrub") ||
        action.equals("power-on") ||
        action.equals("power-off") ||
        action.equals("power-cycle") ||
        action.equals("delete") ||
        action.equals("delete-discovered") ||
        action.equals("shutdown") ||
        action.equals("reboot") ||
        action.equals("accept") ||
        action.equals("reject"))
      return true;

    // Unknown actions return false here rather than throwing; itemsNeeded and handleAction reject
    // them.
    return false;
  }

  /**
   * Performs requests on the resource manager. This one is made for
   * requests that do not need info other than the MachineAssetPK.
   *
   * @param userSession The session for communicating with resource manager.
   * @param requestInfo The request to be performed.
   * @param ids The ids on which to perform the request.
   */
  private void performRequest(UserSession userSession, String requestInfo,
                              String[] ids)
      throws ZCILException, IOException, BadZCILSyntaxException {
    // All IDs go into one Requests batch and are submitted together rather than one round trip per
    // asset.
    Requests requests = userSession.createRequests();
    for (int i = 0; i < ids.length; i++) {
      // Long.parseLong throws NumberFormatException for a non-numeric ID before anything is
      // submitted, since submission happens only after the loop.
      long id = Long.parseLong(ids[i]);
      // The index suffix gives each request in the batch a distinct name, e.g.
      // "scrub-server-asset-0", "scrub-server-asset-1".
      requests.addRequest(requestInfo + "-" + i, requestInfo,
                          new MachineAssetPK(id));
    }

    // The static submitRequests is called with the batch created from this session; the response
    // is not inspected here.
    UserSession.submitRequests(requests, true);
  }

  /**
   * Performs requests on the resource manager. This one is made for
   * requests that need to be passed a ZCILElement in addition to the
   * MachineAssetPK.
   *
   * @param userSession The session for communicating with resource manager.
   * @param requestInfo The request to be performed.
   * @param ids The IDs to perform the request on.
   * @param element The ZCILElement to be passed as additional info.
   */
  private void performRequest(UserSession userSession, String requestInfo,
                              String[] ids, ZCILElement element)
         throws ZCILException, IOException, BadZCILSyntaxException {
    // Same batching as the overload above, except the one element object is attached to every
    // request in the batch.
    Requests requests = userSession.createRequests();
    for (int i = 0; i < ids.length; i++) {
      long id = Long.parseLong(ids[i]);
      requests.addRequest(requestInfo + "-" + i, requestInfo,
                          new MachineAssetPK(id), element);
    }

    UserSession.submitRequests(requests, true);
  }

  /**
   * Performs shutdown or reboot on a list of given machine assets.
   */
  private void performShutdownOrReboot(UserSession userSession,
                                       String requestType, String[] ids)
      throws ZCILException, BadZCILSyntaxException, WebclientException {
    // validate the machineasset list from get-server-full-status
    // get machine asset data
    Requests requestsGetAssetData =  userSession.createRequests();
    // First batch: fetch the asset data for every ID, named by index so each response can be
    // matched back by the same index.
    for (int i = 0; i < ids.length; i++) {
      long id = Long.parseLong(ids[i]);
      requestsGetAssetData.addRequest("get-server-asset-data-" + i,
                     "get-server-asset-data", new MachineAssetPK(id));
    }
    // The returned Responses object is kept because the next loop reads results by the request
    // names used above.
    Responses responses = UserSession.submitRequests(requestsGetAssetData, true);
    Vector machines = new Vector();
    // Assets whose machine key has account name "*" are dropped; for IDs 5, 9 and 12 with only 9
    // on "*", machines holds two keys.
    for (int i = 0; i < ids.length; i++) {
      MachinePK machinePK = ((MachineAssetData)responses.getResponseResult(
                                   "get-server-asset-data-" + i)).getMachinePK();
      if (!machinePK.getAccountName().equals("*"))
        machines.add(machinePK);
    }

    // get machine full status
    Requests requestsEGetFullStatus =  userSession.createRequests();
    // Second batch: one status lookup per remaining machine, indexed by its position in machines
    // rather than in ids.
    for (int i = 0; i < machines.size(); i++) {
      requestsEGetFullStatus.addRequest("get-server-full-status-" + i,
                     "get-server-full-status", (MachinePK)machines.get(i));
    }
    responses = UserSession.submitRequests(requestsEGetFullStatus, true);
    Vector runningServers = new Vector();
    // Because names use the machines index, result "get-server-full-status-1" belongs to
    // machines.get(1), which keeps the two lists aligned.
    for (int i = 0; i < machines.size(); i++) {
      MachineStatus machineStatus = (MachineStatus)responses.getResponseResult("get-server-full-status-" + i);
      // Machines whose status is 4, 7 or 10 are left out; all others are kept for the command.
      if (machineStatus.getStatus() != 4 &&
          machineStatus.getStatus() != 7 &&
          machineStatus.getStatus() != 10) 
        runningServers.add(machines.get(i));
    }
    // If every asset was filtered out, the user gets CANT_SHUTDOWN_UNASSIGNED_ASSETS and no
    // shutdown or reboot request is sent.
    if (runningServers.size() == 0)
      throw new WebclientException(WebclientException.CANT_SHUTDOWN_UNASSIGNED_ASSETS);

    // Vector.copyInto fills the typed array so each element can be passed as a MachinePK without
    // further casts.
    MachinePK[] machinePKArray = new MachinePK[runningServers.size()];
    runningServers.copyInto(machinePKArray);

    // request to shutdown or reboot
    Requests requests = userSession.createRequests();
    // Third batch: the shutdown or reboot request is sent only for the filtered machines, named
    // requestType plus index.
    for (int i = 0; i < machinePKArray.length; i++) {
      requests.addRequest(
                    requestType + "-" + i, requestType, machinePKArray[i]);
    }
    UserSession.submitRequests(requests, true);
  }
}
