/*
 * Creates a license record from the add-license form and then returns the browser to the license
 * list. handleGetPost reads the form fields through the BaseServlet parameter helpers and clamps
 * the two counts. It builds a LicenseData keyed by a LicensePK made from the name and sends it as
 * one "create-license" request through the user's session. getErrorReturnPage sends any failure
 * back to AddLicense.jsp.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.LicenseData;
import com.dallenix.zcil.elements.LicensePK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AddLicenseServlet extends BaseServlet {

  private static final String NAME = "name";
  private static final String DESCRIPTION = "description";
  private static final String TYPE = "type";
  private static final String MAX_NUM_LICENSES = "maxnumlicenses";
  private static final String NUM_LICENSES = "numlicenses";
  private static final String EXPIRATION_DATE = "expirationdate";
  private static final String USABLE_ON_ANY_MACHINE = "usableonanymachine";
  private static final String CANCEL = "cancel";

  /**
   * Returns path to page to return to when an error occurs.
   */
  protected String getErrorReturnPage(HttpServletRequest req) {
    return "AddLicense.jsp";
  }


  protected void handleGetPost(HttpServletRequest req, HttpServletResponse resp)
      throws ServletException, IOException, ZCILException,
      BadZCILSyntaxException, WebclientException {

    // Any cancel parameter, whatever its value, skips creation, so cancel and success end at the
    // same redirect.
    if (req.getParameter(CANCEL) == null) {
      UserSession session = BaseServlet.getUserSession(req.getSession());
      String name = BaseServlet.getRequiredParameter(req, NAME);
      String desc = BaseServlet.getRequiredParameter(req, DESCRIPTION);
      int type = (int)BaseServlet.getRequiredNumParameter(req, TYPE);
      int maxNumLicenses = (int)BaseServlet.
          getRequiredNumParameter(req, MAX_NUM_LICENSES);
      int numLicenses = (int)BaseServlet.
          getRequiredNumParameter(req, NUM_LICENSES);
      String expDate = BaseServlet.
          getOptionalParameter(req, EXPIRATION_DATE);
      String use =  BaseServlet.
          getOptionalParameter(req, USABLE_ON_ANY_MACHINE);
      // Negative counts are stored as zero: a submitted -3 becomes 0, while 0 and larger values
      // pass unchanged.
      if (maxNumLicenses < 0)
        maxNumLicenses = 0;
      if (numLicenses < 0)
        numLicenses = 0;

      // Only a non-empty value other than "0" turns the flag on, so "1" or "on" gives true while
      // "0" and "" give false.
      boolean usableOnAnyMachine = ((use.length() > 0) && !use.equals("0"));
      LicensePK lpk = new LicensePK(name);
      session.performOneRequest("create-license",
          new LicenseData(lpk, desc, type, maxNumLicenses, numLicenses,
          expDate, usableOnAnyMachine));

    }

    // Reached after a cancel or a successful create; if the create request throws, this redirect
    // is never sent.
    resp.sendRedirect(resp.encodeRedirectURL("Licenses.jsp"));

  }

}
