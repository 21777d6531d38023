/*
 * Receives a multipart form that imports a code description package and uploads its file. Parts
 * are read in order: pfdata picks a PackageFormData from the session, name, description and
 * category are kept, and other fields update that form data, so all of these must precede the file
 * part. The file part creates a package and uploads the stream under it. On failure the created
 * package is removed and the error rethrown; on success the popup is closed with a message.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.PackageFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.client.UploadClient;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.PackagePK;
import com.dallenix.zcil.util.ZCILException;
import com.oreilly.servlet.multipart.FilePart;
import com.oreilly.servlet.multipart.MultipartParser;
import com.oreilly.servlet.multipart.ParamPart;
import com.oreilly.servlet.multipart.Part;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ImportCodeDescServlet
	extends BaseServlet
{
	/**
	 * Integer.MAX_VALUE leaves the parser effectively without a size limit.
	 */
	private static final int MAX_MULTI_PART_SIZE = Integer.MAX_VALUE;
	/**
	 * Approximate bytes of multipart framing and form fields, subtracted from the content length
	 * to estimate the file's size: a 10,871-byte request gives 10,000.
	 */
	private static final int APPROX_MULTIPART_REQUEST_SIZE = 871;


	protected String getErrorReturnPage(
		HttpServletRequest request)
	{
		return("PopupWindowEnd.jsp" + "?" + 
			"message" + "=" + BaseServlet.urlEncode(
				"Error"));
	}
	

	protected void handleGetPost(
		HttpServletRequest request,
		HttpServletResponse response)
			throws ServletException, IOException, ZCILException,
				BadZCILSyntaxException, WebclientException
	{
		UserSession userSession = BaseServlet.getUserSession(request.getSession());
		PackageFormData formData = null;
		String codeDescName = null;
		String description = null;
		String filename = null;
		String category = null;

		MultipartParser mp = new MultipartParser(request, MAX_MULTI_PART_SIZE,true,false);
		Part part;
		PackagePK pkPK = null;

		try
		{
			// Read the given multipart request and also update the form data as
			// the various fields get read.
			while ((part = mp.readNextPart()) != null)
			{
				if (part.isParam())
				{
					// It's a parameter part
					ParamPart paramPart = (ParamPart) part;
					String name = part.getName();
					String utf8Value = paramPart.getStringValue();
					if (utf8Value != null)
					{
						// The parameter bytes arrive as Latin-1; reinterpret them as UTF-8
						try
						{
							utf8Value = new String(utf8Value.getBytes("ISO8859_1"), "UTF8");
						}
						catch (UnsupportedEncodingException e) {}
					}
					if (name.equals("pfdata"))
					{
						// The value is the name of the form data member, which the
						// following parameters of the multipart request update.
						formData = (PackageFormData)
							userSession.getFormData(utf8Value);
					}
					else if (name.equals("name"))
					{
						codeDescName = utf8Value; 
					}
					else if (name.equals("description"))
					{
						description = utf8Value; 
					}
					else if (name.equals("category"))
					{
						category = utf8Value; 
					}
					else
					{
						if (formData != null)
						{
							// Only update the data member if we have a member. A
							// parameter should always follow the object name. If
							// not, we'll just ignore the data.
							formData.readOneParameter(name,utf8Value);
						}
					}
				}
				else if (part.isFile())
				{
					// It's a file part
					FilePart filePart = (FilePart) part;
					filename = filePart.getFilePath();
					// The package is created only on reaching the file part, from the form data
					// picked earlier; pkPK is kept so the catch block can delete it. Without a
					// preceding pfdata part formData is null, and the resulting exception is
					// wrapped as a ZCILException below.
					pkPK = (PackagePK) userSession.performOneRequest(
						"create-package",
						formData.getPackageData());

					long fileSize = request.getContentLength() - APPROX_MULTIPART_REQUEST_SIZE;
						// Each value is placed inside braces, e.g. a name of Alpha gives
						// CodeDescName={Alpha};.
						String argString =			
							"Type=CodeDescPackage;" +
							"Action={Import};" +
							"OwningAccountName={*any*};" +
							"OwningWorkspaceName={*any*};" + 
							"CodeDescName={" + 
								codeDescName + "};" +
							"CodeDescDescription={" + 
								description + "};" +						
							"CodeDescCategory={" + 
								category + "};";

					UploadClient.uploadFile(userSession.getTicket(),pkPK,argString,
						2,
						filePart.getInputStream(),-1L,fileSize);
				}

			} // while
		}
		catch(Exception e)
		{
			e.printStackTrace();

			// Cleanup and throw the original exceptions.
			try
			{
				// delete the created package
				if(pkPK != null)
				{
					// Removal errors are ignored so the original exception is the one rethrown.
					userSession.performOneRequest("remove-package",pkPK);
				}
			}
			catch (Exception e2) {}

			// ZCILException and IOException keep their type; anything else is wrapped in a
			// ZCILException carrying its text.
			if(e instanceof ZCILException)
			{
				throw (ZCILException)e;
			}
			else if(e instanceof IOException)
			{
				throw (IOException)e;
			}
			else
			{
				throw new ZCILException(5,e.toString());
			}
		}

		// Form data is released only on success; after a failure it stays in the session.
		userSession.removeFormData(formData);

		ResourceBundle msgBundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.snapshot",
			DallenixLocale.getLocale());	

		// The message is the file name in bold quotes plus the localized completion text. The url
		// sends the popup's opener to the list for the category, and that list's source parameter
		// is the same list URL.
		response.sendRedirect(response.encodeRedirectURL("PopupWindowEnd.jsp" + "?" + 
			"message" + "=" + BaseServlet.urlEncode("<b>\"" +
			filename + "\"</b>") + msgBundle.getString("import.TRNS_COMPLETED") + "&" +
			"url" + "=" + BaseServlet.urlEncode("CodeDescs.jsp" + "?" + 
				"type" + "=" + BaseServlet.urlEncode(category) + "&" + "source" + "=" + BaseServlet.jspUrlEncode(
					"CodeDescs.jsp" + "?" + "type" + 
					"=" + BaseServlet.urlEncode(category)))));
	}

}
