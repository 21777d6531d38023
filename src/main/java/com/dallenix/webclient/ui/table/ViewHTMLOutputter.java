/*
 * Renders one page of a view as an HTML table, or as CSV, from a ViewFormData bean. A constructor
 * reads the displayable and savable layouts and the view description, then fetches the row values
 * through the user session in one request. outputHTML writes hidden fields for the savable layout,
 * then a header row, then one row per data row. outputCSV writes the same header and row selection
 * through a CSVOutputStream. Each HTML cell is escaped, then passed through applyUITransformations
 * and a type switch, which may call formatObjectValue to turn a "key;;display" value into a link
 * allowed by the session's permissions. The checkbox setters should be called before output,
 * because rows read their flags while being written.
 */
package com.dallenix.webclient.ui.table;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.FormDataUtils;
import com.dallenix.webclient.ui.formdata.ViewFormData;
import com.dallenix.webclient.ui.jspbeans.DetectBrowser;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.util.CSVOutputStream;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.elements.ViewColumnDescData;
import com.dallenix.zcil.elements.ViewColumnLayoutData;
import com.dallenix.zcil.elements.ViewData;
import com.dallenix.zcil.elements.ViewDescData;
import com.dallenix.zcil.elements.ViewLayoutData;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * The ViewHTMLOutputter class is used to display a Table form.  It takes a ViewFormData
 * bean as  its model and generates the html from the bean.

 */
public class ViewHTMLOutputter {

	
	/**
	 * Session used both to fetch the rows and to answer every permission check that decides
	 * whether a cell becomes a link.
	 */
	private UserSession userSession;
	/**
	 * Source of the "source", "subtype", "type" and "chassisID" parameters that are copied into
	 * generated links.
	 */
	private HttpServletRequest request;
	/**
	 * Layout that was actually sent in the data request; its column order is what the row arrays
	 * follow, and getColumnIndex on it locates key columns inside a row.
	 */
	private ViewLayoutData layoutData;
	/**
	 * Layout written back as hidden fields by printLayoutFields so the form can post it again; it
	 * is not used to render cells.
	 */
	private ViewLayoutData saveLayoutData;
	private ViewDescData descData;
	private ViewData viewData;
	/**
	 * When true, layout column 0 and row value 0 feed the checkbox cell rather than an ordinary
	 * cell.
	 */
	private boolean displayCheckboxes;
	private boolean checkAll;
	private boolean useCheckboxColValue;
    /**
     * Count of leading layout columns that are not rendered as ordinary cells: the checkbox
     * column, if any, plus the mandatory columns. It is fixed when the object is built.
     */
    private int numSkip;
	/**
	 * When non-null, the layout carries one extra trailing column holding each row's subnet key.
	 * HTML output then hides that column and uses it to decide whether a row belongs to this
	 * subnet.
	 */
	private SubnetPK subnetPK;

	private static final String BASE_INDENT = "    ";
	private static final String INDENT_DELTA = "  ";
	private static final String CHECKED_IMAGE = "<img src=\"graphics/checkAll.gif\" width=\"19\" height=\"20\" border=\"0\">";
	private static final String UNCHECKED_IMAGE = "<img src=\"graphics/uncheckAll.gif\" width=\"19\" height=\"20\" border=\"0\">";
	private static final String UP_ARROW_IMAGE = "<img src=\"graphics/upArrow.gif\" width=\"19\" height=\"13\">";
	private static final String DOWN_ARROW_IMAGE = "<img src=\"graphics/downArrow.gif\" width=\"19\" height=\"13\">";

	/**
	 * Row background colour without the leading '#'. Only the three-argument constructor loads it;
	 * otherwise it stays empty.
	 */
	private String BGCOLOR = "";
	private DetectBrowser browser = null;
	
	/**
     * Creates a new ViewHTMLOutputter object.
     */
    public ViewHTMLOutputter( ViewFormData data ) throws ZCILException, WebclientException {

			// Builds an outputter with no request and no subnet key.
			this(data, null, null);
    }

    /**
     * Creates a new ViewHTMLOutputter object.
     */
    public ViewHTMLOutputter( ViewFormData data, HttpServletRequest request ) throws ZCILException, WebclientException {

			this(data, request, null);
    }
    
    /**
     * Creates a new ViewHTMLOutputter object.
     */
    public ViewHTMLOutputter( ViewFormData data, HttpServletRequest request, 
							  SubnetPK pk ) throws ZCILException, WebclientException {

    		// The browser check drives the choice between anchor and span markup in the header
    		// row.
    		browser = new DetectBrowser(request);
			layoutData = data.getDisplayableViewLayoutData();
			saveLayoutData = data.getSavableViewLayoutData();
			userSession = data.getUserSession();
			
			descData = data.getViewDescData();
			
			// The extra column must be added to layoutData before the request is made, so that
			// each returned row carries the subnet key as its last value.
			if (pk != null) {
				// extra column carrying the subnet key of each row
				ViewColumnLayoutData col = new ViewColumnLayoutData(10063L, true, 0, true, 0, "", 0);
				layoutData.addColumn(col);
				
				// Subnet variant of the request: the key is passed along with the layout, so rows
				// are fetched for that subnet.
				viewData = (ViewData) userSession.performOneRequest("get-subnets-view-data-for-layout", layoutData, pk);
			} else {
				viewData = (ViewData) userSession.performOneRequest("get-view-data-for-layout", layoutData);
			}		
			displayCheckboxes = data.hasCheckboxCol();
			// Example: with a checkbox column and two mandatory columns, numSkip is 3, so layout
			// columns 0 to 2 never produce ordinary cells.
			numSkip = (displayCheckboxes ? 1 : 0) + data.numMandatoryCols();
			checkAll = false;
			useCheckboxColValue = false;

			this.request = request;
			subnetPK = pk;
			// The colour is read from the global resource bundle for the current locale, and
			// printHtmlTableRow uses it for both the base colour and the mouse-out colour.
			BGCOLOR = BaseServlet.getBundle( "com.dallenix.webclient.ui.resources.global",
                    				DallenixLocale.getLocale() ).getString("global.BGCOLOR");
    }

    /**
     * Creates a new ViewHTMLOutputter object (for CSV output )
     */
    public ViewHTMLOutputter( ViewFormData data, HttpServletRequest request, 
							  SubnetPK pk, boolean fullTable ) throws ZCILException, WebclientException {

    		browser = new DetectBrowser(request);
			layoutData = data.getDisplayableViewLayoutData();
			// Replaces the displayable layout with a copy that keeps its key and columns but has
			// the row arguments 1 and 1000000. That copy is what the data request receives.
			layoutData = new ViewLayoutData(layoutData.getPK(), 1, 1000000, layoutData.getColumns());
			saveLayoutData = data.getSavableViewLayoutData();
			userSession = data.getUserSession();
			
			descData = data.getViewDescData();
			
			// Unlike the three-argument constructor, no subnet column is appended here. The fields
			// request, subnetPK, displayCheckboxes, numSkip and BGCOLOR keep their defaults (null,
			// null, false, 0, ""), so CSV output starts at layout column 0.
			if (pk != null) {
				viewData = (ViewData) userSession.performOneRequest("get-subnets-view-data-for-layout", layoutData, pk);
			} else {
				viewData = (ViewData) userSession.performOneRequest("get-view-data-for-layout", layoutData);
			}		
    }

	/**
	 * applyUITransformations formats selected cell values of a view for the UI,
	 * e.g. status hyper-links, architecture names and storage sizes.
	 */
	private String applyUITransformations( long vpk, long colid, String value, String[] cols) {

		// Only views 8, 10, 5 and 3 have special columns. vpk is the view description id and colid
		// the column id; value is the already escaped cell text, while cols is the raw row array.
		if (vpk == 8 || vpk == 10) {
			// link to the slots of a blade chassis
			if (colid == 8038) {
				// The slot link is produced only when the page was requested with subtype
				// "bladechassis"; any other subtype, or none at all, leaves the cell unchanged.
				String whichType = request.getParameter("subtype");
				if(!"bladechassis".equals(whichType)) {
					return value;
				} else {

					int numb;
					// The key column differs by view: column 8001 in view 8 and column 10020 in
					// view 10. A negative index means the layout lacks that column, and the plain
					// value is returned.
					if(vpk == 8) 
						numb = layoutData.getColumnIndex(8001);
					else 
						numb = layoutData.getColumnIndex(10020);
					
					if (numb >= 0) {

						String v = cols[numb];
						// Keeps only the key part in front of ";;". For example, "A17;;Rack 3"
						// becomes "A17", and a value without ";;" is used whole.
						int idx = v.indexOf(";;");
						if (idx != -1){
							v = v.substring(0, idx);
						}
						return "<a class=\"objectLink\" href=\"MachineAssets.jsp?subtype=bladeServerFromChassis&chassisID=" + BaseServlet.jspUrlEncode(v) + "\">View Slots</a>" ;
					}
					return value;
				}
			
			}
			
			// status column converted from statusid to status text hyper-link
			if (colid == 8053 || colid == 10053) {
				// "---" is a placeholder and is returned without a link.
				if(value.equals("---")) {
					return value;
				} else {		
					int numb;
					if(vpk == 8) 
						numb = layoutData.getColumnIndex(8001);
					else 
					numb = layoutData.getColumnIndex(10020);
				
					if (numb >= 0) {

						String v = cols[numb];
						int idx = v.indexOf(";;");
						if (idx != -1){
							v = v.substring(0, idx);
						}
						
						// The key enters a single-quoted JavaScript call inside an href attribute,
						// so it goes through jsStringLiteral, while value is already HTML-escaped.
						return "<a class=\"statusText\" href=\"javascript:showMachineAssetStatus('" + jsStringLiteral(v) + "')\">" + value + "</a>";
					}
					return value;
				} 
			} 
			
			// In these six columns the stored value "0" is shown as "Auto"; any other value, null
			// included, passes through.
			if ( colid == 8057 || colid == 8074 || colid == 8091 || colid == 10057 || colid == 10074 || colid == 10091) {
				
				if ( value != null && value.equals("0")) {
					return "Auto";
				} else{
					return value;
				} 
			} 
	
			// In these six columns "-1" is shown as "None".
			if ( colid == 8111 || colid == 8116 || colid == 8121 || colid == 10111 || colid == 10116 || colid == 10121) {
				
				if ( value != null && value.equals("-1")) {
					return "None";
				} else{
					return value;
				} 
			} 
			
			if (colid == 8021 || colid == 10023) {

				// Only the two listed architecture strings are renamed; every other value is shown
				// as stored.
				if (value.equals("sun4u")) {
					return "Sun SPARC";
				} else if (value.equals("i686")) {
					return "x86";
				}
				else {
					return value;
				}
			} else if (colid == 8015 || colid == 10016) {
				// Empty and "---" values get no link, which also spares the location column from
				// being parsed.
				if(value.equals("---")) {
					return value;
				} else if (value.length()==0) {
					return value;
				} else {
			
					// The location column is 8002 in view 8 and 10003 in view 10.
					int numb;
					if(vpk == 8) 
						numb = layoutData.getColumnIndex(8002);
					else 
						numb = layoutData.getColumnIndex(10003);
	
					if (numb >= 0) {
						// The location value is expected to start with "account;lab;id". A blank
						// value gives no link.
						String loc = cols[numb];
						
						if (loc.trim().length()==0) return value;
						
						StringTokenizer st = new StringTokenizer(loc, ";");
																
						// A missing token (NoSuchElementException) or a non-numeric id
						// (NumberFormatException) lands in the catch, and the plain value is shown
						// instead.
						try {
							MachinePK pk = new MachinePK(st.nextToken(),st.nextToken(),Long.parseLong(st.nextToken()));

							// An id of -1 marks a row with no machine, so no link is made.
							if ( pk.getID() == -1) return value;
																
							return "<a class=\"statusText\" href=\"javascript:showMachineStatus('"
	                                        + jsStringLiteral(pk.getAccountName())
	                                        + "','"
	                                        + jsStringLiteral(pk.getLabName())
	                                        + "','"
	                                        + pk.getID() + "')\">" + value
	                                        + "</a>";
								
						} catch (Exception e) {
							return value;
						}
					} 
					return value;
				}
			}
		} else if (vpk == 5) {
			
			if (colid == 5026) {

				// In view 5 the package key comes from column 5019.
				int numb = layoutData.getColumnIndex(5019);
				if (numb >= 0) {

					String v = cols[numb];
					// Here the part after ";;" is used, not the part before as in views 8 and 10.
					// For example, "k;;pkg-1" gives "pkg-1".
					int idx = v.indexOf(";;");
					if (idx != -1){
						v = v.substring(idx+2);
					}
													
					return "<a class=\"statusText\" href=\"javascript:showPackageStatus('" + jsStringLiteral(v) + "')\">" + value + "</a>";
				} 
				return value;
				
			}
			if (colid == 5006) {

				if (value.equals("sun4u")) {
					return "Sun SPARC";
				} else if (value.equals("i686")) {
					return "x86";
				}
				else {
					return value;
				}
			} else if (colid == 5023) {
				
				try {
					// Raw byte counts are formatted for display. A non-numeric or null value
					// throws inside parseLong and yields an empty string, which printHtmlTableRow
					// later turns into "&nbsp;".
					return FormDataUtils.formatStorageSize(Long.parseLong(value));
				} catch (Exception e) {
					return "";
				}

			}
		} else if (vpk == 3) {
			
			if (colid == 3026) {

				// View 3 uses the same link as view 5, with its key taken from column 3006.
				int numb = layoutData.getColumnIndex(3006);
				if (numb >= 0) {

					String v = cols[numb];
					int idx = v.indexOf(";;");
					if (idx != -1){
						v = v.substring(idx+2);
					}
													
					return "<a class=\"statusText\" href=\"javascript:showPackageStatus('" + jsStringLiteral(v) + "')\">" + value + "</a>";
				}
				return value; 
			}
			if (colid == 3010) {

				try {
					return FormDataUtils.formatStorageSize(Long.parseLong(value));
				} catch (Exception e) {
					return "";
				}

			}
		}
		// Views and columns not matched above keep the escaped value unchanged.
		return value;
	}

	/**
	 * Writes a value as the content of a single-quoted JavaScript string
	 * that is placed inside an HTML attribute.
	 */
	private static String jsStringLiteral(String s) {
		// A null input gives an empty literal.
		if (s == null) return "";
		StringBuffer sb = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Letters, digits, space, '_', '-' and '.' are copied as they are. Every other
			// character, including quotes, '<', '>', '&' and backslash, is written as an escape,
			// so the result contains none of those characters.
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == ' ' || c == '_' || c == '-' || c == '.') {
				sb.append(c);
			} else {
				String hex = Integer.toHexString(c);
				if (c < 0x100) {
					// Characters below 0x100 become \xHH padded to two digits. For example, a tab
					// (0x9) becomes "\x09" and an apostrophe becomes "\x27".
					sb.append("\\x").append(hex.length() < 2 ? "0" + hex : hex);
				} else {
					sb.append("\\u").append("0000".substring(hex.length())).append(hex);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * checkAll returns whether or not the browser was checkAll'd
	 */
	public boolean checkAll() {

		// Without checkboxes the answer is false whatever was stored.
		if (!displayCheckboxes) {
			return false;
		} else {
			return checkAll;
		}
	}

	/**
	 * displayCheckboxes returns if the form should display checkboxes
	 */
	public boolean displayCheckboxes() {

		return displayCheckboxes;
	}
	
	/**  
	 * This method takes the column value and returns an object hyperlink or
	 * a plain display depending on the browser user's capabilities.
	 *   
	 *  @param str String containing value for a Table cell.
	 *  @param type Object subtype of the column.
	 *	@param inSubnet boolean value indicating if the row belongs to the current subnet
	 *
	 */		
	private String formatObjectValue( String str, int type, boolean inSubnet)
	{
		// Values without ";;" are not object references and are returned as they are. The "&nbsp;"
		// placeholder also takes this path, because it holds ';' but not ";;".
		int idx = str.indexOf(";;");
		
		if (idx == -1) return str;

		// str was made HTML-safe before it got here; the key is turned back into the plain values,
		// so a name holding & < > or " is not split at the ; of its entity and reaches the links whole.
		String secStr = str.substring(0, idx).trim().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
		// The display part is not unescaped, so it can be placed straight into HTML.
		String displayName = str.substring(idx+2);
		
		String linkClass = "objectLink";
        
        // This should never happen, but just in case, return text only.
		if(secStr.length() == 0) return displayName;

		StringTokenizer st = null;
		
		ArrayList a = new ArrayList();

		// The key is split on ';' and each part is trimmed; StringTokenizer skips empty parts.
		// Example: "acct;lab;img;;My Image" gives sec = [acct, lab, img] and displayName "My
		// Image".
		for ( st = new StringTokenizer(secStr, ";"); st.hasMoreTokens(); )
		{
			String sub = st.nextToken();
			a.add(sub.trim());
		}

		String[] sec = (String[]) a.toArray(new String[0]);
		
		// type is the column's object subtype. Each case either wraps displayName in an edit link,
		// when the session allows it, or returns the bare name.
		switch(type)
		{
			case 1001:
			{
				if(userSession.canAccessAccountContents(sec[0])) {
				// The "*any*" and "*management*" names become "Any Account" only inside the
				// permission branch; without access the raw name is shown.
				if(displayName.equals("*any*"))
					return "Any Account";

				if(displayName.equals("*management*")) 
					return "Any Account";

				// Link parameters are URL-encoded. The "source" request parameter is carried along
				// so the edit page can return to this list.
				displayName = "<a href=\"EditAccount.jsp?"
			    	    + "init=1&source="
			    	    + BaseServlet.jspUrlEncode(request.getParameter("source"))
			    	    + "&account=" 
			    	    + BaseServlet.jspUrlEncode(sec[0]) 
						+ "\" class=\"" + linkClass + "\">" 
						+ displayName
						+ "</a>";
				return displayName;
				} else {
					return displayName;
				}
			}

			case 1002:    
			{
				if(userSession.canAllocateStorage()) {
					displayName = "<a href=\"EditAllocStorage.jsp?"
								+ "init=1&source="
								+ BaseServlet.jspUrlEncode(request.getParameter("source"))
								+ "&storageid=" 
								+ BaseServlet.jspUrlEncode(sec[0]) 
								+ "\" class=\"" + linkClass + "\">" 
								+ displayName
								+ "</a>";
				} 
				return displayName;
			}

			case 1003:
			{
				return displayName;
			}

			case 1004:
			{

				if(userSession.canModifyCodes()) {
					displayName = "<a href=\"AddCodeDesc_Page1.jsp?"
	    					+ "init=1&category="
	    					+ BaseServlet.jspUrlEncode(String.valueOf(request.getParameter("type")))
	    					+ "&source="
	    					+ BaseServlet.jspUrlEncode(request.getParameter("source"))
	    					+ "&codeid=" 
	    					+ BaseServlet.jspUrlEncode(sec[0]) 
	    					+ "\" class=\"" + linkClass + "\">" 
	    					+ displayName
	    					+ "</a>";
	  			}

				return displayName;
			} 

			case 1005:
			{

				return displayName;
			}

			case 1006:
			{

				return displayName;
			} 

			case 1007:
			{
				// Image links need an account, lab and image key, plus rights over the account
				// contents and all of its labs.
				if(sec.length >= 3 && hasLabUserCaps(sec[0], sec[1], 0L) ) {
					displayName = "<a href=\"EditImage.jsp?"
					+ "init=1&source="
					+ BaseServlet.jspUrlEncode(request.getParameter("source"))
					+ "&account="
					+ BaseServlet.jspUrlEncode(sec[0])
					+ "&lab="
					+ BaseServlet.jspUrlEncode(sec[1])
					+ "&image=" 
					+ BaseServlet.jspUrlEncode(sec[2]) 
					+ "\" class=\"" + linkClass + "\">" 
					+ displayName
					+ "</a>";
	    		}

				return displayName;
			} 

			case 1008:
			{
				// Workspace links need both key parts and the modify-all-labs right. The "*any*"
				// workspace is renamed only when those checks pass.
				if(sec.length >= 2 && hasLabUserCaps(sec[0], sec[1], 1L) && userSession.canModifyAllLabs(sec[0])) {

					if(displayName.equals("*any*"))
						return "Any WorkSpace";

					displayName = "<a href=\"AddLab.jsp?"
	    					    + "init=1&account="
	    					    + BaseServlet.jspUrlEncode(sec[0]) 
	    					    + "&source=" 
	    					    + BaseServlet.jspUrlEncode(request.getParameter("source"))
	    					    + "&lab="
	    						+ BaseServlet.jspUrlEncode(sec[1])
	    					    + "\" class=\"" + linkClass + "\">" 
	    						+ displayName
	    						+ "</a>";
				}

				return displayName;
			} 
			
			case 1009:
			{
				
				return displayName;
			}

			case 1010:
			{
				if(userSession.canModifyLicenses()) {
					displayName = "<a href=\"EditLicense.jsp?"
	    					    + "init=1&name=" 
								+ BaseServlet.jspUrlEncode(sec[0]) 
	    					    + "\" class=\"" + linkClass + "\">" 
	    						+ displayName
	    						+ "</a>";
				}

				return displayName;
			} 
			
			case 1011: 
			{
				if(userSession.canModifyAssets()) {
					displayName = "<a href=\"AddMachineAsset.jsp?"
								+ "init=1&subtype=" 
								+ BaseServlet.jspUrlEncode(String.valueOf(request.getParameter("subtype")))
	    					    + "&chassisID=" 
								+ BaseServlet.jspUrlEncode(String.valueOf(request.getParameter("chassisID")))
	    					    + "&asset=" 
								+ BaseServlet.jspUrlEncode(sec[0]) 
	    					    + "&source=" 
	    					    + BaseServlet.jspUrlEncode(request.getParameter("source"))
	    					    + "\" class=\"" + linkClass + "\">" 
	    						+ displayName
	    						+ "</a>";
	  			}

				return displayName;
			}

			case 1012:
			case 1013:
			{ 
				// Machine links are made only when the row's account and lab equal those of the
				// current subnet key. The link opens in the frame named EditFrame and carries the
				// subnet id.
				if ( sec.length >= 3 && hasLabUserCaps(sec[0], sec[1], 0L) && subnetPK != null && subnetPK.getAccountName().equals(sec[0]) && subnetPK.getLabName().equals(sec[1])) {
				
				displayName = "<a href=\"AddMachine.jsp?"
    						+ "init=1&account=" 
					    	+ BaseServlet.jspUrlEncode(sec[0]) 
    						+ "&lab="
    					    + BaseServlet.jspUrlEncode(sec[1])
		    				+ "&machine=" 
							+ BaseServlet.jspUrlEncode(sec[2]) 
    					    + "&subnet=" 
    						+ subnetPK.getID()
    					    + "&source=" 
        				    + BaseServlet.jspUrlEncode(request.getParameter("source"))
        				    
    					    + "\" class=\"" + linkClass + "\"" +" target='EditFrame'"+ ">" 
    						+ displayName
    						+ "</a>";
				}
				return displayName;
			} 

			case 1014: 
			{

				return displayName;
			} 
			
			case 1016:
			{ 
				// Subnet asset links take the domain from sec[0] and the id from sec[1].
				if (sec.length >= 2 && userSession.canModifyNetworkAssets()) {
				
					displayName = "<a href=\"EditSubnetAsset.jsp?"
    							+ "init=1&domain=" 
					    		+ BaseServlet.jspUrlEncode(sec[0]) 
    							+ "&id="
					    		+ BaseServlet.jspUrlEncode(sec[1])
				    			+ "&source=" 
								+ BaseServlet.jspUrlEncode(request.getParameter("source"))
    					    	+ "\" class=\"" + linkClass + "\">" 
    						    + displayName
    						    + "</a>";
    			} 
				return displayName;
			}
			
			case 1017:
			{ 
				// Rows outside the current subnet, or with fewer than three key parts, never get a
				// subnet link.
				if ( sec.length >= 3 && inSubnet ) {
					// The management account and lab pair needs only the network-asset right. Any
					// other pair needs both parts to differ from "*" and needs lab rights.
					if (sec[0].equals("*management*") && sec[1].equals("*management*")) {
						if (userSession.canModifyNetworkAssets()) {
							displayName = "<a href=\"AddSubnet.jsp?"
    							+ "init=1&account=" 
					    		+ sec[0] 
    							+ "&lab="
					    		+ sec[1]
        				    	+ "&subnet=" 
							    + BaseServlet.jspUrlEncode(sec[2]) 
    					    	+ "&source=" 
        				    	+ BaseServlet.jspUrlEncode(request.getParameter("source"))
    					    	+ "\" class=\"" + linkClass + "\">" 
    						    + displayName 
    						    + "</a>";
    					}
					}else {
						if (!sec[0].equals("*") && !sec[1].equals("*") && hasLabUserCaps(sec[0], sec[1], 0L))  {
							displayName = "<a href=\"AddSubnet.jsp?"
    							+ "init=1&account=" 
					    		+ BaseServlet.jspUrlEncode(sec[0]) 
    							+ "&lab="
					    		+ BaseServlet.jspUrlEncode(sec[1])
        				    	+ "&subnet=" 
							    + BaseServlet.jspUrlEncode(sec[2]) 
    					    	+ "&source=" 
        				    	+ BaseServlet.jspUrlEncode(request.getParameter("source"))
    					    	+ "\" class=\"" + linkClass + "\">" 
    						    + displayName 
    						    + "</a>";
    					}
					}
				} else return displayName;
				
				return displayName;
			}

			case 1018:
			{

				// User links need at least an account and a login part, and the right to see that
				// account's users.
				if ( sec.length >= 2 && userSession.canAccessOtherUsers(sec[0]) ) {
					displayName = "<a href=\"AddUser.jsp?"
	    					    + "init=1&account=" 
		    				    + BaseServlet.jspUrlEncode(sec[0]) 
	    					    + "&source=" 
            				    + BaseServlet.jspUrlEncode(request.getParameter("source"))
        				    	+ "&login="
        				    	+ BaseServlet.jspUrlEncode(sec[1])
    					    	+ "\" class=\"" + linkClass + "\">" 
    						    + displayName
    						    + "</a>";
				} 	  			
				return displayName;
			}
		}

		// default return statement
		return displayName;
	}

	/**
	 * Accessor method to return the view data for a particular layout
	 * 
	 * @return ViewData
	 */
	public ViewData getViewData() {
		return viewData;
	}

	/**
	 * This method checks whether the user may modify the account contents
	 * and all labs of the account.
	 *	
	 * @param account account
	 * @param lab lab
	 * @param ntAccessReq NT access required
	 *
	 */
	private boolean hasLabUserCaps(String account, String lab, long ntAccessReq) {

		// If the user can't modify ALL labs in the account then we return false.

		// If user can't access account they can't access the lab
		if ( userSession.canModifyAccountContents(account) ) {
			// True only when the user may modify both the account's contents and every lab in it;
			// failing either check gives false.
			if (!userSession.canModifyAllLabs(account) ) {
				return false;
			}
		} else {
			return false;
		}

		return true;
	}
	
	
	/**
	 * outputCSV writes the view as CSV to the output stream
	 */
	public void outputCSV(OutputStream out) throws IOException {

		final String indent = BASE_INDENT + INDENT_DELTA;	
		
		// The stream encodes text with the locale's UI encoding.
		CSVOutputStream cOut = new CSVOutputStream(out, DallenixLocale.getUIEncoding());

		// The finally block closes the CSV stream even when writing a row throws.
		try {
			printCSVHeader(cOut, indent);
			
			// The header row comes first, then one CSV row for each fetched data row, in order.
			for (int i=0; i < viewData.getRows().length ; i++){
				printCSVRow(i,cOut, indent);
			}

		} finally {
			cOut.close();
		}	
	}
	
	/**
	 * outputHTML outputs the html for the view to the JSP writer
	 */
	public void outputHTML(JspWriter jwriter) throws IOException {

		final String indent = BASE_INDENT;	
		
		// The hidden layout fields are written ahead of the table element, so they lie outside the
		// table markup.
		printLayoutFields(jwriter, indent);

		jwriter.println(indent + "<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\" name=\"tabData\">");

		// The header and rows are indented one step deeper than the table tag.
		printHtmlTableHeader(jwriter, (indent + INDENT_DELTA));
		for (int i=0; i < viewData.getRows().length ; i++){
			printHtmlTableRow(i, jwriter, (indent + INDENT_DELTA));
		}

		jwriter.println(indent + "</table>");
	}

	/**
	 * printCSVHeader prints the csv header row
	 */
    private void printCSVHeader(CSVOutputStream cOut, String indent) throws IOException {
        String title;
        ViewColumnLayoutData col;
        ViewColumnDescData colDesc;

		cOut.startRow();

		
		String newIndent = indent + INDENT_DELTA;
		
		// A column is written only when it has a description and is marked for display. This
		// filter must match the one in printCSVRow so that titles and values stay aligned.
		for (int i = numSkip; i < layoutData.getColumns().length; i++ ){

			col = layoutData.getColumns()[i];
			colDesc = descData.getColumn(col.getColumnID());

			if (colDesc != null) {
				if (col.getDisplay()) {
					title = colDesc.getTitle();

					if (title == null || title.length() == 0) {
						title = "";
					} 
					
					cOut.startEntry();

					// title is never null here; an empty title still writes an entry so the column
					// positions are kept.
					if (title.equals("")) {
						cOut.csvPrint("");
					} else {
						cOut.csvPrint(title);
					}

                    cOut.endEntry();
				}
			}	
		}

        cOut.endRow();
	}

	/**
	 * printCSVRow prints a csv row
	 */
    private void printCSVRow(int currentRow, CSVOutputStream cOut, String indent) throws IOException {
        ViewColumnLayoutData col;
        ViewColumnDescData colDesc;
		
		cOut.startRow();
		
		String newIndent = indent + INDENT_DELTA;
		String[] cols;
		
		cols = viewData.getRows()[currentRow];
		
		// The row cursor starts at numSkip but advances only for columns that are written, so row
		// values are taken in order and not by layout index.
		int currentCol = numSkip;
		
		for (int i = numSkip; i < layoutData.getColumns().length; i++ ){

			col = layoutData.getColumns()[i];
			colDesc = descData.getColumn(col.getColumnID());

			if (colDesc != null) {
				if (col.getDisplay()) {
                    String str;

					try {
						str = cols[currentCol];
						currentCol++;
					} catch (ArrayIndexOutOfBoundsException e) {
						break; // this is needed because cols.length will be too small
						// in situations where the object name and pk are the same column. 
					} 

					if (str == null || str.length() == 0) {
						str = "";
					}

					switch (colDesc.getType()) {
						case 7:
							if (str.equals("0.0.0.0")) {
								str = "";
							}
							break;
						case 4: case 12:
							if ( str.equalsIgnoreCase("true")) {
								str = "Yes";
							} else if ( str.equalsIgnoreCase("false")) {
								str = "No";
							}
							break;
						case 5:
							if (str != null && !str.equals("")) {

							 	int idx = str.indexOf(";;");
								if (idx != -1) {
									str = str.substring(idx+2);
								}
							} else {
								str = "";
							}
							break;
					}
	
					cOut.startEntry();

					if (str.equals("")) {
						cOut.csvPrint("");
					} else {
						cOut.csvPrint(str);
					}

                    cOut.endEntry();
				}
			}	
		}
        cOut.endRow();
	}

	/**
	 * printHtmlTableHeader prints the HTML for the header row
	 */
    private void printHtmlTableHeader(JspWriter jwriter, String indent) throws IOException {
        String sortFlag;

        String title;
        ViewColumnLayoutData col;
        ViewColumnDescData colDesc;

		String newIndent = indent + INDENT_DELTA;
		// When a subnet key is set, the last layout column is the added subnet column, and it gets
		// no header.
		int endCol = layoutData.getColumns().length;
		
		if ( subnetPK != null)
			endCol -= 1;

		jwriter.println(indent + "<tr>");
		// The header checkbox calls checkAll(0) when all rows are currently checked and
		// checkAll(1) otherwise, so a click flips the state.
		if (displayCheckboxes) {
			jwriter.println(newIndent + "<th width=\"10%\" class=\"data\">"
					+ "<input type='checkbox' onclick='javascript:checkAll(" 
					+ ((checkAll) ? "0":"1")
					+ ")'></th>");
		}
		for (int i = numSkip; i < endCol; i++ ) {
			
			col = layoutData.getColumns()[i];
			colDesc = descData.getColumn(col.getColumnID());

			if(colDesc != null) {
				if(col.getDisplay()) {
					// Titles are escaped before they go into markup, and an empty title becomes
					// "&nbsp;" so the cell keeps its height.
					title = BaseServlet.makeHTMLSafe(colDesc.getTitle());

					String sortString;
					// A sort order of 1 or more means the column is part of the sort. Ascending
					// shows the down arrow and descending the up arrow, followed by the position;
					// for example, order 2 descending gives the up arrow then "[2]".
					if (col.getSortOrder() >= 1) {
						if (col.getSortAscending()) {
							sortString =  DOWN_ARROW_IMAGE;
						} else  {
							sortString = UP_ARROW_IMAGE;
						}

						sortString += "[" + col.getSortOrder() + "]";
					} else {
						sortString = "";
					}                             

					// function takes id of column, sort flag, and event object;
					// the flag is 0 only if the column is currently sorted descending

					if((col.getSortOrder() >= 1) && (!col.getSortAscending())) {
						sortFlag = "0";
					} else {
						sortFlag = "1";
					}

					if(title == null || title.length() == 0) {
						title = "&nbsp;";
					}

					// For the browser check isNS4 the header uses an anchor; otherwise it uses a
					// span of class colheader. Both call setViewSort with the column id, the flag
					// and the event.
					if ( browser.isNS4() ) {
						jwriter.println(newIndent + "<th class=\"data\" align=\"left\" nowrap>"
								+ "<a href=\"#\""
								+ "onmousedown=\"javascript:setViewSort("
								+ col.getColumnID() + ","
								+ sortFlag + ","
								+ "event" + ")\">"
								+ title + "</a>" + sortString + "</th>");
					} else {
						jwriter.println(newIndent + "<th class=\"data\" align=\"left\" nowrap>"
								+ "<span class=\"colheader\" "
								+ "onmousedown=\"javascript:setViewSort("
								+ col.getColumnID() + ","
								+ sortFlag + ","
								+ "event" + ")\">"
								+ title + "</span>" + sortString + "</th>");
					}
				} 
			} 
		}
		jwriter.println(indent + "</tr>");
	}

	/**
	 * printHtmlTableRow prints the HTML for a single row of data
	 *
	 * @param currentRow the current datarow to process
	 */
    private void printHtmlTableRow(int currentRow, JspWriter jwriter, String indent) throws IOException {
        ViewColumnLayoutData col;
        ViewColumnDescData colDesc;
		boolean inSubnet = true;
		
		String newIndent = indent + INDENT_DELTA;

		// The row turns grey on hover and goes back to BGCOLOR on mouse-out.
		jwriter.println(indent + "<tr onMouseOver=\"this.bgColor='#" 
						+ "CCCCCC" + "'\" "
						+"onMouseOut=\"this.bgColor='#"+ BGCOLOR +"'\" " 
						+ "bgColor=\"#"
						+ BGCOLOR + "\">");
		String className;
		String[] cols;

		// Row indexes count from 0, so the first row is "dataAlt" and the classes alternate from
		// there.
		if(currentRow % 2 != 0) {
			className = "data";
		} else {
			className = "dataAlt";
		}

		cols = viewData.getRows()[currentRow];

		String value;

		if (displayCheckboxes) {

			col = layoutData.getColumns()[0];
			colDesc = descData.getColumn(col.getColumnID());

			// The checkbox value comes from row value 0, which belongs to layout column 0, with
			// quotes escaped for the attribute.
			value = BaseServlet.escapeQuotes(cols[0]);
			if (colDesc != null) {
				// For an object column the key part goes in the checkbox by default, and the
				// display part when useCheckboxColValue is set. For example, "7;;Disk A" posts "7"
				// or "Disk A".
				if (colDesc.getType() == 5) {
					int idx = value.indexOf(";;");
					if (idx != -1) {
						if (useCheckboxColValue) {
							value = value.substring(idx+2);
						} else {
							value = value.substring(0, idx);
						}
					}
				}
			
				if ( subnetPK != null) {
					// get column count that accounts for embedded pk.
					int size = layoutData.getColumns().length;
				
					// The subnet key is the last row value, "account;lab;id" in front of ";;". It
					// is compared with subnetPK through equals; a value without ";;" leaves
					// inSubnet true.
					String subnetValue = cols[cols.length-1];
							
					int subnetIdx = subnetValue.indexOf(";;");
					if (subnetIdx != -1) {

						String secStr = subnetValue.substring(0, subnetIdx);
											
						StringTokenizer st = new StringTokenizer(secStr, ";");

						String acct = st.nextToken();
						String lab = st.nextToken();
						long id = Long.parseLong(st.nextToken());

						SubnetPK pk = new SubnetPK(acct, lab, id);
						inSubnet = pk.equals(subnetPK);
					}
				}

				// A row outside the current subnet shows a grey image with localized alt text
				// instead of a checkbox, so it cannot be selected.
				if ( !inSubnet) {
					ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.machines", DallenixLocale.getLocale());	
					jwriter.println("<td width='10%' class='" + className + "' align='center'>"
								+ "<img src=\"" + "graphics/checkbox_gray.gif"
								+ "\" border=0 vspace=0 alt=\""
								+ bundle.getString("machine.NOT_IN_PRNIC_WS") + "\">" + "</td>");
				} else {
					jwriter.println(newIndent + "<td width=\"10%\" class=\"" + className + "\" align=\"center\">"
						+ "<input type=\"checkbox\" name=\"items\" value=\""
						+ value + "\"" 
						+ ((checkAll) ? "checked" : "")
						+ "></td>");
				
				}
			} 
		}

		// As in printCSVRow, the cursor advances only for displayed, described columns. Its end is
		// cut back by one when the trailing subnet column is present.
		int currentCol = this.numSkip;
		int endCol = layoutData.getColumns().length;
		
		if ( subnetPK != null)
			endCol -= 1;

		for (int i = numSkip; i < endCol; i++ ) {

			col = layoutData.getColumns()[i];
			colDesc = descData.getColumn(col.getColumnID());
			String str;
			
			if(colDesc != null) {
				if(col.getDisplay()) {
					String align = "left";

					try {
						str = cols[currentCol];
						currentCol++;
					} catch (ArrayIndexOutOfBoundsException e) {
						break; // this is needed because cols.length will be too small
						// in situations where the object name and pk are the same column. 
					} 

					// Escaping happens before the transformations. The values those methods take
					// from cols are raw, and they are passed through jspUrlEncode or
					// jsStringLiteral instead.
					str = BaseServlet.makeHTMLSafe(str);

					// The view description id selects which column rules apply.
					str = applyUITransformations(descData.getPK().getID(), col.getColumnID(), str, cols);
										
					// Empty results become "&nbsp;" before the type switch, so later checks
					// compare against that text.
					if(str == null || str.length() == 0) {
						str = "&nbsp;";
					}
					
					switch(colDesc.getType()) {
						case 2: case 3:
							align = "right";
							break;
						case 4: case 12: case 13:
							if ( str.equalsIgnoreCase("true")) {
								str = "Yes";
							} else if ( str.equalsIgnoreCase("false")) {
								str = "No";
							}
							break;
						case 5:
							// Object values become links only for display type 0; other display
							// types keep the escaped "key;;display" text.
							if(col.getDisplayType() == 0) {
								str = this.formatObjectValue(str, colDesc.getSubtype(), inSubnet);
								if ( str == null || str.equals("")) {
									str = "&nbsp;";
								}
							}
							break;
						case 6:
							if(col.getDisplayType() == 1) {
								align = "right";
							}
							break;
						case 7:
							if (str.equals("0.0.0.0")) {
								str = "";
							}
							break;
						case 9:
							if(col.getDisplayType() == 2) {
								align = "right";
							}
							break;
						case 11:
							if (str.indexOf("@") != -1) {

								str = str.trim();
								// The address is trimmed and used both as the mailto target and as
								// the link text.
								str = "<a href=\"mailto:" + str + "\" class=\"objectLink\">" + str + "</a>";
							}
							break;
					}

				
					jwriter.println(newIndent + "<td class=\"" + className + "\" align=\"" + align + "\" nowrap>" + str + "</td>");
				}
			}
		}
		jwriter.println(indent + "</tr>");
	}


	/**
	 * printLayoutFields prints the hidden values required to redisplay a layout 
	 */
    private void printLayoutFields(JspWriter jwriter, String indent) throws IOException{
        ViewColumnLayoutData col;
        
        // this code outputs the hidden fields for the layout and each column

		jwriter.println(indent + "<input type=\"hidden\" name=\"descid\" value=\"" 
						+ saveLayoutData.getPK().getViewDescPK().getID() 
						+ "\">");

		jwriter.println(indent + "<input type=\"hidden\" name=\"layoutid\" value=\"" 
						+ saveLayoutData.getPK().getLayoutID() 
						+ "\">");

		jwriter.println(indent + "<input type=\"hidden\" name=\"startrow\" value=\"" 
						+ saveLayoutData.getStartRow() 
						+ "\">");

		jwriter.println(indent + "<input type=\"hidden\" name=\"windowsize\" value=\"" 
						+ saveLayoutData.getWindowSize() 
						+ "\">");

		// Column fields are numbered from 1. For example, the third column writes col3columnid,
		// col3display, col3sortorder and so on; booleans are written as "1" or "0".
		for (int i=0; i < saveLayoutData.getColumns().length; i++) {
			col = saveLayoutData.getColumns()[i];

			jwriter.println(indent + "<input type=\"hidden\" name=\"col" + (i+1) + "columnid\" value=\""
						+ col.getColumnID()					
						+ "\">");

			jwriter.println(indent + "<input type=\"hidden\" name=\"col" + (i+1) + "display\" value=\""
						+ ((col.getDisplay()) ? "1" : "0") 					
						+ "\">");

			jwriter.println(indent + "<input type=\"hidden\" name=\"col" + (i+1) + "sortorder\" value=\""
						+ col.getSortOrder() 					
						+ "\">");

			jwriter.println(indent + "<input type=\"hidden\" name=\"col" + (i+1) + "sortascending\" value=\""
						+ ((col.getSortAscending()) ? "1" : "0") 					
						+ "\">");

			jwriter.println(indent + "<input type=\"hidden\" name=\"col" + (i+1) + "filtertype\" value=\""
						+ col.getFilterType()					
						+ "\">");

			jwriter.println(indent + "<input type=\"hidden\" name=\"col" + (i+1) + "filtervalue\" value=\""
						+ BaseServlet.escapeQuotes(col.getFilterValue())				
						+ "\">");

			jwriter.println(indent + "<input type=\"hidden\" name=\"col" + (i+1) + "displaytype\" value=\""
						+ col.getDisplayType()					
						+ "\">");				
		}
	}


	/**
	 * setCheckAll sets the status of checkAll
	 *
	 * @param newCheckAll New value for checkAll
	 */
	public void setCheckAll(boolean newCheckAll) {

		// just for sanity -- only set push the value to the getter
		// if there is a checkbox displayed, otherwise always set it to false
		if (displayCheckboxes) {
			// The stored flag is forced to false when no checkboxes are shown.
			checkAll = newCheckAll;
		} else {
			checkAll = false;
		}
	}


	/**
	 * setDisplayCheckboxes sets the status of displayCheckboxes
	 *
	 * @param newDisplayCheckboxes New value for the checkbox display
	 */
	public void setDisplayCheckboxes(boolean newDisplayCheckboxes) {

		// numSkip was counted at construction and is not recalculated here.
		this.displayCheckboxes = newDisplayCheckboxes;
		
		// just for sanity -- if checkbox display set to false, reset check all to false
		if ( ! newDisplayCheckboxes) {
			checkAll = false;
		}
	}
	
	/**
	 * setUseCheckboxColValue sets the content of the column that is used for the form
	 *	when the check box is checked.
     * <p>
     * By default the key part of an object column (before ";;") is used as
     * the checkbox value.  Setting this to true uses the part after ";;"
     * instead.
     * <p>
     *
	 * @param newUseCheckboxColValue New value for the checkbox value selection
	 */
	public void setUseCheckboxColValue(boolean newUseCheckboxColValue) {

		// printHtmlTableRow reads this flag for each row, so it must be set before outputHTML to
		// take effect.
		this.useCheckboxColValue = newUseCheckboxColValue;
	}	
}
