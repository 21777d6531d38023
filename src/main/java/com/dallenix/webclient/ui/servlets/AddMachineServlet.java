/*
 * Adds one or more machines, each with its network interfaces, from the "mfdata" form data kept in
 * the user session. handleGetPost either forwards to the form for a redraw or loops over the
 * requested quantity, sending one create request per machine. When an asset ID is set it uses the
 * request variant that also links the asset. Cancel and success both clear the form data and
 * redirect to a local source page or to the subnet page built from the account, lab and subnet
 * parameters. getErrorReturnPage rebuilds the form URL from those same parameters.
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
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet to add a machine.
 */
public class AddMachineServlet extends BaseServlet {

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

    // The form URL needs all three of account, lab and subnet; if any of them is missing, the user
    // lands on body.jsp instead.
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

    // These are read before the cancel check so the final redirect can be built from them on the
    // cancel path as well.
    String account = BaseServlet.getRequiredParameter(req, ACCOUNT);
    String lab = BaseServlet.getRequiredParameter(req, LAB);
    String source = BaseServlet.getParameter(req, "source");
    long subnet = BaseServlet.getRequiredNumParameter(req, SUBNET);


    if (req.getParameter(CANCEL) == null) {

      // A non-empty updatepage redraws AddMachine.jsp without creating anything; the return stops
      // a redirect from following the forward.
      if ((req.getParameter("updatepage") != null) &&
          (req.getParameter("updatepage").length() > 0)) {
        this.getServletContext().getRequestDispatcher("/AddMachine.jsp").
            forward(req, resp);
        return;
      }

      MachineFormData machineFormData = (MachineFormData)
          session.getUpdatedFormData("mfdata", req);

      // A quantity of zero or less runs the loop no times, so nothing is created, but the form is
      // still cleared and the browser redirected.
      int numMachines = machineFormData.getIntQuantity();
      long assetID = machineFormData.getLongAssetid();
      MachineData md;
      MachineNICData[] mnds;
      MachinePK mpk;

      int i = 0;
      // Machines are created one request at a time; if the request for machine i throws, the
      // requests for machines 0 to i-1 have already been sent and the rest are not.
      for (i = 0; i < numMachines; i++) {
        md = machineFormData.getMachineData(i);
        mnds = machineFormData.getMachinesMachineNICsData(i);

        // An asset ID of 0 means no asset, and the request carries only the machine and its NIC
        // set; any other ID is wrapped in a MachineAssetPK and sent as a third argument.
        if (assetID != 0) {
          mpk = (MachinePK)session.performOneRequest(
              "create-server-with-nics-and-asset",
              md,
              new ZCILVector("nic-data-set", mnds),
              new MachineAssetPK(assetID));
        }
        else {
          mpk = (MachinePK)session.performOneRequest(
              "create-server-with-nics",
              md,
              new ZCILVector("nic-data-set", mnds));
        }
      }

    }

    session.removeFormData("mfdata", req);

    // A source that is missing, the literal text "null" or not local falls back to the subnet
    // page; subnet is a long, so it is appended without encoding.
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
    // before the first '/', '?' or '#', so "mailto:x" fails while "Subnet.jsp?lab=a" passes.
    if (url.startsWith("//") || url.startsWith("/\\") ||
        url.startsWith("\\") ||
        ((url.length() > 0) && (url.charAt(0) <= ' '))) {
      return false;
    }
    return url.split("[/?#]", 2)[0].indexOf(':') < 0;
  }
}
