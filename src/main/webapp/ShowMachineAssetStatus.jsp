<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp" import="java.util.ResourceBundle, java.util.Vector, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.jspbeans.UserSession, com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.zcil.elements.*, com.dallenix.zcil.util.ZCILException" %>
<%!
  /** The status text MachineAssetSummary shows with its status details: used (server state) or free (save state). */
  static String statusText(ResourceBundle b, MachineAssetStatus mas, MachineStatus ms) {
    if (ms != null) {
      String[] states = {null, "info.UP", "info.STARTING_UP", "info.SHUTTING_DOWN", "info.DOWN", "info.REBOOTING", "info.DISCONNECTED",
          "info.SAVING_WHILE_DOWN", "info.SAVING", "info.RUNNING_SOFTWARE", "info.RUNNING_SOFTWARE_WHILE_DOWN", "info.LOADING_IMAGE"};
      int s = ms.getStatus();
      String state = s == 1 && mas != null && mas.getSaveStatus() == 3108 ? b.getString("info.NOT_RESPONDING")
          : s >= 1 && s < states.length ? b.getString(states[s]) : b.getString("info.UNKNOWN") + s;
      return b.getString("info.USED") + "(" + state + ")";
    }
    if (mas == null)
      return b.getString("info.FREE_UNKNOWN");
    String state = mas.isSaveInProgress() ? "info.SAVING" : mas.getSaveStatus() == 3106 ? "info.STARTUP_FAILED"
        : mas.getSaveStatus() == 3107 ? "info.REINSTATED" : mas.getSaveStatus() == 3108 ? "info.NOT_RESPONDING"
        : mas.isFailure() ? "info.SAVE_FAILED" : mas.getSaveStatus() == 3099 ? "info.SAVE_DONE" : "info.OK";
    return b.getString("info.FREE") + " (" + b.getString(state) + ")";
  }
%>
<%
  ResourceBundle texts = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.machineasset", DallenixLocale.getLocale());
  UserSession userSession = BaseServlet.getUserSession(session);
  String assetName, name, server = null, status;
  try {
    MachineAssetData asset = (MachineAssetData) userSession.performOneRequest("get-server-asset-data",
        new MachineAssetPK(Long.parseLong(BaseServlet.getParameter(request, "asset"))));
    assetName = asset.getName();
    name = userSession.getMachineAssetName(asset);
    Vector statuses = userSession.canAccessAssets()
        ? (Vector) userSession.performOneRequest("get-all-server-assets-full-status")
        : (Vector) userSession.performOneRequest("get-accounts-accessible-server-assets-full-status", userSession.getUserPK().getAccountPK());
    MachineAssetStatus mas = null;
    for (int i = 0; i < statuses.size(); i++)
      if (((MachineAssetStatus) statuses.elementAt(i)).getPK().equals(asset.getPK()))
        mas = (MachineAssetStatus) statuses.elementAt(i);
    MachineStatus ms = null;
    MachinePK machine = asset.getMachinePK();
    if (machine != null && machine.getID() != -1L) {
      ms = (MachineStatus) userSession.performOneRequest("get-server-full-status", machine);
      server = machine.getAccountName() + " / " + machine.getLabName() + " / " + machine.getID();
    }
    status = statusText(texts, mas, ms);
  } catch (ZCILException e) {
    BaseServlet.handleZCILException(application, request, response, e, "MachineAssets.jsp");
    return;
  }
%>
<html>
<head>
<title><%= texts.getString("info.STATUS") %></title>
<link rel="stylesheet" href="formStyles.css" type="text/css">
</head>
<body bgcolor="#ffffff"<%= "1".equals(request.getParameter("focus")) ? " onLoad=\"self.focus();\"" : "" %>>
<table border="0" cellspacing="0" cellpadding="3">
<tr><td><%= texts.getString("info.NAME") %>:</td><td><%= BaseServlet.makeHTMLSafe(String.valueOf(assetName)) %></td></tr>
<tr><td><%= texts.getString("machine.SERVER_ASSET") %>:</td><td><%= BaseServlet.makeHTMLSafe(name) %></td></tr>
<% if (server != null) { %>
<tr><td><%= texts.getString("info.SERVER") %>:</td><td><%= BaseServlet.makeHTMLSafe(server) %></td></tr>
<% } %>
<tr><td><%= texts.getString("info.STATUS") %>:</td><td><%= BaseServlet.makeHTMLSafe(status) %></td></tr>
</table>
<form><input type="button" value="<%= BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale()).getString("error.CLOSE") %>" onClick="self.close();"></form>
</body>
</html>
