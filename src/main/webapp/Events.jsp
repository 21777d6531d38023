<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp" import="java.text.MessageFormat, java.util.Calendar, java.util.Date, java.util.GregorianCalendar, java.util.Locale, java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.formdata.ViewFormData, com.dallenix.webclient.ui.jspbeans.UserSession, com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.table.DataTableUtil" %>
<%
  // The events view (4) of one account, or of all ("*"), between two days (months zero-based),
  // the "to" day included: the same view and filter as EventActionServlet's export.
  Locale locale = DallenixLocale.getLocale();
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.event", locale);
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", locale);
  String account = BaseServlet.getParameter(request, "account");
  Date from = new GregorianCalendar(Integer.parseInt(BaseServlet.getParameter(request, "fromyear")),
    Integer.parseInt(BaseServlet.getParameter(request, "frommonth")), Integer.parseInt(BaseServlet.getParameter(request, "fromday"))).getTime();
  GregorianCalendar toDay = new GregorianCalendar(Integer.parseInt(BaseServlet.getParameter(request, "toyear")),
    Integer.parseInt(BaseServlet.getParameter(request, "tomonth")), Integer.parseInt(BaseServlet.getParameter(request, "today")));
  Date to = toDay.getTime();
  toDay.add(Calendar.DATE, 1);
  String filter = "4001=2::" + from.getTime() + "-" + (toDay.getTime().getTime() - 1) + ";";
  if (account != null && !account.equals("*"))
    filter += "4002=1::" + account + ";";

  UserSession userSession = BaseServlet.getUserSession(session);
  ViewFormData viewFormData;
  try {
    viewFormData = DataTableUtil.initViewPage(userSession, request, "Events", 3, 4L,
      "4001,4002,4003,4004,4009,4006,4007,4010,4008", "", "{" + filter + "}", 4001, "");
  } catch (com.dallenix.zcil.util.ZCILException e) {
    BaseServlet.handleZCILException(application, request, response, e, "EventFilter.jsp");
    return;
  }
  request.setAttribute("viewFormData", viewFormData);
  request.setAttribute("viewLayoutPK", viewFormData.getSavableViewLayoutData().getPK());
  request.setAttribute("formAction", "EventActionServlet");
  request.setAttribute("returnPage", "Events.jsp");
  request.setAttribute("tableTitle", BaseServlet.makeHTMLSafe(new MessageFormat(bundle.getString("report.TITLE"), locale).format(
    new Object[] {account == null || account.equals("*") ? global.getString("global.ALL_ACCOUNT") : account, from, to})));
%>
<html>
<head>
  <meta http-equiv="Cache-Control" content="no-cache">
  <title><%= bundle.getString("filter.TITLE") %></title>
  <link rel="stylesheet" type="text/css" href="TableStyle.css">
  <script language="Javascript" src="FormMethods.js"></script>
  <script language="Javascript" src="ViewMethods.js"></script>
</head>
<% pageContext.include("DataView.jsp"); %>
</html>
