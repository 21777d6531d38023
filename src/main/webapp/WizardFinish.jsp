<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp" import="com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet" %>
<%-- The set-up wizard's last step: the wizard's frameset with its finish panel and page. --%>
<html>
<head>
<title><%= BaseServlet.getBundle("com.dallenix.webclient.ui.resources.wizard", DallenixLocale.getLocale()).getString("SETUP_COMPLETE") %></title>
</head>
<frameset rows="70,*" frameborder="no" border="0" framespacing="0">
  <frame src="Header.jsp" name="HeaderFrame" scrolling="no" frameborder="no" noresize marginheight="0" marginwidth="0">
  <frameset cols="300,*" frameborder="no" border="0" framespacing="0">
    <frame src="WizardFinishBlank.jsp" name="MenuFrame" frameborder="no" noresize marginheight="0" marginwidth="0">
    <frame src="WizardFinishDetail.jsp" name="EditFrame" frameborder="no" noresize marginheight="0" marginwidth="0">
  </frameset>
</frameset>
</html>
