/*
 * Creates a user account and its per-lab access from the "ufdata" form data kept in the user
 * session. After the redraw and cancel checks, handleGetPost checks the two password fields. It
 * then sends one batch holding a "create-user" request with the password, plus a
 * "create-workspace-user" request for each accessible lab whose capability value is non-zero.
 * Cancel and success both clear the form data and redirect to the user list for the account,
 * passing the source parameter along.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.UserFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.LabUserData;
import com.dallenix.zcil.elements.LabUserPK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.UserData;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Servlet to add a user.
 */
public class AddUserServlet extends BaseServlet {

  public static final String ACCOUNT = "account";
  public static final String PASSWORD = "password";
  public static final String PASSWORD2 = "password2";
  public static final String CANCEL = "cancel";

  /**
   * Returns path to page to return to when an error occurs.
   */
  protected String getErrorReturnPage(HttpServletRequest req) {
    String account = BaseServlet.getParameter(req, ACCOUNT);
    String source = BaseServlet.getParameter(req, "source");

    // A missing account sends the user to body.jsp, because the form URL cannot be rebuilt without
    // it.
    if (account != null) {
      return "AddUser.jsp?account=" + urlEncode(account) + 
          "&source=" + jspUrlEncode(source);
    }
    else {
      return "body.jsp";
    }
  }

  protected void handleGetPost(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException, ZCILException,
      BadZCILSyntaxException, WebclientException {

    UserSession session = BaseServlet.getUserSession(req.getSession());

    // Read before the cancel check because the final redirect to Users.jsp needs it on both paths.
    String account = BaseServlet.getRequiredParameter(req, ACCOUNT);
    String source = BaseServlet.getParameter(req, "source");

    if (req.getParameter(CANCEL) == null) {

      // A non-empty updatepage redraws AddUser.jsp, and no password checks or creates run on that
      // path.
      if ((req.getParameter("updatepage") != null) &&
          (req.getParameter("updatepage").length() > 0)) {
        this.getServletContext().getRequestDispatcher("/AddUser.jsp").
            forward(req, resp);
        return;
      }

      UserFormData ufdata = (UserFormData)
          session.getUpdatedFormData("ufdata", req);

      // Checked in order: an empty first password, then an empty second one, then a mismatch; so
      // "abc" with "" reports password2 missing, while "abc" with "abd" reports a mismatch.
      String p = BaseServlet.getParameter(req, PASSWORD);
      String p2 = BaseServlet.getParameter(req, PASSWORD2);
      if ((p == null) || p.equals("")) {
        throw new WebclientException(WebclientException.MISSING_FIELD, PASSWORD);
      }
      else if ((p2 == null) || p2.equals("")) {
        throw new WebclientException(WebclientException.MISSING_FIELD, PASSWORD2);
      }

      if (!p.equals(p2)) {
        throw new WebclientException(WebclientException.PASSWORD_MISMATCH);
      }

      UserData ud = ufdata.getUserData();
      // The user and its lab entries go into one batch, so they are submitted together in a single
      // call.
      Requests requests = session.createRequests();
      requests.addRequest("create-user", "create-user", ud,
          new ZCILString(PASSWORD, p));
      // Request names use the lab's index i, so skipped labs leave gaps: if the second of three
      // labs has a capability value of 0, the batch holds create-workspace-user-0 and
      // create-workspace-user-2.
      for (int i = 0; i < ufdata.getAccessibleLabs().length; i++) {
        String labName = ufdata.getAccessibleLabs()[i];
        long labCaps = ufdata.getLabCaps(labName);
        // Labs whose capability value is 0 get no lab-user record.
        if (labCaps != 0) {
          LabUserData lud = new LabUserData(
              new LabUserPK(ud.getPK(), labName),
              labCaps);
          requests.addRequest(
              "create-workspace-user-" + i,
              "create-workspace-user",
              lud);
        }
      }
      UserSession.submitRequests(requests, true);
    }

    // Skipped when any check or request throws, so the entered form values stay in the session.
    session.removeFormData("ufdata", req);
    resp.sendRedirect(resp.encodeRedirectURL(
        "Users.jsp?account=" + BaseServlet.urlEncode(account) +
        "&source=" + BaseServlet.jspUrlEncode(source)));
  }
}
