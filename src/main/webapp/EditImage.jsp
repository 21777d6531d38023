<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp" import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.formdata.FormDataUtils, com.dallenix.webclient.ui.formdata.ImageFormData, com.dallenix.webclient.ui.util.WebclientUtil, com.dallenix.zcil.elements.AllocStorageData, com.dallenix.zcil.elements.BaseOSData, com.dallenix.zcil.elements.LabData, com.dallenix.zcil.elements.LicenseData" %>
<%!
  static String h(String s) {
    return s == null ? "" : BaseServlet.makeHTMLSafe(s);
  }

  static String hidden(String name, String value) {
    return value == null ? "" : "<input type=\"hidden\" name=\"" + name + "\" value=\"" + h(value) + "\">\n";
  }

  static String text(ResourceBundle b, String key, String name, String value) {
    return "<tr><td>" + b.getString(key) + "</td><td><input type=\"text\" name=\"" + name + "\" size=\"32\" value=\"" + h(value) + "\"></td></tr>\n";
  }

  static String check(ResourceBundle b, String key, String name, boolean on) {
    return "<tr><td></td><td><input type=\"checkbox\" name=\"" + name + "\" value=\"1\"" + (on ? " checked" : "") + "> " + b.getString(key) + "</td></tr>\n";
  }

  static String option(String value, String label, boolean selected) {
    return "<option value=\"" + h(value) + "\"" + (selected ? " selected" : "") + ">" + h(label) + "</option>\n";
  }
%>
<%
  // Edits a snapshot (EditImageServlet). The same form saves a new one: from a server asset
  // (SaveImage.jsp, asset given: SaveImageServlet) or from a server of a network (SetUserImage.jsp,
  // subnet given: SetUserImageServlet).
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.snapshot", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  String asset = BaseServlet.getParameter(request, "asset");
  String subnet = BaseServlet.getParameter(request, "subnet");
  String machine = BaseServlet.getParameter(request, "machine");
  String precode = BaseServlet.getParameter(request, "precode");
  boolean isNew = asset != null || subnet != null;
  ImageFormData data = (ImageFormData) BaseServlet.jspGetInitializedFormData("ifdata", ImageFormData.class,
    isNew, machine == null ? "" : "machine=" + machine + ";", application, request, response, "body.jsp");
  if (data == null)
    return;
  String title = bundle.getString(isNew ? "save.TITLE" : "edit.TITLE");
%>
<html>
<head>
<link rel="stylesheet" type="text/css" href="formStyles.css">
<title><%= title %></title>
</head>
<body bgcolor="#ffffff">
<h3><%= title %></h3>
<form method="post" name="mainForm" action="<%= asset != null ? "SaveImageServlet" : subnet != null ? "SetUserImageServlet" : "EditImageServlet" %>">
<input type="hidden" name="ifdata" value="<%= data.getKey() %>">
<input type="hidden" name="updatepage" value="">
<%= hidden("source", BaseServlet.getParameter(request, "source")) %>
<% if (asset != null) { %>
<%= hidden("asset", asset) %><%= hidden("subtype", BaseServlet.getParameter(request, "subtype")) %><%= hidden("chassisID", BaseServlet.getParameter(request, "chassisID")) %>
<% } else { %>
<%= hidden("account", BaseServlet.getParameter(request, "account")) %><%= hidden("lab", BaseServlet.getParameter(request, "lab")) %>
<%= hidden("subnet", subnet) %><%= hidden("machine", machine) %><%= hidden("precode", precode) %>
<% } %>
<table>
<%= text(bundle, "edit.NAME", "imagename", data.getImagename()) %>
<% if (asset != null) { LabData[] labs = data.getAllLabsData(); %>
<tr><td><%= bundle.getString("edit.WORKSPACE") %></td><td><select name="accountlab">
<% for (int i = 0; i < labs.length; i++) { String key = FormDataUtils.getLabPKStr(labs[i].getPK()); %>
<%= option(key, labs[i].getPK().getAccountName() + " / " + labs[i].getPK().getLabName(), key.equals(data.getStringParam("accountlab"))) %>
<% } %>
</select></td></tr>
<% } %>
<% if (isNew) { AllocStorageData[] storages = data.getAllAllocStorageData(); %>
<tr><td><%= bundle.getString("snapshot.MG_STORE") %></td><td><select name="storageid">
<% for (int i = 0; i < storages.length; i++) { %>
<%= option(String.valueOf(storages[i].getPK().getID()), WebclientUtil.getAllocStorageStr(storages[i]), String.valueOf(storages[i].getPK().getID()).equals(data.getStorageid())) %>
<% } %>
</select></td></tr>
<% } %>
<% if ("1".equals(precode)) { %>
<tr><td><%= bundle.getString("edit.PRE_CODE") %></td><td><input type="text" name="precodename" size="32"></td></tr>
<tr><td><%= bundle.getString("edit.PRE_CODE_ARGS") %></td><td><input type="text" name="precodeargs" size="32"></td></tr>
<% } %>
<%= text(bundle, "edit.TYPE", "type", data.getType()) %>
<%= text(bundle, "edit.ARCH", "arch", data.getArch()) %>
<tr><td><%= bundle.getString("edit.BASE_OS") %></td><td><select name="baseos">
<% BaseOSData[] oses = data.getAllBaseOSesData(); for (int i = 0; i < oses.length; i++) { %>
<%= option(oses[i].getPK().getName(), oses[i].getDescription(), oses[i].getPK().getName().equals(data.getBaseos())) %>
<% } %>
</select></td></tr>
<%= text(bundle, "edit.SCOPE", "scope", data.getScope()) %>
<%= text(bundle, "edit.MANUFACTURER", "manufacturer", data.getManufacturer()) %>
<%= text(bundle, "edit.MODEL", "model", data.getModel()) %>
<%= text(bundle, "edit.MODEL_NUMBER", "modelnum", data.getModelnum()) %>
<%= text(bundle, "edit.COMMENT", "comment", data.getComment()) %>
<tr><td><%= bundle.getString("edit.CONSTRAINTS") %></td><td><input type="text" name="constraints" size="32" value="<%= h(data.getConstraints()) %>">
<input type="button" value="<%= bundle.getString("edit.EDIT_CONSTRAINTS") %>"
  onClick="parent.open('Constraints.jsp?editString=' + encodeURIComponent(document.mainForm.constraints.value), 'constraints', 'width=700,height=400,scrollbars=yes')"></td></tr>
<%= text(bundle, "edit.EXTERNAL_ID", "externalid", data.getStringParam("externalid")) %>
<%= text(bundle, "edit.REBOOT_CODE", "rebootcodename", data.getRebootCodeName()) %>
<%= text(bundle, "edit.REBOOT_CODE_ARGS", "rebootcodeargs", data.getRebootCodeArgs()) %>
<tr><td><%= bundle.getString("edit.FSCHECK") %></td><td><select name="fscheck">
<%= option(ImageFormData.FSCHECK_NONE, bundle.getString("edit.FSCHECK_NONE"), data.getFscheck().equals(ImageFormData.FSCHECK_NONE)) %>
<%= option(ImageFormData.FSCHECK_AUTO, bundle.getString("edit.FSCHECK_AUTO"), data.getFscheck().equals(ImageFormData.FSCHECK_AUTO)) %>
<%= option(ImageFormData.FSCHECK_FORCE, bundle.getString("edit.FSCHECK_FORCE"), data.getFscheck().equals(ImageFormData.FSCHECK_FORCE)) %>
</select></td></tr>
<%= check(bundle, "edit.FSCHECK_IGNORE_ERRORS", "fscheckignoreerr", data.isIgnoreFscheckErrors()) %>
<%= check(bundle, "edit.GATEWAY", "gateway", data.isGateway()) %>
<%= check(bundle, "edit.LOADABLE", "loadable", data.isLoadable()) %>
<%= check(bundle, "edit.RAW_SECTOR", "rawsector", data.isRawSector()) %>
<%= check(bundle, "edit.WHOLE_DISK", "wholedisk", data.isWholeDisk()) %>
<tr><td><%= bundle.getString("edit.LICENSES") %></td><td><select name="licenses" multiple size="4">
<% LicenseData[] licenses = data.getAllLicensesInfo(); for (int i = 0; i < licenses.length; i++) { String name = licenses[i].getPK().getName(); %>
<%= option(name, name, data.getLicenses().contains(name)) %>
<% } %>
</select></td></tr>
</table>
<input type="submit" name="Submit" value="<%= global.getString("global.DONE") %>">
<input type="submit" name="cancel" value="<%= global.getString("global.CANCEL") %>">
</form>
</body>
</html>
