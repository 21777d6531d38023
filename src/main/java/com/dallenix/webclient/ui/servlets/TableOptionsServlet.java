/*
 * Handles table-option submissions named by actionList, then returns to the returnPage URL built
 * by HTTPRequestParser.getUrlParameterString with FILTER_PARAMS. show-table-options forwards to
 * TableOptions.jsp, and set-check-all only redirects. set-sort-order and set-table-options first
 * save a sort and column preference string for the user, then redirect. Any other actionList value
 * is not rejected and just redirects.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.util.string.KeyParser;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.table.DataTableOptions;
import com.dallenix.webclient.ui.util.HTTPRequestParser;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TableOptionsServlet extends BaseServlet {
    
    public static final String ACTION_LIST = "actionList";
    public static final String RETURN_PAGE = "returnPage";
    public static final String PREFS_ID = "prefsID";
    public static final String PREFS_VERSION = "prefsVersion";
    public static final String COLUMN_LIST = "columnList";
    public static final String SELECTED_COLUMNS = "selectedColumns";
    public static final String SORT_COLUMN = "sortColumn";
    public static final String SORT_DIRECTION = "sortDirection";

    public static final String SORT_KEY = "sort";
    public static final String COLUMNS_KEY = "columns";

    public static final String CANCEL = "cancel";

    /**
     * Passed with the return page to getUrlParameterString. It holds this form's own field names
     * plus submit.
     */
    public static final String[] FILTER_PARAMS = {
        RETURN_PAGE, PREFS_ID, PREFS_VERSION, COLUMN_LIST, 
        SELECTED_COLUMNS, SORT_COLUMN, SORT_DIRECTION, ACTION_LIST, "submit"
    };
    
    /**
     * Only a non-null page that fails isRelativeUrl becomes body.jsp; a null page is still passed
     * on to getUrlParameterString.
     */
    protected String getErrorReturnPage(HttpServletRequest request) {
        String page = getParameter(request, RETURN_PAGE);
        if (page != null && !isRelativeUrl(page))
            return "body.jsp";
        return HTTPRequestParser.getUrlParameterString(request, page, null, FILTER_PARAMS);
    }

    /**
     * Same rules as SubnetAssetActionServlet.isRelativeUrl. "Table.jsp?a=1" passes at the '?', and
     * "//host/x" fails at the start.
     */
    private static boolean isRelativeUrl(String url) {
        if (url == null)
            return false;
        String u = url.trim();
        if (u.startsWith("//") || u.startsWith("/\\") || u.startsWith("\\"))
            return false;
        for (int i = 0; i < u.length(); i++) {
            if (u.charAt(i) < 0x20)
                return false;
        }
        for (int i = 0; i < u.length(); i++) {
            char c = u.charAt(i);
            if (c == ':')
                return false;
            if (c == '/' || c == '?' || c == '#')
                return true;
        }
        return true;
    }

    protected void handleGetPost(HttpServletRequest request,
                                 HttpServletResponse response)
                throws ServletException, IOException,
                                ZCILException, BadZCILSyntaxException,  WebclientException {
        
        String actionList = getRequiredParameter(request, ACTION_LIST);
        String returnParam = getRequiredParameter(request, RETURN_PAGE);
        // Computed before dispatching, so every redirecting branch uses the same checked value,
        // falling back to body.jsp.
        String returnPage = isRelativeUrl(returnParam)
                ? HTTPRequestParser.getUrlParameterString(request, returnParam, null, FILTER_PARAMS)
                : "body.jsp";
        
        if (actionList.equals("show-table-options")) {
            // A forward keeps the same request, so TableOptions.jsp sees every submitted
            // parameter; no redirect follows.
            request.getRequestDispatcher("TableOptions.jsp").forward(request, response);
            return;
        }
            
        if (actionList.equals("set-check-all")) {
            response.sendRedirect(response.encodeRedirectURL(returnPage));    
            return;
        }

        if (actionList.equals("set-sort-order") || actionList.equals("set-table-options")) {
            UserSession user = getUserSession(request.getSession());
            
            String prefsID = getRequiredParameter(request, PREFS_ID);
            // Each value is read as a number and narrowed to int by cast.
            int prefsVersion = (int)getRequiredNumParameter(request, PREFS_VERSION);
            String columns = getRequiredParameter(request, SELECTED_COLUMNS);
            int sortIndex = (int)getRequiredNumParameter(request, SORT_COLUMN);
            int sortDirection = (int)getRequiredNumParameter(request, SORT_DIRECTION);

            // a negative sort index means descending order
            String prefsString = sortDirection == DataTableOptions.SORT_ASCENDING ? String.valueOf(sortIndex) : String.valueOf(-sortIndex);
            // Starting from an empty string, KeyParser.set adds the sort key and then the columns
            // key. The result is saved under prefsID with the submitted prefsVersion.
            prefsString = KeyParser.set("", SORT_KEY, prefsString);
            prefsString = KeyParser.set(prefsString, COLUMNS_KEY, columns);
            
            Requests reqs = user.createRequests();
            BaseServlet.addSetUserPrefsRequest(user.getUserPK(), reqs, prefsID, prefsVersion, prefsString);
            UserSession.submitRequests(reqs, true);
        }
        // Reached after saving the preferences, and also for any actionList value not matched
        // above.
        response.sendRedirect(response.encodeRedirectURL(returnPage));    
    }
}
