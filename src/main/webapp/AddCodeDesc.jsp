<%-- Editing software again after an updatepage (EditCodeDescServlet forwards here with cdfdata): the edit form itself. --%>
<jsp:forward page="AddCodeDesc_Page1.jsp"/>
