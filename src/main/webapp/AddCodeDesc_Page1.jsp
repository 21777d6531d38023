<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp" import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.formdata.CodeDescFormData, com.dallenix.webclient.ui.formdata.PackageFormData, com.dallenix.webclient.ui.util.WebclientUtil, com.dallenix.zcil.elements.AllocStorageData, com.dallenix.zcil.elements.BaseOSData" %>
<%!
  static String h(String s) {
    return s == null ? "" : BaseServlet.makeHTMLSafe(s);
  }

  static String text(String label, String name, String value) {
    return "<tr><td>" + label + "</td><td><input type=\"text\" name=\"" + name + "\" size=\"40\" value=\"" + h(value) + "\"></td></tr>\n";
  }

  static String check(String label, String name, boolean on) {
    return "<tr><td></td><td><input type=\"checkbox\" name=\"" + name + "\" value=\"1\"" + (on ? " checked" : "") + "> " + label + "</td></tr>\n";
  }

  static String option(String value, String label, boolean selected) {
    return "<option value=\"" + h(value) + "\"" + (selected ? " selected" : "") + ">" + h(label) + "</option>\n";
  }
%>
<%
  // Adds software (step 1, AddCodeDescInitServlet, with the managed storage of its package) or
  // edits it (EditCodeDescServlet; its updatepage comes back here through AddCodeDesc.jsp).
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.software", DallenixLocale.getLocale());
  ResourceBundle snapshot = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.snapshot", DallenixLocale.getLocale());
  ResourceBundle storage = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.storage", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  String category = BaseServlet.getParameter(request, "category");
  String selectedCategory = request.getParameter("init") != null ? category : BaseServlet.getParameter(request, "selectedCategory");
  String source = BaseServlet.getParameter(request, "source");
  String list = "CodeDescs.jsp?type=" + BaseServlet.urlEncode(String.valueOf(selectedCategory));
  CodeDescFormData data = (CodeDescFormData) BaseServlet.jspGetInitializedFormData("cdfdata", CodeDescFormData.class,
    request.getParameter("create") != null, "", application, request, response, list);
  if (data == null)
    return;
  PackageFormData pkg = null;
  if (data.isCreate()) {
    pkg = (PackageFormData) BaseServlet.jspGetInitializedFormData("pfdata", PackageFormData.class, true, "", application, request, response, list);
    if (pkg == null)
      return;
  }
  String title = bundle.getString(data.isCreate() ? "software.ADD_SOFTWARE" : "software.EDIT_SOFTWARE");
%>
<html>
<head>
<link rel="stylesheet" type="text/css" href="formStyles.css">
<title><%= title %></title>
<script language="Javascript">
  // Constraints.jsp writes the constraints back into this form and submits it with updatepage set.
  function editConstraints() {
    parent.open("Constraints.jsp?editString=" + encodeURIComponent(document.mainForm.constraints.value), "constraints", "width=700,height=400,scrollbars=yes");
  }
</script>
</head>
<body bgcolor="#ffffff">
<h3><%= title %></h3>
<form method="post" name="mainForm" action="<%= data.isCreate() ? "AddCodeDescInitServlet" : "EditCodeDescServlet" %>">
<input type="hidden" name="cdfdata" value="<%= data.getKey() %>">
<% if (pkg != null) { %><input type="hidden" name="pfdata" value="<%= pkg.getKey() %>"><% } %>
<input type="hidden" name="selectedCategory" value="<%= h(selectedCategory) %>">
<input type="hidden" name="source" value="<%= h(source) %>">
<input type="hidden" name="updatepage" value="">
<table>
<%= text(snapshot.getString("edit.NAME") + " <font color=\"red\">*</font>", "name", data.getName()) %>
<%= text(bundle.getString("import.DESCRIPTION"), "desc", data.getDesc()) %>
<%= text(bundle.getString("execute.CATEGORY"), "category", data.getCategory()) %>
<%= text(bundle.getString("software.VERSION"), "version", data.getVersion()) %>
<tr><td><%= bundle.getString("execute.TYPE") %></td><td><select name="type">
<%= option("1", bundle.getString("software.BOOTABLE_SOFTWARE"), data.getType() == 1) %>
<%= option("2", bundle.getString("software.CONFIGURATION_SOFTWARE"), data.getType() == 2) %>
<%= option("3", bundle.getString("software.CONTROL_SOFTWARE"), data.getType() == 3) %>
</select></td></tr>
<%= text(bundle.getString("software.HW_TYPE"), "hwtype", data.getHwtype()) %>
<%= text(snapshot.getString("edit.ARCH"), "arch", data.getArch()) %>
<tr><td><%= bundle.getString("software.OS") %></td><td><select name="baseos">
<%= option("", bundle.getString("software.OS_SELECT"), data.getBaseos().length() == 0) %>
<% BaseOSData[] oses = data.getAllBaseOSesData();
   for (int i = 0; i < oses.length; i++) { %>
<%= option(oses[i].getPK().getName(), oses[i].getDescription(), oses[i].getPK().getName().equals(data.getBaseos())) %>
<% } %>
</select></td></tr>
<%= text(bundle.getString("software.ARGUMENTS"), "arguments", data.getArguments()) %>
<tr><td><%= snapshot.getString("edit.CONSTRAINTS") %></td><td><input type="text" name="constraints" size="40" value="<%= h(data.getConstraints()) %>">
  <input type="button" value="<%= snapshot.getString("edit.EDIT_CONSTRAINTS") %>" onClick="editConstraints()"></td></tr>
<%= text(bundle.getString("software.RETURN_VALUES"), "returnvalues", data.getReturnValues()) %>
<tr><td><%= storage.getString("storage.OWNING_ACC") %></td><td><select name="owningaccount">
<%= option("*any*", storage.getString("managed.ANY_ACC"), data.getOwningaccount().equals("*any*")) %>
<% String[] accounts = data.getAccountNames();
   for (int i = 0; i < accounts.length; i++) { %>
<%= option(accounts[i], accounts[i], accounts[i].equals(data.getOwningaccount())) %>
<% } %>
</select></td></tr>
<%= check(bundle.getString("software.REBOOT"), "isreboot", data.isReboot()) %>
<%= check(bundle.getString("software.PROXIED"), "isproxied", data.isProxied()) %>
<% if (pkg != null) { %>
<tr><td><%= bundle.getString("import.STORAGE") %> <font color="red">*</font></td><td><select name="storageid">
<% AllocStorageData[] storages = pkg.getAllAllocStorageData();
   for (int i = 0; i < storages.length; i++) { %>
<%= option(String.valueOf(storages[i].getPK().getID()), WebclientUtil.getAllocStorageStr(storages[i]), false) %>
<% } %>
</select></td></tr>
<% } %>
</table>
<input type="submit" name="Submit" value="<%= global.getString("global.DONE") %>">
<% if (data.isCreate()) { %>
<input type="button" value="<%= global.getString("global.CANCEL") %>" onClick="location='<%= list %>'">
<% } else { %>
<input type="submit" name="cancel" value="<%= global.getString("global.CANCEL") %>">
<% } %>
</form>
</body>
</html>
