<%@ page contentType="text/html; charset=UTF-8" import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet" %>
<%
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.account", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
%>
<html>
<head>
<title><%= bundle.getString("account.ADD_ACCOUNT") %></title>
<link rel="stylesheet" href="formStyles.css" type="text/css">
</head>
<body bgcolor="#ffffff">
<form name="mainForm" method="post" action="AddAccountServlet">
<input type="hidden" name="plan" value="2">
<h3><%= bundle.getString("account.ADD_ACCOUNT") %></h3>
<p><%= global.getString("global.REQUIRED_FIELD_MESSAGE") %></p>
<table>
<tr><td><%= bundle.getString("account.ACCOUNT_NAME") %> <font color="red">*</font>:</td>
  <td><input type="text" name="account"></td></tr>
<tr><td><%= bundle.getString("account.STATUS") %> <font color="red">*</font>:</td>
  <td><select name="status">
    <option value="3" selected><%= bundle.getString("account.ACCOUNT_ACTIVE") %></option>
    <option value="2"><%= bundle.getString("account.ACCOUNT_INACTIVE") %></option>
    <option value="1"><%= bundle.getString("account.ACCOUNT_CLOSED") %></option>
  </select></td></tr>
<tr><td><%= bundle.getString("account.AMT_OF_SHARED_STORAGE") %>:</td>
  <td><input type="text" name="storageSize"> <%= bundle.getString("account.STORAGE_GIGABYTES") %></td></tr>
</table>
<input type="submit" value="<%= global.getString("global.DONE") %>">
<input type="submit" name="cancel" value="<%= global.getString("global.CANCEL") %>">
</form>
</body>
</html>
