<%@ page contentType="text/html; charset=UTF-8" import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.formdata.UserFormData" %>
<%!
  /** The user-caps-* boxes (UserFormData ORs their values into usercaps) and the capability bits of each. */
  static final String[] CAPS = { "all-accounts", "my-account", "users", "labs", "user-caps", "assets", "licenses",
    "constraints", "events", "power", "storage", "codes", "prefs", "networks" };
  static final long[] CAP_BITS = { 0x6L, 0x18L, 0xc0L, 0x100L, 0x221L, 0x18000L, 0x1800L,
    0x1000000L, 0x6000L, 0x20000L, 0xe00400L, 0x1c0000L, 0x6000000L, 0x18000000L };
  /** The workspace rights, one lu-caps-<workspace> box each; 1 is access, without which the others count for nothing. */
  static final long[] LAB_BITS = { 0x1L, 0x4L, 0x8L, 0x10L, 0x20L, 0x40L, 0x80L, 0x100L, 0x200L };
%>
<%
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.user", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  String account = BaseServlet.getParameter(request, "account");
  String login = BaseServlet.getParameter(request, "login");
  String source = BaseServlet.getParameter(request, "source");
  UserFormData data = (UserFormData) BaseServlet.jspGetInitializedFormData("ufdata", UserFormData.class,
      login == null || login.length() == 0, "", application, request, response,
      "Users.jsp?account=" + BaseServlet.urlEncode(account));
  if (data == null)
    return;
  boolean isNew = data.isCreate();
  long caps = data.getLongParam("usercaps");
  String[][] fields = { { "name", data.getName() }, { "email", data.getEmail() }, { "organization", data.getOrganization() },
    { "title", data.getTitle() }, { "workphone", data.getWorkphone() }, { "homephone", data.getHomephone() },
    { "faxphone", data.getFaxphone() }, { "pagerphone", data.getPagerphone() }, { "cellphone", data.getCellphone() } };
%>
<html>
<head>
<title><%= bundle.getString(isNew ? "user.ADD_TITLE" : "user.EDIT_TITLE") %></title>
<link rel="stylesheet" href="formStyles.css" type="text/css">
</head>
<body bgcolor="#ffffff">
<form name="mainForm" method="post" action="<%= isNew ? "AddUserServlet" : "EditUserServlet" %>">
<input type="hidden" name="ufdata" value="<%= data.getKey() %>">
<input type="hidden" name="account" value="<%= BaseServlet.makeHTMLSafe(data.getAccount()) %>">
<input type="hidden" name="source" value="<%= BaseServlet.makeHTMLSafe(source) %>">
<h3><%= bundle.getString(isNew ? "user.ADD_TITLE" : "user.EDIT_TITLE") %>: <%= BaseServlet.makeHTMLSafe(data.getAccount()) %></h3>
<p><%= global.getString("global.REQUIRED_FIELD_MESSAGE") %></p>
<table>
<tr><td><%= bundle.getString("user.USER_ID") %> <font color="red">*</font>:</td>
<% if (isNew) { %>
  <td><input type="text" name="login" value="<%= BaseServlet.makeHTMLSafe(data.getLogin()) %>"></td></tr>
<tr><td><%= bundle.getString("password.NEW_PASSWORD") %> <font color="red">*</font>:</td>
  <td><input type="password" name="password"></td></tr>
<tr><td><%= bundle.getString("password.RE_TYPE") %> <font color="red">*</font>:</td>
  <td><input type="password" name="password2"></td></tr>
<% } else { %>
  <td><input type="hidden" name="login" value="<%= BaseServlet.makeHTMLSafe(data.getLogin()) %>"><%= BaseServlet.makeHTMLSafe(data.getLogin()) %></td></tr>
<% } %>
<% for (int i = 0; i < fields.length; i++) { %>
<tr><td><%= bundle.getString("user." + fields[i][0].toUpperCase()) %>:</td>
  <td><input type="text" name="<%= fields[i][0] %>" value="<%= BaseServlet.makeHTMLSafe(fields[i][1]) %>"></td></tr>
<% } %>
<tr><td colspan="2"><b><%= bundle.getString("user.CAPABILITIES") %></b></td></tr>
<% for (int i = 0; i < CAPS.length; i++) { %>
<tr><td colspan="2"><label><input type="checkbox" name="user-caps-<%= CAPS[i] %>" value="<%= CAP_BITS[i] %>"<%= (caps & CAP_BITS[i]) == CAP_BITS[i] ? " checked" : "" %>>
  <%= bundle.getString("caps." + CAPS[i].toUpperCase().replace('-', '_')) %></label></td></tr>
<% } %>
<% String[] labs = data.getAccessibleLabs();
   for (int l = 0; l < labs.length; l++) {
     long labCaps = data.getLabCaps(labs[l]); %>
<tr><td colspan="2"><b><%= bundle.getString("user.WORKSPACE_RIGHTS") %>: <%= BaseServlet.makeHTMLSafe(labs[l]) %></b></td></tr>
<tr><td colspan="2">
<%   for (int i = 0; i < LAB_BITS.length; i++) { %>
  <label><input type="checkbox" name="lu-caps-<%= BaseServlet.makeHTMLSafe(labs[l]) %>" value="<%= LAB_BITS[i] %>"<%= (labCaps & LAB_BITS[i]) != 0 ? " checked" : "" %>>
  <%= bundle.getString("labcaps." + LAB_BITS[i]) %></label>
<%   } %>
</td></tr>
<% } %>
</table>
<input type="submit" value="<%= global.getString("global.DONE") %>">
<input type="submit" name="cancel" value="<%= global.getString("global.CANCEL") %>">
</form>
</body>
</html>
