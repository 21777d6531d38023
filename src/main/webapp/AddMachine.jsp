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
  ResourceBundle assetTexts = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.machineasset", DallenixLocale.getLocale());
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
  String title = !data.isCreate() ? bundle.getString("server.EDIT") : data.isGateway() ? bundle.getString("server.PROVISION_GATEWAY")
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
<tr><td><%= h(assetTexts.getString("machine.HOSTNAME")) %></td><td><input type="text" name="hostname" size="40" value="<%= h(data.getHostname()) %>"></td></tr>
<% if (data.isCreate() && managed) { %>
<tr><td><%= h(bundle.getString("edit.QUANTITY")) %></td><td><input type="text" name="quantity" size="4" value="<%= h(data.getQuantity()) %>"></td></tr>
<% } %>
<tr><td><%= h(assetTexts.getString("machine.SERVER_ASSET")) %></td><td><select name="assetid" onChange="updatePage('asset', '')">
  <option value="0">&nbsp;</option>
<% MachineAssetData[] assets = data.getAccessibleAssetsData();
   for (int i = 0; i < assets.length; i++) {
     String id = Long.toString(assets[i].getPK().getID()); %>
  <option value="<%= id %>"<%= id.equals(data.getAssetid()) ? " selected" : "" %>><%= h(userSession.getMachineAssetName(assets[i])) %></option>
<% } %>
</select></td></tr>
<% if (managed) { %>
<tr><td><%= h(bundle.getString("edit.OS")) %></td><td><select name="os" onChange="updatePage('os', '')">
  <option value="">&nbsp;</option>
<%   String[] osNames = data.getOsNames();
     for (int i = 0; i < osNames.length; i++) { %>
  <option value="<%= h(osNames[i]) %>"<%= osNames[i].equals(data.getOs()) ? " selected" : "" %>><%= h(data.getAllBaseOSesDescs().containsKey(osNames[i]) ? (String) data.getAllBaseOSesDescs().get(osNames[i]) : osNames[i]) %></option>
<%   } %>
</select></td></tr>
<%   String[] appNames = data.getAppNames();
     if (appNames.length > 0) { %>
<tr><td><%= h(bundle.getString("edit.APPLICATIONS")) %></td><td><select name="apps" multiple onChange="updatePage('apps', '')">
  <option value="*">&nbsp;</option>
<%     for (int i = 0; i < appNames.length; i++) { %>
  <option value="<%= h(appNames[i]) %>"<%= java.util.Arrays.asList(data.getApps()).contains(appNames[i]) ? " selected" : "" %>><%= h(appNames[i]) %></option>
<%     } %>
</select></td></tr>
<%   } %>
<tr><td><%= h(bundle.getString("edit.SNAPSHOT")) %></td><td><select name="config">
<%   ImageData[] configs = data.getConfigs();
     for (int i = 0; i < configs.length; i++) {
       String pk = FormDataUtils.getConfigPKStr(configs[i].getPK()); %>
  <option value="<%= h(pk) %>"<%= pk.equals(data.getConfig()) ? " selected" : "" %>><%= h(configs[i].getImageName()) %></option>
<%   } %>
</select></td></tr>
<% } %>
<tr><td><%= h(bundle.getString("edit.NAME_SERVERS")) %></td><td><input type="text" name="nameservers" value="<%= h(data.getNameservers()) %>"></td></tr>
<tr><td><%= h(assetTexts.getString("edit.DEFAULT_GATEWAY")) %></td><td><input type="text" name="defaultgateway" value="<%= h(data.getDefaultgateway()) %>"></td></tr>
<tr><td><%= h(assetTexts.getString("edit.DESCRIPTION")) %></td><td><input type="text" name="info" size="40" value="<%= h(data.getInfo()) %>"></td></tr>
<tr><td><%= h(bundle.getString("CONSTRAINTS_TITLE")) %></td><td><input type="text" name="constraints" size="40" value="<%= h(data.getConstraints()) %>">
  <input type="button" value="..." onClick="openConstraints()"></td></tr>
<tr><td><%= h(bundle.getString("edit.CONTACT_IP")) %></td><td><input type="text" name="contactipaddr" value="<%= h(data.getContactIpAddr()) %>"></td></tr>
<tr><td><%= h(bundle.getString("edit.CONTACT_PORT")) %></td><td><input type="text" name="contactport" value="<%= h(data.getContactPort()) %>"></td></tr>
<% if (managed) { %>
<tr><td><%= h(bundle.getString("edit.PERSONALIZE")) %></td><td><input type="checkbox" name="personalize" value="true"<%= checked(data.getPersonalize()) %>></td></tr>
<tr><td><%= h(bundle.getString("edit.REMOTE_ACCESS")) %></td><td><input type="checkbox" name="installvnc" value="true"<%= checked(data.getInstallvnc()) %>></td></tr>
<tr><td><%= h(assetTexts.getString("info.HD_SCAN")) %></td><td><input type="checkbox" name="sfcscan" value="true"<%= checked(data.getSfcscan()) %>></td></tr>
<tr><td><%= h(assetTexts.getString("info.ASSET_DEDICATED")) %></td><td><input type="checkbox" name="dedicate" value="true"<%= checked(data.getDedicate()) %>></td></tr>
<tr><td><%= h(bundle.getString("edit.EXTEND_LAST_PARTITION")) %></td><td><input type="checkbox" name="extlastpart" value="true"<%= checked(data.getExtLastPart()) %>></td></tr>
<tr><td><%= h(bundle.getString("edit.AUTO_RESIZE")) %></td><td><input type="checkbox" name="autoresize" value="true"<%= checked(data.getAutoResize()) %>></td></tr>
<% } %>
<tr><td><%= h(bundle.getString("edit.CROSS_NETWORK_CHECKS")) %></td><td><input type="checkbox" name="crossnetchecks" value="true"<%= checked(data.getCrossNetChecks()) %>></td></tr>
<tr><td><%= h(bundle.getString("edit.WAIT_FOR_STARTUP")) %></td><td><input type="checkbox" name="waitforstartup" value="true"<%= checked(data.getWaitForStartup()) %>></td></tr>
<tr><td><%= h(bundle.getString("edit.IP_ADDRESS_CHECKS")) %></td><td><input type="checkbox" name="ipaddrchecks" value="true"<%= checked(data.getIpAddrChecks()) %>></td></tr>
</table>
<h4><%= h(assetTexts.getString("edit.NICS")) %></h4>
<table>
<tr><th>#</th><th><%= h(bundle.getString("edit.NETWORK")) %></th><th><%= h(assetTexts.getString("info.IP_ADDRESS")) %></th><th><%= h(bundle.getString("edit.FIXED")) %></th><th><%= h(bundle.getString("edit.DHCP")) %></th><th><%= h(assetTexts.getString("info.NIC_ASSET_ID")) %></th><th><%= h(assetTexts.getString("info.IS_GATEWAY")) %></th>
    <th><%= h(bundle.getString("edit.NETWORK_DEVICE")) %></th><th><%= h(assetTexts.getString("edit.SUBNET_MASK")) %></th><th><%= h(bundle.getString("edit.NAME_SERVERS")) %></th><th><%= h(assetTexts.getString("edit.DEFAULT_GATEWAY")) %></th><th>&nbsp;</th></tr>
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
  <td><input type="button" value="<%= h(bundle.getString("edit.DELETE_NIC")) %>" onClick="updatePage('delnic', '<%= k %>')"></td></tr>
<% } %>
</table>
<input type="button" value="<%= h(assetTexts.getString("edit.ADD_NIC")) %>" onClick="updatePage('addnic', '')">
<p>
<input type="submit" name="Submit" value="<%= h(global.getString("global.OK")) %>">
<input type="submit" name="cancel" value="<%= h(global.getString("global.CANCEL")) %>">
</form>
</body>
</html>
