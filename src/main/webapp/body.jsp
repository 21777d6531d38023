<%@ page contentType="text/html; charset=UTF-8" import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.jspbeans.UserSession, com.dallenix.webclient.ui.servlets.BaseServlet" %>
<% UserSession userSession = BaseServlet.getUserSession(session);
   ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.header", DallenixLocale.getLocale()); %>
<html>
<head>
<link rel="stylesheet" type="text/css" href="style.css">
<title><%= bundle.getString("HOME") %></title>
</head>
<body bgcolor="#ffffff">
<h3><%= bundle.getString("WELCOME") %><%= userSession == null ? "" : ", " + BaseServlet.makeHTMLSafe(userSession.getUserPK().getLogin())
    + " (" + BaseServlet.makeHTMLSafe(userSession.getUserPK().getAccountName()) + ")" %></h3>
<p><%= bundle.getString("HOME_TEXT") %></p>
</body>
</html>
