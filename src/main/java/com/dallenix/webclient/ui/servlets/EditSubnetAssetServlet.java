/*
 * Saves the description, priority and user comments of one subnet asset, identified by domain and
 * id, through a single set-subnet-asset-data request on the user's session, unless the form was
 * cancelled. Either way it then redirects to the source page when isLocalUrl accepts it, or to
 * SubnetAssets.jsp otherwise. The error page makes the same source check but falls back to
 * EditSubnetAsset.jsp.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.SubnetAssetData;
import com.dallenix.zcil.elements.SubnetAssetPK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EditSubnetAssetServlet extends BaseServlet {

    /**
     * These are request parameter names read by handleGetPost; for cancel only the parameter's
     * presence matters, not its value.
     */
    private static final String DOMAIN     = "domain";
    private static final String ID         = "id";
    private static final String DESCRIPTION = "description";
    private static final String PRIORITY   = "priority";
    private static final String USERCOMMENTS  = "usercomments";
    private static final String CANCEL   = "cancel";     

    protected String getErrorReturnPage(HttpServletRequest request) {
        String source = getParameter(request, "source");
        // A literal "null" string counts as no source, as does any URL that isLocalUrl rejects.
        if (source == null || source.equals("null") || !isLocalUrl(source))
            return "EditSubnetAsset.jsp";
        else
            return  source + "&source=" + jspUrlEncode(source);
    }

    protected void handleGetPost(HttpServletRequest request, HttpServletResponse response)
                                          throws ServletException, IOException, ZCILException,
                                                 BadZCILSyntaxException, WebclientException {
        String source = getParameter(request, "source");

        if (request.getParameter(CANCEL) == null) {
            UserSession session = getUserSession(request.getSession());
            String domain     = getRequiredParameter(request, DOMAIN);
            String id         = getRequiredParameter(request, ID); 
            String description = getOptionalParameter(request, DESCRIPTION);
            // The numeric parameter is narrowed to int for SubnetAssetData.
            int    priority = (int)getRequiredNumParameter(request, PRIORITY);
            String userComments = getOptionalParameter(request, USERCOMMENTS);

            SubnetAssetPK pk = new SubnetAssetPK(domain, id);
            session.performOneRequest("set-subnet-asset-data",
                                    new SubnetAssetData(pk, description, priority, userComments));
        }

        // The source URL is reused as the target and is also appended, encoded, as its own source
        // parameter so that the next page can come back to it.
        if (source == null || source.equals("null") || !isLocalUrl(source))
            response.sendRedirect(response.encodeRedirectURL("SubnetAssets.jsp"));
        else
            response.sendRedirect(response.encodeRedirectURL(source + "&source=" +
                                                             jspUrlEncode(source)));
    }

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
