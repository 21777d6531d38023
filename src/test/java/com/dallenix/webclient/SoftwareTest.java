/*
 * Drives the software pages of the web client with a logged-in browser and checks what comes back:
 * the category list, adding in two steps, editing, importing, downloading, assigning, deleting,
 * replicating, CSV export and error pages. Each test first puts its own software straight into the
 * store through code(), which also stores a package and its file on STORAGE. The class fixture
 * adds the two managed storages that the add, import and replicate forms offer. Later steps carry
 * the form keys that the earlier pages return (cdfdata, pfdata) through page.field(), so each
 * chain of posts must run in the order written.
 */
package com.dallenix.webclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import org.junit.BeforeClass;
import org.junit.Test;

import com.dallenix.zcil.elements.AllocStorageData;
import com.dallenix.zcil.elements.AllocStoragePK;
import com.dallenix.zcil.elements.CodeDescData;
import com.dallenix.zcil.elements.CodeDescPK;
import com.dallenix.zcil.elements.PackageData;
import com.dallenix.zcil.elements.PackagePK;

import standin.appserver.Store;

/** Software (code descs) of a category, their packages, and the software report. */
public class SoftwareTest {
    /**
     * Category list page for Utilities; the add, import and download tests reread it after their
     * last step to find the new row.
     */
    private static final String LIST = "/CodeDescs.jsp?type=Utilities";
    /**
     * STORAGE holds every package that code() makes; OTHER_STORAGE is the second target that add
     * and replicate pick, so their rows can be told apart from STORAGE.
     */
    private static final long STORAGE = 1400001, OTHER_STORAGE = 1400002;

    /** Two managed storages, as the store holds them. */
    @BeforeClass
    public static void fixtures() throws Exception {
        WebApp.base();
        Store store = Store.get();
        // Writes to the shared store happen under its lock, as in code(), so ids and entries from
        // tests that run at the same time do not interleave.
        synchronized (store) {
            // Each storage gets location "nas", a description of "sw14-storage-" plus its id
            // (which the forms are checked for), and a size of 1L << 30, which is 1,073,741,824
            // bytes.
            for (long id : new long[] {STORAGE, OTHER_STORAGE})
                store.put(new AllocStorageData(new AllocStoragePK(id), 0, "nas", "sw14-storage-" + id, "", "", "", 1L << 30, "*any*", "*any*", null));
        }
    }

    @Test
    public void listShowsTheSoftwareOfTheCategoryWithItsActions() throws Exception {
        // Same-named software in another category is made so the list can be shown to filter by
        // category, not just list everything.
        code("sw14-listed", "Utilities");
        code("sw14-elsewhere", "Scripts");
        String list = WebApp.loggedIn().get(LIST).body;
        assertTrue(list.contains("Software in Category Utilities") && list.contains(">sw14-listed</a>"));
        assertFalse(list.contains("sw14-elsewhere"));
        // The actions form posts back to the action servlet with the category in its query.
        assertTrue(list.contains("CodeDescActionServlet?category=Utilities"));
        // The action name is passed as the assertion message, so a failure says which option is
        // missing.
        for (String action : new String[] {"add", "edit", "assign-account", "import", "download", "delete"})
            assertTrue(action, list.contains("<option value=\"" + action + "\">"));
    }

    @Test
    public void addInTwoStepsUploadsThePackageAndListsTheNewSoftware() throws Exception {
        WebApp.Client browser = WebApp.loggedIn();
        // Step one: the add action redirects to the first add page, whose form targets the init
        // servlet and offers the managed storages.
        WebApp.Page page1 = browser.post("/CodeDescActionServlet?category=Utilities", "type", "Utilities", "actionList", "add");
        assertTrue(page1.location.contains("/AddCodeDesc_Page1.jsp") && page1.body.contains("AddCodeDescInitServlet")
            && page1.body.contains("sw14-storage-" + STORAGE));
        // Step two echoes both form keys from page one and picks OTHER_STORAGE, so the final row
        // can show that the chosen storage was kept.
        WebApp.Page page2 = browser.post("/AddCodeDescInitServlet", "cdfdata", page1.field("cdfdata"), "pfdata", page1.field("pfdata"),
            "selectedCategory", "Utilities", "source", "null", "name", "sw14-added", "desc", "added tool", "category", "Utilities",
            "version", "2.0", "type", "2", "hwtype", "2", "arch", "i686", "baseos", "linux", "owningaccount", "*any*", "isproxied", "1",
            "storageid", String.valueOf(OTHER_STORAGE));
        assertTrue(page2.body.contains("AddCodeDescServlet") && page2.body.contains("multipart/form-data"));
        // Step three uploads the package file as multipart with boundary "part", carrying the keys
        // that page two returned rather than those from page one.
        WebApp.Page end = browser.send("POST", "/AddCodeDescServlet", "multipart/form-data; boundary=part", WebApp.multipart("sw14.epk",
            "pfdata", page2.field("pfdata"), "cdfdata", page2.field("cdfdata"), "selectionCategory", "Utilities", "source", "null"));
        assertTrue(end.location.contains("/PopupWindowEnd.jsp") && end.body.contains("has been transferred"));
        assertTrue(end.body.contains("CodeDescs.jsp?type=Utilities"));
        String row = WebApp.row(browser.get(LIST).body, ">sw14-added</a>");
        // baseos=linux is expected to show as "OSBase=linux", and the storage column to show
        // OTHER_STORAGE's id.
        assertTrue(row.contains(">added tool<") && row.contains(">2.0<") && row.contains(">OSBase=linux<") && row.contains(">" + OTHER_STORAGE + "<"));
    }

    @Test
    public void editChangesTheSoftwareAlsoAfterAConstraintsEdit() throws Exception {
        CodeDescData code = code("sw14-edit", "Utilities");
        WebApp.Client browser = WebApp.loggedIn();
        // The edit action, given the code id as the selected item, reuses the first add page in
        // edit mode, filled with the current name.
        WebApp.Page form = browser.post("/CodeDescActionServlet?category=Utilities", "type", "Utilities", "actionList", "edit", "items", id(code));
        assertTrue(form.location.contains("/AddCodeDesc_Page1.jsp") && form.body.contains("EditCodeDescServlet") && form.body.contains("value=\"sw14-edit\""));
        // A constraints edit (updatepage=editconstraints) redraws the same form with the new
        // constraints; the test then goes on with the key from that redraw.
        WebApp.Page again = browser.post("/EditCodeDescServlet", "cdfdata", form.field("cdfdata"), "selectedCategory", "Utilities",
            "updatepage", "editconstraints", "constraints", "MBmem=512");
        assertTrue(again.body.contains("EditCodeDescServlet") && again.body.contains("value=\"MBmem=512\""));
        // Submit=Done finishes the edit and redirects to the category list, so the changed row is
        // read from this response.
        WebApp.Page result = browser.post("/EditCodeDescServlet", "cdfdata", again.field("cdfdata"), "selectedCategory", "Utilities",
            "source", "null", "name", "sw14-edited", "desc", "changed", "category", "Utilities", "version", "3", "type", "2",
            "constraints", "MBmem=512", "isreboot", "1", "Submit", "Done");
        assertTrue(result.location.contains("/CodeDescs.jsp?type=Utilities"));
        String row = WebApp.row(result.body, ">sw14-edited</a>");
        assertTrue(row.contains(">changed<") && row.contains(">MBmem=512<"));
    }

    @Test
    public void importUploadsTheFileAndListsTheNewSoftware() throws Exception {
        WebApp.Client browser = WebApp.loggedIn();
        // The import action opens its own first page, whose form targets the import init servlet.
        WebApp.Page page1 = browser.post("/CodeDescActionServlet?category=Utilities", "type", "Utilities", "actionList", "import");
        assertTrue(page1.location.contains("/ImportCodeDesc_Page1.jsp") && page1.body.contains("ImportCodeDescInitServlet"));
        // The init step gets the name, description and STORAGE; the next page must show that
        // storage's description.
        WebApp.Page page2 = browser.post("/ImportCodeDescInitServlet", "pfdata", page1.field("pfdata"), "category", "Utilities",
            "name", "sw14-imported", "description", "imported tool", "storageid", String.valueOf(STORAGE));
        assertTrue(page2.body.contains("ImportCodeDescServlet") && page2.body.contains("sw14-storage-" + STORAGE));
        // The upload repeats the name, description and storage together with the pfdata key from
        // page two.
        WebApp.Page end = browser.send("POST", "/ImportCodeDescServlet", "multipart/form-data; boundary=part", WebApp.multipart("sw14.epk",
            "pfdata", page2.field("pfdata"), "category", "Utilities", "name", "sw14-imported", "description", "imported tool",
            "storageid", String.valueOf(STORAGE)));
        assertTrue(end.location.contains("/PopupWindowEnd.jsp") && end.body.contains("CodeDescs.jsp?type=Utilities"));
        assertTrue(WebApp.row(browser.get(LIST).body, ">sw14-imported</a>").contains(">imported tool<"));
    }

    @Test
    public void importFromTheReportLetsTheUserGiveTheCategory() throws Exception {
        // Without a category in the query and with type=all, as posted from the report, the import
        // page must give a text field for the category.
        WebApp.Page page1 = WebApp.loggedIn().post("/CodeDescActionServlet", "type", "all", "actionList", "import");
        assertTrue(page1.location.contains("/ImportCodeDesc_Page1.jsp") && page1.body.contains("<input type=\"text\" name=\"category\""));
        // Checks that the missing category is not written into the field as the text "null".
        assertFalse(page1.body.contains("name=\"category\" value=\"null\""));
    }

    @Test
    public void downloadGivesThePackageFile() throws Exception {
        // Download returns the stored package bytes as the response body.
        WebApp.Page file = WebApp.loggedIn().post("/CodeDescActionServlet?category=Utilities", "actionList", "download", "items", id(code("sw14-download", "Utilities")));
        assertEquals("package bytes\u00ff\n", file.body);
    }

    @Test
    public void assignSetsTheOwningAccount() throws Exception {
        CodeDescData code = code("sw14-assign", "Utilities");
        WebApp.Client browser = WebApp.loggedIn();
        // Assign-account opens a form that names the selected software and posts to the assign
        // servlet.
        WebApp.Page form = browser.post("/CodeDescActionServlet?category=Utilities", "actionList", "assign-account", "items", id(code));
        assertTrue(form.location.contains("/AssignAccountCodeDesc.jsp") && form.body.contains("sw14-assign") && form.body.contains("AssignAccountCodeDescServlet"));
        // The owning account becomes Administration; the servlet redirects to the category list,
        // where the new owner is checked.
        WebApp.Page result = browser.post("/AssignAccountCodeDescServlet", "codeid", id(code), "category", "Utilities", "owningaccount", "Administration");
        assertTrue(result.location.contains("/CodeDescs.jsp?type=Utilities"));
        assertTrue(WebApp.row(result.body, ">sw14-assign</a>").contains(">Administration<"));
    }

    @Test
    public void deleteAfterVerifyDropsTheSoftware() throws Exception {
        CodeDescData code = code("sw14-delete", "Utilities");
        WebApp.Client browser = WebApp.loggedIn();
        // The first delete post answers with a confirm page that carries verified=1 instead of
        // deleting.
        WebApp.Page verify = browser.post("/CodeDescActionServlet?category=Utilities", "actionList", "delete", "items", id(code));
        assertTrue(verify.body.contains("name=\"verified\" value=\"1\"") && verify.body.contains("sw14-delete"));
        // Deletion only happens on the repeat post with verified=1; the list comes back with the
        // row gone.
        WebApp.Page result = browser.post("/CodeDescActionServlet?category=Utilities", "actionList", "delete", "verified", "1", "items", id(code));
        assertTrue(result.location.contains("/CodeDescs.jsp?type=Utilities") && result.body.contains("Software in Category Utilities"));
        assertFalse(result.body.contains("sw14-delete"));
    }

    @Test
    public void replicateFromTheReportCopiesThePackageToTheOtherStorage() throws Exception {
        // A category that is not one of the fixed ones, so after replicating, the list shows it
        // under "Other Software" with type=null.
        CodeDescData code = code("sw14-replicate", "sw14-other");
        WebApp.Client browser = WebApp.loggedIn();
        assertTrue(browser.get("/SoftwareReport.jsp?type=all").body.contains("<option value=\"replicate\">"));
        WebApp.Page form = browser.post("/CodeDescActionServlet", "type", "all", "actionList", "replicate", "items", id(code));
        assertTrue(form.location.contains("/ReplicateCodeDesc.jsp") && form.body.contains("ReplicateCodeDescServlet")
            && form.body.contains("sw14-storage-" + OTHER_STORAGE));
        // category=null is posted as text, just as the report form passes it; the target is
        // OTHER_STORAGE.
        WebApp.Page result = browser.post("/ReplicateCodeDescServlet", "codeid", id(code), "category", "null", "storageid", String.valueOf(OTHER_STORAGE));
        assertTrue(result.location.contains("/CodeDescs.jsp?type=null") && result.body.contains("Other Software"));
        // After the copy, the storages cell lists both ids separated by a comma, here
        // "1400001,1400002".
        assertTrue(WebApp.row(result.body, ">sw14-replicate</a>").contains(">" + STORAGE + "," + OTHER_STORAGE + "<"));
    }

    @Test
    public void exportSendsTheCategoryAsCsv() throws Exception {
        code("sw14-export", "Utilities");
        // actionList=none with CSV=1 asks for the category as CSV instead of running an action;
        // the name comes back quoted.
        WebApp.Page csv = WebApp.loggedIn().post("/CodeDescActionServlet?category=Utilities", "actionList", "none", "CSV", "1");
        assertTrue(csv.contentType.startsWith("application/octet-stream") && csv.body.contains("\"sw14-export\""));
    }

    @Test
    public void reportListsTheSoftwareOfAllCategoriesAndExportsIt() throws Exception {
        code("sw14-report-a", "Applications");
        code("sw14-report-b", "sw14-other");
        WebApp.Client browser = WebApp.loggedIn();
        String report = browser.get("/SoftwareReport.jsp?type=all").body;
        assertTrue(report.contains("Software Report") && report.contains(">sw14-report-a</a>") && report.contains(">sw14-report-b</a>"));
        // The report's export posts type=all and source pointing to the report, so the CSV holds
        // software from different categories.
        WebApp.Page csv = browser.post("/CodeDescActionServlet", "type", "all", "actionList", "none", "CSV", "1", "source", "SoftwareReport.jsp?type=all");
        assertTrue(csv.body.contains("\"sw14-report-a\"") && csv.body.contains("\"sw14-report-b\""));
    }

    @Test
    public void addUnderAUsedNameFails() throws Exception {
        code("sw14-taken", "Utilities");
        WebApp.Client browser = WebApp.loggedIn();
        // Opens the first add page directly with GET (init, create, category) instead of through
        // the action servlet.
        WebApp.Page page1 = browser.get("/AddCodeDesc_Page1.jsp?init=1&create=1&category=Utilities");
        WebApp.Page error = browser.post("/AddCodeDescInitServlet", "cdfdata", page1.field("cdfdata"), "pfdata", page1.field("pfdata"),
            "name", "sw14-taken", "storageid", String.valueOf(STORAGE));
        // Reusing an existing name must give an error page showing code 5029.
        assertTrue(error.body.contains("(5029)"));
    }

    @Test
    public void deleteWithNothingSelectedFails() throws Exception {
        // Delete with no items posted must give an error page showing code 5008.
        WebApp.Page error = WebApp.loggedIn().post("/CodeDescActionServlet?category=Utilities", "actionList", "delete");
        assertTrue(error.body.contains("(5008)"));
    }

    /** Software of the category as the store holds it, with a package and its file. */
    private static CodeDescData code(String name, String category) {
        // Package and code desc are written under one lock, so the two nextId() calls and three
        // puts happen together.
        Store store = Store.get();
        synchronized (store) {
            // Each call takes a fresh id for the package and another for the code desc, so tests
            // do not collide.
            PackagePK pkg = new PackagePK(store.nextId());
            store.put(new PackageData(pkg, new AllocStoragePK(STORAGE), "", 0L, 15L, 0L));
            // The file bytes are stored under the package key; the download test expects them back
            // unchanged.
            store.put(pkg, "package bytes\u00ff\n".getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            // The new software points at the package just stored, with version "1" and owning
            // account and lab "*any*".
            CodeDescData code = new CodeDescData(new CodeDescPK(store.nextId()), name, "", "1", category, pkg, 2, 2, "i686", "", "", "",
                0L, "", "", "", "", "*any*", "*any*", "");
            store.put(code);
            return code;
        }
    }

    private static String id(CodeDescData code) {
        // The code id as text, in the form that the item check boxes and codeid fields post.
        return String.valueOf(code.getPK().getCodeId());
    }



}
