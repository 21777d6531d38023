/*
 * Lets the signed-in user change their own password from a form. Unless the form was cancelled,
 * handleGetPost checks that both new-password fields are filled and equal, then sends a
 * "set-my-user-password" request for the session's own user, carrying the old password and the new
 * one. Both paths end with a redirect to Users.jsp that carries the account and source values
 * along. getErrorReturnPage builds ChangeSelfPassword.jsp with the same account and source, or
 * body.jsp when no account was sent.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ChangeSelfPasswordServlet extends BaseServlet
{
    public static final String ACCOUNT = "account";
    public static final String LOGIN = "login";
    public static final String OLD_PASSWORD = "oldpassword"; 
    public static final String PASSWORD = "password";
    public static final String PASSWORD2 = "password2";
    public static final String CANCEL = "cancel";

	protected String getErrorReturnPage(HttpServletRequest request)
	{
		String account = getParameter(request, ACCOUNT);
		String source = getParameter(request, "source");
		if (account != null)
			return "ChangeSelfPassword.jsp?account=" + urlEncode(account)
			       + "&source=" + urlEncode(source);
		else
			return "body.jsp";
	}

	protected void handleGetPost(HttpServletRequest request,
                                 HttpServletResponse response)
	    throws ServletException, IOException, ZCILException,
		   BadZCILSyntaxException, WebclientException
	{
		String account = getRequiredParameter(request, ACCOUNT);
        String source = getParameter(request, "source");
            
		// Only the presence of the cancel field matters, not its value; when it is present, no
		// check or request runs and the user is sent straight back.
		if (request.getParameter(CANCEL) == null)
		{
			UserSession userSession =
			    BaseServlet.getUserSession(request.getSession());

			// login must be present even though the session's own user is changed
			getRequiredParameter(request, LOGIN);
			String oldPassword = getParameter(request, OLD_PASSWORD);
			String password = getParameter(request, PASSWORD);
			String password2 = getParameter(request, PASSWORD2);
			// A missing old password is sent as an empty string, so the request always carries an
			// old-password element.
			if (oldPassword == null)
				oldPassword = "";
			// check that password & password2 are given and match

			if (null == password || password.equals("") )
			{
				// The checks run in this order and the first failure wins: with password "a" and
				// password2 "", the error names password2, and a mismatch is reported only when
				// both fields are filled.
				throw new WebclientException(WebclientException.MISSING_FIELD, PASSWORD);
			} 
			if (null == password2 || password2.equals("") )
			{
				throw new WebclientException(WebclientException.MISSING_FIELD, PASSWORD2);
			} 
			if (!password.equals(password2))
			{
				throw new WebclientException(WebclientException.PASSWORD_MISMATCH);
			}
                        
			// The old password comes before the new one, each under its own element name.
			userSession.performOneRequest("set-my-user-password",
                                                       userSession.getUserPK(),
                                                       new ZCILString(
							OLD_PASSWORD, oldPassword),
						       new ZCILString(PASSWORD,
                                                       password));
		}

		// The account was required at the top, so it is present here; source may be null and is
		// passed to urlEncode unchanged.
		response.sendRedirect(response.encodeRedirectURL("Users.jsp?account=" +
							 urlEncode(account) +
                                                         "&source=" +
                                                         urlEncode(source)));
	}

}
