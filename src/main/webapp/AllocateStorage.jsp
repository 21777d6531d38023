<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp" import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.formdata.AllocStorageFormData" %>
<%
  // Creates managed storage on the device freestorage, or with storageid (EditAllocStorage.jsp) edits it.
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.storage", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  String storageid = BaseServlet.getParameter(request, "storageid");
  String source = BaseServlet.getParameter(request, "source");
  String sourceOnError = BaseServlet.getParameter(request, "sourceOnError");
  boolean isNew = storageid == null || storageid.length() == 0;
  AllocStorageFormData data = (AllocStorageFormData) BaseServlet.jspGetInitializedFormData("asfdata", AllocStorageFormData.class,
    isNew, "", application, request, response, isNew ? "FreeStorage.jsp" : "AllocStorage.jsp");
  if (data == null)
    return;
  String title = bundle.getString(isNew ? "storage.CREATE_MG_STORAGE" : "managed.EDIT_TITLE");
  String[] accounts = data.getAccountNames();
%>
<html>
<head>
<link rel="stylesheet" type="text/css" href="formStyles.css">
<title><%= title %></title>
</head>
<body bgcolor="#ffffff">
<h3><%= title %></h3>
<form method="post" name="mainForm" action="<%= isNew ? "AllocateStorageServlet" : "EditAllocStorageServlet" %>">
<input type="hidden" name="asfdata" value="<%= data.getKey() %>">
<% if (source != null) { %><input type="hidden" name="source" value="<%= BaseServlet.makeHTMLSafe(source) %>"><% } %>
<% if (sourceOnError != null) { %><input type="hidden" name="sourceOnError" value="<%= BaseServlet.makeHTMLSafe(sourceOnError) %>"><% } %>
<table>
<tr><td><%= bundle.getString("storage.VIEW_DRIVER") %></td><td><%= BaseServlet.makeHTMLSafe(data.getLocation()) %>
<%= isNew && data.getFreeStorageDesc() != null ? BaseServlet.makeHTMLSafe(data.getFreeStorageDesc()) : "" %></td></tr>
<tr><td><%= bundle.getString("storage.TYPE") %></td><td><select name="type">
<option value="0"<%= data.getType().equals("0") ? " selected" : "" %>><%= bundle.getString("managed.TYPE_SYSTEM") %></option>
<option value="1"<%= data.getType().equals("1") ? " selected" : "" %>><%= bundle.getString("managed.TYPE_USER") %></option>
</select></td></tr>
<tr><td><%= bundle.getString("managed.DESC") %></td><td><input type="text" name="resourcedesc" size="32" value="<%= BaseServlet.makeHTMLSafe(data.getResourceDesc()) %>"></td></tr>
<tr><td><%= bundle.getString("managed.DOMAIN") %></td><td><input type="text" name="storagedomain" size="32" value="<%= BaseServlet.makeHTMLSafe(data.getStorageDomain()) %>"></td></tr>
<tr><td><%= bundle.getString("storage.ST_USER") %></td><td><input type="text" name="storageuser" size="32" value="<%= BaseServlet.makeHTMLSafe(data.getStorageUser()) %>"></td></tr>
<tr><td><%= bundle.getString("managed.PASSWORD") %></td><td><input type="password" name="storagepasswd" size="32" value="">
<% if (!isNew) { %><input type="checkbox" name="changeStoragePasswd" value="1"><%= bundle.getString("managed.CHANGE_PASSWD") %><% } %></td></tr>
<tr><td><%= bundle.getString("storage.ALLOCATED_SIZE") %></td><td><input type="text" name="size" size="20" value="<%= BaseServlet.makeHTMLSafe(data.getSize()) %>"></td></tr>
<tr><td><%= bundle.getString("storage.OWNING_ACC") %></td><td><select name="owningaccount">
<option value="*any*"><%= bundle.getString("managed.ANY_ACC") %></option>
<% for (int i = 0; i < accounts.length; i++) { %>
<option value="<%= BaseServlet.makeHTMLSafe(accounts[i]) %>"<%= accounts[i].equals(data.getOwningaccount()) ? " selected" : "" %>><%= BaseServlet.makeHTMLSafe(accounts[i]) %></option>
<% } %>
</select></td></tr>
<tr><td><%= bundle.getString("storage.OWNING_WS") %></td><td><input type="text" name="owninglab" size="32" value="<%= BaseServlet.makeHTMLSafe(data.getOwninglab()) %>"></td></tr>
</table>
<input type="submit" name="Submit" value="<%= global.getString("global.DONE") %>">
<input type="submit" name="cancel" value="<%= global.getString("global.CANCEL") %>">
</form>
</body>
</html>
