<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp" import="java.util.ArrayList, java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.formdata.*, com.dallenix.webclient.ui.util.MachineAssetFieldsInfo, com.dallenix.zcil.elements.*" %>
<%!
  static String v(String s) { return s == null ? "" : BaseServlet.makeHTMLSafe(s); }
  static String text(String name, String value) { return "<input type=\"text\" name=\"" + name + "\" value=\"" + v(value) + "\">"; }
  static String box(String name, boolean checked) { return "<input type=\"checkbox\" name=\"" + name + "\" value=\"1\"" + (checked ? " checked" : "") + ">"; }
  static String archName(ResourceBundle b, String arch) { return arch.equals("i686") ? b.getString("info.X86") : arch.equals("sun4u") ? b.getString("info.SUN") : arch; }
  static String option(String value, String label, boolean selected) { return "<option value=\"" + v(value) + "\"" + (selected ? " selected" : "") + ">" + v(label) + "</option>"; }
%>
<%
  ResourceBundle assetTexts = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.machineasset", DallenixLocale.getLocale());
  ResourceBundle addTexts = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.addmachines", DallenixLocale.getLocale());
  ResourceBundle globalTexts = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  String subtype = BaseServlet.getParameter(request, "subtype");
  String chassisID = BaseServlet.getParameter(request, "chassisID");
  String source = BaseServlet.getParameter(request, "source");
  // The add servlet's error return names no form data: start a new form.
  if (request.getParameter("init") == null && request.getParameter("mafdata") == null) {
    response.sendRedirect(response.encodeRedirectURL("AddMachineAsset.jsp?init=1&subtype=" + BaseServlet.jspUrlEncode(String.valueOf(subtype))
        + "&chassisID=" + BaseServlet.jspUrlEncode(String.valueOf(chassisID))));
    return;
  }
  String asset = BaseServlet.getParameter(request, "asset");
  boolean isNew = asset == null || asset.length() == 0 || asset.equals("0");
  MachineAssetFormData fd = (MachineAssetFormData) BaseServlet.jspGetInitializedFormData("mafdata", MachineAssetFormData.class,
      isNew, "", application, request, response, "MachineAssets.jsp?subtype=" + subtype + "&chassisID=" + chassisID);
  if (fd == null) return;
  int type = Integer.parseInt(fd.getType());
  MachineAssetFieldsInfo fields = fd.getMachineAssetFieldsInfo(type);
  String title = assetTexts.getString(type == 3 ? (fd.isCreate() ? "asset.ADD_CHASSIS" : "asset.EDIT_CHASSIS_ASSET")
      : !fd.isCreate() ? "asset.EDIT_ASSET" : type == 1 ? "asset.ADD_UNMANAGED_ASSET" : "asset.ADD_ASSET");
  // A new blade opened from a chassis' slots goes into that chassis.
  String chassis = fd.getChassis().length() > 0 && !fd.getChassis().equals("0") ? fd.getChassis()
      : fd.isCreate() && chassisID != null && !chassisID.equals("null") ? chassisID : "";
%>
<html>
<head>
<title><%= v(title) %></title>
<link rel="stylesheet" href="formStyles.css" type="text/css">
<script language="JavaScript" type="text/javascript">
  // Constraints.jsp writes its result back through opener.EditFrame.
  var EditFrame = self;

  function updatePage(what, idField, id) {
    var form = document.mainForm;
    form.updatepage.value = what;
    if (idField) form[idField].value = id;
    form.submit();
  }

  function editConstraints() {
    window.open("Constraints.jsp?editString=" + encodeURIComponent(document.mainForm.constraints.value),
                "constraints", "width=750,height=400,scrollbars=yes,resizable=yes");
  }
</script>
</head>
<body bgcolor="#ffffff">
<form name="mainForm" method="post" action="<%= fd.isCreate() ? "AddMachineAssetServlet" : "EditMachineAssetServlet" %>">
<input type="hidden" name="mafdata" value="<%= v(fd.getKey()) %>">
<input type="hidden" name="asset" value="<%= v(fd.getAsset()) %>">
<input type="hidden" name="type" value="<%= v(fd.getType()) %>">
<input type="hidden" name="subtype" value="<%= v(String.valueOf(subtype)) %>">
<input type="hidden" name="chassisID" value="<%= v(String.valueOf(chassisID)) %>">
<% if (source != null) { %><input type="hidden" name="source" value="<%= v(source) %>"><% } %>
<input type="hidden" name="updatepage" value="">
<input type="hidden" name="delnicid" value="">
<input type="hidden" name="delhdid" value="">
<input type="hidden" name="delrpcid" value="">
<input type="hidden" name="delfwid" value="">
<input type="hidden" name="manageable" value="<%= fd.isManageable() ? "1" : "0" %>">
<input type="hidden" name="attributes" value="<%= v(fd.getAttributes()) %>">
<input type="hidden" name="flags" value="<%= v(fd.getFlags()) %>">
<input type="hidden" name="owninglab" value="<%= v(fd.getOwninglab()) %>">
<h3><%= v(title) %></h3>
<table border="0" cellspacing="0" cellpadding="3">
<tr><td>Name:</td><td><%= text("name", fd.getName()) %></td></tr>
<tr><td>Description:</td><td><%= text("description", fd.getDescription()) %></td></tr>
<tr><td><%= v(assetTexts.getString("asset.ARCHITECTURE")) %>:</td><td><select name="arch" onChange="updatePage('arch');">
  <%= option("*select*", "- " + addTexts.getString("asset.SELECT_ARCHITECTURE") + " -", fd.getArch().equals("*select*")) %>
<% String[] arches = fd.getArchesForAssetType();
   boolean archListed = fd.getArch().equals("*select*") || fd.getArch().length() == 0;
   for (int i = 0; arches != null && i < arches.length; i++) {
     archListed |= arches[i].equals(fd.getArch()); %>
  <%= option(arches[i], archName(assetTexts, arches[i]), arches[i].equals(fd.getArch())) %>
<% }
   if (!archListed) { %>
  <%= option(fd.getArch(), fd.getArch(), true) %>
<% } %>
</select></td></tr>
<% if (fields.hasActiveOS) { %>
<tr><td><%= v(addTexts.getString("quick.DEFAULT_CONTROLLER")) %>:</td><td><select name="defos">
<% DefaultOSData[] defOSes = fd.getDefOses(fd.getArch()); %>
  <%= option("", addTexts.getString("quick.NO_CONTROLLER"), fd.getDefos().length() == 0) %>
<% for (int i = 0; i < defOSes.length; i++) { %>
  <%= option(defOSes[i].getPK().getName(), defOSes[i].getDescription(), defOSes[i].getPK().getName().equals(fd.getDefos())) %>
<% } %>
</select></td></tr>
<% } %>
<% if (fields.isServer) { %>
<tr><td>CPU count:</td><td><%= text("cpucount", fd.getCpucount()) %></td></tr>
<tr><td>CPU speed (MHz):</td><td><%= text("avgcpumhz", fd.getAvgcpumhz()) %></td></tr>
<tr><td>Chip set:</td><td><%= text("chipset", fd.getChipset()) %></td></tr>
<tr><td>Memory (MB):</td><td><%= text("memory", fd.getMemory()) %></td></tr>
<tr><td>Blade chassis:</td><td><select name="chassis">
  <%= option("", "-", chassis.length() == 0) %>
<% MachineAssetData[] allChassis = fd.getAllChassisData();
   for (int i = 0; i < allChassis.length; i++) {
     String id = String.valueOf(allChassis[i].getPK().getID()); %>
  <%= option(id, allChassis[i].getName() + " (" + id + ")", id.equals(chassis)) %>
<% } %>
</select></td></tr>
<tr><td>Slot:</td><td><%= text("slot", fd.getSlot()) %></td></tr>
<% } %>
<% if (fields.isProvisionable) { %>
<tr><td>Allocatable:</td><td><%= box("allocatable", fd.isAllocatable()) %></td></tr>
<% } %>
<tr><td><%= v(assetTexts.getString("info.ACCOUNT")) %>:</td><td><select name="owningaccount">
  <%= option("*any*", "*any*", fd.getOwningaccount().equals("*any*") || fd.getOwningaccount().length() == 0) %>
<% String[] accounts = fd.getAccountNames();
   for (int i = 0; i < accounts.length; i++) { %>
  <%= option(accounts[i], accounts[i], accounts[i].equals(fd.getOwningaccount())) %>
<% } %>
</select></td></tr>
<tr><td>IP address:</td><td><%= text("ipaddr", fd.getIpaddr()) %></td></tr>
<% if (fields.hasPort) { %>
<tr><td>Port:</td><td><%= text("port", fd.getPort()) %></td></tr>
<% } %>
<% if (fields.hasUserID) { %>
<tr><td>User ID:</td><td><%= text("principal", fd.getPrincipal()) %></td></tr>
<tr><td>Password:</td><td><input type="password" name="credentials" value="<%= v(fd.getCredentials()) %>">
<% if (!fd.isCreate()) { %> <%= box("hasCredentials", fd.hasCredentials()) %> change the password<% } %></td></tr>
<% } %>
<% if (fields.hasManagementNetwork) { %>
<tr><td><%= v(addTexts.getString("asset.PROV_NETWORK")) %>:</td><td><select name="subnet">
  <%= option("", addTexts.getString(fd.getFreepoolSubnetsData() != null && fd.getFreepoolSubnetsData().length > 0 ? "quick.ANY_FREE_POOL" : "asset.NO_PROV_NETWORK"), fd.getSubnet().length() == 0) %>
<% SubnetData[] subnets = fd.getFreepoolSubnetsData();
   for (int i = 0; subnets != null && i < subnets.length; i++) {
     String pk = FormDataUtils.getSubnetPKStr(subnets[i].getPK()); %>
  <%= option(pk, subnets[i].getName(), pk.equals(fd.getSubnet())) %>
<% } %>
</select></td></tr>
<tr><td>Subnet mask:</td><td><%= text("subnetmask", fd.getSubnetmask()) %></td></tr>
<tr><td>Default gateway:</td><td><%= text("defaultgateway", fd.getDefaultgateway()) %></td></tr>
<tr><td>Next server IP:</td><td><%= text("nextserverip", fd.getNextServerIP()) %></td></tr>
<% } %>
<tr><td>Location:</td><td><%= text("location", fd.getLocation()) %></td></tr>
<tr><td>Manufacturer:</td><td><%= text("manufacturer", fd.getManufacturer()) %></td></tr>
<tr><td>Model:</td><td><%= text("model", fd.getModel()) %></td></tr>
<tr><td>Model number:</td><td><%= text("modelnum", fd.getModelnum()) %></td></tr>
<tr><td><%= v(addTexts.getString("quick.SR_NO")) %>:</td><td><%= text("serialnum", fd.getSerialnum()) %></td></tr>
<tr><td>BIOS info:</td><td><%= text("biosinfo", fd.getBiosinfo()) %></td></tr>
<tr><td>RAID info:</td><td><%= text("raidinfo", fd.getRaidinfo()) %></td></tr>
<tr><td>Info:</td><td><%= text("info", fd.getInfo()) %></td></tr>
<tr><td>Boot domain:</td><td><%= text("bootdomain", fd.getBootDomain()) %></td></tr>
<tr><td>Comments:</td><td><%= text("usercomments", fd.getUserComments()) %></td></tr>
<tr><td>Licenses:</td><td><select name="licenses" multiple size="3">
<% LicenseData[] licenses = fd.getAllLicensesInfo();
   for (int i = 0; i < licenses.length; i++) {
     String name = licenses[i].getPK().getName(); %>
  <%= option(name, name, fd.getLicenses().contains(name)) %>
<% } %>
</select></td></tr>
<tr><td>Constraints:</td><td><%= text("constraints", fd.getConstraints()) %>
  <input type="button" value="<%= v(BaseServlet.getBundle("com.dallenix.webclient.ui.resources.machines", DallenixLocale.getLocale()).getString("CONSTRAINTS_TITLE")) %>" onClick="editConstraints();"></td></tr>
</table>

<% if (fields.hasHDs) { ArrayList disks = fd.getHardDisks(); %>
<h4>Hard disks</h4>
<table border="0" cellspacing="0" cellpadding="3">
<tr><th>Interface</th><th>Device</th><th>Size (GB)</th><th>RAID level</th><th>Imagable</th><th></th></tr>
<% for (int k = 1; k <= disks.size(); k++) { HDAssetFormData hd = (HDAssetFormData) disks.get(k - 1); %>
<tr><td><%= text("hd" + k + "iface", hd.getIface()) %></td><td><%= text("hd" + k + "dev", hd.getDev()) %></td>
  <td><%= text("hd" + k + "size", hd.getSize()) %></td><td><%= text("hd" + k + "raidlevel", hd.getRaidlevel()) %></td>
  <td><%= box("hd" + k + "imagable", hd.isImagable()) %></td>
  <td><input type="button" value="Delete" onClick="updatePage('delhd', 'delhdid', '<%= k %>');"></td></tr>
<% } %>
</table>
<input type="button" value="Add hard disk" onClick="updatePage('addhd');">
<% } %>

<% if (fields.hasNICs) { ArrayList nics = fd.getNics(); %>
<h4>NICs</h4>
<table border="0" cellspacing="0" cellpadding="3">
<tr><th>Type</th><th>Bandwidth</th><th>Duplex</th><th>Switch</th><th>Port</th><th><%= v(addTexts.getString("asset.MAC_ADDRESS")) %></th>
  <th>Port fast</th><th>Manageable</th><th>Bootable</th><th>Settings</th><th>Description</th><th>Comments</th><th></th></tr>
<% for (int k = 1; k <= nics.size(); k++) { NICAssetFormData nic = (NICAssetFormData) nics.get(k - 1); %>
<tr><td><%= text("nic" + k + "type", nic.getType()) %></td><td><%= text("nic" + k + "bw", nic.getBw()) %></td>
  <td><%= text("nic" + k + "duplex", String.valueOf(nic.getDuplex())) %></td><td><%= text("nic" + k + "switch", nic.getSwitch()) %></td>
  <td><%= text("nic" + k + "port", nic.getPort()) %></td>
  <td nowrap><% for (int m = 1; m <= 6; m++) { %><input type="text" size="2" name="nic<%= k %>mac<%= m %>" value="<%= v(nic.getMac(m)) %>"><% } %></td>
  <td><%= box("nic" + k + "isportfast", nic.isPortfast()) %></td><td><%= box("nic" + k + "manageable", nic.isManageable()) %></td>
  <td><%= box("nic" + k + "bootable", nic.isBootable()) %></td><td><%= text("nic" + k + "usersettings", nic.getUserSettings()) %></td>
  <td><%= text("nic" + k + "description", nic.getDescription()) %></td><td><%= text("nic" + k + "usercomments", nic.getUserComments()) %></td>
  <td><input type="button" value="Delete" onClick="updatePage('delnic', 'delnicid', '<%= k %>');"></td></tr>
<% } %>
</table>
<% if (fields.allowAddNICs) { %><input type="button" value="Add NIC" onClick="updatePage('addnic');"><% } %>
<% } %>

<% if (fields.hasPowerControl) { ArrayList rpcs = fd.getRpcs(); %>
<h4><%= v(assetTexts.getString("info.RPC")) %></h4>
<table border="0" cellspacing="0" cellpadding="3">
<tr><th>IP address</th><th>User</th><th>Password</th><th>Module</th><th>Module port</th><th>Telnet port</th><th>Outlet</th><th></th></tr>
<% for (int k = 1; k <= rpcs.size(); k++) { RPCAssetFormData rpc = (RPCAssetFormData) rpcs.get(k - 1); %>
<tr><td><%= text("rpc" + k + "ipaddr", rpc.getIpaddr()) %></td><td><%= text("rpc" + k + "user", rpc.getUser()) %></td>
  <td><input type="password" name="rpc<%= k %>password" value="<%= v(rpc.getPassword()) %>"></td>
  <td><%= text("rpc" + k + "module", rpc.getModule()) %></td><td><%= text("rpc" + k + "moduleport", rpc.getModuleport()) %></td>
  <td><%= text("rpc" + k + "telnetport", rpc.getTelnetport()) %></td><td><%= text("rpc" + k + "outlet", rpc.getOutlet()) %></td>
  <td><input type="button" value="Delete" onClick="updatePage('delrpc', 'delrpcid', '<%= k %>');"></td></tr>
<% } %>
</table>
<input type="button" value="Add power controller" onClick="updatePage('addrpc');">
<% } %>

<% if (fields.hasFWs) { ArrayList fws = fd.getFws(); %>
<h4>Firmware</h4>
<table border="0" cellspacing="0" cellpadding="3">
<tr><th>Name</th><th>Manufacturer</th><th>Version</th><th>Date (MM/dd/yyyy)</th><th></th></tr>
<% for (int k = 1; k <= fws.size(); k++) { FirmwareFormData fw = (FirmwareFormData) fws.get(k - 1); %>
<tr><td><%= text("fw" + k + "name", fw.getName()) %></td><td><%= text("fw" + k + "manufacturer", fw.getManufacturer()) %></td>
  <td><%= text("fw" + k + "version", fw.getVersion()) %></td><td><%= text("fw" + k + "date", fw.getDate()) %></td>
  <td><input type="button" value="Delete" onClick="updatePage('delfw', 'delfwid', '<%= k %>');"></td></tr>
<% } %>
</table>
<input type="button" value="Add firmware" onClick="updatePage('addfw');">
<% } %>

<p>
<input type="submit" name="done" value="<%= v(globalTexts.getString("global.DONE")) %>">
<input type="submit" name="cancel" value="<%= v(globalTexts.getString("global.CANCEL")) %>">
</p>
</form>
</body>
</html>
