/*
 * Holds one NIC asset as form parameters plus a six-part MAC address kept outside FormData, and
 * converts it to and from NICAssetData. The no-argument constructor registers the names, sets
 * defaults and empties every MAC part. The other constructors build on it and then load from
 * stored data or from a request. getNICAssetData joins the parts with colons and falls back to
 * "00:00:00:00:00:00" when no part was entered.
 */
package com.dallenix.webclient.ui.formdata;

import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.NICAssetData;
import com.dallenix.zcil.util.ZCILException;

import java.io.UnsupportedEncodingException;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * Form data for a NIC asset. The MAC address is not a form parameter. It is kept as six separate
 * parts, read from the request parameters "nic"+infix+"mac1" to "mac6".
 */
public class NICAssetFormData extends FormData
{
	/**
	 * Six MAC parts at index 0 to 5. None is null after construction, since each starts as "" and
	 * the request path stores only non-null values.
	 */
	private String[] mac;
	private final static String PREFIX = "nic";
	private final static String MAC_ROOT = "mac";
	private final static String TYPE = "type";
	private final static String BW = "bw";
	private final static String DUPLEX = "duplex";
	private final static String ISPORTFAST = "isportfast";
	private final static String SWITCH = "switch";
	private final static String PORT = "port";
	private final static String MANAGEABLE = "manageable";
	private final static String BOOTABLE = "bootable";
	private final static String USERSETTINGS = "usersettings";
	private final static String DESCRIPTION = "description";
	private final static String USERCOMMENTS = "usercomments";


	public NICAssetFormData()
		throws WebclientException
	{
		super(new String[] {TYPE,BW,DUPLEX,SWITCH,PORT,USERSETTINGS,DESCRIPTION,USERCOMMENTS},
		      new String[] {ISPORTFAST,MANAGEABLE,BOOTABLE},PREFIX);
		// These are defaults, and the NIC-data constructor or request values may overwrite them.
		setStringParam(TYPE,"auto"); // default
		setIntParam(BW,0);		// default
		setBooleanParam(ISPORTFAST,true);
		setBooleanParam(MANAGEABLE,true);
		setBooleanParam(BOOTABLE,true);
		mac = new String[6];
		for (int i=0; i<mac.length; i++) {
			mac[i]="";
		}
	}


	public NICAssetFormData(NICAssetData nic)
		throws WebclientException
	{
		this();

		setStringParam(TYPE,nic.getType());
		setIntParam(BW,nic.getBW());
		setIntParam(DUPLEX,nic.getDuplex());
		setBooleanParam(ISPORTFAST,nic.isPortfast());
		setStringParam(SWITCH,nic.getLANSwitch());
		setStringParam(PORT,nic.getPort());
		setBooleanParam(MANAGEABLE,nic.isManageable());
		setBooleanParam(BOOTABLE,nic.isBootable());
		setStringParam(USERSETTINGS,nic.getUserSettings());
		setStringParam(DESCRIPTION,nic.getDescription());
		setStringParam(USERCOMMENTS,nic.getUserComments());

		// A null MAC leaves all six parts empty. Colon-separated groups beyond six are ignored,
		// and missing ones become "".
		String na = nic.getMAC();
		if (na != null) {
			StringTokenizer mt = new StringTokenizer(na,":");
			for (int i=0; i<mac.length; i++) {
				if (mt.hasMoreTokens()) {
					mac[i] = mt.nextToken();
				} else {
					mac[i] = "";
				}
			}
		}
	}


	public NICAssetFormData(HttpServletRequest req)
		throws WebclientException
	{
		this();
		// This call dispatches to the override below, so the six MAC parameters are read as well
		// as the FormData ones.
		updateRequestParams(req,"x");
	}


	public void finishInit()
		throws ZCILException, WebclientException
	{
	}


	public String getBw()
		throws WebclientException
	{
		return getStringParam(BW);
	}


	public String getDescription()
		throws WebclientException
	{
		return getStringParam(DESCRIPTION);
	}


	public int getDuplex()
		throws WebclientException
	{
		return getIntParam(DUPLEX);
	}


	/**
	 * ii is one-based, 1 to 6, matching the mac1 to mac6 request names. Any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getMac(int ii)
	{
		return mac[ii-1];
	}


	public NICAssetData getNICAssetData()
		throws WebclientException
	{
		StringBuffer maccat = new StringBuffer();
		for (int i=0; i<mac.length; i++) {
			if (i > 0) {
				maccat.append(":");
			}
			maccat.append(mac[i]);
		}

		// This local shadows the field, so this.mac below still means the six-part array.
		String mac = maccat.toString();

		// only separators, no MAC parts entered
		if (mac.length() == this.mac.length-1) {
			mac = "00:00:00:00:00:00";
		}

		return new NICAssetData(getStringParam(TYPE),getIntParam(BW),getIntParam(DUPLEX),getBooleanParam(ISPORTFAST),mac,getStringParam(PORT),getStringParam(SWITCH),getBooleanParam(BOOTABLE),getBooleanParam(MANAGEABLE),getStringParam(USERSETTINGS),0L,getStringParam(DESCRIPTION),getStringParam(USERCOMMENTS));
	}


	public String getPort()
		throws WebclientException
	{
		return getStringParam(PORT);
	}


	public String getSwitch()
		throws WebclientException
	{
		return getStringParam(SWITCH);
	}


	public String getType()
		throws WebclientException
	{
		return getStringParam(TYPE);
	}


	public String getUserComments()
		throws WebclientException
	{
		return getStringParam(USERCOMMENTS);
	}


	public String getUserSettings()
		throws WebclientException
	{
		return getStringParam(USERSETTINGS);
	}


	public boolean isBootable()
		throws WebclientException
	{
		return getBooleanParam(BOOTABLE);
	}


	public boolean isManageable()
		throws WebclientException
	{
		return getBooleanParam(MANAGEABLE);
	}


	public boolean isPortfast()
		throws WebclientException
	{
		return getBooleanParam(ISPORTFAST);
	}


	public void updateRequestParams(HttpServletRequest req, String infix)
		throws WebclientException
	{
		super.updateRequestParams(req,infix);

		for (int i=0; i<mac.length; i++) {
			// With infix "x" the first part comes from "nicxmac1". A missing parameter leaves that
			// part unchanged.
			String param = req.getParameter(PREFIX+infix+MAC_ROOT+(i+1));
			if (param != null) {
				try {
					// convert to UTF8
					param = new String(param.getBytes("ISO8859_1"), "UTF8");
				} catch (UnsupportedEncodingException x) {
				}
				// If the charset is unsupported, the raw request value is stored unchanged.
				mac[i]=param;
			}
		}
	}
}
