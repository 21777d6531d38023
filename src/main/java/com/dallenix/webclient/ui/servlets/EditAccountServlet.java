/*
 * Saves the status, plan and shared storage size of an account from an edit form. handleGetPost
 * reads the account's current data, builds a new AccountData from the form values, and sends it
 * with "set-account-data". It then redirects to the source page, or to Accounts.jsp when there is
 * none. Both methods pass the source through isLocalPath first, and any value that fails the check
 * is treated as absent.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.AccountData;
import com.dallenix.zcil.elements.AccountPK;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EditAccountServlet extends BaseServlet
{
	private static final String ACCOUNT = "account";
	private static final String STATUS = "status";
	private static final String PLAN = "plan";
	private static final String STORAGE_SIZE = "storageSize";
	private static final String CANCEL = "cancel";
	/**
	 * One gigabyte in bytes, 1073741824, used to turn the form's storage size from gigabytes into
	 * bytes.
	 */
	private static final long GIGABYTE = 1024L*1024L*1024L;

	/**
	 * Returns false for a URL that starts with "//", "/\" or "\", or that contains a control
	 * character or DEL. It also returns false when a colon comes before the first '/', '?' or '#'.
	 */
	private static boolean isLocalPath(String url)
	{
		if (url.startsWith("//") || url.startsWith("/\\") || url.startsWith("\\"))
			return false;
		int delimiter = url.length();
		for (int i = 0; i < url.length(); i++)
		{
			char c = url.charAt(i);
			if (c < 0x20 || c == 0x7f)
				return false;
			if (delimiter == url.length() && (c == '/' || c == '?' || c == '#'))
				delimiter = i;
		}
		int colon = url.indexOf(':');
		return colon == -1 || colon > delimiter;
	}

	protected String getErrorReturnPage(HttpServletRequest request)
	{
		String source = request.getParameter("source");
		if ((null != source) && !isLocalPath(source))
			source = null;
		// The literal text "null" is treated the same as a missing source.
		if ( (null == source) || source.equals("null") )
		{
			return "EditAccount.jsp";
		}
		return (source + "&source=" + jspUrlEncode(source));
	}

	protected void handleGetPost(HttpServletRequest request,
                                 HttpServletResponse response)
	    throws ServletException, IOException, ZCILException,
		   BadZCILSyntaxException, WebclientException
	{
		String source = request.getParameter("source");
		if ((null != source) && !isLocalPath(source))
			source = null;
		if (request.getParameter(CANCEL) == null)
		{
			UserSession userSession =
			    BaseServlet.getUserSession(request.getSession());

			String account = getRequiredParameter(request, ACCOUNT);

			// Both status and plan are required numbers and are narrowed to int.
			int status = (int) getRequiredNumParameter(request, STATUS);
			int plan   = (int) getRequiredNumParameter(request, PLAN);
			long storageSize = getOptionalNumParameter(request, STORAGE_SIZE);
			
			// the administration account may not be suspended
			if (account.equals("Administration") &&
			    (1 == status))
			{
				throw new WebclientException(WebclientException.CANT_DELETE_ADMINISTRATION_ACCOUNT);
			}

			AccountPK accountPK = new AccountPK(account);

			AccountData currentData = (AccountData)
					  userSession.performOneRequest("get-account-data", accountPK);

			// A storage size of 5 becomes 5368709120 bytes. When storageSize is -1, the current
			// shared size read just above is kept.
			long sharedStorageSize = 0;
			if (storageSize != -1)
				sharedStorageSize = GIGABYTE * storageSize;
			else
				sharedStorageSize = currentData.getSharedStorageSize();

			// The plan value fills two fields of the new data, and the last field is always 0.
			AccountData data = new AccountData(accountPK, 
							   status, 
							   plan, plan,
					 		   sharedStorageSize, 0L);

			userSession.performOneRequest("set-account-data", data);
		}

		if ( (null == source) || source.equals("null") )
		{
			response.sendRedirect(response.encodeRedirectURL
								  ("Accounts.jsp") );
		}
		else
		{
			// The source itself is used as the target, with its own encoded copy added as a source
			// parameter, so it must already contain a query string.
			response.sendRedirect(response.encodeRedirectURL
				(source + "&source=" + jspUrlEncode(source)) );
		}
	}

}
