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
  ResourceBundle snapshotTexts = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.snapshot", DallenixLocale.getLocale());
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
<tr><td><%= v(snapshotTexts.getString("edit.NAME")) %>:</td><td><%= text("name", fd.getName()) %></td></tr>
<tr><td><%= v(assetTexts.getString("edit.DESCRIPTION")) %>:</td><td><%= text("description", fd.getDescription()) %></td></tr>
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
<tr><td><%= v(assetTexts.getString("edit.CPU_COUNT")) %>:</td><td><%= text("cpucount", fd.getCpucount()) %></td></tr>
<tr><td><%= v(assetTexts.getString("edit.CPU_SPEED")) %>:</td><td><%= text("avgcpumhz", fd.getAvgcpumhz()) %></td></tr>
<tr><td><%= v(assetTexts.getString("edit.CHIP_SET")) %>:</td><td><%= text("chipset", fd.getChipset()) %></td></tr>
<tr><td><%= v(assetTexts.getString("edit.MEMORY")) %>:</td><td><%= text("memory", fd.getMemory()) %></td></tr>
<tr><td><%= v(assetTexts.getString("edit.CHASSIS")) %>:</td><td><select name="chassis">
  <%= option("", "-", chassis.length() == 0) %>
<% MachineAssetData[] allChassis = fd.getAllChassisData();
   for (int i = 0; i < allChassis.length; i++) {
     String id = String.valueOf(allChassis[i].getPK().getID()); %>
  <%= option(id, allChassis[i].getName() + " (" + id + ")", id.equals(chassis)) %>
<% } %>
</select></td></tr>
<tr><td><%= v(assetTexts.getString("edit.SLOT")) %>:</td><td><%= text("slot", fd.getSlot()) %></td></tr>
<% } %>
<% if (fields.isProvisionable) { %>
<tr><td><%= v(assetTexts.getString("edit.ALLOCATABLE")) %>:</td><td><%= box("allocatable", fd.isAllocatable()) %></td></tr>
<% } %>
<tr><td><%= v(assetTexts.getString("info.ACCOUNT")) %>:</td><td><select name="owningaccount">
  <%= option("*any*", assetTexts.getString("info.ANY_ACCOUNT"), fd.getOwningaccount().equals("*any*") || fd.getOwningaccount().length() == 0) %>
<% String[] accounts = fd.getAccountNames();
   for (int i = 0; i < accounts.length; i++) { %>
  <%= option(accounts[i], accounts[i], accounts[i].equals(fd.getOwningaccount())) %>
<% } %>
</select></td></tr>
<tr><td><%= v(assetTexts.getString("info.IP_ADDRESS")) %>:</td><td><%= text("ipaddr", fd.getIpaddr()) %></td></tr>
<% if (fields.hasPort) { %>
<tr><td><%= v(assetTexts.getString("edit.PORT")) %>:</td><td><%= text("port", fd.getPort()) %></td></tr>
<% } %>
<% if (fields.hasUserID) { %>
<tr><td><%= v(assetTexts.getString("edit.USER_ID")) %>:</td><td><%= text("principal", fd.getPrincipal()) %></td></tr>
<tr><td><%= v(assetTexts.getString("edit.PASSWORD")) %>:</td><td><input type="password" name="credentials" value="<%= v(fd.getCredentials()) %>">
<% if (!fd.isCreate()) { %> <%= box("hasCredentials", fd.hasCredentials()) %> <%= v(assetTexts.getString("edit.CHANGE_PASSWORD")) %><% } %></td></tr>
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
<tr><td><%= v(assetTexts.getString("edit.SUBNET_MASK")) %>:</td><td><%= text("subnetmask", fd.getSubnetmask()) %></td></tr>
<tr><td><%= v(assetTexts.getString("edit.DEFAULT_GATEWAY")) %>:</td><td><%= text("defaultgateway", fd.getDefaultgateway()) %></td></tr>
<tr><td><%= v(assetTexts.getString("edit.NEXT_SERVER_IP")) %>:</td><td><%= text("nextserverip", fd.getNextServerIP()) %></td></tr>
<% } %>
<tr><td><%= v(assetTexts.getString("edit.LOCATION")) %>:</td><td><%= text("location", fd.getLocation()) %></td></tr>
<tr><td><%= v(snapshotTexts.getString("edit.MANUFACTURER")) %>:</td><td><%= text("manufacturer", fd.getManufacturer()) %></td></tr>
<tr><td><%= v(snapshotTexts.getString("edit.MODEL")) %>:</td><td><%= text("model", fd.getModel()) %></td></tr>
<tr><td><%= v(snapshotTexts.getString("edit.MODEL_NUMBER")) %>:</td><td><%= text("modelnum", fd.getModelnum()) %></td></tr>
<tr><td><%= v(addTexts.getString("quick.SR_NO")) %>:</td><td><%= text("serialnum", fd.getSerialnum()) %></td></tr>
<tr><td><%= v(assetTexts.getString("edit.BIOS_INFO")) %>:</td><td><%= text("biosinfo", fd.getBiosinfo()) %></td></tr>
<tr><td><%= v(assetTexts.getString("edit.RAID_INFO")) %>:</td><td><%= text("raidinfo", fd.getRaidinfo()) %></td></tr>
<tr><td><%= v(assetTexts.getString("edit.INFO")) %>:</td><td><%= text("info", fd.getInfo()) %></td></tr>
<tr><td><%= v(assetTexts.getString("edit.BOOT_DOMAIN")) %>:</td><td><%= text("bootdomain", fd.getBootDomain()) %></td></tr>
<tr><td><%= v(snapshotTexts.getString("edit.COMMENT")) %>:</td><td><%= text("usercomments", fd.getUserComments()) %></td></tr>
<tr><td><%= v(snapshotTexts.getString("edit.LICENSES")) %>:</td><td><select name="licenses" multiple size="3">
<% LicenseData[] licenses = fd.getAllLicensesInfo();
   for (int i = 0; i < licenses.length; i++) {
     String name = licenses[i].getPK().getName(); %>
  <%= option(name, name, fd.getLicenses().contains(name)) %>
<% } %>
</select></td></tr>
<tr><td><%= v(snapshotTexts.getString("edit.CONSTRAINTS")) %>:</td><td><%= text("constraints", fd.getConstraints()) %>
  <input type="button" value="<%= v(BaseServlet.getBundle("com.dallenix.webclient.ui.resources.machines", DallenixLocale.getLocale()).getString("CONSTRAINTS_TITLE")) %>" onClick="editConstraints();"></td></tr>
</table>

<% if (fields.hasHDs) { ArrayList disks = fd.getHardDisks(); %>
<h4><%= v(assetTexts.getString("edit.HARD_DISKS")) %></h4>
<table border="0" cellspacing="0" cellpadding="3">
<tr><th><%= v(assetTexts.getString("edit.INTERFACE")) %></th><th><%= v(assetTexts.getString("edit.DEVICE")) %></th><th><%= v(assetTexts.getString("edit.SIZE")) %></th><th><%= v(assetTexts.getString("edit.RAID_LEVEL")) %></th><th><%= v(assetTexts.getString("edit.IMAGABLE")) %></th><th></th></tr>
<% for (int k = 1; k <= disks.size(); k++) { HDAssetFormData hd = (HDAssetFormData) disks.get(k - 1); %>
<tr><td><%= text("hd" + k + "iface", hd.getIface()) %></td><td><%= text("hd" + k + "dev", hd.getDev()) %></td>
  <td><%= text("hd" + k + "size", hd.getSize()) %></td><td><%= text("hd" + k + "raidlevel", hd.getRaidlevel()) %></td>
  <td><%= box("hd" + k + "imagable", hd.isImagable()) %></td>
  <td><input type="button" value="<%= v(assetTexts.getString("edit.DELETE")) %>" onClick="updatePage('delhd', 'delhdid', '<%= k %>');"></td></tr>
<% } %>
</table>
<input type="button" value="<%= v(assetTexts.getString("edit.ADD_HD")) %>" onClick="updatePage('addhd');">
<% } %>

<% if (fields.hasNICs) { ArrayList nics = fd.getNics(); %>
<h4><%= v(assetTexts.getString("edit.NICS")) %></h4>
<table border="0" cellspacing="0" cellpadding="3">
<tr><th><%= v(snapshotTexts.getString("edit.TYPE")) %></th><th><%= v(assetTexts.getString("edit.BANDWIDTH")) %></th><th><%= v(assetTexts.getString("edit.DUPLEX")) %></th><th><%= v(assetTexts.getString("edit.SWITCH")) %></th><th><%= v(assetTexts.getString("edit.PORT")) %></th><th><%= v(addTexts.getString("asset.MAC_ADDRESS")) %></th>
  <th><%= v(assetTexts.getString("edit.PORT_FAST")) %></th><th><%= v(assetTexts.getString("edit.MANAGEABLE")) %></th><th><%= v(assetTexts.getString("edit.BOOTABLE")) %></th><th><%= v(assetTexts.getString("edit.SETTINGS")) %></th><th><%= v(assetTexts.getString("edit.DESCRIPTION")) %></th><th><%= v(snapshotTexts.getString("edit.COMMENT")) %></th><th></th></tr>
<% for (int k = 1; k <= nics.size(); k++) { NICAssetFormData nic = (NICAssetFormData) nics.get(k - 1); %>
<tr><td><%= text("nic" + k + "type", nic.getType()) %></td><td><%= text("nic" + k + "bw", nic.getBw()) %></td>
  <td><%= text("nic" + k + "duplex", String.valueOf(nic.getDuplex())) %></td><td><%= text("nic" + k + "switch", nic.getSwitch()) %></td>
  <td><%= text("nic" + k + "port", nic.getPort()) %></td>
  <td nowrap><% for (int m = 1; m <= 6; m++) { %><input type="text" size="2" name="nic<%= k %>mac<%= m %>" value="<%= v(nic.getMac(m)) %>"><% } %></td>
  <td><%= box("nic" + k + "isportfast", nic.isPortfast()) %></td><td><%= box("nic" + k + "manageable", nic.isManageable()) %></td>
  <td><%= box("nic" + k + "bootable", nic.isBootable()) %></td><td><%= text("nic" + k + "usersettings", nic.getUserSettings()) %></td>
  <td><%= text("nic" + k + "description", nic.getDescription()) %></td><td><%= text("nic" + k + "usercomments", nic.getUserComments()) %></td>
  <td><input type="button" value="<%= v(assetTexts.getString("edit.DELETE")) %>" onClick="updatePage('delnic', 'delnicid', '<%= k %>');"></td></tr>
<% } %>
</table>
<% if (fields.allowAddNICs) { %><input type="button" value="<%= v(assetTexts.getString("edit.ADD_NIC")) %>" onClick="updatePage('addnic');"><% } %>
<% } %>

<% if (fields.hasPowerControl) { ArrayList rpcs = fd.getRpcs(); %>
<h4><%= v(assetTexts.getString("info.RPC")) %></h4>
<table border="0" cellspacing="0" cellpadding="3">
<tr><th><%= v(assetTexts.getString("info.IP_ADDRESS")) %></th><th><%= v(assetTexts.getString("edit.USER")) %></th><th><%= v(assetTexts.getString("edit.PASSWORD")) %></th><th><%= v(assetTexts.getString("edit.MODULE")) %></th><th><%= v(assetTexts.getString("edit.MODULE_PORT")) %></th><th><%= v(assetTexts.getString("edit.TELNET_PORT")) %></th><th><%= v(assetTexts.getString("edit.OUTLET")) %></th><th></th></tr>
<% for (int k = 1; k <= rpcs.size(); k++) { RPCAssetFormData rpc = (RPCAssetFormData) rpcs.get(k - 1); %>
<tr><td><%= text("rpc" + k + "ipaddr", rpc.getIpaddr()) %></td><td><%= text("rpc" + k + "user", rpc.getUser()) %></td>
  <td><input type="password" name="rpc<%= k %>password" value="<%= v(rpc.getPassword()) %>"></td>
  <td><%= text("rpc" + k + "module", rpc.getModule()) %></td><td><%= text("rpc" + k + "moduleport", rpc.getModuleport()) %></td>
  <td><%= text("rpc" + k + "telnetport", rpc.getTelnetport()) %></td><td><%= text("rpc" + k + "outlet", rpc.getOutlet()) %></td>
  <td><input type="button" value="<%= v(assetTexts.getString("edit.DELETE")) %>" onClick="updatePage('delrpc', 'delrpcid', '<%= k %>');"></td></tr>
<% } %>
</table>
<input type="button" value="<%= v(assetTexts.getString("edit.ADD_RPC")) %>" onClick="updatePage('addrpc');">
<% } %>

<% if (fields.hasFWs) { ArrayList fws = fd.getFws(); %>
<h4><%= v(assetTexts.getString("edit.FIRMWARE")) %></h4>
<table border="0" cellspacing="0" cellpadding="3">
<tr><th><%= v(snapshotTexts.getString("edit.NAME")) %></th><th><%= v(snapshotTexts.getString("edit.MANUFACTURER")) %></th><th><%= v(assetTexts.getString("edit.VERSION")) %></th><th><%= v(assetTexts.getString("edit.DATE")) %></th><th></th></tr>
<% for (int k = 1; k <= fws.size(); k++) { FirmwareFormData fw = (FirmwareFormData) fws.get(k - 1); %>
<tr><td><%= text("fw" + k + "name", fw.getName()) %></td><td><%= text("fw" + k + "manufacturer", fw.getManufacturer()) %></td>
  <td><%= text("fw" + k + "version", fw.getVersion()) %></td><td><%= text("fw" + k + "date", fw.getDate()) %></td>
  <td><input type="button" value="<%= v(assetTexts.getString("edit.DELETE")) %>" onClick="updatePage('delfw', 'delfwid', '<%= k %>');"></td></tr>
<% } %>
</table>
<input type="button" value="<%= v(assetTexts.getString("edit.ADD_FW")) %>" onClick="updatePage('addfw');">
<% } %>

<p>
<input type="submit" name="done" value="<%= v(globalTexts.getString("global.DONE")) %>">
<input type="submit" name="cancel" value="<%= v(globalTexts.getString("global.CANCEL")) %>">
</p>
</form>
</body>
</html>
