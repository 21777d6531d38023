<%-- Edits managed storage (storageid): the same form as creating it. --%>
<jsp:forward page="AllocateStorage.jsp" />
