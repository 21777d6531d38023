/*
 * Holds the request state of a paged view table: view id, layout id, start row, window size and an
 * ordered list of user column forms, plus system columns (checkbox, mandatory and constraint)
 * built from request options. finishInit must run after the parameters are filled in. It builds
 * the system columns and then loads the user's saved layout, or falls back to the "defaultcols"
 * option when the layout is missing or this is a create. updateRequestParams later reorders,
 * edits, adds or deletes user columns. The two layout getters turn the state into a ViewLayoutData
 * for display or for saving.
 */
package com.dallenix.webclient.ui.formdata;

import com.dallenix.util.string.KeyParser;
import com.dallenix.webclient.ui.jspbeans.ViewDescCache;
import com.dallenix.webclient.ui.table.ViewHTMLOutputter;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.elements.ViewColumnDescData;
import com.dallenix.zcil.elements.ViewColumnLayoutData;
import com.dallenix.zcil.elements.ViewDescData;
import com.dallenix.zcil.elements.ViewDescPK;
import com.dallenix.zcil.elements.ViewLayoutData;
import com.dallenix.zcil.elements.ViewLayoutPK;
import com.dallenix.zcil.util.ZCILException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class ViewFormData extends FormData {
	
	/**
	 * Set only when the "checkbox" option names a column the view description defines; otherwise
	 * it stays null.
	 */
	private ViewColumnFormData checkboxCol;
	private int numMandCols;
	/**
	 * Both arrays stay null until setupSystemCols runs, and are arrays (possibly empty)
	 * afterwards.
	 */
	private ViewColumnFormData[] mandatoryCols;
	private ViewColumnFormData[] constraintCols;
	/**
	 * Ordered user columns; finishInit, setColsToDefault, setDefaultFilters and
	 * updateRequestParams replace the list rather than editing it in place.
	 */
	private ArrayList cols;
	private ArrayList filters;
	
	/**
	 * Built on the first getViewHTMLOutputter call and reused, so later requests get the outputter
	 * made with the first request.
	 */
	private transient ViewHTMLOutputter tableOutputter = null;
	
	private static final String VIEWID = "viewid";
	public static final String LAYOUTID = "layoutid";
	private static final String STARTROW = "startrow";
	private static final String WINDOWSIZE = "windowsize";
	private static final String UPDATEPAGE = "updatepage";
	private static final String DISPLAYCOLS = "displaycols";
	private static final String MANDATORYCOLS = "mandatorycols";
	private static final String DELCOLID = "delcolid";
	private static final String COLCOLUMNID = "colcolumnid";
	
	public ViewFormData() 
	{
		// Registers every parameter name with the base class; the defaults below are start row 1,
		// window size 20 and column id -1.
		super(new String[] {VIEWID, LAYOUTID, STARTROW, WINDOWSIZE, UPDATEPAGE, 
							DISPLAYCOLS, DELCOLID, COLCOLUMNID, MANDATORYCOLS}, 
							null);
		try 
		{
			this.setIntParam(STARTROW, 1);
			this.setIntParam(WINDOWSIZE, 20);
			this.setLongParam(COLCOLUMNID, -1);
			
			this.cols = new ArrayList();
			this.filters = new ArrayList();
		} 
		catch (WebclientException e) 
		{
			// The error is only printed, so construction always completes, possibly with some
			// defaults unset.
			System.err.println("Error: unexpected exception from ViewFormData");
			e.printStackTrace();
		}
	}
	
	public void clearBooleanParameters()
	{
		super.clearBooleanParameters();
	}

	/**
	 * System columns are built first because they need the view description. User columns then
	 * come from the saved layout, or from defaults when this is a create or the layout does not
	 * exist.
	 */
	public void finishInit() throws ZCILException, WebclientException
	{
		this.setupSystemCols();

		boolean setDefaultCols;
		if(isCreate())
			setDefaultCols = true;
		else
		{
			setDefaultCols = false;
			try {
				// An optional "layoutid" value overrides the stored parameter before the layout
				// key is built.
				String layoutid = this.getStringOpt("layoutid");
				if(layoutid != null && layoutid.length() > 0)
					this.setStringParam("layoutid", layoutid);
				
				this.cols = new ArrayList();
				
				ViewLayoutPK layoutPK = this.getViewLayoutPK();
				ViewLayoutData l = (ViewLayoutData)getUserSession().performOneRequest("get-view-layout-data", layoutPK);
				this.setIntParam(WINDOWSIZE, l.getWindowSize());
				
				for (int i=0; i< l.getColumns().length; i++) 
				{
					ViewColumnLayoutData vcl = l.getColumns()[i];
					this.cols.add(new ViewColumnFormData(vcl));
				}
				
			} catch (ZCILException e) 
			{
				// 150: the requested view layout does not exist
				if (e.getError().getType() == 150)
				{
						// Clears the layout id and switches to default columns instead of failing
						// the request.
						this.setStringParam(LAYOUTID,"");
						setDefaultCols = true;
				}
				else {
					throw e;
				}
			}
		}

		if(setDefaultCols) 
			this.setColsToDefault();
	}

	public ArrayList getColumns() 
	{
		return cols;
	}

	/**
	 * Orders the checkbox column first, then mandatory, constraint and user columns, dropping any
	 * the view description lacks. For example, checkbox 5, mandatory 7 and user columns [3, 9]
	 * with 9 undefined give [5, 7, 3]. It needs finishInit to have run, since the system arrays
	 * are read directly.
	 */
	public ViewLayoutData getDisplayableViewLayoutData() throws WebclientException 
	{		
		ViewDescData vdesc = null;
		try 
		{
			vdesc = this.getViewDescData();
		} catch (ZCILException e) 
		{
			throw new WebclientException(WebclientException.INTERNAL_ERROR, "Could not get ViewDesc");
		}
		
		ArrayList tempCols = new ArrayList();
		
		if(checkboxCol != null)
		{
			ViewColumnLayoutData vcl = checkboxCol.getViewColumnLayoutData();
			ViewColumnDescData vcdesc = vdesc.getColumn(vcl.getColumnID());
			if(vcdesc != null)
				tempCols.add(vcl);
		}

		for (int i=0; i< mandatoryCols.length; i++) 
		{
			ViewColumnLayoutData vcl = this.mandatoryCols[i].getViewColumnLayoutData();
			ViewColumnDescData vcdesc = vdesc.getColumn(vcl.getColumnID());
			if(vcdesc != null)
				tempCols.add(vcl);
		}
		for (int i=0; i< constraintCols.length; i++) 
		{
			ViewColumnLayoutData vcl = this.constraintCols[i].getViewColumnLayoutData();
			ViewColumnDescData vcdesc = vdesc.getColumn(vcl.getColumnID());
			if(vcdesc != null)
				tempCols.add(vcl);
		}			
		
		Iterator it = this.cols.iterator();
		for (; it.hasNext(); ) 
		{
			ViewColumnFormData vcform = (ViewColumnFormData) it.next();
			ViewColumnLayoutData vcl = vcform.getViewColumnLayoutData();
			ViewColumnDescData vcdesc = vdesc.getColumn(vcl.getColumnID());
			if(vcdesc != null)
				tempCols.add(vcl);
		}
		
		ViewColumnLayoutData[] layCols = (ViewColumnLayoutData[]) tempCols.toArray(new ViewColumnLayoutData[0]);
		return new ViewLayoutData(this.getViewLayoutPK(), this.getIntParam(STARTROW), this.getIntParam(WINDOWSIZE), layCols); 
	}
		
	/**
	 * Joins the displayed ids with commas, e.g. [3, 7] gives "3,7"; with no displayed columns it
	 * returns "".
	 */
	public String getDisplaycols() throws WebclientException 
	{
		long[] ids = getDisplayedColIDs();
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < ids.length; i++) 
		{
			if(i > 0)
				buf.append(",");
			buf.append(Long.toString(ids[i]));
		}
			
		return buf.toString();
	}
	
	/**
	 * The first pass counts displayed columns so the second pass can fill an array of exactly that
	 * size.
	 */
	public long[] getDisplayedColIDs() throws WebclientException 
	{
		// Get count of displayed columns;
		int numCols = 0;
		for (Iterator i = cols.iterator(); i.hasNext(); ) 
		{
			ViewColumnFormData vcdata = (ViewColumnFormData)i.next();
			if (vcdata.isDisplay())
				numCols++;
		}
		long[] ids = new long[numCols];
		int idx = 0;
		for (Iterator i = cols.iterator(); i.hasNext(); ) 
		{
			ViewColumnFormData vcdata = (ViewColumnFormData)i.next();
			if (vcdata.isDisplay())
				ids[idx++] = Long.parseLong(vcdata.getColumnid());
		}
		return ids;
	}

	/**
	 * Returns the view's columns, in view order, that are neither displayed nor listed in the
	 * "alwayshidecols" option.
	 */
	public long[] getHiddenColIDs() throws ZCILException, WebclientException 
	{
		HashSet displayed = new HashSet();
		for (Iterator i = cols.iterator(); i.hasNext(); ) 
		{
			ViewColumnFormData vcdata = (ViewColumnFormData)i.next();
			if (vcdata.isDisplay())
				displayed.add(vcdata.getColumnid());
		}
		
		String alwaysHide = getStringOpt("alwayshidecols");
		
		ArrayList ids = new ArrayList();
		ViewDescData vdesc = getViewDescData();
		ViewColumnDescData[] dcols = vdesc.getColumns();
		
		for (int i=0; i<dcols.length; i++) 
		{
			// Ids are compared as decimal strings because the column forms store their ids as
			// strings.
			if (!displayed.contains(Long.toString(dcols[i].getID()))) 
				{
					// Check if its is in alwaysHide list
					if(alwaysHide != null &&
					   Arrays.asList(alwaysHide.trim().split("[^0-9-]+")).contains(Long.toString(dcols[i].getID())))
						continue;
					ids.add(new Long(dcols[i].getID()));
				}
		}
		long[] res = new long[ids.size()];
		int idx = 0;
		for (Iterator i = ids.iterator(); i.hasNext();) 
		{
			Long id = (Long) i.next();
			res[idx++] = id.longValue();
		}
		return res;
	}
	
	public String getLayoutid() throws WebclientException 
	{
		return this.getStringParam(LAYOUTID);
	}
	
	/**
	 * Holds user columns only, in list order; system columns are built from options on every
	 * request and are never saved.
	 */
	public ViewLayoutData getSavableViewLayoutData() throws WebclientException 
	{
		ViewColumnLayoutData[] layCols = new ViewColumnLayoutData[cols.size()];
		Iterator it = this.cols.iterator();
		for (int i=0; it.hasNext(); ) 
		{
			ViewColumnFormData vcform = (ViewColumnFormData) it.next();
			layCols[i++] = vcform.getViewColumnLayoutData(); 
		}
		return new ViewLayoutData(this.getViewLayoutPK(), this.getIntParam(STARTROW), this.getIntParam(WINDOWSIZE), layCols);
	}

	public String getStartrow() throws WebclientException 
	{
		return this.getStringParam(STARTROW);
	}
	
	public ViewDescData getViewDescData() throws ZCILException, WebclientException 
	{
		return ViewDescCache.getViewDescData(getUserSession(), getViewDescPK());
	}
		
	public ViewDescPK getViewDescPK() throws WebclientException
	{
		// A non-empty "viewid" option takes precedence over the stored parameter.
		String _viewid = this.getStringOpt(VIEWID);
		long viewid;
		if(_viewid != null && _viewid.length() > 0)
			viewid = Long.parseLong(_viewid);
		else
			viewid = this.getLongParam(VIEWID);
		return new ViewDescPK(viewid);
	}
	
	public ViewHTMLOutputter getViewHTMLOutputter(HttpServletRequest request) throws ZCILException, WebclientException 
	{
		if(tableOutputter == null)
		{
			SubnetPK subnetPK = (SubnetPK) request.getAttribute("subnetPK");
			tableOutputter = new ViewHTMLOutputter(this, request, subnetPK);
		}
		
		return tableOutputter;
	}

	public ViewLayoutPK getViewLayoutPK() throws WebclientException 
	{
		// A layout id of 0 is sent as -1.
		long layoutid = this.getLongParam(LAYOUTID);
		if(layoutid == 0)
			layoutid = -1;
		
		return new ViewLayoutPK(getUserSession().getUserPK(), getViewDescPK(), layoutid);
	}
	
	public String getViewid() throws WebclientException 
	{
		return this.getStringParam(VIEWID);
	}
	
	public String getWindowsize() throws WebclientException 
	{
		return this.getStringParam(WINDOWSIZE);
	}
	
	public boolean hasCheckboxCol()
	{
		return this.checkboxCol != null;
	}
	
	public int numConstraintCols()
	{
		if(this.constraintCols != null)
			return this.constraintCols.length;
		else
			return 0;
	}
	
	public int numMandatoryCols()
	{
		if(this.mandatoryCols != null)
			return this.mandatoryCols.length;
		else
			return 0;
	}
	
	/**
	 * Builds displayed columns from the comma-separated "defaultcols" option and leaves the list
	 * empty when that option is absent.
	 */
	private void setColsToDefault() throws WebclientException
	{
//	Compute columns to be displayed
		this.cols = new ArrayList();
		String defaultcolsString = this.getStringOpt("defaultcols");			
		String defaultsort = this.getStringOpt("defaultsort");
		
		// Exactly one column gets sort 1. Without "defaultsort" it is the first listed column;
		// otherwise it is the first column whose id matches. Setting -2 stops any later match.
		// With "3,5,8" and defaultsort 5, only 5 is sorted; with no defaultsort, only 3 is sorted.
		long defSortCol = -1;
		if(defaultsort != null)
			defSortCol = Long.parseLong(defaultsort);

		ViewDescData vdesc = null;
		try {
			vdesc = this.getViewDescData();
		} catch (ZCILException e) 
		{
			throw new WebclientException(WebclientException.INTERNAL_ERROR, "Could not get ViewDesc");
		}
		
		if(defaultcolsString != null)
		{
			StringTokenizer st = new StringTokenizer(defaultcolsString, ",");
			while(st.hasMoreTokens())
			{
				String tok = st.nextToken().trim();
				long cid = Long.parseLong(tok);
				int sort = 0;
				if(defSortCol == cid || defSortCol == -1)
				{
					sort = 1;
					defSortCol = -2; // make sure only one column is sorted
				}
				ViewColumnLayoutData vcl = new ViewColumnLayoutData(cid, true, sort, true, 0, "", 0);
				
				ViewColumnDescData vcdesc = vdesc.getColumn(cid);
				if(vcdesc != null)
					cols.add(new ViewColumnFormData(vcl));
			}
			return;
		}
		
	}
	/**
	 * Rebuilds each user column in the same order as displayed, unsorted, with filter type 0 and
	 * an empty filter value, keeping only the column id.
	 */
	public void setDefaultFilters() throws WebclientException
	{
		Iterator it = this.cols.iterator();
		int index = 0;
		ArrayList newCols = new ArrayList();
		for (; it.hasNext();) 
		{
			ViewColumnFormData vcform = (ViewColumnFormData) it.next();
			ViewColumnLayoutData vcl = new ViewColumnLayoutData(Long.parseLong(vcform.getColumnid()), true, 0, false, 0, "", 0);
			newCols.add(new ViewColumnFormData(vcl));
		}
		this.cols = newCols;
	}
	
	private void setupSystemCols() throws WebclientException
	{
		// The "checkbox" option has the form "colid" or "colid:align", e.g. "12:2" gives column 12
		// with align 2. A non-numeric align such as "12:x" leaves align at 0.
		String checkbox =this.getStringOpt("checkbox"); 
		ViewDescData vdesc = null;
		try {
			vdesc = this.getViewDescData();
		} catch (ZCILException e) 
		{
			throw new WebclientException(WebclientException.INTERNAL_ERROR, "Could not get ViewDesc");
		}
		
		// Checkbox Col
		if(checkbox != null)
		{
			String colid;
			int align = 0;
			int idx = checkbox.indexOf(":");
			if(idx > 0)
			{
				colid = checkbox.substring(0,idx);
				try 
				{
					int parsedAlign = Integer.parseInt(checkbox.substring(idx+1));
					align = parsedAlign;
				} catch (NumberFormatException nfe) 
				{
					// Don't care.
				}
			}
			else
				colid = checkbox;
			
			ViewColumnLayoutData vcl = new ViewColumnLayoutData(Long.parseLong(colid), true, 0, true, 0, "", align);
			ViewColumnDescData vcdesc = vdesc.getColumn(Long.parseLong(colid));
			if(vcdesc != null)
				this.checkboxCol = new ViewColumnFormData(vcl);
		}

		// Mandatory Cols
		String mandatoryColsString =this.getStringOpt(MANDATORYCOLS); 
		ArrayList tempCols = new ArrayList();
		if(mandatoryColsString != null && mandatoryColsString.length() != 0)
		{
			StringTokenizer st = new StringTokenizer(mandatoryColsString, ",");
			
			while(st.hasMoreTokens())
			{
				String tok = st.nextToken().trim();
				int idx = tok.indexOf(":");
				String colid;
				String align;
				if(idx >= 0)
				{
					colid = tok.substring(0,idx).trim();
					align = tok.substring(idx+1); 
				}
				else
				{
					colid = tok;
					align = "";
				}
				int parsedAlign;
				try {
					parsedAlign = Integer.parseInt(align);
				} catch (NumberFormatException nfe) 
				{
					parsedAlign = 0;
					// Don't care.
				}
				ViewColumnLayoutData vcl = new ViewColumnLayoutData(Long.parseLong(colid), true, 0, true, 0, "", parsedAlign);
				ViewColumnDescData vcdesc = vdesc.getColumn(Long.parseLong(colid));
				if(vcdesc != null)
					tempCols.add(new ViewColumnFormData(vcl));
			}
			
			mandatoryCols = (ViewColumnFormData[]) tempCols.toArray(new ViewColumnFormData[0]);			
		}
		// Assigned unconditionally, so mandatoryCols is an empty array rather than null when the
		// option is absent.
		mandatoryCols = (ViewColumnFormData[]) tempCols.toArray(new ViewColumnFormData[0]); 
		// String Constraints
		String constraints =this.getStringOpt("constraints");
		ArrayList cconstraints = new ArrayList();

		// Walks the constraint keys one at a time, reading each key's value, and stops at the end
		// or at an empty key.
		for (String str = constraints; str != null; str = KeyParser.cdr(str)) 
		{
			String colStr = KeyParser.car(str);
			
			if(colStr == null || colStr.length() <= 0)
				break;
			
			String v = KeyParser.get(str, colStr);
			
			// Value is either "<filterValue>" (string filter) or "<filterType>::<filterValue>"
			// with a filter type from 0 to 6; anything else falls back to a string filter.
			int idx = v.indexOf("::");
			int ftype = 0;
			String fvalue;
			
			// With no "::" separator the whole value is a type-1 filter. "3::abc" gives type 3
			// with "abc", while "9::abc" or "x::abc" keep the whole text as a type-1 value.
			if(idx == -1)
			{
				ftype = 1;
				fvalue = v;
			}
			else
			{
				String typeStr = v.substring(0,idx);
				try {
					ftype = Integer.parseInt(typeStr);
					switch (ftype) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
						fvalue = v.substring(idx+2);
						break;
					default:
						ftype = 1;
						fvalue = v;
					}
						
				} catch (NumberFormatException nfe) {
					ftype = 1;
					fvalue = v;
					// Don't care.
				}
			}
			
			// Constraint columns are not displayed and unsorted; they carry only the filter.
			ViewColumnLayoutData vcl = new ViewColumnLayoutData(Long.parseLong(colStr), false, 0, true, ftype, fvalue, 0);
			ViewColumnDescData vcdesc = vdesc.getColumn(Long.parseLong(colStr));
			
			if(vcdesc != null) // Skip columns the view does not define.
				cconstraints.add(new ViewColumnFormData(vcl));
		}		
		
		constraintCols = (ViewColumnFormData[]) cconstraints.toArray(new ViewColumnFormData[0]);			
	}
	
	/**
	 * After the base class copies the request parameters, a non-empty "displaycols" list fixes the
	 * new column order. Existing forms are reused by id, columns missing from the list are
	 * dropped, and unknown ids get a fresh displayed column.
	 */
	public void updateRequestParams(HttpServletRequest httpReq, String infix) throws WebclientException
	{
		super.updateRequestParams(httpReq, infix);
	    String st = this.getStringParam(DISPLAYCOLS);
		String colid = this.getStringParam(COLCOLUMNID);

		if(st.length() > 0)
		{
			// Keyed by the id string; if two forms share an id, the later one wins.
			HashMap map = new HashMap();
			for (Iterator j = this.cols.iterator(); j.hasNext();) 
			{
				ViewColumnFormData vcform = (ViewColumnFormData) j.next();
				map.put(vcform.getColumnid(), vcform);
			}
			
			this.cols = new ArrayList();
			
			StringTokenizer t = new StringTokenizer(st, ",");
			while(t.hasMoreTokens())
			{
				String tok = t.nextToken().trim();
				ViewColumnFormData vcform = (ViewColumnFormData)map.get(tok);
				if(vcform == null) // Column not known yet: create a default one
				{
					ViewColumnLayoutData vcl = new ViewColumnLayoutData(Long.parseLong(tok), true, 0, false, 0, "", 0);
					vcform = new ViewColumnFormData(vcl);
				}

				// Only the column named by "colcolumnid" reads its own settings from the request.
				// The others are rewrapped, and a column with an empty filter value has its filter
				// type reset to 0.
				if(vcform.getColumnid().equals(colid))
				{
					vcform.updateRequestParams(httpReq, "");
				}
				else
				{
					ViewColumnLayoutData vcl = vcform.getViewColumnLayoutData();
					if(vcl.getFilterValue().equals(""))
						vcl.setFilterType(0);
					vcform = new ViewColumnFormData(vcl);
				}

				cols.add(vcform);				
			}	
		}

		// Runs after the reorder, so "delcolid" indexes the new list. It is 1-based: 1 removes the
		// first column, and values out of range are ignored.
		String st1 = this.getStringParam(UPDATEPAGE);
		if(st1.length() > 0)
		{
			try 
			{
				if(st1.equals("addcol"))
				{
					// The new column's settings are read from the request itself.
					this.cols.add(new ViewColumnFormData(httpReq));
				}
				else if (st1.equals("delcol"))
				{
					int idx = this.getIntParam(DELCOLID);
					idx--;
					if(idx >= 0 && idx < cols.size())
						cols.remove(idx);
				}
				
			} catch (WebclientException e) 
			{
				 e.printStackTrace();
				 throw e;
			}
		}
	}
	
}
