/*
 * Takes the multipart upload from the Create New Code Description page. Parameter parts locate the
 * two form data objects by key and feed other fields into them. The first file part creates a
 * package, attaches its key to the serialized code description data, and streams the file to the
 * upload client. If anything fails after the package exists, the package is removed and the error
 * is rethrown. On success the form data is discarded and the popup is closed with a completion
 * message and a return URL.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.util.conversion.Base64;
import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.CodeDescFormData;
import com.dallenix.webclient.ui.formdata.PackageFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.client.UploadClient;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.CodeDescData;
import com.dallenix.zcil.elements.PackagePK;
import com.dallenix.zcil.util.ZCILException;
import com.oreilly.servlet.multipart.FilePart;
import com.oreilly.servlet.multipart.MultipartParser;
import com.oreilly.servlet.multipart.ParamPart;
import com.oreilly.servlet.multipart.Part;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handles requests from the Create New Code Description page
 */
public class AddCodeDescServlet extends BaseServlet
{
   /**
    * No practical cap on the multipart request size.
    */
   private static final int MAX_MULTI_PART_SIZE = Integer.MAX_VALUE;
   /**
    * Subtracted from the request's content length to estimate the file's own byte count. For
    * example, a content length of 10871 gives 10000.
    */
   private static final int APPROX_MULTIPART_REQUEST_SIZE = 871;

  protected String getErrorReturnPage( HttpServletRequest request )
 {
    return("PopupWindowEnd.jsp?message=" + urlEncode("Error"));
 }

   protected void handleGetPost(HttpServletRequest request,
                                HttpServletResponse response)
      throws ServletException, IOException, ZCILException,
             BadZCILSyntaxException, WebclientException
   {
      UserSession us = getUserSession( request.getSession() );

      PackageFormData pfd = null;
      CodeDescFormData cdfd = null;
      String filepath = null;
      String transformData = "";
      String selectionCategory = "";

      PackagePK pkgpk = null;

      // Read code description data
      MultipartParser mp =
         new MultipartParser( request, MAX_MULTI_PART_SIZE, true, false );
      Part part;
      ByteArrayOutputStream baos = null;
      ObjectOutputStream oos = null;
      try
      {
         // Part order matters. "pfdata" and "cdfdata" must arrive before the other fields, because
         // fields are only passed to form data objects already found. They must also arrive before
         // the file part, which reads from both objects.
         while ( (part = mp.readNextPart()) != null )
         {
            if ( part.isParam() )
            {
               // it's a parameter part
               ParamPart param = (ParamPart) part;
               String name = param.getName();
               String value = param.getStringValue();

               // Handle Import page fields
               if ( name.equals( "pfdata" ) )
               {
                  pfd = (PackageFormData)us.getFormData( value );
                  continue;
               }
               if ( name.equals( "cdfdata" ) )
               {
                  cdfd = (CodeDescFormData)us.getFormData( value );
                  continue;
               }
               if ( name.equals( "selectionCategory" ) )
               {
                  selectionCategory = value;
                  continue;
               }
               if ( name.equals( "source" ) )
               {
                  transformData = value;
                  continue;
               }

               // A field that is not one of the four named ones is offered to both form data
               // objects, if they have been found.
               if ( cdfd != null )
                  cdfd.readOneParameter( name, value );

               if ( pfd != null )
                  pfd.readOneParameter( name, value );

            }
            else if ( part.isFile() )
            {
               // it's a file part
               FilePart file = (FilePart) part;
               filepath = file.getFilePath();

               // create package
               pkgpk = (PackagePK)us.
                  performOneRequest( "create-package", pfd.getPackageData() );

               long contentLength =
                  request.getContentLength() - APPROX_MULTIPART_REQUEST_SIZE;

               CodeDescData codeDescData = cdfd.getCodeDescData();
               codeDescData.setPackagePK( pkgpk );

               baos = new ByteArrayOutputStream();
               // The code description is Java-serialized and then Base64-encoded so it fits inside
               // the text parameter string.
               oos = new ObjectOutputStream( baos );
               oos.writeObject( codeDescData );
               String codeDescDataCDByteStr =
                  Base64.encode(
                     baos.toByteArray() );

               // Build update parameter string
               StringBuffer params = new StringBuffer();
               // Builds "Type=CodeDescPackage;Action={Add};CodeDescData={<base64>};".
               params.append("Type=CodeDescPackage;");
               params.append("Action={Add};");
               params.append("CodeDescData={" + codeDescDataCDByteStr + "};");

               // upload the file
               UploadClient.uploadFile( us.getTicket(),
                                        pkgpk,
                                        params.toString(),
                                        2,
                                        file.getInputStream(),
                                        -1,
                                        contentLength );
               // Only the first file part is handled. The loop stops here and any later parts are
               // not read.
               break;
            }
         }
      }
      catch ( Exception e )
      {
         e.printStackTrace();

         // delete package if error occured
         try
         {
            // `pkgpk` is set only after "create-package" succeeds, so removal is tried only when a
            // package exists. Errors from the removal are ignored so the original exception is the
            // one that surfaces.
            if ( pkgpk != null )
            {
               us.performOneRequest( "remove-package", pkgpk );
            }
         }
         catch ( Exception ignored )
         {
         }

         // `ZCILException` and `IOException` are rethrown as they are. Any other exception is
         // wrapped in a `ZCILException` with code 5 and the exception's text.
         if ( e instanceof ZCILException )
            throw (ZCILException)e;
         else if ( e instanceof IOException )
            throw (IOException)e;
         else
            throw new ZCILException( 5,
                                     e.toString());
      }
      finally
      {
         // The streams are null when no file part was reached. The resulting exceptions are
         // swallowed, like any failure to close.
         try { oos.close(); } catch ( Exception ignored ) {}
         try { baos.close(); } catch ( Exception ignored ) {}
      }

      ResourceBundle msgs = getBundle( "com.dallenix.webclient.ui.resources.snapshot",
                                       DallenixLocale.getLocale() );

      // clean up
      us.removeFormData( pfd );
      // Both form data objects are discarded only after a successful upload, because the catch
      // block rethrows before this point.
      us.removeFormData( cdfd );

      // The message is the quoted, bolded file path followed by the localized completion text. The
      // return URL's own query values are encoded inside it, and then the whole URL is encoded
      // again as the value of the "url" parameter.
      response.sendRedirect(
         response.encodeRedirectURL(
            "PopupWindowEnd.jsp" +
            "?message=" +
            urlEncode("<b>\"" + filepath + "\"</b>" ) +
            msgs.getString("import.TRNS_COMPLETED") +
            "&url=" +
            urlEncode("CodeDescs.jsp?type=" + urlEncode(selectionCategory) +
                      "&source=" +
                      jspUrlEncode(transformData) ) ) );
   }

}
