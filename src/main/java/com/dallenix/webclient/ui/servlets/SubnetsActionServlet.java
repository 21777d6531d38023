/*
 * Handles actions on one lab's subnet list, identified by the account and lab parameters. Export
 * builds a filtered CSV download. Add, the two ip-list variants, edit and switch only redirect to
 * a form page, carrying account, lab and source along. Delete refuses the lab's root subnet and
 * submits one batched removal. When source contains "Wizard", the lab name is read from the items
 * parameter instead of lab, and that value feeds every branch. On error, the user is sent to
 * sourceOnError or source if isRelativeUrl accepts it, otherwise to the subnet list or body.jsp.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.webclient.ui.table.ViewHTMLOutputter;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.LabData;
import com.dallenix.zcil.elements.LabPK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.SubnetData;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SubnetsActionServlet extends BaseActionServlet {
    private static final String ADD_SUBNET_PAGE = "AddSubnet.jsp";
    private static final String SUBNETS_PAGE = "Subnets.jsp"; 
    private static final String SET_PORT_TO_VLAN = "SwitchPortToVLAN.jsp";
    
    /**
     * Loads the lab record once to learn its root subnet ID, then queues one remove-subnet request
     * per ID. Hitting the root subnet, or an ID that Long.parseLong rejects with
     * NumberFormatException, throws inside the loop before submitRequests. In that case no request
     * in the batch is submitted.
     */
    private void deleteSubnets(UserSession user, String account, String labName,
    								String[] selectedItems)
                throws ZCILException, BadZCILSyntaxException, WebclientException {

		LabPK labPK = new LabPK(account, labName);
		LabData lab = (LabData)user.performOneRequest("get-workspace-data", labPK);

        Requests reqs = user.createRequests();

        for (int i = 0; i < selectedItems.length; i++) {
			long subnetID = Long.parseLong(selectedItems[i]);
			
			// the root subnet cannot be deleted
			if (subnetID == lab.getRootSubnetID())
				throw new WebclientException(WebclientException.CANT_DELETE_ROOT_SUBNET);
				
            reqs.addRequest("remove-subnet-" + i, "remove-subnet",
                                   new SubnetPK(account, labName, subnetID));
		}
        UserSession.submitRequests(reqs, true);
    }

    /**
     * Chooses the query and file name from lab and source. By default the query is Subnets and the
     * file is ManagedNetwork-<account>-<lab>.csv. Lab "*management*" switches to Subnets_Freepool
     * and ProvisioningNetwork. A source containing NetworksReport.jsp overrides both with Networks
     * and AllManagedNetworks and uses one fixed filter, ignoring account and lab.
     */
    private void export(HttpServletRequest req, HttpServletResponse res,
    									String account,  String lab, String source)
                throws ZCILException, BadZCILSyntaxException,
                                                WebclientException, IOException {
                                                
        // Setting export parameters..
        String queryName = "Subnets";
        int queryType = 2;
       	String viewName = "ManagedNetwork-"+account+"-"+lab;
        if ("*management*".equals(lab)) {
        	queryName += "_Freepool";
        	viewName = "ProvisioningNetwork";
        }
        long functionKey = 11;
        String filters = "";
        if (source != null && source.indexOf("NetworksReport.jsp") != -1) {
        	queryName = "Networks";
        	viewName = "AllManagedNetworks";
        	//-- Preset filter, we want freepool networks included
			filters = "11001=5::"+"*management*"+";";
        } else { 
        	//-- Filter by the given account and lab
        	if (account != null && account.length() > 0) {
        		// Each filter term ends with ';', and the list is wrapped in braces below. Account
        		// "a1" and lab "L" give "{11001=1::a1;11002=1::L;}". A null or empty value leaves
        		// its term out, down to "{}".
        		filters += "11001=1::"+account+";";
        	}
        	
        	if (lab != null && lab.length() > 0) {
        		filters += "11002=1::"+lab+";";        	
        	}        	
        }
        
       	filters = "{" + filters + "}";
        UserSession user = getUserSession(req.getSession());
        ViewFormData vfd = DataTableUtil.initViewPage(user, req, queryName,
                queryType, functionKey, "", "", filters, -1, "");
            

        ViewHTMLOutputter exp = new ViewHTMLOutputter(vfd, req, null, true);

        res.setContentType( "application/octet-stream" );
        res.setHeader("Content-Disposition", "filename=" + viewName + ".csv");
        OutputStream output = new BufferedOutputStream(res.getOutputStream());
                        
        exp.outputCSV(output);
        output.flush();
        output.close();
    }
    
    /**
     * Lists every subnet of the lab and returns the IDs as decimal strings, the form deleteSubnets
     * parses back with Long.parseLong.
     */
    private String[] getAllSubnets(UserSession user, String account, String lab) throws ZCILException {

        Vector subnetsVector = (ZCILVector)user.performOneRequest("get-workspaces-subnets-data", new LabPK(account, lab));
        String[] subnets = new String[subnetsVector.size()];
         
        for (int i = 0; i < subnetsVector.size(); i++) {
             SubnetData data = (SubnetData)subnetsVector.elementAt(i);
             subnets[i] = Long.toString(data.getPK().getID());
        }
         
        return subnets;
    }
    
    /**
     * Prefers sourceOnError when it passes isRelativeUrl. Next comes source, unless it is missing,
     * the text "null", or fails the check; source is returned with itself appended again as an
     * encoded source parameter. Otherwise the result is the lab's Subnets.jsp, or body.jsp when
     * account or lab is missing.
     */
    protected String getErrorReturnPage(HttpServletRequest req) {
        String account = getParameter(req, "account");
        String labName = getParameter(req, "lab");
		String source = getParameter(req, "source");
        String errorUrl = getParameter(req, "sourceOnError");        
        
        if (isRelativeUrl(errorUrl)) {
        	return errorUrl;
        } else if (source != null && !source.equals("null") && isRelativeUrl(source)) {
            return (source +"&source="+jspUrlEncode(source));		
        }
        
        if (account == null || labName == null)
            return "body.jsp";

        return(SUBNETS_PAGE + "?account=" + urlEncode(account) +
               "&lab=" + urlEncode(labName));
    }

    protected String getVerifyURL()  {
        return("/VerifySubnetsAction.jsp");
    }    

    protected void handleAction(HttpServletRequest req, HttpServletResponse res,
            String action, String[] selectedItems)               
            throws ServletException, IOException,
            ZCILException, BadZCILSyntaxException, WebclientException
    {
        String pageURL;
        
        String account = getParameter(req, "account");
        String lab = "";

		String source = getParameter(req, "source");			 	
        String errorUrl = getParameter(req, "sourceOnError");        

		// Pages whose source contains "Wizard" post the lab in the items parameter, so that value
		// becomes the lab for every branch below, export included.
		if (source != null && source.indexOf("Wizard") != -1)
			lab = getParameter(req, "items");
		else
			lab = getParameter(req, "lab");

        // Export writes its own response, so it must return before the redirect at the end.
        if (action.equals("export")) {
            export(req, res, account, lab, source);
            return;
        }
        
        if (action.equals("add")) {
            pageURL = ADD_SUBNET_PAGE + "?account=" + urlEncode(account) +
                      "&lab=" + urlEncode(lab) + "&source=" + urlEncode(source)+"&init=1";
        } else if (action.equals("add-ip-list-from-wizard")) {
            // Like add, plus iplist=1 and the sourceOnError URL, which is passed on to the form
            // page.
            pageURL = ADD_SUBNET_PAGE + "?account=" + urlEncode(account) +
                          "&lab=" + urlEncode(lab) + "&source=" + urlEncode(source) +
                          "&sourceOnError=" + urlEncode(errorUrl) + "&init=1&iplist="+1;
        } else if (action.equals("add-ip-list")) {
            pageURL = ADD_SUBNET_PAGE + "?account=" + urlEncode(account) +
                      "&lab=" + urlEncode(lab) + "&source=" + urlEncode(source) +
                       "&init=1&iplist="+1;
        } else if (action.equals("switch")) {
            // selected subnet page
            pageURL = SET_PORT_TO_VLAN + "?account="+urlEncode(account)+
            		  "&lab="+urlEncode(lab)+
            		  "&source="+urlEncode(source)+
            		  "&subnet="+selectedItems[0]+"&init=1";
        } else if (action.equals("edit")) {
        	// Edit reuses the add form and is told apart by the subnet parameter. Edit, like
        	// switch above, takes only the first selected ID and appends it without URL encoding.
        	pageURL = ADD_SUBNET_PAGE + "?account=" + urlEncode(account) +
        			  "&lab=" + urlEncode(lab) + "&source=" + urlEncode(source) +
        			  "&subnet=" + selectedItems[0] + "&init=1";

        } else if (action.equals("delete")) {
			// For "*", the real IDs are fetched before deleting. If the selection is empty, the
			// length check avoids an index error, and deleteSubnets still loads the lab and
			// submits an empty batch.
			UserSession user = getUserSession(req.getSession());

            // "*" selects all subnets of the lab
            if (selectedItems.length > 0 && selectedItems[0].equals("*"))
                selectedItems = getAllSubnets(user, account, lab);
            deleteSubnets(user, account, lab, selectedItems);
			// After a delete, always returns to the lab's subnet list rather than to source,
			// passing source along as a parameter.
			pageURL = SUBNETS_PAGE + "?account=" +urlEncode(account) +
									 "&lab="+urlEncode(lab)+
									 "&source=" +urlEncode(source);			
		} else
            throw new WebclientException(WebclientException.INTERNAL_ERROR,
                        "Unrecognized subnet action here : "
                        + action);

        res.sendRedirect(res.encodeRedirectURL(pageURL));
    }

    /**
     * Names here match the branches in handleAction. Switch accepts one or more selections
     * although handleAction reads only the first, and add-ip-list-from-wizard needs exactly one.
     */
    protected int itemsNeeded(String action) throws WebclientException {
        if (action.equals("add") || action.equals("add-ip-list") ||
        	action.equals("export"))
            return(NEEDS_ZERO_ITEMS);
        else if (action.equals("add-ip-list-from-wizard"))
            return(NEEDS_ONE_ITEM);
		else if (action.equals("edit") )
			return(NEEDS_ONE_ITEM);
        else if (action.equals("switch"))
			return(NEEDS_ONE_OR_MORE_ITEMS);
		else if (action.equals("delete")) 
			return(NEEDS_ONE_OR_MORE_ITEMS);
        else
            throw new WebclientException(WebclientException.INTERNAL_ERROR,
                        "Unrecognized subnet action: " +
                        action);
    }

    /**
     * Only delete returns true; every other name, known or not, returns false.
     */
    protected boolean needsVerification(String action) throws WebclientException {
        return(action.equals("delete"));
    }

    /**
     * Same rules as SubnetAssetActionServlet.isRelativeUrl. For example, "/Subnets.jsp" passes: it
     * begins with a single '/', which ends the scan with true. "javascript:x" fails at its ':'.
     */
    private static boolean isRelativeUrl(String url) {
        if (url == null)
            return false;
        String u = url.trim();
        if (u.startsWith("//") || u.startsWith("/\\") || u.startsWith("\\"))
            return false;
        for (int i = 0; i < u.length(); i++) {
            if (u.charAt(i) < 0x20)
                return false;
        }
        for (int i = 0; i < u.length(); i++) {
            char c = u.charAt(i);
            if (c == ':')
                return false;
            if (c == '/' || c == '?' || c == '#')
                return true;
        }
        return true;
    }
}
