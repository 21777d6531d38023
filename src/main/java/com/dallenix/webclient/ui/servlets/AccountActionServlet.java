/*
 * Handles the actions picked on the accounts list page. `handleAction` is the entry point.
 * "export" writes a CSV of account names and statuses straight to the response. "add" and "edit"
 * redirect to the form pages. "delete" checks the selected names and then removes them in one
 * batched request. `itemsNeeded`, `needsVerification` and `getVerifyURL` report, for each action
 * string, how many selected items it takes, whether it needs verification, and which page verifies
 * it.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.table.DataTable;
import com.dallenix.webclient.ui.table.DataTableColumn;
import com.dallenix.webclient.ui.table.DataTableOptions;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.AccountData;
import com.dallenix.zcil.elements.AccountPK;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.Request;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handles the actions on accounts
 */
public class AccountActionServlet extends BaseActionServlet
{

   /**
    * Form pages that "add" and "edit" redirect to. `handleAction` appends the query string to
    * each.
    */
   private static final  String ADD_ACCOUNT_PAGE = "AddAccount.jsp";
   private static final  String EDIT_ACCOUNT_PAGE = "EditAccount.jsp";

   /**
    * Delete the specified accounts.
    */
   private void deleteAccounts(UserSession us, String[] acctNames) throws ZCILException,
                                                                          BadZCILSyntaxException
   {
      // All removals go into one `Requests` batch, so the whole deletion is sent in a single
      // submit.
      Requests reqs = us.createRequests();

      // Each request id is "remove-account-" plus its index, so the ids in the batch differ. For
      // names {"a","b"} the ids are remove-account-0 and remove-account-1.
      for (int i = 0; i < acctNames.length; i++)
         reqs.addRequest("remove-account-" + i, "remove-account",
                         new AccountPK(acctNames[i]));

      us.submitRequests(reqs, true);
   }

   /**
    * Export the Account Information in CSV Format.
    */
   private void export(HttpServletRequest request, HttpServletResponse response)
      throws ZCILException, BadZCILSyntaxException, WebclientException, IOException
   {
      // The table name also becomes the download file name, giving "Accounts.csv".
      String tableName = "Accounts";
      int numOfColumns = 4;

      ResourceBundle msgs = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.account",
                                                  DallenixLocale.getLocale());
      UserSession s = getUserSession(request.getSession());
      // 2^30, the number of bytes in a gigabyte, used to turn the byte count from
      // `getSharedStorageSize` into gigabytes.
      final int BytesInAGiga = 1073741824;
      // Column indexes into each row of `tableData`. They follow the order of `columnHeaders`.
      final int CheckBoxID = 0, AccountName = 1, Status = 2;
      DataTableColumn [] columnHeaders = new DataTableColumn[]
            {
              new DataTableColumn ("CheckBoxID",                  DataTableColumn.TYPE_STRING),
              new DataTableColumn (msgs.getString("account.ACCOUNT_NAME"),   DataTableColumn.TYPE_STRING),
              new DataTableColumn (msgs.getString("account.STATUS"),         DataTableColumn.TYPE_STRING)
            };
      DataTableOptions options = DataTableUtil.getTableOptions(request, columnHeaders,
                                                  tableName,  numOfColumns);
      // The session ticket is used to build requests unless the debug flag swaps in the debug
      // account and password below.
      long ticket = BaseServlet.getTicket(request.getSession());
      UserPK userPK = BaseServlet.getUserPK(request.getSession());


      // In debug mode the table options supply the account and user id, and the debug password
      // replaces the ticket when requests are created.
      if (options.debugFlag)
         userPK = new UserPK (options.debugAccount, options.debugUserId);

      // Capability bits: 0x2 manage accounts, 0x4 view all accounts, 0x10 process data
      long userCapabilities = BaseServlet.getUserCapabilities(request.getSession ());
      boolean manageAccounts = ((userCapabilities & 2L) != 0);
      boolean viewAccounts   = ((userCapabilities & 4L) != 0);
      boolean processData    = ((userCapabilities & 0x10L) != 0);

      boolean canManageAccounts = (manageAccounts || processData);
      boolean canViewAllAccounts = viewAccounts;

      Vector statusData = null;
      Requests reqs = null;

      if (options.debugFlag)
         reqs = BaseServlet.createRequests(userPK, options.debugPassword);
      else
         reqs = BaseServlet.createRequests(ticket);

      // Users with the view-all bit (4) get every account. Other users get only their own
      // account's data, wrapped in a one-element vector so the loop below handles both cases the
      // same way.
      if (canViewAllAccounts)
      {
         Request req = new Request ("get-all-accounts-data", "get-all-accounts-data");
         reqs.addRequest (req);

         statusData = (ZCILVector) BaseServlet.submitRequests (reqs, true)
            .getResponse("get-all-accounts-data").getResult();
      }
      else
      {
         Request req = new Request ("get-account-data", "get-account-data");
         req.addArg (userPK.getAccountPK());
         reqs.addRequest (req);

         AccountData temp = (AccountData) BaseServlet.submitRequests (reqs, true)
            .getResponse("get-account-data").getResult();

         statusData = new ZCILVector("account-data-set");
         statusData.addElement(temp);
      }

      Enumeration statArr = statusData.elements();
      String status = new String();
      AccountData accountData = null;
      int i=0;

      // One row per account and one column per header.
      options.tableData  = new String[statusData.size()][columnHeaders.length];
      while (statArr.hasMoreElements ()) {

         accountData = (AccountData)statArr.nextElement();

         String account = accountData.getPK().getAccountName ();
         int  accStatus = accountData.getStatus();
         long totalStorageForAccount = accountData.getSharedStorageSize()/(BytesInAGiga);

         // Maps the numeric status to a localized label: 1 closed, 2 inactive, 3 active. Any other
         // code gets the unknown-status text with the code appended, e.g. 7 gives "<unknown
         // text>-7".
         switch (accStatus)
         {
         case 1 :
            status= msgs.getString("account.ACCOUNT_CLOSED");
            break;

         case 2 :
            status= msgs.getString("account.ACCOUNT_INACTIVE");
            break;

         case 3 :
            status= msgs.getString("account.ACCOUNT_ACTIVE");
            break;

         default :
            status= msgs.getString("account.ACCOUNT_UNKNOWN_STATUS") + "-" + accStatus;
            break;
         }

         // The account name fills both the checkbox column and the name column.
         options.tableData [i][CheckBoxID] = account;
         options.tableData [i][AccountName]= account;
         options.tableData [i][Status]     = status;
         i++;
      } // WHILE All Accounts
      // Dump the Data Table Search Structure in the request attribute.
      request.setAttribute ("tableOptions", options);
      OutputStream os = null;
      String fileName = tableName;
      // Built only after `tableData` is filled, because the table takes its rows from `options`.
      DataTable table = new DataTable (options,request);

      // Output the contents
      response.setContentType ("application/octet-stream");
      response.setHeader ("Content-Disposition", "filename=" + fileName + ".csv");

      // The CSV is written through a buffer, and `flush` runs before `close` so the buffered bytes
      // reach the response.
      os = new BufferedOutputStream (response.getOutputStream ());
      table.printCSVTable (os);
      os.flush ();
      os.close ();
  }

  /**
    * Return all account names.
    */
   private String[] getAllAccounts(UserSession us) throws ZCILException,
                                                          BadZCILSyntaxException
   {
      // Sends one "get-all-accounts-data" request and copies each account's name into an array, in
      // the order returned. An empty result gives an empty array.
      Vector accts = (ZCILVector)us.performOneRequest("get-all-accounts-data");
      String[] acctNames = new String[accts.size()];

      for (int i=0; i < accts.size(); i++)
         acctNames[i] = ((AccountData)accts.elementAt(i)).getPK().getAccountName();

      return (acctNames);
   }

   /**
    * On error the user returns to the accounts list.
    */
   protected String getErrorReturnPage(HttpServletRequest request)
   {
      return("Accounts.jsp");
   }

   protected String getVerifyURL()
   {
      return("/VerifyAccountAction.jsp");
   }

   /**
    * "export" returns right after writing, because it has already filled the response body and
    * must not redirect. Every other action ends in a redirect, or throws an exception when the
    * action is unknown.
    */
   protected void handleAction(HttpServletRequest request,
                               HttpServletResponse response,
                               String actionStr,
                               String[] items)
      throws ServletException, IOException, ZCILException,
             BadZCILSyntaxException, WebclientException
   {
      String forwardTo;

      if (actionStr.equals("export"))
      {
         export (request, response);
         return;
      }

      if (actionStr.equals("add"))
      {
         forwardTo = ADD_ACCOUNT_PAGE + "?init=1";
      }
      else if (actionStr.equals("edit"))
      {
         // Edit uses only the first selected item, URL-encoded into the query string.
         // `itemsNeeded` declares one item for edit.
         forwardTo = EDIT_ACCOUNT_PAGE +
            "?account=" + BaseServlet.urlEncode(items[0]) + "&init=1";
      }
      else if (actionStr.equals("delete"))
      {
         UserSession us = BaseServlet.getUserSession(request.getSession());

         // A single "*" item stands for every account, so the list is replaced by all account
         // names before the checks run.
         if (items[0].equals("*"))
            items = getAllAccounts(us);

         String myAcctName = us.getUserPK().getAccountName();

         // The whole list is checked before anything is removed. If the user's own account or
         // "Administration" appears anywhere, the exception is thrown and no account is deleted.
         for (int i=0; i < items.length; i++)
         {
            if (myAcctName.equals(items[i]))
            {
               throw new WebclientException(WebclientException.CANT_DELETE_OWN_ACCOUNT);
            }
            else if( items[i].equals("Administration"))
            {
					throw new WebclientException(WebclientException.CANT_DELETE_ADMINISTRATION_ACCOUNT);
				}
         }

         deleteAccounts(us, items);
         forwardTo = "Accounts.jsp";
      }
      else
         throw new WebclientException(WebclientException.INTERNAL_ERROR,
                                      "Unrecognized account action: " + actionStr);

      response.sendRedirect(response.encodeRedirectURL(forwardTo));
   }

   /**
    * Add and export take no items, edit takes exactly one, and delete takes one or more. Any other
    * action string throws an internal error.
    */
   protected int itemsNeeded(String actionStr) throws WebclientException
   {
      if (actionStr.equals("add"))
         return(NEEDS_ZERO_ITEMS);

		if (actionStr.equals("export"))
		   return(NEEDS_ZERO_ITEMS);

      if (actionStr.equals("edit"))
         return(NEEDS_ONE_ITEM);

      else if (actionStr.equals("delete"))
         return(NEEDS_ONE_OR_MORE_ITEMS);
      else
         throw new WebclientException(WebclientException.INTERNAL_ERROR,
                                      "Unrecognized account action: " + actionStr);
   }

   /**
    * Only "delete" needs verification. Every other action returns false.
    */
   protected boolean needsVerification(String actionStr) throws WebclientException
   {
      return(actionStr.equals("delete") ? true : false);
   }

}
