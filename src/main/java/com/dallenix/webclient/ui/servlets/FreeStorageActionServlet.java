package com.dallenix.webclient.ui.servlets;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.FormDataUtils;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.table.DataTable;
import com.dallenix.webclient.ui.table.DataTableColumn;
import com.dallenix.webclient.ui.table.DataTableOptions;
import com.dallenix.webclient.ui.table.DataTableUtil;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.AllocStorageData;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.FreeStorageData;
import com.dallenix.zcil.elements.FreeStorageDataStatus;
import com.dallenix.zcil.elements.FreeStoragePK;
import com.dallenix.zcil.elements.FreeStorageStatus;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Handles the add, edit, allocate, delete and export actions for free storage devices. Only delete
 * goes through the verify page.
 */
public class FreeStorageActionServlet extends BaseActionServlet
{	
	static private final String ADD_FREE_STORAGE_PAGE = "AddFreeStorage.jsp";
	/**
	 * Add and edit share one page. Edit is told apart by the driverkey parameter it adds.
	 */
	static private final String EDIT_FREE_STORAGE_PAGE = "AddFreeStorage.jsp";
	static private final String ALLOCATE_STORAGE_PAGE = "AllocateStorage.jsp";
	
	//	This method deletes the given free storage devices from the server.
	private void deleteFreeStorage(UserSession userSession, String[] freeStorageKeys)
		throws ZCILException, WebclientException, IOException,
		BadZCILSyntaxException
	{
		// Get all alloc-storage data from server.
		ZCILVector allAllocStorageData = (ZCILVector)userSession.performOneRequest(
			"get-all-alloc-storage-data" );
		
		// For each free storage device to be deleted, ensure that it is not in use.
		for( int i = 0; i < freeStorageKeys.length; i++ )
		{
			// Every key is checked against every allocation before any removal is queued. One
			// device still in use aborts the whole delete with error 5028, and nothing is removed.
			FreeStoragePK freeStoragePK = getFreeStoragePK( freeStorageKeys[i] );
			
			for( Enumeration e = allAllocStorageData.elements();
				e.hasMoreElements(); )
			{
				AllocStorageData asd = (AllocStorageData)e.nextElement();
				FreeStoragePK currPK = asd.getFreeStoragePK();
			
				// Allocations without a free storage key cannot block a delete.
				if( (currPK != null) && currPK.equals( freeStoragePK ) )
					throw new WebclientException( 
						WebclientException.FREE_STORAGE_ALLOCATED,
						freeStoragePK.toString() );
			}
		}
		
		// Create and submit a "remove-free-storage" request for each device being deleted.
		Requests requests = userSession.createRequests();
		// Request ids carry the loop index, for example "remove-free-storage-0" and
		// "remove-free-storage-1", so each id is unique within the batch.
		for( int i = 0; i < freeStorageKeys.length; i++ )
		{
			// Create the free storage key object from the key string.
			FreeStoragePK freeStoragePK = getFreeStoragePK( freeStorageKeys[i] );
			
			// Add the request to the requests object.
			String requestId = "remove-free-storage-" + i;
			requests.addRequest( requestId, "remove-free-storage", freeStoragePK );
		}
		// All removals go to the server as a single batch.
		UserSession.submitRequests( requests, true );
	}
	
	//	Export the free storage data
	//	in CSV format to the response
	private void export( HttpServletRequest request,
		HttpServletResponse response ) 
		throws ZCILException, BadZCILSyntaxException, 
		WebclientException, IOException
	{
		String tableName = "FreeStorage";
		int sortCol = 1;
			
		// Get the resource bundle.
		ResourceBundle bundle = BaseServlet.getBundle( 
			"com.dallenix.webclient.ui.resources.storage", DallenixLocale.getLocale());
		
		// Setup the table data.
		DataTableColumn[] cols = new DataTableColumn[]
		{
			new DataTableColumn( "ID", DataTableColumn.TYPE_STRING ),
			new DataTableColumn( bundle.getString( "storage.VIEW_DRIVER" ), DataTableColumn.TYPE_STRING ),
			new DataTableColumn( bundle.getString( "storage.DESC" ), DataTableColumn.TYPE_STRING ),
			new DataTableColumn( bundle.getString( "storage.TYPE" ), DataTableColumn.TYPE_STRING ),
			new DataTableColumn( bundle.getString( "storage.MOUNT_PROTO" ), DataTableColumn.TYPE_STRING ),
			new DataTableColumn( bundle.getString( "storage.STATUS" ), 
				DataTableColumn.TYPE_HTTP_TEXT_ONLY ),
			new DataTableColumn( bundle.getString( "storage.ALLOCATION" ), 
				DataTableColumn.TYPE_LONG ),
			new DataTableColumn( bundle.getString( "storage.TOTAL_SIZE" ), 
				DataTableColumn.TYPE_LONG ),
			new DataTableColumn( bundle.getString( "storage.BLOCK_SIZE" ), 
				DataTableColumn.TYPE_LONG ),
			new DataTableColumn( bundle.getString( "storage.MAX_ALLOC_COUNT" ), 
				DataTableColumn.TYPE_LONG ),
			new DataTableColumn( bundle.getString( "storage.ALLOC_COUNT" ), 
				DataTableColumn.TYPE_LONG ),
			new DataTableColumn( bundle.getString( "storage.IS_RAID_STORAGE" ), 
				DataTableColumn.TYPE_STRING ),
			new DataTableColumn( bundle.getString( "storage.RAID_TYPE" ), 
				DataTableColumn.TYPE_STRING ),
				new DataTableColumn( bundle.getString( "storage.SHARED_FILE" ), DataTableColumn.TYPE_STRING ),
				new DataTableColumn( bundle.getString( "storage.RESIZEABLE" ), DataTableColumn.TYPE_STRING)
		};
		
		DataTableOptions options = DataTableUtil.getTableOptions( 
			request, cols, tableName, sortCol );
		
		// Create requests object.
		Requests requests = getUserSession(request.getSession()).createRequests();
		
		// Add getAllFreeStorage to requests.
		String rId = "get-all-free-storage-data-status";
		requests.addRequest( rId, "get-all-free-storage-data-status" );
		
		// Perform requests and process the response for getAllFreeStorage.
		ZCILVector allFreeStorageData = 
			(ZCILVector)submitRequests( requests, true ).getResponseResult( rId );
		
		// For each freeStorageData:
		//	- Create the table row.
		int i = 0;
		// There is one row per device returned, and every row is filled completely in the loop.
		options.tableData = new String[allFreeStorageData.size()][cols.length];
		for( Enumeration e = allFreeStorageData.elements(); e.hasMoreElements(); i++ )
		{
			FreeStorageDataStatus fsd = (FreeStorageDataStatus)e.nextElement();
			// The id is "<stors key>|<stors item key>", the same form that getFreeStoragePK
			// splits.
			FreeStoragePK pk = fsd.getPK();
			FreeStorageData data = fsd.getData();
			FreeStorageStatus status = fsd.getStatus();
			
			//	For each FreeStorageData:
			//		- Create table entry for FreeStorageData.
			String id = pk.getStorsKey() + "|" + pk.getStorsItemKey();
			String driver = data.getStorageLocation();
			String desc = data.getResourceDesc();
			String type = data.getType();
			long availSize = data.getAvailSize();
			long totalSize = data.getTotalSize();
			// Allocation shows the available size only when the allocation size is enforced.
			// Otherwise it shows the "not available" text.
			String availSizeStr = data.isAllocSizeEnforced() ?
				FormDataUtils.formatStorageSize( availSize ) :
				bundle.getString("storage.NOT_AVAILABLE");
			String totalSizeStr = FormDataUtils.formatStorageSize( totalSize );
			String blockSize = Long.toString(data.getGrainSize());
			long maxSplit = data.getMaxSplit();
			// A maximum split count of 0 means unlimited.
			String maxSplitStr = (maxSplit != 0) ?
				Long.toString( maxSplit ) :
				bundle.getString( "storage.UNLIMITED" );
			String splits = Long.toString( data.getSplits() );
			// Cells for false flags hold "&nbsp;", and that text goes into the CSV as it is.
			String isRaid = data.isRaid() ? 
				bundle.getString("storage.YES") : "&nbsp;";
			String isSharedFs = data.isSharedFs() ? 
				bundle.getString("storage.YES") : "&nbsp;";
			String isResizable = data.isResizable() ? 
				bundle.getString("storage.YES") : "&nbsp;";
			// Protocols
			String[] protocols = data.getProtocols();
			// Protocols are joined with ", ", so {"a", "b"} becomes "a, b". An empty array gives
			// an empty cell.
			String protocolsStr = "";
			for (int ii = 0; ii < protocols.length; ii++){
				if ( ii > 0 )
					protocolsStr += ", ";
				protocolsStr += protocols[ii];
			}			
			int stat = status.getState();
			String statusStr;
			// States 0 to 4 have their own labels. Any other state shows the unknown label
			// followed by the number, for example "(7)".
			switch( stat )
			{
				case 0:
					statusStr = bundle.getString("storage.READY");
					break;
				case 1:
					statusStr = bundle.getString("storage.BUSY");
					break;
				case 2:
					statusStr = bundle.getString("storage.FULL");
					break;
				case 3:
					statusStr = bundle.getString("storage.UNKNOWN");
					break;
				case 4:
					statusStr = bundle.getString("storage.ERROR");
					break;
				default:
					statusStr = bundle.getString("storage.UNKNOWN")
						+ "(" + stat + ")";
			}
			String raidType = "";
			int raidTypeNumber = data.getRaidType();
			// Only RAID type 0 has a label. Every other type is shown as unknown with its number.
			switch( raidTypeNumber )
			{
				case 0:
					raidType = bundle.getString("storage.NOT_A_RAID" );
					break;
				default:
					raidType = bundle.getString("storage.UNKNOWN") + "(" + raidTypeNumber + ")";
			}
			
			
			options.tableData[i][0] = id; // ID
			options.tableData[i][1] = driver; // VIEW_DRIVER
			options.tableData[i][2] = desc; // DESC
			options.tableData[i][3] = type; // TYPE
			options.tableData[i][4] = protocolsStr; // MOUNT PROTO
			options.tableData[i][5] = statusStr; // STATUS
			options.tableData[i][6] = availSizeStr; //Allocation
			options.tableData[i][7] = totalSizeStr; //Total Size
			options.tableData[i][8] = blockSize; // Block Size
			options.tableData[i][9] = maxSplitStr; // MaxAllocCount
			options.tableData[i][10] = splits; // AllocCount
			options.tableData[i][11] = isRaid; // RAID?			
			options.tableData[i][12] = raidType; //Raid Type
			options.tableData[i][13] = isSharedFs; // shared fs
			options.tableData[i][14] = isResizable; // resizeable
		} //for each free storage device
		
		//	Print the table as "comma separated values (*.csv)"		
		String title = "StorageDevices";
		DataTable dataTable = new DataTable( options, request );
		
		// Sent as a binary download named StorageDevices.csv.
		response.setContentType("application/octet-stream");
		response.setHeader( 
			"Content-Disposition", 
			"filename=" + title + ".csv" );
			
		OutputStream out = new BufferedOutputStream( 
			response.getOutputStream());
		dataTable.printCSVTable( out );
		out.flush();
		// The response stream is closed here, so the caller must neither write nor redirect
		// afterwards.
		out.close();		
	}
	
	//	This method returns an array of all free storage devices.
	//	Each element in the array is a string of the form:
	//	<STORS_KEY> '|' <STORS_ITEM_KEY>
	private String[] getAllFreeStorage( UserSession userSession )
		throws ZCILException
	{
		// Get all free storage data
		ZCILVector allFreeStorageData = (ZCILVector)userSession.performOneRequest(
			"get-all-free-storage-data" );
		
		// Keys use the "<stors key>|<stors item key>" form expected by deleteFreeStorage.
		String[] freeStorageKeys = new String[allFreeStorageData.size()];
		
		for( int i = 0; i < allFreeStorageData.size(); i++ )
		{
			FreeStorageData freeStorageData = (FreeStorageData)allFreeStorageData.elementAt( i );
			freeStorageKeys[i] = freeStorageData.getPK().getStorsKey() + "|" + 
				freeStorageData.getPK().getStorsItemKey();
		}
		
		return freeStorageKeys;
	}
	
	//	This method returns the error return page.
	protected String getErrorReturnPage( HttpServletRequest request )
	{
		return "FreeStorage.jsp";
	}
	
	//	This method returns a FreeStoragePK built around the given key string.
	public FreeStoragePK getFreeStoragePK( String freeStorageKey )
	{
		// The key must hold at least two tokens separated by "|", or nextToken throws. Empty
		// tokens are skipped, so "a||b" yields a and b, and any tokens after the second are
		// ignored.
		StringTokenizer st = new StringTokenizer( freeStorageKey, "|" );
		String storageLocalKey = st.nextToken();
		String storageVersion = st.nextToken();
		return new FreeStoragePK( storageLocalKey, storageVersion );
	}
	
	//	This method returns our verify page.
	protected String getVerifyURL()
	{
		return "/VerifyFreeStorageAction.jsp";
	}
	
	//	This method handles the given action for this servlet.
	protected void handleAction( HttpServletRequest request, 
		HttpServletResponse response, String action, String[] items )
		throws ServletException, IOException, ZCILException, 
		BadZCILSyntaxException, WebclientException
	{
		String gobackTo = request.getParameter( "source" );
		String returnPageOnError = request.getParameter("sourceOnError");
		String returnPage;
		
		if( action.equals( "export" ))
		{
			//	Send the "csv" data as a file
			export( request, response );			
			
			//	The response is already written; no redirect follows.
			return;
		}
		else if( action.equals( "add" ))
			returnPage = ADD_FREE_STORAGE_PAGE + "?init=1";
		else if (action.equals( "edit" ))
			returnPage = EDIT_FREE_STORAGE_PAGE + 
				"?driverkey=" + urlEncode( items[0] )  + "&init=1";
		else if (action.equals( "allocate" ))
		{
			// The source and error-source pages are passed on to the allocate page only when a
			// source was given.
			if (gobackTo != null)
				returnPage = ALLOCATE_STORAGE_PAGE + 
					"?freestorage=" + urlEncode( items[0] )  + "&init=1&source=" + 
					urlEncode( gobackTo ) + "&sourceOnError=" +
					urlEncode( String.valueOf( returnPageOnError ) );
			else
				returnPage = ALLOCATE_STORAGE_PAGE + 
					"?freestorage=" + urlEncode( items[0] )  + "&init=1";				
		}
		else if( action.equals( "delete" ))
		{
			// Delete the given freestorage via the server.
			UserSession userSession = getUserSession( request.getSession() );
			// A first item of "*" replaces the selection with every free storage key on the
			// server.
			if( items[0].equals( "*" ))
				items = getAllFreeStorage( userSession );
			deleteFreeStorage( userSession, items );
			returnPage = "FreeStorage.jsp";
		}
		else
			throw new WebclientException(
				WebclientException.INTERNAL_ERROR,
				"Unrecognized free-storage action: " + action );
			
		// Redirect to the next page.
		response.sendRedirect( response.encodeRedirectURL( returnPage ));
	}
	
	//	This method returns the number of selection items expected for the given action.
	protected int itemsNeeded( String action ) throws WebclientException
	{
		// Every action that handleAction accepts needs an entry here. Any other action fails with
		// error 5001.
		if( action.equals( "add" ))
			return NEEDS_ZERO_ITEMS;
		else if( action.equals( "export" ))
			return NEEDS_ZERO_ITEMS;
		else if( action.equals( "edit" ))
			return NEEDS_ONE_ITEM;
		else if( action.equals( "allocate" ))
			return NEEDS_ONE_ITEM;
		else if( action.equals( "delete" ))
			return NEEDS_ONE_OR_MORE_ITEMS;
		else
			throw new WebclientException(
				WebclientException.INTERNAL_ERROR,
				"Unrecognized free-storage action: " + action );
	}
	
	//	This method returns whether the given action needs verification.
	protected boolean needsVerification( String action ) 
		throws WebclientException
	{
		// Only delete is sent to the verify page first.
		if( action.equals( "delete" ))
			return true;
		else
			return false;
	}
}
