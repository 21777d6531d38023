<%-- The edit form of a workspace: AddLab.jsp shows it when the request names a lab (account, lab, lfdata). --%>
<jsp:forward page="/AddLab.jsp"/>
