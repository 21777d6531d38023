<%@ page contentType="text/html; charset=UTF-8" import="com.dallenix.webclient.ui.jspbeans.UserSession, com.dallenix.webclient.ui.servlets.BaseServlet" %>
<% UserSession userSession = BaseServlet.getUserSession(session); %>
<html>
<head>
<link rel="stylesheet" type="text/css" href="style.css">
<title>Home</title>
</head>
<body bgcolor="#ffffff">
<h3>Welcome<%= userSession == null ? "" : ", " + BaseServlet.makeHTMLSafe(userSession.getUserPK().getLogin())
    + " (" + BaseServlet.makeHTMLSafe(userSession.getUserPK().getAccountName()) + ")" %></h3>
<p>Choose a task from the menu on the left.</p>
</body>
</html>
