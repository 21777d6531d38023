/*
 * Assigns an owning account to each selected machine asset and resets its owning lab to "*any*".
 * Each record is fetched and saved one at a time. The browser is then redirected to the
 * machine-asset list, carrying the subtype, chassisID and source values that came in with the
 * request. A cancel skips the updates but takes the same redirect.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.MachineAssetPK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AssignAccountServlet extends BaseServlet {

  private static final String CANCEL = "cancel";
  private static final String ASSET = "asset";
  private static final String OWNING_ACCOUNT = "owningaccount";

  /**
   * Builds the same list URL as the success redirect, so an error returns the user to the page the
   * request came from.
   */
  protected String getErrorReturnPage(HttpServletRequest req) {
    String subType = req.getParameter("subtype");
    String chassisID = req.getParameter("chassisID");
    String source = req.getParameter("source");
    return "MachineAssets.jsp?subtype=" + subType + "&chassisID=" + chassisID +
        "&source=" + BaseServlet.jspUrlEncode(source);
  }

  protected void handleGetPost(HttpServletRequest req, HttpServletResponse resp) throws
      ServletException, IOException, ZCILException, BadZCILSyntaxException,
      WebclientException {

    String[] assetIds;
    String owningAccount;
    String subType = req.getParameter("subtype");
    String chassisID = req.getParameter("chassisID");
    String source = req.getParameter("source");

    // The redirect parameters are read before this branch, so a cancel can still rebuild the list
    // URL.
    if (req.getParameter(CANCEL) == null) {
      UserSession session = BaseServlet.getUserSession(req.getSession());

      assetIds = req.getParameterValues(ASSET);
      owningAccount = BaseServlet.getOptionalParameter(req, OWNING_ACCOUNT);

      // A missing asset parameter becomes an empty array, so nothing is updated and the redirect
      // still happens.
      if (assetIds == null) {
        assetIds = new String[0];
      }
      // Each id is parsed with Long.parseLong and handled with its own get and set request. A
      // failure stops the loop but keeps the assets already saved.
      for (int i = 0; i < assetIds.length; i++) {
        // get the data
        MachineAssetData addata =
            (MachineAssetData) session.performOneRequest("get-server-asset-data",
                                       new MachineAssetPK(
                                           Long.parseLong(assetIds[i])));
        // The owning account comes from getOptionalParameter and is written unchanged to every
        // selected asset.
        addata.setOwningAccountName(owningAccount);
        addata.setOwningLabName("*any*");
        session.performOneRequest("set-server-asset-data", addata);
      }
    }

    // redirect to asset page
    resp.sendRedirect(resp.encodeRedirectURL("MachineAssets.jsp?" +
                                             "subtype=" + subType +
                                             "&chassisID=" + chassisID +
                                             "&source=" +
                                             BaseServlet.jspUrlEncode(source)));
  }

}
