/*
 * Adds an unmanaged machine with its network interfaces, using the same "mfdata" form data and
 * AddMachine.jsp form as the managed case. The machine and its first NIC are created in one
 * request that also names the asset. The returned machine key is then written into each further
 * NIC, and those NICs are sent together as a batch of "create-nic" requests. A non-empty
 * updatepage forwards back to the form. Cancel or success clears the form data and goes to a local
 * source page or to the subnet page.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.MachineFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.MachineAssetPK;
import com.dallenix.zcil.elements.MachineData;
import com.dallenix.zcil.elements.MachineNICData;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet to add an unmanaged machine.
 */
public class AddUnmanagedMachineServlet extends BaseServlet {

  private static final String CANCEL = "cancel";
  private static final String ACCOUNT = "account";
  private static final String LAB = "lab";
  private static final String SUBNET = "subnet";


  /**
   * Returns path to page to return to when an error occurs.
   */
  protected String getErrorReturnPage(HttpServletRequest req) {
    String account = BaseServlet.getParameter(req, ACCOUNT);
    String lab = BaseServlet.getParameter(req, LAB);
    String subnet = BaseServlet.getParameter(req, SUBNET);
    String source = BaseServlet.getParameter(req, "source");

    // Errors return to AddMachine.jsp, the same form that updatepage forwards to, as long as
    // account, lab and subnet are all present.
    if ((account != null) &&
        (lab != null) && 
        (subnet != null)) {
      return "AddMachine.jsp?account=" + urlEncode(account) +
          "&lab=" + urlEncode(lab) +
          "&source=" + urlEncode(source) +
          "&subnet=" + urlEncode(subnet);
    }
    else {
      return "body.jsp";
    }
  }

  protected void handleGetPost(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException, ZCILException,
      BadZCILSyntaxException, WebclientException {

    UserSession session = BaseServlet.getUserSession(req.getSession());

    String account = BaseServlet.getRequiredParameter(req, ACCOUNT);
    String lab = BaseServlet.getRequiredParameter(req, LAB);
    String source = BaseServlet.getParameter(req, "source");
    long subnet = BaseServlet.getRequiredNumParameter(req, SUBNET);


    // Cancel skips the redraw and every create request, but the form data is still cleared and the
    // browser redirected.
    if (req.getParameter(CANCEL) == null) {

      if ((req.getParameter("updatepage") != null) &&
          (req.getParameter("updatepage").length() > 0)) {
        this.getServletContext().getRequestDispatcher("/AddMachine.jsp").
            forward(req, resp);
        return;
      }

      MachineFormData machineFormData = (MachineFormData)
          session.getUpdatedFormData("mfdata", req);

      // Unlike the managed add, the asset key is always sent, even when the asset ID is 0.
      long assetID = machineFormData.getLongAssetid();

      // Only the first machine in the form data is used; this path never reads the quantity.
      MachineData md = machineFormData.getMachineData(0);
      MachineNICData[] mnds = machineFormData.getMachinesMachineNICsData(0);

      MachineAssetPK mapk = new MachineAssetPK(assetID);
      // mnds must hold at least one entry, since its first NIC goes out with the server request.
      MachinePK pk = (MachinePK)session.performOneRequest(
          "create-unmanaged-server",
          md, mnds[0], mapk);

      // The new machine's ID exists only after the server request returns, which is why the other
      // NICs are sent afterwards and not in the same call.
      long machineID = pk.getID();

      // the first NIC is created with the server, the rest are added here
      Requests requests = session.createRequests();
      // Starts at 1 because index 0 was already created; with three NICs this sends create-nic-1
      // and create-nic-2, each with its machineID set to the new machine.
      for (int i = 1; i < mnds.length; i++) {
        mnds[i].getPK().machineID = machineID;
        requests.addRequest("create-nic-"+i, "create-nic", mnds[i]);
      }
      UserSession.submitRequests(requests, true);
    }

    session.removeFormData("mfdata", req);

    // A source that is missing, the literal text "null" or not local falls back to the subnet page
    // built from account, lab and the numeric subnet.
    if ((source != null) && !source.equals("null") && isLocalPath(source)) {
      resp.sendRedirect(resp.encodeRedirectURL(source + "&source=" + jspUrlEncode(source)));
    }
    else {
      resp.sendRedirect(resp.encodeRedirectURL(
          "Subnet.jsp" + "?account=" + urlEncode(account) +
          "&lab=" + urlEncode(lab) +
          "&subnet=" + subnet));
    }
  }

  /**
   * Returns whether the given URL refers to a page on this site.
   */
  private static boolean isLocalPath(String url) {
    // Rejects values starting with "//", "/\", "\" or a space or control character, and any ':'
    // before the first '/', '?' or '#'.
    if (url.startsWith("//") || url.startsWith("/\\") ||
        url.startsWith("\\") ||
        ((url.length() > 0) && (url.charAt(0) <= ' '))) {
      return false;
    }
    return url.split("[/?#]", 2)[0].indexOf(':') < 0;
  }
}
