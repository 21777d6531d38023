/*
 * Handles actions on the subnet-asset list. Export streams a CSV download. Add and edit redirect
 * to form pages. Delete, block and accept each send one batch with a request for every selected
 * asset and then redirect. A selected asset travels as a "domain;id" string. getSubnetAssetPK
 * splits that string into a key, and getAllSubnetAssets builds such strings when the selection is
 * "*". After a batch, the redirect goes to the source parameter only if isRelativeUrl accepts it.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.webclient.ui.table.ViewHTMLOutputter;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.SubnetAssetData;
import com.dallenix.zcil.elements.SubnetAssetPK;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class SubnetAssetActionServlet extends BaseActionServlet {
    private static final String ADD_SUBNET_ASSET_PAGE = "AddSubnetAsset.jsp";
    private static final String EDIT_SUBNET_ASSET_PAGE = "EditSubnetAsset.jsp";

    /**
     * Queues one accept-subnet-asset request per key, labelled accept-subnet-asset-0, -1 and so
     * on, so each label in the batch is distinct. It then submits the whole batch at once. A
     * malformed key throws while being parsed inside the loop, before anything is submitted.
     */
    private void acceptSubnetAssets(UserSession user, String[] pkStrings)
                throws ZCILException, IOException, BadZCILSyntaxException {
        Requests reqs = user.createRequests();
        for (int i = 0; i < pkStrings.length; i++)
            reqs.addRequest("accept-subnet-asset-" + i, "accept-subnet-asset",
                                    getSubnetAssetPK(pkStrings[i]));
        UserSession.submitRequests(reqs, true);
    }

    /**
     * Same batching as acceptSubnetAssets, with block-subnet-asset entries.
     */
    private void blockSubnetAssets(UserSession user, String[] pkStrings)
                throws ZCILException, IOException, BadZCILSyntaxException {
        Requests reqs = user.createRequests();
        for (int i = 0; i < pkStrings.length; i++)
            reqs.addRequest("block-subnet-asset-" + i, "block-subnet-asset",
                                    getSubnetAssetPK(pkStrings[i]));
        UserSession.submitRequests(reqs, true);
    }

    /**
     * Same batching as acceptSubnetAssets, with remove-subnet-asset entries.
     */
    private void deleteSubnetAssets(UserSession user, String[] pkStrings)
                throws ZCILException, IOException, BadZCILSyntaxException {
        Requests reqs = user.createRequests();
        for (int i = 0; i < pkStrings.length; i++)
            reqs.addRequest("remove-subnet-asset-" + i, "remove-subnet-asset",
                                    getSubnetAssetPK(pkStrings[i]));
        UserSession.submitRequests(reqs, true);
    }

    /**
     * Builds the SubnetAssets query view and writes it as CSV. The response is typed
     * application/octet-stream and suggests the file name VLANAssets.csv, taken from viewName.
     */
    private void export(HttpServletRequest req, HttpServletResponse res)
                throws ZCILException, BadZCILSyntaxException,
                                                    WebclientException, IOException {
        // Setting export parameters..
        String queryName = "SubnetAssets";  
        int queryType = 3;
        long functionKey = 9;               
        String viewName = "VLANAssets";
        // Set view files names and filters:
        UserSession user = getUserSession(req.getSession());
        ViewFormData vfd = DataTableUtil.initViewPage(user, req, queryName,
                queryType, functionKey, "", "", "", -1, "");
        
        ViewHTMLOutputter exp = new ViewHTMLOutputter(vfd, req, null, true);

        res.setContentType( "application/octet-stream" );
        res.setHeader("Content-Disposition", "filename=" + viewName + ".csv");
        // Flushing the buffered stream before closing pushes the last buffered bytes into the
        // response.
        OutputStream output = new BufferedOutputStream(res.getOutputStream());
            
        exp.outputCSV(output);
        output.flush();
        output.close();
    }


    /**
     * Fetches every subnet asset and returns its keys in the same "domain;id" form the page
     * submits, so a "*" selection can go through getSubnetAssetPK like a real one. With no assets
     * the array is empty, and the batch methods then add no requests.
     */
    private String[] getAllSubnetAssets(UserSession user) throws ZCILException {
        Vector subnetAssetsVector = (ZCILVector)user.performOneRequest("get-all-subnet-assets-data");
        String[] subnets = new String[subnetAssetsVector.size()];
         
        for (int i = 0; i < subnetAssetsVector.size(); i++) {
             SubnetAssetData data = (SubnetAssetData)subnetAssetsVector.elementAt(i);
             subnets[i] = data.getPK().getDomain() + ";" + data.getPK().getID();
        }
         
        return subnets;
    }

    protected String getErrorReturnPage(HttpServletRequest req) {
        return "SubnetAssets.jsp";
    }

    /**
     * Splits at semicolons: "d1;42" gives domain "d1" and ID "42". Tokens after the second are
     * ignored. Because StringTokenizer skips empty tokens, ";42" yields only one token, and the
     * second nextToken throws NoSuchElementException.
     */
    public SubnetAssetPK getSubnetAssetPK(String str) {
        StringTokenizer tokenizer = new StringTokenizer(str, ";");
    
        return(new SubnetAssetPK(tokenizer.nextToken(), tokenizer.nextToken()));
    }

    protected String getVerifyURL()  {
        return("/VerifySubnetAssetAction.jsp");
    }    

    /**
     * Export writes the response itself and returns before the redirect. Every other recognised
     * action ends in exactly one redirect, and an unknown action throws before any redirect is
     * sent.
     */
    protected void handleAction(HttpServletRequest req, HttpServletResponse res,
            String action, String[] selectedItems)
            throws ServletException, IOException,
            ZCILException, BadZCILSyntaxException, WebclientException
    {

        if (action.equals("export")) {
            export(req, res);
            return;
        }
        String pageURL;

        if (action.equals("add"))
            pageURL = ADD_SUBNET_ASSET_PAGE;
        else if (action.equals("edit")) {
            // Edit uses only the first selected key. Domain and ID are URL-encoded so that
            // characters inside them can't break the query string.
            SubnetAssetPK pk = getSubnetAssetPK(selectedItems[0]);

            pageURL = EDIT_SUBNET_ASSET_PAGE + "?domain=" +
                      urlEncode(pk.getDomain()) + "&id=" +
                      urlEncode(pk.getID());
        } else if (action.equals("delete") || action.equals("block") ||
                   action.equals("accept")) {
            UserSession user = getUserSession(req.getSession());

            // "*" selects all subnet assets
            if (selectedItems[0].equals("*"))
                selectedItems = getAllSubnetAssets(user);

            if (action.equals("delete"))
                deleteSubnetAssets(user, selectedItems);
            else if (action.equals("block"))
                blockSubnetAssets(user, selectedItems);
            else if (action.equals("accept"))
                acceptSubnetAssets(user, selectedItems);

            // A missing source, the literal text "null", or a value that fails isRelativeUrl all
            // fall back to SubnetAssets.jsp.
            String source = req.getParameter("source");

            if (source == null || source.equals("null") || !isRelativeUrl(source))
                pageURL = "SubnetAssets.jsp";
            else
                pageURL = source;
        } else
            throw new WebclientException(WebclientException.INTERNAL_ERROR,
                        "Unrecognized subnet-asset action: " +
                        action);

        res.sendRedirect(res.encodeRedirectURL(pageURL));
    }

    /**
     * Maps each action to the number of selected rows it requires. The names accepted here are the
     * same ones handleAction dispatches on, and any other name throws the same INTERNAL_ERROR.
     */
    protected int itemsNeeded(String action) throws WebclientException {
        if (action.equals("add") || action.equals("export"))
            return(NEEDS_ZERO_ITEMS);
        else if (action.equals("edit"))
            return(NEEDS_ONE_ITEM);
        else if (action.equals("delete") || action.equals("block") ||
                 action.equals("accept"))
            return(NEEDS_ONE_OR_MORE_ITEMS);
        else
            throw new WebclientException(WebclientException.INTERNAL_ERROR,
                        "Unrecognized subnet-asset action: " +
                        action);
    }

    /**
     * True for the three batch actions only. Add, edit, export and unknown names all return false;
     * an unknown name is rejected only in itemsNeeded and handleAction.
     */
    protected boolean needsVerification(String action) throws WebclientException {
        return(action.equals("delete") ||
               action.equals("block") || action.equals("accept"));
    }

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
