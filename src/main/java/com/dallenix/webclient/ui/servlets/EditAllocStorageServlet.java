/*
 * Saves an edited storage allocation kept in the session form data under "asfdata". A non-empty
 * updatepage field redraws EditAllocStorage.jsp without saving. Otherwise, the server is first
 * asked to test the data together with the password flag and the new password. Then the allocation
 * data is saved, and the new storage password is set only when changeStoragePasswd is "1". The
 * form data is removed afterwards, including on cancel, and the user is redirected to the source
 * page or to AllocStorage.jsp.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.AllocStorageFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.ZCILInteger;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EditAllocStorageServlet extends BaseServlet
{
	private static final String CANCEL = "cancel";

	/**
	 * Same check as in the other edit servlets: returns false for leading "//", "/\" or "\", for
	 * control characters, and for a colon before the first '/', '?' or '#'.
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
		if ( (null == source) || source.equals("null") )
		{
			return "AllocStorage.jsp";
		}
		return (source + "&source=" + jspUrlEncode(source));
	}

	protected void handleGetPost(HttpServletRequest request,
                                 HttpServletResponse response)
	    throws ServletException, IOException, ZCILException,
		   BadZCILSyntaxException, WebclientException
	{
		UserSession userSession = BaseServlet.getUserSession(request.getSession());
		String source = request.getParameter("source");
		if ((null != source) && !isLocalPath(source))
			source = null;
		if (request.getParameter(CANCEL) == null)
		{
			 // This forward returns before any save and before the form data is removed, so the
			 // edited values stay in the session for the redrawn page.
			 if (request.getParameter("updatepage") != null
					&& request.getParameter("updatepage").length()>0)
			 {
				getServletContext().getRequestDispatcher("/EditAllocStorage.jsp").forward(request, response);
				return;
			 }

			AllocStorageFormData data;
			data = (AllocStorageFormData)
			    userSession.getUpdatedFormData("asfdata",
                                                           request);
			// The new password is read from the form data even when no change was requested,
			// because the test request below always carries it.
			ZCILString newStoragePasswd =
				new ZCILString("alloc-storage-storage-passwd",
					       data.getStoragePasswd());
			ZCILInteger changePasswdFlag = null;

			// Only the exact value "1" sets the flag; any other value, or no value, gives 0.
			if (request.getParameter("changeStoragePasswd") != null
			    && request.getParameter("changeStoragePasswd").equals("1"))
			{
				changePasswdFlag =
				new ZCILInteger("alloc-storage-change-passwd-flag", 1);
			}
			else
			{
				changePasswdFlag =
				new ZCILInteger("alloc-storage-change-passwd-flag", 0);
			}


			// This test runs before anything is saved, so if it throws, neither the data nor the
			// password is changed.
			userSession.performOneRequest("test-alloc-storage-data-passwd",
						      data.getAllocStorageData(),
						      changePasswdFlag,
						      newStoragePasswd);

                        
			userSession.performOneRequest("set-alloc-storage-data",
						      data.getAllocStorageData());

 			// update storage password if requested
 			if (changePasswdFlag.getValue() == 1)
 			{
 				// The password is set only after the allocation data has been saved.
 				userSession.performOneRequest("set-alloc-storage-passwd",
 							      data.getStoragePK(),
 							      newStoragePasswd);
  			}
  		}
		// The form data is removed on both the save and the cancel paths.
		userSession.removeFormData("asfdata", request);
		if ((null == source) || source.equals("null"))
		{
			response.sendRedirect(response.encodeRedirectURL
					(	"AllocStorage.jsp") );
		}
		else
		{
			response.sendRedirect(response.encodeRedirectURL
					(source + "&source=" + jspUrlEncode(source)) );
		}
	}

}
