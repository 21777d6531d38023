/*
 * Drives the license pages through a logged-in WebApp.Client by posting the same form fields a
 * browser would send to LicenseActionServlet, AddLicenseServlet and EditLicenseServlet, then
 * checking the HTML or CSV that comes back. All tests share the server's license list, so each one
 * uses its own license name; this keeps a row from one test from satisfying another test's
 * assertions. The add helper posts the add form and returns the page shown afterwards, and most
 * tests build on it.
 */
package com.dallenix.webclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Tracked licenses (list, add, edit, delete, export) from Licenses.jsp, and the product license page.
 */
public class LicensesTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own client and its own login
     * session.
     */
    private final WebApp.Client browser = new WebApp.Client();

    @Before
    public void logIn() throws Exception {
        browser.login();
    }

    @Test
    public void addLicenseShowsItInTheLicenseList() throws Exception {
        assertTrue(browser.get("/Licenses.jsp").body.contains("Tracked Licenses"));
        String form = browser.post("/LicenseActionServlet", "actionList", "add").body;
        assertTrue(form.contains("action=\"AddLicenseServlet\""));
        // The cell checks below look only inside the row that WebApp.row finds by the license's
        // link text, so cells from other licenses in the list cannot match.
        String row = WebApp.row(add("lic13-add", "Office suite", "10", "3"), ">lic13-add</a>");
        assertTrue(row.contains(">Office suite</td>"));
        // The type code "2" that add posts is shown as APP; in the edit test, code "1" is shown as
        // OS.
        assertTrue(row.contains(">APP</td>"));
        assertTrue(row.contains(">3</td>"));
        assertTrue(row.contains(">10</td>"));
        // Yes comes from the usableonanymachine=1 field that add sends.
        assertTrue(row.contains(">Yes</td>"));
        assertTrue(row.contains(">2030-12-31</td>"));
    }

    @Test
    public void editLicenseChangesItsFields() throws Exception {
        add("lic13-edit", "Old", "10", "3");
        String form = browser.post("/LicenseActionServlet", "actionList", "edit", "items", "lic13-edit").body;
        assertTrue(form.contains("value=\"Old\""));
        String row = WebApp.row(browser.post("/EditLicenseServlet", "name", "lic13-edit", "description", "New", "type", "1",
            "maxnumlicenses", "4", "numlicenses", "4", "expirationdate", "2031-01-01").body, ">lic13-edit</a>");
        assertTrue(row.contains(">New</td>"));
        assertTrue(row.contains(">OS</td>"));
        assertTrue(row.contains(">4</td>"));
        // The old maximum of 10 must be gone, so the 4 found above is the new value and not a
        // leftover.
        assertFalse(row.contains(">10</td>"));
        // The edit post leaves out usableonanymachine, so the flag turns to No.
        assertTrue(row.contains(">No</td>"));
        assertTrue(row.contains(">2031-01-01</td>"));
    }

    @Test
    public void deleteLicenseAfterVerifying() throws Exception {
        add("lic13-del", "Gone", "1", "0");
        // Without verified the delete only returns a page naming the license; nothing is removed
        // until the second post carries verified=1.
        assertTrue(browser.post("/LicenseActionServlet", "actionList", "delete", "items", "lic13-del").body.contains("lic13-del"));
        String list = browser.post("/LicenseActionServlet", "actionList", "delete", "verified", "1", "items", "lic13-del").body;
        assertTrue(list.contains("Tracked Licenses"));
        assertFalse(list.contains("lic13-del"));
    }

    @Test
    public void exportLicenses() throws Exception {
        add("lic13-csv", "Exported", "5", "1");
        // The action "none" together with CSV=1 asks for the export instead of a list action.
        WebApp.Page csv = browser.post("/LicenseActionServlet", "actionList", "none", "CSV", "1");
        assertEquals("application/octet-stream", csv.contentType);
        assertTrue(csv.body.startsWith("\"Name\",\"Description\""));
        assertTrue(csv.body.contains("\"lic13-csv\",\"Exported\""));
    }

    @Test
    public void productLicenseShowsTheServersOwnRecord() throws Exception {
        String page = browser.get("/ProductLicense.jsp").body;
        // These values come from the server's own license record, not from anything this class
        // added.
        assertTrue(page.contains("STANDIN-0001"));
        assertTrue(page.contains("Never"));
        assertTrue(page.contains(">100</span>"));
    }

    @Test
    public void addingAnExistingNameIsRefused() throws Exception {
        add("lic13-dup", "First", "1", "0");
        // The second add with the same name is refused, and the page shows the message with its
        // code.
        assertTrue(add("lic13-dup", "Second", "1", "0").contains("License already exists (27)"));
        // The first license's description still shows, so the refused add did not overwrite it.
        assertTrue(browser.get("/Licenses.jsp").body.contains(">First</td>"));
    }

    /** Posts AddLicense.jsp's form for an application license usable on any server; answers the page shown after. */
    private String add(String name, String description, String max, String used) throws Exception {
        return browser.post("/AddLicenseServlet", "name", name, "description", description, "type", "2", "maxnumlicenses", max,
            "numlicenses", used, "expirationdate", "2030-12-31", "usableonanymachine", "1").body;
    }

}
