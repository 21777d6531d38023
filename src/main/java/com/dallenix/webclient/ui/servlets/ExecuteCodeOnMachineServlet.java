/*
 * Runs a named piece of code on one or more selected machines and then redirects to the subnet
 * page. The account, lab and subnet parameters are read first, so a missing one fails before any
 * work is done. A cancel parameter skips execution, but the redirect still happens. Otherwise each
 * machine key gets its own "execute-code-on-server" request. getErrorReturnPage picks the page
 * shown when handling fails.
 */
package com.dallenix.webclient.ui.servlets;

import com.dallenix.jxml.ofi.enum_.ExecCodeActionEnumMap;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.ZCILElement;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ExecuteCodeOnMachineServlet extends BaseServlet
{
	/**
	 * Request parameter names; ACCOUNT, LAB and SUBNET also serve as query keys in the redirect
	 * URLs built below.
	 */
	public static final String NAME = "codename";
	public static final String ACCOUNT = "account";
	public static final String LAB = "lab";
	public static final String SUBNET = "subnet";
	public static final String MACHINE = "machine";
	public static final String ARGUMENTS = "arguments";
	public static final String DETACH = "detach";
	public static final String POSTACTION = "postaction";
	public static final String POSTACTIONARG = "postactionarg";
	public static final String CANCEL = "cancel";
	
	//	This method generates the error return page.
	protected String getErrorReturnPage( HttpServletRequest request )
	{
		String accountName = getParameter( request, ACCOUNT );
		String labName = getParameter( request, LAB );
		String subnetName = getParameter( request, SUBNET );
		String source = getParameter( request, "source" );
		
		// All three values must be present to go back to the image page; if any one is missing,
		// the fallback is body.jsp.
		if( (accountName != null) && (labName != null) && (subnetName != null) )
			return "SetUserImage.jsp?" +  
				ACCOUNT + "=" + urlEncode( accountName ) + "&" + 
				LAB + "=" + urlEncode( labName ) + "&" + 
				SUBNET + "=" + urlEncode( subnetName ) + "&" +
				"source=" + urlEncode( source );
		else
			return "body.jsp";
	}
	
	//	This method handles the servlet's HTTP GET/POST method.
	protected void handleGetPost( HttpServletRequest request, 
		HttpServletResponse response ) throws ServletException, IOException,
		ZCILException, BadZCILSyntaxException, WebclientException
	{		
		// Retrieve the required parameters, throwing an exception unless they are set.
		//
		String accountName = getRequiredParameter( request, ACCOUNT );
		String labName = getRequiredParameter( request, LAB );
		// Subnet must be numeric here, and the redirect writes this parsed number rather than the
		// raw string.
		long subnetKey = getRequiredNumParameter( request, SUBNET );
		
		// Did user cancel?
		//
		String cancel = request.getParameter( CANCEL );
		// Any value of cancel, even an empty one, counts as cancelling.
		if( cancel == null )
		{
			UserSession userSession = getUserSession( request.getSession() );
			
			String codeName = getRequiredParameter(request, NAME);
			String arguments = getOptionalParameter(request, ARGUMENTS);
			String detach = getOptionalParameter( request, DETACH );
			// An empty value or "0" gives false; any other value, for example "1" or "yes", gives
			// true.
			boolean detachOption = ( detach.length() > 0 ) && ! detach.equals( "0" );
			String postAction = getOptionalParameter( request, POSTACTION );
			String postActionArg = getOptionalParameter( request, POSTACTIONARG );
			
			String [] machineKeys = getParameterValues(request, MACHINE);
			
			// Perform request.
			int postActionCode = Integer.parseInt( postAction );
			// The post-action is parsed before the loop, so a non-numeric value fails before any
			// machine is touched; the server receives the mapped name, not the number.
			String postActionFn = ExecCodeActionEnumMap.getEnumMap().getName( postActionCode );
			// Requests go out one at a time, so a failure part way through leaves the earlier
			// machines already running the code.
			for( int i = 0; i < machineKeys.length; i++ )
			{
				long machineKey = Long.parseLong( machineKeys[i] );
				MachinePK machinePK = new MachinePK( accountName, labName, machineKey );
				// Detach is sent as the strings "True" or "False", not as a boolean.
				userSession.performOneRequest("execute-code-on-server",
					new ZCILElement[] { new ZCILString("code-desc-name", codeName),
										machinePK,
										new ZCILString("code-desc-arguments", arguments),
										new ZCILString("code-desc-detach", detachOption ? "True" : "False"),
										new ZCILString("execute-code-post-action", postActionFn),
										new ZCILString("execute-code-post-action-arg", postActionArg)
										});				
			}
		}

		// Redirect to the subnet page.
		response.sendRedirect( response.encodeRedirectURL( 
			"Subnet.jsp?" +
			ACCOUNT + "=" + urlEncode( accountName ) + "&" +
			LAB + "=" + urlEncode( labName ) + "&" +
			SUBNET + "=" + subnetKey + "&" +
			"source=" + urlEncode( getParameter( request, "source" ))));
	}
}
