<%-- Saves a server asset as a master snapshot: the snapshot form of EditImage.jsp with the asset (SaveImageServlet). --%>
<jsp:forward page="EditImage.jsp"/>
