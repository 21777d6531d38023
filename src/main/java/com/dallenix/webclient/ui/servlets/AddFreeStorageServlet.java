/*
 * Creates a free storage location from the form data held under "fsfdata". If cancel was not
 * pressed, a non-empty "updatepage" re-renders the form. Otherwise `forwardToProgressPage` may
 * take over the response; if it does not, the form's parameter values are packed into a vector and
 * sent with a "create-free-storage" request. Afterwards, and also on cancel, the form data is
 * removed and the user is redirected to "source" if it passes `isLocalPath`, otherwise to the free
 * storage list.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.FreeStorageFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.StorageLocationPK;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handles requests from the Create Free Storage Location page
 */
public class AddFreeStorageServlet extends BaseServlet
{
   private static final String CANCEL = "cancel";

   /**
    * Prefers "sourceOnError", then "source", and uses each only if it passes `isLocalPath`.
    * Otherwise it falls back to the free storage list.
    */
   protected String getErrorReturnPage(HttpServletRequest request)
   {
      String source = request.getParameter("source");
      String sourceOnError = request.getParameter("sourceOnError");

      if ( sourceOnError != null && isLocalPath(sourceOnError) )
         return sourceOnError;
      else if ( source != null && isLocalPath(source) )
         return source;
      else
         return("FreeStorage.jsp");
   }

   private static boolean isLocalPath(String url)
   {
      for (int i = 0; i < url.length(); i++)
      {
         char c = url.charAt(i);
         if (c < 0x20 || c == 0x7f || c == '\\')
            return false;
      }
      if (url.startsWith("//"))
         return false;
      int end = url.length();
      String delims = "/?#";
      for (int i = 0; i < delims.length(); i++)
      {
         int idx = url.indexOf(delims.charAt(i));
         if (idx >= 0 && idx < end)
            end = idx;
      }
      return url.substring(0, end).indexOf(':') < 0;
   }

   protected void handleGetPost(HttpServletRequest request,
      HttpServletResponse response)
      throws ServletException, IOException, ZCILException,
      BadZCILSyntaxException, WebclientException
   {
      UserSession s = getUserSession(request.getSession());
      String source = request.getParameter("source");

      if (request.getParameter(CANCEL) == null)
      {
         if (request.getParameter("updatepage") != null &&
               request.getParameter("updatepage").length() > 0)

         {
            getServletContext().getRequestDispatcher("/AddFreeStorage.jsp").
               forward(request, response);
            return;
         }

         // When this returns true, the progress page has taken over the response, so nothing more
         // may be written here.
         if (forwardToProgressPage(getServletContext(), request, response,
                                   "AddFreeStorageServlet"))
            return;

         FreeStorageFormData fsfd = (FreeStorageFormData)s.getUpdatedFormData(
            "fsfdata", request);

         // Create a new storage location
         StorageLocationPK storPK = new StorageLocationPK(fsfd.getStorskey());
         String[] storParams = fsfd.getFreeStorageParamValues();

         ZCILVector paramsData = new ZCILVector ("free-storage-param-value-set");

         // Each parameter value becomes one string element, in the order the form returns them.
         for(int x = 0; x < storParams.length; x++)
            paramsData.add(new ZCILString("free-storage-param-value", storParams[x]));

         s.performOneRequest("create-free-storage", storPK, paramsData);
      }

      // clean up
      s.removeFormData("fsfdata", request);

      if ( source != null && isLocalPath(source) )
         response.sendRedirect(response.encodeRedirectURL(source));
      else
         response.sendRedirect(response.encodeRedirectURL("FreeStorage.jsp"));
   }

}
