<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp" import="java.util.Locale, java.util.ResourceBundle, java.text.DateFormatSymbols, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet" %>
<%
  // Deletes the events of the account (or of all, "*") before the day given by today, tomonth
  // (zero-based) and toyear; EventActionServlet first asks VerifyEventAction.jsp.
  Locale locale = DallenixLocale.getLocale();
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.event", locale);
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", locale);
  String account = BaseServlet.getParameter(request, "account");
  int day = Integer.parseInt(BaseServlet.getParameter(request, "today"));
  int month = Integer.parseInt(BaseServlet.getParameter(request, "tomonth"));
  int year = Integer.parseInt(BaseServlet.getParameter(request, "toyear"));
  String[] months = new DateFormatSymbols(locale).getShortMonths();
%>
<html>
<head>
<link rel="stylesheet" type="text/css" href="formStyles.css">
<title><%= bundle.getString("delete.TITLE") %></title>
</head>
<body bgcolor="#ffffff">
<h3><%= bundle.getString("delete.TITLE") %></h3>
<form method="post" name="mainForm" action="EventActionServlet">
<input type="hidden" name="actionList" value="delete">
<input type="hidden" name="account" value="<%= BaseServlet.makeHTMLSafe(account) %>">
<table>
<tr><td><%= bundle.getString("filter.ACCOUNT") %>:</td>
  <td><%= account.equals("*") ? global.getString("global.ALL_ACCOUNT") : BaseServlet.makeHTMLSafe(account) %></td></tr>
<tr><td><%= bundle.getString("delete.BEFORE") %>:</td>
  <td><select name="today">
<% for (int d = 1; d <= 31; d++) { %>
  <option value="<%= d %>"<%= d == day ? " selected" : "" %>><%= d %></option>
<% } %>
  </select> <select name="tomonth">
<% for (int m = 0; m < 12; m++) { %>
  <option value="<%= m %>"<%= m == month ? " selected" : "" %>><%= months[m] %></option>
<% } %>
  </select> <input type="text" name="toyear" size="4" value="<%= year %>"></td></tr>
</table>
<input type="submit" value="<%= global.getString("global.DONE") %>">
<input type="button" value="<%= global.getString("global.CANCEL") %>" onClick="self.location='EventFilter.jsp';">
</form>
</body>
</html>
