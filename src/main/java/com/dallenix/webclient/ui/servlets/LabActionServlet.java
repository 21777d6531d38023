package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.webclient.ui.table.ViewHTMLOutputter;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.AccountPK;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.LabData;
import com.dallenix.zcil.elements.LabPK;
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
 * Handles the actions on an account's lab table: export, add, edit and delete. Delete needs the
 * password re-entered.
 */
public class LabActionServlet extends BaseActionServlet
{

  private static final String ADD_LAB_PAGE = "AddLab.jsp";
  private static final String EDIT_LAB_PAGE = "EditLab.jsp";

  /**
   * Remove the specified set of labs from the specified account.
   * 
   * @param userSession the UserSession describing the ZCIL session to use.
   * @param account the Account to remove the labs from.
   * @param labs the labs to remove.
   * @exception ZCILException
   * @exception BadZCILSyntaxException
   */
  private void deleteLabs(UserSession userSession, String account, String[] labs) 
                                                                        throws ZCILException, BadZCILSyntaxException
  {
    // All removals go in one batch, with ids made unique by index, e.g. "remove-workspace-0",
    // "remove-workspace-1". An empty array submits an empty batch.
    Requests requests = userSession.createRequests();

    for (int i = 0; i < labs.length; i++)
    {
      String lab = labs[i];
      requests.addRequest("remove-workspace-" + i, "remove-workspace", new LabPK(account, lab));
    }

    UserSession.submitRequests(requests, true);
  }


  /**
   * Export the list of labs as a CSV file.
   * 
   * @param request the HTTPServletRequest to service.
   * @param response the HTTPServletResponse to return to the client.
   * @param account the Account to export labs from.
   * @exception IOException if there's any I/O error with the servlet API.
   * @exception WebclientException
   * @exception ZCILException
   * @exception BadZCILSyntaxException
   */
  private void export(HttpServletRequest request, HttpServletResponse response, String account) 
                                                                throws ZCILException, BadZCILSyntaxException, 
                                                                                                        WebclientException, IOException
  {
    // Exports through the same view setup as the lab table, filtered to one account. For account
    // "dev" the filter is "{6001=1::dev;}" and the file is "Workspaces-dev.csv". For an empty or
    // null account the filter is "{}".
    String viewName = "Labs";
    int what = 4;
    long child = 6;
    String rowKey = new StringBuffer("Workspaces-").append(account).toString();
    String predicate = ""; 
    if ((account != null) && (account.length() > 0))
    {
      predicate = new StringBuffer("6001=1::").append(account).append(";").toString();
    }
    String filter = new StringBuffer("{").append(predicate).append("}").toString();

    UserSession userSession = getUserSession(request.getSession());

    ViewFormData formData = DataTableUtil.initViewPage(userSession, request, viewName, what, child, "", 
                                                                                                                "", filter, -1, "");
    ViewHTMLOutputter viewOutputter = new ViewHTMLOutputter(formData, request, null, true);

    // Sending octet-stream with a file name makes the response a CSV download rather than a page.
    response.setContentType("application/octet-stream");
    response.setHeader("Content-Disposition", "filename=" + rowKey + ".csv");

    // Now send the comma-separated values.
    OutputStream outputStream = new BufferedOutputStream(response.getOutputStream());

    viewOutputter.outputCSV(outputStream);

    // Flushing before closing pushes the buffered bytes into the response.
    outputStream.flush();
    outputStream.close();
  }


  /**
   * Get the set of all lab names for the specified account.
   * 
   * @param userSession the UserSession describing the ZCIL session to use.
   * @param account account to look up the labs for.
   * @return the names of all labs in the account.
   * @exception ZCILException
   * @exception BadZCILSyntaxException
   */
  private String[] getAllLabNames(UserSession userSession, String account) 
                                                                        throws ZCILException, BadZCILSyntaxException
  {
    // Names come back in the order the server lists them. An account with no labs gives an empty
    // array.
    ZCILVector labs = (ZCILVector)userSession.performOneRequest("get-accounts-workspaces-data", 
                                                                new AccountPK(account));
    String[] result = new String[labs.size()];

    for (int i = 0; i < labs.size(); i++)
    {
      result[i] = ((LabData)labs.elementAt(i)).getPK().getLabName();
    }

    return result;
  }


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
    String account = getParameter(request, "account");

    // Without an account there is no lab list to return to, so the fallback is the main body page.
    if (account != null)
    {
      return "Labs.jsp" + "?account=" + urlEncode(account);
    } 
    else
    {
      return "body.jsp";
    }
  }


  /**
   * Return the URL of the user verification page.
   */
  protected String getVerifyURL()
  {
    return "/VerifyLabAction.jsp";
  }


  /**
   * Based on the specified parameters from the client, handle the requested ZCIL action.
   * 
   * @param request the HTTPServletRequest to service.
   * @param response the HTTPServletResponse to return to the client.
   * @param zcilAction the ZCIL action to perform.
   * @param ids the IDs of the table rows to act on.
   * @exception ServletException
   * @exception IOException if there's any I/O error with the servlet API.
   * @exception WebclientException
   * @exception ZCILException
   * @exception BadZCILSyntaxException
   */
  protected void handleAction(HttpServletRequest request, HttpServletResponse response, String zcilAction, String[] ids)
      throws ServletException, IOException, ZCILException, BadZCILSyntaxException, WebclientException
  {
    // Account is required for every action, including ones that do not use it.
    String account = getRequiredParameter(request, "account");
    String redirect = null;

    if (zcilAction.equals("export"))
    {
      // Export writes the response body itself, so no redirect may follow.
      export(request, response, account);

      return;

    } 
    else if (zcilAction.equals("edit"))
    {
      // Edit uses only the first selected id. Both edit and add go to AddLab.jsp, and only edit
      // passes a lab.
      String lab = ids[0];
      redirect = "AddLab.jsp" + "?account=" + urlEncode(account) + "&lab=" + urlEncode(lab) + "&init=1";

    } 
    else if (zcilAction.equals("add"))
    {
      redirect = "AddLab.jsp" + "?account=" + urlEncode(account) + "&init=1";

    } 
    else if (zcilAction.equals("delete"))
    {
      UserSession userSession = getUserSession(request.getSession());
      // A first id of "*" means every lab in the account. The list is fetched fresh and replaces
      // ids entirely.
      if (ids[0].equals("*"))
      {
        ids = getAllLabNames(userSession, account);
      }
      deleteLabs(userSession, account, ids);
      redirect = "Labs.jsp" + "?account=" + urlEncode(account);

    } 
    else
    {
      throw new WebclientException(WebclientException.INTERNAL_ERROR, "Unrecognized user action: " + zcilAction);
    }

    response.sendRedirect(response.encodeRedirectURL(redirect));
  }


  /**
   * Get the selection requirement code for the specified action.
   * 
   * @param zcilAction the ZCIL action to perform.
   * @return the code describing how many items must be selected for the specified action.
   * @exception WebclientException if the specified action is not recognized.
   */
  protected int itemsNeeded(String zcilAction) throws WebclientException
  {
    // Each action maps to the selection code the base class checks against the chosen rows. An
    // unknown action is an error, not a default.
    if (zcilAction.equals("add"))
    {
      return NEEDS_ZERO_ITEMS;
    }
    else if (zcilAction.equals("export"))
    {
      return NEEDS_ZERO_ITEMS;
    }
    else if (zcilAction.equals("add-system"))
    {
      return NEEDS_ZERO_ITEMS;
    }
    else
    {
      if (zcilAction.equals("delete"))
      {
        return NEEDS_ONE_OR_MORE_ITEMS;
      }
      else
      {
        if (zcilAction.equals("edit"))
        {
          return NEEDS_ONE_ITEM;
        }
        else
        {
          throw new WebclientException(WebclientException.INTERNAL_ERROR,
                                       "Unrecognized user action: " + zcilAction);
        }
      }
    }
  }


  /**
   * Whether the specified ZCIL action applies only if the user reissues
   * the password.
   */
  protected boolean needsVerification(String zcilAction) throws WebclientException
  {
    // Only delete asks the user to re-enter the password.
    return zcilAction.equals("delete");
  }


}
