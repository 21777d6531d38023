package com.dallenix.webclient.ui.formdata;

import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.MachineNICData;
import com.dallenix.zcil.elements.MachineNICPK;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.util.ZCILException;

import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class MachineNICFormData extends FormData
{
	private final static String PREFIX = "nic";
	private final static String SUBNET = "subnet";
	private final static String IP = "ip";
	private final static String ASSETID = "assetid";
	private final static String NETWORKDEVICE = "networkdevice";
	private final static String SUBNETMASK = "subnetmask";
	private final static String NAMESERVERS = "nameservers";
	private final static String DEFAULTGATEWAY = "defaultgateway";
	private final static String FIXED = "fixed";
	private final static String GATEWAY = "gateway";
	private final static String USEDHCP = "usedhcp";


	public MachineNICFormData()
		throws WebclientException
	{
		super(new String[] {SUBNET,IP,ASSETID,NETWORKDEVICE,SUBNETMASK,NAMESERVERS,DEFAULTGATEWAY},
		      new String[] {FIXED,GATEWAY,USEDHCP},PREFIX);
	}


	/**
	 * Starts a new NIC form on the given subnet with an empty network device. The asset id is
	 * stored as given, unlike the NIC-data constructor, which adds one, while getMachineNICData
	 * subtracts one from whatever is stored.
	 */
	public MachineNICFormData(SubnetPK pk, int assetid)
		throws WebclientException
	{
		this();
		setStringParam(SUBNET,FormDataUtils.getSubnetPKStr(pk));
		setStringParam(NETWORKDEVICE,"");
		setIntParam(ASSETID,assetid);
	}


	public MachineNICFormData(MachineNICData nic)
		throws WebclientException
	{
		this();
		String ip = nic.getIPAddr();
		if (ip.equals("0.0.0.0")) {
			ip="";
		}
		setStringParam(SUBNET,FormDataUtils.getSubnetPKStr(nic.getSubnetPK()));
		setStringParam(IP,ip);
		setBooleanParam(FIXED,nic.isIPAddrFixed());
		// Stored one higher than the NIC's asset id, so asset id 0 shows as 1, and
		// getMachineNICData subtracts one again.
		setIntParam(ASSETID,nic.getNICAssetID()+1);
		setBooleanParam(GATEWAY,nic.isGateway());
		setBooleanParam(USEDHCP,nic.getUseDHCP());
		setStringParam(NETWORKDEVICE,nic.getNetworkDevice());
		setStringParam(SUBNETMASK,nic.getSubnetMask());
		setStringParam(NAMESERVERS,nic.getNameServers());
		setStringParam(DEFAULTGATEWAY,nic.getDefaultGateway());
	}


	public MachineNICFormData(HttpServletRequest req)
		throws WebclientException
	{
		this();
		// Reads request values with infix "x" into the parameters that this() set up.
		updateRequestParams(req,"x");
	}


	public void finishInit()
		throws ZCILException, WebclientException
	{
	}


	public String getAssetid()
		throws WebclientException
	{
		return getStringParam(ASSETID);
	}


	public String getDefaultgateway()
		throws WebclientException
	{
		return getStringParam(DEFAULTGATEWAY);
	}


	public String getIp()
		throws WebclientException
	{
		return getStringParam(IP);
	}


	/**
	 * locnic picks, counting from zero, which address from the IP list this NIC gets. totnic
	 * becomes the NIC number in the new MachineNICPK.
	 */
	public MachineNICData getMachineNICData(int locnic, int totnic, MachinePK machinepk)
		throws WebclientException
	{
		int i;

		/*
		 * The IP field can contain multiple IPs, separated by commas,
		 * semicolons or spaces, for multiple NICs. This function extracts
		 * the appropriate IP address if multiple IPs are present.
		 */
		String iplist = getStringParam(IP);
		String ip;
		StringTokenizer tok;
		if (iplist.length() == 0 || iplist.equals("0.0.0.0")) {
			ip = "0.0.0.0";
		} else {
			tok = new StringTokenizer(iplist,",; ");
			i = -1;
			do {
				ip = tok.nextToken();
				i++;
			} while (i != locnic && tok.hasMoreTokens());
			// With fewer than locnic+1 addresses the loop ends short, for example at i=1 for
			// locnic 2 with two addresses, and the count mismatch error is thrown.
			if (i != locnic) {
				throw new WebclientException(WebclientException.IP_ADDRESS_COUNT_MISMATCH);
			}
		}

		// ASSETID minus one reverses the shift applied when the form was filled.
		return new MachineNICData(new MachineNICPK(machinepk,totnic),FormDataUtils.parseSubnetPKStr(getStringParam(SUBNET)),ip,getBooleanParam(FIXED),getIntParam(ASSETID)-1,getBooleanParam(GATEWAY),getStringParam(NETWORKDEVICE),getBooleanParam(USEDHCP),getStringParam(SUBNETMASK),getStringParam(NAMESERVERS),getStringParam(DEFAULTGATEWAY));
	}


	public String getNameservers()
		throws WebclientException
	{
		return getStringParam(NAMESERVERS);
	}


	public String getNetworkdevice()
		throws WebclientException
	{
		return getStringParam(NETWORKDEVICE);
	}


	public String getSubnet()
		throws WebclientException
	{
		return getStringParam(SUBNET);
	}


	public SubnetPK getSubnetPK()
		throws WebclientException
	{
		return FormDataUtils.parseSubnetPKStr(getStringParam(SUBNET));
	}


	public String getSubnetmask()
		throws WebclientException
	{
		return getStringParam(SUBNETMASK);
	}


	public boolean getUsedhcp()
		throws WebclientException
	{
		return getBooleanParam(USEDHCP);
	}


	public boolean isFixed()
		throws WebclientException
	{
		return getBooleanParam(FIXED);
	}


	public boolean isGateway()
		throws WebclientException
	{
		return getBooleanParam(GATEWAY);
	}


	public void setGateway(boolean val)
		throws WebclientException
	{
		setBooleanParam(GATEWAY,val);
	}
}
