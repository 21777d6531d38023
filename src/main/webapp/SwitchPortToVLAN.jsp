<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp"
    import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale,
            com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.jspbeans.UserSession,
            com.dallenix.zcil.elements.SubnetData, com.dallenix.zcil.elements.SubnetPK, com.dallenix.zcil.util.ZCILException" %>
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
  UserSession userSession = BaseServlet.getUserSession(session);
  // The port is switched to the VLAN of the chosen network.
  SubnetData data;
  try {
    data = (SubnetData) userSession.performOneRequest("get-subnet-data", new SubnetPK(account, lab, Long.parseLong(subnet)));
  } catch (ZCILException e) {
    BaseServlet.handleZCILException(application, request, response, e,
        "Subnets.jsp?account=" + BaseServlet.jspUrlEncode(account) + "&lab=" + BaseServlet.jspUrlEncode(lab));
    return;
  }
  String domain = data.getSubnetAssetPK() == null ? "" : data.getSubnetAssetPK().getDomain();
  String id = data.getSubnetAssetPK() == null ? "" : data.getSubnetAssetPK().getID();
%>
<html>
<head>
<title><%= h(bundle.getString("network.SWITCH_PORT")) %></title>
<link rel="stylesheet" href="formStyles.css" type="text/css">
</head>
<body>
<h3><%= h(bundle.getString("network.SWITCH_PORT")) %>: <%= h(data.getName()) %></h3>
<form method="post" name="mainForm" action="SwitchPortToVLANServlet">
<input type="hidden" name="account" value="<%= h(account) %>">
<input type="hidden" name="lab" value="<%= h(lab) %>">
<input type="hidden" name="subnet" value="<%= h(subnet) %>">
<input type="hidden" name="source" value="<%= h(source) %>">
<table>
<tr><td><%= h(bundle.getString("ip.VLAN_DOMAIN")) %></td><td><input type="text" name="domain" value="<%= h(domain) %>"></td></tr>
<tr><td><%= h(bundle.getString("ip.VLAN_ID")) %></td><td><input type="text" name="id" value="<%= h(id) %>"></td></tr>
<tr><td><%= h(bundle.getString("port.SWITCH")) %></td><td><input type="text" name="nicswitch" value=""></td></tr>
<tr><td><%= h(bundle.getString("port.PORTS")) %></td><td><input type="text" name="nicport" value=""></td></tr>
<tr><td><%= h(bundle.getString("port.TYPE")) %></td><td><input type="text" name="nictype" value="auto"></td></tr>
<tr><td><%= h(bundle.getString("port.BANDWIDTH")) %></td><td><input type="text" name="nicbw" value="0"></td></tr>
<tr><td><%= h(bundle.getString("port.DUPLEX")) %></td><td><input type="text" name="nicduplex" value="0"></td></tr>
<tr><td><%= h(bundle.getString("port.PORT_FAST")) %></td><td><input type="checkbox" name="nicportfast" value="1" checked></td></tr>
</table>
<input type="submit" name="Submit" value="<%= h(global.getString("global.OK")) %>">
<input type="submit" name="cancel" value="<%= h(global.getString("global.CANCEL")) %>">
</form>
</body>
</html>
