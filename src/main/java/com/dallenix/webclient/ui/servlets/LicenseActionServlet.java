package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.webclient.ui.table.ViewHTMLOutputter;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.LicenseData;
import com.dallenix.zcil.elements.LicensePK;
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
 * Handles the actions on the license table: export, add, edit and delete. Delete needs the
 * password re-entered.
 */
public class LicenseActionServlet extends BaseActionServlet
{

  private static final String ADD_LICENSE_PAGE = "AddLicense.jsp";
  private static final String EDIT_LICENSE_PAGE = "EditLicense.jsp";


  /**
   * Remove the specified set of licenses.
   * 
   * @param userSession the UserSession describing the ZCIL session to use.
   * @param licenses the licenses to remove.
   * @exception ZCILException
   * @exception BadZCILSyntaxException
   */
  private void deleteLicenses(UserSession userSession, String[] licenses)
                                                                  throws ZCILException, BadZCILSyntaxException
  {
    // All removals go in one batch, with ids made unique by index, e.g. "remove-license-0". An
    // empty array submits an empty batch.
    Requests requests = userSession.createRequests();

    for (int i = 0; i < licenses.length; i++)
    {
      String license = licenses[i];
      requests.addRequest("remove-license-" + i, "remove-license", new LicensePK(license));
    }

    UserSession.submitRequests(requests, true);
  }


  /**
   * Export the list of licenses as a CSV file.
   * 
   * @param request the HTTPServletRequest to service.
   * @param response the HTTPServletResponse to return to the client.
   * @exception IOException if there's any I/O error with the servlet API.
   * @exception WebclientException
   * @exception ZCILException
   * @exception BadZCILSyntaxException
   */
  private void export(HttpServletRequest request, HttpServletResponse response)
    throws ZCILException, BadZCILSyntaxException, WebclientException, IOException
  {
    // Licenses are not tied to an account, so the export uses no filter and a fixed file name,
    // "Licenses.csv".
    String viewName = "Licenses";
    int what = 2;
    long child = 7;
    String rowKey = "Licenses";
    String filter = "";

    UserSession userSession = getUserSession(request.getSession());

    ViewFormData formData = DataTableUtil.initViewPage(userSession, request, viewName, what, child, "", "", filter, -1, "");
    ViewHTMLOutputter viewOutputter = new ViewHTMLOutputter(formData, request, null, true);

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
   * Get the set of all license names.
   * 
   * @param userSession the UserSession describing the ZCIL session to use.
   * @return the names of all licenses.
   * @exception ZCILException
   */
  private String[] getAllLicenses(UserSession userSession)
                                                         throws ZCILException
  {
    // An empty license list gives an empty array.
    ZCILVector licenses = (ZCILVector)userSession.performOneRequest("get-all-licenses-data");
    String[] result = new String[licenses.size()];

    for (int i = 0; i < licenses.size(); i++)
    {
      result[i] = ((LicenseData)licenses.elementAt(i)).getPK().getName();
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
    // The license list needs no parameters, so the error page is fixed.
    return "Licenses.jsp";
  }


  /**
   * Return the URL of the user verification page.
   */
  protected String getVerifyURL()
  {
    return "/VerifyLicenseAction.jsp";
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
    String redirect = null;

    if (zcilAction.equals("export"))
    {
      // Export writes the response body itself, so no redirect may follow.
      export(request, response);

      return;

    } 
    else if (zcilAction.equals("edit"))
    {
      // Edit uses only the first selected id, passed as the "name" parameter.
      String license = ids[0];
      redirect = "EditLicense.jsp?name=" + urlEncode(license);

    } 
    else if (zcilAction.equals("add"))
    {
      redirect = "AddLicense.jsp";

    } 
    else if (zcilAction.equals("delete"))
    {
      UserSession userSession = getUserSession(request.getSession());
      // A first id of "*" means every license. The list is fetched fresh and replaces ids
      // entirely.
      if (ids[0].equals("*"))
      {
        ids = getAllLicenses(userSession);
      }
      deleteLicenses(userSession, ids);

      redirect = "Licenses.jsp";

    } 
    else
    {
      throw new WebclientException(WebclientException.INTERNAL_ERROR,
                                   "Unrecognized license action: " + zcilAction);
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
    // unknown action is an error.
    if (zcilAction.equals("add"))
    {
      return NEEDS_ZERO_ITEMS;
    } else if (zcilAction.equals("export"))
    {
      return NEEDS_ZERO_ITEMS;
    }
    else if (zcilAction.equals("edit"))
    {
      return NEEDS_ONE_ITEM;
    } 
    else if (zcilAction.equals("delete"))
    {
      return NEEDS_ONE_OR_MORE_ITEMS;
    } 
    else
    {
      throw new WebclientException(WebclientException.INTERNAL_ERROR,
                                   "Unrecognized license action: " + zcilAction);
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
