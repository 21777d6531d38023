<%@ page contentType="text/html; charset=UTF-8" import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet" %>
<%
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.licenses", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
%>
<html>
<head>
<title><%= bundle.getString("lic.ADD_TITLE") %></title>
<link rel="stylesheet" href="formStyles.css" type="text/css">
</head>
<body bgcolor="#ffffff">
<form name="mainForm" method="post" action="AddLicenseServlet">
<h3><%= bundle.getString("lic.ADD_TITLE") %></h3>
<p><%= global.getString("global.REQUIRED_FIELD_MESSAGE") %></p>
<table>
<tr><td><%= bundle.getString("lic.NAME") %> <font color="red">*</font>:</td>
  <td><input type="text" name="name" maxlength="64"></td></tr>
<tr><td><%= bundle.getString("lic.DESC") %> <font color="red">*</font>:</td>
  <td><input type="text" name="description" maxlength="64"></td></tr>
<tr><td><%= bundle.getString("lic.TYPE") %> <font color="red">*</font>:</td>
  <td><select name="type">
    <option value="1"><%= bundle.getString("lic.TYPE_OS") %></option>
    <option value="2"><%= bundle.getString("lic.TYPE_APP") %></option>
  </select></td></tr>
<tr><td><%= bundle.getString("lic.MAX") %> <font color="red">*</font>:</td>
  <td><input type="text" name="maxnumlicenses" maxlength="7"></td></tr>
<tr><td><%= bundle.getString("lic.USED") %> <font color="red">*</font>:</td>
  <td><input type="text" name="numlicenses" maxlength="7" value="0"></td></tr>
<tr><td><%= bundle.getString("lic.SERVER_ASSET_USE") %>:</td>
  <td><input type="checkbox" name="usableonanymachine" value="1"></td></tr>
<tr><td><%= bundle.getString("lic.EXP_DATE") %>:</td>
  <td><input type="text" name="expirationdate" maxlength="16"></td></tr>
</table>
<input type="submit" value="<%= global.getString("global.DONE") %>">
<input type="submit" name="cancel" value="<%= global.getString("global.CANCEL") %>">
</form>
</body>
</html>
