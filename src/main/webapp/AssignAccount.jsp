<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp" import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.jspbeans.*, com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.zcil.util.ZCILException" %>
<%
  ResourceBundle assetTexts = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.machineasset", DallenixLocale.getLocale());
  ResourceBundle globalTexts = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  String[] assets = BaseServlet.getParameterValues(request, "asset");
  if (assets == null)
    assets = new String[0];
  String subtype = String.valueOf(BaseServlet.getParameter(request, "subtype"));
  String chassisID = String.valueOf(BaseServlet.getParameter(request, "chassisID"));
  String source = BaseServlet.getParameter(request, "source");
  UserSession userSession = BaseServlet.getUserSession(session);
  String[] names, accounts;
  try {
    names = new SelectedMachineAssetNames(userSession, assets).getNames();
    accounts = new AccountNames(userSession).getAccountNames();
  } catch (ZCILException e) {
    BaseServlet.handleZCILException(application, request, response, e, "MachineAssets.jsp?subtype=" + subtype + "&chassisID=" + chassisID);
    return;
  }
%>
<html>
<head>
<title><%= assetTexts.getString("asset.ASSIGN_ACCOUNT") %></title>
<link rel="stylesheet" href="formStyles.css" type="text/css">
</head>
<body bgcolor="#ffffff">
<form name="mainForm" method="post" action="AssignAccountServlet">
<% for (int i = 0; i < assets.length; i++) { %>
<input type="hidden" name="asset" value="<%= BaseServlet.makeHTMLSafe(assets[i]) %>">
<% } %>
<input type="hidden" name="subtype" value="<%= BaseServlet.makeHTMLSafe(subtype) %>">
<input type="hidden" name="chassisID" value="<%= BaseServlet.makeHTMLSafe(chassisID) %>">
<input type="hidden" name="source" value="<%= BaseServlet.makeHTMLSafe(String.valueOf(source)) %>">
<h3><%= assetTexts.getString("asset.ASSIGN_ACCOUNT") %></h3>
<p>
<% for (int i = 0; names != null && i < names.length; i++) { %>
<%= BaseServlet.makeHTMLSafe(names[i]) %><br>
<% } %>
</p>
<p><%= assetTexts.getString("info.ACCOUNT") %>: <select name="owningaccount">
  <option value="*any*"><%= assetTexts.getString("info.ANY_ACCOUNT") %></option>
<% for (int i = 0; i < accounts.length; i++) { %>
  <option value="<%= BaseServlet.makeHTMLSafe(accounts[i]) %>"><%= BaseServlet.makeHTMLSafe(accounts[i]) %></option>
<% } %>
</select></p>
<p>
<input type="submit" name="done" value="<%= globalTexts.getString("global.DONE") %>">
<input type="submit" name="cancel" value="<%= globalTexts.getString("global.CANCEL") %>">
</p>
</form>
</body>
</html>
