/*
 * Applies an edited image configuration for an account and lab, or discards it on cancel, and
 * redirects either to a caller-supplied source page or to the image list. The account and lab
 * parameters are read as required before any branch. The form state is kept in the user session
 * under fixed keys. isLocalUrl gates each use of the source parameter as a redirect or error
 * target, both in handleGetPost and in getErrorReturnPage.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.ImageFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EditImageServlet extends BaseServlet

{
    private static final String CANCEL               = "cancel";
    private static final String ACCOUNT              = "account";
    private static final String LAB                  = "lab";

    protected String getErrorReturnPage(
                                        HttpServletRequest request)

    {
        String account = BaseServlet.getParameter(request, ACCOUNT);
        String lab = BaseServlet.getParameter(request, LAB);
        String source = BaseServlet.getParameter(request, "source");

        // A source accepted by isLocalUrl takes precedence over the account and lab page, and the
        // literal text "null" counts as missing. The result is the source followed by "&source="
        // and the encoded source itself.
        if (source != null && ! source.equals("null") && isLocalUrl(source))
           return source + "&source=" + BaseServlet.urlEncode(source);

        if (account == null || lab == null)

            return "body.jsp";

        return "EditImage.jsp?account=" + BaseServlet.urlEncode(account) +
            "&lab=" + BaseServlet.urlEncode(lab);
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

        String account = BaseServlet.getRequiredParameter(request, ACCOUNT);
        String lab = BaseServlet.getRequiredParameter(request, LAB);
	String source = BaseServlet.getParameter(request, "source");

        if (request.getParameter(CANCEL) == null)
        {
            String updatePage = request.getParameter("updatepage");

            if (updatePage != null && updatePage.length() > 0)
            {
                getServletContext().getRequestDispatcher("/EditImage.jsp")
                    .forward(request, response);

                return;
            }

            ImageFormData formData = (ImageFormData)us.getUpdatedFormData("ifdata", request);

            us.performOneRequest("set-config-data", formData.getImageData());
        }

        // Both form-data keys are cleared on save and cancel alike, so this edit's session state
        // does not carry into a later one.
        us.removeFormData("ifdata", request);
        us.removeFormData("pfdata", request);

        if (source != null && !source.equals("null") && isLocalUrl(source))
            response.sendRedirect(
                    response.encodeRedirectURL(source + "&source=" + BaseServlet.urlEncode(source)));
        else 
            response.sendRedirect(
                    response.encodeRedirectURL("Images.jsp?account=" + BaseServlet.urlEncode(account) +
                                               "&lab=" + BaseServlet.urlEncode(lab)));
    }

}
