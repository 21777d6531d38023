<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp" import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.formdata.PackageFormData" %>
<%
  // Step 2 of importing a snapshot (forwarded from ImportImageInitServlet): its comment, scope and
  // file, posted as multipart to ImportImageServlet, which reads pfdata first and stops at the file.
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.snapshot", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  String account = BaseServlet.getParameter(request, "account");
  String lab = BaseServlet.getParameter(request, "lab");
  String imagename = BaseServlet.getParameter(request, "imagename");
  PackageFormData data = (PackageFormData) BaseServlet.jspGetFormData("pfdata", application, request, response, "body.jsp");
  if (data == null)
    return;
%>
<html>
<head>
<link rel="stylesheet" type="text/css" href="formStyles.css">
<title><%= bundle.getString("import.TITLE") %></title>
</head>
<body bgcolor="#ffffff">
<h3><%= bundle.getString("import.TITLE") %></h3>
<form method="post" name="mainForm" action="ImportImageServlet" enctype="multipart/form-data">
<input type="hidden" name="pfdata" value="<%= data.getKey() %>">
<input type="hidden" name="account" value="<%= BaseServlet.makeHTMLSafe(account) %>">
<input type="hidden" name="lab" value="<%= BaseServlet.makeHTMLSafe(lab) %>">
<input type="hidden" name="source" value="<%= BaseServlet.makeHTMLSafe(BaseServlet.getParameter(request, "source")) %>">
<input type="hidden" name="imagename" value="<%= BaseServlet.makeHTMLSafe(imagename) %>">
<table>
<tr><td><%= bundle.getString("edit.NAME") %></td><td><%= BaseServlet.makeHTMLSafe(imagename) %></td></tr>
<tr><td><%= bundle.getString("edit.COMMENT") %></td><td><input type="text" name="imagecomment" size="32"></td></tr>
<tr><td><%= bundle.getString("edit.SCOPE") %></td><td><input type="text" name="imagescope" size="4" value="0"></td></tr>
<tr><td><%= bundle.getString("import.FILE") %> <font color="red">*</font></td><td><input type="file" name="packagefile" size="32"></td></tr>
</table>
<input type="submit" name="Submit" value="<%= global.getString("global.DONE") %>">
<input type="button" value="<%= global.getString("global.CANCEL") %>"
  onClick="location='Images.jsp?account=<%= BaseServlet.urlEncode(account) %>&lab=<%= BaseServlet.urlEncode(lab) %>'">
</form>
</body>
</html>
