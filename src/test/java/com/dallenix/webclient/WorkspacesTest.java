/*
 * Each test gets its own logged-in browser from WebApp.loggedIn and creates a workspace with its
 * own ws7- name through add(), so no test relies on another's data on the shared server. The add,
 * edit, delete and CSV export actions are posted to LabActionServlet or to the form servlets it
 * leads to. Their effects are then checked on Labs.jsp, on AddLab.jsp reopened with init=1, and in
 * the menu tree built from MENU.
 */
package com.dallenix.webclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.Test;

/** List, add, edit, delete and export workspaces; the menu's workspace tree. */
public class WorkspacesTest {
    /**
     * The account of the seeded administrator that login() uses.
     */
    private static final String ACCOUNT = "Administration";
    /**
     * Tree nodes joined by '*', with a node's arguments after ';'. Tests append
     * "*mylab;Administration;<name>" to open one workspace's node as well.
     */
    private static final String MENU = "/Menu.jsp?open=accounts*myaccounts*myaccount;" + ACCOUNT + "*mylabs;" + ACCOUNT;

    @Test
    public void listShowsTheWorkspacesWithTheirActions() throws Exception {
        WebApp.Client browser = WebApp.loggedIn();
        add(browser, "ws7-list", "list.example.com");
        String list = browser.get("/Labs.jsp?account=" + ACCOUNT).body;
        assertTrue(list.contains("ws7-list"));
        // The list must post to LabActionServlet and offer add, edit and delete as actionList
        // options.
        assertTrue(list.contains("LabActionServlet") && list.contains("<option value=\"add\">") && list.contains("<option value=\"edit\">")
            && list.contains("<option value=\"delete\">"));
    }

    @Test
    public void addShowsTheWorkspaceInTheMenuWithSnapshotsNetworksAndItsRootNetwork() throws Exception {
        WebApp.Client browser = WebApp.loggedIn();
        WebApp.Page form = browser.post("/LabActionServlet", "account", ACCOUNT, "actionList", "add");
        // The location is the final URL, so this checks that LabActionServlet redirected to
        // AddLab.jsp.
        assertTrue(form.location.contains("/AddLab.jsp") && form.body.contains("AddLabServlet"));
        // lfdata is copied from the form's hidden field. source and sourceOnError are sent as the
        // text "null", and a successful save redirects to Labs.jsp.
        WebApp.Page result = browser.post("/AddLabServlet", "account", ACCOUNT, "lfdata", form.field("lfdata"), "source", "null",
            "sourceOnError", "null", "lab", "ws7-added", "domain", "added.example.com", "Submit", "Done");
        assertTrue(result.location.endsWith("/Labs.jsp?account=" + ACCOUNT));
        String menu = browser.get(MENU + "*mylab;" + ACCOUNT + ";ws7-added").body;
        assertTrue(menu.contains("ws7-added"));
        // The Images link is expected with "&amp;" and the Subnets link with a bare "&". Either
        // way the hyphen in the workspace name is encoded as %2D.
        assertTrue(menu.contains("Server Snapshots") && menu.contains("Images.jsp?account=" + ACCOUNT + "&amp;lab=ws7%2Dadded"));
        assertTrue(menu.contains("Managed Networks") && menu.contains("Subnets.jsp?account=" + ACCOUNT + "&lab=ws7%2Dadded"));
        // Only the prefix up to "subnet=" is checked, since the root network's name is not fixed
        // here.
        assertTrue(menu.contains("Subnet.jsp?account=" + ACCOUNT + "&lab=ws7%2Dadded&subnet="));
    }

    @Test
    public void editChangesTheDomain() throws Exception {
        WebApp.Client browser = WebApp.loggedIn();
        add(browser, "ws7-edit", "before.example.com");
        WebApp.Page form = browser.post("/LabActionServlet", "account", ACCOUNT, "actionList", "edit", "items", "ws7-edit");
        assertTrue(form.body.contains("EditLabServlet") && form.body.contains("value=\"before.example.com\""));
        WebApp.Page redraw = browser.post("/EditLabServlet", "account", ACCOUNT, "lab", "ws7-edit", "lfdata", form.field("lfdata"),
            "updatepage", "update", "domain", "typed.example.com");
        assertTrue(redraw.body.contains("EditLabServlet") && redraw.body.contains("value=\"typed.example.com\""));
        // The save reuses the lfdata of the first form, not the redrawn one.
        WebApp.Page result = browser.post("/EditLabServlet", "account", ACCOUNT, "lab", "ws7-edit", "lfdata", form.field("lfdata"),
            "source", "null", "sourceOnError", "null", "domain", "after.example.com", "Submit", "Done");
        assertTrue(result.location.endsWith("/Labs.jsp?account=" + ACCOUNT));
        // init=1 loads the stored values, so the reopened form shows what the save wrote.
        String reopened = browser.get("/AddLab.jsp?account=" + ACCOUNT + "&lab=ws7-edit&init=1").body;
        assertTrue(reopened.contains("value=\"after.example.com\""));
    }

    @Test
    public void deleteAfterVerifyDropsTheWorkspaceFromTheMenu() throws Exception {
        WebApp.Client browser = WebApp.loggedIn();
        add(browser, "ws7-delete", "delete.example.com");
        WebApp.Page verify = browser.post("/LabActionServlet", "account", ACCOUNT, "actionList", "delete", "items", "ws7-delete");
        assertTrue(verify.body.contains("name=\"verified\" value=\"1\"") && verify.body.contains("ws7-delete"));
        assertTrue(browser.get(MENU).body.contains("ws7-delete"));
        // The confirmed delete sends verified=1 and yes=Yes.
        WebApp.Page result = browser.post("/LabActionServlet", "account", ACCOUNT, "actionList", "delete", "verified", "1",
            "items", "ws7-delete", "yes", "Yes");
        assertTrue(result.location.endsWith("/Labs.jsp?account=" + ACCOUNT));
        String menu = browser.get(MENU).body;
        // The menu still links the account's workspace list but no longer names the deleted one.
        assertTrue(menu.contains("Labs.jsp?account=" + ACCOUNT));
        assertFalse(menu.contains("ws7-delete"));
    }

    @Test
    public void exportSendsTheWorkspacesAsCsv() throws Exception {
        WebApp.Client browser = WebApp.loggedIn();
        add(browser, "ws7-export", "export.example.com");
        // actionList "none" with CSV=1 asks for the export download instead of an action.
        WebApp.Page csv = browser.post("/LabActionServlet", "account", ACCOUNT, "actionList", "none", "CSV", "1");
        assertEquals(200, csv.status);
        assertTrue(csv.contentType.startsWith("application/octet-stream"));
        assertTrue(csv.body.contains("ws7-export"));
    }

    @Test
    public void existingNameIsRefused() throws Exception {
        WebApp.Client browser = WebApp.loggedIn();
        add(browser, "ws7-twice", "twice.example.com");
        // The second add with the same name answers error 15 with a goBack() button.
        WebApp.Page error = add(browser, "ws7-twice", "again.example.com");
        assertTrue(error.body.contains("(15)") && error.body.contains("Workspace ws7-twice already exists"));
        assertTrue(error.body.contains("onClick=\"goBack();\""));
    }

    @Test
    public void badNameIsStoppedByThePage() throws Exception {
        WebApp.Client browser = WebApp.loggedIn();
        String form = browser.get("/AddLab.jsp?account=" + ACCOUNT + "&init=1").body;
        // The client runs no JavaScript, so only the presence of the page's validate() check and
        // alert text can be tested.
        assertTrue(form.contains("onSubmit=\"return validate();\"") && form.contains("containsInvalidChars(form.lab.value)"));
        assertTrue(form.contains("alert(\"Workspace Name may contain only letters, digits, spaces, underscores, parentheses, commas, hyphens and periods.\")"));
    }


    /** Opens the add form and posts it as the user fills it in. */
    private static WebApp.Page add(WebApp.Client browser, String lab, String domain) throws Exception {
        // init=1 gives a fresh form whose hidden lfdata field field() reads; field() fails the
        // test if that field is missing.
        WebApp.Page form = browser.get("/AddLab.jsp?account=" + ACCOUNT + "&init=1");
        return browser.post("/AddLabServlet", "account", ACCOUNT, "lfdata", form.field("lfdata"), "source", "null", "sourceOnError", "null",
            "lab", lab, "domain", domain, "Submit", "Done");
    }

}
