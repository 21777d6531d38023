/*
 * Sets the owning account of each allocated-storage record named in the storageid parameters and
 * sets its owning lab to "*any*". It fetches and saves each record one at a time. Both a finished
 * update and a cancel redirect to the allocated-storage list.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.AllocStorageData;
import com.dallenix.zcil.elements.AllocStoragePK;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AssignAccountStorageServlet extends BaseServlet {

  private static final String CANCEL = "cancel";
  /**
   * This is the parameter name that the assign-account redirect in AllocStorageActionServlet
   * repeats once for each chosen id.
   */
  private static final String ASSET = "storageid";
  private static final String OWNING_ACCOUNT = "owningaccount";

  protected String getErrorReturnPage(HttpServletRequest req) {
    return "AllocStorage.jsp";
  }

  protected void handleGetPost(HttpServletRequest req, HttpServletResponse resp) throws
      ServletException, IOException, ZCILException, BadZCILSyntaxException,
      WebclientException {

    String[] assetIds;
    String owningAccount;

    // A cancel skips every update and goes straight to the list.
    if (req.getParameter(CANCEL) == null) {
      UserSession session = BaseServlet.getUserSession(req.getSession());

      assetIds = req.getParameterValues(ASSET);
      owningAccount = BaseServlet.getOptionalParameter(req, OWNING_ACCOUNT);

      if (assetIds == null) {
        assetIds = new String[0];
      }
      // Each id is handled with its own get and set request, so a bad id or a failed request stops
      // the loop but keeps the earlier changes.
      for (int i = 0; i < assetIds.length; i++) {
        // get the data
        AllocStorageData addata =
            (AllocStorageData) session.performOneRequest("get-alloc-storage-data",
                                       new AllocStoragePK(
                                           Long.parseLong(assetIds[i])));
        addata.setOwningAccountName(owningAccount);
        addata.setOwningLabName("*any*");
        session.performOneRequest("set-alloc-storage-data", addata);
      }
    }

    // redirect to allocated storage page
    resp.sendRedirect(resp.encodeRedirectURL("AllocStorage.jsp"));
  }

}
