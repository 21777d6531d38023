<%-- The error return of an import: starts the import again (ImportImage_Page1.jsp with account, lab and source). --%>
<jsp:forward page="ImportImage_Page1.jsp"><jsp:param name="init" value="1"/></jsp:forward>
