/*
 * Carries out the actions a user picks on the image list of an account and lab. itemsNeeded,
 * needsVerification and getVerifyURL state what each action needs: how many selected images it
 * takes, and for delete a confirmation page first. handleAction then either writes a file straight
 * into the response (a CSV listing for export, a package for exportimage) or does the work and
 * redirects onward. Each redirect passes account, lab and source so later pages can lead back to
 * the same listing.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.webclient.ui.table.ViewHTMLOutputter;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.client.DownloadClient;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.ImageData;
import com.dallenix.zcil.elements.ImagePK;
import com.dallenix.zcil.elements.LabPK;
import com.dallenix.zcil.elements.PackagePK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * ImageActionServlet extends BaseActionServlet to handle any image actions.
 */

public class ImageActionServlet
	extends BaseActionServlet
{
	private static final String EDIT_IMAGE_PAGE = "EditImage.jsp";
	private static final String IMPORT_IMAGE_PAGE = "ImportImage.jsp";
	private static final String IMPORT_IMAGE_PAGE1 = "ImportImage_Page1.jsp";
	private static final String REPLICATE_IMAGE_PAGE = "ReplicateConfig.jsp";


	/**
	 * Maps each action name to the number of selected images it requires. handleAction reads
	 * itemIds[0] for edit, exportimage, delete and replicate, so those must not get zero. Any name
	 * not listed here throws, so a new action has to be added both here and in handleAction.
	 */
	protected int itemsNeeded(
		String action)
			throws WebclientException
	{
		if(action.equals("import"))
		{
			return(NEEDS_ZERO_ITEMS);
		}
		else if(action.equals("export"))
		{
			return(NEEDS_ZERO_ITEMS);
		}		
		else if(action.equals("edit") ||
			action.equals("exportimage"))
		{
			return(NEEDS_ONE_ITEM);
		}
		else if(action.equals("delete"))
		{
			return(NEEDS_ONE_OR_MORE_ITEMS);
		}
		else if(action.equals("replicate"))
		{
			return(NEEDS_ONE_ITEM);
		}
		else
		{
			throw new WebclientException(WebclientException.INTERNAL_ERROR,
				"Unrecognized image action: " + action);
		}
	}


	/**
	 * Only delete asks for confirmation first, through the page from getVerifyURL; every other
	 * action runs directly.
	 */
	protected boolean needsVerification(
		String action)
		throws WebclientException
	{
		return(action.equals("delete"));
	}


	protected String getVerifyURL()
	{
		return("/VerifyImageAction.jsp");
	}


	protected String getErrorReturnPage(
		HttpServletRequest request)
	{
		String account = BaseServlet.getParameter(request,"account");
		String lab = BaseServlet.getParameter(request,"lab");
		String source = BaseServlet.getParameter(request,"source");

		String errorPage = null;

		// A source value wins over account and lab; the literal text "null" counts as absent, just
		// like a missing parameter.
		if(source != null && !(source.equals("null")))
		{
			errorPage = source + "&source=" + BaseServlet.jspUrlEncode(source);
		}
		else if (account == null || lab == null)
		{
			errorPage = "body.jsp";
		}
		else
		{
			// With no source, account "acme" and lab "dev" give Images.jsp?account=acme&lab=dev,
			// the listing the action started from.
			errorPage = "Images.jsp" + "?" + 
				"account" + "=" +	BaseServlet.urlEncode(account) + "&" +				
				"lab" + "=" + BaseServlet.urlEncode(lab);
		}

		return(errorPage);
	}


	protected void handleAction(
		HttpServletRequest request,
		HttpServletResponse response,
		String action,
		String[] itemIds)
			throws ServletException, IOException, ZCILException,
				BadZCILSyntaxException, WebclientException
	{
		String account = BaseServlet.getParameter(request,"account");
		String lab = BaseServlet.getParameter(request,"lab");
		String source = BaseServlet.getParameter(request,"source");

		// Export streams the CSV itself and needs no selection, so it returns before any redirect
		// page is built.
		if(action.equals("export"))
		{
			export(request, response, account, lab, source);
			return;
		}

		String nextPage = null;

		if(action.equals("edit"))
		{
			nextPage = EDIT_IMAGE_PAGE + "?" +
				"account" + "=" + BaseServlet.urlEncode(account) + "&" +
				"lab" + "=" + BaseServlet.urlEncode(lab) + "&" +
				"image" + "=" + BaseServlet.urlEncode(itemIds[0]) + "&" +
				"source" + "=" + BaseServlet.urlEncode(source) + "&" +
				"init" + "=1"; 
		}
		else if(action.equals("import"))
		{
			nextPage = IMPORT_IMAGE_PAGE1 + "?" +
				"account" + "=" + BaseServlet.urlEncode(account) + "&" +
				"lab" + "=" + BaseServlet.urlEncode(lab) + "&" +
				"source" + "=" + BaseServlet.urlEncode(source) + "&" + 
                "init" + "=1";
		}
		else if(action.equals("exportimage"))
		{
			// The package is written into this response, so the redirect built below is normally
			// skipped by the isCommitted check.
			exportImage(BaseServlet.getUserSession(request.getSession()),
				account, lab, itemIds[0], response);
			
			nextPage = "Images.jsp" + "?" +
				"account" + "=" + BaseServlet.urlEncode(account) + "&" +
				"source" + "=" + BaseServlet.urlEncode(source) + "&" + 
				"lab" + "=" + BaseServlet.urlEncode(lab);
		}
		else if(action.equals("delete"))
		{
			// When the progress page has taken over the response nothing else may be written, so
			// the delete stops here.
			if(BaseServlet.forwardToProgressPage(
					getServletContext(), request, response, "ImageActionServlet"))
			{
				// response already handled
				return;
			}

			UserSession userSession = BaseServlet.getUserSession(
				request.getSession());

			// "*" selects every image in the lab
			if(itemIds[0].equals("*"))
			{
				// The expanded list comes from the server at this moment, so images added after
				// the page was shown are deleted too.
				itemIds = getAllImages(userSession,account,lab);
			}

			deleteImages(userSession,account,lab,itemIds);

			nextPage = "Images.jsp" + "?" +
				"account" + "=" + BaseServlet.urlEncode(account) + "&" +
				"source" + "=" + BaseServlet.urlEncode(source) + "&" +
				"lab" + "=" + BaseServlet.urlEncode(lab);
		}
		else if(action.equals("replicate"))
		{
			BaseServlet.getUserSession(
				request.getSession());

			nextPage = REPLICATE_IMAGE_PAGE + "?" +
				"account" + "=" + BaseServlet.urlEncode(account) + "&" +
				"lab" + "=" + BaseServlet.urlEncode(lab) + "&" + 
				"source" + "=" + BaseServlet.urlEncode(source) + "&" +
				"imageid" + "=" + itemIds[0];
		}
		else
		{
			throw new WebclientException(WebclientException.INTERNAL_ERROR,
				"Unrecognized image action: " + action);
		}

		// Once exportimage has written and closed the body the response is committed, and
		// sendRedirect would then throw IllegalStateException. The other actions reach here
		// uncommitted and are redirected.
		if(!response.isCommitted())
		{
			response.sendRedirect(response.encodeRedirectURL(nextPage));
		}
	}

	/**
	 * Streams a CSV of the image view as a download: DataTableUtil sets up the view form data for
	 * the chosen query and filter, and ViewHTMLOutputter writes it into the response.
	 */
	private void export(
		HttpServletRequest request,
		HttpServletResponse response,
		String account,
		String lab,
		String source)
			throws ZCILException, BadZCILSyntaxException, WebclientException,
				IOException
	{
		// check referring page then append the appropriate query.
		String queryName="Images";
		int exportFormID = 5;
		long imageNameIdx = 5L;
		String fileName = "Snapshots-" + account + "-" + lab;
		String filterQuery = "";

		// From the report page the whole ImageReport query is exported with no filter and a fixed
		// file name; otherwise the Images query is narrowed to the given account and lab.
		if(source != null && source.indexOf("ImageReport.jsp") != -1) 
		{
			queryName = "ImageReport";
			fileName = "AllSnapshots";
		} else { 		
			if(account != null && account.length() > 0) {
				filterQuery = "5001=1::" + account + ";";
			}
			if(lab != null && lab.length() > 0) {
				filterQuery += "5002=1::" + lab + ";";
			}
			// Example: account "acme" and lab "dev" give {5001=1::acme;5002=1::dev;} and the file
			// Snapshots-acme-dev.csv; with both empty the filter is just {}.
			filterQuery = "{" + filterQuery + "}";
		}
		UserSession userSession = BaseServlet.getUserSession(request.getSession());
		ViewFormData viewFormData = DataTableUtil.initViewPage(userSession,request,queryName,
		    exportFormID,imageNameIdx,"","",filterQuery,-1,"");

		ViewHTMLOutputter outputter = new ViewHTMLOutputter(viewFormData,request, 
		    null, true);
		response.setContentType("application/octet-stream");
		response.setHeader("Content-Disposition","filename=" + fileName + ".csv");

		OutputStream bufferedOutput = new BufferedOutputStream(response.getOutputStream());	
		outputter.outputCSV(bufferedOutput);

		bufferedOutput.flush();
		bufferedOutput.close();
	}


	/**
	 * Sends the package of one image as an .epk download; an image without a package is rejected
	 * before any header is set.
	 */
	private void exportImage(
		UserSession userSession,
		String account,
		String lab,
		String selectedImage,
		HttpServletResponse response)
			throws ZCILException, BadZCILSyntaxException, WebclientException, IOException
	{
		// The selected id must be a decimal number; anything else makes parseLong throw
		// NumberFormatException.
		long imageID = Long.parseLong(selectedImage);

		ImageData imageData = (ImageData) userSession.performOneRequest("get-config-data",
			new ImagePK(account, lab, imageID));

		PackagePK pkgpk = imageData.getPackagePK();

		if(pkgpk == null)
		{
			throw new WebclientException(WebclientException.IMAGE_HAS_NO_PACKAGE,
				imageData.getImageName());
		}
	
		String fileName = imageData.getImageName() + ".epk";
		response.setContentType("application/zip");	
		response.setHeader("Content-Disposition","filename=" + fileName);

		OutputStream bufferedOut = new BufferedOutputStream
			(response.getOutputStream());

		try
		{
			DownloadClient.downloadFile(userSession.getTicket(),pkgpk,bufferedOut);
		}
		finally
		{
			// Closing in finally releases the stream even when the download fails. A failure while
			// closing is swallowed so the download's own exception is the one that propagates.
			try { bufferedOut.close(); } catch (Exception e) {}
		}
	}				


	/**
	 * Get all the images for the given account and lab
	 */
	private String[] getAllImages(
		UserSession userSession,
		String account,
		String lab)
			throws ZCILException
	{
		ZCILVector imageVector = (ZCILVector)userSession.performOneRequest(
			"get-workspaces-configs-data", new LabPK(account,lab));

		String[] imagesAry = new String[imageVector.size()];

		for(int i=0; i<imageVector.size(); i++)
		{
			// Ids are turned back into decimal strings so the result has the same form as a user
			// selection and can go straight to deleteImages; an empty lab yields an empty array.
			imagesAry[i] = Long.toString(((ImageData)imageVector.elementAt(i)).
				getPK().getID());
		}

		return(imagesAry);
	}


	/**
	 * Delete the given images.
	 */
	private void deleteImages(
		UserSession userSession,
		String account,
		String lab,
		String[] images)
			throws ZCILException, BadZCILSyntaxException
	{
		Requests requests = userSession.createRequests();

		for(int i=0; i< images.length; i++)
		{
			long imageID = Long.parseLong(images[i]);

			// Each request gets a distinct name from its index, e.g. remove-config-0,
			// remove-config-1. A non-numeric id throws before anything is submitted.
			requests.addRequest("remove-config-" + i,
				"remove-config",
				new ImagePK(account,lab,imageID));
		}

		UserSession.submitRequests(requests,true);
	}

}
