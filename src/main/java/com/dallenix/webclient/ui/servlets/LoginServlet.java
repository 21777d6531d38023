package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.UserData;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ZCILLong;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Logs a user in by account, login and password. The ticket, user data and global capabilities are
 * stored in the HTTP session.
 */
public class LoginServlet extends BaseServlet
{

  /**
   * The name of the ACCOUNT parameter
   */
  public static final String ACCOUNT = "account";


  /**
   * The name of the LOGIN parameter
   */
  public static final String LOGIN = "login";


  /**
   * The name of the PASSWORD parameter
   */
  public static final String PASSWORD = "password";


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
    return "Login.jsp";
  }


  /**
   * Log the user in, create the user session and redirect to the main page.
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
                                                                           throws ServletException, IOException, ZCILException, BadZCILSyntaxException, WebclientException
  {
    HttpSession session = request.getSession();

    String accountName = getRequiredParameter(request, ACCOUNT);
    String login = getRequiredParameter(request, LOGIN);
    // The password is optional here and is passed on as given, possibly null.
    String password = getParameter(request, PASSWORD);

    UserPK pk = new UserPK(accountName, login);

    UserSession userSession = getUserSession(session);

    // Logging in again as the same user, or into a session holding no ticket (0), goes ahead and
    // rebuilds the session data.
    if ((userSession != null) && (userSession.getTicket() != 0L) && (!userSession.getUserPK().equals(pk)))
    {
      // The session already holds a ticket for another user.
      throw new ZCILException(85, null);
    }

    // The three requests go in one batch. Their ids are also the keys used to read the results
    // below, so the two must match.
    Requests requests = createRequests(pk, password);

    requests.addRequest("get-user-ticket", "get-user-ticket");
    requests.addRequest("get-user-data", "get-user-data", pk);
    requests.addRequest("get-global-capabilities", "get-global-capabilities");

    Responses responses = submitRequests(requests, true);
    long ticket = ((ZCILLong)responses.getResponseResult("get-user-ticket")).getValue();

    session.invalidate();
    session = request.getSession(true);
    createUserSession(session, (UserData)responses.getResponseResult("get-user-data"), ticket,
                                               ((ZCILLong)responses.getResponseResult("get-global-capabilities")).getValue());

    response.sendRedirect(response.encodeRedirectURL("root.html"));
  }


}
