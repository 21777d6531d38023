/*
 * Saves the free-storage parameter values edited in a session-held form, or discards the edit on
 * cancel, then redirects to the free-storage list page. A save first lets the update-page and
 * progress-page paths take over the response. Only then are the form's values packed into a vector
 * and sent in one request keyed by the form's primary key. Save and cancel both end by clearing
 * the form data stored under the same key the save path reads.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.FreeStorageFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EditFreeStorageServlet extends BaseServlet

{
    private static final String CANCEL               = "cancel";

    protected String getErrorReturnPage(
                                        HttpServletRequest request)

    {
        // Errors from this servlet always return to the free-storage list page, whatever the
        // request held.
        return "FreeStorage.jsp";
    }

    protected void handleGetPost(
                                 HttpServletRequest request,
                                 HttpServletResponse response)

        throws ServletException, IOException, ZCILException, BadZCILSyntaxException, WebclientException

    {
        UserSession us = BaseServlet.getUserSession(request.getSession());

        String driverKey = request.getParameter("driverkey");

        System.out.println(" Driver key from servlet " + driverKey);
        
        if (request.getParameter(CANCEL) == null)
        {
            String updatePage = request.getParameter("updatepage");

            // A non-empty updatepage value re-renders the add form with the current request
            // instead of saving, returning before the form data is cleared.
            if (updatePage != null && updatePage.length() > 0)
            {
                getServletContext().getRequestDispatcher("/AddFreeStorage.jsp")
                    .forward(request, response);

                return;
            }

            // When the progress-page helper reports that it handled the response, nothing is saved
            // on this pass; it is given this servlet's name.
            if (BaseServlet.forwardToProgressPage(getServletContext(),
                                                  request,
                                                  response,
                                                  "EditFreeStorageServlet"))
            {
                return;
            }

            FreeStorageFormData formData = (FreeStorageFormData)us.getUpdatedFormData("fsfdata", request);

            String[] paramValues = formData.getFreeStorageParamValues();

            // Each value becomes a string element in the vector, in the order the form returns
            // them; an empty array sends an empty vector.
            ZCILVector vector = new ZCILVector("free-storage-param-value-set");

            for (int i = 0; i < paramValues.length; i++)
            {
                vector.add(new ZCILString("free-storage-param-value", paramValues[i]));
            }

            us.performOneRequest("set-free-storage-params", formData.getFreeStoragePK(), vector);
        }

        us.removeFormData("fsfdata", request);

        response.sendRedirect(response.encodeRedirectURL("FreeStorage.jsp"));
    }
}
