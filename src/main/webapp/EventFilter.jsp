<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp" import="java.util.Calendar, java.util.Locale, java.util.ResourceBundle, java.text.DateFormatSymbols, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.jspbeans.AccountNames" %>
<%!
  /** The fields <prefix>day, <prefix>month (zero-based) and <prefix>year, set to the date. */
  static String dateFields(String prefix, Calendar date, Locale locale) {
    StringBuilder s = new StringBuilder("<select name=\"" + prefix + "day\">");
    for (int d = 1; d <= 31; d++)
      s.append("<option value=\"" + d + "\"" + (d == date.get(Calendar.DATE) ? " selected" : "") + ">" + d + "</option>");
    s.append("</select> <select name=\"" + prefix + "month\">");
    String[] months = new DateFormatSymbols(locale).getShortMonths();
    for (int m = 0; m < 12; m++)
      s.append("<option value=\"" + m + "\"" + (m == date.get(Calendar.MONTH) ? " selected" : "") + ">" + months[m] + "</option>");
    return s.append("</select> <input type=\"text\" name=\"" + prefix + "year\" size=\"4\" value=\"" + date.get(Calendar.YEAR) + "\">").toString();
  }
%>
<%
  // Starts the event report, its export and the deletion of events (EventActionServlet).
  Locale locale = DallenixLocale.getLocale();
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.event", locale);
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", locale);
  String[] accounts;
  try {
    accounts = new AccountNames(BaseServlet.getUserSession(session)).getAccountNames();
  } catch (com.dallenix.zcil.util.ZCILException e) {
    BaseServlet.handleZCILException(application, request, response, e, "body.jsp");
    return;
  }
  Calendar today = Calendar.getInstance();
  Calendar monthStart = Calendar.getInstance();
  monthStart.set(Calendar.DATE, 1);
%>
<html>
<head>
<link rel="stylesheet" type="text/css" href="formStyles.css">
<title><%= bundle.getString("filter.TITLE") %></title>
</head>
<body bgcolor="#ffffff">
<h3><%= bundle.getString("filter.TITLE") %></h3>
<form method="post" name="mainForm" action="EventActionServlet">
<table>
<tr><td><%= bundle.getString("filter.ACCOUNT") %>:</td>
  <td><select name="account">
  <option value="*"><%= global.getString("global.ALL_ACCOUNT") %></option>
<% for (int i = 0; i < accounts.length; i++) { %>
  <option value="<%= BaseServlet.makeHTMLSafe(accounts[i]) %>"><%= BaseServlet.makeHTMLSafe(accounts[i]) %></option>
<% } %>
  </select></td></tr>
<tr><td><%= bundle.getString("filter.FROM") %>:</td><td><%= dateFields("from", monthStart, locale) %></td></tr>
<tr><td><%= bundle.getString("filter.TO") %>:</td><td><%= dateFields("to", today, locale) %></td></tr>
<tr><td><%= bundle.getString("filter.ACTION") %>:</td>
  <td><select name="actionList">
  <option value="show-report"><%= bundle.getString("filter.SHOW_REPORT") %></option>
  <option value="export"><%= bundle.getString("filter.EXPORT") %></option>
  <option value="show-delete"><%= bundle.getString("filter.SHOW_DELETE") %></option>
  </select></td></tr>
</table>
<input type="submit" value="<%= global.getString("global.DONE") %>">
</form>
</body>
</html>
