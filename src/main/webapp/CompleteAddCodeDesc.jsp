<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp" import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.formdata.CodeDescFormData, com.dallenix.webclient.ui.formdata.PackageFormData" %>
<%
  // Step 2 of adding software (forwarded from AddCodeDescInitServlet): the file of its package, posted as
  // multipart to AddCodeDescServlet, which reads pfdata and cdfdata first and stops at the file.
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.software", DallenixLocale.getLocale());
  ResourceBundle snapshot = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.snapshot", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  String selectedCategory = BaseServlet.getParameter(request, "selectedCategory");
  CodeDescFormData data = (CodeDescFormData) BaseServlet.jspGetFormData("cdfdata", application, request, response, "AddCodeDesc_Page1.jsp");
  if (data == null)
    return;
  PackageFormData pkg = (PackageFormData) BaseServlet.jspGetFormData("pfdata", application, request, response, "AddCodeDesc_Page1.jsp");
  if (pkg == null)
    return;
%>
<html>
<head>
<link rel="stylesheet" type="text/css" href="formStyles.css">
<title><%= bundle.getString("software.ADD_SOFTWARE") %></title>
</head>
<body bgcolor="#ffffff">
<h3><%= bundle.getString("software.ADD_SOFTWARE") %></h3>
<form method="post" name="mainForm" action="AddCodeDescServlet" enctype="multipart/form-data">
<input type="hidden" name="pfdata" value="<%= pkg.getKey() %>">
<input type="hidden" name="cdfdata" value="<%= data.getKey() %>">
<input type="hidden" name="selectionCategory" value="<%= BaseServlet.makeHTMLSafe(selectedCategory) %>">
<input type="hidden" name="source" value="<%= BaseServlet.makeHTMLSafe(BaseServlet.getParameter(request, "source")) %>">
<table>
<tr><td><%= snapshot.getString("edit.NAME") %></td><td><%= BaseServlet.makeHTMLSafe(data.getName()) %></td></tr>
<tr><td><%= bundle.getString("import.FILE") %> <font color="red">*</font></td><td><input type="file" name="packagefile" size="32"></td></tr>
</table>
<input type="submit" name="Submit" value="<%= global.getString("global.DONE") %>">
<input type="button" value="<%= global.getString("global.CANCEL") %>"
  onClick="location='CodeDescs.jsp?type=<%= BaseServlet.urlEncode(String.valueOf(selectedCategory)) %>'">
</form>
</body>
</html>
