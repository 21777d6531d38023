/*
 * Logs a user in from an account name, login and numeric ticket taken from the request. Under that
 * ticket it batches one request for the user's data and one for the global capabilities and
 * submits them together. It then swaps the HTTP session for a fresh one holding the new user
 * session and redirects to root.html, with Login.jsp as the page to return to on error.
 */
package com.dallenix.webclient.ui.servlets;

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
 * Logs a user in with an existing ticket: loads the user data and the global
 * capabilities, creates the user session and redirects to the root page.
 */
public class TicketLoginServlet extends BaseServlet {
  public static final String ACCOUNT = "account";
  public static final String LOGIN   = "login";
  public static final String TICKET  = "ticket";

  protected String getErrorReturnPage (HttpServletRequest request) {
    return "Login.jsp";
  }

  protected void handleGetPost(HttpServletRequest request, HttpServletResponse response) 
    throws ServletException, IOException, ZCILException, BadZCILSyntaxException, 
           WebclientException {
           
    HttpSession session = request.getSession();
    String accountName = BaseServlet.getRequiredParameter (request, ACCOUNT);
    String login = BaseServlet.getRequiredParameter (request, LOGIN);
    long ticket = BaseServlet.getRequiredNumParameter (request, TICKET);
  
    UserPK pk = new UserPK(accountName, login);
    Requests requests = createRequests (ticket);
    // Each request's id is the key used below to pull its result out of the single Responses.
    requests.addRequest ("get-user-data", "get-user-data", pk);
    requests.addRequest ("get-global-capabilities", "get-global-capabilities");
    Responses responses = submitRequests (requests, true);
    
    UserData userData = (UserData) responses.getResponseResult ("get-user-data");
    ZCILLong globalCaps = (ZCILLong) responses.getResponseResult ("get-global-capabilities");
  
    // Invalidating before getSession(true) gives the logged-in user a new session, so no attribute
    // set before the login carries over into it.
    session.invalidate();
    session = request.getSession(true);
    createUserSession (session, userData, ticket, globalCaps.getValue());
    
    // encodeRedirectURL lets the container put the session id into the URL when cookies are not in
    // use.
    response.sendRedirect (response.encodeRedirectURL("root.html"));
    
    return;
  }
}
