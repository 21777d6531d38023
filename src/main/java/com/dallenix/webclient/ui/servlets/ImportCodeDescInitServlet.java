package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.FormDataUtils;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** Checks to see if the name for the code description is unique and proceeds to
 *  initialize the form on ImportCodeDesc.jsp.
 */

public class ImportCodeDescInitServlet
	extends BaseServlet
{
	private static final String CODEDESCNAME = "name";
	private static final String CANCEL = "cancel";
	private static final int CODEDESC_NAME_COLID = 3002;
	private static final int CODEDESC_VIEW_DESC = 3;


	protected String getErrorReturnPage(
		HttpServletRequest request)
	{
		return("ImportCodeDesc_Page1.jsp");
	}


	protected void handleGetPost(
		HttpServletRequest request,
		HttpServletResponse response)
			throws ServletException, IOException, ZCILException,
				BadZCILSyntaxException, WebclientException
	{
		UserSession userSession = BaseServlet.getUserSession(request.getSession());

		String codeDescName = BaseServlet.getRequiredParameter(request,CODEDESCNAME);

		if (request.getParameter(CANCEL) == null)
		{
			// Check if the codedesc name is already in use
			Map whereFilterMap = new HashMap();
			whereFilterMap.put(new Integer(CODEDESC_NAME_COLID), codeDescName);
			if (FormDataUtils.numRowsForQuery(userSession, CODEDESC_VIEW_DESC, whereFilterMap) > 0) {
				// There is a duplicate code description already, throw an exception
				throw new WebclientException(WebclientException.DUPLICATE_CODEDESC_NAME);
			}
		}
	   
		userSession.getUpdatedFormData("pfdata",request);

		getServletContext().getRequestDispatcher("/ImportCodeDesc.jsp").forward(
			request,response);
	}

}
