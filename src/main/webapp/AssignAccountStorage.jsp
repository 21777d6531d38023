<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp" import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.jspbeans.AccountNames" %>
<%
  // Assigns the managed storage listed in storageid to an account.
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.storage", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  String[] ids = BaseServlet.getParameterValues(request, "storageid");
  String[] accounts;
  try {
    accounts = new AccountNames(BaseServlet.getUserSession(session)).getAccountNames();
  } catch (com.dallenix.zcil.util.ZCILException e) {
    BaseServlet.handleZCILException(application, request, response, e, "AllocStorage.jsp");
    return;
  }
%>
<html>
<head>
<link rel="stylesheet" type="text/css" href="formStyles.css">
<title><%= bundle.getString("managed.ASSIGN") %></title>
</head>
<body bgcolor="#ffffff">
<h3><%= bundle.getString("managed.ASSIGN") %></h3>
<form method="post" name="mainForm" action="AssignAccountStorageServlet">
<% for (int i = 0; ids != null && i < ids.length; i++) { %>
<input type="hidden" name="storageid" value="<%= BaseServlet.makeHTMLSafe(ids[i]) %>">
<% } %>
<%= bundle.getString("storage.OWNING_ACC") %>
<select name="owningaccount">
<option value="*any*"><%= bundle.getString("managed.ANY_ACC") %></option>
<% for (int i = 0; i < accounts.length; i++) { %>
<option value="<%= BaseServlet.makeHTMLSafe(accounts[i]) %>"><%= BaseServlet.makeHTMLSafe(accounts[i]) %></option>
<% } %>
</select>
<input type="submit" name="Submit" value="<%= global.getString("global.DONE") %>">
<input type="submit" name="cancel" value="<%= global.getString("global.CANCEL") %>">
</form>
</body>
</html>
