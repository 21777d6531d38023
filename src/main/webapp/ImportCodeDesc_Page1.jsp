<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp" import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.formdata.PackageFormData, com.dallenix.webclient.ui.util.WebclientUtil, com.dallenix.zcil.elements.AllocStorageData" %>
<%
  // Step 1 of importing software: its name, description and the managed storage of its package
  // (ImportCodeDescInitServlet, which forwards to ImportCodeDesc.jsp for the file, in a popup).
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.software", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  String category = BaseServlet.getParameter(request, "category");
  // The software report posts no category (the action servlet then sends "null"): the user gives it here.
  boolean askCategory = category == null || category.equals("null");
  String list = "CodeDescs.jsp?type=" + BaseServlet.urlEncode(String.valueOf(category));
  PackageFormData data = (PackageFormData) BaseServlet.jspGetInitializedFormData("pfdata", PackageFormData.class,
    true, "", application, request, response, list);
  if (data == null)
    return;
  AllocStorageData[] storages = data.getAllAllocStorageData();
%>
<html>
<head>
<link rel="stylesheet" type="text/css" href="formStyles.css">
<title><%= bundle.getString("import.TITLE") %></title>
<script language="Javascript">
  // Step 2, the popup ImportCodeDesc.jsp, refreshes the list through opener.frames["EditFrame"].
  var EditFrame = self;
</script>
</head>
<body bgcolor="#ffffff">
<h3><%= bundle.getString("import.TITLE") %></h3>
<form method="post" name="mainForm" action="ImportCodeDescInitServlet" target="ImportCodeDesc"
  onSubmit="window.open('', 'ImportCodeDesc', 'width=650,height=450,scrollbars=yes,resizable=yes'); return true;">
<input type="hidden" name="pfdata" value="<%= data.getKey() %>">
<% if (!askCategory) { %><input type="hidden" name="category" value="<%= BaseServlet.makeHTMLSafe(category) %>"><% } %>
<table>
<tr><td><%= bundle.getString("import.FILE_NAME") %> <font color="red">*</font></td><td><input type="text" name="name" size="32"></td></tr>
<tr><td><%= bundle.getString("import.DESCRIPTION") %></td><td><input type="text" name="description" size="32"></td></tr>
<% if (askCategory) { %><tr><td><%= bundle.getString("execute.CATEGORY") %></td><td><input type="text" name="category" size="32"></td></tr><% } %>
<tr><td><%= bundle.getString("import.STORAGE") %> <font color="red">*</font></td><td><select name="storageid">
<% for (int i = 0; i < storages.length; i++) { %>
<option value="<%= storages[i].getPK().getID() %>"><%= BaseServlet.makeHTMLSafe(WebclientUtil.getAllocStorageStr(storages[i])) %></option>
<% } %>
</select></td></tr>
</table>
<input type="submit" name="Submit" value="<%= global.getString("global.DONE") %>">
<input type="button" value="<%= global.getString("global.CANCEL") %>" onClick="location='<%= list %>'">
</form>
</body>
</html>
