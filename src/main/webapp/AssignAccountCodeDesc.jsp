<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp" import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.jspbeans.*, com.dallenix.zcil.util.ZCILException" %>
<%
  // Assigns the software listed in codeid to an account (AssignAccountCodeDescServlet).
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.software", DallenixLocale.getLocale());
  ResourceBundle storage = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.storage", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  String[] ids = BaseServlet.getParameterValues(request, "codeid");
  if (ids == null)
    ids = new String[0];
  String category = BaseServlet.getParameter(request, "category");
  UserSession userSession = BaseServlet.getUserSession(session);
  String[] names, accounts;
  try {
    names = new SelectedCodeDescNames(userSession, ids).getNames();
    accounts = new AccountNames(userSession).getAccountNames();
  } catch (ZCILException e) {
    BaseServlet.handleZCILException(application, request, response, e, "CodeDescs.jsp?type=" + BaseServlet.urlEncode(String.valueOf(category)));
    return;
  }
%>
<html>
<head>
<link rel="stylesheet" type="text/css" href="formStyles.css">
<title><%= bundle.getString("software.ASSIGN_SOFTWARE") %></title>
</head>
<body bgcolor="#ffffff">
<h3><%= bundle.getString("software.ASSIGN_SOFTWARE") %></h3>
<form method="post" name="mainForm" action="AssignAccountCodeDescServlet">
<% for (int i = 0; i < ids.length; i++) { %>
<input type="hidden" name="codeid" value="<%= BaseServlet.makeHTMLSafe(ids[i]) %>">
<% } %>
<input type="hidden" name="category" value="<%= BaseServlet.makeHTMLSafe(category) %>">
<p>
<% for (int i = 0; names != null && i < names.length; i++) { %>
<%= BaseServlet.makeHTMLSafe(names[i]) %><br>
<% } %>
</p>
<p><%= storage.getString("storage.OWNING_ACC") %>: <select name="owningaccount">
<option value="*any*"><%= storage.getString("managed.ANY_ACC") %></option>
<% for (int i = 0; i < accounts.length; i++) { %>
<option value="<%= BaseServlet.makeHTMLSafe(accounts[i]) %>"><%= BaseServlet.makeHTMLSafe(accounts[i]) %></option>
<% } %>
</select></p>
<input type="submit" name="Submit" value="<%= global.getString("global.DONE") %>">
<input type="submit" name="cancel" value="<%= global.getString("global.CANCEL") %>">
</form>
</body>
</html>
