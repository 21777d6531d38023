<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp" import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.jspbeans.*, com.dallenix.webclient.ui.util.WebclientUtil, com.dallenix.zcil.elements.AllocStorageData, com.dallenix.zcil.util.ZCILException" %>
<%
  // Replicates the package of the software codeid to another managed storage (ReplicateCodeDescServlet).
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.software", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  String codeid = BaseServlet.getParameter(request, "codeid");
  String category = BaseServlet.getParameter(request, "category");
  UserSession userSession = BaseServlet.getUserSession(session);
  String[] names;
  AllocStorageData[] storages;
  try {
    names = new SelectedCodeDescNames(userSession, new String[] {codeid}).getNames();
    storages = new AllocStorages(userSession).getAllocStorages();
  } catch (ZCILException e) {
    BaseServlet.handleZCILException(application, request, response, e, "CodeDescs.jsp?type=" + BaseServlet.urlEncode(String.valueOf(category)));
    return;
  }
%>
<html>
<head>
<link rel="stylesheet" type="text/css" href="formStyles.css">
<title><%= bundle.getString("software.REPLICATE") %></title>
</head>
<body bgcolor="#ffffff">
<h3><%= bundle.getString("software.REPLICATE") %></h3>
<form method="post" name="mainForm" action="ReplicateCodeDescServlet">
<input type="hidden" name="codeid" value="<%= BaseServlet.makeHTMLSafe(codeid) %>">
<input type="hidden" name="category" value="<%= BaseServlet.makeHTMLSafe(category) %>">
<p><%= BaseServlet.makeHTMLSafe(names[0]) %></p>
<p><%= bundle.getString("import.STORAGE") %>: <select name="storageid">
<% for (int i = 0; i < storages.length; i++) { %>
<option value="<%= storages[i].getPK().getID() %>"><%= BaseServlet.makeHTMLSafe(WebclientUtil.getAllocStorageStr(storages[i])) %></option>
<% } %>
</select></p>
<input type="submit" name="Submit" value="<%= global.getString("global.DONE") %>">
<input type="submit" name="cancel" value="<%= global.getString("global.CANCEL") %>">
</form>
</body>
</html>
