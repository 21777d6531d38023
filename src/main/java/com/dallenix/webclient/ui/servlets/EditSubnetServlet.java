/*
 * Works on the sfdata form object kept in the user session. The update-page path forwards with
 * that object still stored, while save and cancel both end by removing it and redirecting. Both
 * the error page and the final redirect use source only when it is not the literal "null" and
 * isLocalUrl accepts it; otherwise they build a Subnets.jsp URL from the account and lab
 * parameters.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.SubnetFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *  This servlet modifies the values for the subnet in the
 *  database and then redirects the page back to the Subnets JSP page
 *  or to the source page.
 *  <P>
 *  There are 3 ways in which this servlet is used:
 *  <OL>
 *      <LI>If a cancel is requested, database changes are ignored.</LI>
 *      <LI>If a page update is requested, the request is forwarded to AddSubnet.jsp.</LI>
 *      <LI>Otherwise, the subnet's information is updated in the database.</LI>
 *  </OL>
 */
public class EditSubnetServlet extends BaseServlet {

    private static final String CANCEL  = "cancel";
    private static final String ACCOUNT = "account";
    private static final String LAB     = "lab";


    protected String getErrorReturnPage(HttpServletRequest request) {
        String account = getParameter(request, ACCOUNT);
        String lab     = getParameter(request, LAB);
        String source  = getParameter(request, "source");
        String subnet  = getParameter(request, "subnet");

        if (source == null || source.equals("null") || !isLocalUrl(source)) {
            // Without all three of account, lab and subnet there is no subnet list to rebuild, so
            // the generic body.jsp is used.
            if (account == null || lab == null || subnet == null)
                return "body.jsp";
            else
                return "Subnets.jsp?" + ACCOUNT + "=" + urlEncode(account) + "&" +
                                        LAB + "=" + urlEncode(lab) + "&subnet=" + urlEncode(subnet);
        } else 
            return source + "&source=" + urlEncode(source);
    }


    protected void handleGetPost(HttpServletRequest request, HttpServletResponse response)
                                          throws ServletException, IOException, ZCILException,
                                                 BadZCILSyntaxException, WebclientException {
        UserSession session = getUserSession(request.getSession());
        String account = getRequiredParameter(request, ACCOUNT);
        String lab = getRequiredParameter(request, LAB);
        String source  = getParameter(request, "source");

        if (request.getParameter(CANCEL) == null) {
            // A non-empty updatepage value means the form is only being redrawn, so nothing is
            // written to the database.
            if (request.getParameter("updatepage") != null &&
                request.getParameter("updatepage").length() > 0) {
                ServletContext sc = this.getServletContext();
                RequestDispatcher rd = sc.getRequestDispatcher("/AddSubnet.jsp");
                rd.forward(request, response);
                // Returning here skips removeFormData, which keeps sfdata in the session for
                // AddSubnet.jsp to redisplay.
                return;
            }

            // get submitted data
            SubnetFormData sfdata = (SubnetFormData)session.getUpdatedFormData("sfdata", request);

            //update database
            session.performOneRequest("set-subnet-data", sfdata.getSubnetData()); 
        }

        // This is reached after a save or a cancel, and discards the stored form data in both
        // cases.
        session.removeFormData("sfdata", request);

        // Unlike the error page, the default target carries account and lab but no subnet.
        if (source == null  || source.equals("null") || !isLocalUrl(source))
            response.sendRedirect(response.encodeRedirectURL("Subnets.jsp?" + ACCOUNT + "=" + urlEncode(account) +
                                                             "&" + LAB + "=" + urlEncode(lab)));
        else
            response.sendRedirect(response.encodeRedirectURL(source + "&source=" + urlEncode(source)));
    }

    /**
     * Rejects a URL that, once tabs and line breaks are stripped, has a leading control or space
     * character, a "//", "/\" or "\" prefix, or a colon before the first '/', '?' or '#'. For
     * example "a/b:c" is local because its colon at 3 follows the '/' at 1.
     */
    private static boolean isLocalUrl(String url) {
        String u = url.replaceAll("[\\t\\n\\r]", "");
        if (u.length() > 0 && u.charAt(0) <= ' ')
            return false;
        if (u.startsWith("//") || u.startsWith("/\\") || u.startsWith("\\"))
            return false;
        int colon = u.indexOf(':');
        if (colon < 0)
            return true;
        int end = u.length();
        for (char c : "/?#".toCharArray()) {
            int i = u.indexOf(c);
            if (i >= 0 && i < end)
                end = i;
        }
        return colon > end;
    }

}
