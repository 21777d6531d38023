package com.dallenix.webclient.ui.table;

/**
 * This class specifies all the options for a information that can be set
 * in a DataTable.  The fields are either required or optional.
 */
public class DataTableOptions
{
	public static final String          DEBUG_FLAG       = "debug";
	public static final String          ACCOUNT          = "account";
	public static final String          USERID           = "userid";
	public static final String          PASSWORD         = "password";

	public static final int             SORT_ASCENDING   = 0;
	public static final int             SORT_DESCENDING  = 1;

 /**
  * Required: Defines the column name and type of the table.
  * See DataTableColumn class for more information on the proper
  * format of this array.
  */
	public DataTableColumn[]  columns          = new DataTableColumn[0];

 /**
  * Required: Defines the columns displayed in the table.
  * Columns must be defined in the columns array (See "columns Field").
  * From the second entry on, the values are indexes into the columns
  * array and are displayed accordingly.  A value of 0 in the first entry
  * displays a checkbox for each row in the table; -1 hides the checkboxes.
  */
	public int[]              displayColumns   = new int[0];

 /**
  * Required: Contains the information in the table.
  * This array is structured as tableData[Row][Column].  Table rows must correspond
  * to the tableData's first index.
  */
	public String[][]         tableData        = new String[0][0];

 /**
  * Optional: Defines the column that the table is sorted initially.
  * Not required, default is 1.
  */
	public int                sortColumn       = 1;

 /**
  * Optional: Defines the direction the table is sorted initially.
  * Not required, default is SORT_ASCENDING.
  */
	public int                sortDirection    = DataTableOptions.SORT_ASCENDING;

 /**
  * Optional: Defines whether all the checkboxes are checked initially.
  * Not required, default is false.
  */
	public boolean            checkAll         = false;

 /**
	* Optional: Set to true to indicate that the table is being run in debug mode.
	*/
	public boolean            debugFlag        = false;

 /**
	* Optional: Name of account setup for debugging.
	*/
	public String             debugAccount     = null;
  
 /**
	* Optional: Id of user setup for debugging.
	*/
	public String             debugUserId      = null;

 /**
	* Optional: Password of user setup for debugging.
	*/
	public String             debugPassword      = null;
  
 /**
  * Required: Unique preferences ID used for saving table preferences.
  */
 public String             prefsID;

 /**
  * Required: Preference revision number used in conjunction with prefsID to save preferences.
  */
 public int                prefsVersion;

 /**
  * Optional: Form post action URL.
  */
 public String             formAction;

 /**
  * Optional: This value stores the URL or servlet that should be returned to when the
  * user clicks return after performing operations on the table.
  */
 public String             returnPage;

 /**
  * Optional: This value stores the label that describes the table (e.g. "Virtual Machines").
  */
 public String             tableTitle;

 /**
  * Optional: This stores the action options for the table.
  */
    public DataTableAction[]  actions            = null;

 /**
  * Causes the checkbox in the table to be hidden.
  */
	public void hideCheckbox()
	{
		displayColumns[0] = -1;
	}    
	
}
