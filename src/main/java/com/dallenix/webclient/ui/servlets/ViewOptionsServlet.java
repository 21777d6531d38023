package com.dallenix.webclient.ui.servlets;

import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.HTTPRequestParser;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.ViewColumnLayoutData;
import com.dallenix.zcil.elements.ViewDescPK;
import com.dallenix.zcil.elements.ViewLayoutData;
import com.dallenix.zcil.elements.ViewLayoutPK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This class represents the options page that affects the state of a
 * particular view.
 */
public class ViewOptionsServlet extends BaseServlet {
  public static final String ACTION_LIST = "actionList";
  public static final String RETURN_PAGE = "returnPage";
  public static final String CANCEL = "cancel";

  // Parameters left out of the URL when returning to the view page
  public static final String [] FILTER_PARAMS = new String [] {
    ACTION_LIST,
    RETURN_PAGE,
    "submit",
    "done",
    "displaycols",
    "updatepage",
    "colcolumnid",
    "colsortorder",
    "colfiltertype",
    "colfiltervalue",
    "coldisplaytype",
    "coldisplay",
    "colascending",
    "fValueEnum",
    "sortColumn",
    "sortAscending",
    "vfdata",
    "layoutid",
    "viewid",
    "init",
    "windowsize",
    "removeallfilters",
    "neweditcol",
    "options"
  };

  /**
   * Returns the page to go back to if something goes wrong.
   */
  protected String getErrorReturnPage (HttpServletRequest request) {
    String returnPage = BaseServlet.getParameter (request, RETURN_PAGE);

    if (returnPage != null && !isLocalPage (returnPage)) {
      return "body.jsp";
    }

    return HTTPRequestParser.getUrlParameterString (request, returnPage, null, FILTER_PARAMS);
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

  protected void handleGetPost (HttpServletRequest request, HttpServletResponse response) 
    throws ServletException, IOException, ZCILException, BadZCILSyntaxException, 
           WebclientException {

    String action = BaseServlet.getRequiredParameter (request, ACTION_LIST);
    String requestedPage = BaseServlet.getRequiredParameter (request, RETURN_PAGE);
    if (!isLocalPage (requestedPage)) {
      throw new WebclientException (WebclientException.INTERNAL_ERROR, "Unrecognized return page");
    }
    String returnPage = HTTPRequestParser.getUrlParameterString (request, 
      requestedPage, null, FILTER_PARAMS);

    UserSession userSession = BaseServlet.getUserSession (request.getSession());
    boolean cancelled = request.getParameter(CANCEL) != null;

    if (!cancelled) {
      if (request.getParameter("updatepage") != null &&
          request.getParameter("updatepage").length() > 0) {
        // Forward so that the parameters in the request are preserved.
        request.getRequestDispatcher ("ViewOptions.jsp").forward (request, response);
        return;
      } else if (action.equals("show-view-options")) {
        request.getRequestDispatcher ("ViewOptions.jsp").forward (request, response);
        return;
      } else if (action.equals("remove-all-filters")) {
        ViewFormData data = (ViewFormData) userSession.getUpdatedFormData ("vfdata", request);
        data.setDefaultFilters();

        request.getRequestDispatcher ("ViewOptions.jsp").forward (request, response);
        return;
      } else if (action.equals("save-current-layout")) {
        ViewFormData data = (ViewFormData) userSession.getUpdatedFormData ("vfdata", request);
        userSession.performOneRequest ("set-view-layout-data", data.getSavableViewLayoutData());

        request.getRequestDispatcher ("ViewOptions.jsp").forward (request, response);
        return;
      } else if (action.equals("set-check-all")) {
        String url = returnPage;

        response.sendRedirect (response.encodeRedirectURL (url));
        return;
      } else if (action.equals("set-defaults")) {
        // Defaults just reset it back to the defaults, so remove the layout
        ViewFormData data = (ViewFormData) userSession.getUpdatedFormData ("vfdata", request);
        ViewLayoutData layout = data.getSavableViewLayoutData();

        userSession.performOneRequest ("remove-view-layout", layout.getPK());
      } else if (action.equals("set-view-options")) {
        // Let it be saved now
        ViewFormData data = (ViewFormData) userSession.getUpdatedFormData ("vfdata", request);
        userSession.performOneRequest ("set-view-layout-data", data.getSavableViewLayoutData());
      } else if (action.equals("set-sort-order") ||
                 action.equals("add-sort-order")) {
        String viewId = BaseServlet.getRequiredParameter (request, "viewid");
        String layoutId = BaseServlet.getRequiredParameter (request, 
                                                            "layoutid");
        String sortColumnId = BaseServlet.getRequiredParameter (request, "sortColumn");
        String sortAscending = BaseServlet.getRequiredParameter (request, 
                                                                 "sortAscending");

        // Just modify layout data and send back
        ViewLayoutData layout = (ViewLayoutData) userSession.performOneRequest ("get-view-layout-data", new ViewLayoutPK (
          userSession.getUserPK(), new ViewDescPK (Integer.parseInt(viewId)), 
          Long.parseLong(layoutId)));

        // Clean up current sort columns data
        ViewColumnLayoutData[] columns = layout.getColumns();
        int maxSortNum = 0;

        for (int i = 0; i < columns.length; i++) {
          if (action.equals("set-sort-order")) {
            columns[i].setSortOrder (0);
            columns[i].setSortAscending (false);
          } else if (columns[i].getSortOrder() > maxSortNum) {
            maxSortNum = columns[i].getSortOrder();
          }
        }

        // Add or modify the sort column data
        ViewColumnLayoutData column = layout.getColumn (Long.parseLong(sortColumnId));

        if (action.equals("set-sort-order")) {
          // Set the primary sort order
          column.setSortOrder (1);
          column.setSortAscending ("0".equals(sortAscending));
        } else {
          // Add a sort order column ONLY if it doesn't already exist as a sort column
          if (column.getSortOrder() == 0) {
            column.setSortOrder (maxSortNum + 1);
          }
          column.setSortAscending ("0".equals(sortAscending));
        }

        // Save off the changes
        userSession.performOneRequest ("set-view-layout-data", layout);

        // Don't clear out the session form data here
        response.sendRedirect (response.encodeRedirectURL(returnPage));
        return;
      }
    }

    // clear out the transient session data so it might get reloaded again.
    userSession.removeFormData("vfdata", request);

    // redirect back to the view page
    response.sendRedirect (response.encodeRedirectURL(returnPage));
  }
}
