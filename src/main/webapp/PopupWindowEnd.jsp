<%@ page contentType="text/html; charset=UTF-8" import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet" %>
<%
  // The end of an upload: shows message (bold tags kept), then sends the opener (or this window) to url and closes.
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.package", DallenixLocale.getLocale());
  String message = BaseServlet.makeHTMLSafe(BaseServlet.getParameter(request, "message"));
  String url = BaseServlet.getParameter(request, "url");
  if (url != null && !url.matches("[A-Za-z]+\\.jsp(\\?.*)?"))
    url = null;
%>
<html>
<head>
<link rel="stylesheet" type="text/css" href="formStyles.css">
<title><%= bundle.getString("CLOSE_WINDOW") %></title>
<script language="Javascript">
  function end() {
<% if (url != null) { %>
    var url = "<%= url.replace("\\", "\\\\").replace("\"", "\\\"").replace("<", "\\x3c") %>";
    if (window.opener) {
      window.opener.location = url;
      window.close();
    } else {
      location = url;
    }
<% } else { %>
    window.close();
<% } %>
  }
</script>
</head>
<body bgcolor="#ffffff">
<p><%= message == null ? "" : message.replace("&lt;b&gt;", "<b>").replace("&lt;/b&gt;", "</b>") %></p>
<form><input type="button" value="<%= bundle.getString("CLOSE_WINDOW") %>" onClick="end()"></form>
</body>
</html>
