<%@ page contentType="text/html; charset=UTF-8" errorPage="ErrorPage.jsp" import="java.util.ResourceBundle, com.dallenix.util.locale.DallenixLocale, com.dallenix.webclient.ui.servlets.BaseServlet, com.dallenix.webclient.ui.formdata.FreeStorageFormData, com.dallenix.zcil.elements.StorageLocationData" %>
<%
  // Adds a storage device, or with driverkey edits its parameters; choosing a location redraws the page.
  ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.storage", DallenixLocale.getLocale());
  ResourceBundle global = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
  String driverkey = BaseServlet.getParameter(request, "driverkey");
  String source = BaseServlet.getParameter(request, "source");
  String sourceOnError = BaseServlet.getParameter(request, "sourceOnError");
  boolean isNew = driverkey == null || driverkey.length() == 0;
  FreeStorageFormData data = (FreeStorageFormData) BaseServlet.jspGetInitializedFormData("fsfdata", FreeStorageFormData.class,
    isNew, "", application, request, response, "FreeStorage.jsp");
  if (data == null)
    return;
  // The fields the driver resources mark required; validate() checks them on submit.
  String required = isNew ? "\"storskey\"" : "";
  for (int i = 0; i < data.getNumParams(); i++)
    for (int j = 0; j < data.getNumSubParams(i); j++)
      if (data.isSubParamRequired(i, j))
        required += (required.length() > 0 ? ", " : "") + "\"param_" + i + "_" + j + "\"";
%>
<html>
<head>
<link rel="stylesheet" type="text/css" href="formStyles.css">
<title><%= bundle.getString(isNew ? "storage.ADD_TITLE" : "storage.EDIT_TITLE") %></title>
<script language="Javascript">
  var cancelled = false;

  function validate() {
    if (cancelled)
      return true;
    var form = document.mainForm, required = new Array(<%= required %>);
    for (var i = 0; i < required.length; i++)
      if (form[required[i]].value == "") {
        alert("<%= global.getString("global.REQUIRED_FIELD_MESSAGE") %>");
        form[required[i]].focus();
        return false;
      }
    return true;
  }
</script>
</head>
<body bgcolor="#ffffff">
<h3><%= bundle.getString(isNew ? "storage.ADD_TITLE" : "storage.EDIT_TITLE") %></h3>
<form method="post" name="mainForm" action="<%= isNew ? "AddFreeStorageServlet" : "EditFreeStorageServlet" %>" onSubmit="return validate();">
<input type="hidden" name="fsfdata" value="<%= data.getKey() %>">
<input type="hidden" name="updatepage" value="">
<% if (!isNew) { %><input type="hidden" name="driverkey" value="<%= BaseServlet.makeHTMLSafe(driverkey) %>"><% } %>
<% if (source != null) { %><input type="hidden" name="source" value="<%= BaseServlet.makeHTMLSafe(source) %>"><% } %>
<% if (sourceOnError != null) { %><input type="hidden" name="sourceOnError" value="<%= BaseServlet.makeHTMLSafe(sourceOnError) %>"><% } %>
<table>
<tr><td><%= bundle.getString("storage.VIEW_DRIVER") %><%= isNew ? " <font color=\"red\">*</font>" : "" %></td><td>
<% if (isNew) { %>
<select name="storskey" onChange="document.mainForm.updatepage.value='1'; document.mainForm.submit();">
<option value=""></option>
<%   StorageLocationData[] locations = data.getAllStorageLocationsData();
     for (int i = 0; i < locations.length; i++) {
       String key = locations[i].getPK().getStorsKey(); %>
<option value="<%= BaseServlet.makeHTMLSafe(key) %>"<%= key.equals(data.getStorskey()) ? " selected" : "" %>><%= BaseServlet.makeHTMLSafe(key) %></option>
<%   } %>
</select>
<% } else { %>
<%= BaseServlet.makeHTMLSafe(data.getStorskey()) %><input type="hidden" name="storskey" value="<%= BaseServlet.makeHTMLSafe(data.getStorskey()) %>">
<% } %>
</td></tr>
<% for (int i = 0; i < data.getNumParams(); i++) {
     for (int j = 0; j < data.getNumSubParams(i); j++) {
       String field = "param_" + i + "_" + j;
       String name = data.getSubParamName(i, j);
       String value = data.getSubParamValue(i, j);
       String[] choices = data.getSubParamEnum(i, j); %>
<tr><td><%= BaseServlet.makeHTMLSafe(name) %><%= data.isSubParamRequired(i, j) ? " <font color=\"red\">*</font>" : "" %></td><td>
<%     if (choices.length > 0) { %>
<select name="<%= field %>">
<%       for (int k = 0; k < choices.length; k += 2) { %>
<option value="<%= BaseServlet.makeHTMLSafe(choices[k]) %>"<%= choices[k].equals(value) ? " selected" : "" %>><%= BaseServlet.makeHTMLSafe(choices[k + 1]) %></option>
<%       } %>
</select>
<%     } else { %>
<input type="<%= data.isPasswordParamName(name) ? "password" : "text" %>" name="<%= field %>" size="32" maxlength="<%= data.getSubParamMaxLength(i, j) %>" value="<%= BaseServlet.makeHTMLSafe(value) %>">
<%     } %>
<%= BaseServlet.makeHTMLSafe(data.getSubParamInfo(i, j)) %></td></tr>
<%   }
   } %>
</table>
<input type="submit" name="Submit" value="<%= global.getString("global.DONE") %>">
<input type="submit" name="cancel" value="<%= global.getString("global.CANCEL") %>" onClick="cancelled = true;">
</form>
</body>
</html>
