/*
 * Sets the password of the user named by the form's account and login fields. Unless the form was
 * cancelled, handleGetPost checks that both new-password fields are filled and equal, then sends
 * "set-other-user-password" with a UserPK built from account and login, plus the new password
 * only. Both paths end with a redirect to Users.jsp for that account. getErrorReturnPage points
 * back to ChangeUserPassword.jsp with the same account and source, or to body.jsp when no account
 * was sent.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ChangeUserPasswordServlet extends BaseServlet
{
    public static final String ACCOUNT = "account";
    public static final String LOGIN = "login";
    public static final String PASSWORD = "password";
    public static final String PASSWORD2 = "password2";
    public static final String CANCEL = "cancel";

	protected String getErrorReturnPage(HttpServletRequest request)
	{
		String account = getParameter(request, ACCOUNT);
		String source = getParameter(request, "source");
		if (account != null)
			return "ChangeUserPassword.jsp?account=" + urlEncode(account)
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
            
		if (request.getParameter(CANCEL) == null)
		{
			UserSession userSession =
			    BaseServlet.getUserSession(request.getSession());

			// Here the login selects the target user, so a missing login stops the request before
			// any password check runs.
			String login = getRequiredParameter(request, LOGIN);
			String password = getParameter(request, PASSWORD);
			String password2 = getParameter(request, PASSWORD2);

			// check that password & password2 are given and match

			if (null == password || password.equals("") )
			{
				// An empty string counts the same as a missing field; the checks go password, then
				// password2, then the mismatch test.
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
                        
			// The target comes from the form's account and login, not from the session's own user,
			// and no old password is sent.
			userSession.performOneRequest("set-other-user-password",
						          new UserPK(account, login),
						         new ZCILString(PASSWORD,
                                                         password));
		}

		response.sendRedirect(response.encodeRedirectURL("Users.jsp?account=" +
							 urlEncode(account) +
                                                         "&source=" +
                                                         urlEncode(source)));
	}
}
