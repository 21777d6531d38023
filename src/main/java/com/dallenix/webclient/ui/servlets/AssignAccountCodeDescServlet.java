/*
 * Sets the owning account of each selected code-description record and sets its owning lab to
 * "*any*". It fetches, changes and saves each record with its own request. The user then returns
 * to the code-description list for the same category. A cancel skips the updates but redirects to
 * the same place.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.CodeDescData;
import com.dallenix.zcil.elements.CodeDescPK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AssignAccountCodeDescServlet extends BaseServlet {

  private static final String CANCEL = "cancel";
  private static final String ASSET = "codeid";
  private static final String CATEGORY = "category";
  private static final String OWNING_ACCOUNT = "owningaccount";

  /**
   * On error the user returns to the same category list that a successful update leads to, with
   * that list URL also encoded into the source parameter.
   */
  protected String getErrorReturnPage(HttpServletRequest req) {
    String category = req.getParameter(CATEGORY);
    return "CodeDescs.jsp?type=" + BaseServlet.urlEncode(category) + "&source=" +
        BaseServlet.jspUrlEncode("CodeDescs.jsp?type=" + BaseServlet.urlEncode(category));
  }

  protected void handleGetPost(HttpServletRequest req, HttpServletResponse resp) throws
      ServletException, IOException, ZCILException, BadZCILSyntaxException,
      WebclientException {

    // The category is read up front so that a cancel also returns to the
    // originating list.
    String category = req.getParameter(CATEGORY);
    String[] assetIds;
    String owningAccount;

    // Only the update work is inside this branch, so a cancel goes straight to the redirect.
    if (req.getParameter(CANCEL) == null) {

      UserSession session = BaseServlet.getUserSession(req.getSession());

      // check for ProgressMonitor and forward if exists
      if (BaseServlet.forwardToProgressPage(this.getServletContext(), req, resp,
          "AssignAccountCodeDescServlet")) return;

      assetIds = req.getParameterValues(ASSET);
      owningAccount = BaseServlet.getOptionalParameter(req, OWNING_ACCOUNT);

      // With no codeid parameters, the loop does nothing and the user is simply redirected.
      if (assetIds == null) {
        assetIds = new String[0];
      }
      // Each record is read and written separately, so if a later id fails to parse or its request
      // throws, the records already saved stay changed.
      for (int i = 0; i < assetIds.length; i++) {
        // get the data
        CodeDescData cddata =
            (CodeDescData) session.performOneRequest("get-code-desc-data",
                                       new CodeDescPK(
                                           Long.parseLong(assetIds[i])));
        cddata.setOwningAccountName(owningAccount);
        // Together with the account, the lab is reset to the "*any*" marker, which the storage
        // list shows with its any-workspace label.
        cddata.setOwningLabName("*any*");
        session.performOneRequest("set-code-desc-data", cddata);
      }
    }

    // redirect to code desc page
    resp.sendRedirect(resp.encodeRedirectURL("CodeDescs.jsp?type=" +
                                             BaseServlet.urlEncode(category) + "&source=" +
                                             BaseServlet.jspUrlEncode("CodeDescs.jsp?type=" + BaseServlet.urlEncode(category))));
  }

}
