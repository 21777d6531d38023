/*
 * Backs the page for creating or editing a disk image: it gathers the image's fields, loads
 * current values and choice lists from the server, and rebuilds an ImageData to send back.
 * updateRequestParams must run before finishInit or getImageData, because it creates the license
 * set that both of them use. finishInit picks the image, either a machine's boot image or the one
 * named by account/lab and image id, and batches its server requests. It then fills the fields and
 * the sorted lists of base OSes, licenses, labs and storage. finishInit and getFlags map the same
 * flag bits in opposite directions.
 */
package com.dallenix.webclient.ui.formdata;

import com.dallenix.webclient.ui.jspbeans.LabComparator;
import com.dallenix.webclient.ui.jspbeans.LicenseComparator;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.AllocStorageData;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.BaseOSData;
import com.dallenix.zcil.elements.BaseOSPK;
import com.dallenix.zcil.elements.ImageData;
import com.dallenix.zcil.elements.ImagePK;
import com.dallenix.zcil.elements.LabData;
import com.dallenix.zcil.elements.LabPK;
import com.dallenix.zcil.elements.LicenseData;
import com.dallenix.zcil.elements.MachineData;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.PackagePK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class ImageFormData extends FormData
{
    /**
     * Names of the licenses chosen for the image; each updateRequestParams call replaces it, and
     * finishInit empties and refills it when it loads an image from the server.
     */
    private HashSet<String> licenses;
    /**
     * Choice lists filled by finishInit; labs and allocated storage stay null when editing, and
     * licenses becomes an empty array for users without license access.
     */
    private LabData[] allLabsData;
    private LicenseData[] allLicensesInfo;
    private BaseOSData[] allBaseOSesData;
    private AllocStorageData[] allAllocStorageData;

    /**
     * The three values of the fscheck field, which getFlags compares without regard to case.
     */
    public static final String FSCHECK_NONE = "none";
    public static final String FSCHECK_AUTO = "auto";
    public static final String FSCHECK_FORCE = "force";
    
    private static final String ACCOUNT = "account";
    private static final String LAB = "lab";
    private static final String ACCOUNTLAB = "accountlab";
    private static final String IMAGE = "image";
    private static final String IMAGENAME = "imagename";
    private static final String TYPE = "type";
    private static final String ARCH = "arch";
    private static final String BASEOS = "baseos";
    private static final String SCOPE = "scope";
    private static final String PACKAGEID = "packageid";
    private static final String CREATORACCOUNT = "creatoraccount";
    private static final String CREATORLOGIN = "creatorlogin";
    private static final String CREATIONTIME = "creationtime";
    private static final String MANUFACTURER = "manufacturer";
    private static final String MODEL = "model";
    private static final String MODELNUM = "modelnum";
    private static final String COMMENT = "comment";
    private static final String CONSTRAINTS = "constraints";
    private static final String STORAGEID = "storageid";
    private static final String EXTERNALID = "externalid";
    private static final String REBOOTCODENAME = "rebootcodename";
    private static final String REBOOTCODEARGS = "rebootcodeargs"; 
    private static final String FSCHECK = "fscheck";
    private static final String GATEWAY = "gateway";
    private static final String LOADABLE = "loadable";
    private static final String RAWSECTOR = "rawsector";
    private static final String FSCHECKIGNOREERR = "fscheckignoreerr";
    private static final String WHOLEDISK = "wholedisk";

    public ImageFormData() 
    {
        // The first list holds the text and numeric fields, and the second the fields read and
        // written as booleans.
        super(new String[] { ACCOUNT, LAB, ACCOUNTLAB, IMAGE,
                             IMAGENAME, TYPE, ARCH, BASEOS, SCOPE,
                             PACKAGEID, CREATORACCOUNT, CREATORLOGIN,
                             CREATIONTIME, MANUFACTURER, MODEL, MODELNUM,
                             CONSTRAINTS, COMMENT, STORAGEID, EXTERNALID,
                             REBOOTCODENAME, REBOOTCODEARGS, FSCHECK },
              new String[] { GATEWAY, LOADABLE, RAWSECTOR, FSCHECKIGNOREERR,
                             WHOLEDISK });

        try {
            // Image id -1 marks an image not yet on the server; finishInit sets it to -1 again for
            // a plain create.
            setLongParam(IMAGE, -1L);
        } catch (WebclientException e) {
            // The exception is only printed, since this constructor declares no exceptions to pass
            // it on.
            System.err.println("Error: unexpected exception from ImageFormData");
            e.printStackTrace();
        }
    }

    public void finishInit() throws ZCILException, WebclientException 
    {
        // Build accountlab from account and lab, if accountlab is empty
        // and both account and lab are given

        if (((getStringParam(ACCOUNTLAB).length() == 0) &&
            (getStringParam(ACCOUNT).length() > 0) &&
            (getStringParam(LAB).length() > 0)))
        {
	    // The combined key is what getImagePK parses later, so account and lab being set is not
	    // enough on their own to name the image.
	    setStringParam(ACCOUNTLAB,
                           FormDataUtils.getLabPKStr(new LabPK(
                               getStringParam(ACCOUNT),
                               getStringParam(LAB))));
        }

        ImagePK imagePK = null;
        // When a machine id is given, the image to load is that machine's boot image rather than
        // the one named by the form.
        String machineParam = getStringOpt("machine");

        if (machineParam != null) {
            try {
                // The machine is looked up in the form's own account and lab.
                MachinePK machinePK = new MachinePK(
                    getStringParam(ACCOUNT),
                    getStringParam(LAB),
                    Long.parseLong(machineParam));
                MachineData machineData = (MachineData)
                    getUserSession().performOneRequest("get-server-data",
                                                       machinePK);
                imagePK = machineData.getBootImagePK();
            } catch (NumberFormatException e) {
                // A machine id that is not a whole number is reported against the machine
                // parameter.
                throw new WebclientException(WebclientException.NOT_A_NUMBER, "machine");
            }
        }
                
        if (imagePK == null) {
            // Without a machine, the image comes from ACCOUNTLAB and IMAGE; it is null if
            // ACCOUNTLAB does not parse.
            imagePK = getImagePK();
        }
        
        Requests requests = null;
        try {
            requests = getUserSession().createRequests();

            // Marker indicating new image.  will be updated with
            // default values from the server.

            if (isCreate() && (machineParam == null)) {
                setLongParam(IMAGE, -1L);
            } else {
                requests.addRequest("get-config-data", "get-config-data", imagePK);
            }
            
            // All requests go out in one batch, and each result is read back later by the first
            // argument given here.
            requests.addRequest("get-all-base-oses-data", "get-all-base-oses-data");
            // License data is requested here and read below under the same permission check, so
            // the two tests must stay in step.
            if (getUserSession().canAccessLicenses()) {
                requests.addRequest("get-all-licenses-info", "get-all-licenses-info");
            }

            // Labs and the default constraints are needed only when creating, and the reads below
            // test isCreate the same way.
            if (isCreate()) {
                if (getUserSession().canModifyAnyAccountContents()) {
                    requests.addRequest("get-all-workspaces-data", "get-all-workspaces-data");
                } else {
                    // Both branches use the key get-all-workspaces-data, so the read below works
                    // whether the user sees every lab or only their own account's.
                    requests.addRequest(
                        "get-all-workspaces-data",
                        "get-accounts-workspaces-data",
                        getUserSession().getUserPK().getAccountPK());
                }
                
                requests.addRequest("get-constraints-default", "get-config-constraints-default");
            }

            Responses responses = UserSession.submitRequests(requests, true);
            ZCILVector response;

            // Same test as above: exactly one of the constraints default and the config data was
            // requested, and this branch reads that one.
            if (isCreate() && (machineParam == null)) {
                // New image: use the default values from the server.
                setStringParam(CONSTRAINTS,
                               ((ZCILString) responses.getResponseResult(
                                "get-constraints-default")).getValue());
                setStringParam(FSCHECK, FSCHECK_NONE);
            } else {
                // Loads every field from the stored image, replacing what the request supplied.
                ImageData imageData = (ImageData) responses.getResponseResult("get-config-data");
                setStringParam(IMAGENAME, imageData.getImageName());
                setIntParam(TYPE, imageData.getType());
                setStringParam(ARCH, imageData.getArch());
                // Only the base OS name and the creator's account and login are kept, and
                // getImageData rebuilds the keys from them.
                setStringParam(BASEOS, imageData.getBaseOSPK().getName());
                setIntParam(SCOPE, imageData.getScope());
                setStringParam(CREATORACCOUNT, imageData.getCreatorPK().getAccountName());
                setStringParam(CREATORLOGIN, imageData.getCreatorPK().getLogin());
                setLongParam(CREATIONTIME, imageData.getCreationTime());
                setStringParam(MANUFACTURER, imageData.getManufacturer());
                setStringParam(MODEL, imageData.getModel());
                setLongParam(MODELNUM, imageData.getModelNumber());
                setStringParam(COMMENT, imageData.getComment());
                setStringParam(CONSTRAINTS, imageData.getConstraints());
                setLongParam(EXTERNALID, imageData.getExternalID());
                setStringParam(REBOOTCODENAME, imageData.getRebootCodeName());
                setStringParam(REBOOTCODEARGS, imageData.getRebootCodeArgs());

                setBooleanParam(GATEWAY, imageData.isGateway());
                setBooleanParam(LOADABLE, imageData.isLoadable());
                // Flag bits used here: 1 raw sector, 0x10 ignore fscheck errors, 4 automatic
                // fscheck, 8 forced fscheck, 0x20 whole disk; getFlags builds the same layout.
                setBooleanParam(RAWSECTOR, ((imageData.getFlags() &
                                             1L) != 0));

                setBooleanParam(FSCHECKIGNOREERR, ((imageData.getFlags() &
                                                    0x10L) != 0));

                boolean fscheckAuto = ((imageData.getFlags() &
                                       4L) != 0);
                boolean fscheckForce = ((imageData.getFlags() &
                                         8L) != 0);

                // Force wins when both bits are set: flags 0x0C give FSCHECK_FORCE, 0x04 gives
                // FSCHECK_AUTO, and neither bit gives FSCHECK_NONE.
                if (fscheckForce) {
                    setStringParam(FSCHECK, FSCHECK_FORCE);
                } else if (fscheckAuto) {
                    setStringParam(FSCHECK, FSCHECK_AUTO);
                } else {
                    setStringParam(FSCHECK, FSCHECK_NONE);
                }

                setBooleanParam(WHOLEDISK, ((imageData.getFlags() &
                                             0x20L) != 0));

                // A missing package is stored as 0, which getImageData turns back into a null
                // package key.
                if (imageData.getPackagePK() != null) {
                    setLongParam(PACKAGEID, imageData.getPackagePK().getID());
                } else {
                    setLongParam(PACKAGEID, 0L);
                }

                // The stored list is semicolon separated, and StringTokenizer skips empty pieces,
                // so "a;;b" yields a and b.
                licenses.clear();
                if (imageData.getLicenses() != null) {
                    StringTokenizer st = new StringTokenizer(imageData.getLicenses(),
                                                             ";");
                    while (st.hasMoreTokens()) {
                        licenses.add(st.nextToken());
                    }
                }
            }

            response = (ZCILVector) responses.getResponseResult("get-all-base-oses-data");
            // Base OSes are sorted by their natural order, and licenses and labs by their
            // comparators.
            allBaseOSesData = new BaseOSData[response.size()];
            response.copyInto(allBaseOSesData);
            Arrays.sort(allBaseOSesData);
            
            if (getUserSession().canAccessLicenses()) {
                response = (ZCILVector) responses.getResponseResult("get-all-licenses-info");
                allLicensesInfo = new LicenseData[response.size()];
                response.copyInto(allLicensesInfo);
                Arrays.sort(allLicensesInfo, new LicenseComparator());
            } else {
                allLicensesInfo = new LicenseData[0];
            }
            
            if (isCreate()) {
                response = (ZCILVector) responses.getResponseResult("get-all-workspaces-data");
                allLabsData = new LabData[response.size()];
                response.copyInto(allLabsData);
                Arrays.sort(allLabsData, new LabComparator());
            } else {
                allLabsData = null;
            }
            
            if (isCreate()) 
            {
                // Storage is fetched in a separate request after the batch, and only when
                // creating.
                response = (ZCILVector)
                    getUserSession().performOneRequest("get-all-alloc-storage-data");

                allAllocStorageData = new AllocStorageData[response.size()];
                response.copyInto(allAllocStorageData);
                Arrays.sort(allAllocStorageData);
            }
            else
            {
                allAllocStorageData = null;
            }
            
            return;
        } catch (BadZCILSyntaxException e) {
            // Syntax errors from building or submitting the requests surface as ZCILException, so
            // callers handle a single type.
            throw new ZCILException(32,
                                    e.getMessage());
        }        
    }
    
    public AllocStorageData[] getAllAllocStorageData()
    {
        return allAllocStorageData;
    }
    
    public BaseOSData[] getAllBaseOSesData()
    {
        return allBaseOSesData;
    }

    public LabData[] getAllLabsData()
    {
        return allLabsData;
    }

    public LicenseData[] getAllLicensesInfo()
    {
        return allLicensesInfo;
    }
    
    public String getArch() throws WebclientException {
        return getStringParam(ARCH);
    }

    public String getBaseos() throws WebclientException {
        return getStringParam(BASEOS);
    }        

    public String getComment() throws WebclientException {
        return getStringParam(COMMENT);
    }

    public String getConstraints() throws WebclientException {
        return getStringParam(CONSTRAINTS);
    }        

    /**
     * Numeric fields such as creation time, type and scope are read here through getStringParam,
     * while getImageData reads them with getIntParam or getLongParam.
     */
    public String getCreationtime() throws WebclientException {
        return getStringParam(CREATIONTIME);
    }        

    public String getCreatoraccount() throws WebclientException {
        return getStringParam(CREATORACCOUNT);
    }        

    public String getCreatorlogin() throws WebclientException {
        return getStringParam(CREATORLOGIN);
    }
    
    /**
     * Rebuilds the flag word from the fields alone. Bit 2 is set whenever a reboot code name is
     * given, and an fscheck value other than auto or force sets neither fscheck bit. Example: raw
     * sector on, a reboot name set, fscheck "Force" and whole disk on give 1|2|8|0x20 = 0x2B.
     */
    public long getFlags() throws WebclientException {
        long flags = 0;

        if (isRawSector()) {
            flags |= 1L;
        }

        String rebootCodeName = getRebootCodeName();
        if ((rebootCodeName != null) && (!rebootCodeName.equals(""))) {
            flags |= 2L;
        }

        String fscheck = getFscheck();

        if ((fscheck != null) &&
            (!fscheck.equals("")) &&
            (!fscheck.equalsIgnoreCase(FSCHECK_NONE)))
        {
            if (fscheck.equalsIgnoreCase(FSCHECK_AUTO)) {
                flags |= 4L;
            } else if (fscheck.equalsIgnoreCase(FSCHECK_FORCE)) {
                flags |= 8L;
            }
        } else {
            flags &= ~(4L | 8L);
        }
        
        if (isIgnoreFscheckErrors()) {
            flags |= 0x10L;
        }
        
        if (isWholeDisk()) {
            flags |= 0x20L;
        }
        
        return flags;
    }

    public String getFscheck() throws WebclientException {
        return getStringParam(FSCHECK);
    }
    
    public ImageData getImageData() throws WebclientException 
    {
        // Creator PK can be '*'

        String creatorAccount = getStringParam(CREATORACCOUNT);
        // Account and login are each replaced by "*" on their own when blank.
        if (creatorAccount.length() == 0){
            creatorAccount = "*";
        }

        String creatorLogin = getStringParam(CREATORLOGIN);
        if (creatorLogin.length() == 0) {
            creatorLogin = "*";
        }

        UserPK creatorPK = new UserPK(creatorAccount, creatorLogin);
            
        // Sorting makes the string independent of set order, so {"b","a"} becomes "a;b", the same
        // form finishInit splits.
        String[] licensesArray = new String[licenses.size()];
        Iterator<String> iterator = licenses.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            licensesArray[i++] = iterator.next();
        }
        Arrays.sort(licensesArray);

        StringBuffer licensesStr = new StringBuffer();
        for (i = 0; i < licensesArray.length; i++) {
            if (i > 0) {
                licensesStr.append(";");
            }
            licensesStr.append(licensesArray[i]);
        }

        PackagePK packagePK = null;
        // 0 means no package, matching what finishInit stores when the image has none.
        long packageID = getLongParam(PACKAGEID);
        if (packageID != 0l) {
            packagePK = new PackagePK(packageID);
        }
        
        // The flags come from getFlags and are therefore built only from the form's fields.
        return new ImageData(getImagePK(),
                             getStringParam(IMAGENAME),
                             getIntParam(TYPE),
                             getStringParam(ARCH),
                             new BaseOSPK(getStringParam(BASEOS)),
                             getBooleanParam(GATEWAY),
                             getBooleanParam(LOADABLE),
                             getIntParam(SCOPE),
                             licensesStr.toString(),
                             packagePK,
                             creatorPK,
                             getLongParam(CREATIONTIME),
                             getStringParam(MANUFACTURER),
                             getStringParam(MODEL),
                             getLongParam(MODELNUM),
                             getStringParam(COMMENT),
                             getStringParam(CONSTRAINTS),
                             getFlags(),
                             getLongParam(EXTERNALID),
                             getStringParam(REBOOTCODENAME),
                             getStringParam(REBOOTCODEARGS));
    }    
    
    public ImagePK getImagePK() throws WebclientException 
    {
        // Returns null when ACCOUNTLAB does not parse; otherwise it pairs that lab with the image
        // id, which is -1 for a new image.
        LabPK labPK = FormDataUtils.parseLabPKStr(getStringParam(ACCOUNTLAB));
        
        if (labPK == null) {
            return null;
        } else {
            return new ImagePK(labPK, getLongParam(IMAGE));
        }
    }

    public String getImagename() throws WebclientException {
        return getStringParam(IMAGENAME);
    }        
    
    /**
     * Returns the set itself, so changes made through it show up in getImageData.
     */
    public HashSet getLicenses()
    {
        return licenses;
    }

    public String getManufacturer() throws WebclientException {
        return getStringParam(MANUFACTURER);
    }        

    public String getModel() throws WebclientException {
        return getStringParam(MODEL);
    }        

    public String getModelnum() throws WebclientException {
        return getStringParam(MODELNUM);
    }        

    public String getPackageid() throws WebclientException {
        return getStringParam(PACKAGEID);
    }        

    public String getRebootCodeArgs() throws WebclientException {
        return getStringParam(REBOOTCODEARGS);
    }

    public String getRebootCodeName() throws WebclientException {
        return getStringParam(REBOOTCODENAME);
    }

    public String getScope() throws WebclientException {
        return getStringParam(SCOPE);
    }        

    public String getStorageid() throws WebclientException {
        return getStringParam(STORAGEID);
    }        

    public String getType() throws WebclientException {
        return getStringParam(TYPE);
    }

    public boolean isGateway() throws WebclientException {
        return getBooleanParam(GATEWAY);
    }          

    public boolean isIgnoreFscheckErrors() throws WebclientException {
        return getBooleanParam(FSCHECKIGNOREERR);
    }

    public boolean isLoadable() throws WebclientException {
        return getBooleanParam(LOADABLE);
    }        
    
    public boolean isRawSector() throws WebclientException {
        return getBooleanParam(RAWSECTOR);
    }
    
    public boolean isWholeDisk() throws WebclientException {
        return getBooleanParam(WHOLEDISK);
    }

    /**
     * Besides the base fields, collects the license choices, which are not among the declared
     * field lists.
     */
    public void updateRequestParams(HttpServletRequest request, String infix) throws WebclientException
    {
        super.updateRequestParams(request, infix);

        licenses = new HashSet<String>();
        // Every selected value of the multi-valued licenses parameter is kept, and duplicates
        // collapse in the set.
        String[] licenseList = request.getParameterValues("licenses");

        if (licenseList != null) {
            for (int i = 0; i < licenseList.length; i++) {
                try {
                    // Recovers UTF-8 text that was decoded as ISO-8859-1: "é" sent as bytes C3 A9
                    // arrives as "Ã©" and becomes "é" again.
                    licenseList[i] = new String(licenseList[i].getBytes("ISO8859_1"), "UTF8");
                } catch (UnsupportedEncodingException e) {
                    // Can't do anything much here.  Both encodings are
                    // always supported by the JVM.
                }
                // If the conversion fails, the value is kept as it was received.
                licenses.add(licenseList[i]);
            }
        }
    }
}
