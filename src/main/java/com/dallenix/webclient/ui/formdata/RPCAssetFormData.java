/*
 * Maps an RPC connection string, read and written with KeyParser, to separate form fields and
 * back. The string constructor copies seven keys into parameters. getRPCConnection rebuilds a
 * string starting from an empty one, always adding fixed Company and Controller values before the
 * seven fields. Request data is read with infix "x" after the no-argument constructor registers
 * the names under the "rpc" prefix.
 */
package com.dallenix.webclient.ui.formdata;

import com.dallenix.util.string.KeyParser;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.util.ZCILException;

import javax.servlet.http.HttpServletRequest;

public class RPCAssetFormData extends FormData
{
	private final static String PREFIX = "rpc";
	private final static String IPADDR = "ipaddr";
	private final static String USER = "user";
	private final static String PASSWORD = "password";
	private final static String MODULE = "module";
	private final static String MODULEPORT = "moduleport";
	private final static String TELNETPORT = "telnetport";
	private final static String OUTLET = "outlet";

	private final static String BAYTECH_DS72_COMPANY = "Baytech";
	private final static String BAYTECH_DS72_CONTROLLER = "DS72";


	public RPCAssetFormData()
		throws WebclientException
	{
		super(new String[] {IPADDR,USER,PASSWORD,MODULE,MODULEPORT,TELNETPORT,OUTLET},
		      null,PREFIX);
	}


	public RPCAssetFormData(String rpcconn)
		throws WebclientException
	{
		this();

		// Key names differ from parameter names: "IP" fills IPADDR, "MPort" fills MODULEPORT and
		// "Port" fills TELNETPORT. The Company and Controller keys are not read.
		setStringParam(IPADDR,KeyParser.get(rpcconn,"IP"));
		setStringParam(USER,KeyParser.get(rpcconn,"User"));
		setStringParam(PASSWORD,KeyParser.get(rpcconn,"Password"));
		setStringParam(MODULE,KeyParser.get(rpcconn,"Module"));
		setStringParam(MODULEPORT,KeyParser.get(rpcconn,"MPort"));
		setStringParam(OUTLET,KeyParser.get(rpcconn,"Outlet"));
		setStringParam(TELNETPORT,KeyParser.get(rpcconn,"Port"));
	}


	public RPCAssetFormData(HttpServletRequest req)
		throws WebclientException
	{
		this();
		updateRequestParams(req,"x");
	}


	public void finishInit()
		throws ZCILException, WebclientException
	{
	}


	public String getIpaddr()
		throws WebclientException
	{
		return getStringParam(IPADDR);
	}


	public String getModule()
		throws WebclientException
	{
		return getStringParam(MODULE);
	}


	public String getModuleport()
		throws WebclientException
	{
		return getStringParam(MODULEPORT);
	}


	public String getOutlet()
		throws WebclientException
	{
		return getStringParam(OUTLET);
	}


	public String getPassword()
		throws WebclientException
	{
		return getStringParam(PASSWORD);
	}


	public String getRPCConnection()
		throws WebclientException
	{
		// KeyParser.set returns the updated string, so each result must be reassigned, or that key
		// is lost.
		String rpcconn = "";
		// Company and Controller always get these constants, whatever the form holds.
		rpcconn = KeyParser.set(rpcconn,"Company",BAYTECH_DS72_COMPANY);
		rpcconn = KeyParser.set(rpcconn,"Controller",BAYTECH_DS72_CONTROLLER);
		rpcconn = KeyParser.set(rpcconn,"IP",getStringParam(IPADDR));
		rpcconn = KeyParser.set(rpcconn,"Port",getStringParam(TELNETPORT));
		rpcconn = KeyParser.set(rpcconn,"User",getStringParam(USER));
		rpcconn = KeyParser.set(rpcconn,"Password",getStringParam(PASSWORD));
		rpcconn = KeyParser.set(rpcconn,"Module",getStringParam(MODULE));
		rpcconn = KeyParser.set(rpcconn,"MPort",getStringParam(MODULEPORT));
		rpcconn = KeyParser.set(rpcconn,"Outlet",getStringParam(OUTLET));
		return rpcconn;
	}


	public String getTelnetport()
		throws WebclientException
	{
		return getStringParam(TELNETPORT);
	}


	public String getUser()
		throws WebclientException
	{
		return getStringParam(USER);
	}
}
