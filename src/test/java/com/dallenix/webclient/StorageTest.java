/*
 * Runs the storage device and managed storage pages as a logged-in user: adding, editing and
 * deleting devices, allocating managed storage on a device, editing and assigning it, freeing it,
 * and exporting both lists as CSV. The helpers build test data through the same forms a user fills
 * in, then pull the new device key or storage id out of the returned list HTML with a regular
 * expression. Every device is an nfs share on server st12 at location "nas", so its list label is
 * "st12:/" plus the share name. Tests that work on managed storage first add a device, then
 * allocate 1 GB on it, and then act on the id they get back.
 */
package com.dallenix.webclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * Storage devices (list, add, edit, delete, allocate managed storage, export) and managed storage
 * (list, edit with its password, assign to an account, free, export), as a user runs them from FreeStorage.jsp and
 * AllocStorage.jsp.
 */
public class StorageTest {
    /**
     * JUnit makes a new test instance for each test, so each test has its own client and logs in
     * again through logIn().
     */
    private final WebApp.Client browser = new WebApp.Client();

    @Before
    public void logIn() throws Exception {
        browser.login();
    }

    @Test
    public void addDeviceShowsItInTheDeviceList() throws Exception {
        String list = addDeviceForm("st12-add");
        // A new device must show the status Ready and a size of 102,400 MB in its list row.
        assertTrue(WebApp.row(list, ">st12:/st12-add<").contains(">Ready<"));
        assertTrue(WebApp.row(list, ">st12:/st12-add<").contains(">102,400 MB<"));
    }

    @Test
    public void editDeviceChangesItsParameters() throws Exception {
        String device = addDevice("st12-edit");
        // Editing opens the device form with its current share and an fsfdata key that the save
        // post must echo.
        WebApp.Page form = browser.post("/FreeStorageActionServlet", "actionList", "edit", "items", device);
        assertTrue(form.body.contains("value=\"st12-edit\""));
        // The driver is changed to smbfs; its label is expected in the form \\server\share, here
        // \\st12\st12-edited, and the old nfs label must be gone.
        String list = browser.post("/EditFreeStorageServlet", "fsfdata", form.field("fsfdata"), "updatepage", "", "driverkey", device,
            "storskey", "nas", "param_0_0", "smbfs", "param_1_0", "st12", "param_1_1", "st12-edited", "param_2_1", "admin").body;
        assertTrue(list.contains(">\\\\st12\\st12-edited</a></td>"));
        assertFalse(list.contains(">st12:/st12-edit</a></td>"));
        // A share saved with no server keeps its whole path when edited again.
        form = browser.post("/FreeStorageActionServlet", "actionList", "edit", "items", device);
        // Server param_1_0 is empty and the whole path goes into the share field.
        browser.post("/EditFreeStorageServlet", "fsfdata", form.field("fsfdata"), "updatepage", "", "driverkey", device,
            "storskey", "nas", "param_0_0", "smbfs", "param_1_0", "", "param_1_1", "st12\\sub", "param_2_1", "admin");
        form = browser.post("/FreeStorageActionServlet", "actionList", "edit", "items", device);
        // Opening the edit form again must show the share as saved, backslash included.
        assertTrue(form.body.contains("value=\"st12\\sub\""));
    }

    @Test
    public void deleteDeviceAfterVerifying() throws Exception {
        String device = addDevice("st12-delete");
        // The first delete post only shows a confirm page naming the device; the second, with
        // verified=1, deletes it.
        String verify = browser.post("/FreeStorageActionServlet", "actionList", "delete", "items", device).body;
        assertTrue(verify.contains("st12:/st12-delete"));
        String list = browser.post("/FreeStorageActionServlet", "actionList", "delete", "verified", "1", "items", device).body;
        assertTrue(list.contains("Storage Devices"));
        assertFalse(list.contains("st12:/st12-delete"));
    }

    @Test
    public void allocateManagedStorageTakesItsSizeFromTheDevice() throws Exception {
        String device = addDevice("st12-alloc");
        String devices = allocateForm(device, "st12-managed");
        // Allocating 1 GB takes it from the device: 102,400 MB less 1,024 MB leaves 101,376 MB
        // shown in the device row.
        assertTrue(WebApp.row(devices, ">st12:/st12-alloc<").contains(">101,376 MB<"));
        // The managed storage list shows the allocation as 1,024 MB, from the 1,073,741,824 bytes
        // posted.
        assertTrue(WebApp.row(browser.get("/AllocStorage.jsp").body, ">st12-managed<").contains(">1,024 MB<"));
    }

    @Test
    public void exportDevices() throws Exception {
        addDevice("st12-export");
        WebApp.Page csv = browser.post("/FreeStorageActionServlet", "actionList", "none", "CSV", "1");
        assertEquals("application/octet-stream", csv.contentType);
        // The CSV starts with its quoted header row and holds a row for the device with location
        // "nas".
        assertTrue(csv.body.startsWith("\"Driver\",\"Storage Description\""));
        assertTrue(csv.body.contains("\"nas\",\"st12:/st12-export\""));
    }

    @Test
    public void editManagedStorageAndItsPassword() throws Exception {
        String id = allocate(addDevice("st12-medit"), "st12-medit");
        WebApp.Page form = browser.post("/AllocStorageActionServlet", "actionList", "edit", "items", id);
        assertTrue(form.body.contains("value=\"st12-medit\""));
        // changeStoragePasswd=1 makes the save apply the new password along with the new
        // description.
        String list = browser.post("/EditAllocStorageServlet", "asfdata", form.field("asfdata"), "resourcedesc", "st12-medited",
            "storagepasswd", "pw2", "changeStoragePasswd", "1").body;
        assertTrue(list.contains(">st12-medited</td>"));
        form = browser.post("/AllocStorageActionServlet", "actionList", "edit", "items", id);
        // A second save without changeStoragePasswd must still save the description change.
        list = browser.post("/EditAllocStorageServlet", "asfdata", form.field("asfdata"), "resourcedesc", "st12-medited2",
            "storagepasswd", "pw2").body;
        assertTrue(list.contains(">st12-medited2</td>"));
    }

    @Test
    public void assignManagedStorageToAnyAccount() throws Exception {
        String id = allocate(addDevice("st12-assign"), "st12-assign");
        String form = browser.post("/AllocStorageActionServlet", "actionList", "assign-account", "items", id).body;
        // The assign form carries the storage id in a storageid field.
        assertTrue(form.contains("name=\"storageid\" value=\"" + id + "\""));
        String list = browser.post("/AssignAccountStorageServlet", "storageid", id, "owningaccount", "*any*").body;
        // Owner "*any*" is shown in the list as "Any Account".
        assertTrue(WebApp.row(list, ">st12-assign<").contains(">Any Account<"));
    }

    @Test
    public void freeManagedStorageGivesTheSpaceBack() throws Exception {
        String id = allocate(addDevice("st12-free"), "st12-free");
        String verify = browser.post("/AllocStorageActionServlet", "actionList", "delete", "items", id).body;
        // The confirm page names the storage as its description followed by " (ID-".
        assertTrue(verify.contains("st12-free (ID-"));
        String list = browser.post("/AllocStorageActionServlet", "actionList", "delete", "verified", "1", "items", id).body;
        assertTrue(list.contains("Managed Storage"));
        assertFalse(list.contains(">st12-free</td>"));
        String row = WebApp.row(browser.get("/FreeStorage.jsp").body, ">st12:/st12-free<");
        // Counts matches: split with limit -1 keeps trailing empty pieces, so n matches give n+1
        // pieces; after the free, 102,400 MB must appear twice in the device row.
        assertEquals(2, row.split(">102,400 MB<", -1).length - 1);
    }

    @Test
    public void exportManagedStorage() throws Exception {
        allocate(addDevice("st12-mexport"), "st12-mexport");
        WebApp.Page csv = browser.post("/AllocStorageActionServlet", "actionList", "none", "CSV", "1");
        assertEquals("application/octet-stream", csv.contentType);
        assertTrue(csv.body.startsWith("\"Managed Storage ID\",\"Driver\""));
        // The exported row reflects the allocation: location nas, description, 1,024 MB, domain
        // and user joined as DOM\bob, owner Administration.
        assertTrue(csv.body.contains("\"nas\",\"st12-mexport\",\"User\",\"1,024 MB\",\"DOM\\bob\",\"Administration\""));
    }

    @Test
    public void deviceHoldingManagedStorageIsNotDeleted() throws Exception {
        String device = addDevice("st12-inuse");
        allocate(device, "st12-inuse");
        // A verified delete of a device that still holds managed storage must give an error with
        // code 5028 and leave the device listed.
        String error = browser.post("/FreeStorageActionServlet", "actionList", "delete", "verified", "1", "items", device).body;
        assertTrue(error.contains("(5028)"));
        assertTrue(browser.get("/FreeStorage.jsp").body.contains(">st12:/st12-inuse</a></td>"));
    }

    /** Adds an nfs device on location "nas" through AddFreeStorage.jsp; answers the device list. */
    private String addDeviceForm(String share) throws Exception {
        // The add option must be on the device list before the action is posted.
        assertTrue(browser.get("/FreeStorage.jsp").body.contains("<option value=\"add\">"));
        WebApp.Page form = browser.post("/FreeStorageActionServlet", "actionList", "add");
        String key = form.field("fsfdata");
        // updatepage=1 only redraws the form for location nas, showing the share field as required
        // and validation on submit; nothing is saved yet.
        String redrawn = browser.post("/AddFreeStorageServlet", "fsfdata", key, "updatepage", "1", "storskey", "nas").body;
        assertTrue(redrawn.contains("name=\"param_1_1\"") && redrawn.contains("Share <font color=\"red\">*</font>") && redrawn.contains("return validate();"));
        // The final post, with updatepage empty, saves the device and answers the device list.
        return browser.post("/AddFreeStorageServlet", "fsfdata", key, "updatepage", "", "storskey", "nas", "param_0_0", "nfs",
            "param_1_0", "st12", "param_1_1", share, "param_2_1", "root", "param_3_0", "secret").body;
    }

    /** Adds a device; answers its key as the list's check box holds it. */
    private String addDevice(String share) throws Exception {
        // Captures the check box value from the row whose location is nas and whose link reads
        // st12:/share; share goes into the pattern unescaped, so it must hold no regex
        // metacharacters.
        return WebApp.find(addDeviceForm(share), "value=\"([^\"]+)\"></td>\\s*<td[^>]*>nas</td>\\s*<td[^>]*><a href='AddFreeStorage.jsp[^']*' class='objectLink'>st12:/" + share + "</a></td>");
    }

    /** Creates managed storage of 1 GB with password pw1 on a device through AllocateStorage.jsp; answers the device list. */
    private String allocateForm(String device, String desc) throws Exception {
        // The allocate action on the device returns the allocation form and its asfdata key.
        WebApp.Page form = browser.post("/FreeStorageActionServlet", "actionList", "allocate", "items", device);
        // Size is posted in bytes: 1,073,741,824 is 1,024 MB.
        return browser.post("/AllocateStorageServlet", "asfdata", form.field("asfdata"), "type", "1", "resourcedesc", desc,
            "storagedomain", "DOM", "storageuser", "bob", "storagepasswd", "pw1", "size", "1073741824",
            "owningaccount", "Administration", "owninglab", "*any*").body;
    }

    /** Creates managed storage; answers its id as the list's check box holds it. */
    private String allocate(String device, String desc) throws Exception {
        allocateForm(device, desc);
        // Rereads the managed storage list and captures the numeric check box value of the row
        // with an ID- link, location nas and desc; desc goes into the pattern unescaped.
        return WebApp.find(browser.get("/AllocStorage.jsp").body,
            "value=\"(\\d+)\"></td>\\s*<td[^>]*><a [^>]*>ID-\\d+</a></td>\\s*<td[^>]*>nas</td>\\s*<td[^>]*>" + desc + "</td>");
    }

}
