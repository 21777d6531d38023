/*
 * Checks the user and account lists and how a user changes them: table options on the account
 * list, view options on an account's user list (columns, filter, sort, window size, saved layout,
 * defaults), paging and CSV export. The class fixture logs in as the administrator and, in one
 * batch of requests, creates account views5 with the users viewer and u01 to u04, all with
 * password pw5. The view options helpers open the form from Users.jsp, keep its vfdata key, and
 * post actions to ViewOptionsServlet with that key, so later posts in a test depend on the form
 * opened before them. Tests that change the viewer's user list end by restoring the defaults.
 */
package com.dallenix.webclient;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.dallenix.zcil.client.SerialHTTPClient;
import com.dallenix.zcil.elements.AccountData;
import com.dallenix.zcil.elements.AccountPK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.UserData;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ZCILString;

/**
 * List the users of an account, list accounts, table options, view options,
 * paging, CSV export. The layouts and prefs are the test user's own (account
 * views5, login viewer), so other tests' lists are not changed.
 */
public class ViewsTest {
    /**
     * The user list of views5; source is left empty, as every post to this list also sends it.
     */
    private static final String USERS = "/Users.jsp?account=views5&source=";

    @BeforeClass
    public static void accountWithUsers() throws Exception {
        WebApp.base();
        Requests requests = new Requests();
        // The first request logs in as the administrator; the create requests after it come in the
        // same batch.
        requests.addRequest("user-login", "user-login", new UserPK("Administration", "admin"), new ZCILString("password", "admin"));
        requests.addRequest("create-account", "create-account", new AccountData(new AccountPK("views5"), 3, 0, 0, 0L, 0L));
        // Five users in views5; the paging and filter tests count on exactly these logins.
        String[] logins = {"viewer", "u01", "u02", "u03", "u04"};
        for (String login : logins)
            requests.addRequest("create-user-" + login, "create-user",
                new UserData(new UserPK("views5", login), "Name " + login, "", "", "", "", "", "", "", "", 0x1fffffffL, 0L),
                new ZCILString("password", "pw5"));
        // Sends the whole batch in order, login first.
        SerialHTTPClient.submitRequests(requests, true);
    }

    private static WebApp.Client viewer() throws Exception {
        WebApp.Client browser = new WebApp.Client();
        // Logs in as viewer of views5, so the layouts and prefs changed here belong to this user.
        browser.post("/LoginServlet", "account", "views5", "login", "viewer", "password", "pw5");
        return browser;
    }

    /** Opens the view options of Users.jsp as DataView.jsp's options form does; returns the form data key. */
    private static String openViewOptions(WebApp.Client browser) throws Exception {
        // The list page supplies the layoutid that the options post must send back.
        WebApp.Page list = browser.get(USERS);
        WebApp.Page options = browser.post("/ViewOptionsServlet", "account", "views5", "source", "", "actionList", "show-view-options",
            "init", "1", "viewid", "12", "layoutid", list.field("layoutid"), "returnPage", "Users.jsp", "colcolumnid", "12003", "options", "null");
        assertTrue(options.body.contains("Displayed Columns"));
        // The vfdata key ties later view option posts to this opened form.
        return options.field("vfdata");
    }

    /** Posts the view options form with the fields given after the action. */
    private static WebApp.Page viewOptions(WebApp.Client browser, String key, String action, String... fields) throws Exception {
        // Ten base entries make five name/value pairs; the given fields follow them, so fields
        // must also come in name/value pairs.
        String[] all = new String[10 + fields.length];
        String[] base = {"vfdata", key, "actionList", action, "returnPage", "Users.jsp", "account", "views5", "source", ""};
        System.arraycopy(base, 0, all, 0, base.length);
        System.arraycopy(fields, 0, all, base.length, fields.length);
        return browser.post("/ViewOptionsServlet", all);
    }

    private static WebApp.Page setDefaults(WebApp.Client browser) throws Exception {
        // Opens a fresh options form and posts set-defaults with its key; the response is the user
        // list after the reset.
        return viewOptions(browser, openViewOptions(browser), "set-defaults");
    }

    @Test
    public void usersListShowsTheAdministrator() throws Exception {
        WebApp.Client browser = WebApp.loggedIn();
        String page = browser.get("/Users.jsp?account=Administration&source=").body;
        // The administrator appears with a check box whose value is its login.
        assertTrue(page.contains("<input type=\"checkbox\" name=\"items\" value=\"admin\">"));
        assertTrue(page.contains("AddUser.jsp?init=1&account=Administration&source=&login=admin"));
        assertTrue(page.contains("Administrator"));
    }

    @Test
    public void accountsListShowsTheStoresAccounts() throws Exception {
        String page = viewer().get("/Accounts.jsp").body;
        assertTrue(page.contains("EditAccount.jsp?init=1&account=Administration"));
        assertTrue(page.contains("EditAccount.jsp?init=1&account=views5"));
    }

    @Test
    public void tableOptionsOrderTheAccountColumnsAndSortThem() throws Exception {
        WebApp.Client browser = viewer();
        // Column 1 is "Account Name" and column 2 is "Status" in columnList; showing the options
        // must offer Status as column 2.
        String options = browser.post("/TableOptionsServlet", "actionList", "show-table-options", "checkAll", "0", "returnPage", "Accounts.jsp",
            "prefsID", "Accounts", "prefsVersion", "4", "columnList", "Account Name,Status", "selectedColumns", "1,2",
            "sortColumn", "1", "sortDirection", "0").body;
        assertTrue(options.contains("<option value=\"2\">Status</option>"));
        // Selected columns 2,1 put Status first; sortColumn 1 with sortDirection 1 sorts by
        // account name in reverse, so views5 comes before Administration.
        WebApp.Page list = browser.post("/TableOptionsServlet", "actionList", "set-table-options", "checkAll", "0", "returnPage", "Accounts.jsp",
            "prefsID", "Accounts", "prefsVersion", "4", "selectedColumns", "2,1", "sortColumn", "1", "sortDirection", "1");
        assertTrue(list.location.contains("/Accounts.jsp"));
        assertTrue(list.body.indexOf(">Status<") < list.body.indexOf(">Account Name<"));
        assertTrue(list.body.indexOf("account=views5") < list.body.indexOf("account=Administration"));
        // The CSV export uses the same prefs: the same column order and sort.
        String csv = browser.post("/AccountActionServlet", "CSV", "1", "actionList", "none").body;
        assertTrue(csv.startsWith("\"Status\",\"Account Name\""));
        assertTrue(csv.indexOf("\"views5\"") < csv.indexOf("\"Administration\""));
    }

    @Test
    public void viewOptionsChangeColumnsFilterAndSortThenSaveAndGoBackToDefaults() throws Exception {
        WebApp.Client browser = viewer();
        String key = openViewOptions(browser);
        // updatepage=update with show-view-options only redraws the form with the new column
        // order; the hidden E-mail column (12004) must still be offered.
        String form = viewOptions(browser, key, "show-view-options", "updatepage", "update", "displaycols", "12002,12003,12001",
            "colcolumnid", "12003").body;
        assertTrue(form.contains("name=\"displaycols\" value=\"12002,12003,12001\""));
        assertTrue(form.contains("<option value=\"12004\">E-mail</option>"));

        // Filter type 4 with value "u0" is expected to drop viewer; colascending 0 sorts logins in
        // reverse, so u04 comes before u01.
        WebApp.Page list = viewOptions(browser, key, "set-view-options", "displaycols", "12002,12003,12001", "colcolumnid", "12002",
            "colsortorder", "1", "colascending", "0", "colfiltertype", "4", "colfiltervalue", "u0", "windowsize", "20");
        assertTrue(list.location.contains("/Users.jsp?account=views5"));
        assertTrue(list.body.contains("Filter On"));
        // The headers follow the displaycols order 12002,12003,12001 as Login, Name, Account.
        assertTrue(list.body.indexOf(">Login<") < list.body.indexOf(">Name<") && list.body.indexOf(">Name<") < list.body.indexOf(">Account<"));
        assertFalse(list.body.contains("login=viewer"));
        assertTrue(list.body.indexOf("login=u04") < list.body.indexOf("login=u01"));
        String csv = browser.post("/UserActionServlet", "CSV", "1", "actionList", "none", "account", "views5", "source", "").body;
        // The first data row must be u04; either CRLF or LF line ends are accepted.
        assertTrue(csv.startsWith("\"Login\",\"Name\",\"Account\"\r\n\"u04\"") || csv.startsWith("\"Login\",\"Name\",\"Account\"\n\"u04\""));
        assertFalse(csv.contains("viewer"));

        // Save layout keeps the window size even though the options are then cancelled.
        key = openViewOptions(browser);
        // save-current-layout with window size 3 answers a confirm message and keeps the size.
        assertTrue(viewOptions(browser, key, "save-current-layout", "displaycols", "12002,12003,12001", "windowsize", "3").body
            .contains("The layout is saved."));
        // After cancel, the list still pages by 3: the four or five rows both make two pages.
        list = viewOptions(browser, key, "set-view-options", "cancel", "Cancel");
        assertTrue(list.body.contains("Page 1 of 2"));

        // Defaults turn off the filter and bring back viewer and the E-mail column.
        list = setDefaults(browser);
        assertTrue(list.location.contains("/Users.jsp?account=views5"));
        assertFalse(list.body.contains("Filter On"));
        assertTrue(list.body.contains("login=viewer") && list.body.contains(">E-mail<"));
    }

    @Test
    public void pagingShowsTheNextWindowOfRows() throws Exception {
        WebApp.Client browser = viewer();
        // All twelve columns, sorted by 12002 (Login) ascending with no filter and a window of 2:
        // five users give pages of 2, 2 and 1, so three pages.
        WebApp.Page list = viewOptions(browser, openViewOptions(browser), "set-view-options",
            "displaycols", "12001,12002,12003,12004,12005,12006,12007,12008,12009,12010,12011,12012", "colcolumnid", "12002",
            "colsortorder", "2", "colascending", "1", "colfiltertype", "0", "colfiltervalue", "", "windowsize", "2");
        assertTrue(list.body.contains("Page 1 of 3"));
        assertTrue(list.body.contains("login=u01") && list.body.contains("login=u02") && !list.body.contains("login=u03"));
        // The next page link starts at row 3, since rows count from 1 and page one holds rows 1
        // and 2.
        assertTrue(list.body.contains("submitPagingForm(3)"));
        // Posting startrow=3 as the paging form does shows rows 3 and 4, u03 and u04.
        String page2 = browser.post("/Users.jsp", "account", "views5", "source", "", "startrow", "3", "forwarded", "true").body;
        assertTrue(page2.contains("Page 2 of 3"));
        assertTrue(page2.contains("login=u03") && page2.contains("login=u04") && !page2.contains("login=u01"));
        // Restores the defaults so the window size of 2 does not carry over into other tests of
        // this user.
        setDefaults(browser);
    }

}
