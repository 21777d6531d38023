<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp" import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.formdata.PackageFormData, com.dallenix.webclient.ui.util.WebclientUtil, com.dallenix.zcil.elements.AllocStorageData" %>
<%
  // Step 1 of importing a snapshot: its name and the managed storage of its package (ImportImageInitServlet).
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.snapshot", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  String account = BaseServlet.getParameter(request, "account");
  String lab = BaseServlet.getParameter(request, "lab");
  String source = BaseServlet.getParameter(request, "source");
  PackageFormData data = (PackageFormData) BaseServlet.jspGetInitializedFormData("pfdata", PackageFormData.class,
    true, "", application, request, response, "body.jsp");
  if (data == null)
    return;
  AllocStorageData[] storages = data.getAllAllocStorageData();
%>
<html>
<head>
<link rel="stylesheet" type="text/css" href="formStyles.css">
<title><%= bundle.getString("import.TITLE") %></title>
</head>
<body bgcolor="#ffffff">
<h3><%= bundle.getString("import.TITLE") %></h3>
<form method="post" name="mainForm" action="ImportImageInitServlet">
<input type="hidden" name="pfdata" value="<%= data.getKey() %>">
<input type="hidden" name="account" value="<%= BaseServlet.makeHTMLSafe(account) %>">
<input type="hidden" name="lab" value="<%= BaseServlet.makeHTMLSafe(lab) %>">
<input type="hidden" name="source" value="<%= BaseServlet.makeHTMLSafe(source) %>">
<table>
<tr><td><%= bundle.getString("edit.NAME") %> <font color="red">*</font></td><td><input type="text" name="imagename" size="32"></td></tr>
<tr><td><%= bundle.getString("snapshot.MG_STORE") %> <font color="red">*</font></td><td><select name="storageid">
<% for (int i = 0; i < storages.length; i++) { %>
<option value="<%= storages[i].getPK().getID() %>"><%= BaseServlet.makeHTMLSafe(WebclientUtil.getAllocStorageStr(storages[i])) %></option>
<% } %>
</select></td></tr>
</table>
<input type="submit" name="Submit" value="<%= global.getString("global.DONE") %>">
<input type="button" value="<%= global.getString("global.CANCEL") %>"
  onClick="location='Images.jsp?account=<%= BaseServlet.urlEncode(account) %>&lab=<%= BaseServlet.urlEncode(lab) %>'">
</form>
</body>
</html>
