/*
 * Tests for the server asset pages: adding, listing, editing, lifecycle and power actions, export
 * and the constraints editor, driven by the WebApp client that browser returns. Each step usually
 * posts back what form() rebuilds from the previous page, with some fields changed, so hidden
 * state the page carries goes along as a browser would send it. find and assetId page through a
 * list with startrow to read the checkbox id of the row that shows a given text. Discovered assets
 * and servers on assets are created by appServer, which sends requests straight through
 * SerialHTTPClient. The run-software test writes a code entry into Store.
 */
package com.dallenix.webclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import standin.appserver.Store;

import com.dallenix.zcil.client.SerialHTTPClient;
import com.dallenix.zcil.elements.CodeDescData;
import com.dallenix.zcil.elements.CodeDescPK;
import com.dallenix.zcil.elements.FirmwareData;
import com.dallenix.zcil.elements.HDAssetData;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.MachineAssetPK;
import com.dallenix.zcil.elements.MachineData;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.NICAssetData;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ZCILElement;
import com.dallenix.zcil.elements.ZCILLong;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.elements.ZCILVector;

/** Server assets and their status popup, the constraints editor. */
public class AssetsTest {
    /**
     * List actions are posted here. add-style actions answer a form; power, lifecycle and delete
     * actions answer a confirmation page that the tests post back with form().
     */
    private static final String ACTIONS = "/MachineAssetActionServlet";

    @Test
    public void addManagedAndUnmanagedAssetsWithTheirRows() throws Exception {
        WebApp.Client b = browser();
        // For a rackserver the add action opens AddMachineAsset.jsp with type=2.
        WebApp.Page form = b.post(ACTIONS, "actionList", "add", "subtype", "rackserver", "chassisID", "null");
        assertTrue(form.location.contains("/AddMachineAsset.jsp?type=2&init=1"));
        // updatepage=addnic re-renders the form with a second NIC row (nic2mac1). With arch i686
        // set, the page also offers x86-controller.
        WebApp.Page more = b.post("/AddMachineAssetServlet", form(form.body, "arch", "i686", "updatepage", "addnic"));
        assertTrue(more.body.contains("name=\"nic2mac1\"") && more.body.contains("x86-controller"));
        // delhd with delhdid 1 removes the first disk row, so hd1size is gone.
        WebApp.Page fewer = b.post("/AddMachineAssetServlet", form(more.body, "updatepage", "delhd", "delhdid", "1"));
        assertFalse(fewer.body.contains("name=\"hd1size\""));
        // Each MAC address is given as six separate octet fields, nic1mac1 to nic1mac6.
        WebApp.Page list = b.post("/AddMachineAssetServlet", form(fewer.body, "name", "as10-managed", "defos", "x86-controller",
            "nic1mac1", "00", "nic1mac2", "0a", "nic1mac3", "95", "nic1mac4", "9d", "nic1mac5", "68", "nic1mac6", "16", "fw1version", "1.2"));
        assertTrue(list.location.contains("/MachineAssets.jsp?subtype=rackserver"));
        // Only asserts that the name appears in the rackserver list; the id is not needed here.
        assetId(b, "/MachineAssets.jsp?subtype=rackserver", "as10-managed");

        form = b.post(ACTIONS, "actionList", "add-unmanaged", "subtype", "rackserver", "chassisID", "null");
        assertTrue(form.body.contains("Add Unmanaged Server Asset"));
        // addrpc adds a row with the rpc1ipaddr and rpc1outlet fields, which the save below fills.
        more = b.post("/AddMachineAssetServlet", form(form.body, "updatepage", "addrpc"));
        assertTrue(more.body.contains("name=\"rpc1ipaddr\""));
        b.post("/AddMachineAssetServlet", form(more.body, "name", "as10-unmanaged", "arch", "i686", "rpc1ipaddr", "10.1.1.1", "rpc1outlet", "4"));
        assetId(b, "/MachineAssets.jsp?subtype=rackserver", "as10-unmanaged");
    }

    @Test
    public void listShowsTheTabsAndTheBladesInAChassisSlots() throws Exception {
        WebApp.Client b = browser();
        WebApp.Page form = b.post(ACTIONS, "actionList", "add-chassis", "subtype", "bladechassis", "chassisID", "null");
        WebApp.Page chassisList = b.post("/AddMachineAssetServlet", form(form.body, "name", "as10-chassis", "arch", "i686"));
        assertTrue(chassisList.location.contains("/MachineAssets.jsp?subtype=bladechassis"));
        String chassis = assetId(b, "/MachineAssets.jsp?subtype=bladechassis", "as10-chassis");
        // The chassis row's View Slots link carries the chassis id, so the row find matches there
        // must hold the same checkbox id.
        assertTrue(chassis.equals(find(b, "/MachineAssets.jsp?subtype=bladechassis", "chassisID=" + chassis + "\">View Slots<")));
        // Adding from a chassis preselects that chassis in the form's chassis list.
        form = b.post(ACTIONS, "actionList", "add", "subtype", "bladeServerFromChassis", "chassisID", chassis);
        assertTrue(form.body.contains("<option value=\"" + chassis + "\" selected>as10-chassis"));
        WebApp.Page slots = b.post("/AddMachineAssetServlet", form(form.body, "name", "as10-blade", "arch", "i686", "slot", "2"));
        // Saving a blade returns to the slot view of its chassis, not to the plain list.
        assertTrue(slots.location.contains("subtype=bladeServerFromChassis&chassisID=" + chassis));
        assertTrue(slots.body.contains("Blade Server Assets in Chassis " + chassis) && slots.body.contains(">as10-blade<"));
        assetId(b, "/MachineAssets.jsp?subtype=all", "as10-blade");
        String all = b.get("/MachineAssets.jsp?subtype=all").body;
        // The all list offers the discovered, rejected and summary tabs.
        assertTrue(all.contains("subtype=discovered") && all.contains("subtype=rejected")
            && all.contains("MachineAssetSummary.jsp?subtype=summary"));
    }

    @Test
    public void summaryCountsTheAssetsByStatus() throws Exception {
        WebApp.Client b = browser();
        addAsset(b, "as10-counted");
        assertTrue(b.post(ACTIONS, "actionList", "summary", "subtype", "all").body.contains("Server Asset Summary"));
        // expandArch and expandStatus break the counts down by architecture and status, so x86 and
        // Free (OK) appear as cells.
        String summary = b.get("/MachineAssetSummary.jsp?subtype=summary&init=1&expandArch=1&expandStatus=1").body;
        assertTrue(summary.contains(">x86<") && summary.contains(">Free (OK)<"));
    }

    @Test
    public void quickAddListsTheControllersOfTheArchitecture() throws Exception {
        WebApp.Client b = browser();
        assertTrue(b.get("/MachineAssets.jsp?subtype=rackserver").body.contains("<option value=\"add-quick\">"));
        WebApp.Page form = b.post(ACTIONS, "actionList", "add-quick", "subtype", "rackserver", "chassisID", "null");
        // For add-quick the form is AddMachineAssetQuick.jsp with type=6.
        assertTrue(form.location.contains("/AddMachineAssetQuick.jsp?type=6&init=1"));
        // updatepage=management re-renders the form with the controllers for the chosen
        // architecture.
        WebApp.Page arch = b.post("/AddMachineAssetServlet", form(form.body, "arch", "i686", "updatepage", "management"));
        assertTrue(arch.body.contains("<option value=\"x86-controller\""));
        WebApp.Page list = b.post("/AddMachineAssetServlet", form(arch.body, "serialnum", "as10-serial",
            "nic1mac1", "00", "nic1mac2", "0b", "nic1mac3", "95", "nic1mac4", "9d", "nic1mac5", "68", "nic1mac6", "17"));
        assertTrue(list.location.contains("/MachineAssets.jsp"));
        assetId(b, "/MachineAssets.jsp?subtype=all", "as10-serial");
    }

    @Test
    public void summaryTabShowsTheCurrentCounts() throws Exception {
        WebApp.Client b = browser();
        // The count is read before adding, so assets from other tests do not matter; exactly one
        // more is expected.
        int before = summaryTotal(b);
        addAsset(b, "as10-summed");
        assertEquals(before + 1, summaryTotal(b));
    }

    @Test
    public void abortFromTheListLeavesTheAssetFailed() throws Exception {
        WebApp.Client b = browser();
        String id = addAsset(b, "as10-aborted");
        assertTrue(b.get("/MachineAssets.jsp?subtype=rackserver").body.contains("<option value=\"abort\">"));
        // The inner post answers the abort confirmation page, and the outer post sends that page's
        // fields back to carry out the abort.
        b.post(ACTIONS, form(b.post(ACTIONS, "actionList", "abort", "items", id, "subtype", "rackserver").body));
        assertTrue(b.get("/ShowMachineAssetStatus.jsp?focus=1&asset=" + id).body.contains("Free (Save Failed)"));
    }

    @Test
    public void editChangesTheAssetAndItsCredentials() throws Exception {
        WebApp.Client b = browser();
        WebApp.Page form = b.post(ACTIONS, "actionList", "add-chassis", "subtype", "bladechassis", "chassisID", "null");
        // The chassis is saved with a principal and credentials, so the edit below can replace the
        // credentials.
        WebApp.Page list = b.post("/AddMachineAssetServlet", form(form.body, "name", "as10-edit", "arch", "i686",
            "principal", "root", "credentials", "as10-old"));
        WebApp.Page edit = b.post(ACTIONS, "actionList", "edit", "items", assetId(b, "/MachineAssets.jsp?subtype=bladechassis", "as10-edit"), "subtype", "bladechassis");
        assertTrue(edit.body.contains("Edit Blade Chassis Asset") && edit.body.contains("action=\"EditMachineAssetServlet\""));
        // The new credentials are posted with hasCredentials=1. The edit form reopened afterwards
        // must show as10-new.
        list = b.post("/EditMachineAssetServlet", form(edit.body, "name", "as10-edited", "credentials", "as10-new", "hasCredentials", "1"));
        assertTrue(list.location.contains("/MachineAssets.jsp?subtype=bladechassis"));
        edit = b.post(ACTIONS, "actionList", "edit", "items", assetId(b, "/MachineAssets.jsp?subtype=bladechassis", "as10-edited"), "subtype", "bladechassis");
        assertTrue(edit.body.contains("name=\"credentials\" value=\"as10-new\""));
    }

    @Test
    public void assignToAnAccount() throws Exception {
        WebApp.Client b = browser();
        String id = addAsset(b, "as10-assigned");
        WebApp.Page assign = b.post(ACTIONS, "actionList", "assign-account", "items", id, "subtype", "rackserver");
        // The assign page names the asset as "name : id".
        assertTrue(assign.location.contains("/AssignAccount.jsp?asset=" + id) && assign.body.contains("as10-assigned : " + id));
        WebApp.Page list = b.post("/AssignAccountServlet", form(assign.body, "owningaccount", "Administration"));
        assertTrue(list.location.contains("/MachineAssets.jsp?subtype=rackserver"));
        String edit = b.post(ACTIONS, "actionList", "edit", "items", id, "subtype", "rackserver").body;
        // The owning account chosen here is preselected in the asset's edit form.
        assertTrue(edit.contains("<option value=\"Administration\" selected>"));
    }

    @Test
    public void lifecycleAndPowerActionsChangeTheStatus() throws Exception {
        WebApp.Client b = browser();
        String id = addAsset(b, "as10-powered");
        WebApp.Page verify = b.post(ACTIONS, "actionList", "power-off", "items", id, "subtype", "rackserver");
        // The confirmation page names the asset as "name : id".
        assertTrue(verify.body.contains("Please Verify") && verify.body.contains("as10-powered : " + id));
        assertTrue(b.post(ACTIONS, form(verify.body)).location.contains("/MachineAssets.jsp?subtype=rackserver"));
        assertTrue(b.get("/ShowMachineAssetStatus.jsp?focus=1&asset=" + id).body.contains("Free (Not Responding)"));
        // The list row's status link shows the same status as the popup.
        assertTrue(id.equals(find(b, "/MachineAssets.jsp?subtype=rackserver", "showMachineAssetStatus('" + id + "')\">Free (Not Responding)<")));
        assertTrue(b.get("/MachineAssetSummary.jsp?subtype=summary&init=1&expandStatus=1").body.contains(">Free (Not Responding)<"));
        b.post(ACTIONS, form(b.post(ACTIONS, "actionList", "reset-free", "items", id, "subtype", "rackserver").body));
        // reset-free, confirmed through its page, sets the status to Free (Reinstated).
        assertTrue(b.get("/ShowMachineAssetStatus.jsp?focus=1&asset=" + id).body.contains("Free (Reinstated)"));

        // Two devices the application server discovered; the discovered views show them by their MAC address.
        String[] found = new String[2];
        // Adds two assets through the application server with the same data, differing only in the
        // last MAC octet, 00 and 01. MachineAssetPK(-1) is used as the key of a new asset.
        for (int i = 0; i < 2; i++) {
            appServer("create-server-asset", new MachineAssetData(new MachineAssetPK(-1), 4, "i686", null, "", "", "", "*any*", "*any*",
                "", "", "", "", null, "", "", "", null, "", "", "", "", "", 0L, "", true, false, 0L, "", "",
                new NICAssetData[] {new NICAssetData("auto", 100, 0, true, "00:10:0a:0a:00:0" + i, "", "none", true, true, "", 0L, "", "")},
                new HDAssetData[0], "", new FirmwareData[0], "", "", "", ""));
            // In the discovered list a device is found by its MAC address, since that is what its
            // row shows.
            found[i] = assetId(b, "/MachineAssets.jsp?subtype=discovered", "00:10:0a:0a:00:0" + i);
        }
        // The first device is accepted and the second rejected, each through its confirmation
        // page.
        b.post(ACTIONS, form(b.post(ACTIONS, "actionList", "accept", "items", found[0], "subtype", "discovered").body));
        b.post(ACTIONS, form(b.post(ACTIONS, "actionList", "reject", "items", found[1], "subtype", "discovered").body));
        // Neither device stays in the discovered list; the accepted one is now in the all list and
        // the rejected one in the rejected list.
        assertTrue(find(b, "/MachineAssets.jsp?subtype=discovered", ">00:10:0a:0a:00:00<") == null);
        assertTrue(find(b, "/MachineAssets.jsp?subtype=discovered", ">00:10:0a:0a:00:01<") == null);
        assertTrue(found[0].equals(find(b, "/MachineAssets.jsp?subtype=all", ">00:10:0a:0a:00:00<")));
        assertTrue(found[1].equals(find(b, "/MachineAssets.jsp?subtype=rejected", ">00:10:0a:0a:00:01<")));
    }

    @Test
    public void deleteRemovesTheAsset() throws Exception {
        WebApp.Client b = browser();
        String id = addAsset(b, "as10-deleted");
        WebApp.Page verify = b.post(ACTIONS, "actionList", "delete", "items", id, "subtype", "rackserver");
        // The delete confirmation carries a hidden halt input with value 1, which form() posts
        // back.
        assertTrue(verify.body.contains("name=\"halt\" value=\"1\""));
        WebApp.Page list = b.post(ACTIONS, form(verify.body));
        assertTrue(list.location.contains("/MachineAssets.jsp?subtype=rackserver"));
        assertTrue(find(b, "/MachineAssets.jsp?subtype=rackserver", ">as10-deleted<") == null);
    }

    @Test
    public void rebootAndShutDownTheServerOnAnAsset() throws Exception {
        WebApp.Client b = browser();
        String id = addAsset(b, "as10-hosting");
        // A server provisioned on the asset and started.
        ZCILElement server = appServer("create-server-with-nics-and-asset", new MachineData(new MachinePK("Administration", "as10-ws", -1),
            "as10-host", null, false, null, false, false, true, false, false, "", "", "", "", "", "", 0L),
            new ZCILVector("nic-data-set"), new MachineAssetPK(Long.parseLong(id)));
        appServer("start-up-server", server, new ZCILLong("server-start-up-flags", 0));
        // Once the server is started, the asset's status popup shows Used(Up).
        assertTrue(b.get("/ShowMachineAssetStatus.jsp?focus=1&asset=" + id).body.contains("Used(Up)"));

        // The reboot action answers a page whose fields are posted straight back, as with the
        // other confirmations.
        b.post(ACTIONS, form(b.post(ACTIONS, "actionList", "reboot", "items", id, "subtype", "rackserver").body));
        assertTrue(b.get("/ShowMachineAssetStatus.jsp?focus=1&asset=" + id).body.contains("Used(Rebooting)"));
        WebApp.Page verify = b.post(ACTIONS, "actionList", "shutdown", "items", id, "subtype", "rackserver");
        assertTrue(b.post(ACTIONS, form(verify.body)).location.contains("/MachineAssets.jsp?subtype=rackserver"));
        assertTrue(b.get("/ShowMachineAssetStatus.jsp?focus=1&asset=" + id).body.contains("Used(Down)"));
    }

    @Test
    public void runSoftwareOnAnAsset() throws Exception {
        WebApp.Client b = browser();
        String id = addAsset(b, "as10-runs");
        b.post(ACTIONS, form(b.post(ACTIONS, "actionList", "power-off", "items", id, "subtype", "rackserver").body));
        // Store.get() is used directly, and the new code entry is written into it without going
        // through a page.
        Store store = Store.get();
        // nextId and put run under one lock on the store.
        synchronized (store) {
            // The entry's category as10-tools, type 2 and architecture i686 are what the page
            // query below selects on.
            store.put(new CodeDescData(new CodeDescPK(store.nextId()), "as10-hello", "Says hello", "1", "as10-tools", null, 2, 0, "i686",
                "", "", "", 0L, "", "", "", "", "*any*", "*any*", ""));
        }
        WebApp.Page form = b.post(ACTIONS, "actionList", "execute-code", "items", id, "subtype", "rackserver");
        assertTrue(form.location.contains("/ExecuteCodeOnMachineAsset.jsp?asset=" + id) && form.body.contains("as10-runs : " + id));
        // Choosing the category, type and OS reloads the page with the software that fits them.
        WebApp.Page chosen = b.get("/ExecuteCodeOnMachineAsset.jsp?asset=" + id
            + "&selectedCategory=as10-tools&selectedOS=&selectedType=2&subtype=rackserver&chassisID=null&source=null");
        assertTrue(chosen.body.contains("<option value=\"as10-hello\">"));
        WebApp.Page list = b.post("/ExecuteCodeOnMachineAssetServlet", form(chosen.body, "codename", "as10-hello", "arguments", "-v"));
        assertTrue(list.location.contains("/MachineAssets.jsp?subtype=rackserver"));
        // After the earlier power-off, running software is expected to leave the asset at Free
        // (OK).
        assertTrue(b.get("/ShowMachineAssetStatus.jsp?focus=1&asset=" + id).body.contains("Free (OK)"));
    }

    @Test
    public void exportDownloadsTheAssetList() throws Exception {
        WebApp.Client b = browser();
        addAsset(b, "as10-exported");
        // CSV=1 makes the action answer the list as a download rather than a page.
        WebApp.Page csv = b.post(ACTIONS, "actionList", "none", "CSV", "1", "subtype", "rackserver", "chassisID", "null");
        assertTrue(csv.contentType.startsWith("application/octet-stream"));
        assertTrue(csv.body.contains("\"as10-exported\""));
    }

    @Test
    public void constraintsEditorWritesIntoTheAssetForm() throws Exception {
        WebApp.Client b = browser();
        WebApp.Page form = b.post(ACTIONS, "actionList", "add", "subtype", "rackserver", "chassisID", "null");
        assertTrue(form.body.contains("Constraints.jsp?editString="));
        // The editString is URL-encoded: %3E%3D is ">=", so the editor opens on MBmem>=512.
        WebApp.Page editor = b.get("/Constraints.jsp?editString=MBmem%3E%3D512");
        assertTrue(editor.body.contains("Memory Size") && editor.body.contains("512"));
        // With no name before "=", the editor still fills the value field with 512.
        assertTrue(b.get("/Constraints.jsp?editString=%3D512").body.contains("value=\"512\""));
        // Done in the editor puts its text into the opener's constraints field and posts the opener's form.
        WebApp.Page back = b.post("/AddMachineAssetServlet", form(form.body, "constraints", "MBmem>=512", "updatepage", "editconstraints"));
        assertTrue(back.body.contains("name=\"constraints\" value=\"MBmem&gt;=512\""));
        WebApp.Page list = b.post("/AddMachineAssetServlet", form(back.body, "name", "as10-constrained", "arch", "i686"));
        // The saved asset's edit form shows the same escaped constraint, so it was stored.
        String edit = b.post(ACTIONS, "actionList", "edit", "items", assetId(b, "/MachineAssets.jsp?subtype=rackserver", "as10-constrained"), "subtype", "rackserver").body;
        assertTrue(edit.contains("name=\"constraints\" value=\"MBmem&gt;=512\""));
    }

    @Test
    public void shuttingDownAssetsWithoutServersFails() throws Exception {
        WebApp.Client b = browser();
        String id = addAsset(b, "as10-idle");
        // The confirmed shutdown of an asset with no server answers (5015).
        WebApp.Page error = b.post(ACTIONS, form(b.post(ACTIONS, "actionList", "shutdown", "items", id, "subtype", "rackserver").body));
        assertTrue(error.body.contains("(5015)"));
    }

    @Test
    public void quickAddWithoutADefaultOSFails() throws Exception {
        WebApp.Client b = browser();
        WebApp.Page form = b.post(ACTIONS, "actionList", "add-quick", "subtype", "rackserver", "chassisID", "null");
        // For sun4u the management update preselects No Controller with value "*". Saving that
        // answers (5014).
        WebApp.Page sparc = b.post("/AddMachineAssetServlet", form(form.body, "arch", "sun4u", "updatepage", "management"));
        assertTrue(sparc.body.contains("<option value=\"*\" selected>No Controller"));
        assertTrue(b.post("/AddMachineAssetServlet", form(sparc.body, "serialnum", "as10-nocontroller")).body.contains("(5014)"));
    }

    @Test
    public void editingWithNothingSelectedFails() throws Exception {
        // No items field is posted, so nothing is selected; the answer carries (5007).
        WebApp.Page error = browser().post(ACTIONS, "actionList", "edit", "subtype", "rackserver", "chassisID", "null");
        assertTrue(error.body.contains("(5007)"));
    }

    /** One operation sent straight to the application server as the administrator; answers its result. */
    private static ZCILElement appServer(String op, ZCILElement... args) throws Exception {
        WebApp.base();
        Requests requests = new Requests();
        // The batch starts with a login as admin, and then runs op with args. The op name is used
        // both when adding the request and when reading its result back.
        requests.addRequest("user-login", "user-login", new UserPK("Administration", "admin"), new ZCILString("password", "admin"));
        requests.addRequest(op, op, args);
        return SerialHTTPClient.submitRequests(requests, true).getResponseResult(op);
    }

    private static WebApp.Client browser() throws Exception {
        WebApp.Client b = WebApp.loggedIn();
        return b;
    }

    /** Adds a managed server asset named (and described) so through the asset form; answers its id. */
    private static String addAsset(WebApp.Client b, String name) throws Exception {
        // The description is set to the name as well, so the list shows the name in the row.
        WebApp.Page form = b.post(ACTIONS, "actionList", "add", "subtype", "rackserver", "chassisID", "null");
        WebApp.Page list = b.post("/AddMachineAssetServlet", form(form.body, "name", name, "description", name, "arch", "i686"));
        assertTrue(list.location.contains("/MachineAssets.jsp?subtype=rackserver"));
        return assetId(b, "/MachineAssets.jsp?subtype=rackserver", name);
    }

    /** The number of assets in the "All" row of the page that the asset list's Summary tab opens. */
    private static int summaryTotal(WebApp.Client b) throws Exception {
        // The Summary tab's link is read from the list page, so the test follows whatever query
        // the tab itself uses.
        Matcher tab = Pattern.compile("href=\"(MachineAssetSummary\\.jsp[^\"]*)\"").matcher(b.get("/MachineAssets.jsp?subtype=all").body);
        assertTrue(tab.find());
        // Reads the count cell that follows the All Architectures and All cells.
        Matcher all = Pattern.compile("All Architectures</td>\\s*<td[^>]*>All</td>\\s*<td[^>]*>(\\d+)<").matcher(b.get("/" + tab.group(1)).body);
        assertTrue(all.find());
        return Integer.parseInt(all.group(1));
    }

    /** The id in the checkbox of the row that shows the cell text, looked for on each page of the list; asserts there is one. */
    private static String assetId(WebApp.Client b, String list, String text) throws Exception {
        // Wrapping the text in > and < makes it match a whole cell, so "as10-x" does not match a
        // cell "as10-xy".
        String id = find(b, list, ">" + text + "<");
        assertTrue(text + " is listed", id != null);
        return id;
    }

    /** The id in the checkbox of the row whose HTML has the text, looked for on each page of the list; null if none. */
    private static String find(WebApp.Client b, String list, String text) throws Exception {
        // Matches an items checkbox, then any text that does not start a new <tr>, then the
        // literal text. The text must therefore be in the same row after the checkbox. DOTALL lets
        // the row span lines.
        Pattern row = Pattern.compile("name=\"items\" value=\"(\\d+)\">(?:(?!<tr).)*" + Pattern.quote(text), Pattern.DOTALL);
        // Starts at row 1 and moves through the list one page at a time.
        for (int start = 1; ; ) {
            String page = b.get(list + "&startrow=" + start).body;
            Matcher m = row.matcher(page);
            if (m.find())
                return m.group(1);
            // split with -1 keeps trailing empty pieces, so the piece count minus one is the
            // number of checkboxes. For example, 3 checkboxes give 4 pieces, so rows is 3.
            int rows = page.split("name=\"items\" value=", -1).length - 1;
            // A page with no checkboxes means the list is exhausted; otherwise the next startrow
            // skips the rows just seen. For example, 1 then 26 for pages of 25 rows.
            if (rows == 0)
                return null;
            start += rows;
        }
    }

    /** What a browser posts from the page's form (inputs, checked boxes, selected options), with the given fields set. */
    private static String[] form(String page, String... changes) {
        List<String> fields = new ArrayList<String>();
        // Named inputs are kept, except buttons, submits and checkboxes without "checked". Values
        // come back unescaped from attribute().
        Matcher input = Pattern.compile("<input([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(page);
        while (input.find()) {
            String a = input.group(1), type = attribute(a, "type");
            if (attribute(a, "name") != null && !"button".equals(type) && !"submit".equals(type) && (!"checkbox".equals(type) || a.contains("checked")))
                add(fields, changes, attribute(a, "name"), attribute(a, "value"));
        }
        // Options are matched only when value="..." is their first attribute. Each selected option
        // adds one pair, so a multiple select can add several.
        Matcher select = Pattern.compile("<select([^>]*)>(.*?)</select>", Pattern.DOTALL).matcher(page);
        while (select.find()) {
            Matcher option = Pattern.compile("<option value=\"([^\"]*)\"([^>]*)>").matcher(select.group(2));
            String first = null;
            boolean chosen = false;
            while (option.find()) {
                first = first == null ? option.group(1) : first;
                if (option.group(2).contains("selected")) {
                    add(fields, changes, attribute(select.group(1), "name"), unescape(option.group(1)));
                    chosen = true;
                }
            }
            // With no option selected, a single select posts its first option, as a browser does;
            // a multiple select posts nothing.
            if (!chosen && first != null && !select.group(1).contains("multiple"))
                add(fields, changes, attribute(select.group(1), "name"), unescape(first));
        }
        // The changes are appended at the end. add() skipped their names on the page, so each
        // change replaces that field's page value. A trailing name with no value is dropped by the
        // i + 1 test.
        for (int i = 0; i + 1 < changes.length; i += 2) {
            fields.add(changes[i]);
            fields.add(changes[i + 1]);
        }
        return fields.toArray(new String[0]);
    }

    private static void add(List<String> fields, String[] changes, String name, String value) {
        // Any name that appears among the changes is left out here, so its new value is added
        // once, at the end.
        for (int i = 0; i < changes.length; i += 2)
            if (changes[i].equals(name))
                return;
        fields.add(name);
        // An input with no value attribute is posted with an empty string.
        fields.add(value == null ? "" : value);
    }

    private static String attribute(String attributes, String name) {
        // The \b stops a match inside a longer name; for example, "name" does not match in
        // "classname=". Only the first match is used.
        Matcher m = Pattern.compile("\\b" + name + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(attributes);
        return m.find() ? unescape(m.group(1)) : null;
    }

    private static String unescape(String s) {
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
        return s.replace("&quot;", "\"").replace("&lt;", "<").replace("&gt;", ">").replace("&#39;", "'").replace("&amp;", "&");
    }
}
