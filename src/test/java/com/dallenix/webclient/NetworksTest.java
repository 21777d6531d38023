package com.dallenix.webclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Networks, IP lists, switch ports, VLANs, IP ranges and the networks report. */
public class NetworksTest {
    private static final String POOL = "*management*";

    /** A network added to a workspace shows in its network list and in the menu's tree (provisioning networks: addPool). */
    @Test
    public void addedNetworkShowsInTheListAndTheMenu() throws Exception {
        WebApp.Client b = workspace("n11-a");
        String before = b.get("/Subnets.jsp?account=Administration&lab=n11-a").body;
        assertTrue(before.contains("Managed Networks of Workspace n11-a") && before.contains(">n11-a</a>"));
        WebApp.Page list = addNetwork(b, "n11-a", "n11-net-a", "10.56.0.1", "10.56.0.50");
        assertTrue(list.location.contains("/Subnets.jsp"));
        assertTrue(list.body.contains("n11-net-a"));
        assertTrue(menu(b, "n11-a").contains("n11-net-a"));
    }

    /** An IP list takes part of a provisioning network's range; the IP list page and its export show it used. */
    @Test
    public void ipListTakesAddressesFromAProvisioningNetwork() throws Exception {
        WebApp.Client b = workspace("n11-b");
        addVlan(b, "n11-dom", "57", "vlan 57");
        addPool(b, "n11-pool57", "10.57.0.1", "10.57.0.100", "n11-dom:57");
        WebApp.Page form = listAction(b, "Administration", "n11-b", "add-ip-list");
        assertTrue(form.body.contains("n11-pool57"));
        WebApp.Page list = submit(b, form, "subnetname", "n11-ips", "subnetassetsowner", pk(form, "n11-pool57"),
            "startip", "10.57.0.10", "endip", "10.57.0.19");
        assertTrue(list.body.contains("n11-ips"));
        String ips = b.get("/IPAddrs.jsp").body;
        assertTrue(WebApp.row(ips, ">10.57.0.10<").matches("(?s).*>10.57.0.19<.*>10<.*>n11-pool57<.*>Used<.*>n11-b<.*>n11-ips<.*"));
        assertTrue(WebApp.row(ips, ">10.57.0.20<").matches("(?s).*>10.57.0.100<.*>81<.*>n11-pool57<.*>Free<.*"));
        WebApp.Page csv = b.post("/IPAddrsActionServlet", "actionList", "none", "CSV", "1");
        assertTrue(csv.body.contains("\"10.57.0.10\",\"10.57.0.19\",\"10\",\"n11-pool57\",\"n11-dom\",\"57\",\"Used\",\"Administration\",\"n11-b\",\"n11-ips\""));
    }

    /** The edit form shows the network's values; the list shows the new name. */
    @Test
    public void editedNetworkShowsItsNewValues() throws Exception {
        WebApp.Client b = workspace("n11-c");
        addNetwork(b, "n11-c", "n11-net-c", "10.58.0.1", "10.58.0.50");
        WebApp.Page form = listAction(b, "Administration", "n11-c", "edit", id(b, "Administration", "n11-c", "n11-net-c"));
        assertTrue(form.body.contains("value=\"10.58.0.50\""));
        WebApp.Page list = submit(b, form, "subnetname", "n11-net-c2", "startip", "10.58.0.1", "endip", "10.58.0.60",
            "nameservers", " 10.58.0.2, 10.58.0.3 ;");
        assertTrue(list.location.contains("/Subnets.jsp"));
        assertTrue(list.body.contains("n11-net-c2"));
        String edit = listAction(b, "Administration", "n11-c", "edit", id(b, "Administration", "n11-c", "n11-net-c2")).body;
        assertTrue(edit.contains("value=\"10.58.0.60\"") && edit.contains("value=\"10.58.0.2;10.58.0.3\""));
    }

    /** Deleting a network asks first, then it leaves the list and the menu. */
    @Test
    public void deletedNetworkLeavesTheListAndTheMenu() throws Exception {
        WebApp.Client b = workspace("n11-d");
        addNetwork(b, "n11-d", "n11-net-d", "10.59.0.1", "10.59.0.50");
        WebApp.Page verify = listAction(b, "Administration", "n11-d", "delete", id(b, "Administration", "n11-d", "n11-net-d"));
        assertTrue(verify.body.contains("n11-net-d") && verify.body.contains("for the following networks :"));
        WebApp.Page list = submit(b, verify);
        assertTrue(list.location.contains("/Subnets.jsp"));
        assertFalse(list.body.contains("n11-net-d"));
        assertFalse(menu(b, "n11-d").contains("n11-net-d"));
    }

    /** A provisioning network is deleted after verifying and leaves the provisioning network list. */
    @Test
    public void deletedProvisioningNetworkLeavesItsList() throws Exception {
        WebApp.Client b = WebApp.loggedIn();
        addPool(b, "n11-pool62", "10.62.0.1", "10.62.0.100", "");
        WebApp.Page list = submit(b, listAction(b, POOL, POOL, "delete", id(b, POOL, POOL, "n11-pool62")));
        assertTrue(list.body.contains("Provisioning Networks"));
        assertFalse(list.body.contains("n11-pool62"));
    }

    /** The switch form starts with the provisioning network's VLAN and sends the ports to it. */
    @Test
    public void portIsSwitchedToTheNetworksVlan() throws Exception {
        WebApp.Client b = WebApp.loggedIn();
        addVlan(b, "n11-dom", "60", "vlan 60");
        addPool(b, "n11-pool60", "10.60.0.1", "10.60.0.100", "n11-dom:60");
        WebApp.Page form = listAction(b, POOL, POOL, "switch", id(b, POOL, POOL, "n11-pool60"));
        assertTrue(form.body.contains("name=\"domain\" value=\"n11-dom\"") && form.body.contains("name=\"id\" value=\"60\""));
        WebApp.Page list = submit(b, form, "domain", "n11-dom", "id", "60", "nicswitch", "sw1", "nicport", "3, 4",
            "nictype", "auto", "nicbw", "0", "nicduplex", "0");
        assertTrue(list.location.contains("/Subnets.jsp"));
        assertTrue(list.body.contains("Provisioning Networks"));
    }

    /** A workspace's networks export as CSV. */
    @Test
    public void networksExportAsCsv() throws Exception {
        WebApp.Client b = workspace("n11-e");
        addNetwork(b, "n11-e", "n11-net-e", "10.61.0.1", "10.61.0.50");
        WebApp.Page csv = b.post("/SubnetsActionServlet", "actionList", "none", "CSV", "1", "account", "Administration", "lab", "n11-e");
        assertTrue(csv.body.contains("n11-net-e"));
    }

    /** A VLAN added from the VLAN list shows in it. */
    @Test
    public void addedVlanShowsInTheVlanList() throws Exception {
        WebApp.Client b = WebApp.loggedIn();
        WebApp.Page list = addVlan(b, "n11-dom", "63", "vlan sixty-three");
        assertTrue(list.location.contains("/SubnetAssets.jsp"));
        assertTrue(list.body.contains("vlan sixty-three"));
        assertTrue(b.get("/SubnetAssets.jsp").body.contains("vlan sixty-three"));
    }

    /** The edit form shows the VLAN's values; the list shows the new description. */
    @Test
    public void editedVlanShowsItsNewDescription() throws Exception {
        WebApp.Client b = WebApp.loggedIn();
        addVlan(b, "n11-dom", "64", "vlan 64");
        WebApp.Page form = b.post("/SubnetAssetActionServlet", "actionList", "edit", "items", "n11-dom;64");
        assertTrue(form.body.contains("value=\"vlan 64\""));
        WebApp.Page list = submit(b, form, "description", "vlan 64 changed", "priority", "5", "usercomments", "");
        assertTrue(list.body.contains("vlan 64 changed"));
        assertTrue(b.get("/EditSubnetAsset.jsp?domain=n11-dom&id=64").body.contains("value=\"5\""));
    }

    /** A blocked VLAN is no longer offered to a new network, an accepted one is again, a deleted one is gone. */
    @Test
    public void vlansAreBlockedAcceptedAndDeleted() throws Exception {
        WebApp.Client b = WebApp.loggedIn();
        addVlan(b, "n11-dom", "65", "vlan 65");
        vlanAction(b, "block", "n11-dom;65");
        assertFalse(listAction(b, POOL, POOL, "add").body.contains("n11-dom:65"));
        vlanAction(b, "accept", "n11-dom;65");
        assertTrue(listAction(b, POOL, POOL, "add").body.contains("n11-dom:65"));
        WebApp.Page list = vlanAction(b, "delete", "n11-dom;65");
        assertFalse(list.body.contains("vlan 65"));
        assertTrue(b.get("/EditSubnetAsset.jsp?domain=n11-dom&id=65").body.contains("(46)"));
    }

    /** The VLANs export as CSV. */
    @Test
    public void vlansExportAsCsv() throws Exception {
        WebApp.Client b = WebApp.loggedIn();
        addVlan(b, "n11-dom", "66", "vlan 66");
        WebApp.Page csv = b.post("/SubnetAssetActionServlet", "actionList", "none", "CSV", "1");
        assertTrue(csv.body.contains("vlan 66"));
    }

    /** The networks report lists the networks of every workspace (not the provisioning ones), and exports them. */
    @Test
    public void networksReportListsAllWorkspacesNetworks() throws Exception {
        WebApp.Client b = workspace("n11-f");
        // The report's first page holds 20 rows sorted by name: this name sorts first.
        addNetwork(b, "n11-f", "-n11-net-f", "10.94.0.1", "10.94.0.50");
        String report = b.get("/NetworksReport.jsp").body;
        assertTrue(report.contains("Network Report") && report.contains("-n11-net-f"));
        assertFalse(report.contains(POOL));
        WebApp.Page csv = b.post("/SubnetsActionServlet", "actionList", "none", "CSV", "1", "source", "NetworksReport.jsp");
        assertTrue(csv.body.contains("-n11-net-f"));
    }

    /** The root network of a workspace cannot be deleted (5024). */
    @Test
    public void rootNetworkIsNotDeleted() throws Exception {
        WebApp.Client b = workspace("n11-g");
        String root = id(b, "Administration", "n11-g", null);
        WebApp.Page error = submit(b, listAction(b, "Administration", "n11-g", "delete", root));
        assertTrue(error.body.contains("Cannot delete root network"));
        assertTrue(menu(b, "n11-g").contains("subnet=" + root + "&"));
    }

    /** Logs in and adds a workspace through AddLab.jsp; it comes with its root network. */
    private static WebApp.Client workspace(String lab) throws Exception {
        WebApp.Client b = WebApp.loggedIn();
        WebApp.Page form = b.get("/AddLab.jsp?account=Administration&init=1");
        assertTrue(submit(b, form, "lab", lab, "domain", lab + ".example.com").location.contains("/Labs.jsp"));
        return b;
    }

    /** Adds a managed network from the workspace's network list. */
    private static WebApp.Page addNetwork(WebApp.Client b, String lab, String name, String start, String end) throws Exception {
        return submit(b, listAction(b, "Administration", lab, "add"), "subnetname", name, "startip", start, "endip", end,
            "ipmask", "255.255.255.0", "nameservers", "", "defaultgateway", "", "ipmasq", "true", "acceptdiscovered", "true");
    }

    /** Adds a shareable provisioning network on a VLAN ("domain:id", or "" for none) from the provisioning network list. */
    private static void addPool(WebApp.Client b, String name, String start, String end, String vlan) throws Exception {
        WebApp.Page list = submit(b, listAction(b, POOL, POOL, "add"), "subnetname", name, "startip", start, "endip", end,
            "ipmask", "255.255.0.0", "nameservers", "", "defaultgateway", "", "subnetasset", vlan, "shareable", "true");
        assertTrue(list.body.contains("Provisioning Networks") && list.body.contains(">" + name + "</a>"));
    }

    /** Adds a VLAN from the VLAN list. */
    private static WebApp.Page addVlan(WebApp.Client b, String domain, String id, String description) throws Exception {
        WebApp.Page form = b.post("/SubnetAssetActionServlet", "actionList", "add");
        return submit(b, form, "domain", domain, "id", id, "description", description, "priority", "1", "usercomments", "");
    }

    /** Runs a VLAN list action on an item, answering "yes" on the verify page. */
    private static WebApp.Page vlanAction(WebApp.Client b, String action, String item) throws Exception {
        WebApp.Page verify = b.post("/SubnetAssetActionServlet", "actionList", action, "items", item);
        assertTrue(verify.body.contains(item));
        return submit(b, verify);
    }

    /** Posts an action of a network list page, as its action menu does. */
    private static WebApp.Page listAction(WebApp.Client b, String account, String lab, String action, String... items) throws Exception {
        List<String> fields = new ArrayList<String>(Arrays.asList("actionList", action, "account", account, "lab", lab, "source", "null"));
        for (String item : items)
            fields.addAll(Arrays.asList("items", item));
        return b.post("/SubnetsActionServlet", fields.toArray(new String[0]));
    }

    /** Posts a page's form as a browser does: its hidden fields and the given ones, to its action. */
    private static WebApp.Page submit(WebApp.Client b, WebApp.Page form, String... fields) throws Exception {
        Matcher action = Pattern.compile("<form[^>]*action=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(form.body);
        assertTrue(form.body, action.find());
        List<String> values = new ArrayList<String>();
        Matcher hidden = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE)
            .matcher(form.body.substring(action.end()));
        while (hidden.find())
            values.addAll(Arrays.asList(hidden.group(1), hidden.group(2).replace("&amp;", "&")));
        values.addAll(Arrays.asList(fields));
        return b.post("/" + action.group(1), values.toArray(new String[0]));
    }

    /** The menu with the workspace's network tree open. */
    private static String menu(WebApp.Client b, String lab) throws Exception {
        return b.get("/Menu.jsp?open=accounts*myaccounts*mylab;Administration;" + lab).body;
    }

    /** The id of a network (null: the first) as its row's checkbox in the network list gives it. */
    private static String id(WebApp.Client b, String account, String lab, String name) throws Exception {
        String page = b.get("/Subnets.jsp?account=" + account + "&lab=" + lab).body;
        Matcher m = Pattern.compile(name == null ? "name=\"items\" value=\"(\\d+)\"" : "subnet=(\\d+)&[^>]*>" + Pattern.quote(name) + "</a>").matcher(page);
        assertTrue(page, m.find());
        return m.group(1);
    }

    /** The option value ("account:lab:id") of a provisioning network in a form's select. */
    private static String pk(WebApp.Page form, String name) {
        Matcher m = Pattern.compile("value=\"([^\"]*)\"[^>]*>" + Pattern.quote(name) + "<").matcher(form.body);
        assertTrue(form.body, m.find());
        assertEquals(3, m.group(1).split(":").length);
        return m.group(1);
    }
}
