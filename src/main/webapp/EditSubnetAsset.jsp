<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp"
    import="java.util.ResourceBundle, java.util.Vector, com.dallenix.util.locale.DallenixLocale,
            com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.jspbeans.UserSession,
            com.dallenix.zcil.elements.SubnetAssetData, com.dallenix.zcil.elements.SubnetAssetPK,
            com.dallenix.zcil.elements.ZCILVector, com.dallenix.zcil.util.ZCILException" %>
<%!
  static String h(String s) { return s == null ? "" : BaseServlet.makeHTMLSafe(s); }
%>
<%
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.network", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  SubnetAssetPK pk = new SubnetAssetPK(BaseServlet.getParameter(request, "domain"), BaseServlet.getParameter(request, "id"));
  String source = BaseServlet.getParameter(request, "source");
  UserSession userSession = BaseServlet.getUserSession(session);
  SubnetAssetData data = null;
  try {
    Vector assets = (ZCILVector) userSession.performOneRequest("get-all-subnet-assets-data");
    for (int i = 0; i < assets.size(); i++)
      if (((SubnetAssetData) assets.elementAt(i)).getPK().equals(pk))
        data = (SubnetAssetData) assets.elementAt(i);
    if (data == null)
      throw new ZCILException(46, String.valueOf(pk));
  } catch (ZCILException e) {
    BaseServlet.handleZCILException(application, request, response, e, "SubnetAssets.jsp");
    return;
  }
%>
<html>
<head>
<title><%= h(bundle.getString("vlan.EDIT_VLAN_ASSET")) %></title>
<link rel="stylesheet" href="formStyles.css" type="text/css">
</head>
<body>
<h3><%= h(bundle.getString("vlan.EDIT_VLAN_ASSET")) %></h3>
<form method="post" name="mainForm" action="EditSubnetAssetServlet">
<input type="hidden" name="domain" value="<%= h(pk.getDomain()) %>">
<input type="hidden" name="id" value="<%= h(pk.getID()) %>">
<% if (source != null && source.length() > 0) { %><input type="hidden" name="source" value="<%= h(source) %>"><% } %>
<table>
<tr><td><%= h(bundle.getString("ip.VLAN_DOMAIN")) %></td><td><%= h(pk.getDomain()) %></td></tr>
<tr><td><%= h(bundle.getString("ip.VLAN_ID")) %></td><td><%= h(pk.getID()) %></td></tr>
<tr><td><%= h(bundle.getString("vlan.DESCRIPTION")) %></td><td><input type="text" name="description" value="<%= h(data.getDescription()) %>"></td></tr>
<tr><td><%= h(bundle.getString("vlan.PRIORITY")) %></td><td><input type="text" name="priority" value="<%= data.getPriority() %>"></td></tr>
<tr><td><%= h(bundle.getString("vlan.COMMENTS")) %></td><td><textarea name="usercomments"><%= h(data.getUserComments()) %></textarea></td></tr>
</table>
<input type="submit" name="Submit" value="<%= h(global.getString("global.OK")) %>">
<input type="submit" name="cancel" value="<%= h(global.getString("global.CANCEL")) %>">
</form>
</body>
</html>
