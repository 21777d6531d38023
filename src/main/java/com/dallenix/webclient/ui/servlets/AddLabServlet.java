/*
 * Creates a workspace for an account from the form data held under "lfdata". If cancel was not
 * pressed, a non-empty "updatepage" re-renders the form; otherwise the workspace is created. The
 * form data is then removed, also on cancel, and the user is redirected to "source" when it is
 * local and not the literal "null". Otherwise the user goes to the account's lab list.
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

public class AddLabServlet extends BaseServlet
{

   private static final String CANCEL = "cancel";
   private static final String ACCOUNT = "account";

   /**
    * Prefers "sourceOnError", then "source" with itself appended as an encoded "source" parameter,
    * then the add-lab page for the account, and finally body.jsp. The literal text "null" counts
    * as absent.
    */
   protected String getErrorReturnPage(HttpServletRequest request)
   {
      String account = request.getParameter(ACCOUNT);
      String source = getParameter(request, "source");
      String sourceOnError = getParameter(request, "sourceOnError");

      if ( sourceOnError != null && ! sourceOnError.equals("null") && isLocalPath(sourceOnError) )
         return sourceOnError;
      if ( source != null && ! source.equals("null") && isLocalPath(source) )
         return source + "&source=" + jspUrlEncode(source);
      else
      {
         if (account != null)
            return("AddLab.jsp?account=" + urlEncode(account));
         else
         {
            return("body.jsp");
         }
      }
   }

   /**
    * Accepts only relative paths. Control characters, DEL, backslash and a leading "//" are
    * rejected, and so is a ':' before the first '/', '?' or '#'. For example, "javascript:x" is
    * rejected and "Labs.jsp?x=1" is accepted.
    */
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

      // The account is read before the cancel check because the fallback redirect needs it in
      // either case.
      String account = getRequiredParameter(request, ACCOUNT);
      String source = getParameter(request, "source");

      if (request.getParameter(CANCEL) == null)
      {

         if (request.getParameter("updatepage") != null &&
             request.getParameter("updatepage").length() > 0)
         {

           getServletContext().getRequestDispatcher("/AddLab.jsp").
                               forward(request, response);
           return;
         }

         LabFormData labFormData =
            (LabFormData)s.getUpdatedFormData("lfdata",
                                              request);
         // Sends the workspace built from the updated form data as a single "create-workspace"
         // request.
         s.performOneRequest("create-workspace", labFormData.getLabData());
      }

      // clean up
      s.removeFormData("lfdata", request);

      if ( (source != null ) && !(source.equals("null")) && isLocalPath(source) )
      {
         // Only `source` goes through `encodeRedirectURL`. The encoded copy of `source` is
         // appended afterwards as its own "source" parameter.
         response.sendRedirect(response.encodeRedirectURL(source) + "&source=" +
                               jspUrlEncode( source ) );
      }
      else
         response.sendRedirect(response.encodeRedirectURL("Labs.jsp?account=" +
                                                          urlEncode(account)));
   }

}
