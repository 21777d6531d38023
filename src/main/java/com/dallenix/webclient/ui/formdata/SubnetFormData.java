/*
 * Backs the subnet edit form: it keeps the subnet's fields as named form parameters, fills them
 * from the server and turns them back into a SubnetData for saving. finishInit sends one batch of
 * requests and then fills four things from the replies: the parameters (when editing), the sorted
 * list of free subnet assets, the sorted domain names and the sorted shareable subnets. If an
 * owning subnet is named, finishInit also sets the owner data. getSubnetData reads the same
 * parameters back, so it is meaningful only after finishInit or after request values have been
 * applied.
 */
package com.dallenix.webclient.ui.formdata;

import com.dallenix.webclient.ui.jspbeans.SubnetComparator;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.SubnetAssetData;
import com.dallenix.zcil.elements.SubnetAssetStatus;
import com.dallenix.zcil.elements.SubnetData;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Handles form data for the subnets jsp.
 */
public class SubnetFormData extends FormData
{

	private SubnetAssetData subnetAssetData;
	
	/**
	 * List of available subnet assets data.
	 */
	private CollationKey[] availableSubnetAssets;
	
	/**
	 * List of shareable subnet data.
	 */
	private SubnetData[] shareableSubnets;
	
	/**
	 * Data for the owning subnet, if any.
	 */
	private SubnetData owningSubnetData;

	/**
	 * CollationKeyed domain names of the subnet assets.
	 */
	private CollationKey[] domainNames;

	/**
	 * Each constant is the parameter name under which one form field is stored and read in the
	 * FormData parameter table.
	 */
	private static final String ACCOUNT = "account";

	private static final String LAB = "lab";

	private static final String SUBNET = "subnet";

	private static final String SUBNETNAME = "subnetname";

	private static final String STARTIP = "startip";

	private static final String ENDIP = "endip";

	private static final String IPMASK = "ipmask";

	private static final String NAMESERVERS = "nameservers";

	private static final String DEFAULTGATEWAY = "defaultgateway";

	private static final String SUBNETASSET = "subnetasset";

	private static final String SUBNETASSETSOWNER = "subnetassetsowner";

	private static final String IPMASQ = "ipmasq";

	private static final String SHAREABLE = "shareable";

	private static final String ACCEPTDISCOVERED = "acceptdiscovered";

	public SubnetFormData()
	{
		// The first list holds the text and numeric fields, and the second holds the flags that
		// are read with getBooleanParam.
		super( new String[]{ACCOUNT, LAB, SUBNET, SUBNETNAME, STARTIP, ENDIP, IPMASK, NAMESERVERS, DEFAULTGATEWAY, SUBNETASSET, SUBNETASSETSOWNER}, new String[] {IPMASQ, SHAREABLE, ACCEPTDISCOVERED});
		try
		{
		  // A subnet number of -1 is the starting key, and finishInit resets it to -1 again when a
		  // new subnet is being created.
		  setLongParam( SUBNET, -1l);
		  // Enforce defaults
  		setBooleanParam(IPMASQ, true);
  		// Discovered entries are accepted by default, which getFlags encodes as a clear low bit.
  		setBooleanParam(ACCEPTDISCOVERED, true);
		
		} catch( WebclientException e ) {
			System.err.println("Error: unexpected exception from LabFormData");
			e.printStackTrace();
		}
	
	}
	
	public boolean acceptDiscovered() throws WebclientException
	{
	  return getBooleanParam(ACCEPTDISCOVERED);
	}
	
	/**
	 * Decodes server flags, where bit 0 set means discovered entries are refused: flags 1 gives
	 * false, while 0 or 2 gives true.
	 */
	public boolean acceptDiscovered(long flags) throws WebclientException
	{
	  return (flags & 1L) == 0;
	}
	
	public void finishInit()
			throws ZCILException, WebclientException
	{

		// The key is built from the account, lab and subnet parameters before the batch, so these
		// must already be set when editing.
		SubnetPK subnetPK = getSubnetPK();
		try
		{
			Requests requests = getUserSession().createRequests();

			// Each request's first argument is the key later passed to getResponseResult, so the
			// two must stay in step.
			if (!isCreate() )
	    {
			  requests.addRequest("get-subnet-data", "get-subnet-data", subnetPK);
	    } else {
	      setLongParam( SUBNET, -1l);
	    }
	    
      // The asset and domain-name requests are only sent when this check passes, and the same
      // check guards the reads below.
      if ( getUserSession().canAccessNetworkAssets() )
      {
        requests.addRequest("get-all-subnet-assets-full-status", "get-all-subnet-assets-full-status");
        requests.addRequest("get-all-subnet-asset-domain-names", "get-all-subnet-asset-domain-names");
      }
      requests.addRequest("get-all-shareable-subnets-data", "get-all-shareable-subnets-data");
      
			Responses responses = getUserSession().submitRequests(requests, true);

      SubnetData subnetData = null;

			if (! isCreate() )
  		{
  			// This is only read when editing, so subnetData stays null on create and the asset
  			// filter below then matches on status alone.
  			subnetData = (SubnetData)responses.getResponseResult("get-subnet-data");
  		
  			setStringParam( SUBNETNAME, subnetData.getName());
  			setStringParam( STARTIP, subnetData.getStartIPAddr());
  			setStringParam( ENDIP, subnetData.getEndIPAddr());
  			setStringParam( IPMASK, subnetData.getIPAddrMask());
				setStringParam( NAMESERVERS, subnetData.getNameServers());
        setStringParam( DEFAULTGATEWAY, subnetData.getDefaultGateway());
  			setStringParam( SUBNETASSET, FormDataUtils.getSubnetAssetPKStr(subnetData.getSubnetAssetPK()));
  			// Both PK strings come from FormDataUtils so that the owner lookup below can parse
  			// SUBNETASSETSOWNER back into a SubnetPK.
  			setStringParam( SUBNETASSETSOWNER, FormDataUtils.getSubnetPKStr(subnetData.getSubnetAssetsOwnerPK()));
  			setBooleanParam( IPMASQ, subnetData.useIPMasquerading());
  			setBooleanParam( SHAREABLE, subnetData.isShareable());
				// The server's flag bits are turned back into the checkbox value, which is the
				// reverse of getFlags.
				setBooleanParam( ACCEPTDISCOVERED, acceptDiscovered(subnetData.getFlags()));
      }

			if ( getUserSession().canAccessNetworkAssets() )
			{
				// available subnets data
				Vector availableSubnetAssetsData = (ZCILVector)responses.getResponseResult("get-all-subnet-assets-full-status");

				// Marshall a list of subnet asset status objects into the list of CollationKeyed subnet asset names.

				ArrayList subnetList = new ArrayList();
				Enumeration e = availableSubnetAssetsData.elements();
				Collator c = Collator.getInstance();

				// At PRIMARY strength, case and accent differences are ignored, so "LabA" and
				// "laba" sort as equal.
				c.setStrength( Collator.PRIMARY);

				while (e.hasMoreElements())
				{
					SubnetAssetStatus sas = (SubnetAssetStatus)e.nextElement();

					// An asset is listed when its status is 1, or when it is the one this subnet
					// already uses, so the current choice stays selectable.
					if ( sas.getStatus() == 1 ||
						 (    subnetData != null 
						   && subnetData.getSubnetAssetPK() != null 
						   && sas.getPK().equals( subnetData.getSubnetAssetPK())))
					{
						subnetList.add( c.getCollationKey(FormDataUtils.getSubnetAssetPKStr(sas.getPK())) );
					}
				}
				availableSubnetAssets = new CollationKey[subnetList.size()];
				subnetList.toArray( availableSubnetAssets);
				// CollationKey is Comparable, so the keys sort in the collator's order, and the
				// page can get the names back with getSourceString.
				Arrays.sort( availableSubnetAssets);
				ZCILVector domainNamesZCILVector = (ZCILVector)responses.getResponseResult("get-all-subnet-asset-domain-names");
				domainNames = new CollationKey[domainNamesZCILVector.size()];
				e = domainNamesZCILVector.elements();
				
				int i = 0;
				while (e.hasMoreElements())
				{
					ZCILString s = (ZCILString)e.nextElement();
					// Each domain name fills the next slot, so the array is exactly the size of
					// the server's vector.
					domainNames[i++] = c.getCollationKey(s.getValue());
				}

				Arrays.sort(domainNames);
			}

			Vector shareableSubnetsData = (ZCILVector)responses.getResponseResult("get-all-shareable-subnets-data");
			shareableSubnets = new SubnetData[shareableSubnetsData.size()];
			shareableSubnetsData.copyInto( shareableSubnets);
			// Shareable subnets are always loaded, whatever the asset access, and are ordered by
			// SubnetComparator.
			Arrays.sort( shareableSubnets, new SubnetComparator());

			// Shareable subnets/subnetAssets data
			owningSubnetData = null;

			// When an owner subnet is named, the matching shareable subnet is looked up; if none
			// matches, owningSubnetData stays null.
			if ( getStringParam( SUBNETASSETSOWNER).length() > 0 )
			{
				SubnetPK pk = FormDataUtils.parseSubnetPKStr(getStringParam( SUBNETASSETSOWNER));

				for ( int i=0; i<shareableSubnets.length; i++)
				{
					if ( pk.equals(shareableSubnets[i].getPK()))
					{
						owningSubnetData = shareableSubnets[i];
						// An owned subnet takes its asset from the owner, so SUBNETASSET is
						// overwritten with the owner's asset key.
						setStringParam( SUBNETASSET, FormDataUtils.getSubnetAssetPKStr(owningSubnetData.getSubnetAssetPK()));
						break;
					}
				}
			}
		}
		catch( BadZCILSyntaxException e )
		{
			// Syntax errors from the batch are rethrown as ZCILException with code 32 and the
			// original message.
			throw new ZCILException( 32, e.getMessage());
		}

	}
	
	/**
	 * The result stays null until finishInit has run with network-asset access.
	 */
	public CollationKey[] getAvailableSubnetAssets()
	{
		return availableSubnetAssets;
	}
	
	public String getDefaultgateway() throws WebclientException
  {
    return getStringParam(DEFAULTGATEWAY);
  }

	/**
	 * List of CollationKeyed domain names, all available domain names.
	 */
	public CollationKey[] getDomainNames()
	{
		return domainNames;
	}

	public String getEndip() throws WebclientException
	{
	
	  return getStringParam(ENDIP);
	}

	/**
	 * This is the reverse of acceptDiscovered(long): a form value of true gives 0, and false gives
	 * 1.
	 */
	public long getFlags() throws WebclientException
	{
	  long flags = 0;
	  if( ! acceptDiscovered() )
	    flags |= 1L;
	
	  return flags;
	}

	public String getIpmask() throws WebclientException
	{
	
	  return getStringParam(IPMASK);
	}

	public String getNameservers() throws WebclientException
	{
	
	  return getStringParam(NAMESERVERS);
	}

	public SubnetData[] getShareableSubnets()
	{
		return shareableSubnets;
	}

	public String getStartip() throws WebclientException
	{
	
	  return getStringParam(STARTIP);
	}

  public SubnetData getSubnetAssetsOwnerData( )
  {
    return owningSubnetData;
  }

	/**
	 * The name-server text is cleaned and written back first, so the returned data and later reads
	 * of the parameter both see the cleaned value.
	 */
	public SubnetData getSubnetData() throws WebclientException
	{
	// Massage name servers
	
		setStringParam(NAMESERVERS, FormDataUtils.cleanStringList(getStringParam(NAMESERVERS)));
	  SubnetData subnetData = new SubnetData( getSubnetPK(), getStringParam(SUBNETNAME),
	    getStringParam(STARTIP), getStringParam(ENDIP),
	    getStringParam(IPMASK), getBooleanParam(IPMASQ),
	    FormDataUtils.parseSubnetAssetPKStr( getStringParam( SUBNETASSET)),
	    FormDataUtils.parseSubnetPKStr( getStringParam( SUBNETASSETSOWNER)),
	    getBooleanParam(SHAREABLE), 
	    getStringParam( NAMESERVERS), getStringParam( DEFAULTGATEWAY ),
      getFlags());
	  
	  return subnetData;
	}

	/**
	 * When creating, this holds subnet number -1, which the constructor and finishInit both set.
	 */
	public SubnetPK getSubnetPK() throws WebclientException
  {
    return new SubnetPK( getStringParam( ACCOUNT), getStringParam( LAB), getLongParam( SUBNET));
  }

	public String getSubnetasset() throws WebclientException
	{
	  return getStringParam(SUBNETASSET);
	}

	public String getSubnetassetsowner() throws WebclientException
	{
	
	  return getStringParam(SUBNETASSETSOWNER);
	}

	public String getSubnetname() throws WebclientException
	{
	
	  return getStringParam(SUBNETNAME);
	}

	public boolean isIpmasq() throws WebclientException
	{
	
	  return getBooleanParam(IPMASQ);
	}

	public boolean isShareable() throws WebclientException
	{
	
	  return getBooleanParam(SHAREABLE);
	}

  public void setDefaultgateway(String defaultgateway) throws WebclientException
  {

    setStringParam(DEFAULTGATEWAY, defaultgateway);
  }


}
