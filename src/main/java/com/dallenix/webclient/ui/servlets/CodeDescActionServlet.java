/*
 * Handles the actions of a code-desc list page. handleAction takes the action name and the
 * selected item ids, with the item counts given by itemsNeeded. Export and download write a file
 * straight into the response and return. Delete removes the items in one batch of requests. The
 * other actions redirect to a follow-up JSP. When the first item is "*", the selection is replaced
 * by the ids of every code desc. Each redirect ends with the category and source values from the
 * request.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.webclient.ui.table.ViewHTMLOutputter;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.client.DownloadClient;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.CodeDescData;
import com.dallenix.zcil.elements.CodeDescPK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class CodeDescActionServlet extends BaseActionServlet
{
	private static final String ADD_CODE_DESC_PAGE  = "AddCodeDesc.jsp";
	private static final String ADD_CODE_DESC_PAGE1  = "AddCodeDesc_Page1.jsp";
	private static final String EDIT_CODE_DESC_PAGE = "EditCodeDesc.jsp";
	private static final String IMPORT_CODE_DESC_PAGE  = "ImportCodeDesc.jsp";
	private static final String IMPORT_CODE_DESC_PAGE1  = "ImportCodeDesc_Page1.jsp";
	private static final String ASSIGN_ACCOUNT_CODE_DESC_PAGE = "AssignAccountCodeDesc.jsp";
	private static final String REPLICATE_CODE_DESC_PAGE  = "ReplicateCodeDesc.jsp";

	/**
	 * Each item must parse as a long, or Long.parseLong throws before any request is submitted.
	 * The requests get ids "remove-code-desc-0", "remove-code-desc-1" and so on, and all of them
	 * are sent together in one submitRequests call.
	 */
	private void deleteCodeDesc(UserSession userSession, String[] items)
		throws	ZCILException, BadZCILSyntaxException
	{
		long codeId;
		String reqId;

		Requests requests = userSession.createRequests();

		for(int x= 0; x < items.length; x++)
		{
			codeId = Long.parseLong(items[x]);
			
			reqId = "remove-code-desc-" + x;
			requests.addRequest(reqId,
					    "remove-code-desc",
					    new CodeDescPK(codeId));
		}  // end for

		UserSession.submitRequests(requests, true);

	} // end deleteCodeDesc method

	/**
	 * Looks up the code desc first, to get its name for the download file name and the package key
	 * that DownloadClient streams from.
	 */
	private void downloadCodeDesc(UserSession userSession, String item,
				      HttpServletResponse response)
	    throws ZCILException, IOException, BadZCILSyntaxException
	{
		long codeId = Long.parseLong(item);

		CodeDescData data;

		data = (CodeDescData)
		       userSession.performOneRequest("get-code-desc-data",
						     new CodeDescPK(codeId));

		// The name is used unchanged, so a code desc named "Tools" is offered as "Tools.epk".
		response.setContentType("application/zip");
		response.setHeader("Content-Disposition",
				   "filename=" + data.getName() + ".epk");

		OutputStream out = new BufferedOutputStream(response.getOutputStream());

		try
		{
			DownloadClient.downloadFile(userSession.getTicket(),
						    data.getPackagePK(), out);
		} finally {
			// The stream is closed even if the download throws, and any error from close itself is
			// ignored so it cannot hide the first exception.
			try { out.close(); } catch (Exception ex) {}
		}
	}

    /**
     * Generate a .csv file of the code-desc view for the selected category.
     */
    private void export(HttpServletRequest request,
                        HttpServletResponse response,
                        String selectedText,
                        String source)
        throws ZCILException, BadZCILSyntaxException, WebclientException, IOException
    {
	// Works out the view page, the file name and a default filter string, then builds the view and
	// writes it out as CSV.
	String tabPagePrefix = "CodeDescs";

	int viewType = 3;
	long viewIndex = 3L;
	String defaultProps = "";

	String filename = "Software";
	String viewPage = tabPagePrefix + selectedText;

	// When the request came from a page whose URL contains SoftwareReport.jsp, the whole report
	// view is exported as AllSoftware.csv, and the category is not used.
	if ((null != source) &&
	    (-1 != source.indexOf("SoftwareReport.jsp")))
	{
		viewPage = "SoftwareReport";
		filename = "AllSoftware";
	}
	else
	{
		// Any category other than the four named ones becomes "Others". viewPage was already built
		// from the category as received, so only the file name and the filter see the change.
		if ((!"Applications".equals(selectedText)) &&
		    (!"Scripts".equals(selectedText)) &&
		    (!"Utilities".equals(selectedText)) &&
		    (!"Patches".equals(selectedText)))
		{
			selectedText = "Others";
		}

		filename = "Software-" + selectedText;

		if ("Others".equals(selectedText))
		{
			String column = "3005";
			int type = 5;
			// For "Others" the filter string becomes
			// "{3005=5::Applications;3005=5::Scripts;3005=5::Patches;3005=5::Utilities;}". For a
			// named category such as Scripts it becomes "{3005=1::Scripts;}".
			defaultProps = "{" + column + "=" + type + "::" + "Applications" + ";";
			defaultProps += column + "=" + type + "::" + "Scripts" + ";";
			defaultProps += column + "=" + type + "::" + "Patches" + ";";
			defaultProps += column + "=" + type + "::" + "Utilities" + ";}";
		}
		else
			defaultProps = "{3005=1::" + selectedText + ";}";
	}

	UserSession userSession = BaseServlet.getUserSession(request.getSession());

	String defaultGroupProps = null;
	ViewFormData viewFormData = DataTableUtil.initViewPage(userSession, request,
                                viewPage, viewType, viewIndex, "",
                                "", defaultProps, -1, "");

	// The view data built just above is the only source of rows for the CSV.
	ViewHTMLOutputter outputter = new ViewHTMLOutputter(viewFormData, request, null, true);
	response.setContentType("application/octet-stream");
	response.setHeader("Content-Disposition", "filename=" + filename + ".csv");
	OutputStream out = new BufferedOutputStream(response.getOutputStream());
	outputter.outputCSV(out);
	out.flush();
	out.close();
    }

	/**
	 * Returns the ids as strings, so they can take the same path as ids picked on the page;
	 * deleteCodeDesc parses them back to longs.
	 */
	private String[] getAllCodeDescs(UserSession userSession)
		throws ZCILException
	{
		ZCILVector list = (ZCILVector)
				  userSession.performOneRequest("get-all-code-desc-data");
		String[] items = new String[list.size()];
		for(int x=0; x < list.size(); x++)
		{
			CodeDescData data = (CodeDescData) list.elementAt(x);
			items[x] = Long.toString(data.getPK().getCodeId());
		}

		return items;
	}

	protected String getErrorReturnPage(HttpServletRequest request)
	{
		return "CodeDescs.jsp";
	}

	protected String getVerifyURL()
	{
		return "/VerifyCodeDescAction.jsp";
	}

	/**
	 * Any action not listed here throws, so handleAction's own final else is reached only if the
	 * two lists differ.
	 */
	protected int itemsNeeded(String action) throws WebclientException
	{
		if (action.equals("add") ||
		    action.equals("import") ||
		    action.equals("export"))
		{
			return NEEDS_ZERO_ITEMS;
		}
		else if (action.equals("edit") ||
			 action.equals("download") ||
			 action.equals("replicate"))
		{
			return NEEDS_ONE_ITEM;
		}
		else if (action.equals("delete") ||
			 action.equals("assign-account"))
		{
			return NEEDS_ONE_OR_MORE_ITEMS;
		}
		else
			throw new WebclientException(
                            WebclientException.INTERNAL_ERROR,
                            "Unrecognized code-desc action: " + action);
	}

	/**
	 * Of all the actions, only delete asks for verification.
	 */
	protected boolean needsVerification(String action) throws WebclientException
	{
		return action.equals("delete");
	}

	protected void handleAction(HttpServletRequest request,
				    HttpServletResponse response,
				    String action,
				    String[] items)
	    throws ServletException, IOException, ZCILException, BadZCILSyntaxException,
		   WebclientException
	{
		UserSession userSession = BaseServlet.getUserSession(request.getSession());

		String newURL = null;
        String selectedText = request.getParameter("category");
        String source = request.getParameter("source");

        // Export and download write into the response themselves and return, so they skip the
        // redirect at the end.
        if (action.equals("export"))
        {
            export(request, response, selectedText, source);
            return;
        }
        else if (action.equals("add"))
		{
			// Each redirect URL built below already carries a query string, so the source is later
			// added with "&".
			newURL = ADD_CODE_DESC_PAGE1 + "?init=1&create=1&category="+BaseServlet.urlEncode(selectedText);
		}
		else if (action.equals("edit"))
		{
			newURL = ADD_CODE_DESC_PAGE1 + "?codeid=" +
			BaseServlet.urlEncode(items[0]) + "&init=1&category="+BaseServlet.urlEncode(selectedText);
		}
		else if (action.equals("import"))
		{
			newURL = IMPORT_CODE_DESC_PAGE1 + "?init=1&category="+BaseServlet.urlEncode(selectedText);
		}
		else if (action.equals("download"))
		{
			downloadCodeDesc(userSession, items[0], response);
			return; // exit and don't forward
		}
		else if (action.equals("delete"))
		{
			// If this call reports that the request was forwarded to the progress page, nothing
			// more is done here; the deletion runs only on a call where it returns false.
			if (BaseServlet.forwardToProgressPage(getServletContext(),
							      request, response,
                                                             "CodeDescActionServlet"))
			    return;
                                               
			// "*" as the first item stands for every code desc, and replaces the whole selection.
			if (items[0].equals("*"))
				items = getAllCodeDescs(userSession);

			deleteCodeDesc(userSession, items);

			newURL = "CodeDescs.jsp" + "?type="+BaseServlet.urlEncode(selectedText);
		}
		else if (action.equals("assign-account"))
		{
			if (items[0].equals("*"))
				items = getAllCodeDescs(userSession);

			// With ids 4 and 7 this builds "AssignAccountCodeDesc.jsp?codeid=4&codeid=7", and then
			// the category is added.
			StringBuffer buf = new StringBuffer();
			buf.append(ASSIGN_ACCOUNT_CODE_DESC_PAGE);
			for(int x=0; x < items.length; x++)
			{
				if (x == 0)
					buf.append("?codeid=");
				else
					buf.append("&codeid=");

				buf.append(BaseServlet.urlEncode(items[x]));
			}
			newURL = buf.toString()+"&category="+BaseServlet.urlEncode(selectedText);
		}
		else if (action.equals("replicate"))
		{
			newURL = REPLICATE_CODE_DESC_PAGE + "?category=" + BaseServlet.urlEncode(selectedText)
			  + "&codeid=" + BaseServlet.urlEncode(items[0]);
		}
		else
			throw new WebclientException(
                            WebclientException.INTERNAL_ERROR,
                            "Unrecognized code-desc action: " + action);

		// The source is encoded with jspUrlEncode here, while the other values use urlEncode.
		response.sendRedirect
			(response.encodeRedirectURL(newURL +"&source="+
                                                     BaseServlet.jspUrlEncode(source)));
	}
}
