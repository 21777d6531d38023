/*
 * Handles the user-management actions add, edit, passwd, delete and export for one account.
 * itemsNeeded gives how many selected logins each action takes, and needsVerification marks delete
 * as the only action that goes through /VerifyUserAction.jsp. handleAction checks the session
 * user's rights through UserSession, then either streams a CSV export or redirects to the page for
 * the action. Deletes go to the backend as one batch of remove-user requests. getErrorReturnPage
 * reuses the source parameter only when isLocalPage accepts it.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.webclient.ui.table.ViewHTMLOutputter;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.AccountPK;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.UserData;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.BufferedOutputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handles the user actions: add, edit, change password, delete and export.
 */
public class UserActionServlet extends BaseActionServlet {
  private static final String ADD_USER_PAGE               = "AddUser.jsp";
  private static final String CHANGE_USER_PASSWORD_PAGE   = "ChangeUserPassword.jsp";
  private static final String CHANGE_SELF_PASSWORD_PAGE   = "ChangeSelfPassword.jsp";
    
  /**
   * Only deleting users needs verification.
   */
  protected boolean needsVerification(String action) throws WebclientException {
    if (action.equals("delete")) {
      return true;
    } else {
      return false;
    }
  }
  
  /**
   * The verify page for actions that need verification.
   */
  protected String getVerifyURL (){
    return "/VerifyUserAction.jsp";
  }

  /**
   * Performs the action and redirects to the page that goes with it.
   */
  protected void handleAction (HttpServletRequest request, HttpServletResponse response, 
      String action, String[] keys) 
    throws ServletException, IOException, ZCILException, BadZCILSyntaxException, 
           WebclientException {
    // source rides along in every redirect URL so the next page can lead back to where the user
    // started.
    String source = request.getParameter ("source");
    String accountName = getParameter(request, "account");
    String url;
    UserSession userSession = getUserSession (request.getSession());

    // export writes the response body itself, so it returns before the shared redirect at the end.
    if (action.equals("export")) {
      export (request, response, accountName, source);
      return;
    } else if (action.equals("add")) {
      // Adding needs the right to modify other users of the account, while edit and passwd only
      // need the right to modify that one user.
      if (!userSession.canModifyOtherUsers (accountName)) {
        throw new WebclientException (WebclientException.CANT_MODIFY_OTHER_USERS);
      }

      url = ADD_USER_PAGE + 
          "?account=" + urlEncode (accountName) +  "&source=" + urlEncode (source) + "&init=1";

    } else if (action.equals("edit")) {
      // keys[0] holds the chosen login; itemsNeeded declares exactly one item for edit and passwd.
      String login = keys[0];
      UserPK pk = new UserPK (accountName, login);

      if (!userSession.canModifyUser(pk)) {
        throw new WebclientException (WebclientException.CANT_MODIFY_OTHER_USERS);
      }
      
      url = ADD_USER_PAGE + "?account=" + urlEncode(accountName) + 
        "&login=" + urlEncode(login) + "&source=" + urlEncode(source) + "&init=1";
       
    } else if (action.equals("passwd")) {
      String login = keys[0];
      UserPK pk = new UserPK (accountName, login);

      if (!userSession.canModifyUser(pk)) {
        throw new WebclientException (WebclientException.CANT_MODIFY_OTHER_USERS);
      }

      // Comparing the session's own key with the target key picks the self-service password page
      // over the one for changing another user's password.
      if (!userSession.getUserPK().equals(pk)) {
        url = CHANGE_USER_PASSWORD_PAGE + "?account=" + urlEncode(accountName) + 
           "&source=" + urlEncode(source) + "&login=" + urlEncode(login);        
      } else {
        url = CHANGE_SELF_PASSWORD_PAGE + "?account=" + urlEncode(accountName) + 
           "&source=" + urlEncode(source) + "&login=" + urlEncode(login);
      }

    } else if (action.equals("delete")) {
      if (!userSession.canModifyOtherUsers (accountName)) {
        throw new WebclientException (WebclientException.CANT_MODIFY_OTHER_USERS);
      }

      // '*' stands for all logins of the account
      if ((keys[0].equals("*"))) {
        // After this, the checks below run against every login the backend lists for the account
        // rather than the '*' marker.
        keys = getAllUserLogins(userSession, accountName);
      }
      
      // All logins are checked before any removal request is built, so one forbidden login stops
      // the whole delete and nothing is removed.
      for (int i = 0; i < keys.length; i++) {
        UserPK pk = new UserPK (accountName, keys[i]);
        if (userSession.getUserPK().equals(pk)) {
          // You can't remove yourself
          throw new WebclientException (WebclientException.CANT_DELETE_OWN_USER);
        }
        if (keys[i].equals("Administrator") && accountName.equals("Administration")) {
          throw new WebclientException (WebclientException.CANT_DELETE_ADMINISTRATOR);
        }
      }
      
      deleteUsers (userSession, accountName, keys);
      
      url = "Users.jsp?account=" + urlEncode(accountName) + "&source=" + urlEncode(source);

    } else {
      throw new WebclientException (WebclientException.INTERNAL_ERROR, 
        "Unrecognized user action: " + action);
    }
    
    response.sendRedirect (response.encodeRedirectURL(url));
  }

  /**
   * Returns the page to go back to if something goes wrong.
   */
  protected String getErrorReturnPage (HttpServletRequest request) {
    String accountName = BaseServlet.getParameter (request, "account");
    String source = BaseServlet.getParameter (request, "source");

    // The literal text "null" is rejected as well as a missing value; without a usable source the
    // account's user list is used, or body.jsp when no account is given.
    if (source != null && !source.equals("null") && isLocalPage (source)) {
      return source + "&source=" + urlEncode(source);
    } else if (accountName != null) {
      return "Users.jsp?account=" + BaseServlet.urlEncode(accountName);  
    } else {
      return "body.jsp";
    }    
  }

  /**
   * Returns true if the page is a path within this application rather than
   * a URL with a scheme or a host of its own.
   */
  private static boolean isLocalPage (String page) {
    String p = page.trim();
    if (p.startsWith("//") || p.startsWith("\\") || p.startsWith("/\\")) {
      return false;
    }
    int colon = p.indexOf(':');
    if (colon == -1) {
      return true;
    }
    for (int i = 0; i < colon; i++) {
      char c = p.charAt(i);
      if (c == '/' || c == '?' || c == '#') {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Returns the number of parameters needed for an action. Throws a
   * WebclientException for an unknown action.
   */
  protected int itemsNeeded (String action) throws WebclientException {
    // Unknown actions throw here as well as in handleAction.
    if (action.equals("add")) {
      return NEEDS_ZERO_ITEMS;
    } else if (action.equals("export")) {
      return NEEDS_ZERO_ITEMS;
    } else if (action.equals("delete")) {
      return NEEDS_ONE_OR_MORE_ITEMS;
    } else if (action.equals("edit") || action.equals("passwd")) {
      return NEEDS_ONE_ITEM;
    } else {
      throw new WebclientException (WebclientException.INTERNAL_ERROR, 
        "Unrecognized user action: " + action);
    }
  }
  
  private String[] getAllUserLogins (UserSession userSession, String accountName) throws ZCILException {
    // Each element of the returned vector is cast to UserData and its login copied in the vector's
    // order; an account with no users gives an empty array.
    ZCILVector vec = (ZCILVector) userSession.performOneRequest
       ("get-accounts-users-data", 
        new AccountPK(accountName));
       
    String[] keys = new String[vec.size()];
    for (int i = 0; i < vec.size(); i++) {
      UserData item = (UserData) vec.elementAt(i);
      keys[i] = item.getPK().getLogin();
    }
    return keys;
  }
  
  private void deleteUsers (UserSession userSession, String accountName, String[] keys) 
       throws ZCILException, BadZCILSyntaxException {
    
    // Ids run "remove-user-0", "remove-user-1" and so on, so no two requests in the batch share an
    // id, and all removals go out in one submission.
    Requests requests = userSession.createRequests();
    
    for (int i = 0; i < keys.length; i++) {
      requests.addRequest ("remove-user-" + i, "remove-user", new UserPK (accountName, keys[i]));
    }
      
    UserSession.submitRequests (requests, true);
  }
  
  /**
   * Writes the users view as a CSV download.
   */
  private void export (HttpServletRequest request, HttpServletResponse response, 
                       String accountName, String source) 
    throws ZCILException, BadZCILSyntaxException, WebclientException, IOException {
    
    // The defaults export the per-account Users view with view id 6 and layout id 12.
    String screenName = "Users";
    int viewId = 6;
    long layoutId = 12L;
    String fileName = "Users-" + accountName;
    String initFilter = "";
    
    // Coming from UserReport.jsp switches to view 4, an unfiltered filter of "" and the file
    // AllUsers.csv. Otherwise, for account "Sales" the filter becomes "{12001=1::Sales;}" and the
    // file Users-Sales.csv, while an empty account gives just "{}".
    if (source != null && source.indexOf("UserReport.jsp") != -1) {
      fileName = "AllUsers";
      screenName = "UserReport";
      viewId = 4;
    } else {
      if (accountName != null && accountName.length() > 0) {
        initFilter = "12001=1::" + accountName + ";";
      }
      initFilter = "{" + initFilter + "}";
    }
      
    UserSession userSession = getUserSession (request.getSession());
    ViewFormData data = DataTableUtil.initViewPage (userSession, request, screenName, viewId, 
                        layoutId, "", "", initFilter, -1, "");
     
    ViewHTMLOutputter viewHTML = new ViewHTMLOutputter (data, request, null, true);

    // The generic binary type together with the filename header makes the browser save the CSV as
    // a file instead of showing it.
    response.setContentType("application/octet-stream");
    response.setHeader("Content-Disposition", "filename=" + fileName + ".csv");

    BufferedOutputStream buffout = new BufferedOutputStream (response.getOutputStream()); 
    
    viewHTML.outputCSV (buffout);
    // Flushing pushes out any CSV bytes still held in the buffer before the stream is closed.
    buffout.flush();
    buffout.close();

    return;
  }
}
