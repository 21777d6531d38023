<%@ page contentType="text/html; charset=UTF-8" import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet" %>
<%
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.webclienterror", DallenixLocale.getLocale());
  Object error = request.getAttribute(BaseServlet.ERROR_ATTRIBUTE);
  String returnPage = (String) request.getAttribute(BaseServlet.ERROR_RETURN);
%>
<html>
<head>
<link rel="stylesheet" type="text/css" href="style.css">
<title><%= bundle.getString("INVALID_FIELD_T") %></title>
</head>
<body bgcolor="#ffffff">
<h3><%= bundle.getString("INVALID_FIELD_T") %></h3>
<p class="error"><%= BaseServlet.makeHTMLSafe(error instanceof Throwable ? ((Throwable) error).getMessage() : String.valueOf(error)) %></p>
<form>
<input type="button" value="<%= bundle.getString("OK") %>" onClick="self.location='<%= BaseServlet.makeHTMLSafe((returnPage == null ? "body.jsp" : returnPage).replace("\\", "\\\\").replace("'", "\\'")) %>'">
</form>
</body>
</html>
