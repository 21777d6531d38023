<%-- Saves a server of a network as a custom snapshot: the snapshot form of EditImage.jsp with the subnet and machine (SetUserImageServlet). --%>
<jsp:forward page="EditImage.jsp"/>
