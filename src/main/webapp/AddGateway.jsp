<%-- Add a gateway: the managed server form of AddMachine.jsp, whose form data then asks for a gateway snapshot and a second, gateway NIC. --%>
<jsp:forward page="AddMachine.jsp"><jsp:param name="gateway" value="1"/></jsp:forward>
