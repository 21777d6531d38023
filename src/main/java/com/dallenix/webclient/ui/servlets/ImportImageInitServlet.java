/*
 * Checks the first page of an image import before moving on. Account, lab and image name are read
 * as required parameters, and unless the request carries cancel, an image name already present in
 * the images view is rejected as a duplicate. The session form data named by pfdata is then
 * updated from the request and the request is forwarded to CompleteImport.jsp. getErrorReturnPage
 * points back to the first page with init=1 for the same account and lab, or to body.jsp when
 * either is missing.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.FormDataUtils;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Checks to see if the name for image is unique and proceeds to initialize the
 * form on CompleteImport.jsp.
 */
public class ImportImageInitServlet
    extends BaseServlet
{
    private static final String ACCOUNT = "account";
    private static final String LAB = "lab";
    private static final String IMAGENAME = "imagename";
    private static final String CANCEL = "cancel";
    private static final int IMAGE_NAME_COLID = 5004;
    private static final int IMAGES_VIEW_DESC = 5;

    protected String getErrorReturnPage(
        HttpServletRequest request)
    {
        String account = BaseServlet.getParameter(request,ACCOUNT);
        String lab = BaseServlet.getParameter(request,LAB);
        String source = BaseServlet.getParameter(request,"source");

        String errorPage = null;

        if (account == null || lab == null)
        {
            errorPage = "body.jsp";
        }
        else
        {
            errorPage = "ImportImage_Page1.jsp" + "?" +
                ACCOUNT + "=" + BaseServlet.urlEncode(account) + "&" +
                LAB + "=" + BaseServlet.urlEncode(lab) + "&" +
                "source" + "=" + BaseServlet.urlEncode(source) + "&" +
                "init" + "=1";
         }

        return(errorPage);
    }


    protected void handleGetPost(
        HttpServletRequest request,
        HttpServletResponse response)
            throws ServletException, IOException, ZCILException,
                BadZCILSyntaxException, WebclientException
    {
        UserSession userSession = BaseServlet.getUserSession(request.getSession());

        BaseServlet.getRequiredParameter(request,ACCOUNT);
        BaseServlet.getRequiredParameter(request,LAB);
        String imageName = BaseServlet.getRequiredParameter(request,IMAGENAME);

        // With cancel present the name check is skipped, but the form data update and the forward
        // still happen.
        if (request.getParameter(CANCEL) == null)
        {
            // Check if the image name is already in use
            Map whereFilterMap = new HashMap();
            // The filter holds only the name column, so a match anywhere in the view counts,
            // whatever its account or lab.
            whereFilterMap.put(new Integer(IMAGE_NAME_COLID), imageName);
            if (FormDataUtils.numRowsForQuery(userSession, IMAGES_VIEW_DESC, whereFilterMap) > 0) {
                // There is a duplicate image already, throw an exception
                throw new WebclientException(WebclientException.DUPLICATE_IMAGE_NAME);
            }
        }

        userSession.getUpdatedFormData("pfdata",request);

        getServletContext().getRequestDispatcher("/CompleteImport.jsp").forward(
            request,response);
    }

}
