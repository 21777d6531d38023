/*
 * First step of adding a code description. Unless cancel was pressed, it counts rows in the
 * code-description view whose name column equals the submitted name, and rejects duplicates. It
 * then sets up the "cdfdata" and "pfdata" form data from the request and forwards to the page that
 * completes the add.
 */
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

public class AddCodeDescInitServlet extends BaseServlet
{
   private static final String CANCEL = "cancel";

   private static final String CODEDESCNAME = "name";

   /**
    * View and column ids used by the duplicate-name query.
    */
   private static final int CODEDESC_VIEW_DESC = 3;
   private static final int CODEDESC_NAME_COLID = 3002;

   protected String getErrorReturnPage( HttpServletRequest request )
   {
      return ( "AddCodeDesc_Page1.jsp" );
   }

   protected void handleGetPost( HttpServletRequest request,
                                 HttpServletResponse response )
      throws ServletException, IOException, ZCILException,
             BadZCILSyntaxException, WebclientException
   {
      UserSession us = getUserSession( request.getSession() );
      // The name is read before the cancel check, so it is fetched even when the user cancels.
      String codeDescName = getRequiredParameter( request, CODEDESCNAME );

      if ( request.getParameter( CANCEL ) == null )
      {
         Map columns = new HashMap();
         columns.put( new Integer( CODEDESC_NAME_COLID ),
                      codeDescName );

         long numRows = FormDataUtils.
            numRowsForQuery( us, CODEDESC_VIEW_DESC, columns );
         // Any existing row with this name, i.e. a count of 1 or more, stops the add with a
         // duplicate-name error.
         if ( numRows > 0 )
            throw new WebclientException( WebclientException.DUPLICATE_CODEDESC_NAME );
      }

      // Initialize the form data
      us.getUpdatedFormData( "cdfdata", request );
      us.getUpdatedFormData( "pfdata", request );

      getServletContext().
         getRequestDispatcher("/CompleteAddCodeDesc.jsp").
         forward(request, response);
   }

}
