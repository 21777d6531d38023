<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp"
    import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale,
            com.dallenix.webclient.ui.jspbeans.UserSession, com.dallenix.webclient.ui.servlets.BaseServlet,
            com.dallenix.zcil.elements.MachineData, com.dallenix.zcil.elements.MachinePK,
            com.dallenix.zcil.elements.MachineStatus, com.dallenix.zcil.elements.Requests,
            com.dallenix.zcil.elements.Responses, com.dallenix.zcil.util.ZCILException" %>
<%!
  static String h(String s) { return s == null ? "" : BaseServlet.makeHTMLSafe(s); }
  /** The machineasset bundle's status texts, by status code (as in MachInfo.jsp). */
  static final String[] STATUS_KEYS = { "info.FREE", "info.UP", "info.STARTING_UP", "info.SHUTTING_DOWN", "info.DOWN",
      "info.REBOOTING", "info.DISCONNECTED", "info.SAVING_WHILE_DOWN", "info.SAVING", "info.RUNNING_SOFTWARE",
      "info.RUNNING_SOFTWARE_WHILE_DOWN", "info.LOADING_IMAGE" };
%>
<%
  // The status popup of a server (SubnetEdit's status links): its status and, once it has run
  // software, links to that software's output (ShowMcodeOutput.jsp).
  ResourceBundle assets = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.machineasset", DallenixLocale.getLocale());
  ResourceBundle texts = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.machinestatus", DallenixLocale.getLocale());
  String account = BaseServlet.getParameter(request, "account");
  String lab = BaseServlet.getParameter(request, "lab");
  String machine = BaseServlet.getParameter(request, "machine");
  UserSession userSession = BaseServlet.getUserSession(session);
  MachinePK pk = new MachinePK(account, lab, Long.parseLong(machine));
  MachineData server;
  MachineStatus status;
  try {
    Requests requests = userSession.createRequests();
    requests.addRequest("get-server-data", "get-server-data", pk);
    requests.addRequest("get-server-full-status", "get-server-full-status", pk);
    Responses responses = UserSession.submitRequests(requests, true);
    server = (MachineData) responses.getResponseResult("get-server-data");
    status = (MachineStatus) responses.getResponseResult("get-server-full-status");
  } catch (ZCILException e) {
    BaseServlet.handleZCILException(application, request, response, e, "ShowMachineStatus.jsp?account="
        + BaseServlet.jspUrlEncode(account) + "&lab=" + BaseServlet.jspUrlEncode(lab) + "&machine=" + pk.getID());
    return;
  }
  int code = status.getStatus();
  String statusText = code >= 0 && code < STATUS_KEYS.length ? assets.getString(STATUS_KEYS[code])
      : assets.getString("info.UNKNOWN") + code;
  String output = null;
  if (status.getCodeOutputPK() != null)
    output = "ShowMcodeOutput.jsp?account=" + BaseServlet.jspUrlEncode(account) + "&lab=" + BaseServlet.jspUrlEncode(lab)
        + "&machine=" + pk.getID() + "&mcode=" + BaseServlet.jspUrlEncode(status.getCodeOutputPK().getMcodeId())
        + "&offset=0&extent=4096&type=";
%>
<html>
<head>
<meta http-equiv="Pragma" content="no-cache">
<title><%= h(server.getHostName()) %>: <%= h(assets.getString("info.STATUS")) %></title>
<link rel="stylesheet" href="formStyles.css" type="text/css">
</head>
<body<%= "1".equals(request.getParameter("focus")) ? " onLoad=\"self.focus()\"" : "" %>>
<table>
<tr><td><%= h(assets.getString("machine.HOSTNAME")) %>:</td><td><%= h(server.getHostName()) %></td></tr>
<tr><td><%= h(assets.getString("info.STATUS")) %>:</td><td><%= h(statusText) %></td></tr>
<tr><td><%= h(assets.getString("info.SAVE_ON_SHUTDOWN")) %>:</td><td><%= h(assets.getString(server.getSaveDirtyImage() ? "info.ENABLED" : "info.DISABLED")) %></td></tr>
<% if (output != null) { %>
<tr><td colspan="2"><a href="<%= h(output + "stdout") %>"><%= h(texts.getString("MCODE_STDOUT")) %></a>
  &nbsp; <a href="<%= h(output + "stderr") %>"><%= h(texts.getString("MCODE_STDERR")) %></a></td></tr>
<% } %>
</table>
<form>
<input type="button" name="refresh" value="<%= h(texts.getString("REFRESH")) %>" onClick="window.location.reload()">
<input type="button" name="close" value="<%= h(texts.getString("CLOSE_WINDOW")) %>" onClick="self.close()">
</form>
</body>
</html>
