/*
 * Tests the server view of one workspace network by driving its pages and servlets with a
 * logged-in client. A one-time @BeforeClass step writes the workspace, its network, a normal
 * snapshot, a gateway snapshot, a managed storage and a software item straight into the shared
 * Store, and keeps their ids in static fields. server() adds each test's server the same way, with
 * one NIC and a chosen status number. Tests then act through SubnetActionServlet (via act) or the
 * add and edit servlets, and read the result back from the table view, MachInfo.jsp or the status
 * popup. All tests share one network and one store, so each uses distinct host names; the paging
 * test builds its own network and removes its servers afterwards.
 */
package com.dallenix.webclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.dallenix.zcil.elements.AllocStorageData;
import com.dallenix.zcil.elements.AllocStoragePK;
import com.dallenix.zcil.elements.BaseOSPK;
import com.dallenix.zcil.elements.CodeDescData;
import com.dallenix.zcil.elements.CodeDescPK;
import com.dallenix.zcil.elements.ImageData;
import com.dallenix.zcil.elements.ImagePK;
import com.dallenix.zcil.elements.LabData;
import com.dallenix.zcil.elements.LabPK;
import com.dallenix.zcil.elements.MachineData;
import com.dallenix.zcil.elements.MachineNICData;
import com.dallenix.zcil.elements.MachineNICPK;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.MachineStatus;
import com.dallenix.zcil.elements.SubnetData;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.elements.UserPK;

import standin.appserver.Store;

/**
 * The servers of a network, as a user runs them from the network's server view
 * (Subnet.jsp with SubnetEdit.jsp and MachInfo.jsp) and its action menu.
 */
public class ServersTest {
    private static final String ACCOUNT = "Administration";
    private static final String LAB = "i9-ws";
    private static long subnet, snapshot, gatewaySnapshot, storage;
    private final WebApp.Client browser = new WebApp.Client();

    /** The workspace, its network, a snapshot and a gateway snapshot, software and managed storage, as the store holds them. */
    @BeforeClass
    public static void fixtures() throws Exception {
        // Runs before Store.get() is first used.
        WebApp.base();
        Store store = Store.get();
        // Holding the store's lock makes the nextId calls and puts one block with respect to other
        // code that locks the store, as server() does.
        synchronized (store) {
            // The same id becomes the network's key and is also passed into LabData.
            subnet = store.nextId();
            store.put(new LabData(new LabPK(ACCOUNT, LAB), "i9.example.com", subnet, 0L));
            // Servers made by server() get NIC addresses of the form 10.9.0.(id mod 200) on this
            // network.
            store.put(new SubnetData(new SubnetPK(ACCOUNT, LAB, subnet), "i9-net", "10.9.0.1", "10.9.0.200", "255.255.255.0", false, null, null,
                false, "", "", 0L));
            snapshot = snapshot("i9-snap", false);
            // The true flag marks this snapshot as a gateway snapshot, and only this one is
            // offered by the add-gateway form.
            gatewaySnapshot = snapshot("i9-gw-snap", true);
            storage = store.nextId();
            // 1L << 30 is 1073741824. This storage is the one the save-on-shutdown form offers.
            store.put(new AllocStorageData(new AllocStoragePK(storage), 0, "nas", "i9-storage", "", "", "", 1L << 30, "*any*", "*any*", null));
            // The software item named i9-hello is what runSoftwareAndPageThroughItsOutput runs.
            store.put(new CodeDescData(new CodeDescPK(store.nextId()), "i9-hello", "Says hello", "1", "Utilities", null, 2, 0, "i686", "", "", "",
                0L, "", "", "", "", "*any*", "*any*", ""));
        }
    }

    @Before
    public void logIn() throws Exception {
        browser.login();
    }

    /**
     * Status 1 is shown as Up, as the last check confirms.
     */
    @Test
    public void serverViewShowsTheServersAsIconsOrTable() throws Exception {
        long id = server("i9-view", true, 1);
        WebApp.Page frames = browser.get("/Subnet.jsp?account=" + ACCOUNT + "&lab=" + LAB + "&subnet=" + subnet + "&view=icon");
        assertTrue(frames.body.contains("SubnetEdit.jsp") && frames.body.contains("MachInfo.jsp"));
        assertTrue(browser.get("/SubnetEdit.jsp?account=" + ACCOUNT + "&lab=" + LAB + "&subnet=" + subnet + "&view=icon").body
            .contains("class='objectLink'>i9-view</a>"));
        // An action with no items still answers; the redirect carries view=table and drops the
        // MachInfo.jsp frame.
        frames = act("show-table-view");
        assertTrue(frames.location.contains("view=table") && !frames.body.contains("MachInfo.jsp"));
        assertTrue(view().contains(">i9-view</a>"));
        String info = info(id);
        assertTrue(info.contains(">i9-view&nbsp;") && info.contains(">i9-snap&nbsp;") && info.contains(">Up&nbsp;"));
    }

    @Test
    public void provisionTwoServersWithTwoNics() throws Exception {
        // The first form offers the plain snapshot and has no fields for a second NIC.
        WebApp.Page form = act("add-machine");
        assertTrue(form.location.contains("/AddMachine.jsp") && form.body.contains("action=\"AddMachineServlet\""));
        assertTrue(form.body.contains(">i9-snap</option>") && !form.body.contains("nic2subnet"));
        // These fields are shared by both posts below, and with() appends each post's own extras.
        // The mfdata value is echoed back from the form, and networks and snapshots are sent as
        // "account:lab:id".
        String[] fields = {"account", ACCOUNT, "lab", LAB, "subnet", "" + subnet, "source", "null", "mfdata", form.field("mfdata"),
            "hostname", "i9-p1,i9-p2", "quantity", "2", "assetid", "0", "config", ACCOUNT + ":" + LAB + ":" + snapshot, "installvnc", "true",
            "nic1subnet", ACCOUNT + ":" + LAB + ":" + subnet, "nic1assetid", "1"};
        // updatepage=addnic only redraws the form with nic2 fields; no server is created yet.
        form = browser.post("/AddMachineServlet", with(fields, "updatepage", "addnic"));
        assertTrue(form.body.contains("name=\"nic2subnet\""));
        // The comma lists hand out values one per server in order, so with quantity 2, i9-p2 gets
        // the second host name and the address 10.9.0.22.
        WebApp.Page result = browser.post("/AddMachineServlet", with(fields, "updatepage", "", "nic2subnet", ACCOUNT + ":" + LAB + ":" + subnet,
            "nic2ip", "10.9.0.21,10.9.0.22", "nic2fixed", "true", "nic2assetid", "2", "Submit", "OK"));
        assertTrue(result.location.contains("/Subnet.jsp"));
        String view = view();
        assertTrue(view.contains(">i9-p1</a>") && view.contains(">i9-p2</a>"));
        assertTrue(info(id("i9-p2")).contains("10.9.0.22"));
    }

    @Test
    public void addUnmanagedServer() throws Exception {
        WebApp.Page form = act("add-unmanaged");
        // An unmanaged server has no snapshot field (config).
        assertTrue(form.body.contains("action=\"AddUnmanagedMachineServlet\"") && !form.body.contains("name=\"config\""));
        WebApp.Page result = browser.post("/AddUnmanagedMachineServlet", "account", ACCOUNT, "lab", LAB, "subnet", "" + subnet, "source", "null",
            "mfdata", form.field("mfdata"), "updatepage", "", "hostname", "i9-legacy", "assetid", "0",
            "nic1subnet", ACCOUNT + ":" + LAB + ":" + subnet, "nic1ip", "10.9.0.30", "nic1fixed", "true", "nic1assetid", "1", "Submit", "OK");
        assertTrue(result.location.contains("/Subnet.jsp"));
        assertTrue(view().contains(">i9-legacy</a>"));
        String info = info(id("i9-legacy"));
        // The server shows as Unmanageable and keeps the fixed address that was posted.
        assertTrue(info.contains("Unmanageable") && info.contains("10.9.0.30"));
    }

    @Test
    public void addGatewayWithItsGatewayNic() throws Exception {
        assertTrue(view().contains("<option value=\"add-gateway\">"));
        WebApp.Page form = act("add-gateway");
        // Only the gateway snapshot is offered here; the plain one is absent.
        assertTrue(form.body.contains("Provision Gateway") && form.body.contains(">i9-gw-snap</option>") && !form.body.contains(">i9-snap<"));
        // The form arrives with the second NIC already marked as the gateway NIC.
        assertTrue(form.body.contains("name=\"nic2gateway\" value=\"true\" checked"));
        String net = ACCOUNT + ":" + LAB + ":" + subnet;
        WebApp.Page result = browser.post("/AddMachineServlet", "account", ACCOUNT, "lab", LAB, "subnet", "" + subnet, "source", "null",
            "mfdata", form.field("mfdata"), "updatepage", "", "hostname", "i9-gw", "quantity", "1", "assetid", "0",
            "config", ACCOUNT + ":" + LAB + ":" + gatewaySnapshot, "nic1subnet", net, "nic1assetid", "1", "nic2subnet", net, "nic2assetid", "2",
            "nic2gateway", "true", "Submit", "OK");
        assertTrue(result.location.contains("/Subnet.jsp"));
        assertTrue(view().contains(">i9-gw</a>"));
        // Yes in the details confirms the gateway NIC was saved.
        assertTrue(info(id("i9-gw")).contains(">Yes<"));
    }

    @Test
    public void editServerAddsAndRemovesNics() throws Exception {
        long id = server("i9-edit", true, 1);
        String net = ACCOUNT + ":" + LAB + ":" + subnet, oldIp = ">10.9.0." + (id % 200) + "<";
        WebApp.Page form = act("edit-machine", id);
        assertTrue(form.body.contains("action=\"EditMachineServlet\"") && form.body.contains("value=\"i9-edit\""));
        String[] fields = {"account", ACCOUNT, "lab", LAB, "subnet", "" + subnet, "source", "null", "machine", "" + id,
            "mfdata", form.field("mfdata"), "hostname", "i9-edited", "assetid", "0", "config", ACCOUNT + ":" + LAB + ":" + snapshot,
            "installvnc", "true", "nic1subnet", net, "nic1ip", oldIp.substring(1, oldIp.length() - 1), "nic1fixed", "true", "nic1assetid", "1"};
        // updatepage=addnic redraws the edit form with a second NIC and saves nothing yet.
        assertTrue(browser.post("/EditMachineServlet", with(fields, "updatepage", "addnic")).body.contains("name=\"nic2subnet\""));
        WebApp.Page result = browser.post("/EditMachineServlet", with(fields, "updatepage", "", "nic2subnet", net, "nic2ip", "10.9.1.41",
            "nic2fixed", "true", "nic2assetid", "2", "Submit", "OK"));
        assertTrue(result.location.contains("/Subnet.jsp") && view().contains(">i9-edited</a>"));
        String info = info(id);
        // The old address and the new one both appear after the submit.
        assertTrue(info.contains(oldIp) && info.contains(">10.9.1.41<"));

        // The edit form is fetched again for a fresh mfdata value. Index 11 is the value that
        // follows the "mfdata" name in fields.
        form = act("edit-machine", id);
        fields[11] = form.field("mfdata");
        // delnicid=1 drops NIC 1. The redrawn form renumbers the remaining NIC as nic1, which the
        // next check confirms.
        form = browser.post("/EditMachineServlet", with(fields, "updatepage", "delnic", "delnicid", "1", "nic2subnet", net, "nic2ip", "10.9.1.41",
            "nic2fixed", "true", "nic2assetid", "2"));
        assertTrue(form.body.contains("name=\"nic1ip\" value=\"10.9.1.41\"") && !form.body.contains("nic2subnet"));
        // This final submit keeps the renumbered NIC as nic1 with asset id 2.
        browser.post("/EditMachineServlet", "account", ACCOUNT, "lab", LAB, "subnet", "" + subnet, "source", "null", "mfdata", fields[11],
            "updatepage", "", "hostname", "i9-edited", "assetid", "0", "config", ACCOUNT + ":" + LAB + ":" + snapshot, "nic1subnet", net,
            "nic1ip", "10.9.1.41", "nic1fixed", "true", "nic1assetid", "2", "Submit", "OK");
        info = info(id);
        // Only the new address is left.
        assertTrue(!info.contains(oldIp) && info.contains(">10.9.1.41<"));
    }

    @Test
    public void startUpServers() throws Exception {
        long id = server("i9-start", true, 4);
        // initstartup only opens StartupServer.jsp with startup preselected; the post with
        // verified=1 performs it.
        WebApp.Page form = act("initstartup", id);
        assertTrue(form.location.contains("/StartupServer.jsp") && form.body.contains("value=\"startup\" checked"));
        assertTrue(act("startup", id, "verified", "1").location.contains("/Subnet.jsp"));
        assertTrue(info(id).contains(">Up&nbsp;"));
    }

    @Test
    public void loadSnapshotOntoServers() throws Exception {
        long id = server("i9-load", true, 1);
        // The load confirmation page posts back actionList=load.
        assertTrue(act("initload", id).body.contains("name=\"actionList\" value=\"load\""));
        assertTrue(act("load", id, "verified", "1").location.contains("/Subnet.jsp"));
        assertTrue(info(id).contains(">Loading Snapshot&nbsp;"));
    }

    @Test
    public void shutDownAndRebootAfterVerifying() throws Exception {
        long id = server("i9-power", true, 1);
        // The first post only returns a verify page, which carries a hidden verified=1 for the
        // real post.
        WebApp.Page verify = act("shutdown", id);
        assertTrue(verify.body.contains("i9-power") && verify.body.contains("name=\"verified\" value=\"1\""));
        act("shutdown", id, "verified", "1");
        assertTrue(info(id).contains(">Down&nbsp;"));
        act("reboot", id, "verified", "1");
        assertTrue(info(id).contains(">Rebooting&nbsp;"));
    }

    @Test
    public void scrubAbortAndDeleteServers() throws Exception {
        // The three servers start in statuses 1, 11 and 4. Scrubbing and aborting both end in
        // Down.
        long scrubbed = server("i9-scrub", true, 1), aborted = server("i9-abort", true, 11), deleted = server("i9-delete", true, 4);
        assertTrue(view().contains("<option value=\"abort-machine\">"));
        assertTrue(act("scrub-machine", scrubbed).body.contains("i9-scrub"));
        act("scrub-machine", scrubbed, "verified", "1");
        act("abort-machine", aborted, "verified", "1");
        assertTrue(info(scrubbed).contains(">Down&nbsp;") && info(aborted).contains(">Down&nbsp;"));
        assertTrue(act("delete", deleted).body.contains("i9-delete"));
        assertTrue(act("delete", deleted, "verified", "1").location.contains("/Subnet.jsp"));
        assertFalse(view().contains(">i9-delete</a>"));
    }

    @Test
    public void verifyPageIntroducesTheServersWithOneColon() throws Exception {
        // The exact wording matters here: one colon, followed by a newline.
        assertTrue(act("delete", server("i9-verify", true, 1)).body.contains("for the following servers:\n"));
    }

    @Test
    public void exportFromTheSecondPageHoldsEveryServer() throws Exception {
        // A network of its own with 21 servers, so that the other tests' network keeps one page.
        Store store = Store.get();
        // The 21 servers below go on this separate network and not on the shared one.
        SubnetPK net = new SubnetPK(ACCOUNT, LAB, store.nextId());
        store.put(new SubnetData(net, "i9-paged", "10.8.0.1", "10.8.0.200", "255.255.255.0", false, null, null, false, "", "", 0L));
        MachinePK[] made = new MachinePK[21];
        for (int i = 0; i < 21; i++) {
            MachinePK pk = made[i] = new MachinePK(ACCOUNT, LAB, store.nextId());
            store.put(new MachineData(pk, "i9-zpage" + i, new ImagePK(ACCOUNT, LAB, snapshot), false, null, true, true, false, true, false, "", "",
                "", "", "", "", 0L));
            store.put(new MachineNICData(new MachineNICPK(pk, 1), net, "10.8.0." + (i + 1), true, 0, false, "eth0", false, "", "", ""));
            store.put(new MachineStatus(pk, 1));
        }
        // startrow=21 asks for the second page; with 21 servers that page is reported as page 2 of
        // 2.
        String[] page2 = {"account", ACCOUNT, "lab", LAB, "subnet", "" + net.getID(), "source", "null", "startrow", "21"};
        assertTrue(browser.post("/SubnetEdit.jsp", with(page2, "view", "table", "forwarded", "true")).body.contains("Page 2 of 2"));
        // The export is posted from the second page's fields, yet it must hold all 21 servers, not
        // just the rows shown on that page.
        WebApp.Page csv = browser.post("/SubnetActionServlet", with(page2, "actionList", "none", "CSV", "1"));
        for (int i = 0; i < 21; i++)
            assertTrue(csv.body.contains("\"i9-zpage" + i + "\""));
        // The servers and NICs are removed so that reports over all servers don't fill up with
        // them in later tests.
        for (MachinePK pk : made) { // the report of all servers keeps the other tests' servers on its first page
            store.remove(MachineData.class, pk);
            store.remove(MachineNICData.class, new MachineNICPK(pk, 1));
        }
    }

    @Test
    public void saveOnShutdownOnAndOff() throws Exception {
        long id = server("i9-save", true, 1);
        // The form lists i9-storage, the storage made in fixtures().
        WebApp.Page form = act("init-set-dirty-save", id);
        assertTrue(form.location.contains("/EnableSaveOnShutdown.jsp") && form.body.contains("i9-storage"));
        // Posting set-dirty-save with the storage id switches the feature on for that server.
        WebApp.Page result = browser.post("/SubnetActionServlet", "account", ACCOUNT, "lab", LAB, "subnet", "" + subnet, "source", "null",
            "actionList", "set-dirty-save", "items", "" + id, "storageid", "" + storage);
        assertTrue(result.location.contains("/Subnet.jsp"));
        // The regex pairs the label cell with the next cell, allowing any whitespace between them.
        assertTrue(info(id).matches("(?s).*Save on Shutdown:</td>\\s*<td[^>]*>Enabled<.*"));
        // Unlike the other actions, this one is posted without verified.
        act("unset-dirty-save", id);
        assertTrue(info(id).matches("(?s).*Save on Shutdown:</td>\\s*<td[^>]*>Disabled<.*"));
    }

    @Test
    public void runSoftwareAndPageThroughItsOutput() throws Exception {
        long id = server("i9-run", true, 4);
        WebApp.Page form = act("execute-code", id);
        assertTrue(form.body.contains("ExecuteCodeOnMachineServlet") && form.body.contains("name=\"machine\" value=\"" + id + "\""));
        WebApp.Page result = browser.post("/ExecuteCodeOnMachineServlet", "account", ACCOUNT, "lab", LAB, "subnet", "" + subnet, "source", "null",
            "machine", "" + id, "codename", "i9-hello", "arguments", "-v", "detach", "", "postaction", "0", "postactionarg", "");
        assertTrue(result.location.contains("/Subnet.jsp"));
        assertTrue(info(id).contains(">Running Software While Down&nbsp;"));
        // The stdout link is read from the status popup. Its &amp; must be unescaped before the
        // link can be fetched.
        Matcher link = Pattern.compile("href=\"(ShowMcodeOutput.jsp[^\"]*type=stdout)\"").matcher(status(id));
        assertTrue(link.find());
        // Replacing extent=4096 with extent=20 fetches only the first 20 characters. That slice
        // lacks the arguments line and links to the next slice, at offset=20.
        String first = browser.get("/" + link.group(1).replace("&amp;", "&").replace("extent=4096", "extent=20")).body;
        assertTrue(first.contains("Running i9-hello (S") && !first.contains("Arguments: -v") && first.contains("offset=20&extent=20"));
        // The full extent does include the arguments line.
        assertTrue(browser.get("/" + link.group(1).replace("&amp;", "&")).body.contains("Arguments: -v"));
    }

    @Test
    public void exportTheServersOfTheNetwork() throws Exception {
        server("i9-export", true, 1);
        WebApp.Page csv = browser.post("/SubnetActionServlet", "account", ACCOUNT, "lab", LAB, "subnet", "" + subnet, "source", "null",
            "actionList", "none", "CSV", "1");
        assertEquals("application/octet-stream", csv.contentType);
        assertTrue(csv.body.contains("\"i9-export\""));
    }

    @Test
    public void statusPopupShowsTheServersStatus() throws Exception {
        long id = server("i9-popup", true, 5);
        String popup = status(id);
        // Status 5 is shown as Rebooting.
        assertTrue(popup.contains("i9-popup") && popup.contains(">Rebooting<"));
        // The error window refers to blank.html, and the next line checks that the page is served.
        assertTrue(browser.get("/ErrorWindow.jsp?assetID=1&messageID=1").body.contains("blank.html"));
        assertEquals(200, browser.get("/blank.html").status);
    }

    @Test
    public void consoleOpensTheAccessWindowWithTheTerminalKey() throws Exception {
        long id = server("i9-console", true, 1);
        WebApp.Page term = act("open-terminal", id);
        assertTrue(term.location.contains("/OpenTerm.jsp"));
        // Group 1 is the whole AccessWindow URL, group 2 the port, group 3 the server id and group
        // 4 the key.
        Matcher url = Pattern.compile("window.open\\(\"(AccessWindow.jsp\\?codebase=http://localhost:6080&port=(\\d+)&devid=(\\d+)&key=(\\w+)[^\"]*)\"")
            .matcher(term.body);
        assertTrue(url.find());
        assertEquals("" + id, url.group(3));
        String applet = browser.get("/" + url.group(1)).body;
        // The applet page must carry the same codebase, port, id and key that OpenTerm.jsp put in
        // its URL.
        assertTrue(applet.contains("codebase=\"http://localhost:6080\""));
        assertTrue(applet.contains("name=PORT value=\"" + url.group(2) + "\"") && applet.contains("name=DEVID value=\"" + id + "\"")
            && applet.contains("name=KEY value=\"" + url.group(4) + "\""));
    }

    @Test
    public void reportListsAllServersAndExportsThem() throws Exception {
        server("i9-report", true, 1);
        // In the GET the source must be URL-encoded because it holds its own query string; the CSV
        // post sends it as a plain field.
        String source = "MachineReport.jsp?account=&lab=&subnet=1";
        assertTrue(browser.get("/MachineReport.jsp?account=&lab=&subnet=1&source=" + java.net.URLEncoder.encode(source, "UTF-8")).body
            .contains("i9-report"));
        WebApp.Page csv = browser.post("/SubnetActionServlet", "account", "", "lab", "", "subnet", "1", "source", source, "actionList", "none", "CSV", "1");
        assertTrue(csv.body.contains("\"i9-report\""));
    }

    @Test
    public void consoleNeedsRemoteAccessAndShutDownNeedsASelection() throws Exception {
        // With vnc false the console is refused with (5016).
        long id = server("i9-novnc", false, 1);
        assertTrue(act("open-terminal", id).body.contains("(5016)"));
        // A shutdown posted with no items is refused with (5008).
        assertTrue(browser.post("/SubnetActionServlet", "account", ACCOUNT, "lab", LAB, "subnet", "" + subnet, "source", "null",
            "actionList", "shutdown").body.contains("(5008)"));
    }

    @Test
    public void hostNamesMustNotBeFewerThanTheQuantity() throws Exception {
        // Two host names with quantity 3 are refused with (5017).
        WebApp.Page form = act("add-machine");
        WebApp.Page result = browser.post("/AddMachineServlet", "account", ACCOUNT, "lab", LAB, "subnet", "" + subnet, "source", "null",
            "mfdata", form.field("mfdata"), "updatepage", "", "hostname", "i9-q1,i9-q2", "quantity", "3", "assetid", "0",
            "config", ACCOUNT + ":" + LAB + ":" + snapshot, "nic1subnet", ACCOUNT + ":" + LAB + ":" + subnet, "nic1assetid", "1", "Submit", "OK");
        assertTrue(result.body.contains("(5017)"));
    }

    /** Chooses an action of the server view's menu for the given servers, with any further fields. */
    private WebApp.Page act(String action, Object... itemsThenFields) throws Exception {
        // These fields are what every post from the server view's menu carries.
        java.util.List<String> form = new java.util.ArrayList<String>(java.util.Arrays.asList("account", ACCOUNT, "lab", LAB,
            "subnet", "" + subnet, "source", "null", "actionList", action));
        int i = 0;
        // Leading Long arguments (autoboxed ids) each become an "items" field. For example,
        // act("startup", id, "verified", "1") posts items=id and then verified=1.
        for (; i < itemsThenFields.length && itemsThenFields[i] instanceof Long; i++)
            form.addAll(java.util.Arrays.asList("items", "" + itemsThenFields[i]));
        // Everything after the ids must be Strings in name/value order. An int, or an id placed
        // after a string, fails this cast with a ClassCastException.
        for (; i < itemsThenFields.length; i++)
            form.add((String) itemsThenFields[i]);
        return browser.post("/SubnetActionServlet", form.toArray(new String[0]));
    }

    /** The server view's table, as its frame in Subnet.jsp shows it. */
    private String view() throws Exception {
        // This is the table view; the icon view's details come from info().
        return browser.get("/SubnetEdit.jsp?account=" + ACCOUNT + "&lab=" + LAB + "&subnet=" + subnet + "&view=table").body;
    }

    /** The server details that the icon view shows under the servers. */
    private String info(long id) throws Exception {
        return browser.get("/MachInfo.jsp?account=" + ACCOUNT + "&lab=" + LAB + "&machine=" + id).body;
    }

    /** The status popup of a server. */
    private String status(long id) throws Exception {
        return browser.get("/ShowMachineStatus.jsp?focus=1&account=" + ACCOUNT + "&lab=" + LAB + "&machine=" + id).body;
    }

    /** A managed server of the network with one NIC, in the given status, as the store holds it. */
    private static long server(String host, boolean vnc, int status) {
        Store store = Store.get();
        synchronized (store) {
            // Runs under the store's lock, like fixtures(), so the id and the three puts are one
            // block.
            MachinePK pk = new MachinePK(ACCOUNT, LAB, store.nextId());
            // The vnc flag goes into MachineData; with false, the console action is refused.
            store.put(new MachineData(pk, host, new ImagePK(ACCOUNT, LAB, snapshot), false, null, true, vnc, false, true, false, "", "", "", "",
                "", "", 0L));
            // NIC 1 joins the shared network at 10.9.0.(id mod 200). For example, id 1234 gives
            // 10.9.0.34.
            store.put(new MachineNICData(new MachineNICPK(pk, 1), new SubnetPK(ACCOUNT, LAB, subnet), "10.9.0." + (pk.getID() % 200), true, 0,
                false, "eth0", false, "", "", ""));
            // The status number decides what the pages show, such as 1 for Up and 5 for Rebooting.
            store.put(new MachineStatus(pk, status));
            return pk.getID();
        }
    }

    private static long snapshot(String name, boolean gateway) {
        Store store = Store.get();
        // The snapshot is owned by the admin user, and the gateway flag decides which add form
        // lists it.
        ImageData image = new ImageData(new ImagePK(ACCOUNT, LAB, store.nextId()), name, 0, "i686", new BaseOSPK("linux"), gateway, true, 0, "",
            null, new UserPK(ACCOUNT, "admin"), 0L, "", "", 0L, "", "", 0L, 0L, "", "");
        store.put(image);
        return image.getPK().getID();
    }

    private static long id(String host) {
        // Scans every server in the store and returns the first whose host name matches. This is
        // why host names must be unique across all tests.
        for (MachineData server : Store.get().all(MachineData.class))
            if (server.getHostName().equals(host))
                return server.getPK().getID();
        // If no server matches, the host name is thrown as an AssertionError, which fails the
        // test.
        throw new AssertionError(host);
    }

    private static String[] with(String[] fields, String... more) {
        // Arrays.copyOf makes a new array, so the base fields stay unchanged and can be reused
        // with different extras, as in provisionTwoServersWithTwoNics.
        String[] all = java.util.Arrays.copyOf(fields, fields.length + more.length);
        System.arraycopy(more, 0, all, fields.length, more.length);
        return all;
    }

}
