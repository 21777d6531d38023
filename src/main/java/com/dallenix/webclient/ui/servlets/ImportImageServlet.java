/*
 * Imports an uploaded image file into a lab from a multipart form. handleGetPost reads the parts
 * in order. It keeps the known fields and passes the rest to the session's package form data. At
 * the first file part it creates a package on the server and streams the file into it through
 * UploadClient. If a step fails after the package exists, the package is removed and the error is
 * rethrown. getErrorReturnPage parses the multipart body again to rebuild the import page URL.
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
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Services requests for importing images to a lab.
 * 
 */
public class ImportImageServlet extends BaseServlet
{
  /**
   * Size limit handed to the parser; Integer.MAX_VALUE puts no practical cap on the request here.
   */
  private static final int MAX_MULTI_PART_SIZE = Integer.MAX_VALUE;
  // Estimated bytes of multipart overhead (boundaries, separators and part headers)
  // around the uploaded file.
  private static final int APPROX_MULTIPART_REQUEST_SIZE = 871;

  /**
   * Get the url of the error return page.
   * <p>
   * In the event of an error, the user will be automatically
   * returned to this page.  The implementation of this method
   * should be able to construct an error return page from
   * the HTTP request that was being serviced when the error occurred.
   * 
   * @param request the HTTPServletRequest that originally triggered the error.
   * @return URL of the error return webpage.
   */
  protected String getErrorReturnPage(HttpServletRequest request)
  {
    // Plain request parameters are only fallbacks; multipart fields with the same names overwrite
    // them below.
    String account = getParameter(request, "account");
    String lab = getParameter(request, "lab");
    String source = getParameter(request, "source");

    try
    {
      MultipartParser parser = new MultipartParser(request, MAX_MULTI_PART_SIZE, true, false);
      Part part = null;
      while ((part = parser.readNextPart()) != null)
      {
        if (part.isParam())
        {
          ParamPart paramPart = (ParamPart)part;
          String name = part.getName();
          String value = paramPart.getStringValue();

          if (value != null)
          {
            // For now, hard code the string encodings.
            try
            {
              // The parser's string is reinterpreted: its characters are turned back into
              // ISO-8859-1 bytes and decoded as UTF-8 to recover non-ASCII text. If either
              // encoding is unsupported, the value stays as parsed.
              value = new String(value.getBytes("ISO8859_1"), "UTF8");
            }
            catch (UnsupportedEncodingException use) {}
          }

          if (name.equals("account"))
          {
            account = value;
          }
          else if (name.equals("source"))
          {
            source = value;
          }
          else if (name.equals("lab"))
          {
            lab = value;
          }
        }
      }
    }
    catch (Exception e) {}

    // Any parse failure is swallowed, so whatever was gathered before it is used. Without an
    // account or a lab, only a generic error popup can be shown.
    if ((account == null) || (lab == null))
    {
      return "PopupWindowEnd.jsp?message=" + urlEncode("Error");
    }

    return "ImportImage.jsp" + "?account=" + urlEncode(account) + "&lab=" + urlEncode(lab)  
                + "&source=" + urlEncode(source);
  }


  /**
   * Read the multipart request, create the image package and upload the file into it.
   * 
   * @param request the HTTPServletRequest to service.
   * @param response the HTTPServletResponse to return to the client.
   * @exception ServletException
   * @exception IOException
   * @exception ZCILException
   * @exception BadZCILSyntaxException
   * @exception WebclientException
   */
  protected void handleGetPost(HttpServletRequest request, HttpServletResponse response) 
        throws ServletException, IOException, ZCILException, BadZCILSyntaxException,
                WebclientException
  {
    UserSession userSession = getUserSession(request.getSession());

    String account = null;
    String source = null;
    String lab = null;
    String imageName = null;
    String imageComment = null;
    String imageScope = null;

    PackageFormData formData = null;
    PackagePK packagePK = null;
    String filePath = null;

    MultipartParser parser = new MultipartParser(request, MAX_MULTI_PART_SIZE, true, false);
    Part part = null;

    try
    {
      // The loop ends at the first file part because of the break after the upload, so any parts
      // after it are never read.
      while ((part = parser.readNextPart()) != null)
      {
        if (part.isParam())
        {
          ParamPart paramPart = (ParamPart)part;
          String name = part.getName();
          String value = paramPart.getStringValue();

          if (value != null)
          {
            // For now, hard code the string encodings.
            try
            {
              value = new String(value.getBytes("ISO8859_1"), "UTF8");
            }
            catch (UnsupportedEncodingException use) {}
          }

          if (name.equals("pfdata"))
          {
            // The field value is the key of a form data object already stored in the user session.
            formData = (PackageFormData)userSession.getFormData(value);
          }
          else if (name.equals("source"))
          {
            source = value;
          }
          else if (name.equals("account"))
          {
            account = value;
          }
          else if (name.equals("lab"))
          {
            lab = value;
          }
          else if (name.equals("imagename"))
          {
            imageName = value;
          }
          else if (name.equals("imagecomment"))
          {
            imageComment = value;
          }
          else if (name.equals("imagescope"))
          {
            imageScope = value;
          }
          else if (formData != null)
          {
            // Unrecognised fields reach the form data only once pfdata has been seen; fields sent
            // before it are dropped.
            formData.readOneParameter(name, value);
          }

        }
        else if (part.isFile())
        {
          FilePart filePart = (FilePart)part;
          filePath = filePart.getFilePath();

          InputStream inputStream = filePart.getInputStream();

          // The package must exist before the upload so the file has a target. Setting packagePK
          // here lets the catch block remove the package if the upload fails.
          packagePK = (PackagePK)userSession.performOneRequest("create-package",
                                                                                      formData.getPackageData());

          // Values are embedded as Key={value} without escaping; a missing field becomes the text
          // "null".
          String headers = "Type=ImagePackage;";
          headers = headers + "Account={" + account + "};";
          headers = headers + "Lab={" + lab + "};";
          headers = headers + "ImageName={" + imageName + "};";
          headers = headers + "ImageComment={" + imageComment + "};";
          headers = headers + "ImageScope={" + imageScope + "};";

          // The file length is estimated from the whole request. For example, a request of 100871
          // bytes gives 100000.
          long contentLength = request.getContentLength() - APPROX_MULTIPART_REQUEST_SIZE;

          long ticket = userSession.getTicket();
          UploadClient.uploadFile(ticket, packagePK, headers, 2, inputStream, -1, contentLength);

          break;
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
      try
      {
        // Cleanup errors are ignored so the original exception is the one that propagates.
        if (packagePK != null)
        {
          userSession.performOneRequest("remove-package", packagePK);
        }
      }
      catch (Exception ignore) {}

      if (e instanceof ZCILException)
      {
        throw (ZCILException)e;
      }
      if (e instanceof IOException)
      {
        throw (IOException)e;
      }
      // Every failure that is neither a ZCILException nor an IOException, including
      // BadZCILSyntaxException and WebclientException, is wrapped as a ZCILException with code 5.
      throw new ZCILException(5, e.toString());
    }

    ResourceBundle messagesBundle = getBundle("com.dallenix.webclient.ui.resources.snapshot", DallenixLocale.getLocale());

    // The form data is removed from the session only on this success path; after a failure it
    // stays there.
    userSession.removeFormData(formData);
    // The message is the bolded, quoted file path followed by localized completion text. The inner
    // query values are encoded first, then the whole Images.jsp URL is encoded again as the url
    // parameter.
    response.sendRedirect(response.encodeRedirectURL("PopupWindowEnd.jsp" + "?message=" +
                                                      urlEncode("<b>\"" + filePath + "\"</b>") +
                                                      messagesBundle.getString("import.TRNS_COMPLETED") +
                                                      "&url=" + urlEncode("Images.jsp" + "?account=" + urlEncode(account) + "&lab=" + urlEncode(lab)
                                                                                + "&source=" + urlEncode(source))));
  }


}
