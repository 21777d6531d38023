/*
 * Creates a machine asset from form data kept in the user session, or redraws that form without
 * saving. A request carrying updatepage is forwarded to one of two JSPs chosen by asset type.
 * Otherwise the session's "mafdata" form data is refreshed from the request and sent as one
 * "create-server-asset" request. After a cancel or a success the form data is dropped and the
 * browser goes either to a source page that isLocalPath accepts or to the asset list.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.MachineAssetFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet to create a new machine asset.
 */
public class AddMachineAssetServlet extends BaseServlet {

  private static final String CANCEL = "cancel";

  /**
   * Returns path to page to return to when an error occurs.
   */
  protected String getErrorReturnPage(HttpServletRequest req) {
    String subtype = req.getParameter("subtype");
    String chassisID = req.getParameter("chassisID");
    String source = req.getParameter("source");

    // A source that is absent, the literal text "null" or not local falls through to the form
    // page, which gets the subtype and chassisID values.
    if ((source != null) && !source.equals("null") && isLocalPath(source)) {
      return source + "&source=" + jspUrlEncode(source);
    }
    else {
      return "AddMachineAsset.jsp" + "?subtype=" + subtype
          + "&chassisID=" + chassisID;
    }
  }

  protected void handleGetPost(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException, ZCILException,
      BadZCILSyntaxException, WebclientException {

    UserSession session = BaseServlet.getUserSession(req.getSession());
    String source = req.getParameter("source");

    // Cancel skips both the redraw and the create, but the form data is still cleared and the
    // browser still redirected.
    if (req.getParameter(CANCEL) == null) {

      String assetType = req.getParameter("type");

      // A non-empty updatepage only redraws the form, so nothing is saved; the return is needed
      // because the forward has already produced the response, and a redirect after it would fail.
      if ((req.getParameter("updatepage") != null) &&
          (req.getParameter("updatepage").length() > 0)) {

        // asset types 6 and 4 use the quick page
        if (assetType.equals(Integer.toString(6)) ||
            assetType.equals(Integer.toString(4))) {
          this.getServletContext().
              getRequestDispatcher("/AddMachineAssetQuick.jsp").
              forward(req, resp);
        }
        else {
          this.getServletContext().getRequestDispatcher(
              "/AddMachineAsset.jsp").
              forward(req, resp);
        }
        return;
      }

      MachineAssetFormData machineAssetFormData = (MachineAssetFormData)
          session.getUpdatedFormData("mafdata", req);

      session.performOneRequest("create-server-asset",
          machineAssetFormData.getMachineAssetData());
    }

    // Clearing here makes the next add start empty; if the create throws, this line is not reached
    // and the entered values stay in the session.
    session.removeFormData("mafdata", req);

    // get the redirect parameters
    String subtype = req.getParameter("subtype");
    String subtypeadd = "?subtype=" + subtype;
    String chassisID = req.getParameter("chassisID");
    // The asset-list URL always carries both subtype and chassisID; Java string concatenation
    // writes a missing parameter as the text null.
    String chassisIDadd = subtypeadd + "&chassisID=" + chassisID;

    if ((source != null) && !source.equals("null") && isLocalPath(source)) {
      resp.sendRedirect(resp.encodeRedirectURL(
          source + "&source=" + jspUrlEncode(source)));
    }
    else {
      resp.sendRedirect(resp.encodeRedirectURL(
          "MachineAssets.jsp" + chassisIDadd));
    }
  }

  /**
   * Returns whether the given URL refers to a page on this site.
   */
  private static boolean isLocalPath(String url) {
    if (url.startsWith("//") || url.startsWith("/\\") ||
        url.startsWith("\\") ||
        ((url.length() > 0) && (url.charAt(0) <= ' '))) {
      return false;
    }
    return url.split("[/?#]", 2)[0].indexOf(':') < 0;
  }
}
