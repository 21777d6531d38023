<%@ page contentType="text/html; charset=UTF-8" import="com.dallenix.webclient.ui.servlets.BaseServlet" %>
<%
  Object error = request.getAttribute(BaseServlet.ERROR_ATTRIBUTE);
  String returnPage = (String) request.getAttribute(BaseServlet.ERROR_RETURN);
%>
<html>
<head>
<link rel="stylesheet" type="text/css" href="style.css">
<title>Illegal field value</title>
</head>
<body bgcolor="#ffffff">
<h3>Illegal field value</h3>
<p class="error"><%= BaseServlet.makeHTMLSafe(error instanceof Throwable ? ((Throwable) error).getMessage() : String.valueOf(error)) %></p>
<form>
<input type="button" value="OK" onClick="self.location='<%= BaseServlet.makeHTMLSafe((returnPage == null ? "body.jsp" : returnPage).replace("\\", "\\\\").replace("'", "\\'")) %>'">
</form>
</body>
</html>
