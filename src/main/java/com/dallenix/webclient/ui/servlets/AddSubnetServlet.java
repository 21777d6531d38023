/*
 * Creates a subnet for an account and lab from the "sfdata" form data kept in the user session.
 * handleGetPost may forward to the form for a redraw; otherwise it sends the refreshed form data
 * as one "create-subnet" request. Cancel and success then clear the form data and redirect to a
 * local source page or to the subnet list for the account and lab. getErrorReturnPage tries
 * sourceOnError, then source, then the subnet list, then body.jsp.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.SubnetFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AddSubnetServlet extends BaseServlet {

  private static final String CANCEL = "cancel";
  private static final String ACCOUNT = "account";
  private static final String LAB = "lab";


  /**
   * Returns path to page to return to when an error occurs.
   */
  protected String getErrorReturnPage(HttpServletRequest req) {
    String account = BaseServlet.getParameter(req, ACCOUNT);
    String lab = BaseServlet.getParameter(req, LAB);
    String sourceOnError = BaseServlet.getParameter(req, "sourceOnError");
    String source = BaseServlet.getParameter(req, "source");

    // sourceOnError is returned as it is, while source gets its own encoded value appended as a
    // source parameter: "Lab.jsp?a=1" becomes "Lab.jsp?a=1&source=" followed by the encoded
    // "Lab.jsp?a=1".
    if ((sourceOnError != null) && !sourceOnError.equals("null") &&
        isLocalPath(sourceOnError)) {
      return sourceOnError;
    }
    else if ((source != null) && !source.equals("null") &&
             isLocalPath(source)) {
      return source + "&source=" + jspUrlEncode(source);
    }
    else if ((account != null) &&
             (lab != null)) {
      return "Subnets.jsp?account=" + urlEncode(account) +
          "&lab=" + urlEncode(lab);
    }
    else {
      return "body.jsp";
    }
  }

  protected void handleGetPost(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException, ZCILException,
      BadZCILSyntaxException, WebclientException {

    UserSession session = BaseServlet.getUserSession(req.getSession());

    // Required even on cancel, because the fallback redirect to the subnet list is built from
    // account and lab.
    String account = BaseServlet.getRequiredParameter(req, ACCOUNT);
    String lab = BaseServlet.getRequiredParameter(req, LAB);
    String source = BaseServlet.getParameter(req, "source");

    if (req.getParameter(CANCEL) == null) {

      // A non-empty updatepage redraws AddSubnet.jsp without creating anything; returning here
      // keeps a redirect from following the forward.
      if ((req.getParameter("updatepage") != null) &&
          (req.getParameter("updatepage").length() > 0)) {
        this.getServletContext().getRequestDispatcher("/AddSubnet.jsp").
            forward(req, resp);
        return;
      }

      SubnetFormData sfdata = (SubnetFormData)
          session.getUpdatedFormData("sfdata", req);

      session.performOneRequest("create-subnet",
          sfdata.getSubnetData());

    }

    // Skipped if create-subnet throws, so the entered values stay in the session.
    session.removeFormData("sfdata", req);

    if ((source != null) && !source.equals("null") && isLocalPath(source)) {
      resp.sendRedirect(resp.encodeRedirectURL(source + "&source=" + jspUrlEncode(source)));
    }
    else {
      resp.sendRedirect(resp.encodeRedirectURL(
          "Subnets.jsp?account=" + urlEncode(account) +
          "&lab=" + urlEncode(lab)));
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
