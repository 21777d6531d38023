/*
 * Tests for the administration pages that manage accounts, users and the user report, each driven
 * over HTTP by WebApp clients. Most tests take a form page from an action servlet and pass it to
 * submit, which checks that the form offers every field before posting, so a field dropped from a
 * page fails the test. addUser builds on submit, and workspace adds a shared lab once so the user
 * forms offer its rights fields. The text helper flattens a page so that neighbouring table cells
 * can be matched as one phrase. login uses a fresh client for each attempt, so results do not
 * depend on another session.
 */
package com.dallenix.webclient;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Pattern;

import org.junit.Test;

/** Accounts, users and the user report. */
public class AccountsUsersTest {
    /**
     * Name of the lab that workspace adds to Administration; the user forms then offer checkboxes
     * named lu-caps- plus this name.
     */
    private static final String LAB = "us6-lab";

    /**
     * The add action sends the client to AddAccount.jsp, and that form posts to AddAccountServlet.
     * The test expects the new account to be listed with status 2 shown as Inactive.
     */
    @Test
    public void addAccountShowsItInTheAccountsList() throws Exception {
        WebApp.Client admin = WebApp.loggedIn();
        WebApp.Page form = admin.post("/AccountActionServlet", "actionList", "add", "CSV", "0");
        assertTrue(form.location.contains("/AddAccount.jsp") && form.body.contains("AddAccountServlet"));
        // submit fails here if AddAccount.jsp does not offer any of account, status, plan or
        // storageSize.
        WebApp.Page accounts = submit(admin, form, "/AddAccountServlet", "account", "us6-new", "status", "2", "plan", "2", "storageSize", "5");
        assertTrue(accounts.location.contains("/Accounts.jsp"));
        assertTrue(text(accounts).contains("us6-new Inactive"));
    }

    @Test
    public void editAccountChangesStatusAndStorageSize() throws Exception {
        WebApp.Client admin = WebApp.loggedIn();
        // The account is created by posting straight to the servlet, without its form, so that
        // only the edit form is checked against its fields.
        admin.post("/AddAccountServlet", "account", "us6-acct", "status", "3", "plan", "2", "storageSize", "1");
        WebApp.Page form = admin.post("/AccountActionServlet", "actionList", "edit", "CSV", "0", "items", "us6-acct");
        assertTrue(form.location.contains("/EditAccount.jsp") && form.body.contains("EditAccountServlet"));
        WebApp.Page accounts = submit(admin, form, "/EditAccountServlet", "account", "us6-acct", "status", "1", "plan", "2",
            "storageSize", "10", "source", "null");
        assertTrue(text(accounts).contains("us6-acct Closed"));
        // Reopening the edit page with init=1 reads the stored account, so the preselected option
        // shows that storage size 10 was saved.
        assertTrue(admin.get("/EditAccount.jsp?account=us6-acct&init=1").body.contains("<option value=\"10\" selected>"));
    }

    @Test
    public void deleteAccountsRemovesTheAccountAndItsUsers() throws Exception {
        WebApp.Client admin = WebApp.loggedIn();
        // The account is given a user so the test can check that deleting the account removes that
        // user as well.
        admin.post("/AddAccountServlet", "account", "us6-gone", "status", "3", "plan", "2");
        addUser(admin, "us6-gone", "us6-user", "pw", "pw", "name", "Gone");
        // Without verified the delete action answers a page that asks for confirmation; the second
        // post, with verified=1, deletes the account.
        WebApp.Page verify = admin.post("/AccountActionServlet", "actionList", "delete", "CSV", "0", "items", "us6-gone");
        WebApp.Page accounts = submit(admin, verify, "/AccountActionServlet", "actionList", "delete", "verified", "1", "items", "us6-gone");
        assertTrue(accounts.location.contains("/Accounts.jsp") && text(accounts).contains("Administration"));
        assertFalse(accounts.body.contains("us6-gone"));
        // The removed account's user no longer logs in; the answer carries (31) instead of a
        // redirect.
        assertTrue(login("us6-gone", "us6-user", "pw").body.contains("(31)"));
    }

    @Test
    public void addUserWithWorkspaceRights() throws Exception {
        WebApp.Client admin = WebApp.loggedIn();
        workspace(admin);
        // The lu-caps field is posted twice, with 1 and with 8. Afterwards the edit form must show
        // 8 checked and 512 unchecked.
        WebApp.Page users = addUser(admin, "Administration", "us6-add", "pw", "pw", "name", "Ann Six", "email", "ann@example.com",
            "user-caps-events", "24576", "lu-caps-" + LAB, "1", "lu-caps-" + LAB, "8");
        assertTrue(users.location.contains("/Users.jsp?account=Administration"));
        assertTrue(text(users).contains("us6-add Ann Six ann@example.com"));
        String edit = editForm(admin, "us6-add").body;
        assertTrue(edit.contains("name=\"user-caps-events\" value=\"24576\" checked"));
        assertTrue(edit.contains("name=\"lu-caps-" + LAB + "\" value=\"8\" checked"));
        assertFalse(edit.contains("name=\"lu-caps-" + LAB + "\" value=\"512\" checked"));
    }

    @Test
    public void editUserChangesDataCapabilitiesAndWorkspaceRights() throws Exception {
        WebApp.Client admin = WebApp.loggedIn();
        workspace(admin);
        addUser(admin, "Administration", "us6-edit", "pw", "pw", "name", "Ed", "lu-caps-" + LAB, "1", "lu-caps-" + LAB, "8");
        // The edit action answers a form whose hidden ufdata value has to be posted back to
        // EditUserServlet.
        WebApp.Page form = admin.post("/UserActionServlet", "actionList", "edit", "CSV", "0", "account", "Administration",
            "source", "null", "items", "us6-edit");
        assertTrue(form.body.contains("action=\"EditUserServlet\""));
        // The form's own ufdata is passed through unchanged. The lab right moves from 8 to 512,
        // which the checks below confirm.
        WebApp.Page users = submit(admin, form, "/EditUserServlet", "ufdata", form.field("ufdata"), "account", "Administration", "source", "null",
            "login", "us6-edit", "name", "Edward", "user-caps-users", "192", "lu-caps-" + LAB, "1", "lu-caps-" + LAB, "512");
        assertTrue(users.location.contains("/Users.jsp?account=Administration") && text(users).contains("us6-edit Edward"));
        String edit = editForm(admin, "us6-edit").body;
        assertTrue(edit.contains("name=\"user-caps-users\" value=\"192\" checked"));
        assertTrue(edit.contains("name=\"lu-caps-" + LAB + "\" value=\"512\" checked"));
        assertFalse(edit.contains("name=\"lu-caps-" + LAB + "\" value=\"8\" checked"));
    }

    /** A new user logs in with the password it was added with, and no longer once it is changed. */
    @Test
    public void changeAnotherUsersPassword() throws Exception {
        WebApp.Client admin = WebApp.loggedIn();
        addUser(admin, "Administration", "us6-pw", "first", "first", "name", "Pat");
        // The first password is shown to work before the change, so its later refusal comes from
        // the change.
        assertTrue(login("Administration", "us6-pw", "first").location.contains("/root.html"));
        WebApp.Page form = admin.post("/UserActionServlet", "actionList", "passwd", "CSV", "0", "account", "Administration",
            "source", "null", "items", "us6-pw");
        assertTrue(form.location.contains("/ChangeUserPassword.jsp"));
        WebApp.Page users = submit(admin, form, "/ChangeUserPasswordServlet", "account", "Administration", "login", "us6-pw",
            "source", "null", "password", "second", "password2", "second");
        assertTrue(users.location.contains("/Users.jsp?account=Administration"));
        assertTrue(login("Administration", "us6-pw", "first").body.contains("(31)"));
        assertTrue(login("Administration", "us6-pw", "second").location.contains("/root.html"));
    }

    @Test
    public void changeOwnPassword() throws Exception {
        addUser(WebApp.loggedIn(), "Administration", "us6-self", "old", "old", "name", "Sam");
        // A second client logs in as the new user itself. For the user's own login the passwd
        // action opens ChangeSelfPassword.jsp, which also asks for oldpassword.
        WebApp.Client self = new WebApp.Client();
        assertTrue(self.post("/LoginServlet", "account", "Administration", "login", "us6-self", "password", "old").location.contains("/root.html"));
        WebApp.Page form = self.post("/UserActionServlet", "actionList", "passwd", "CSV", "0", "account", "Administration",
            "source", "null", "items", "us6-self");
        assertTrue(form.location.contains("/ChangeSelfPassword.jsp"));
        WebApp.Page users = submit(self, form, "/ChangeSelfPasswordServlet", "account", "Administration", "login", "us6-self",
            "source", "null", "oldpassword", "old", "password", "new", "password2", "new");
        assertTrue(users.location.contains("/Users.jsp?account=Administration"));
        assertTrue(login("Administration", "us6-self", "old").body.contains("(31)"));
        assertTrue(login("Administration", "us6-self", "new").location.contains("/root.html"));
    }

    @Test
    public void deleteUsersRemovesThem() throws Exception {
        WebApp.Client admin = WebApp.loggedIn();
        addUser(admin, "Administration", "us6-del", "pw", "pw", "name", "Del");
        WebApp.Page verify = admin.post("/UserActionServlet", "actionList", "delete", "CSV", "0", "account", "Administration",
            "source", "null", "items", "us6-del");
        // Same post as the previous one, with verified=1 added to confirm the delete.
        WebApp.Page users = submit(admin, verify, "/UserActionServlet", "actionList", "delete", "verified", "1", "account", "Administration",
            "source", "null", "items", "us6-del");
        // The list is still shown, with the admin user in it, after the deleted row is gone.
        assertTrue(users.location.contains("/Users.jsp?account=Administration") && text(users).contains("admin Administrator"));
        assertFalse(users.body.contains("us6-del"));
        assertTrue(login("Administration", "us6-del", "pw").body.contains("(31)"));
    }

    @Test
    public void userReportListsAndExportsTheUsersOfAllAccounts() throws Exception {
        WebApp.Client admin = WebApp.loggedIn();
        admin.post("/AddAccountServlet", "account", "us6-rep", "status", "3", "plan", "2");
        addUser(admin, "us6-rep", "us6-rae", "pw", "pw", "name", "Rae Six");
        // UserReport.jsp lists users of every account, so a user of the new account and
        // Administration's admin both appear, each prefixed by its account.
        String report = text(admin.get("/UserReport.jsp"));
        assertTrue(report.contains("us6-rep us6-rae Rae Six") && report.contains("Administration admin Administrator"));
        // With CSV=1, actionList none and the report as source, the servlet answers the export
        // instead of a page.
        WebApp.Page csv = admin.post("/UserActionServlet", "actionList", "none", "CSV", "1", "source", "UserReport.jsp");
        assertTrue(csv.body.contains("us6-rae") && csv.body.contains("Rae Six"));
    }

    @Test
    public void aLoginIsShownAsTheUsersLastLogin() throws Exception {
        WebApp.Client admin = WebApp.loggedIn();
        addUser(admin, "Administration", "us6-seen", "pw", "pw");
        // The page this login returns is ignored; only the login it records matters.
        login("Administration", "us6-seen", "pw");
        String csv = admin.post("/UserActionServlet", "actionList", "none", "CSV", "1", "account", "Administration", "source", "null").body;
        // Looks on a single line of the export, since .* stops at line breaks, for the quoted
        // login followed by a quoted yyyy-MM-dd HH:mm:ss time. The whole export is the failure
        // message.
        assertTrue(csv, Pattern.compile("\"us6-seen\",.*\"\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\"").matcher(csv).find());
    }

    @Test
    public void addUserRefusesDifferentPasswords() throws Exception {
        WebApp.Client admin = WebApp.loggedIn();
        // Passwords one and two differ, so the add answers (5003), and the edit page for that
        // login then carries (14).
        assertTrue(addUser(admin, "Administration", "us6-bad", "one", "two").body.contains("(5003)"));
        assertTrue(editForm(admin, "us6-bad").body.contains("(14)"));
    }

    @Test
    public void deletingOnesOwnAccountOrUserIsRefused() throws Exception {
        WebApp.Client admin = WebApp.loggedIn();
        // verified=1 is posted directly, skipping the confirmation page, for the client's own
        // account; the answer carries (5013).
        WebApp.Page account = admin.post("/AccountActionServlet", "actionList", "delete", "verified", "1", "items", "Administration");
        assertTrue(account.body.contains("(5013)"));
        WebApp.Page user = admin.post("/UserActionServlet", "actionList", "delete", "verified", "1", "account", "Administration",
            "source", "null", "items", "admin");
        // Deleting its own user answers (5012), and the admin login still works afterwards.
        assertTrue(user.body.contains("(5012)"));
        assertTrue(login("Administration", "admin", "admin").location.contains("/root.html"));
    }

    @Test
    public void menuOpensTheAccountsAUserMayView() throws Exception {
        WebApp.Client admin = WebApp.loggedIn();
        admin.post("/AddAccountServlet", "account", "us6-viewed", "status", "3", "plan", "2");
        // AddLab.jsp supplies the lfdata value that AddLabServlet needs, so the lab is added in
        // us6-viewed.
        String key = admin.get("/AddLab.jsp?init=1&account=us6-viewed").field("lfdata");
        admin.post("/AddLabServlet", "lfdata", key, "account", "us6-viewed", "lab", "us6-viewed-lab", "domain", "us6.example", "source", "null");
        // This user gets only user-caps-all-accounts with value 4, and the test expects that to
        // let it see us6-viewed's lab.
        addUser(admin, "Administration", "us6-viewer", "pw", "pw", "user-caps-all-accounts", "4");
        WebApp.Client viewer = new WebApp.Client();
        viewer.post("/LoginServlet", "account", "Administration", "login", "us6-viewer", "password", "pw");
        assertTrue(viewer.get("/Menu.jsp?open=accounts*otheraccounts*otherlabs;us6-viewed").body.contains("us6-viewed-lab"));
        // Without rights in other accounts the menu opens the user's own account.
        addUser(admin, "Administration", "us6-own", "pw", "pw");
        WebApp.Client own = new WebApp.Client();
        own.post("/LoginServlet", "account", "Administration", "login", "us6-own", "password", "pw");
        // Opened with no path, the menu of a user without that right links to the labs of its own
        // account.
        assertTrue(own.get("/Menu.jsp").body.contains("Labs.jsp?account=Administration"));
    }

    private static WebApp.Page login(String account, String login, String password) throws Exception {
        // Uses a new client on each call, so no session cookie from an earlier login carries over.
        return new WebApp.Client().post("/LoginServlet", "account", account, "login", login, "password", password);
    }

    /** The workspace the user tests give rights in, added through its form once. */
    private static synchronized void workspace(WebApp.Client admin) throws Exception {
        // If the AddUser form already offers this lab's rights, the lab exists and nothing is
        // added. Together with synchronized, this check-then-add runs one caller at a time, so
        // repeated calls add the lab once.
        if (admin.get("/AddUser.jsp?init=1&account=Administration&source=null").body.contains("lu-caps-" + LAB))
            return;
        // The lfdata value from the AddLab form is required by AddLabServlet.
        String key = admin.get("/AddLab.jsp?init=1&account=Administration").field("lfdata");
        admin.post("/AddLabServlet", "lfdata", key, "account", "Administration", "lab", LAB, "domain", "us6.example", "source", "null");
    }

    /** Opens the add form from the users list and posts it with the login, the two passwords and the fields. */
    private static WebApp.Page addUser(WebApp.Client admin, String account, String login, String password, String password2,
        String... fields) throws Exception {
        // The add action on the users list opens AddUser.jsp; its ufdata value has to go into the
        // post.
        WebApp.Page form = admin.post("/UserActionServlet", "actionList", "add", "CSV", "0", "account", account, "source", "null");
        assertTrue(form.location.contains("/AddUser.jsp") && form.body.contains("action=\"AddUserServlet\""));
        String[] post = { "ufdata", form.field("ufdata"), "account", account, "source", "null", "login", login,
            "password", password, "password2", password2 };
        // The fixed fields come first, then the caller's name/value pairs, with every field kept
        // in the post.
        String[] all = new String[post.length + fields.length];
        System.arraycopy(post, 0, all, 0, post.length);
        System.arraycopy(fields, 0, all, post.length, fields.length);
        // submit also checks the caller's extra field names, so a right that the form does not
        // offer fails the test.
        return submit(admin, form, "/AddUserServlet", all);
    }

    /** Posts the fields to the servlet, once the form is seen to offer each of them. */
    private static WebApp.Page submit(WebApp.Client client, WebApp.Page form, String servlet, String... fields) throws Exception {
        // fields alternates name and value, so i steps by two and only the names are checked. The
        // failing name is the assertion message.
        for (int i = 0; i < fields.length; i += 2)
            assertTrue(fields[i], form.body.contains("name=\"" + fields[i] + "\""));
        return client.post(servlet, fields);
    }

    private static WebApp.Page editForm(WebApp.Client admin, String login) throws Exception {
        // login is appended to the query as given, without URL encoding.
        return admin.get("/AddUser.jsp?init=1&account=Administration&source=null&login=" + login);
    }


    /** The page's text with tags dropped and white space run together. */
    private static String text(WebApp.Page page) {
        // Tags become spaces so adjacent cells stay apart, and whitespace runs collapse. For
        // example "<td>us6-new</td>\n<td>Inactive</td>" becomes " us6-new Inactive ".
        return page.body.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
    }
}
