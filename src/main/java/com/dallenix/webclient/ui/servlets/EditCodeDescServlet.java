/*
 * Saves an edited code desc kept in the session form data under "cdfdata". A non-empty updatepage
 * field redraws AddCodeDesc.jsp. Next, the progress-page forward may end the call. Otherwise the
 * updated data is sent with "set-code-desc-data". After saving, or on cancel, the form data is
 * removed and the user is redirected to the source page or to the code-desc list for the chosen
 * category.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.CodeDescFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EditCodeDescServlet extends BaseServlet
{
	private static final String CANCEL = "cancel";

	/**
	 * Returns false for leading "//", "/\" or "\", for control characters, and for a colon before
	 * the first '/', '?' or '#'.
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

	/**
	 * The error page is built from the category and source as received, and reopens
	 * AddCodeDesc.jsp in edit mode.
	 */
	protected String getErrorReturnPage(HttpServletRequest request)
	{
		String selectedText = request.getParameter("category");
		String source = request.getParameter("source");
		return "AddCodeDesc.jsp?edit=1&type="+urlEncode(selectedText)+"&source="+urlEncode(source);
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
			 // A redraw forwards before the progress page and before any save, and the form data
			 // stays in the session.
			 if (request.getParameter("updatepage") != null
					&& request.getParameter("updatepage").length()>0)
			 {
				getServletContext().getRequestDispatcher("/AddCodeDesc.jsp").forward(request, response);
				return;
			 }

			// If the request was forwarded to the progress page, this call stops; the save runs
			// only on a call where this returns false.
			if (BaseServlet.forwardToProgressPage(getServletContext(),
                                                      request, response,
                                                      "EditCodeDescServlet"))
                            return;

			CodeDescFormData data;
			data = (CodeDescFormData)
			    userSession.getUpdatedFormData("cdfdata",
                                                           request);

			userSession.performOneRequest("set-code-desc-data",
						      data.getCodeDescData());

		}

	        // The list redirect uses the selectedCategory field, not the category field that the
	        // error page uses.
	        String selectedText = request.getParameter("selectedCategory");

		// The form data is removed after both a save and a cancel.
		userSession.removeFormData("cdfdata", request);

		if ((null == source) || source.equals("null"))
		{
			response.sendRedirect(response.encodeRedirectURL("CodeDescs.jsp" + "?type="+urlEncode(selectedText)) );
		}
		else
		{
			response.sendRedirect(response.encodeRedirectURL
					(source + "&source=" + jspUrlEncode(source)) );
		}
	}
}
