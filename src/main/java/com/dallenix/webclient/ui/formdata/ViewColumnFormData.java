/*
 * Holds the settings of one view column as form parameters stored under the "col" prefix, and
 * converts them to and from ViewColumnLayoutData. Each constructor starts from fixed defaults and
 * then overwrites them, either from a layout object or from a servlet request. finishInit does
 * nothing, because no server data is needed.
 */
package com.dallenix.webclient.ui.formdata;

import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.ViewColumnLayoutData;
import com.dallenix.zcil.util.ZCILException;

import javax.servlet.http.HttpServletRequest;

/**
 * Form data for the layout of a single view column.
 */
public class ViewColumnFormData extends FormData
{

	private static final String PREFIX = "col";

	private static final String COLUMNID = "columnid";
	private static final String SORTORDER = "sortorder";
	private static final String FILTERTYPE = "filtertype";
	private static final String FILTERVALUE = "filtervalue";
	private static final String DISPLAYTYPE = "displaytype";
	private static final String DISPLAY = "display";
	private static final String ASCENDING = "ascending";

	public ViewColumnFormData() throws WebclientException
	{
		// The first list holds the numeric and text fields, the second holds the flags, and PREFIX
		// is passed to FormData as the third argument.
		super( new String[] { COLUMNID, SORTORDER, FILTERTYPE, FILTERVALUE, DISPLAYTYPE }, 
			new String[] { DISPLAY, ASCENDING }, PREFIX);

		// Enforce defaults
		setIntParam( FILTERTYPE, 0);
		// A new column starts with filter type 0, display type 0, shown and ascending; the sort
		// order and column id get no default here.
		setIntParam( DISPLAYTYPE, 0);
		setBooleanParam( DISPLAY, true );
		setBooleanParam( ASCENDING, true );
	}

	public ViewColumnFormData( ViewColumnLayoutData viewColumnLayoutData) throws WebclientException
	{
		this();

		// Every default is overwritten here, so the result reflects only the given layout.
		setLongParam( COLUMNID, viewColumnLayoutData.getColumnID());
		setIntParam( SORTORDER, viewColumnLayoutData.getSortOrder());
		setIntParam( FILTERTYPE, viewColumnLayoutData.getFilterType());
		setStringParam( FILTERVALUE, viewColumnLayoutData.getFilterValue());
		setIntParam( DISPLAYTYPE, viewColumnLayoutData.getDisplayType());
		setBooleanParam( DISPLAY, viewColumnLayoutData.getDisplay());
		setBooleanParam( ASCENDING, viewColumnLayoutData.getSortAscending());
	}

	public ViewColumnFormData( HttpServletRequest req) throws WebclientException
	{
		this();

		// The defaults stay in place for any field the request does not supply.
		updateRequestParams( req, "");
	}

	public void finishInit() throws ZCILException, WebclientException
	{
	}

	public String getColumnid() throws WebclientException
	{
		return getStringParam(COLUMNID);
	}

	/**
	 * Like the other String getters, this returns the text form of a numeric parameter, while
	 * getViewColumnLayoutData reads the typed values.
	 */
	public String getDisplayType() throws WebclientException
	{
		return getStringParam(DISPLAYTYPE);
	}

	public String getFiltertype() throws WebclientException
	{
		return getStringParam(FILTERTYPE);
	}

	public String getFiltervalue() throws WebclientException
	{
		return getStringParam(FILTERVALUE);
	}

	public String getSortorder() throws WebclientException
	{
		return getStringParam(SORTORDER);
	}
	
	public ViewColumnLayoutData getViewColumnLayoutData() throws WebclientException
	{
		// The arguments must stay in the constructor's order: column id, display, sort order,
		// ascending, filter type, filter value, display type.
		return new ViewColumnLayoutData(
			getLongParam(COLUMNID),
			getBooleanParam(DISPLAY),
			getIntParam(SORTORDER),
			getBooleanParam(ASCENDING),
			getIntParam(FILTERTYPE),
			getStringParam(FILTERVALUE),
			getIntParam(DISPLAYTYPE));
	}

	public boolean isAscending() throws WebclientException
	{
		return getBooleanParam(ASCENDING);
	}

	public boolean isDisplay() throws WebclientException
	{
		return getBooleanParam(DISPLAY);
	}

}
