/*
 * Holds the state of a web form for creating or editing a machine. It registers named string and
 * boolean parameters, loads server-side data in one batched request, and turns the form back into
 * MachineData and MachineNICData for submission. finishInit runs first and fetches configs,
 * assets, base OSes, licenses, subnets and, when editing, the existing machine and its NICs.
 * updateRequestParams then copies each request's values, picks the chosen asset and drops the
 * cached selection lists. Those lists are rebuilt lazily by buildSelectionListArrays, filtered by
 * the current os, apps and chosen asset, while per-NIC state lives in a list of MachineNICFormData
 * kept in step with add and delete actions.
 */
package com.dallenix.webclient.ui.formdata;

import com.dallenix.webclient.ui.jspbeans.AssetComparator;
import com.dallenix.webclient.ui.jspbeans.ConfigComparator;
import com.dallenix.webclient.ui.jspbeans.NICDataComparator;
import com.dallenix.webclient.ui.jspbeans.SubnetComparator;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.AllocStoragePK;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.BaseOSData;
import com.dallenix.zcil.elements.BaseOSPK;
import com.dallenix.zcil.elements.HDAssetData;
import com.dallenix.zcil.elements.ImageData;
import com.dallenix.zcil.elements.ImagePK;
import com.dallenix.zcil.elements.LicenseData;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.MachineAssetPK;
import com.dallenix.zcil.elements.MachineData;
import com.dallenix.zcil.elements.MachineNICData;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.SubnetData;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * Form values are read and written only by parameter name through the superclass accessors. The
 * fields below hold data fetched once in finishInit plus the lazily built selection lists.
 */
public class MachineFormData extends FormData
{

    public MachineFormData()
    {
		// The first array lists the string-valued parameters and the second the boolean ones,
		// matching the getter each name is later read with.
		super(new String[] {
		    "account",
		    "lab", 
		    "subnet", 
		    "machine", 
		    "assetid", 
		    "os",
		    "config", 
		    "quantity", 
		    "hostname", 
		    "nameservers", 
		    "defaultgateway", 
		    "info",
		    "updatepage",
		    "delnicid",
		    "constraints", 
		    "contactipaddr", 
		    "contactport"
		    },
		    new String[] {
		    "personalize", 
		    "installvnc", 
		    "sfcscan", 
		    "dedicate",
		    "extlastpart",
		    "autoresize",
		    "crossnetchecks",
		    "waitforstartup",
		    "ipaddrchecks"
		    });
		  
		  try
		    {
		    // Defaults are machine -1 and quantity 1, with VNC install, personalization and the
		    // three check options switched on. sfcscan, dedicate, extlastpart and autoresize are
		    // not set here.
		    setLongParam("machine", -1);
		    setLongParam("quantity", 1);
		    setBooleanParam("installvnc", true);
		    setBooleanParam("personalize", true);
		    setBooleanParam("crossnetchecks", true);
		    setBooleanParam("waitforstartup", true);
		    setBooleanParam("ipaddrchecks", true);
		  }
		  catch (WebclientException e) { }
    }
    
  /**
   * Fills osNames, appNames, configs and subnets from the data loaded in finishInit, so it needs
   * finishInit to have run first. The lists are filtered by the current os and apps selections and
   * by chosenAssetData.
   */
  private void buildSelectionListArrays()
    throws WebclientException
  {
    HashSet osNamesSet = new HashSet();
    HashSet appNamesSet = new HashSet();
    Vector goodImages = new Vector();
    Enumeration elems = ((Vector) accessibleConfigsData).elements();
    while (elems.hasMoreElements())
    {
      ImageData imageData = (ImageData)elems.nextElement();
      // An image is skipped when a gateway is being built and the image is not a gateway image. It
      // is also skipped when it has scope 1 and is not the boot image of the machine being edited,
      // or when its architecture differs from the chosen asset.
      if ((isGateway && !imageData.isGateway()) ||
          (imageData.getScope() == 1 &&
           (origServerData == null ||
            origServerData.getBootImagePK() == null ||
            !origServerData.getBootImagePK().equals(imageData.getPK())))||
           // If we have a chosen asset, only add config if
           // it has the same arch.
          (chosenAssetData != null && 
            !imageData.getArch().equals(chosenAssetData.getArch())))
        continue;

      String baseOSName = imageData.getBaseOSPK().getName();

      // The OS name is recorded before the os filter below, so the OS list keeps every OS the
      // other filters allow and the user can still switch OS.
      osNamesSet.add(baseOSName);

      String filterOS = getStringParam("os");
      if (filterOS.length() > 0 && !baseOSName.equals(filterOS))
        continue;

      // Application names are gathered only from configs that passed the OS filter. They are
      // gathered even when the config is then dropped for missing a requested app.
      if (getUserSession().canAccessLicenses())
	{
	// Make sure the config doesn't have more
	// applications installed than what we're looking for
	String appStr = imageData.getLicenses();
	HashSet appsHaveSet = new HashSet();
	if (appStr != null)
	  {

	  StringTokenizer tokens = 
	    new StringTokenizer(appStr, ";");
	  while (tokens.hasMoreTokens())
	    {
	    String appName = tokens.nextToken();
	    // Only licenses found in allLicensesInfo with type 2 count as installed applications;
	    // other tokens in the semicolon-separated list are ignored.
	    LicenseData licenseData = (LicenseData) allLicensesInfo.get(appName);
	    if (licenseData != null && licenseData.getType() == 2)
	      {
	      appsHaveSet.add(appName);
	      appNamesSet.add(appName);
	      }
	    }
	  }

	int a;
	boolean foundAll = true;
	// Every requested app must be present. With apps empty, as after a "*" selection, foundAll
	// stays true and the config is kept.
	for (a = 0; a < apps.length; a++)
	  if (!appsHaveSet.contains(apps[a]))
	    {
	    foundAll = false;
	    break;
	    }

	if (!foundAll)
	  continue;
	}

      goodImages.addElement(imageData);

    }

    // The set gives unique names, which are copied out and sorted alphabetically for display.
    osNames = new String[osNamesSet.size()];
    Iterator osIt = osNamesSet.iterator();
    int counter = 0;
    while (osIt.hasNext())
      osNames[counter++] = (String) osIt.next();
    Arrays.sort(osNames);
    // With only one OS available it is preselected, so the os parameter no longer depends on the
    // user picking it.
    if (osNames.length == 1)
      setStringParam("os", osNames[0]);

    appNames = new String[appNamesSet.size()];
    Iterator appIt = appNamesSet.iterator();
    counter = 0;
    while (appIt.hasNext())
      appNames[counter++] = (String) appIt.next();
    Arrays.sort(appNames);

    configs = new ImageData[goodImages.size()];

    goodImages.copyInto(configs);
    Arrays.sort(configs, new ConfigComparator());
    // Likewise, a single remaining config is preselected by its encoded key string.
    if (configs.length == 1)
      setStringParam("config", FormDataUtils.getConfigPKStr(configs[0].getPK()));

    // Subnets are not filtered; every accessible subnet is listed, ordered by SubnetComparator.
    subnets = new SubnetData[accessibleSubnetsData.size()];
    Iterator subnetsIt = accessibleSubnetsData.values().iterator();
    counter = 0;
    while (subnetsIt.hasNext())
      subnets[counter++] = (SubnetData) subnetsIt.next();
    Arrays.sort(subnets, new SubnetComparator());
  }

    /**
     * Clears this form's boolean parameters and then those of each NIC form, so the NIC checkboxes
     * are reset together with the machine's own.
     */
    public void clearBooleanParameters()
    {
	super.clearBooleanParameters();
	Iterator nicsIt = nics.iterator();
	while (nicsIt.hasNext())
	    {
	    MachineNICFormData nicFormData = (MachineNICFormData) nicsIt.next();
	    nicFormData.clearBooleanParameters();
	    }
    }

  public void finishInit()
    throws ZCILException, WebclientException
    {
    // The gateway and manageable options count as set when present, non-empty and not "0"; for
    // example "1" gives true and "0" gives false.
    String gatewayStr = getStringOpt("gateway");
    isGateway = (gatewayStr != null && gatewayStr.length() > 0 && !gatewayStr.equals("0"));

    String manageableStr = getStringOpt("manageable");
    isManageable = (manageableStr != null && manageableStr.length() > 0 && !manageableStr.equals("0"));

    SubnetPK subnetPK = getSubnetPK();
    MachinePK serverPK = getServerPK();
	// A new machine starts with NIC number 1 on the chosen subnet. A gateway also gets NIC number
	// 2 on the same subnet, marked as the gateway NIC.
	if (isCreate())
	    {
	    nics.add(new MachineNICFormData(subnetPK, 1));
	    if (isGateway)
		{
		MachineNICFormData gateWayNic = new MachineNICFormData(subnetPK, 2);
		gateWayNic.setGateway(true);
		nics.add(gateWayNic);
		}
	    }

    // Non-manageable machines default to a dedicated asset. When editing, this value is
    // overwritten from the stored machine below.
    if (!isManageable)
		{
		setBooleanParam("dedicate", true);
		}

    try
	{
		// All lookups are queued under result keys and submitted in one batch; each result is
		// later fetched by the key given as the first argument.
		Requests requests = getUserSession().createRequests();
		requests.addRequest("get-workspaces-accessible-configs-data", 
			"get-workspaces-accessible-configs-data",
				subnetPK.getLabPK());
		requests.addRequest("get-workspaces-accessible-server-assets-data",
			"get-workspaces-accessible-server-assets-data",
				subnetPK.getLabPK());
		requests.addRequest("get-all-base-oses-data",
			"get-all-base-oses-data");
        if (getUserSession().canAccessLicenses())
			requests.addRequest("get-all-licenses-info", "get-all-licenses-info");
        // Editing needs the stored machine and its NICs, while a new machine only needs the
        // default constraints text.
        if (!isCreate())
			{
			requests.addRequest("get-server-data",
				    "get-server-data", serverPK);
			requests.addRequest("get-servers-nics-data",
				    "get-servers-nics-data", serverPK);
			}
        else
			requests.addRequest("get-constraints-default",
				    "get-server-constraints-default");
        // Users allowed into any account see all subnets; others see only the subnets of the
        // subnet's account.
        if (getUserSession().canAccessAnyAccountContents())
			requests.addRequest("get-accessible-subnets-data", "get-all-subnets-data");
        else
			requests.addRequest("get-accessible-subnets-data", "get-accounts-subnets-data",
				    subnetPK.getAccountPK());
      
		UserSession userSession = getUserSession();
		Responses responses = UserSession.submitRequests(requests, true);

		accessibleConfigsData = (ZCILVector) responses.getResponseResult("get-workspaces-accessible-configs-data");

		// Base OSes are kept both as an array, searched in getConfigBaseOSData, and as a
		// name-to-description map for display.
		Enumeration accessibleBaseOSes = ((ZCILVector) responses.getResponseResult("get-all-base-oses-data")).elements();
		ArrayList accessibleBaseOSesData = new ArrayList();
		allBaseOSesDescs = new HashMap();
		while (accessibleBaseOSes.hasMoreElements())
			{
			BaseOSData baseOSData = (BaseOSData) accessibleBaseOSes.nextElement();
			accessibleBaseOSesData.add(baseOSData);
			// Link the base os name to its description
			allBaseOSesDescs.put(baseOSData.getPK().getName(),
					baseOSData.getDescription());
			}
		allBaseOSesData = (BaseOSData[]) accessibleBaseOSesData.toArray(new BaseOSData[0]);
		// The map is created even without license access, so getAllLicensesInfo returns an empty
		// map rather than null.
		allLicensesInfo = new HashMap();
        if (getUserSession().canAccessLicenses())
			{
			Enumeration licenseInfoElements = ((ZCILVector) responses.getResponseResult("get-all-licenses-info")).elements();
			while (licenseInfoElements.hasMoreElements())
				{
				LicenseData licenseData = (LicenseData) licenseInfoElements.nextElement();
				allLicensesInfo.put(licenseData.getPK().getName(), licenseData);
				}
			}

        // Is the machine being created as a new create or being edited, show
	// the name and info
        if (!isCreate())
		{
		// Edit mode copies the stored machine's text fields into the form parameters, overwriting
		// anything set so far.
		origServerData = (MachineData)responses.getResponseResult("get-server-data");
		// Fill out the fields
		setStringParam("hostname", origServerData.getHostName());
		setStringParam("nameservers", origServerData.getNameServers());
		setStringParam("defaultgateway", origServerData.getDefaultGateway());
		setStringParam("info", origServerData.getInfo());
		setStringParam("constraints", origServerData.getConstraints());
		setStringParam("contactipaddr", origServerData.getContactIpAddr());
		setStringParam("contactport", origServerData.getContactPort());
		
        // A machine with a boot image gets its config preselected. Its OS is found by one extra
        // request for that image's data.
        if (origServerData.getBootImagePK() != null)
			{
			setStringParam("config", FormDataUtils.getConfigPKStr(origServerData.getBootImagePK()));
			ImageData imageData = (ImageData) userSession.performOneRequest("get-config-data",
				origServerData.getBootImagePK());
			BaseOSPK baseOSPK = imageData.getBaseOSPK();
			setStringParam("os", baseOSPK.getName());
			}

		setBooleanParam("personalize", origServerData.getPersonalize());
		setBooleanParam("installvnc", origServerData.getInstallVNC());
		setBooleanParam("sfcscan", origServerData.getDoSurfaceScan());
		setBooleanParam("dedicate", origServerData.getIsAssetDedicated());
		// Flag bits map to options: 0x10 autoresize, 1 extlastpart, and 2, 4 and 8 the three
		// checks. For example, flags 0x12 give autoresize on, extlastpart off, crossnetchecks off,
		// and waitforstartup and ipaddrchecks on.
		setBooleanParam("autoresize", (origServerData.getFlags() & 0x10L) != 0);

		setBooleanParam("extlastpart", (origServerData.getFlags() & 1L) != 0);
		// The check flags are stored inverted
		setBooleanParam("crossnetchecks", (origServerData.getFlags() & 2L) == 0);
		setBooleanParam("waitforstartup", (origServerData.getFlags() & 4L) == 0);
		setBooleanParam("ipaddrchecks", (origServerData.getFlags() & 8L) == 0);

		// In edit mode, manageability is decided by whether the machine has a boot image,
		// replacing the value from the manageable option.
		isManageable = (origServerData.getBootImagePK() != null);

		Vector serversNICs = (ZCILVector) responses.getResponseResult("get-servers-nics-data");
		Enumeration servers_NICs = serversNICs.elements();
		origNicsData = new MachineNICData[serversNICs.size()];
		int a = 0;
		while (servers_NICs.hasMoreElements())
			origNicsData[a++] = (MachineNICData) servers_NICs.nextElement();

		// NICs are sorted before the NIC forms are rebuilt from them, so the form order follows
		// NICDataComparator.
		Arrays.sort(origNicsData, new NICDataComparator());

		if (origServerData.getBootImagePK() == null)
			isManageable = false;

		// Delete the nics and re-initialize them
		nics.clear();
		for (a = 0; a < origNicsData.length; a++)
			nics.add(new MachineNICFormData(origNicsData[a]));
		}
        else
			{
			// A new machine starts with the server's default constraints string.
			setStringParam("constraints", ((ZCILString)responses.getResponseResult("get-constraints-default")).getValue());
			}

        Vector assets = (ZCILVector) responses.getResponseResult("get-workspaces-accessible-server-assets-data");

	// tmpAssets collects the selectable assets, and chassisPKs the chassis keys those assets refer
	// to.
	Vector tmpAssets = new Vector();
	Vector chassisPKs = new Vector();
	Enumeration assetsElems = assets.elements();
	while (assetsElems.hasMoreElements())
	    {
	    MachineAssetData assetData = (MachineAssetData) assetsElems.nextElement();
	    // This is true only in edit mode, for the asset currently attached to this machine; that
	    // asset's ID becomes the preselected assetid.
	    boolean isOrigServer = (!isCreate() && assetData.getMachinePK()!= null && assetData.getMachinePK().equals(serverPK));
	    
	    if (isOrigServer)
		{
		origServerAssetData = assetData;
		setLongParam("assetid", assetData.getPK().getID());
		}
	    // Keep the original server's asset, or a matching asset not used by another machine
	    if (isOrigServer ||
		(((isManageable && assetData.isManageable() && assetData.isAllocatable() && hasImagableDisks(assetData)) || 
		(!isManageable && !assetData.isManageable()))
                 &&
		(assetData.getMachinePK() == null || assetData.getMachinePK().getID() == -1)))
		{
		// Type 3 assets are dropped even when they belong to the machine being edited, because the
		// skip comes after the keep test.
		if (assetData.getType() == 3)
		    continue;
		tmpAssets.add(assetData);
		MachineAssetPK chassisPK = assetData.getChassisPK();
		if (chassisPK != null)
		    chassisPKs.add(chassisPK);
		}
	    }

	accessibleAssetsData = new MachineAssetData[tmpAssets.size()];

	tmpAssets.copyInto(accessibleAssetsData);
        // The comparator is told whether the user lacks VLAN management rights, which it uses when
        // ordering the assets.
        Arrays.sort(accessibleAssetsData, new AssetComparator(!getUserSession().canManageVlans()));

	// This second pass scans the full, unfiltered asset list, so a chassis is found even if the
	// chassis itself failed the selection filter.
	Vector tmpChassis = new Vector();
	Enumeration assetDataElements = assets.elements();
	while (assetDataElements.hasMoreElements())
	    {
	    MachineAssetData assetData = (MachineAssetData) assetDataElements.nextElement();
	    if (assetData.getPK() != null && chassisPKs.contains(assetData.getPK()))
		tmpChassis.add(assetData);
	    }

	accessibleChassisData = (MachineAssetData[]) tmpChassis.toArray(new MachineAssetData[0]);

	// Add in all the subnets
        Enumeration subnets = ((ZCILVector) responses.getResponseResult("get-accessible-subnets-data")).elements();
        // The map is keyed by subnet key, and getSubnets later takes only its values.
        accessibleSubnetsData = new HashMap();
        while (subnets.hasMoreElements())
	    {
	    SubnetData subnetData = (SubnetData) subnets.nextElement();
	    accessibleSubnetsData.put(subnetData.getPK(), subnetData);
	    }
	}
    catch (BadZCILSyntaxException e)
	{
	// Syntax errors from building the requests are rethrown as ZCILException with code 32 and the
	// original message.
	throw new ZCILException(32, e.getMessage());
	}
    }

    // Accessible data
    private ZCILVector accessibleConfigsData;
    /**
     * These are the selectable assets after the filtering in finishInit, sorted by
     * AssetComparator.
     */
    private MachineAssetData[] accessibleAssetsData;
    /**
     * These are the chassis records referenced by the selectable assets.
     */
    private MachineAssetData[] accessibleChassisData;
    /**
     * This maps subnet key to SubnetData for every subnet the user may see.
     */
    private HashMap accessibleSubnetsData;

    /**
     * This maps base OS name to its description, filled in finishInit.
     */
    private HashMap allBaseOSesDescs;
    public HashMap getAllBaseOSesDescs()
    {
    return allBaseOSesDescs;
    }


    /**
     * This maps license name to LicenseData, and stays empty without license access.
     */
    private HashMap allLicensesInfo;
    public HashMap getAllLicensesInfo()
    {
    return allLicensesInfo;
    }


    private boolean isGateway;

    public boolean isGateway()
    {
    return isGateway;
    }

    /**
     * This holds the manageable option, replaced in edit mode by whether the machine has a boot
     * image.
     */
    private boolean isManageable;

    public boolean isManageable()
    {
    return isManageable;
    }

    // Original status
    private MachineData origServerData;
    /**
     * These are the stored machine's NICs, sorted, and stay null for a new machine.
     */
    private MachineNICData[] origNicsData;
    /**
     * This is the asset attached to the machine being edited; it is null for a new machine or when
     * no asset matched.
     */
    private MachineAssetData origServerAssetData;


    public MachineNICData[] getOrigNics()
    {
    return origNicsData;
    }


    public MachineAssetData getOrigServerAssetData()
    {
    return origServerAssetData;
    }


    /**
     * This is the asset whose ID equals the assetid parameter, reset on every updateRequestParams.
     * It narrows configs to the same architecture.
     */
    private MachineAssetData chosenAssetData;

    public MachineAssetData getChosenAssetData()
    {
    return chosenAssetData;
    }


    /**
     * The lazy getters rebuild all four selection lists when their array is null, which
     * updateRequestParams causes on each request.
     */
    public String[] getAppNames() throws WebclientException
    {
    if (appNames == null)
      buildSelectionListArrays();
    return appNames;
    }


    // Fields
    
    
    private BaseOSData[] allBaseOSesData;

    private String[] osNames, appNames;
    /**
     * These are the applications a config must include; empty means no application filter.
     */
    private String[] apps = new String[0];
    
    /**
     * These are the configs left after filtering, sorted by ConfigComparator.
     */
    private ImageData[] configs;
    private SubnetData[] subnets;
    // NICs data
    private ArrayList nics = new ArrayList();

    public String getQuantity() throws WebclientException
    {
    return getStringParam("quantity");
    }


    public int getIntQuantity() throws WebclientException
    {
    return getIntParam("quantity");
    }


    public String getAccount() throws WebclientException
    {
    return getStringParam("account");
    }


    public String getLab() throws WebclientException
    {
    return getStringParam("lab");
    }


    public String getSubnet() throws WebclientException
    {
    return getStringParam("subnet");
    }


    public String getMachine() throws WebclientException
    {
    return getStringParam("machine");
    }


    public String getAssetid() throws WebclientException
    {
    return getStringParam("assetid");
    }


    public long getLongAssetid()
        throws WebclientException
      {
      return getLongParam("assetid");
      }


    public String[] getOsNames()
        throws WebclientException
      {

      if (osNames == null)
        buildSelectionListArrays();

      return osNames;
      }


    public String getOs() throws WebclientException
    {
    return getStringParam("os");
    }


    public String getConfig()
        throws WebclientException
      {
      return getStringParam("config");
      }

    /**
     * This finds the base OS of the selected config, or null when the machine is not manageable,
     * no config is selected, or no match exists. It may trigger a rebuild of the config list
     * through getConfigs.
     */
    private BaseOSData getConfigBaseOSData() throws WebclientException
      {
      String imagePKStr = getConfig();
      ImageData[] imagesData = getConfigs();
      ImagePK imagePK = null;
      BaseOSData baseOSData = null;

      if (isManageable)
        {
        if (imagePKStr != null && !imagePKStr.equals(""))
          imagePK = FormDataUtils.parseConfigPKStr(imagePKStr);
        }
      if (imagePK != null)
        {
        for (int a = 0; a < imagesData.length && baseOSData == null; a++)
          {
          // The search stops at the first matching image and base OS, because both loops also test
          // that baseOSData is still null.
          if (imagesData[a].getPK().equals(imagePK))
            {
            BaseOSPK baseOSPK = imagesData[a].getBaseOSPK();
            for (int b = 0; b < allBaseOSesData.length && baseOSData == null; b++)
              {
              if (allBaseOSesData[b].getPK().equals(baseOSPK))
                baseOSData = allBaseOSesData[b];
              }
            }
          }
        }

      return baseOSData;
      }


    public ImageData[] getConfigs()
        throws WebclientException
      {

      if (configs == null)
        buildSelectionListArrays();

      return configs;
      }


    public String getHostname() throws WebclientException
    {
    return getStringParam("hostname");
    }


    public String getNameservers()
        throws WebclientException
      {
      return getStringParam("nameservers");
      }


    public String getDefaultgateway()
        throws WebclientException
      {
      return getStringParam("defaultgateway");
      }


    public String getInfo() throws WebclientException
    {
    return getStringParam("info");
    }


    public String getConstraints() throws WebclientException
    {
    return getStringParam("constraints");
    }


    public String getContactIpAddr() throws WebclientException
    {
    return getStringParam("contactipaddr");
    }


    public String getContactPort() throws WebclientException
    {
    return getStringParam("contactport");
    }


    /**
     * This returns the live list, so callers' changes alter the NICs this form submits.
     */
    public ArrayList getNics()
      {
      return nics;
      }


    /**
     * The index is 0-based, while NIC numbers used in request parameters and NIC data start at 1.
     */
    public MachineNICFormData getNic(int index)
      {
      return (MachineNICFormData) nics.get(index);
      }


    public SubnetData[] getSubnets()
        throws WebclientException
      {

      if (subnets == null)
        buildSelectionListArrays();

      return subnets;
      }


    public String[] getApps()
      {
      return apps;
      }


    /**
     * The key combines the account, lab and machine parameters; a new machine carries the default
     * machine value of -1.
     */
    public MachinePK getServerPK()
        throws WebclientException
      {
      return new MachinePK(getStringParam("account"), getStringParam("lab"), getLongParam("machine"));
      }


    public SubnetPK getSubnetPK()
        throws WebclientException
      {
      return new SubnetPK(getStringParam("account"), getStringParam("lab"), getLongParam("subnet"));
      }


    public boolean getCrossNetChecks()
        throws WebclientException
      {
      return getBooleanParam("crossnetchecks");
      }


    public boolean getWaitForStartup()
        throws WebclientException
      {
      return getBooleanParam("waitforstartup");
      }


    public boolean getIpAddrChecks()
        throws WebclientException
      {
      return getBooleanParam("ipaddrchecks");
      }


    public MachineAssetData[] getAccessibleAssetsData() { return accessibleAssetsData; }

    public MachineAssetData[] getAccessibleChassisData() { return accessibleChassisData; }

    public HashMap getAccessibleSubnetsData() { return accessibleSubnetsData; }

    /**
     * This returns true when at least one hard disk is marked imagable, and false for a null or
     * empty disk list.
     */
    private static boolean hasImagableDisks(MachineAssetData assetData)
    {
    HDAssetData[] hdDatas = assetData.getHDData();
    boolean hasImagable = false;
    if (hdDatas == null)
	hasImagable = false;
    else
	{
	for (int a = 0; a < hdDatas.length && !hasImagable; a++)
	    {
	    if (hdDatas[a].isImagable())
		hasImagable = true;
	    }
	}
    return hasImagable;
    }

  /**
   * This packs the options back into the bit layout read in finishInit, with the three checks
   * inverted. For example, autoresize on and crossnetchecks off, with the rest at defaults, give
   * 0x10 | 2 = 18.
   */
  public long getFlags()
    throws WebclientException
      {
      long flags = 0;
      if (getAutoResize())
		  flags |= 0x10L;
      if (getExtLastPart())
		  flags |= 1L;
      if (!getCrossNetChecks())
		  flags |= 2L;
      if (!getWaitForStartup())
		  flags |= 4L;
      if (!getIpAddrChecks())
		  flags |= 8L;
      return flags;
      }


    public boolean getExtLastPart()
        throws WebclientException
      {
      return getBooleanParam("extlastpart");
      }


    public boolean getAutoResize()
        throws WebclientException
      {
      return getBooleanParam("autoresize");
      }


    public boolean getPersonalize()
        throws WebclientException
      {
      return getBooleanParam("personalize");
      }


    public boolean getInstallvnc()
        throws WebclientException
      {
      return getBooleanParam("installvnc");
      }


    public boolean getSfcscan()
        throws WebclientException
      {
      return getBooleanParam("sfcscan");
      }


    public boolean getDedicate()
        throws WebclientException
      {
      return getBooleanParam("dedicate");
      }

  public void updateRequestParams(HttpServletRequest request, String infix)
    throws WebclientException
      {
      super.updateRequestParams(request, infix);

      // The chosen asset is re-derived from assetid after the superclass has copied the request
      // values.
      chosenAssetData = null;

      if (accessibleAssetsData != null)
        {
        String assetIDStr = getStringParam("assetid");
        for (int a = 0; a < accessibleAssetsData.length; a++)
          {
          MachineAssetData assetData = accessibleAssetsData[a];
          // IDs are compared as decimal strings, so "42" matches asset ID 42. A non-numeric
          // assetid matches nothing and leaves chosenAssetData null.
          if (Long.toString(assetData.getPK().getID()).equals(assetIDStr))
            chosenAssetData = assetData;
          }
        }

        String[] appsStr = request.getParameterValues("apps");

        if (appsStr != null)
        {
            for (int a = 0; a < appsStr.length; a++)
            {
                try
                {
                    // Each app name's bytes, taken as ISO-8859-1, are decoded again as UTF-8,
                    // turning multi-byte UTF-8 names back into their characters.
                    appsStr[a] = new String(appsStr[a].getBytes("ISO8859_1"), "UTF8");
                }
                catch (UnsupportedEncodingException e)
                {
                }
            }

            // A single "*" selection means any application and clears the filter; when no apps
            // parameter is sent, the previous selection is kept.
            if (appsStr.length == 1 && appsStr[0].equals("*"))
                apps = new String[0];
            else
                apps = appsStr;

        }
        

      // Each NIC form reads its own parameters using its 1-based position as infix, so NIC forms
      // must stay in display order.
      int nicNumber = 1;
      Iterator niterator = nics.iterator();
      while (niterator.hasNext())
        {
		MachineNICFormData nicFormData = (MachineNICFormData)niterator.next();
		nicFormData.updateRequestParams(request, Integer.toString(nicNumber++));
		}

      // The cached lists are dropped so the next getter rebuilds them with the new os, apps and
      // chosen asset.
      osNames = null;
      appNames = null;
      configs = null;
      subnets = null;

      // An updatepage of "addnic" appends a NIC built from the request, and "delnic" removes one
      // by its 1-based number.
      String updatePageStr = getStringParam("updatepage");
      if (updatePageStr != null)
        {
        try
          {
          if (updatePageStr.equals("addnic"))
            nics.add(new MachineNICFormData(request));
          else if (updatePageStr.equals("delnic"))
            {
            // delnicid is 1-based; for example a value of 2 removes list element 1. Out-of-range
            // numbers are ignored.
            int delNICID = getIntParam("delnicid") - 1;
            if (delNICID >= 0 && delNICID < nics.size())
              nics.remove(delNICID);
            }
          }
        catch (WebclientException e)
          {
          e.printStackTrace();
          }
        }
      }

      /**
       * This proposes a NIC name only when the current name is empty and the selected config's
       * base OS is known; otherwise the current name is returned.
       */
      public String getDefaultNICName(String currentNICName, int delta)
      throws WebclientException
        {

        String defaultNICName = currentNICName;

        BaseOSData baseOSData = getConfigBaseOSData();
        if (baseOSData != null)
          {
          long flags = baseOSData.getFlags();
          String nicBaseName = baseOSData.getNICBaseName();

          if (currentNICName.equals(""))
            {
            // The base name "Auto" is used unchanged for every NIC.
            if (nicBaseName.equals("Auto"))
              defaultNICName = nicBaseName;
            else if ((flags & 1L) != 0)
              {
              // With flag bit 1 set, a base name "Eth" gives "Eth" for delta 0 and "Eth 2" for
              // delta 1. Without it, the names are "Eth0" and "Eth1".
              if (delta == 0)
                defaultNICName = nicBaseName;
              else
                defaultNICName = nicBaseName + " " + (delta + 1);
              }
            else
              defaultNICName = nicBaseName + delta;
            }
          }

        return defaultNICName;
        }


  /**
   * This builds the machine record for copy number index (0-based) when several machines are
   * created at once, taking per-copy hostnames from the hostname list.
   */
  public MachineData getMachineData(int index)
    throws WebclientException
      {
      String hostNamesStr = getStringParam("hostname");
      StringTokenizer tokens = new StringTokenizer(hostNamesStr, ",; ");
      String hostName;
      // Several host names given: pick the one for this index
      if (tokens.countTokens() >= 2)
        {
        // For "a,b c" and index 1, the loop reads a (tokenIndex 0), then b (tokenIndex 1) and
        // stops, so the hostname is b. Index 3 with three names ends at tokenIndex 2 and throws.
        int tokenIndex = -1;
        String token;
        do
          {
          token = tokens.nextToken();
          }
        while (++tokenIndex != index && tokens.hasMoreTokens());
        if (tokenIndex != index)
          throw new WebclientException(WebclientException.HOSTNAME_COUNT_MISMATCH);
        hostName = token;
        }
      else
        hostName = hostNamesStr;

      // Without an asset from the original machine, the machine is dedicated exactly when a
      // nonzero asset ID was chosen.
      if (origServerAssetData == null)
        setBooleanParam("dedicate", getLongParam("assetid") != 0);

      ImagePK imagePK;
      // Non-manageable machines have no boot image and are forced dedicated, without
      // personalization or VNC. This overrides the form values.
      if (isManageable)
        imagePK = FormDataUtils.parseConfigPKStr(getStringParam("config"));
      else
        {
        imagePK = null;
        setBooleanParam("dedicate", true);
        setBooleanParam("personalize", false);
        setBooleanParam("installvnc", false);
        }

      boolean saveDirtyImage;
      boolean loadOnStartUp;
      AllocStoragePK allocStoragePK;
      if (origServerData != null)
        {
        saveDirtyImage = origServerData.getSaveDirtyImage();
        loadOnStartUp = origServerData.getLoadOnStartUp();
        // Changing the boot image of an existing machine forces it to load on startup. A new
        // machine always loads on startup and has no storage allocation.
        if (imagePK != null && !imagePK.equals(origServerData.getBootImagePK()))
          loadOnStartUp = true;
        allocStoragePK = origServerData.getAllocStoragePK();
        }
      else
        {
        saveDirtyImage = false;
        loadOnStartUp = true;
        allocStoragePK = null;
        }

      return new MachineData(getServerPK(), hostName, imagePK, saveDirtyImage, allocStoragePK,
          getBooleanParam("personalize"), getBooleanParam("installvnc"), getBooleanParam("dedicate"),
          loadOnStartUp, getBooleanParam("sfcscan"), getStringParam("nameservers"),
          getStringParam("defaultgateway"), getStringParam("info"), getStringParam("constraints"),
          getStringParam("contactipaddr"), getStringParam("contactport"), getFlags());
      }


  /**
   * This builds the NIC records for copy number index, numbering the NICs 1, 2, ... in list order
   * under the current machine key.
   */
  public MachineNICData[] getMachinesMachineNICsData(int index)
    throws WebclientException
      {
      MachinePK serverPK = getServerPK();
      MachineNICData[] nicsData = new MachineNICData[nics.size()];
      Iterator nicsIt = nics.iterator();
      int nicIndex = 0;
      while (nicsIt.hasNext())
        {
        MachineNICFormData nicFormData = (MachineNICFormData) nicsIt.next();
        nicsData[nicIndex] = nicFormData.getMachineNICData(index, nicIndex + 1, serverPK);
        nicIndex++;
        }
      return nicsData;
      }

    /**
     * These names repeat the parameter names registered in the constructor.
     */
    private static final String ACCOUNT = "account";
  private static final String LAB = "lab";
  private static final String SUBNET = "subnet";
  private static final String MACHINE = "machine";
  private static final String ASSETID = "assetid";
  private static final String OS = "os";
  private static final String CONFIG = "config";

  private static final String QUANTITY = "quantity";
  private static final String HOSTNAME = "hostname";
  private static final String NAMESERVERS = "nameservers";
  private static final String DEFAULTGATEWAY = "defaultgateway";
  private static final String INFO = "info";
    
  private static final String PERSONALIZE = "personalize";
  private static final String INSTALLVNC = "installvnc";
  private static final String SFCSCAN = "sfcscan";
  private static final String DEDICATE = "dedicate";

  private static final String UPDATEPAGE = "updatepage";
  private static final String DELNICID = "delnicid";
    
  private static final String APPS = "apps";

    private static final String GATEWAY = "gateway";
    private static final String MANAGEABLE = "manageable";

    private static final String EXTLASTPART = "extlastpart";
    private static final String AUTORESIZE = "autoresize";

    private static final String CROSSNETCHECKS = "crossnetchecks";
    private static final String WAITFORSTARTUP = "waitforstartup";
    private static final String IPADDRCHECKS = "ipaddrchecks";

    private static final String CONSTRAINTS = "constraints";
    private static final String CONTACTIPADDR = "contactipaddr";
    private static final String CONTACTPORT = "contactport";
}
