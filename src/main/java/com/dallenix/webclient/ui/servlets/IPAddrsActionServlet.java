package com.dallenix.webclient.ui.servlets;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.table.DataTable;
import com.dallenix.webclient.ui.table.DataTableColumn;
import com.dallenix.webclient.ui.table.DataTableOptions;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.IPAddrRange;
import com.dallenix.zcil.elements.SubnetAssetPK;
import com.dallenix.zcil.elements.SubnetData;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

//	This class represents the servlet that handles the various 
//	actions for IP address ranges.

public class IPAddrsActionServlet extends BaseActionServlet
{ 
	//	This method handles the servlet's export method.
	private void export( HttpServletRequest request,
		HttpServletResponse response ) 
		throws ZCILException, BadZCILSyntaxException, 
		WebclientException, IOException
	{
		String tableName = "IPAddrs";
		// The table options are built with column 4 as the sort column.
		int sortCol = 4;
			
		// Get the resource bundle.
		ResourceBundle bundle = BaseServlet.getBundle( 
			"com.dallenix.webclient.ui.resources.network", DallenixLocale.getLocale());
		
		// Get the user session
		UserSession userSession = BaseServlet.getUserSession( request.getSession() );
		
		// Are we to display all IP range(s) -OR- only the free range(s)
		boolean freeIPRangesOnly = ( BaseServlet.getParameter(request, "freeIPsOnly") != null );
		
		// Setup the table data.
		DataTableColumn[] cols = new DataTableColumn[]
		{
			new DataTableColumn( "Id", DataTableColumn.TYPE_STRING ),
			new DataTableColumn( bundle.getString( "ip.START" ), DataTableColumn.TYPE_IPADDR ),
			new DataTableColumn( bundle.getString( "ip.END" ), DataTableColumn.TYPE_IPADDR ),
			new DataTableColumn( bundle.getString( "ip.TOTAL" ), DataTableColumn.TYPE_LONG ),
			new DataTableColumn( bundle.getString( "ip.PROV_NET" ), DataTableColumn.TYPE_STRING ),
			new DataTableColumn( bundle.getString( "ip.VLAN_DOMAIN" ), DataTableColumn.TYPE_STRING, ! userSession.canManageVlans() ),
			new DataTableColumn( bundle.getString( "ip.VLAN_ID" ), DataTableColumn.TYPE_STRING, ! userSession.canManageVlans() ),			
			new DataTableColumn( bundle.getString( "ip.STATUS" ), DataTableColumn.TYPE_STRING ),
			new DataTableColumn( 
				bundle.getString( "ip.ACCOUNT" ), DataTableColumn.TYPE_STRING, freeIPRangesOnly ),
			new DataTableColumn( 
				bundle.getString( "ip.WORKSPACE" ), DataTableColumn.TYPE_STRING, freeIPRangesOnly ),
			new DataTableColumn( 
				bundle.getString( "ip.NAME" ), DataTableColumn.TYPE_STRING, freeIPRangesOnly )						
		};
		
		// The flag given with the VLAN columns is set when the user cannot manage VLANs. The flag
		// given with the account, workspace and name columns is set in free-only mode.
		DataTableOptions options = DataTableUtil.getTableOptions( 
			request, cols, tableName, sortCol );
		
		// Hide the selection checkbox.
		options.hideCheckbox();
		
		Vector allIPAddrRangeData = null;
		// Shareable Subnet Information cached by IP Address Range Information
		HashMap shareableSubnetData = new HashMap();
		
		// Both server requests are made only with asset access. Without it the export has headers
		// and no rows.
		if( userSession.canAccessAssets() )
		{
			// Retrieve IP address ranges data from server
			allIPAddrRangeData = (ZCILVector)userSession.performOneRequest( "get-all-ip-addr-ranges-data" );
			
			// Retrieve all Shareable SubnetData from server
			ZCILVector allSubnetData = (ZCILVector)userSession.performOneRequest( "get-all-shareable-subnets-data" );
			
			// Allow Shareable Subnet to be looked up by SubnetAssetPK
			for( Enumeration e = allSubnetData.elements(); e.hasMoreElements(); )
			{
				SubnetData subnetData = (SubnetData)e.nextElement();
				SubnetAssetPK pk = subnetData.getSubnetAssetPK();
				// Subnets without an asset key are left out of the lookup map.
				if( pk != null )
					shareableSubnetData.put( pk, subnetData );
			}
		}
		
		int numDisplayed = 0;
		
		if( userSession.canAccessAssets() )
		{
			Enumeration e = allIPAddrRangeData.elements();
		
			ArrayList tableEntries = new ArrayList();
			
			while( e.hasMoreElements() )
			{
				// Get the IPAddrRange object        
				IPAddrRange ipAddrRange = (IPAddrRange) e.nextElement();
				
				SubnetPK subnetKey = ipAddrRange.getSubnetPK();
				SubnetAssetPK subnetAssetKey = ipAddrRange.getSubnetAssetPK();
				
				String subnetName = ipAddrRange.getSubnetName();
				
				// Ranges without a subnet asset key are always skipped. In free-only mode, ranges
				// already bound to a subnet are skipped as well.
				if( (subnetAssetKey == null) || ( freeIPRangesOnly && (subnetKey != null) ))
					continue;
				
				// Include ranges for provisioning subnets ONLY
				SubnetData subnetData = (SubnetData)shareableSubnetData.get(subnetAssetKey);
				if( subnetData == null )
					continue;
				String shareableSubnetName = subnetData.getName();
				
				if( subnetName == null )
					subnetName = "&nbsp;"; // Subnet name may be null - Free IP range
				if( shareableSubnetName == null )
					shareableSubnetName = "&nbsp;"; // Subnet name may be null - Free IP range
		
				String[] tableEntry = new String[cols.length];
				
				// The Id column is left empty in every row.
				tableEntry[0] = "";
				tableEntry[1] = ipAddrRange.getStartIPAddr(); // Start IP Address
				tableEntry[2] = ipAddrRange.getEndIPAddr(); // End IP Address
				tableEntry[3] = Long.toString(ipAddrRange.getNumIPAddrs()); // Total IP Addresses
				tableEntry[4] = shareableSubnetName; // Provisioning Subnet Name
				tableEntry[5] = subnetAssetKey.getDomain(); // Domain
				tableEntry[6] = subnetAssetKey.getID(); // VLAN ID
				// Status comes only from whether the range has a subnet key.
				tableEntry[7] = subnetKey != null ? "Used" : "Free"; // Status
				tableEntry[8] = subnetKey != null ? subnetKey.getAccountName() : "&nbsp;";
				tableEntry[9] = subnetKey != null ? subnetKey.getLabName() : "&nbsp;";				
				tableEntry[10] = subnetName; // Name				
				tableEntries.add(tableEntry);
				numDisplayed++;				
			}
			
			// numDisplayed equals the number of kept entries, so the array is exactly filled.
			options.tableData = new String[numDisplayed][];
			Iterator iter = tableEntries.iterator();
			int row = 0;
			
			while( iter.hasNext() )
			{
				String[] data = (String[])iter.next();
				options.tableData[row++] = data;
			}
		}//if
		else
		{
			options.tableData = new String[numDisplayed][cols.length];
		}
							
		// Save in request for usage in the display page.
		request.setAttribute( "tableOptions", options );
		
		//	Print the table as "comma separated values (*.csv)"		
		String title = "IPaddrs";
		DataTable dataTable = new DataTable( options, request );
		
		response.setContentType("application/octet-stream");
		response.setHeader( 
			"Content-Disposition", 
			"filename=" + title + ".csv" );
			
		OutputStream out = new BufferedOutputStream( 
			response.getOutputStream());
		dataTable.printCSVTable( out );
		// The stream is closed here, which is why handleAction returns right after export.
		out.flush();
		out.close();
	} //export
	
	protected String getErrorReturnPage( HttpServletRequest request )
	{
		return "IPAddrs.jsp";
	}
	
	protected String getVerifyURL()
	{
		// needsVerification returns false for every action, so no verify page is given.
		return "";
	}
	
	protected void handleAction( HttpServletRequest request, 
		HttpServletResponse response, String action, String[] items )
		throws ServletException, IOException, ZCILException, 
		BadZCILSyntaxException, WebclientException
	{		
		// Export is the only action handled here, and it writes the response itself.
		if( action.equals( "export" ))
		{
			//	Send the "csv" data as a file
			export( request, response );			
			
			//	The response is already written; no redirect follows.
			return;
		}
	}
	
	protected int itemsNeeded( String action ) throws WebclientException
	{
		if( action.equals( "export" ))
			return NEEDS_ZERO_ITEMS;
		else
			throw new WebclientException(
				WebclientException.INTERNAL_ERROR,
				"Unrecognized IP addrs action: " + action );
	}
	
	protected boolean needsVerification( String action ) 
		throws WebclientException
	{
		return false;
	}
}
