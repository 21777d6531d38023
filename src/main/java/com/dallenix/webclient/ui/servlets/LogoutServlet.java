package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Ends the server-side login held by the session and sends the user to the re-login page.
 */
public class LogoutServlet extends BaseServlet
{


  /**
   * Get the url of the error return page.
   * <p>
   * In the event of an error, the user will be automatically
   * returned to this page.  The implementation of this method
   * should be able to construct an error return page from
   * the HTTP request that was being serviced when the error occurred.
   * 
   * @param request the HTTPServletRequest that originally triggered the error.
   * @return URL of the error return webpage.
   */
  protected String getErrorReturnPage(HttpServletRequest request)
  {
    return "ReLogin.jsp";
  }


  /**
   * Log the user out, drop the user session and redirect to the login page.
   * 
   * @param request the HTTPServletRequest to service.
   * @param response the HTTPServletResponse to return to the client.
   * @exception ServletException
   * @exception IOException
   * @exception ZCILException
   * @exception BadZCILSyntaxException
   * @exception WebclientException
   */
  protected void handleGetPost(HttpServletRequest request, HttpServletResponse response) 
                                                        throws ServletException, IOException, ZCILException, 
                                                                                BadZCILSyntaxException, WebclientException
  {
    HttpSession session = request.getSession();

    UserSession userSession = getUserSession(session);
    // A ticket of 0 skips the server call and leaves the session attribute as it is.
    if (userSession.getTicket() != 0L)
    {
      // Only log out on the server when a ticket is held.
      try
      {
        // The user session is dropped only after this call succeeds or fails with type 30. Any
        // other error propagates and keeps it.
        userSession.performOneRequest("user-logout");
      } 
      catch (ZCILException e)
      {
        // Errors of type 30 are ignored; any other error is passed on.
        if (e.getError().getType() != 30)
        {
          throw e;
        }
      }

      session.removeAttribute("userSession");
    }

    // The redirect happens whether or not a ticket was held.
    response.sendRedirect(response.encodeRedirectURL("ReLogin.jsp"));
  }


}
