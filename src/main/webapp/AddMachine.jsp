<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp"
    import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale,
            com.dallenix.webclient.ui.jspbeans.UserSession, com.dallenix.webclient.ui.servlets.BaseServlet,
            com.dallenix.webclient.ui.formdata.FormDataUtils, com.dallenix.webclient.ui.formdata.MachineFormData,
            com.dallenix.webclient.ui.formdata.MachineNICFormData, com.dallenix.zcil.elements.ImageData,
            com.dallenix.zcil.elements.MachineAssetData, com.dallenix.zcil.elements.SubnetData" %>
<%!
  static String h(String s) { return s == null ? "" : BaseServlet.makeHTMLSafe(s); }
  static String checked(boolean b) { return b ? " checked" : ""; }
%>
<%
  // Provision managed servers (AddMachineServlet), add an unmanaged server (AddUnmanagedMachineServlet,
  // manageable=0), add a gateway (AddGateway.jsp forwards here with gateway=1) or edit a server
  // (machine=<id>, EditMachineServlet). The servlets forward back here for the NIC rows (updatepage).
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.machines", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  String account = BaseServlet.getParameter(request, "account");
  String lab = BaseServlet.getParameter(request, "lab");
  String subnet = BaseServlet.getParameter(request, "subnet");
  String source = BaseServlet.getParameter(request, "source");
  String machine = BaseServlet.getParameter(request, "machine");
  String manageable = BaseServlet.getParameter(request, "manageable");
  boolean gateway = "1".equals(BaseServlet.getParameter(request, "gateway"));
  boolean isNew = (machine == null || machine.length() == 0 || machine.equals("-1"));
  MachineFormData data = (MachineFormData) BaseServlet.jspGetInitializedFormData("mfdata", MachineFormData.class,
      isNew, "manageable=" + (manageable == null ? "1" : manageable) + ";" + (gateway ? "gateway=1;" : ""),
      application, request, response,
      "Subnet.jsp?account=" + BaseServlet.jspUrlEncode(account) + "&lab=" + BaseServlet.jspUrlEncode(lab)
      + "&subnet=" + BaseServlet.jspUrlEncode(subnet));
  if (data == null)
    return;
  UserSession userSession = BaseServlet.getUserSession(session);
  boolean managed = data.isManageable();
  String servlet = !data.isCreate() ? "EditMachineServlet" : managed ? "AddMachineServlet" : "AddUnmanagedMachineServlet";
  String title = !data.isCreate() ? bundle.getString("server.EDIT") : data.isGateway() ? "Provision Gateway"
      : bundle.getString(managed ? "server.PROVISION" : "server.PROVISION_UNMANAGED");
%>
<html>
<head>
<title><%= h(title) %></title>
<link rel="stylesheet" href="formStyles.css" type="text/css">
<script language="JavaScript" type="text/javascript">
  // Constraints.jsp writes its result back through opener.EditFrame.
  var EditFrame = self;

  function updatePage(what, nic) {
    document.mainForm.updatepage.value = what;
    document.mainForm.delnicid.value = nic;
    document.mainForm.submit();
  }
  function openConstraints() {
    window.open("Constraints.jsp?editString=" + encodeURIComponent(document.mainForm.constraints.value), "constraints",
                "scrollbars=yes,resizable=yes,width=700,height=400");
  }
</script>
</head>
<body>
<h3><%= h(title) %></h3>
<form method="post" name="mainForm" action="<%= servlet %>">
<input type="hidden" name="account" value="<%= h(data.getAccount()) %>">
<input type="hidden" name="lab" value="<%= h(data.getLab()) %>">
<input type="hidden" name="subnet" value="<%= h(data.getSubnet()) %>">
<% if (!data.isCreate()) { %><input type="hidden" name="machine" value="<%= h(data.getMachine()) %>"><% } %>
<input type="hidden" name="mfdata" value="<%= data.getKey() %>">
<input type="hidden" name="source" value="<%= h(source) %>">
<input type="hidden" name="updatepage" value="">
<input type="hidden" name="delnicid" value="">
<table>
<tr><td>Host Name</td><td><input type="text" name="hostname" size="40" value="<%= h(data.getHostname()) %>"></td></tr>
<% if (data.isCreate() && managed) { %>
<tr><td>Quantity</td><td><input type="text" name="quantity" size="4" value="<%= h(data.getQuantity()) %>"></td></tr>
<% } %>
<tr><td>Server Asset</td><td><select name="assetid" onChange="updatePage('asset', '')">
  <option value="0">&nbsp;</option>
<% MachineAssetData[] assets = data.getAccessibleAssetsData();
   for (int i = 0; i < assets.length; i++) {
     String id = Long.toString(assets[i].getPK().getID()); %>
  <option value="<%= id %>"<%= id.equals(data.getAssetid()) ? " selected" : "" %>><%= h(userSession.getMachineAssetName(assets[i])) %></option>
<% } %>
</select></td></tr>
<% if (managed) { %>
<tr><td>Operating System</td><td><select name="os" onChange="updatePage('os', '')">
  <option value="">&nbsp;</option>
<%   String[] osNames = data.getOsNames();
     for (int i = 0; i < osNames.length; i++) { %>
  <option value="<%= h(osNames[i]) %>"<%= osNames[i].equals(data.getOs()) ? " selected" : "" %>><%= h(data.getAllBaseOSesDescs().containsKey(osNames[i]) ? (String) data.getAllBaseOSesDescs().get(osNames[i]) : osNames[i]) %></option>
<%   } %>
</select></td></tr>
<%   String[] appNames = data.getAppNames();
     if (appNames.length > 0) { %>
<tr><td>Applications</td><td><select name="apps" multiple onChange="updatePage('apps', '')">
  <option value="*">&nbsp;</option>
<%     for (int i = 0; i < appNames.length; i++) { %>
  <option value="<%= h(appNames[i]) %>"<%= java.util.Arrays.asList(data.getApps()).contains(appNames[i]) ? " selected" : "" %>><%= h(appNames[i]) %></option>
<%     } %>
</select></td></tr>
<%   } %>
<tr><td>Snapshot</td><td><select name="config">
<%   ImageData[] configs = data.getConfigs();
     for (int i = 0; i < configs.length; i++) {
       String pk = FormDataUtils.getConfigPKStr(configs[i].getPK()); %>
  <option value="<%= h(pk) %>"<%= pk.equals(data.getConfig()) ? " selected" : "" %>><%= h(configs[i].getImageName()) %></option>
<%   } %>
</select></td></tr>
<% } %>
<tr><td>Name Servers</td><td><input type="text" name="nameservers" value="<%= h(data.getNameservers()) %>"></td></tr>
<tr><td>Default Gateway</td><td><input type="text" name="defaultgateway" value="<%= h(data.getDefaultgateway()) %>"></td></tr>
<tr><td>Description</td><td><input type="text" name="info" size="40" value="<%= h(data.getInfo()) %>"></td></tr>
<tr><td><%= h(bundle.getString("CONSTRAINTS_TITLE")) %></td><td><input type="text" name="constraints" size="40" value="<%= h(data.getConstraints()) %>">
  <input type="button" value="..." onClick="openConstraints()"></td></tr>
<tr><td>Contact IP Address</td><td><input type="text" name="contactipaddr" value="<%= h(data.getContactIpAddr()) %>"></td></tr>
<tr><td>Contact Port</td><td><input type="text" name="contactport" value="<%= h(data.getContactPort()) %>"></td></tr>
<% if (managed) { %>
<tr><td>Personalize</td><td><input type="checkbox" name="personalize" value="true"<%= checked(data.getPersonalize()) %>></td></tr>
<tr><td>Remote Access (VNC)</td><td><input type="checkbox" name="installvnc" value="true"<%= checked(data.getInstallvnc()) %>></td></tr>
<tr><td>Hard Disk Scan</td><td><input type="checkbox" name="sfcscan" value="true"<%= checked(data.getSfcscan()) %>></td></tr>
<tr><td>Dedicated Asset</td><td><input type="checkbox" name="dedicate" value="true"<%= checked(data.getDedicate()) %>></td></tr>
<tr><td>Extend Last Partition</td><td><input type="checkbox" name="extlastpart" value="true"<%= checked(data.getExtLastPart()) %>></td></tr>
<tr><td>Resize Automatically</td><td><input type="checkbox" name="autoresize" value="true"<%= checked(data.getAutoResize()) %>></td></tr>
<% } %>
<tr><td>Cross-Network Checks</td><td><input type="checkbox" name="crossnetchecks" value="true"<%= checked(data.getCrossNetChecks()) %>></td></tr>
<tr><td>Wait for Startup</td><td><input type="checkbox" name="waitforstartup" value="true"<%= checked(data.getWaitForStartup()) %>></td></tr>
<tr><td>IP Address Checks</td><td><input type="checkbox" name="ipaddrchecks" value="true"<%= checked(data.getIpAddrChecks()) %>></td></tr>
</table>
<h4>NICs</h4>
<table>
<tr><th>#</th><th>Network</th><th>IP Address</th><th>Fixed</th><th>DHCP</th><th>NIC Asset ID</th><th>Gateway</th>
    <th>Network Device</th><th>Subnet Mask</th><th>Name Servers</th><th>Default Gateway</th><th>&nbsp;</th></tr>
<% SubnetData[] subnets = data.getSubnets();
   for (int k = 1; k <= data.getNics().size(); k++) {
     MachineNICFormData nic = data.getNic(k - 1);
     String n = "nic" + k; %>
<tr><td><%= k %></td>
  <td><select name="<%= n %>subnet">
<%   for (int i = 0; i < subnets.length; i++) {
       String pk = FormDataUtils.getSubnetPKStr(subnets[i].getPK()); %>
    <option value="<%= h(pk) %>"<%= pk.equals(nic.getSubnet()) ? " selected" : "" %>><%= h(subnets[i].getPK().getAccountName() + " : " + subnets[i].getPK().getLabName() + " : " + subnets[i].getName()) %></option>
<%   } %>
  </select></td>
  <td><input type="text" name="<%= n %>ip" value="<%= h(nic.getIp()) %>"></td>
  <td><input type="checkbox" name="<%= n %>fixed" value="true"<%= checked(nic.isFixed()) %>></td>
  <td><input type="checkbox" name="<%= n %>usedhcp" value="true"<%= checked(nic.getUsedhcp()) %>></td>
  <td><input type="text" name="<%= n %>assetid" size="3" value="<%= h(nic.getAssetid()) %>"></td>
  <td><input type="checkbox" name="<%= n %>gateway" value="true"<%= checked(nic.isGateway()) %>></td>
  <td><input type="text" name="<%= n %>networkdevice" value="<%= h(data.getDefaultNICName(nic.getNetworkdevice(), k - 1)) %>"></td>
  <td><input type="text" name="<%= n %>subnetmask" value="<%= h(nic.getSubnetmask()) %>"></td>
  <td><input type="text" name="<%= n %>nameservers" value="<%= h(nic.getNameservers()) %>"></td>
  <td><input type="text" name="<%= n %>defaultgateway" value="<%= h(nic.getDefaultgateway()) %>"></td>
  <td><input type="button" value="Delete NIC" onClick="updatePage('delnic', '<%= k %>')"></td></tr>
<% } %>
</table>
<input type="button" value="Add NIC" onClick="updatePage('addnic', '')">
<p>
<input type="submit" name="Submit" value="OK">
<input type="submit" name="cancel" value="<%= h(global.getString("global.CANCEL")) %>">
</form>
</body>
</html>
