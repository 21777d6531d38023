<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp"
    import="java.util.Arrays, java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale,
            com.dallenix.webclient.ui.jspbeans.UserSession, com.dallenix.webclient.ui.servlets.BaseServlet,
            com.dallenix.zcil.elements.AllocStorageData, com.dallenix.zcil.elements.MachineData,
            com.dallenix.zcil.elements.MachinePK, com.dallenix.zcil.elements.ZCILVector,
            com.dallenix.zcil.util.ZCILException" %>
<%!
  static String h(String s) { return s == null ? "" : BaseServlet.makeHTMLSafe(s); }
%>
<%
  // Save on shutdown: the managed storage the server's snapshot is saved to; posts set-dirty-save to
  // SubnetActionServlet with the server as the item.
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.machines", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  ResourceBundle storage = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.storage", DallenixLocale.getLocale());
  String account = BaseServlet.getParameter(request, "account");
  String lab = BaseServlet.getParameter(request, "lab");
  String subnet = BaseServlet.getParameter(request, "subnet");
  String source = BaseServlet.getParameter(request, "source");
  String machine = BaseServlet.getParameter(request, "machine");
  String back = "Subnet.jsp?account=" + BaseServlet.jspUrlEncode(account) + "&lab=" + BaseServlet.jspUrlEncode(lab)
      + "&subnet=" + BaseServlet.jspUrlEncode(subnet);
  UserSession userSession = BaseServlet.getUserSession(session);
  MachineData server;
  AllocStorageData[] storages;
  try {
    server = (MachineData) userSession.performOneRequest("get-server-data", new MachinePK(account, lab, Long.parseLong(machine)));
    ZCILVector all = (ZCILVector) userSession.performOneRequest("get-all-alloc-storage-data");
    storages = (AllocStorageData[]) all.toArray(new AllocStorageData[0]);
    Arrays.sort(storages);
  } catch (ZCILException e) {
    BaseServlet.handleZCILException(application, request, response, e, back);
    return;
  }
%>
<html>
<head>
<title><%= h(bundle.getString("server.ENABLE_SAVE")) %></title>
<link rel="stylesheet" href="formStyles.css" type="text/css">
</head>
<body>
<h3><%= h(bundle.getString("server.ENABLE_SAVE")) %>: <%= h(server.getHostName()) %></h3>
<form method="post" name="mainForm" action="SubnetActionServlet">
<input type="hidden" name="actionList" value="set-dirty-save">
<input type="hidden" name="account" value="<%= h(account) %>">
<input type="hidden" name="lab" value="<%= h(lab) %>">
<input type="hidden" name="subnet" value="<%= h(subnet) %>">
<input type="hidden" name="source" value="<%= h(source) %>">
<input type="hidden" name="items" value="<%= h(machine) %>">
<table>
<tr><td><%= h(storage.getString("managed.VIEW_TITLE")) %></td><td><select name="storageid">
<% for (int i = 0; i < storages.length; i++) {
     long id = storages[i].getPK().getID(); %>
  <option value="<%= id %>"<%= server.getAllocStoragePK() != null && server.getAllocStoragePK().getID() == id ? " selected" : "" %>><%= id %>: <%= h(storages[i].getResourceDesc()) %></option>
<% } %>
</select></td></tr>
</table>
<input type="submit" name="Submit" value="<%= h(global.getString("global.OK")) %>">
<input type="button" name="cancel" value="<%= h(global.getString("global.CANCEL")) %>" onClick="self.location='<%= h(back) %>'">
</form>
</body>
</html>
