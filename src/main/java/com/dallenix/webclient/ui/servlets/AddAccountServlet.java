/*
 * Reads the Create New Account form and, unless cancel was pressed, sends one "create-account"
 * request built from the account name, status, plan and storage size. Whether the user cancelled
 * or not, it then redirects to the accounts list.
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

/**
 * Handles requests from the Create New Account page
 */
public class AddAccountServlet extends BaseServlet
{

   private static final String ACCOUNT = "account";
   private static final String STATUS  = "status";
   private static final String PLAN    = "plan";
   private static final String STORAGE_SIZE = "storageSize";
   private static final String CANCEL = "cancel";

   /**
    * 2^30 bytes, used to turn the form's gigabyte count into bytes.
    */
   private static final  long GIGABYTE = 1073741824L;

  protected String getErrorReturnPage(HttpServletRequest request)
 {
    return("AddAccount.jsp");
 }

   protected void handleGetPost(HttpServletRequest request,
                                HttpServletResponse response)
      throws ServletException, IOException, ZCILException,
             BadZCILSyntaxException, WebclientException
   {
      // When the cancel parameter is present, nothing is created and only the redirect runs.
      if (request.getParameter(CANCEL) == null)
      {
         UserSession s = getUserSession(request.getSession());

         String account = getRequiredParameter(request, ACCOUNT);
         int    status  = (int)getRequiredNumParameter(request, STATUS);
         int    plan    = (int)getRequiredNumParameter(request, PLAN);
         long   storageSize = getOptionalNumParameter(request, STORAGE_SIZE);

         // A result of -1 from the optional parameter is treated as "no storage given" and becomes
         // 0.
         if( storageSize == -1L )
             storageSize = 0;

         // Both operands are `long`, so large sizes do not overflow `int`. For example, 5 gives 5
         // × 1073741824 = 5368709120 bytes.
         long   storageBytes = storageSize * GIGABYTE;


         AccountPK accountPK = new AccountPK(account);
         // The plan value fills two constructor arguments, and the last argument is 0.
         AccountData accountData = new AccountData(accountPK, status, plan,
                                                   plan, storageBytes, 0L);

         s.performOneRequest("create-account", accountData);
      }

      response.sendRedirect(response.encodeRedirectURL("Accounts.jsp"));
   }

}
