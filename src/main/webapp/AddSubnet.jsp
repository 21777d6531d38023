<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp"
    import="java.util.ResourceBundle, java.text.CollationKey, com.dallenix.util.locale.DallenixLocale,
            com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.formdata.FormDataUtils,
            com.dallenix.webclient.ui.formdata.SubnetFormData, com.dallenix.zcil.elements.SubnetData" %>
<%!
  static String h(String s) { return s == null ? "" : BaseServlet.makeHTMLSafe(s); }
%>
<%
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.network", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  String account = BaseServlet.getParameter(request, "account");
  String lab = BaseServlet.getParameter(request, "lab");
  String subnet = BaseServlet.getParameter(request, "subnet");
  String source = BaseServlet.getParameter(request, "source");
  String sourceOnError = BaseServlet.getParameter(request, "sourceOnError");
  // A subnet id means edit (EditSubnetServlet); without one a new network is added (AddSubnetServlet).
  boolean isNew = (subnet == null || subnet.length() == 0);
  SubnetFormData data = (SubnetFormData) BaseServlet.jspGetInitializedFormData("sfdata", SubnetFormData.class,
      isNew, "", application, request, response,
      "Subnets.jsp?account=" + BaseServlet.jspUrlEncode(account) + "&lab=" + BaseServlet.jspUrlEncode(lab));
  if (data == null)
    return;
  // An IP list takes its addresses from a provisioning network (its owner).
  boolean iplist = request.getParameter("iplist") != null || data.getSubnetassetsowner().length() > 0;
  boolean freepool = "*management*".equals(data.getSubnetPK().getLabName());
  String title = iplist ? bundle.getString(isNew ? "network.ADD_IP" : "network.EDIT_MANAGED")
      : freepool ? bundle.getString(isNew ? "network.ADD_PROV" : "network.EDIT_PROV")
      : bundle.getString(isNew ? "network.ADD_MANAGED" : "network.EDIT_MANAGED");
%>
<html>
<head>
<title><%= h(title) %></title>
<link rel="stylesheet" href="formStyles.css" type="text/css">
</head>
<body>
<h3><%= h(title) %></h3>
<form method="post" name="mainForm" action="<%= isNew ? "AddSubnetServlet" : "EditSubnetServlet" %>">
<input type="hidden" name="account" value="<%= h(data.getSubnetPK().getAccountName()) %>">
<input type="hidden" name="lab" value="<%= h(data.getSubnetPK().getLabName()) %>">
<% if (!isNew) { %><input type="hidden" name="subnet" value="<%= data.getSubnetPK().getID() %>"><% } %>
<input type="hidden" name="sfdata" value="<%= data.getKey() %>">
<input type="hidden" name="source" value="<%= h(String.valueOf(source)) %>">
<input type="hidden" name="sourceOnError" value="<%= h(String.valueOf(sourceOnError)) %>">
<table>
<tr><td><%= h(bundle.getString("ip.NAME")) %></td><td><input type="text" name="subnetname" value="<%= h(data.getSubnetname()) %>"></td></tr>
<% if (iplist) { %>
<tr><td><%= h(bundle.getString("ip.PROV_NET")) %></td><td><select name="subnetassetsowner">
<%   SubnetData[] owners = data.getShareableSubnets();
     for (int i = 0; i < owners.length; i++) {
       String pk = FormDataUtils.getSubnetPKStr(owners[i].getPK()); %>
  <option value="<%= h(pk) %>"<%= pk.equals(data.getSubnetassetsowner()) ? " selected" : "" %>><%= h(owners[i].getName()) %></option>
<%   } %>
</select></td></tr>
<% } %>
<tr><td><%= h(bundle.getString("ip.START")) %></td><td><input type="text" name="startip" value="<%= h(data.getStartip()) %>"></td></tr>
<tr><td><%= h(bundle.getString("ip.END")) %></td><td><input type="text" name="endip" value="<%= h(data.getEndip()) %>"></td></tr>
<% if (!iplist) { %>
<tr><td><%= h(bundle.getString("ip.SUBNET_MASK")) %></td><td><input type="text" name="ipmask" value="<%= h(data.getIpmask()) %>"></td></tr>
<tr><td><%= h(bundle.getString("ip.NAME_SERVERS")) %></td><td><input type="text" name="nameservers" value="<%= h(data.getNameservers()) %>"></td></tr>
<tr><td><%= h(bundle.getString("ip.DEFAULT_GATEWAY")) %></td><td><input type="text" name="defaultgateway" value="<%= h(data.getDefaultgateway()) %>"></td></tr>
<%   CollationKey[] assets = data.getAvailableSubnetAssets();
     if (assets != null) { %>
<tr><td><%= h(bundle.getString("ip.VLAN")) %></td><td><select name="subnetasset">
  <option value="">&nbsp;</option>
<%     for (int i = 0; i < assets.length; i++) {
         String pk = assets[i].getSourceString(); %>
  <option value="<%= h(pk) %>"<%= pk.equals(data.getSubnetasset()) ? " selected" : "" %>><%= h(pk) %></option>
<%     } %>
</select></td></tr>
<%   } %>
<tr><td><%= h(bundle.getString("ip.IP_MASQ")) %></td><td><input type="checkbox" name="ipmasq" value="true"<%= data.isIpmasq() ? " checked" : "" %>></td></tr>
<tr><td><%= h(bundle.getString("ip.SHAREABLE")) %></td><td><input type="checkbox" name="shareable" value="true"<%= data.isShareable() ? " checked" : "" %>></td></tr>
<tr><td><%= h(bundle.getString("ip.ACCEPT_DISCOVERED")) %></td><td><input type="checkbox" name="acceptdiscovered" value="true"<%= data.acceptDiscovered() ? " checked" : "" %>></td></tr>
<% } %>
</table>
<input type="submit" name="Submit" value="<%= h(global.getString("global.OK")) %>">
<input type="submit" name="cancel" value="<%= h(global.getString("global.CANCEL")) %>">
</form>
</body>
</html>
