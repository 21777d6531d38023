/*
 * Runs actions on selected servers of a subnet and then redirects the browser to the page that
 * follows each action. handleAction reads the account, lab, subnet, source and skippersonalization
 * parameters and replaces a leading "*" item with every machine ID of the subnet. It then takes
 * one of three paths: it streams a CSV export, submits one batch of per-machine ZCIL requests
 * through the user session, or builds a query string for a follow-up JSP. itemsNeeded and
 * needsVerification classify the same action names, and getErrorReturnPage accepts a
 * caller-supplied source page only when isRelativeURL finds no scheme or host in it. setDirtySave
 * must read a machine's data before it writes that data back, so it makes two submissions in that
 * order.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.webclient.ui.table.ViewHTMLOutputter;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.AllocStoragePK;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.LabPK;
import com.dallenix.zcil.elements.MachineData;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.elements.ZCILLong;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Acts on a set of selected servers in a subnet. The action is performed
 *  and the user is then redirected to the subnet view page (or another page
 *  as indicated).
 */

public class SubnetActionServlet extends BaseActionServlet {

  /**
   * Target pages for the redirects; each one is built as a relative page name followed by a query
   * string.
   */
  private static final String ADD_MACHINE_PAGE = "AddMachine.jsp";
  private static final String ADD_UNMANAGED_PAGE = "AddUnmanagedMachine.jsp";
  private static final String OPEN_TERM_PAGE = "OpenTerm.jsp";
  private static final String SET_USER_IMAGE_PAGE = "SetUserImage.jsp";
  private static final String EDIT_MACHINE_PAGE = "EditMachine.jsp";
  private static final String EXECUTE_CODE_ON_MACHINE_PAGE = "ExecuteCodeOnMachine.jsp";
  private static final String SUBNET_PAGE = "Subnet.jsp";
  private static final String STARTUP_PAGE = "StartupServer.jsp";
  private static final String SAVE_ON_SHUTDOWN_PAGE = "EnableSaveOnShutdown.jsp";

  /**
   * Page used when needsVerification returns true for an action.
   */
  protected String getVerifyURL() {return "/VerifySubnetAction.jsp";}

  /**
   * Returns the page to go back to after an error: the source page if one
   * was given, otherwise the subnet page, otherwise the body page.
   */
  protected String getErrorReturnPage(HttpServletRequest req)  {
    String account = getParameter(req, "account");
    String lab = getParameter(req, "lab");
    String subnet = getParameter(req, "subnet");
    String source = getParameter(req, "source");

    // The literal string "null" is rejected as well as a real null, because a missing source can
    // come back as "null" when it is concatenated into a query string and echoed back.
    if (source != null && !source.equals("null") && isRelativeURL(source)) {
      // Appends the source to itself as a parameter, so the returned page still knows where it
      // came from.
      return source + "&source=" + urlEncode(source);
    }
    else if (account != null && lab != null && subnet != null) {
      // Builds the subnet page URL only when all three identifiers are present; otherwise the
      // method falls back to body.jsp.
      return SUBNET_PAGE +
        "?account=" + urlEncode(account) +
        "&" + "lab" + "=" + urlEncode(lab) + "&" +
        "subnet" + "=" + urlEncode(subnet);
    }
    else {
      return "body.jsp";
    }
  }

  /**
   * Tells whether the given URL refers to a page of this application,
   * that is, it has neither a scheme nor a host of its own.
   */
  private static boolean isRelativeURL(String url) {
    // Any control character (below a space) rejects the URL outright, before trimming could hide
    // it.
    for (int i = 0; i < url.length(); ++i) {
      if (url.charAt(i) < ' ') {
        return false;
      }
    }
    // Backslashes are turned into slashes, so a value such as "\\host" is caught by the same "//"
    // test as a protocol-relative "//host".
    String u = url.trim().replace('\\', '/');
    if (u.startsWith("//")) {
      return false;
    }
    // With no colon there can be no scheme, so the URL is relative.
    int colon = u.indexOf(':');
    if (colon == -1) {
      return true;
    }
    String delims = "/?#";
    int end = u.length();
    for (int i = 0; i < delims.length(); ++i) {
      int p = u.indexOf(delims.charAt(i));
      if (p != -1 && p < end) {
        end = p;
      }
    }
    return colon > end;
  }

  /**
   * Declares how many selected items each action expects; an action name not listed here throws
   * INTERNAL_ERROR.
   */
  protected int itemsNeeded(String action) throws WebclientException {
    if (action.equals("add-machine") ||
        action.equals("add-gateway") ||
	action.equals("export") ||
        action.equals("add-unmanaged")) {
      return NEEDS_ZERO_ITEMS;
    }
    else if (action.equals("open-terminal") ||
        action.equals("save-custom-config") ||
        action.equals("save-custom-config-with-pre-code")||
        action.equals("edit-machine") ||
        action.equals("init-set-dirty-save") ||
        action.equals("unset-dirty-save") ||
        action.equals("abort-machine")) {
      return NEEDS_ONE_ITEM;
    }
    else if (action.equals("startup") ||
        action.equals("initstartup") ||
        action.equals("startup-force-load") ||
        action.equals("startup-force-noload") ||
        action.equals("initload") ||
        action.equals("load") ||
        action.equals("shutdown") ||
        action.equals("reboot") ||
        action.equals("delete") ||
        action.equals("scrub-machine") ||
	action.equals("execute-code")) {
      return NEEDS_ONE_OR_MORE_ITEMS;
    }
    else if (action.equals("show-icon-view") ||
        action.equals("show-table-view") ||
        action.equals("set-dirty-save")) {
      return NEEDS_ZERO_OR_MORE_ITEMS;
    }
    else {
      throw new WebclientException(WebclientException.INTERNAL_ERROR,
        "Unrecognized subnet action: " + action);
    }
  }

  /**
   * Lists the actions that change server state and go through the verify page first; every other
   * name, including unknown ones, returns false instead of throwing.
   */
  protected boolean needsVerification(String action) throws WebclientException {
    return (action.equals("startup") ||
            action.equals("startup-force-load") ||
            action.equals("startup-force-noload") ||
            action.equals("load") ||
            action.equals("shutdown") ||
            action.equals("reboot") ||
            action.equals("abort-machine") ||
            action.equals("scrub-machine") ||
            action.equals("delete"));
  }

  private MachineData getMachineData(UserSession us,  String account, 
				     String lab, long machineID) 
    throws ZCILException {

    // The result of get-server-data is cast directly to MachineData, so any other result type
    // raises ClassCastException.
    MachineData md = (MachineData) us.performOneRequest(
    					"get-server-data",
					new MachinePK(account, lab, machineID));
    return md;
  }

  private void checkVNC(UserSession us, String account, String lab,
                        String[] items) 
			throws ZCILException, WebclientException { 

    // Only the first selected item is checked; a non-numeric item throws NumberFormatException.
    long machineID = Long.parseLong(items[0]);
    MachineData md = getMachineData(us,  account, lab, machineID);
    // Refuses to open a terminal when the machine record says VNC is not installed.
    if (!md.getInstallVNC())

        throw new WebclientException(WebclientException.REMOTE_ACCESS_NOT_INSTALLED, null);
  }

  /** Writes the servers of the subnet (or of the machine report) to the
      response as a CSV file download. **/
  private void export(HttpServletRequest request, HttpServletResponse response,
		String account, String lab,  long subnetID, String source)

		throws ZCILException, BadZCILSyntaxException, WebclientException,
							IOException  {

    // Get Machines based on Report Type
    String tableName = "SubnetEdit";
    // viewFormMode and NUM_ROWS are passed straight to DataTableUtil.initViewPage.
    int viewFormMode = 7;
    // Default download name for a subnet export, e.g. account "a", lab "b", subnet 7 gives
    // "Servers-a-b-7".
    String filename="Servers-"+account+"-"+lab+"-"+subnetID;
    
    // A source pointing at MachineReport.jsp switches the export to the report table and to a
    // fixed file name.
    if (source != null && (source.indexOf("MachineReport.jsp")!=-1) ) {
	tableName="MachineReport";
	filename="AllProvisionedServers";
    }
    UserSession userSession = getUserSession(request.getSession());
    int initEditPage = -1;
    String firstField="";
    long NUM_ROWS = 10;
    // Builds the view form data for the chosen table; the CSV is rendered from this form rather
    // than from the selected items.
    ViewFormData viewForm = DataTableUtil.initViewPage(userSession, request, tableName,
						       viewFormMode, NUM_ROWS, 
						       "", "", 
						       firstField, initEditPage, "");
    ViewHTMLOutputter tableOutputter;
    //  Creates table with data from ViewFormData

    if (source != null && (source.indexOf("MachineReport.jsp")!=-1) )   {
      // The report export passes no subnet key, so the outputter is not tied to one subnet.
      tableOutputter =  new ViewHTMLOutputter(viewForm,request, null, true);
    } else  {
      // If not report, than it's based on subnet
      LabPK labPK = new LabPK(account, lab);
      SubnetPK subnetPK = new SubnetPK(labPK, subnetID);
      // For a subnet export, the outputter is given the key of the subnet that was requested.
      tableOutputter =  new ViewHTMLOutputter(viewForm,request, subnetPK, true);
    }

    // The octet-stream type and the Content-Disposition file name make the browser save the
    // response as a ".csv" file instead of showing it.
    response.setContentType("application/octet-stream");
    response.setHeader ("Content-Disposition", "filename=" + filename +".csv");
    // The output is buffered, so the flush before close pushes the remaining CSV bytes to the
    // client.
    OutputStream output=new BufferedOutputStream(response.getOutputStream());
    tableOutputter.outputCSV(output);
    output.flush();
    output.close();
  }
	
  private String[] getAllMachines(UserSession userSession, String account,
                                 String lab, long subnetID) throws ZCILException  {

     // One request returns the data for all servers in the subnet; each element is cast to
     // MachineData.
     ZCILVector machines = (ZCILVector) userSession.performOneRequest("get-subnets-servers-data",
                                                            new SubnetPK(account,lab,subnetID));
     String items[] = new String[machines.size()];

     for (int i = 0; i < machines.size(); ++i) {
        MachineData currMD = (MachineData) machines.elementAt(i);
        // Only the numeric machine ID is kept, in string form, to match the shape of the items
        // posted by the form.
        items[i] = Long.toString(currMD.getPK().getID());
     }

     return items;
  }

  /**
   * Performs the given action on the selected machines of the subnet and
   * redirects to the page that follows the action.
   * @param req  The HTTP request.
   * @param action  The general action.
   */
  protected void handleAction(HttpServletRequest req,
			      HttpServletResponse res, String action,
			      String[] items)

    throws ServletException, IOException, ZCILException,
	   BadZCILSyntaxException, WebclientException {
	     
    String redirectURL=null;
    String account = getParameter(req, "account");
    String lab = getParameter(req, "lab");
    // The subnet must be numeric, while account and lab may be null and are URL-encoded as they
    // are.
    long subnetID = getRequiredNumParameter(req, "subnet");
    String includeCode = 
	getOptionalParameter(req, "skippersonalization");
    // Server-side personalization code is used unless skippersonalization is exactly "1"; the
    // result sets bit 4 in the start-up flags below.
    boolean useCode = true;
    if (includeCode != null && includeCode.equals("1")) {
	useCode=false;
    }	

    // Source contains qualifier of source of current page
    // for example, machine report page or resource page, etc.
    String source = getParameter(req, "source");

    UserSession userSession = getUserSession(req.getSession());
    
    // A wildcard selects every machine in the subnet.
    if (items.length > 0 && items[0].equals("*")) {
      // The wildcard is expanded before any branch runs, so every action sees real machine IDs and
      // an empty subnet yields an empty array.
      items = getAllMachines( userSession, account, lab, subnetID);
    }

    // Export writes the response body itself, so it returns before the redirect at the end of this
    // method.
    if (action.equals("export")) {
        export(req, res, account, lab, subnetID, source);
        return;
    } else if (action.equals("add-machine")) {

      // add-machine and add-unmanaged open the same page and differ only in manageable=1 versus
      // manageable=0.
      redirectURL = ADD_MACHINE_PAGE +
	    "?" + "account" + "=" + urlEncode(account) +
	    "&" + "lab" + "=" + urlEncode(lab) +
            "&" + "subnet" + "=" + subnetID +
            "&" + "source" + "=" + urlEncode(source) +
	    "&" + "init" + "=1" +
	    "&" + "manageable" + "=1";

    } else if (action.equals("add-gateway")) {

      // The gateway page is named inline rather than through a constant.
      redirectURL = 
	"AddGateway.jsp" +
	"?" + "account" + "=" + urlEncode(account) +
	"&" + "lab" + "=" + urlEncode(lab) +
        "&" + "source" + "=" + urlEncode(source) +
        "&" + "subnet" + "=" + subnetID +
	"&" + "init" + "=1";

    } else if (action.equals("add-unmanaged")) {
      redirectURL = ADD_MACHINE_PAGE +
	    "?" + "account" + "=" + urlEncode(account) +
	    "&" + "lab" + "=" + urlEncode(lab) +
            "&" + "subnet" + "=" + subnetID +
            "&" + "source" + "=" + urlEncode(source) +
	    "&" + "init" + "=1" +
	    "&" + "manageable" + "=0";
    } else if (action.equals("open-terminal")) {

      // the first selected machine must have VNC installed
      checkVNC(userSession, account, lab, items);

      // The terminal page gets only the first selected machine.
      redirectURL = OPEN_TERM_PAGE +
            "?" + "account" + "=" + urlEncode(account) +
            "&" + "lab" + "=" + urlEncode(lab) +
            "&" + "subnet" + "=" + subnetID +
            "&" + "openTerm" + "=true" +
            "&" + "source" + "=" + urlEncode(source) +
	    "&" + "machine" + "=" + 
				urlEncode(items[0]);
	    
    } else if (action.equals("save-custom-config")) {

      // The custom-configuration page is opened in its initial state for the first selected
      // machine.
      redirectURL = SET_USER_IMAGE_PAGE +
		    "?" + "account" + "=" + urlEncode(account) +
		    "&" + "lab" + "=" + urlEncode(lab) +
                    "&" + "subnet" + "=" + subnetID +
                    "&" + "source" + "=" + urlEncode(source) +
	  	    "&" + "machine" + "=" + 
			urlEncode(items[0]) +
            	    "&" + "init" + "=1";

    } else if (action.equals("save-custom-config-with-pre-code")) {

      // Same page as save-custom-config, with precode=1 added.
      redirectURL =  SET_USER_IMAGE_PAGE +
                    "?" + "account" + "=" + urlEncode(account) +
                    "&" + "lab" + "=" + urlEncode(lab) +
                    "&" + "subnet" + "=" + subnetID +
                    "&" + "source" + "=" + urlEncode(source) +
                    "&" + "machine" + "=" +
                        urlEncode(items[0]) + "&"+
                        "precode" + "=1"
                        + "&" + "init" + "=1";


    } else if (action.equals("initload")) {

      // Every selected ID is added as a repeated "items" parameter, e.g. IDs 3 and 9 give
      // "&items=3&items=9"; the IDs are not URL-encoded.
      String queryString = "";
      for (int i = 0; i < items.length; ++i) {
         queryString += "&" + "items" + "=" + items[i];
      }
      // initload and initstartup both open the start-up page and differ only in startup=0 versus
      // startup=1.
      redirectURL = STARTUP_PAGE
            + "?" + "account" + "=" + urlEncode(account)
            + "&" + "lab" + "=" + urlEncode(lab)
            + "&" + "source" + "=" + urlEncode(source)
            + "&" + "subnet" + "=" + subnetID
	    + "&" + "startup" + "=0"
            + queryString;

    } else if (action.equals("load")) {

      // Flags start at 1; skipping personalization ORs in 4, giving 5.
      long flags = 1;
      if (!useCode) {
	flags |= 4;
      }

      ZCILLong input = new ZCILLong ("server-start-up-flags",
                                     flags);

      // Sends load-config for each selected machine with the same flags object.
      performRequestWithFlags( userSession, "load-config", account, lab, items,
			input);
      // This redirect, unlike the start-up ones, carries no source parameter.
      redirectURL = SUBNET_PAGE
            + "?" + "account" + "=" + urlEncode(account)
            + "&" + "lab" + "=" + urlEncode(lab)
	    + "&" + "subnet" + "=" + subnetID;
    } else if (action.equals("initstartup")) {

      String queryString = "";
      for (int i = 0; i < items.length; ++i) {
         queryString += "&" + "items" + "=" + items[i];
      }
      redirectURL = STARTUP_PAGE
            + "?" + "account" + "=" + urlEncode(account)
            + "&" + "lab" + "=" + urlEncode(lab)
            + "&" + "source" + "=" + urlEncode(source)
            + "&" + "subnet" + "=" + subnetID
	    + "&" + "startup" + "=1"
            + queryString;

    } else if (action.equals("startup")) {

     // Plain start-up sends flags 0, or 4 when personalization is skipped.
     long flags = 0;
      if (!useCode) {
	flags = 4;
      }

     ZCILLong input = new ZCILLong ("server-start-up-flags",
                                         flags);
      performRequestWithFlags(userSession, "start-up-server", account, lab,
                    items, input);

      redirectURL = SUBNET_PAGE
            + "?" + "account" + "=" + urlEncode(account)
            + "&" + "lab" + "=" + urlEncode(lab)
            + "&" + "source" + "=" + urlEncode(source)
            + "&" + "subnet" + "=" + subnetID;

    } else if (action.equals("startup-force-load")) {

      // Forced load starts from 1 and becomes 5 when personalization is skipped.
      long flags = 1;
      if (!useCode) {
        flags |= 4;
      }


      ZCILLong input = new ZCILLong ("server-start-up-flags",
                                         flags);
      performRequestWithFlags( userSession, "start-up-server", account, lab,
                    items, input);

      redirectURL = SUBNET_PAGE
            + "?" + "account" + "=" + urlEncode(account)
            + "&" + "lab" + "=" + urlEncode(lab)
            + "&" + "source" + "=" + urlEncode(source)
            + "&" + "subnet" + "=" + subnetID;

    } else if (action.equals("startup-force-noload")) {

      // Forced no-load starts from 2 and becomes 6 when personalization is skipped.
      long flags = 2;
      if (!useCode) {
        flags |= 4;
      }

      ZCILLong input = new ZCILLong ("server-start-up-flags",
                                         flags);
      performRequestWithFlags( userSession, "start-up-server", account, lab,
                    items, input);

      redirectURL = SUBNET_PAGE
            + "?" + "account" + "=" + urlEncode(account)
            + "&" + "lab" + "=" + urlEncode(lab)
            + "&" + "source" + "=" + urlEncode(source)
            + "&" + "subnet" + "=" + subnetID;

    } else if (action.equals("shutdown")) {
      // One shut-down request per selected machine, all submitted in a single batch before the
      // redirect.
      performRequest(userSession, "shut-down-server", account, lab, items);
      redirectURL = SUBNET_PAGE
            + "?" + "account" + "=" + urlEncode(account)
            + "&" + "lab" + "=" + urlEncode(lab)
            + "&" + "source" + "=" + urlEncode(source)
            + "&" + "subnet" + "=" + subnetID;


    } else if (action.equals("reboot")) {
      performRequest(userSession, "reboot-server", account, lab, items);
      redirectURL = SUBNET_PAGE
            + "?" + "account" + "=" + urlEncode(account)
            + "&" + "lab" + "=" + urlEncode(lab)
            + "&" + "source" + "=" + urlEncode(source)
            + "&" + "subnet" + "=" + subnetID;


    } 

    else if (action.equals("init-set-dirty-save")) {

      // The machine ID is passed as it is, without URL-encoding.
      redirectURL = SAVE_ON_SHUTDOWN_PAGE
                    + "?" + "account" + "=" + urlEncode(account)
                    + "&" + "lab" + "=" + urlEncode(lab)
                    + "&" + "source" + "=" + urlEncode(source)
                    + "&" + "subnet" + "=" + subnetID 
		    + "&" + "machine" + "=" + items[0];


    } else if (action.equals("set-dirty-save")) {


      // A missing storageid or a value of 0 leaves the storage key null; a non-numeric value
      // throws NumberFormatException.
      String storageIDStr = getParameter(req, "storageid");
      long storageID = 0;
      AllocStoragePK allocStoragePK = null;
      if (storageIDStr != null) {
	storageID = Long.parseLong(storageIDStr);
        if (storageID != 0) {
          allocStoragePK = new AllocStoragePK(storageID);
        }
      }

      // Only the first item is acted on, and save-on-shutdown is switched on with the chosen
      // storage.
      setDirtySave(userSession, account, lab, items[0], allocStoragePK, true);
      redirectURL = SUBNET_PAGE + "?" + "account" + "=" + urlEncode(account)
                    + "&" + "lab" + "=" + urlEncode(lab)
                    + "&" + "source" + "=" + urlEncode(source)
                    + "&" + "subnet" + "=" + subnetID;

    }  else if (action.equals("unset-dirty-save")) {
      // Switching save-on-shutdown off also clears the storage key by passing null.
      setDirtySave(userSession, account, lab, items[0], null, false);
      redirectURL = SUBNET_PAGE + "?" + "account" + "=" + urlEncode(account)
                    + "&" + "lab" + "=" + urlEncode(lab)
                    + "&" + "source" + "=" + urlEncode(source) 
                    + "&" + "subnet" + "=" + subnetID;

    } else if (action.equals("edit-machine")) {

      redirectURL = ADD_MACHINE_PAGE +
                    "?" + "account" + "=" + urlEncode(account) +
                    "&" + "lab" + "=" + urlEncode(lab) +
                    "&" + "subnet" + "=" + subnetID +
                    "&" + "source" + "=" + urlEncode(source) +
                    "&" + "machine" + "=" +
                        urlEncode(items[0]) + "&"+
                    	"init" + "=1";

    } else if (action.equals("abort-machine")) {

      performRequest(userSession, "abort-server", account, lab, items);
      redirectURL = SUBNET_PAGE
            + "?" + "account" + "=" + urlEncode(account)
            + "&" + "lab" + "=" + urlEncode(lab)
            + "&" + "source" + "=" + urlEncode(source)
            + "&" + "subnet" + "=" + subnetID;

    } else if (action.equals("scrub-machine")) {

      performRequest(userSession, "scrub-server", account, lab, items);
      redirectURL = SUBNET_PAGE
            + "?" + "account" + "=" + urlEncode(account)
            + "&" + "lab" + "=" + urlEncode(lab)
            + "&" + "source" + "=" + urlEncode(source)
            + "&" + "subnet" + "=" + subnetID;

    } else if (action.equals("delete")) {

      performRequest(userSession, "remove-server", account, lab, 
		items);
      redirectURL = SUBNET_PAGE
            + "?" + "account" + "=" + urlEncode(account)
            + "&" + "lab" + "=" + urlEncode(lab)
            + "&" + "source" + "=" + urlEncode(source)
            + "&" + "subnet" + "=" + subnetID;

    } else if (action.equals("show-table-view")) {
      // table view and icon view return to the subnet page and differ only in the view parameter.
      redirectURL = SUBNET_PAGE
            + "?" + "account" + "=" + urlEncode(account)
            + "&" + "lab" + "=" + urlEncode(lab)
            + "&" + "source" + "=" + urlEncode(source)
            + "&" + "view" + "=" + "table"
            + "&" + "subnet" + "=" + subnetID;

    } else if (action.equals("show-icon-view")) {
      redirectURL = SUBNET_PAGE
            + "?" + "account" + "=" + urlEncode(account)
            + "&" + "lab" + "=" + urlEncode(lab)
            + "&" + "source" + "=" + urlEncode(source)
            + "&" + "view" + "=" + "icon"
            + "&" + "subnet" + "=" + subnetID;

    } else if (action.equals("execute-code")) {
        // The base URL names the subnet, and the loop below adds one machine parameter per
        // selected item.
        redirectURL = 
                EXECUTE_CODE_ON_MACHINE_PAGE
                + "?" + "account" + "=" + urlEncode(account)
                + "&" + "lab" + "=" + urlEncode(lab)
                + "&" + "source" + "=" + urlEncode(source)
                + "&" + "subnet" + "=" + subnetID;
     	// Machine parameters repeat, e.g. IDs 3 and 9 give "&machine=3&machine=9".
     	for (int i = 0; i < items.length; ++i) {
		redirectURL += "&" + "machine" + "=" 
   	             + urlEncode(items[i]);
      	}

    } else {
      // Reached only for a name that is also missing from this chain; itemsNeeded throws the same
      // error for names it does not list.
      throw new WebclientException(WebclientException.INTERNAL_ERROR,
				   "Unrecognized subnet action: " + action);
    }

    // encodeRedirectURL lets the servlet container add session tracking to the URL when cookies
    // are not in use.
    res.sendRedirect(res.encodeRedirectURL(redirectURL));
  }


  private void performRequest(UserSession us, String operation, 
			      String account, String lab, String[] items) 
	throws ZCILException, BadZCILSyntaxException {
			     
    // Builds one batch holding a request per machine; all IDs are parsed before anything is
    // submitted, so a bad ID sends no request at all.
    Requests reqs = us.createRequests();

    for (int i = 0; i < items.length; ++i) {
      long machineID = Long.parseLong(items[i]);
      // Each request key is the operation name plus its index, e.g. "reboot-server-0" and
      // "reboot-server-1", so keys in one batch never collide.
      reqs.addRequest(operation + "-" + i, operation, 
		      new MachinePK(account, lab, machineID));
    }

    // Submits the whole batch at once through the static UserSession method.
    UserSession.submitRequests(reqs, true);
  }

  private void performRequestWithFlags(UserSession us, String operation,
                                       String account, String lab, 
				       String[] items, ZCILLong flags) 
	throws ZCILException, BadZCILSyntaxException {

    // Same batching as performRequest, except that the same flags object is attached to every
    // request.
    Requests reqs = us.createRequests();

    for (int i = 0; i < items.length; ++i) {
      long machineID = Long.parseLong(items[i]);
      reqs.addRequest(operation + "-" + i, operation,
                      new MachinePK(account, lab, machineID), flags);
    }

    UserSession.submitRequests(reqs, true);
  }


  private void setDirtySave(UserSession us, String account, String lab, 
	String item, AllocStoragePK allocStoragePK, boolean dirtyBit  ) 
	throws ZCILException, BadZCILSyntaxException {

    // The first batch only fetches the machine's current data; the update has to start from that
    // fetched record.
    Requests reqs = us.createRequests();

    long machineID = Long.parseLong(item);
    reqs.addRequest("get-server-data", "get-server-data", 
		      new MachinePK(account, lab, machineID));

    // The result is looked up under the same key that was used when the request was added.
    Responses ret = UserSession.submitRequests(reqs, true);

    Requests setReqs = us.createRequests();
    MachineData md = (MachineData) ret.getResponseResult(
                                                "get-server-data");
    // Only the save flag and storage key change on the fetched record, so the rest of the machine
    // data is written back as it was read.
    md.setSaveDirtyImage(dirtyBit);
    md.setAllocStoragePK(allocStoragePK);
    setReqs.addRequest("set-server-data", "set-server-data",
                                           md);
    // The second submission writes the changed record; it runs only after the read above has
    // finished.
    UserSession.submitRequests(setReqs, true);

  }
}
