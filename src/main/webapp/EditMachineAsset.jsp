<%@ page contentType="text/html; charset=UTF-8" import="com.dallenix.webclient.ui.servlets.BaseServlet" %>
<%
  // The edit servlet's error return names no asset: go back to the asset list it came from.
  response.sendRedirect(response.encodeRedirectURL("MachineAssets.jsp?subtype="
      + BaseServlet.jspUrlEncode(String.valueOf(request.getParameter("subtype")))
      + "&chassisID=" + BaseServlet.jspUrlEncode(String.valueOf(request.getParameter("chassisID")))));
%>
