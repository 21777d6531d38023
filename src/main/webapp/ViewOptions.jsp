<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp"
    import="java.util.*, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.servlets.ViewOptionsServlet, com.dallenix.webclient.ui.formdata.ViewFormData, com.dallenix.webclient.ui.formdata.ViewColumnFormData, com.dallenix.webclient.ui.table.DataTableUtil, com.dallenix.zcil.elements.ViewColumnDescData, com.dallenix.zcil.elements.ViewDescData" %><%
  // The form ViewOptionsServlet forwards to: the columns of a view, the one column being edited
  // (sort, filter) and the rows per page, kept in the ViewFormData "vfdata".
  String returnPage = request.getParameter("returnPage");
  String updatepage = request.getParameter("updatepage");
  String action = request.getParameter("actionList");
  ViewFormData vfd;
  if (request.getParameter("init") != null || (updatepage != null && updatepage.length() > 0))
    // show-view-options starts it (init=1), an updatepage post brings the fields in
    vfd = (ViewFormData) BaseServlet.jspGetInitializedFormData("vfdata", ViewFormData.class, false,
        request.getParameter("options"), application, request, response, returnPage == null ? "body.jsp" : returnPage);
  else
    // remove-all-filters and save-current-layout: the servlet has brought the fields in
    vfd = (ViewFormData) BaseServlet.jspGetFormData("vfdata", application, request, response, returnPage == null ? "body.jsp" : returnPage);
  if (vfd == null)
    return;
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.viewoptions", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  ViewDescData desc = vfd.getViewDescData();
  ArrayList cols = vfd.getColumns();

  String editId = request.getParameter("neweditcol");
  if (editId == null || editId.length() == 0)
    editId = vfd.getStringParam("colcolumnid");
  ViewColumnFormData edit = null;
  for (int i = 0; i < cols.size(); i++)
    if (((ViewColumnFormData) cols.get(i)).getColumnid().equals(editId))
      edit = (ViewColumnFormData) cols.get(i);
  if (edit == null && cols.size() > 0)
    edit = (ViewColumnFormData) cols.get(0);

  String[] filterTypes = new String[7];
  for (int t = 0; t < filterTypes.length; t++)
    filterTypes[t] = bundle.getString("options.FILTER_" + t);
  Set own = new HashSet(Arrays.asList(ViewOptionsServlet.FILTER_PARAMS));
  own.addAll(Arrays.asList(new String[] { "cancel", "startrow", "delcolid", "mandatorycols", "x", "y" }));
%><html>
<head>
<meta http-equiv="Pragma" content="no-cache">
<link rel="stylesheet" type="text/css" href="TableStyle.css">
<title><%= bundle.getString("options.TITLE") %></title>
<script language="Javascript">
  function ids() {
    var v = document.mainForm.displaycols.value;
    return v.length == 0 ? new Array() : v.split(",");
  }
  function update(list) {
    var form = document.mainForm;
    form.displaycols.value = list.join(",");
    form.actionList.value = "show-view-options";
    form.updatepage.value = "update";
    form.submit();
  }
  function moveCol(i, step) {
    var list = ids();
    var j = i + step;
    if (j < 0 || j >= list.length) return;
    var t = list[i]; list[i] = list[j]; list[j] = t;
    update(list);
  }
  function removeCol(i) {
    var list = ids();
    if (list.length <= 1) {
      alert("<%= bundle.getString("options.SELECT_AT_LEAST_ONE_COL") %>");
      return;
    }
    list.splice(i, 1);
    update(list);
  }
  function addCol() {
    var select = document.getElementById("hiddenCols");
    if (select.selectedIndex < 0) return;
    var list = ids();
    list[list.length] = select.options[select.selectedIndex].value;
    update(list);
  }
  function editCol() {
    document.mainForm.actionList.value = "show-view-options";
    document.mainForm.updatepage.value = "update";
    document.mainForm.submit();
  }
  function doAction(name) {
    document.mainForm.actionList.value = name;
    document.mainForm.updatepage.value = "";
    document.mainForm.submit();
  }
</script>
</head>
<body bgcolor="#ffffff">
<form name="mainForm" method="post" action="ViewOptionsServlet">
<input type="hidden" name="vfdata" value="<%= BaseServlet.escapeQuotes(vfd.getKey()) %>">
<input type="hidden" name="actionList" value="set-view-options">
<input type="hidden" name="updatepage" value="">
<input type="hidden" name="returnPage" value="<%= BaseServlet.escapeQuotes(returnPage) %>">
<input type="hidden" name="viewid" value="<%= vfd.getViewDescPK().getID() %>">
<input type="hidden" name="layoutid" value="<%= BaseServlet.escapeQuotes(vfd.getLayoutid()) %>">
<input type="hidden" name="displaycols" value="<%= vfd.getDisplaycols() %>">
<input type="hidden" name="colcolumnid" value="<%= edit == null ? "" : edit.getColumnid() %>">
<%
  String[] exclude = new String[own.size()];
  own.toArray(exclude);
  DataTableUtil.printForwardFields(request, exclude, out, "");
%>
<h3><%= bundle.getString("options.TITLE") %></h3>
<% if ("save-current-layout".equals(action)) { %><p><%= bundle.getString("options.LAYOUT_SAVED") %></p><% } %>
<table border="0" cellspacing="1" cellpadding="3">
<tr><th class="data" align="left"><%= bundle.getString("options.DISPLAYED_COL") %></th><th class="data" align="left"><%= bundle.getString("view.SORT") %></th><th class="data" align="left"><%= bundle.getString("options.FILTER") %></th><th class="data"><%= bundle.getString("options.MOVE") %></th></tr>
<%
  for (int i = 0; i < cols.size(); i++) {
    ViewColumnFormData c = (ViewColumnFormData) cols.get(i);
    ViewColumnDescData d = desc.getColumn(Long.parseLong(c.getColumnid()));
    if (d == null || !c.isDisplay())
      continue;
    int sort = Integer.parseInt(c.getSortorder().length() == 0 ? "0" : c.getSortorder());
    int ftype = Integer.parseInt(c.getFiltertype().length() == 0 ? "0" : c.getFiltertype());
%>
<tr>
  <td class="data"><%= BaseServlet.makeHTMLSafe(d.getTitle()) %></td>
  <td class="data"><%= sort > 0 ? sort + " " + bundle.getString(c.isAscending() ? "options.SORTED_ASCENDING" : "options.SORTED_DESCENDING") : "&nbsp;" %></td>
  <td class="data"><%= ftype > 0 && ftype < filterTypes.length ? filterTypes[ftype] + " " + BaseServlet.makeHTMLSafe(c.getFiltervalue()) : "&nbsp;" %></td>
  <td class="data"><input type="button" value="<%= bundle.getString("options.UP") %>" onClick="moveCol(<%= i %>, -1)"> <input type="button" value="<%= bundle.getString("options.DOWN") %>" onClick="moveCol(<%= i %>, 1)"> <input type="button" value="<%= bundle.getString("options.HIDE") %>" onClick="removeCol(<%= i %>)"></td>
</tr>
<% } %>
</table>
<p><%= bundle.getString("options.HIDDEN_COL") %>:
<select id="hiddenCols">
<%
  long[] hidden = vfd.getHiddenColIDs();
  for (int i = 0; i < hidden.length; i++) {
    ViewColumnDescData d = desc.getColumn(hidden[i]);
%>  <option value="<%= hidden[i] %>"><%= BaseServlet.makeHTMLSafe(d.getTitle()) %></option>
<% } %>
</select>
<input type="button" value="<%= bundle.getString("options.SHOW") %>" onClick="addCol()">
</p>
<% if (edit != null) {
     ViewColumnDescData d = desc.getColumn(Long.parseLong(edit.getColumnid()));
     int ftype = Integer.parseInt(edit.getFiltertype().length() == 0 ? "0" : edit.getFiltertype());
%>
<p><%= bundle.getString("options.COLUMN") %>:
<select name="neweditcol" onChange="editCol()">
<%
  for (int i = 0; i < cols.size(); i++) {
    ViewColumnFormData c = (ViewColumnFormData) cols.get(i);
    ViewColumnDescData cd = desc.getColumn(Long.parseLong(c.getColumnid()));
    if (cd == null || !c.isDisplay())
      continue;
%>  <option value="<%= c.getColumnid() %>"<%= c == edit ? " selected" : "" %>><%= BaseServlet.makeHTMLSafe(cd.getTitle()) %></option>
<% } %>
</select></p>
<table border="0" cellspacing="1" cellpadding="3">
<tr><td class="data"><%= bundle.getString("view.SORT") %> <%= bundle.getString("options.SORT_ORDER") %></td>
    <td class="data"><input type="text" name="colsortorder" size="3" value="<%= BaseServlet.escapeQuotes(edit.getSortorder()) %>">
    <select name="colascending"><option value="1"<%= edit.isAscending() ? " selected" : "" %>><%= bundle.getString("options.ASCENDING") %></option><option value="0"<%= edit.isAscending() ? "" : " selected" %>><%= bundle.getString("options.DESCENDING") %></option></select></td></tr>
<tr><td class="data"><%= bundle.getString("options.FILTER") %></td>
    <td class="data"><select name="colfiltertype">
<% for (int t = 0; t < filterTypes.length; t++) { %>      <option value="<%= t %>"<%= t == ftype ? " selected" : "" %>><%= filterTypes[t] %></option>
<% } %>    </select>
    <input type="text" name="colfiltervalue" size="30" value="<%= BaseServlet.escapeQuotes(edit.getFiltervalue()) %>"></td></tr>
</table>
<% } %>
<p><%= bundle.getString("options.ROWS_PER_PAGE") %>: <input type="text" name="windowsize" size="4" value="<%= BaseServlet.escapeQuotes(vfd.getWindowsize()) %>"></p>
<p>
<input type="button" value="<%= global.getString("global.DONE") %>" onClick="doAction('set-view-options')">
<input type="button" value="<%= bundle.getString("options.SAVE_LAYOUT") %>" onClick="doAction('save-current-layout')">
<input type="button" value="<%= bundle.getString("options.REMOVE_FILTERS") %>" onClick="doAction('remove-all-filters')">
<input type="button" value="<%= bundle.getString("options.DEFAULTS") %>" onClick="doAction('set-defaults')">
<input type="submit" name="cancel" value="<%= global.getString("global.CANCEL") %>">
</p>
</form>
</body>
</html>
