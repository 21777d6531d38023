/*
 * Saves the lab data held in a session form through a set-workspace-data request, or discards it
 * on cancel. It then redirects to a local source page when one is given, or to the account's lab
 * list. getErrorReturnPage and handleGetPost share isLocalUrl to decide whether the source
 * parameter may be used as a target. The form is removed from the session on both outcomes.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.LabFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EditLabServlet extends BaseServlet

{
    private static final String CANCEL               = "cancel";
    private static final String ACCOUNT              = "account";

    protected String getErrorReturnPage(
                                        HttpServletRequest request)

    {
        String account = BaseServlet.getParameter(request, ACCOUNT);
        String source = BaseServlet.getParameter(request, "source");
        // The source is appended to itself using jspUrlEncode, while the account fallback below
        // uses urlEncode; a missing account sends errors to body.jsp.
        if (source != null && ! source.equals("null") && isLocalUrl(source))
           return source + "&source=" + BaseServlet.jspUrlEncode(source);
        if (account == null)

            return "body.jsp";

        return "EditLab.jsp?account=" + BaseServlet.urlEncode(account);
    }

    /**
     * Control characters, or a trimmed value starting with "//", "/\" or "\", reject the URL. A
     * value with no colon, or whose first colon follows '/', '?' or '#', is accepted. For example
     * "EditLab.jsp?account=a" passes and "mailto:x" does not.
     */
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

        String account = BaseServlet.getRequiredParameter(request, ACCOUNT);
	String source = BaseServlet.getParameter(request, "source");
        if (request.getParameter(CANCEL) == null)
        {
            String updatePage = request.getParameter("updatepage");

            // A non-empty updatepage re-renders EditLab.jsp from this request without saving, and
            // the form data stays in the session.
            if (updatePage != null && updatePage.length() > 0)
            {
                getServletContext().getRequestDispatcher("/EditLab.jsp")
                    .forward(request, response);

                return;
            }

            LabFormData formData = (LabFormData)us.getUpdatedFormData("lfdata", request);

            // Only the account is needed for the redirect, so the lab data from the form carries
            // everything the update request needs.
            us.performOneRequest("set-workspace-data", formData.getLabData());
        }

        us.removeFormData("lfdata", request);
        if (source != null && !source.equals("null") && isLocalUrl(source)) 
            response.sendRedirect(
                    response.encodeRedirectURL(source + "&source=" + BaseServlet.jspUrlEncode(source)));
        else
            response.sendRedirect(
                    response.encodeRedirectURL("Labs.jsp?account=" + BaseServlet.urlEncode(account)));
    }

}
