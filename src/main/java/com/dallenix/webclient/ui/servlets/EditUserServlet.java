package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.UserFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.LabUserData;
import com.dallenix.zcil.elements.LabUserPK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.UserData;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *  This servlet modifies the values for the user and his lab capabilities in the
 *  database and then redirects the page back to the Users JSP page
 *  or to the source page.
 *  <P>
 *  There are 3 ways in which this servlet is used:
 *  <OL>
 *      <LI>If a cancel is requested, database changes are ignored.</LI>
 *      <LI>If a page update is requested, the request is forwarded to AddUser.jsp.</LI>
 *      <LI>Otherwise, the user's information is updated in the database.</LI>
 *  </OL>
 */
public class EditUserServlet extends BaseServlet {

    public static final String ACCOUNT = "account";
    public static final String CANCEL = "cancel";


    /**
     * When there is no usable source, returns the Users page for the account, or body.jsp when no
     * account was given.
     */
    protected String getErrorReturnPage(HttpServletRequest request) {
        String ret = null;

        String account = getParameter(request, "account");
        String source = request.getParameter("source");
        // The literal text "null" is treated as no source.
        if (source == null || source.equals("null") || !isLocalUrl(source)) {
            if (account != null)
                ret = "Users.jsp?" + ACCOUNT + "=" + urlEncode(account);
            else
                ret =  "body.jsp";
        } else
            ret =  source + "&source=" + jspUrlEncode(source);

        return ret;
    }


    protected void handleGetPost(HttpServletRequest request, HttpServletResponse response)
                                          throws ServletException, IOException, ZCILException,
                                                 BadZCILSyntaxException, WebclientException {
        UserSession session = getUserSession(request.getSession());
        // Read before the cancel check because the final redirect always needs the account.
        String account = getRequiredParameter(request, ACCOUNT);
        String source = request.getParameter("source");

        if (request.getParameter(CANCEL) == null) {
            // A page update forwards to AddUser.jsp before any write. Returning here keeps
            // "ufdata" in the session.
            if (request.getParameter("updatepage") != null &&
                request.getParameter("updatepage").length() > 0) {
                ServletContext sc = this.getServletContext();
                RequestDispatcher rd = sc.getRequestDispatcher("/AddUser.jsp");
                rd.forward(request, response);
                return;
            }

            // get submitted data
            UserFormData ufdata = (UserFormData)session.getUpdatedFormData("ufdata", request);
        
            // get user on server
            UserData userData = ufdata.getUserData();
            // Fetches the stored user so that a write is sent only when the submitted data
            // actually differs.
            UserData origUserData = (UserData)session.performOneRequest("get-user-data",
                                                                        userData.getPK());

            // limit the server copy's capabilities to those of the current user
            origUserData.setCapabilities(origUserData.getCapabilities() &
                                        session.getUserCapabilities() &
                                        0x1fffffffL);

            // update data in database
            Requests reqs = session.createRequests();

            // update the user only if allowed and changed
            if (session.canModifyUser(userData.getPK())) {
                // Both sides are compared only after the server copy was masked. A difference in
                // capabilities the current user does not hold therefore cannot trigger a write by
                // itself.
                if (!origUserData.equals(userData)){
                    reqs.addRequest("set-user-data", "set-user-data", userData);
                }
            }

            // no lab updates for the sysadmin login of the Administration account
            boolean isElinkUser = account.equals("Administration") &&
                                  ufdata.getLogin().equals("sysadmin");

            // The "sysadmin" login of the "Administration" account never gets lab capability
            // requests.
            if (! isElinkUser) {
                // update lab capabilities
                for (int i=0; i < ufdata.getAccessibleLabs().length; i++) {
                    // Only labs whose accessible-capability mask has the bit with value 4 set are
                    // considered.
                    String labname = ufdata.getAccessibleLabs()[i];

                    long mask = ufdata.getAccessibleLabCaps(labname);
                    if ((mask & 4L) != 0) {
                        long origCap = ufdata.getOrigLabCaps(labname);
                        long cap  = ufdata.getLabCaps(labname);

                        // Unchanged labs add no request, so a form with no edits can submit an
                        // empty batch.
                        if (origCap != cap) {
                            LabUserData labUserData =
                                new LabUserData(new LabUserPK(userData.getPK(), labname),
                                                cap);
            
                            // The loop index is appended to the request name so each request in
                            // the single batch has its own name.
                            reqs.addRequest("set-workspace-user-data-" + i,
                                            "set-workspace-user-data", labUserData);
                         }
                    }
                }
            }

            // The user and lab requests go out together in one batch, after all of them have been
            // built.
            UserSession.submitRequests(reqs, true);

            // if the request was for the current user,
            // update his capabilities in case we changed permissions
            if (session.getUserPK().equals(userData.getPK())) {
                // ANDing the two values means the session can only lose capabilities here, never
                // gain them. For example, a new 0b0110 against a session 0b0011 leaves 0b0010.
                if (userData.getCapabilities() != session.getUserCapabilities()) {
                    session.setUserCapabilities(userData.getCapabilities() &
                                                session.getUserCapabilities());
                }
            }
        }

        session.removeFormData("ufdata", request);

	// The literal text "null" or a non-local source falls back to the account's Users page.
	if (source == null || source.equals("null") || !isLocalUrl(source))
		response.sendRedirect(response.encodeRedirectURL("Users.jsp?" + ACCOUNT + "=" +
                                                             urlEncode(account)));
	else
		response.sendRedirect(response.encodeRedirectURL(source + "&source=" +
                             jspUrlEncode(source)));
    }

    /**
     * Keeps redirects on this site. CR, LF and tab are removed first. A leading space or control
     * character and the "//", "/\" and "\" prefixes are rejected. A colon counts as a scheme only
     * before the first '/', '?' or '#'.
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
