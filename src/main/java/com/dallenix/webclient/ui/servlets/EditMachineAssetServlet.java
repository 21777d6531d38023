/*
 * Saves a server asset edited in a session form, or discards the edit on cancel. A save can also
 * update the asset's credentials in a second request. Afterwards it redirects to a local source
 * page, or to the machine asset list filtered by subtype and chassis. The form's credentials flag
 * is read before the asset data is sent, and the form is removed from the session after either
 * outcome. isLocalUrl decides whether the source parameter may be used as a redirect or error
 * target.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.MachineAssetFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EditMachineAssetServlet extends BaseServlet

{
    private static final String CANCEL = "cancel";

    protected String getErrorReturnPage(
                                        HttpServletRequest request)

    {
        String subTypeParam = request.getParameter("subtype");
    	String chassisParam = request.getParameter("chassisID");
        String source = request.getParameter("source");
    	if (source != null && !(source.equals("null")) && isLocalUrl(source))
        	return source + "&source=" + BaseServlet.jspUrlEncode(source);
    	// The error page falls back to EditMachineAsset.jsp carrying the subtype and chassisID
    	// values as given; a missing parameter appears as the text "null".
    	return "EditMachineAsset.jsp?subtype=" + subTypeParam + "&chassisID=" + chassisParam; 
    }

    private static boolean isLocalUrl(String url)
    {
        for (int i = 0; i < url.length(); i++)
            if (Character.isISOControl(url.charAt(i)))
                return false;
        String u = url.trim();
        if (u.startsWith("//") || u.startsWith("/\\") || u.startsWith("\\"))
            return false;
        int colon = u.indexOf(':');
        if (colon < 0)
            return true;
        String delims = "/?#";
        for (int i = 0; i < colon; i++)
            if (delims.indexOf(u.charAt(i)) >= 0)
                return true;
        return false;
    }

    protected void handleGetPost(
                                 HttpServletRequest request,
                                 HttpServletResponse response)

        throws ServletException, IOException, ZCILException, BadZCILSyntaxException, WebclientException

    {
        UserSession us = BaseServlet.getUserSession(request.getSession());


        String source = request.getParameter("source");
        if (request.getParameter(CANCEL) == null)
        {
            String updatePage = request.getParameter("updatepage");

            if (updatePage != null && updatePage.length() > 0)
            {
                // updatepage forwards to AddMachineAsset.jsp, re-rendering the form from this
                // request without saving.
                getServletContext().getRequestDispatcher("/AddMachineAsset.jsp")
                    .forward(request, response);

                return;
            }

            MachineAssetFormData formData = (MachineAssetFormData)us.getUpdatedFormData("mafdata", request);

            MachineAssetData machineAssetData = formData.getMachineAssetData();

            boolean updateCredentials = formData.hasCredentials();

            // asset type 5 is stored as type 2
            if (machineAssetData.getType() == 5)

                machineAssetData.setType(2);

            us.performOneRequest("set-server-asset-data", machineAssetData);

            // Credentials go in their own request addressed by the asset's primary key, sent only
            // once the asset data request has returned without throwing.
            if (updateCredentials)
            {
                ZCILString credentialString =
                    new ZCILString("server-asset-credentials", machineAssetData.getCredentials());

                us.performOneRequest("set-server-asset-credentials", machineAssetData.getPK(),
                                     credentialString);
            }
        }

        us.removeFormData("mafdata", request);

	// chassisQuery already includes the subtype part: subtype 3 and chassis 7 give
	// "?subtype=3&chassisID=7".
	String subtypeQuery = "?subtype=" + request.getParameter("subtype");
	String chassisQuery = subtypeQuery + "&chassisID=" +
		request.getParameter("chassisID");
        
	if (source != null && ! source.equals("null") && isLocalUrl(source))
            response.sendRedirect(
                    response.encodeRedirectURL(source + "&source=" + 
			BaseServlet.jspUrlEncode(source)));
	else
            response.sendRedirect(response.encodeRedirectURL("MachineAssets.jsp" + chassisQuery));
    }

}
