package com.dallenix.webclient.ui.table;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.util.string.KeyParser;
import com.dallenix.webclient.ui.formdata.FormDataUtils;
import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ViewLayoutPK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;

/**
 * Static utility methods for Dallenix data tables.
 */
public class DataTableUtil {
  // request / preference strings
  public static final String SORT_KEY = "sort";
  public static final String COLUMNS_KEY = "columns";
  /**
   * makeColumnList writes this in place of a hidden column's name, so the list still has one entry
   * per column position.
   */
  public static final String HIDDEN_COLUMN_NAME = "(hidden)";

  /**
   * Gets table options from the URL parameters
   * and the user data options of the session user
   * under the given key.
   */
  public static DataTableOptions getTableOptions(
    HttpServletRequest request,
    DataTableColumn[] columns,
    String prefsID,
    int prefsVersion
  ) throws IOException, ZCILException {
    // Same as the five-argument form, with no fallback prefs string.
    return getTableOptions(request, columns, prefsID, prefsVersion, null);
  }

  /**
   * Gets table options from the URL parameters
   * and the user data options of the session user
   * under the given key.
   */
  public static DataTableOptions getTableOptions(
    HttpServletRequest request,
    DataTableColumn[] columns,
    String prefsID,
    int prefsVersion,
    String defaultPrefs  // used when the user has no stored prefs
  ) throws IOException, ZCILException {
    // columns, prefsID and prefsVersion are copied as given; the other fields come from request
    // parameters and the stored user prefs.
    DataTableOptions defaultOptions = new DataTableOptions();
    defaultOptions.columns = columns;
    defaultOptions.prefsID = prefsID;
    defaultOptions.prefsVersion = prefsVersion;

    try {
      HttpSession session = request.getSession();
      long ticket = BaseServlet.getTicket(session);
      UserPK userPK = BaseServlet.getUserPK(session);

      // normal request parameters
      defaultOptions.debugFlag = (BaseServlet.getParameter(request, "debug") != null);
      defaultOptions.debugAccount = BaseServlet.getParameter(request, "account");
      defaultOptions.debugUserId = BaseServlet.getParameter(request, "userid");
      defaultOptions.debugPassword = BaseServlet.getParameter(request, "password");
      // checkAll is changed only when the parameter is present: "1" gives true, any other value
      // gives false.
      String checkAllString = BaseServlet.getParameter(request, "checkAll");
      if (checkAllString != null)
        defaultOptions.checkAll = checkAllString.equals("1");

      // verify user has been logged in
      if (userPK.getAccountName().equals("") &&
        userPK.getLogin().equals(""))
        throw new ZCILException(30, null);

      // get the user's session data
      Requests requests = BaseServlet.createRequests(ticket);
      // This point is reached only if the session user has an account name or a login. With both
      // empty, ZCILException code 30 is thrown before any prefs request is sent.
      BaseServlet.addGetUserPrefsRequest(userPK, requests, prefsID);
      String prefsData = BaseServlet.getGetUserPrefsResponse(
        BaseServlet.submitRequests(requests, true), prefsID, prefsVersion);
      // defaultPrefs is used only when nothing, or an empty string, is stored for prefsID.
      if (prefsData == null || prefsData.length() == 0)
        if (defaultPrefs != null)
          prefsData = defaultPrefs;

      // parse data string and set options
      String sortString = KeyParser.get(prefsData, SORT_KEY);
      // The sign of the sort value carries the direction. "sort=3" gives column 3, direction 0;
      // "sort=-3" gives column 3, direction 1; "sort=0" gives column 0, direction 1. A non-numeric
      // value throws NumberFormatException.
      if (sortString != null && sortString.length() > 0) {
        int sortInt = Integer.parseInt(sortString);
        if (sortInt > 0) {
          defaultOptions.sortColumn = sortInt;
          defaultOptions.sortDirection = DataTableOptions.SORT_ASCENDING;
        } else {
          defaultOptions.sortColumn = -sortInt;
          defaultOptions.sortDirection = DataTableOptions.SORT_DESCENDING;
        }
      }
      String displayColumnsString = KeyParser.get(prefsData, COLUMNS_KEY);
      defaultOptions.displayColumns = parseColumnsString(displayColumnsString);
      // A length of 1 is only the leading placeholder, from a missing or empty columns string.
      // Four columns then give {0,1,2,3}.
      if (defaultOptions.displayColumns.length == 1) {
        // if no column preferences have ever been set
        // display all columns
        defaultOptions.displayColumns = new int[columns.length];
        for (int i=0; i<columns.length; i++)
          defaultOptions.displayColumns[i] = i;
      }

      return defaultOptions;
    } catch (BadZCILSyntaxException e) {
      // Syntax errors from the prefs response are rethrown as ZCILException code 32 with the same
      // message.
      throw new ZCILException(32, e.getMessage());
    }
  }

  /**
   * Performs the wacky work necessary for initializing a grid table view.
   */
  public static ViewFormData initViewPage(
    UserSession userSession,
    HttpServletRequest request,
    String prefsID,
    int prefsVersion,
    long viewID,
    String defaultCols,
    String mandatoryCols,
    String constraints,
    int defaultSort,
    String checkbox
  ) throws ZCILException, WebclientException {
    Object responses = null;
    String responseBuffer = "";

    // The first request batch only reads the stored prefs. If a layout has to be created, a fresh
    // batch is built later to save it.
    Requests requests = userSession.createRequests();
    try {
      // get the user's session data
      BaseServlet.addGetUserPrefsRequest(
        userSession.getUserPK(),
        requests,
        prefsID
      );
      String prefsData = BaseServlet.getGetUserPrefsResponse(
        BaseServlet.submitRequests(requests, true),
        prefsID,
        prefsVersion
      );

      /*
        prepare layout
       */
      ViewFormData viewData = new ViewFormData();
      // Settings are written as "key=value;" pairs, and only non-empty arguments are added. For
      // example, viewID 12 and defaultSort 3 give "viewid=12;defaultsort=3;".
      String view_idstr = new StringBuffer()
        .append("viewid")
        .append("=")
        .append(viewID)
        .append(";")
        .toString();
      if (defaultCols != null && defaultCols.length() > 0)
        view_idstr += new StringBuffer()
          .append("defaultcols")
          .append("=")
          .append(defaultCols)
          .append(";")
          .toString();
      if (mandatoryCols != null && mandatoryCols.length() > 0)
        view_idstr += new StringBuffer()
          .append("mandatorycols")
          .append("=")
          .append(mandatoryCols)
          .append(";")
          .toString();
      if (constraints != null && constraints.length() > 0)
        view_idstr += new StringBuffer()
          .append("constraints")
          .append("=")
          .append(constraints)
          .append(";")
          .toString();
      if (checkbox != null && checkbox.length() > 0)
        view_idstr += new StringBuffer()
          .append("checkbox")
          .append("=")
          .append(checkbox)
          .append(";")
          .toString();
      // A sort of zero or below is left out of the view string.
      if (defaultSort > 0) {
        view_idstr += new StringBuffer()
          .append("defaultsort")
          .append("=")
          .append(defaultSort)
          .append(";")
          .toString();
      }

      // The stored prefs may name a layout. When they do, its ID is appended last, after all other
      // settings.
      ViewLayoutPK layoutPK = FormDataUtils.parseViewLayoutPKStr(prefsData);
      if (layoutPK != null)
        view_idstr += new StringBuffer()
          .append("layoutid")
          .append("=")
          .append(layoutPK.getLayoutID())
          .append(";")
          .toString();
      // init runs before the layout check, because the -1 test below reads the layout ID that init
      // produced.
      viewData.init(
        userSession,
        false,
        request,
        view_idstr
      );

      // If the layoutid is -1, then that's an obsolete layoutID.
      // Replace it!
      if (layoutPK != null &&
        viewData.getViewLayoutPK().getLayoutID() == -1)
        layoutPK = null;

      // save the layout as the user's new prefs layout
      if (layoutPK == null) {
        // create a new layout and set it on this user's prefs
        layoutPK = (ViewLayoutPK)userSession.performOneRequest(
          "create-view-layout",
          viewData.getSavableViewLayoutData()
        );
        // The new layout ID is set on viewData before it is returned, so the page uses the layout
        // that was just saved to prefs.
        viewData.setLongParam(
          "layoutid",
          layoutPK.getLayoutID()
        );

        // set the full layout prefs for this user
        requests = userSession.createRequests();
        // The prefs for prefsID are replaced by the new layout key, so the next call finds this
        // layout and does not create another.
        String prefs_new = FormDataUtils
          .getViewLayoutPKStr(layoutPK);
        BaseServlet.addSetUserPrefsRequest(
          userSession.getUserPK(),
          requests,
          prefsID,
          prefsVersion,
          prefs_new
        );
        UserSession.submitRequests(requests, true);
      }

      return viewData;
    } catch (BadZCILSyntaxException e) {
      throw new ZCILException(32, e.getMessage());
    }
  }

  /**
   * Returns a string contining the include column names
   * separated by a comma.
   */
  public static String makeColumnList(DataTableOptions options) {
    // Index 0 is the placeholder column and is skipped, so three columns give two names, e.g.
    // "Host,(hidden)".
    String result = "";
    for (int i=1; i<options.columns.length; i++) {
      DataTableColumn column = options.columns[i];
      if (i > 1)
        result += ",";
      String name;
      if (column.isHidden())
        name = HIDDEN_COLUMN_NAME;
      else
        name = column.getName();
      // "<br>" is matched case-insensitively and replaced by a space, e.g. "Host<BR>Name" becomes
      // "Host Name". The 4 skipped is the length of "<br>".
      int index = name.toLowerCase().indexOf("<br>");
      // filter out undesired line breaks
      while (index != -1) {
        name = name.substring(0, index) +
          " " +
          name.substring(index+4);
        index = name.toLowerCase().indexOf("<br>");
      }
      result += name;
    }
    return result;
  }

  /**
   * Returns a string contining the included column ids
   * separated by a comma.
   */
  public static String makeColumnsString(int[] displayColumns) {
    // This is the inverse of parseColumnsString: the placeholder at index 0 is dropped, so {0,2,5}
    // gives "2,5", and {0} or {} gives "".
    String result = "";
    for (int i=1; i<displayColumns.length; i++) {
      if (i > 1)
        result += ",";
      result += Integer.toString(displayColumns[i]);
    }
    return result;
  }

  /**
   * Parses the given string into column names.
   */
  public static String[] parseColumnList(String str) {
    String[] results = new String[0];
    // A null or empty string gives an empty array. StringTokenizer drops empty items, so "a,,b"
    // gives {"a","b"}.
    if (str != null && str.length() > 0) {
      StringTokenizer st = new StringTokenizer(str, ",", false);
      int i = 0;
      results = new String[st.countTokens()];
      while (st.hasMoreTokens()) {
        String token = st.nextToken();
        results[i++] = token;
      }
    }
    return results;
  }

  /**
   * Parses the given string into integer IDs.
   */
  public static int[] parseColumnsString(String str) {
    // Provide a leading zero because this result
    // gets packed into a 1-relative array.
    int[] results = new int[1];
    if (str != null && str.length() > 0) {
      StringTokenizer st = new StringTokenizer(str, ",", false);
      int i = 1;
      // The extra slot holds the leading 0, e.g. "2,5" gives {0,2,5}. A non-numeric item throws
      // NumberFormatException.
      results = new int[st.countTokens() + 1];
      results[0] = 0;
      while (st.hasMoreTokens()) {
        String token = st.nextToken();
        if (token != null && token.length() > 0)
          results[i++] = Integer.parseInt(token);
        else
          // If an empty item was placed in the middle
          // of this list, place a -1 to show that the
          // corresponding column should be hidden.
          results[i++] = -1;
      }
    }
    return results;
  }

  /**
   * Prints a list of HTML option strings for the given actions.
   */
  public static void printActionList(
    DataTableOptions options,
    JspWriter out,
    String indentStr) throws IOException {
    ResourceBundle bundle = BaseServlet.getBundle(
      "com.dallenix.webclient.ui.resources.viewoptions",
      DallenixLocale.getLocale()
    );
    // Both keys must exist in the viewoptions bundle, or getString throws
    // MissingResourceException.
    String noActionStr = bundle.getString("options.NO_ACTION");
    String selectActionStr = bundle.getString("options.SELECT_ACTION");

    DataTableAction[] actions = options.actions;

    // A preselected "none" option always comes first. Only its label depends on whether any
    // actions exist.
    if (actions.length == 0)
      out.println(indentStr +
        "<option value=\"none\" selected>- " +
        noActionStr +
        " -</option>" +
        "");
    else
      out.println(indentStr +
        "<option value=\"none\" selected>- " +
        selectActionStr +
        " -</option>" +
        "");
    for (int i=0; i<actions.length; i++)
      out.println(indentStr + actions[i].getOptionString() + "" );
  }

  /**
   * Prints a list of HTML option strings for the given actions.
   */
  public static void printActionList(
    Vector actions,
    JspWriter out,
    String indentStr) throws IOException {
    ResourceBundle bundle = BaseServlet.getBundle(
      "com.dallenix.webclient.ui.resources.viewoptions",
      DallenixLocale.getLocale()
    );
    String noActionStr = bundle.getString("options.NO_ACTION");
    String selectActionStr = bundle.getString("options.SELECT_ACTION");

    if (actions.size() == 0)
      out.println(indentStr +
        "<option value=\"none\" selected>- " +
        noActionStr +
        " -</option>" +
        "");
    else
      out.println(indentStr +
        "<option value=\"none\" selected>- " +
        selectActionStr +
        " -</option>" +
        "");
    // Every element of the Vector must be a DataTableAction, or this cast throws
    // ClassCastException.
    for (int i=0; i<actions.size(); i++)
      out.println(indentStr + ((DataTableAction)actions.elementAt(i)).getOptionString() + "" );
  }

  /**
   * Prints the names and values of the request parameters
   * as hidden fields which should be forwarded
   * to the new page.
   */
  public static void printForwardFields(
    HttpServletRequest request,
    String[] exclude,
    JspWriter out,
    String indentStr) throws IOException {
    Enumeration names = request.getParameterNames();
    while (names.hasMoreElements()) {
      String requestName = (String)names.nextElement();
      boolean forward = true;
      // exclude must not be null. An empty array forwards every parameter.
      for (int i=0; i<exclude.length; i++) {
        if (requestName.equals(exclude[i])) {
          forward = false;
          break;
        }
      }
      if (forward) {
        // Each value of a multi-valued parameter gets its own hidden field, so all of its values
        // are forwarded.
        String[] values = BaseServlet.getParameterValues(request, requestName);
        for (int i=0; i<values.length; i++) {
          out.println(indentStr +
            "<input type=\"hidden\" name=\"" +
            BaseServlet.escapeQuotes(requestName) +
            "\" value=\"" +
            BaseServlet.escapeQuotes(values[i]) +
            "\">" +
            "");
        }
      }
    }
  }

  /**
   * Prints out an HTML string of the table.
   */
  public static void printHtmlTable(
    DataTableOptions options,
    JspWriter out,
    HttpServletRequest request
  ) throws IOException {
    DataTable table = new DataTable(options, request);
    // The table is printed with a fixed indent of four spaces.
    table.printHtmlTable(out, "    ");
  }
}
