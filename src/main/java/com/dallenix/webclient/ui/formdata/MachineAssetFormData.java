/*
 * Backs a web form for creating or editing a machine asset. Scalar fields live as named parameters
 * in the FormData base class, while four lists of sub-forms hold the asset's disks, NICs, RPC
 * connections and firmware, and a set holds the selected license names. finishInit runs first: in
 * create mode it seeds defaults, then it sends one batched server request for the asset or its
 * default constraints, default OSes, subnets, licenses, switch names and chassis, and fills the
 * fields and sorted lookup caches from the replies. updateRequestParams copies posted values into
 * the form and every sub-form, then applies at most one add or delete action named by the
 * updatepage field. getMachineAssetData turns the current state back into a MachineAssetData, and
 * the arch-to-default-OS caches are rebuilt lazily from the fetched default OSes whenever they are
 * read.
 */
package com.dallenix.webclient.ui.formdata;

import com.dallenix.jxml.ofi.enum_.MachineAssetTypeEnumMap;
import com.dallenix.util.string.KeyParser;
import com.dallenix.webclient.ui.jspbeans.AccountNames;
import com.dallenix.webclient.ui.jspbeans.AssetComparator;
import com.dallenix.webclient.ui.jspbeans.LicenseComparator;
import com.dallenix.webclient.ui.jspbeans.SubnetComparator;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.MachineAssetFieldsInfo;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.DefaultOSData;
import com.dallenix.zcil.elements.DefaultOSPK;
import com.dallenix.zcil.elements.FirmwareData;
import com.dallenix.zcil.elements.HDAssetData;
import com.dallenix.zcil.elements.LabPK;
import com.dallenix.zcil.elements.LicenseData;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.MachineAssetPK;
import com.dallenix.zcil.elements.NICAssetData;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.SubnetData;
import com.dallenix.zcil.elements.SubnetPK;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.UnsupportedEncodingException;
import java.text.CollationKey;
import java.text.Collator;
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
 * Scalar values are read and written only through the inherited get/set*Param methods, keyed by
 * the constants below; the lists, license set and caches hold the state those parameters do not.
 */
public class MachineAssetFormData extends FormData {
    
    // Holds the selected licenses
    private HashSet licenses = new HashSet();
    
    // Holds the sets of dynamically created HDs, NICs, RPCs and Firmwares
    // These arrays work similarly to the licenses - they contain
    // instances of other Form classes that are dynamically managed
    // by this form class.
    private ArrayList disks = new ArrayList(), nics = new ArrayList();
    /**
     * Each list keeps its sub-forms in order, and that order matters in three places: the 1-based
     * infix passed in updateRequestParams, the 1-based ids read from the DEL*ID fields, and, for
     * RPCs, the Connection<index> keys written by getMachineAssetData.
     */
    private ArrayList rpcs = new ArrayList(), fws = new ArrayList();
    
    // Contains the information on all the licenses present within the system
    private LicenseData[] allLicensesInfo;
    
    // Cache of switch names, for the purpose of looking up
    // the switches associated with nics.
    private CollationKey[] switchNames;
    
    // Cache of chassis data, for the purpose of looking up
    // (or searching through) the chassis.
    private MachineAssetData[] allChassisData;
    
    // Contains the data of all subnets that are candidates to be
    // allocated as "free pool" subnets.
    private SubnetData freepoolSubnetsData[];
    
    // Contains the information of the default OSes
    private ZCILVector defaultOSes;
    
    // Used to find out if the pre-computed caches contain default OSes
    // information associated to certain asset type.
    private static final int NO_DEFOS_INFO_ASSET_TYPE = -1;
    
    // Asset type of the default OSes information stored in the class cache
    // (-1) means no default OS asset information has been stored in the cache;
    // any other value implies that cacheDefOsesInfoAssetType contains the
    // asset type associated with the cached default OSes information.
    private int cacheDefOsesInfoAssetType = NO_DEFOS_INFO_ASSET_TYPE;
    
    // Contains the cached data (gleaned from defaultOses)
    // that maps architecture names into an array list that contains
    // the default OSes associated with these architectures and that are
    // also compatible with machine assets of the same type as
    // cacheDefOsesInfoAssetType
    private HashMap cacheArchToDefOses;
    
    // Valid architectures for server assets belonging to
    // type cacheDefOsesInfoAssetType.
    private String[] cacheValidArches;

    // Holds the account names from the server
    private AccountNames accountNames;

    // Constants that identify the form fields:
    private static final String ASSET         = "asset";
    /**
     * These keys are passed to the FormData constructor below, and each get/set*Param call uses
     * the same key to store and read back its value.
     */
    private static final String NAME          = "name";
    private static final String DESCRIPTION   = "description";
    private static final String TYPE          = "type";
    private static final String ARCH          = "arch";
    private static final String DEFOS         = "defos";
    private static final String ATTRIBUTES    = "attributes";
    private static final String CPUCOUNT      = "cpucount";
    private static final String AVGCPUMHZ     = "avgcpumhz";
    private static final String CHIPSET       = "chipset";
    private static final String MEMORY        = "memory";
    private static final String OWNINGACCOUNT = "owningaccount";
    private static final String OWNINGLAB     = "owninglab";
    private static final String IPADDR        = "ipaddr";
    private static final String PORT          = "port";
    private static final String PRINCIPAL     = "principal";
    private static final String CREDENTIALS   = "credentials";
    private static final String SUBNET        = "subnet";
    private static final String SUBNETMASK    = "subnetmask";
    private static final String DEFAULTGATEWAY= "defaultgateway";
    private static final String NEXTSERVERIP  = "nextserverip";
    private static final String CHASSIS       = "chassis";
    private static final String SLOT          = "slot";
    private static final String LOCATION      = "location";
    private static final String BIOSINFO      = "biosinfo";
    private static final String RAIDINFO      = "raidinfo";
    private static final String INFO          = "info";
    private static final String MANUFACTURER  = "manufacturer";
    private static final String MODEL         = "model";
    private static final String MODELNUM      = "modelnum";
    private static final String SERIALNUM     = "serialnum";
    private static final String FLAGS         = "flags";
    private static final String CONSTRAINTS   = "constraints";
    private static final String USERCOMMENTS  = "usercomments";
    private static final String BOOTDOMAIN    = "bootdomain";
    private static final String MANAGEABLE    = "manageable";
    private static final String ALLOCATABLE   = "allocatable";
    /**
     * UPDATEPAGE names one list action for updateRequestParams, such as "addnic" or "delfw"; the
     * DEL*ID fields after it give the 1-based position of the entry to remove.
     */
    private static final String UPDATEPAGE    = "updatepage";
    private static final String DELNICID      = "delnicid";
    private static final String DELHDID       = "delhdid";
    private static final String DELRPCID      = "delrpcid";
    private static final String DELFWID       = "delfwid";

    // Constants that identify the form attributes
    private static final String ATTR_CPUCOUNT = "MBcpuCount";
    /**
     * Keys inside the asset's attribute data, read with getAttribute in finishInit and written
     * with setAttribute in getMachineAssetData, so these four values are kept as attributes rather
     * than as separate constructor arguments.
     */
    private static final String ATTR_AVGCPUMHZ = "MBavgCpuMhz";
    private static final String ATTR_CHIPSET = "MBcset";
    private static final String ATTR_MEMORY = "MBmem";
    
    // Misc constants
    private static final String HAS_CREDENTIALS = "hasCredentials";


    /**
     * The first array registers the field keys and the second registers the three keys that are
     * used only with get/setBooleanParam: MANAGEABLE, ALLOCATABLE and HAS_CREDENTIALS.
     */
    public MachineAssetFormData() {
        super(new String[] { ASSET, NAME, DESCRIPTION, TYPE, ARCH, DEFOS,
                      ATTRIBUTES, CONSTRAINTS, CPUCOUNT, AVGCPUMHZ, CHIPSET,
                      MEMORY, OWNINGACCOUNT, OWNINGLAB, IPADDR, PORT,
                      PRINCIPAL, CREDENTIALS, SUBNET, SUBNETMASK,
                      DEFAULTGATEWAY, NEXTSERVERIP, CHASSIS, SLOT,
                      USERCOMMENTS, BOOTDOMAIN, LOCATION, BIOSINFO, RAIDINFO, INFO,
                      MANUFACTURER, MODEL, MODELNUM, SERIALNUM, FLAGS,
                      UPDATEPAGE, DELNICID, DELHDID, DELRPCID, DELFWID },
                      new String[] { MANAGEABLE, ALLOCATABLE, HAS_CREDENTIALS });

        // The setters declare WebclientException, so the defaults are wrapped in a try block; a
        // failure here is only printed to stderr, and construction still completes.
        try {
            // Select defaults that are different from zero/empty string:
            setIntParam(CPUCOUNT, 1);
            setStringParam(OWNINGLAB, "*any*");
        } catch (WebclientException we) {
            // Nothing to do. But programmers might see something in the log:
            System.err.println("Error: unexpected exception from MachineAssetFormData");
            we.printStackTrace();
        }
    }

    // Checks if the cache reflects default OSes information for the
    // asset type associated with this MachineAssetFormData.  If not,
    // it rebuilds the caches to reflect the relevant information
    // (If the default OSes information is not available, this method
    // has no effects)
    private void checkCacheDefaultOSInfo() throws WebclientException {
        // The current TYPE parameter decides which default OSes qualify, so a type change between
        // calls (for example from 2 to 5) yields a different arch map and arch list.
        int assetType = getIntParam(TYPE);

        // The rebuild is skipped only when the stored type has been set away from the -1 sentinel
        // and equals the current type.
        if (cacheDefOsesInfoAssetType != NO_DEFOS_INFO_ASSET_TYPE &&
            cacheDefOsesInfoAssetType == assetType) {
            // Nothing to do. Data is up to date.
        } else {
            // TODO: Lock is wider than it needs
            if (defaultOSes != null) {
                // defaultOSes stays null until finishInit stores the server reply, so calls made
                // before then leave both caches as they were, which may still be null.
                synchronized (this) {
                    // Both caches are replaced while holding this object's lock, and getDefOses
                    // and getArchesForAssetType read them under the same lock, so neither reader
                    // sees a half-built map.
                    cacheArchToDefOses = new HashMap();
                    ArrayList validArchesArray = new ArrayList();
                
                    Enumeration elems = defaultOSes.elements();
                    for (; elems.hasMoreElements(); ) {
                        DefaultOSData defOsData =
                            (DefaultOSData) elems.nextElement();
                        // Only OSes that support the current type are indexed. For example, with
                        // OS A (arch x86, types 2 and 5), OS B (arch ppc, type 5) and type 2, the
                        // map becomes {x86: [A]} and the arch list becomes [x86].
                        if (defOsData.supportsServerAssetType(assetType)) {
                            // Update the mapping from architecture to defos
                            String arch = defOsData.getArch();
                            ArrayList archDefOses =
                                (ArrayList) cacheArchToDefOses.get(arch);
                            if (archDefOses == null) {
                                archDefOses = new ArrayList();
                                cacheArchToDefOses.put(arch, archDefOses);
                            }
                            archDefOses.add(defOsData);
                            
                            // Update the list of valid architectures
                            if (!validArchesArray.contains(arch)) {
                                // contains is a linear scan; it keeps the arch list free of
                                // duplicates and in first-seen order of the defaultOSes vector.
                                validArchesArray.add(arch);
                            }
                        }
                    }
                    
                    cacheValidArches = (String[])
                                            validArchesArray.toArray(new String[0]);
                }
            }
        }
    }
        

    /**
     * Passes the base-class reset on to every disk, NIC, RPC and firmware sub-form in turn, so
     * their flags are reset along with this form's own.
     */
    public void clearBooleanParameters() {
        super.clearBooleanParameters();
        for (Iterator hdIter = disks.iterator(); hdIter.hasNext(); ) {
            HDAssetFormData hdForm = (HDAssetFormData) hdIter.next();
            hdForm.clearBooleanParameters();
        }
        for (Iterator nicIter = nics.iterator(); nicIter.hasNext(); ) {
            NICAssetFormData nicForm = (NICAssetFormData) nicIter.next();
            nicForm.clearBooleanParameters();
        }
        for (Iterator rpcIter = rpcs.iterator(); rpcIter.hasNext(); ) {
            RPCAssetFormData rpcForm = (RPCAssetFormData) rpcIter.next();
            rpcForm.clearBooleanParameters();
        }
        for (Iterator fwIter = fws.iterator(); fwIter.hasNext(); ) {
            FirmwareFormData fwForm = (FirmwareFormData) fwIter.next();
            fwForm.clearBooleanParameters();
        }
    }
        
    
    /**
     * Call this after the ASSET and create/edit state are set and before using the cache getters,
     * whose fields stay null until it runs. Every server query goes out in a single batch, and the
     * fields and caches are filled from the replies.
     */
    public void finishInit() throws ZCILException, WebclientException {
        
        if (isCreate()) {
            // Default the type to 2 and add the initial NIC, HD and
            // BIOS firmware subforms for the types that use them:
            int type = getIntParam(TYPE);
            // A type of 0 is replaced by 2 and stored back, so the flag defaults, the sub-form
            // choices below and later reads of TYPE all see 2.
            if (type == 0) {
                type = 2;
                setIntParam(TYPE, type);
            }

            // The flag defaults follow from the type: type 2 is allocatable and manageable, type 1
            // is neither, and type 5 is manageable only.
            setBooleanParam(ALLOCATABLE, type == 2);
            setBooleanParam(MANAGEABLE, type != 1);
            
            // Types 1, 2, 5 and 6 start with one empty NIC sub-form; only type 2 also gets an
            // empty disk and a firmware sub-form constructed with "BIOS".
            if ((type == 2) ||
                (type == 5) ||
                (type == 6) ||
                (type == 1)) {
            
                nics.add(new NICAssetFormData());
            }

            if (type == 2) {
                disks.add(new HDAssetFormData());
                fws.add(new FirmwareFormData("BIOS"));
            }
        }

        // In edit mode this id selects the asset to fetch; in create mode it is not sent and is
        // only passed on later by getMachineAssetData.
        long assetID = getLongParam(ASSET);

        try {
            // Every request below goes into one Requests batch answered by a single submitRequests
            // call; the first argument of addRequest is the key later passed to getResponseResult
            // to pick out that reply.
            Requests docRequests = getUserSession().createRequests();
            
            if (!isCreate()) {
                docRequests.addRequest("get-server-asset-data",
                                       "get-server-asset-data",
                                       new MachineAssetPK(assetID));
            } else {
                // Create mode: fetch the default constraints
                docRequests.addRequest("get-constraints-default",
                                       "get-server-asset-constraints-default");
            }

            docRequests.addRequest("get-all-default-oses-data",
                                   "get-all-default-oses-data");
            
            // The subnet and license requests are added only when the session allows them, and the
            // later reads of their replies are guarded by the same checks, because no reply exists
            // for a request that was not sent.
            if (getUserSession().canAccessNetworkAssets()) {
                docRequests.addRequest("get-workspaces-subnets-data", 
                                       "get-workspaces-subnets-data",
                                       new LabPK("*management*",
                                                 "*management*"));
            }

            if (getUserSession().canAccessLicenses()) {
                docRequests.addRequest("get-all-licenses-info",
                                       "get-all-licenses-info");
            }

            docRequests.addRequest("get-all-switch-names",
                                   "get-all-switch-names");
                                   
            // Chassis are fetched as the server assets whose type is the name that
            // MachineAssetTypeEnumMap gives for 3, under the key "get-all-chassis-data".
            docRequests.addRequest("get-all-chassis-data",
                                   "get-typed-server-assets-data",
                                   new ZCILString("server-asset-type",
                                   MachineAssetTypeEnumMap.getEnumMap().getName(3L)));

            UserSession uSess = getUserSession();
            Responses allData = uSess.submitRequests(docRequests, true);

            // Edit mode copies every field of the fetched asset into the form parameters, then
            // rebuilds the license set and the sub-form lists from the asset's parts.
            if (!isCreate()) {
                MachineAssetData assetData = (MachineAssetData)
                                  allData.getResponseResult("get-server-asset-data");

                setStringParam(NAME, assetData.getName());
                setStringParam(DESCRIPTION, assetData.getDescription());
                setIntParam(TYPE, assetData.getType());
                setStringParam(ARCH, assetData.getArch());
                // A missing default OS is stored as an empty string, which getMachineAssetData
                // reads back as no default OS.
                setStringParam(DEFOS, (assetData.getDefOSPK() != null)
                                        ? assetData.getDefOSPK().getName()
                                        : "");
                setStringParam(ATTRIBUTES, assetData.getAttributes());
                setStringParam(CONSTRAINTS, assetData.getConstraints());
                setStringParam(USERCOMMENTS, assetData.getUserComments());
                setStringParam(BOOTDOMAIN, assetData.getBootDomain());
                
                // These four values come from the asset's attributes, so they are filled in
                // whatever the type is; getMachineAssetData writes them back only for types 2, 5
                // and 6.
                setStringParam(CPUCOUNT,
                               assetData.getAttribute(ATTR_CPUCOUNT));
                setStringParam(AVGCPUMHZ,
                               assetData.getAttribute(ATTR_AVGCPUMHZ));
                setStringParam(CHIPSET,
                               assetData.getAttribute(ATTR_CHIPSET));
                setStringParam(MEMORY,
                               assetData.getAttribute(ATTR_MEMORY));
                
                setStringParam(OWNINGACCOUNT, assetData.getOwningAccountName());
                setStringParam(OWNINGLAB, assetData.getOwningLabName());
                setStringParam(IPADDR, assetData.getIPAddr());
                setStringParam(PORT, assetData.getPort());
                setStringParam(PRINCIPAL, assetData.getPrincipal());
                setStringParam(CREDENTIALS, assetData.getCredentials());
                setStringParam(SUBNET, FormDataUtils.getSubnetPKStr(assetData.getSubnetPK()));
                setStringParam(SUBNETMASK, assetData.getSubnetMask());
                setStringParam(DEFAULTGATEWAY, assetData.getDefaultGateway());
                setStringParam(NEXTSERVERIP, assetData.getNextServerIP());
                // A chassis id of 0 means the asset has no chassis; getMachineAssetData builds a
                // chassis key only when the value is above 0.
                setLongParam(CHASSIS, (assetData.getChassisPK() != null)
                                    ? assetData.getChassisPK().getID()
                                    : 0L);
                setStringParam(SLOT, assetData.getSlot());
                setStringParam(LOCATION, assetData.getLocation());
                setStringParam(BIOSINFO, assetData.getBIOSInfo());
                setStringParam(RAIDINFO, assetData.getRAIDInfo());
                setStringParam(INFO, assetData.getInfo());
                setStringParam(MANUFACTURER, assetData.getManufacturer());
                setStringParam(MODEL, assetData.getModel());
                setLongParam(MODELNUM, assetData.getModelNumber());
                setStringParam(SERIALNUM, assetData.getSerialNumber());
                setLongParam(FLAGS, assetData.getFlags());
                setBooleanParam(MANAGEABLE, assetData.isManageable());
                setBooleanParam(ALLOCATABLE, assetData.isAllocatable());
                // HAS_CREDENTIALS is set to false each time an asset is loaded, whatever
                // CREDENTIALS value was just read.
                setBooleanParam(HAS_CREDENTIALS, false);
                
                // Prepare the internal forms reflecting the different
                // "subfields" of a server asset (nics, hds, rpcs, fws)
                
                // Clear the structures first:
                licenses.clear();
                // The lists are emptied before refilling, so a second finishInit call on the same
                // form does not append duplicate sub-forms.
                disks.clear();
                nics.clear();
                rpcs.clear();
                fws.clear();

                // Licenses arrive as one semicolon-separated string, so "A;B" gives the set {A,
                // B}; StringTokenizer skips empty tokens such as those in "A;;B", and repeated
                // names collapse into one entry in the set.
                if (assetData.getLicenses() != null) {
                    for (StringTokenizer st = new StringTokenizer(assetData.getLicenses(), ";");
                         st.hasMoreTokens(); ) {
                        licenses.add(st.nextToken());
                    }
                }
                
                // Each HD, NIC and firmware entry becomes one sub-form in the asset's own order,
                // so position i in a list matches element i of the asset's array.
                for (int i = 0; i < assetData.getHDData().length; i++) {
                    disks.add(new HDAssetFormData(assetData.getHDData()[i]));
                }
                
                for (int i = 0; i < assetData.getNICData().length; i++) {
                    nics.add(new NICAssetFormData(assetData.getNICData()[i]));
                }
                
                String strRPC = assetData.getRPCData();
                // The RPC data is one KeyParser string. A count of 2 under RPCConnections leads to
                // reading Connection0 and Connection1, while a missing or non-numeric count leaves
                // rpcCount at 0 and creates no RPC sub-forms.
                if (strRPC != null && strRPC.length() > 0) {
                    // We have RPC connections. Parse them: the count is
                    // stored under "RPCConnections" and each connection
                    // under "Connection<index>".
                    String rpcCountStr = KeyParser.get(strRPC, "RPCConnections");
                    int rpcCount = 0;
                    if (rpcCountStr != null) {
                        try {
                            rpcCount = Integer.parseInt(rpcCountStr);
                        } catch (NumberFormatException nfe) {
                            // Nothing to do (empty value or some other error
                            // due to bad user data)
                        }
                    }
                    
                    // Keys are read by index from 0 to count-1, the same numbering that
                    // getMachineAssetData uses when it writes them.
                    for (int i = 0; i < rpcCount; i++) {
                        String rpcStr = KeyParser.get(strRPC, "Connection" + i);
                        rpcs.add(new RPCAssetFormData(rpcStr));
                    }
                }
                
                for (int i = 0; i < assetData.getFWData().length; i++) {
                    fws.add(new FirmwareFormData(assetData.getFWData()[i]));
                }
                
            } else {
                // Create mode: start from the default constraints
                String defaultConstraints =
                    ((ZCILString) allData.getResponseResult("get-constraints-default")).getValue();
                // In create mode the constraints start from the server default, and the account
                // and arch start from the placeholder values "*any*" and "*select*".
                setStringParam(CONSTRAINTS, defaultConstraints);
                setLongParam(MODELNUM, 0L);
                setStringParam(OWNINGACCOUNT, "*any*");
                setStringParam(ARCH, "*select*");
            }
            
            // Stored for checkCacheDefaultOSInfo, which is called a few steps later and builds the
            // arch caches from this vector.
            defaultOSes = (ZCILVector)
                          allData.getResponseResult("get-all-default-oses-data");
            
            if (getUserSession().canAccessNetworkAssets()) {
                // The vector is copied into an array and sorted with SubnetComparator. Without
                // network access the field is set to null rather than to an empty array, so
                // callers of getFreepoolSubnetsData have to handle null.
                Vector wsSubnets =
                    (ZCILVector) allData.getResponseResult("get-workspaces-subnets-data");
                // Extract the subnets as a vector and store it as an array:
                freepoolSubnetsData = new SubnetData[wsSubnets.size()];
                wsSubnets.copyInto(freepoolSubnetsData);
                Arrays.sort(freepoolSubnetsData, new SubnetComparator());
            } else {
                freepoolSubnetsData = null;
            }
    
            // Called once both the type (loaded or defaulted above) and defaultOSes are set, so
            // the caches are built for the final type.
            checkCacheDefaultOSInfo();

            if (getUserSession().canAccessLicenses()) {
                ZCILVector allLicensesInfoVector = (ZCILVector)
                        allData.getResponseResult("get-all-licenses-info");
                // Extract the licenses and store it as an array:
                allLicensesInfo = new LicenseData[allLicensesInfoVector.size()];
                allLicensesInfoVector.copyInto(allLicensesInfo);
                Arrays.sort(allLicensesInfo, new LicenseComparator());
            } else {
                // Unlike subnets, a session without license access gets an empty array here, not
                // null.
                allLicensesInfo = new LicenseData[0];
            }

            Vector allSwitchNames =
                    (ZCILVector) allData.getResponseResult("get-all-switch-names");
            // Switch names become CollationKeys from the default-locale Collator, so they sort by
            // that collator's rules; such keys can only be compared with keys made by an
            // equivalent Collator.
            Collator collator = Collator.getInstance();

            // Store (and sort) this cache:
            switchNames = new CollationKey[allSwitchNames.size()];
            int cnt = 0;
            for (Enumeration e = allSwitchNames.elements(); e.hasMoreElements();) {
                ZCILString switchName = (ZCILString) e.nextElement();
                switchNames[cnt++] = collator.getCollationKey(switchName.getValue());
            }
            // CollationKey implements Comparable, so Arrays.sort orders the names by collation
            // rather than by raw character codes.
            Arrays.sort(switchNames);

            Vector allChassisDataVector = (ZCILVector)
                    allData.getResponseResult("get-all-chassis-data");
            // Extract the chassis data and store it as an array:
            allChassisData = new MachineAssetData[allChassisDataVector.size()];
            allChassisDataVector.copyInto(allChassisData); 
            // AssetComparator receives the negation of canManageVlans, so the chassis order
            // depends on the user's VLAN permission.
            Arrays.sort(allChassisData,
                new AssetComparator(!getUserSession().canManageVlans()));

        } catch (BadZCILSyntaxException bzse) {
            // A syntax error in any reply is rethrown as a ZCILException with code 32 and the
            // original message, so callers handle a single exception type.
            throw new ZCILException(32,
                                    bzse.getMessage());
        }
        
        // Build this here:
        accountNames = new AccountNames(getUserSession());
    }
    
    
    /**
     * Returns names from the AccountNames object that is built at the very end of finishInit;
     * before that call the field is null.
     */
    public String[] getAccountNames() {
        return accountNames.getAccountNames();
    }
    
    
    public MachineAssetData[] getAllChassisData() {
        return allChassisData;
    }

    
    public LicenseData[] getAllLicensesInfo() {
        return allLicensesInfo;
    }

    public String getArch() throws WebclientException {
        return getStringParam(ARCH);
    }
    
    /**
     * Refreshes the caches for the current type first, so a type changed through
     * updateRequestParams is reflected on the next call; the arches come back in first-seen order.
     */
    public String[] getArchesForAssetType() throws WebclientException {
        checkCacheDefaultOSInfo();
        
        // TODO: Locking wider than it needs to
        synchronized (this) {
            return cacheValidArches;
        }
    }

    public String getAsset() throws WebclientException {
        return getStringParam(ASSET);
    }

    public String getAttributes() throws WebclientException {
        return getStringParam(ATTRIBUTES);
    }

    public String getAvgcpumhz() throws WebclientException {
        return getStringParam(AVGCPUMHZ);
    }

    public String getBiosinfo() throws WebclientException {
        return getStringParam(BIOSINFO);
    }

    public String getBootDomain() throws WebclientException {
        return getStringParam(BOOTDOMAIN);
    }
    
    public String getChassis() throws WebclientException {
        return getStringParam(CHASSIS);
    }

    public String getChipset() throws WebclientException {
        return getStringParam(CHIPSET);
    }

    public String getConstraints() throws WebclientException {
        return getStringParam(CONSTRAINTS);
    }

    public String getCpucount() throws WebclientException {
        return getStringParam(CPUCOUNT);
    }
    
    public String getCredentials() throws WebclientException {
        return getStringParam(CREDENTIALS);
    }
    
    /**
     * Looks up arch in the map built for the current type; an arch with no compatible OS gets an
     * empty array rather than null.
     */
    public DefaultOSData[] getDefOses(String arch) throws WebclientException {
        
        checkCacheDefaultOSInfo();

        // TODO: Locking wider than it needs to
        synchronized (this) {
            // Retrieve the mapped data:
            ArrayList getOses = (ArrayList) cacheArchToDefOses.get(arch);
            if (getOses == null) {
                return new DefaultOSData[0];
            } else {
                return (DefaultOSData[]) getOses.
                        toArray(new DefaultOSData[getOses.size()]);
            }
        }
    }

    public String getDefaultgateway() throws WebclientException {
        return getStringParam(DEFAULTGATEWAY);
    }
    
    public String getDefos() throws WebclientException {
        return getStringParam(DEFOS);
    }

    public String getDescription() throws WebclientException {
        return getStringParam(DESCRIPTION);
    }

    public String getFlags() throws WebclientException {
        return getStringParam(FLAGS);
    }

    public SubnetData[] getFreepoolSubnetsData() {
        return freepoolSubnetsData;
    }

    public ArrayList getFws() {
        return fws;
    }

    public ArrayList getHardDisks() {
        return disks;
    }

    public String getInfo() throws WebclientException {
        return getStringParam(INFO);
    }

    public String getIpaddr() throws WebclientException {
        return getStringParam(IPADDR);
    }

    public HashSet getLicenses() {
        return licenses;
    }

    public String getLocation() throws WebclientException {
        return getStringParam(LOCATION);
    }

    /**
     * Builds the asset entirely from the form's current parameters and sub-forms without
     * contacting the server, so it can be called repeatedly and reflects the latest
     * updateRequestParams.
     */
    public MachineAssetData getMachineAssetData()
    throws WebclientException {
        
        int type = getIntParam(TYPE);
        
        DefaultOSPK defOSPK = null;
        // An empty DEFOS is rejected only for a manageable asset of type 5 or 6; for example, type
        // 2 with no OS selected simply gets a null default-OS key.
        if (getStringParam(DEFOS).length() > 0) {
            defOSPK = new DefaultOSPK(getStringParam(DEFOS));
        } else {
            // defOSPK must have been set if this asset is manageable
            // and of type 5 or 6:
            if (getBooleanParam(MANAGEABLE) &&
                ((type == 5) ||
                 (type == 6))) {
                throw new WebclientException(WebclientException.NO_DEF_OS_SPECIFIED);
            }
        }
        
        // subnet PK: parse (and get the (sub)pool)
        SubnetPK subnetPK = FormDataUtils.
                        parseSubnetPKStr(getStringParam(SUBNET));

        MachineAssetPK chassisPK = null;
        // A chassis value of 0 or less gives a null key, which matches the 0 that finishInit
        // stores for an asset without a chassis.
        if (getLongParam(CHASSIS) > 0) {
            chassisPK = new MachineAssetPK(getLongParam(CHASSIS));
        }

        // NICs
        NICAssetData[] nicsData = new NICAssetData[nics.size()];
        // Each array is sized from its list and filled in list order, so element i is built from
        // the i-th sub-form.
        Iterator nicsIter = nics.iterator();
        for (int cnt = 0; nicsIter.hasNext(); ) {
            NICAssetFormData nicForm = (NICAssetFormData) nicsIter.next();
            nicsData[cnt++] = nicForm.getNICAssetData();
        }

        // Disks
        HDAssetData hdData[] = new HDAssetData[disks.size()];
        Iterator hdIter = disks.iterator();
        for (int cnt = 0; hdIter.hasNext(); ) {
            HDAssetFormData hdForm = (HDAssetFormData) hdIter.next();
            hdData[cnt++] = hdForm.getHDAssetData();
        }

        // RPC connections. Need to collect them. Insert the string
        // that identifies the number of connections and then add
        // the connections at the end:
        String allRPCsData = KeyParser.set("", "RPCConnections",
                                           Integer.toString(rpcs.size()));

        // Connections are written after the count as Connection0 to ConnectionN-1, the inverse of
        // the parsing in finishInit; for example, two RPC sub-forms give RPCConnections 2 plus
        // Connection0 and Connection1.
        Iterator rpcsIter = rpcs.iterator();
        for (int cnt = 0; rpcsIter.hasNext(); ) {
            RPCAssetFormData rpcForm = (RPCAssetFormData) rpcsIter.next();
            allRPCsData = KeyParser.set(allRPCsData, "Connection" + cnt,
                                                rpcForm.getRPCConnection());
            cnt++;
        }

        // Firmwares
        FirmwareData fwData[] = new FirmwareData[fws.size()];
        Iterator fwIter = fws.iterator();
        for (int cnt = 0; fwIter.hasNext(); ) {
            FirmwareFormData fwForm = (FirmwareFormData) fwIter.next();
            fwData[cnt++] = fwForm.getFirmwareData();
        }

        // Stringify and "normalize" the license (sorted) 
        String allLicensesStr;
        // The names are copied out of the unordered HashSet and sorted, so the same selection
        // always yields the same string: {b, a} becomes "a;b", and an empty set gives an empty
        // string.
        String licensesOrder[] = new String[licenses.size()];
        Iterator licensesIter = licenses.iterator();
        for (int cnt = 0; licensesIter.hasNext(); ) {
            licensesOrder[cnt++] = (String) licensesIter.next();
        }
        Arrays.sort(licensesOrder);
        StringBuffer licensesStrBuf = new StringBuffer();
        for (int i = 0; i < licensesOrder.length; i++) {
            if (i > 0) {
                // Semicolon is used if more than one license
                licensesStrBuf.append(";");
            }
            licensesStrBuf.append(licensesOrder[i]);
        }
        allLicensesStr = licensesStrBuf.toString();

        // The arguments are positional and many neighbouring ones are Strings, so swapping two of
        // them would still compile; keep this order in step with the MachineAssetData constructor.
        MachineAssetData assetData =
              new MachineAssetData(
                    new MachineAssetPK(getLongParam(ASSET)),
                    type,
                    getStringParam(ARCH),
                    defOSPK,
                    getStringParam(ATTRIBUTES),
                    getStringParam(NAME),
                    getStringParam(DESCRIPTION),
                    getStringParam(OWNINGACCOUNT), 
                    getStringParam(OWNINGLAB),
                    getStringParam(IPADDR),
                    getStringParam(PORT),
                    getStringParam(PRINCIPAL),
                    getStringParam(CREDENTIALS),
                    subnetPK,
                    getStringParam(SUBNETMASK),
                    getStringParam(DEFAULTGATEWAY),
                    getStringParam(NEXTSERVERIP),
                    chassisPK,
                    getStringParam(SLOT),
                    getStringParam(LOCATION),
                    getStringParam(INFO),
                    getStringParam(MANUFACTURER),
                    getStringParam(MODEL),
                    getLongParam(MODELNUM),
                    getStringParam(SERIALNUM),
                    getBooleanParam(MANAGEABLE),
                    getBooleanParam(ALLOCATABLE),
                    getLongParam(FLAGS),
                    getStringParam(BIOSINFO),
                    getStringParam(RAIDINFO),
                    nicsData,
                    hdData,
                    allRPCsData,
                    fwData,
                    allLicensesStr,
                    getStringParam(CONSTRAINTS),
                    getStringParam(USERCOMMENTS),
                    getStringParam(BOOTDOMAIN));
                    
        // Add the machine attributes for asset types 2, 5 and 6
        if ((type == 2) ||
            (type == 5) ||
            (type == 6)) {
            // Only types 2, 5 and 6 carry the four machine attributes; for any other type, values
            // typed into these form fields are not written to the asset.
            assetData.setAttribute(ATTR_CPUCOUNT, getStringParam(CPUCOUNT));
            assetData.setAttribute(ATTR_AVGCPUMHZ, getStringParam(AVGCPUMHZ));
            assetData.setAttribute(ATTR_CHIPSET, getStringParam(CHIPSET));
            assetData.setAttribute(ATTR_MEMORY, getStringParam(MEMORY));
        }

        // An asset of type 6 that has a serial number is stored as type 5
        String newSerial = getStringParam(SERIALNUM);
        // Only the returned asset object is changed to type 5; the form's TYPE parameter stays 6.
        if (type == 6) {
            if (newSerial != null && !"".equals(newSerial)) {
                assetData.setType(5);
            }
        }
        
        return assetData;
    }

    /**
     * Builds a new info object for whatever type is passed in, independent of this form's TYPE.
     */
    public MachineAssetFieldsInfo getMachineAssetFieldsInfo(int assetType) {
        return new MachineAssetFieldsInfo(assetType);
    }

    public String getManufacturer() throws WebclientException {
        return getStringParam(MANUFACTURER);
    }

    public String getMemory() throws WebclientException {
        return getStringParam(MEMORY);
    }

    public String getModel() throws WebclientException {
        return getStringParam(MODEL);
    }

    public String getModelnum() throws WebclientException {
        return getStringParam(MODELNUM);
    }

    public String getName() throws WebclientException {
        return getStringParam(NAME);
    }

    public String getNextServerIP() throws WebclientException {
        return getStringParam(NEXTSERVERIP);
    }

    public ArrayList getNics() {
        return nics;
    }

    public String getOwningaccount() throws WebclientException {
        return getStringParam(OWNINGACCOUNT);
    }
    
    public String getOwninglab() throws WebclientException {
        return getStringParam(OWNINGLAB);
    }

    public String getPort() throws WebclientException {
        return getStringParam(PORT);
    }
    
    public String getPrincipal() throws WebclientException {
        return getStringParam(PRINCIPAL);
    }
    
    public String getRaidinfo() throws WebclientException {
        return getStringParam(RAIDINFO);
    }

    public ArrayList getRpcs() {
        return rpcs;
    }

    public String getSerialnum() throws WebclientException {
        return getStringParam(SERIALNUM);
    }

    public String getSlot() throws WebclientException {
        return getStringParam(SLOT);
    }

    public String getSubnet() throws WebclientException {
        return getStringParam(SUBNET);
    }

    public String getSubnetmask() throws WebclientException {
        return getStringParam(SUBNETMASK);
    } 

    public CollationKey[] getSwitchNames() {
        return switchNames;
    }

    public String getType() throws WebclientException {
        return getStringParam(TYPE);
    }

    public String getUserComments() throws WebclientException {
        return getStringParam(USERCOMMENTS);
    }
    
    public boolean hasCredentials() throws WebclientException {
        return getBooleanParam(HAS_CREDENTIALS);
    }
    
    public boolean isAllocatable() throws WebclientException {
        return getBooleanParam(ALLOCATABLE);
    }
    
    public boolean isManageable() throws WebclientException {
        return getBooleanParam(MANAGEABLE);
    }

    /**
     * Copies the request values into this form through the base class, then into each sub-form,
     * then rebuilds the license set, and finally applies any add or delete action, so a new or
     * removed entry does not affect the infixes used in this same request.
     */
    public void updateRequestParams(HttpServletRequest req,
                                    String infix)
    throws WebclientException {

        super.updateRequestParams(req, infix);
        
        // Update the subfields:

        // Disks:
        int k = 1;
        // The infix is the 1-based list position, so the second disk gets "2"; the counter
        // restarts at 1 for each list, so a disk and a NIC can both receive infix "1".
        for (Iterator hdIter = disks.iterator(); hdIter.hasNext(); ) {
            HDAssetFormData hdForm = (HDAssetFormData) hdIter.next();
            hdForm.updateRequestParams(req, Integer.toString(k++));
        }

        // NICs:
        k = 1;
        for (Iterator nicIter = nics.iterator(); nicIter.hasNext(); ) {
            NICAssetFormData nicForm = (NICAssetFormData) nicIter.next();
            nicForm.updateRequestParams(req, Integer.toString(k++));
        }

        // RPCs:
        k = 1;
        for (Iterator rpcIter = rpcs.iterator(); rpcIter.hasNext(); ) {
            RPCAssetFormData rpcForm = (RPCAssetFormData) rpcIter.next();
            rpcForm.updateRequestParams(req, Integer.toString(k++));
        }

        // Firmwares:
        k = 1;
        for (Iterator fwIter = fws.iterator(); fwIter.hasNext(); ) {
            FirmwareFormData fwForm = (FirmwareFormData) fwIter.next();
            fwForm.updateRequestParams(req, Integer.toString(k++));
        }

        // Update the license list
        licenses = new HashSet();
        // The set is replaced rather than merged, so a request without any licenses parameter
        // leaves no license selected.
        String[] selLicenses = req.getParameterValues("licenses");
        if (selLicenses != null) {
            for (int i = 0; i < selLicenses.length; i++) {
                try {
                    // Each value is re-decoded: its characters are turned back into ISO-8859-1
                    // bytes and those bytes are read as UTF-8, which restores multibyte names that
                    // were sent as UTF-8 but decoded as Latin-1.
                    selLicenses[i] = new String(selLicenses[i].getBytes("ISO8859_1"), "UTF8");
                } catch (UnsupportedEncodingException ue) {
                    // Should not get here
                }
                licenses.add(selLicenses[i]);
            }
        }

        // Check if there is anything to be done to the subfields:
        String updPage = getStringParam(UPDATEPAGE);
        // An empty UPDATEPAGE means no list change; otherwise exactly one add or delete is applied
        // in each request.
        if (updPage.length() > 0) {
            try {
                if (updPage.equals("addnic")) {
                    // New sub-forms are built from the request itself and appended at the end, so
                    // the positions of existing entries do not shift.
                    nics.add(new NICAssetFormData(req));
                } else if (updPage.equals("delnic")) {
                    // Ids are 1-based like the infixes, so id 1 removes index 0; an id of 0 or one
                    // beyond the list size is ignored and the list is left unchanged.
                    int delnicid = getIntParam(DELNICID) - 1;
                    if (delnicid >= 0 && delnicid < nics.size()) {
                        nics.remove(delnicid);
                    }
                } else if (updPage.equals("addhd")) {
                    disks.add(new HDAssetFormData(req));
                } else if (updPage.equals("delhd")) {
                    int delhdid = getIntParam(DELHDID) - 1;
                    if (delhdid >= 0 && delhdid < disks.size()) {
                        disks.remove(delhdid);
                    }
                } else if (updPage.equals("addrpc")) {
                    rpcs.add(new RPCAssetFormData(req));
                } else if (updPage.equals("delrpc")) {
                    int delrpcid = getIntParam(DELRPCID) - 1;
                    if (delrpcid >= 0 && delrpcid < rpcs.size()) {
                        rpcs.remove(delrpcid);
                    }
                } else if (updPage.equals("addfw")) {
                    fws.add(new FirmwareFormData(req));
                } else if (updPage.equals("delfw")) {
                    int delfwid = getIntParam(DELFWID) - 1;
                    if (delfwid >= 0 && delfwid < fws.size()) {
                        fws.remove(delfwid);
                    }
                }
            } catch (WebclientException we) {
                // A failing action is only printed; the request still completes, and the list it
                // targeted stays as it was before that action.
                we.printStackTrace();
            }
        }
    }
}
