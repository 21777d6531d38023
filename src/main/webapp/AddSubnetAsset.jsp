<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp"
    import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet" %>
<%!
  static String h(String s) { return s == null ? "" : BaseServlet.makeHTMLSafe(s); }
  static boolean given(String s) { return s != null && s.length() > 0 && !s.equals("null"); }
%>
<%
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.network", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  String source = BaseServlet.getParameter(request, "source");
  String sourceOnError = BaseServlet.getParameter(request, "sourceOnError");
%>
<html>
<head>
<title><%= h(bundle.getString("vlan.ADD_VLAN")) %></title>
<link rel="stylesheet" href="formStyles.css" type="text/css">
</head>
<body>
<h3><%= h(bundle.getString("vlan.ADD_VLAN")) %></h3>
<form method="post" name="mainForm" action="AddSubnetAssetServlet">
<% if (given(source)) { %><input type="hidden" name="source" value="<%= h(source) %>"><% } %>
<% if (given(sourceOnError)) { %><input type="hidden" name="sourceOnError" value="<%= h(sourceOnError) %>"><% } %>
<table>
<tr><td><%= h(bundle.getString("ip.VLAN_DOMAIN")) %></td><td><input type="text" name="domain"></td></tr>
<tr><td><%= h(bundle.getString("ip.VLAN_ID")) %></td><td><input type="text" name="id"></td></tr>
<tr><td><%= h(bundle.getString("vlan.DESCRIPTION")) %></td><td><input type="text" name="description"></td></tr>
<tr><td><%= h(bundle.getString("vlan.PRIORITY")) %></td><td><input type="text" name="priority" value="0"></td></tr>
<tr><td><%= h(bundle.getString("vlan.COMMENTS")) %></td><td><textarea name="usercomments"></textarea></td></tr>
</table>
<input type="submit" name="Submit" value="<%= h(global.getString("global.OK")) %>">
<input type="submit" name="cancel" value="<%= h(global.getString("global.CANCEL")) %>">
</form>
</body>
</html>
