/*
 * Applies edits to a license by comparing each submitted field with the license's current data. A
 * request is queued only for a field that differs, and the queued requests are submitted together
 * before redirecting to the license list. Cancel skips all reads and writes and only redirects.
 * Fields are validated and clamped before the current data is fetched with get-license-data. The
 * order in which requests are queued matters for the maximum and used-count changes.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.LicenseData;
import com.dallenix.zcil.elements.LicensePK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.ZCILInteger;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.elements.ZCILUtils;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EditLicenseServlet extends BaseServlet

{
    private static final String NAME                 = "name";
    private static final String DESCRIPTION          = "description";
    private static final String TYPE                 = "type";
    private static final String MAX_NUM_LICENSES     = "maxnumlicenses";
    private static final String NUM_LICENSES         = "numlicenses";
    private static final String EXPIRATION_DATE      = "expirationdate";
    private static final String USABLE_ON_ANY_MACHINE = "usableonanymachine";
    private static final String CANCEL               = "cancel";

    protected String getErrorReturnPage(
                                        HttpServletRequest request)

    {
        return "EditLicense.jsp";
    }

    protected void handleGetPost(
                                 HttpServletRequest request,
                                 HttpServletResponse response)

        throws ServletException, IOException, ZCILException, BadZCILSyntaxException, WebclientException

    {
        if (request.getParameter(CANCEL) == null)
        {
            UserSession us = BaseServlet.getUserSession(request.getSession());

            String name = BaseServlet.getRequiredParameter(request, NAME);
            String description = BaseServlet.getRequiredParameter(request, DESCRIPTION);
            // type, maxnumlicenses and numlicenses are read as numbers and narrowed to int; the
            // two counts are then clamped so a negative input becomes 0.
            int type = (int)BaseServlet.getRequiredNumParameter(request, TYPE);
            int maxNumLicenses = (int)BaseServlet.getRequiredNumParameter(request, MAX_NUM_LICENSES);
            int numLicenses = (int)BaseServlet.getRequiredNumParameter(request, NUM_LICENSES);
            String expirationDate = BaseServlet.getOptionalParameter(request, EXPIRATION_DATE);
            String usableOnAnyMachine = BaseServlet.getOptionalParameter(request, USABLE_ON_ANY_MACHINE);

            if (maxNumLicenses < 0) maxNumLicenses = 0;
            if (numLicenses < 0) numLicenses = 0;

            ZCILUtils.checkDataField("LicenseData", "-description", description, 64, false);
            ZCILUtils.checkDataField("LicenseData", "-expirationDate", expirationDate, 64, true);

            // Any non-empty value other than "0" means true, so "1" or "on" enable it while an
            // empty or "0" value disables it.
            boolean usableAnyServer = usableOnAnyMachine.length() > 0 && ! usableOnAnyMachine.equals("0");

            // The license is identified only by its name, and the same key serves the read and
            // every queued update.
            LicensePK licensePK = new LicensePK(name);

            LicenseData origLicenseData =
                (LicenseData)us.performOneRequest("get-license-data", licensePK);

            // Requests collected below go out in one submitRequests call; if no field changed the
            // set stays empty.
            Requests requests = us.createRequests();

            // Description and expiration date are compared with equals, so a stored null value
            // always counts as different and the submitted string is sent.
            if (! description.equals(origLicenseData.getDescription()))

                requests.addRequest("set-license-description",
                                    "set-license-description",
                                    licensePK,
                                    new ZCILString("license-description", description));

            if (type != origLicenseData.getType())

                requests.addRequest("set-license-type",
                                    "set-license-type",
                                    licensePK,
                                    new ZCILString("license-type", LicenseData.getTypeString(type)));

            // A raised maximum is queued before the used-count change and a lowered one after it.
            // Example: going from 5 used of 5 to 8 of 10 sets the maximum to 10 before adding 3.
            // Going from 5 of 5 to 2 of 3 removes 3 before the maximum drops to 3.
            if (maxNumLicenses > origLicenseData.getMaxNumLicenses())

                requests.addRequest("set-max-num-licenses",
                                    "set-max-num-licenses",
                                    licensePK,
                                    new ZCILInteger("max-num-licenses", maxNumLicenses));

            // The count is sent as a delta, not an absolute value: with 3 currently used,
            // submitting 7 sends 4, while submitting 1 sends -2.
            if (numLicenses != origLicenseData.getNumLicenses())

                requests.addRequest("add-to-num-licenses",
                                    "add-to-num-licenses",
                                    licensePK,
                                    new ZCILInteger(
                                                    "licenses-used-delta",
                                                    numLicenses - origLicenseData.getNumLicenses()));

            if (maxNumLicenses < origLicenseData.getMaxNumLicenses())

                requests.addRequest("set-max-num-licenses",
                                    "set-max-num-licenses",
                                    licensePK,
                                    new ZCILInteger("max-num-licenses", maxNumLicenses));

            if (! expirationDate.equals(origLicenseData.getExpirationDate()))

                requests.addRequest("set-license-expiration-date",
                                    "set-license-expiration-date",
                                    licensePK,
                                    new ZCILString("expiration-date", expirationDate));

            // The flag is compared as a boolean but sent as the string "True" or "False".
            if (usableAnyServer != origLicenseData.usableOnAnyMachine())

                requests.addRequest ("set-license-usable-on-any-server",
                                     "set-license-usable-on-any-server",
                                     licensePK,
                                     new ZCILString("usable-on-any-server", usableAnyServer ? "True" : "False"));

            UserSession.submitRequests(requests, true);
        }

        response.sendRedirect(response.encodeRedirectURL("Licenses.jsp"));
    }
}
