/*
 * Backs the form for creating or editing a free-storage entry: the user picks a storage location
 * by storskey and fills in the parameters it defines, each possibly split into sub-fields. Values
 * live in params[i][j], with i indexing the location's FreeStorageAddParam list and j a sub-field
 * whose count, label, type, limits and choices come from a resource bundle. finishInit runs first,
 * loading sorted locations and, when editing, filling the grid from stored values. Each
 * updateRequestParams then resets or updates the grid, and getFreeStorageParamValues joins
 * sub-fields into one value per parameter.
 */
package com.dallenix.webclient.ui.formdata;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.FreeStorageAddParam;
import com.dallenix.zcil.elements.FreeStoragePK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.StorageLocationData;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

public class FreeStorageFormData extends FormData {
    
    /**
     * The location currently selected by storskey; null until one matches, and most accessors then
     * fall back to defaults.
     */
    private StorageLocationData storageLocationData = null;
    /**
     * Sub-field values, first indexed by location parameter and then by sub-field; rebuilt
     * whenever the selected location changes.
     */
    private String[][] params = null;
    private StorageLocationData[] allStorageLocations;
    private ResourceBundle paramResources = BaseServlet.getBundle(PARAM_RESOURCES, DallenixLocale.getLocale());
    /**
     * Memoizes getParamPropertyName results by raw description.
     */
    private HashMap propertyNameCache = new HashMap();
    private static final String STORSKEY = "storskey";
    private static final String DRIVERKEY = "driverkey";
    private static final String PARAM_BASE = "param";
    private static final String PARAM_RESOURCES = "com.dallenix.webclient.ui.resources.FreeStorageFormResources";
    /**
     * Marks a lookup of a property on the parameter itself rather than on one of its sub-fields.
     */
    private static final int NO_SUB_PARAM_INDEX = -1;
    /**
     * Set only when editing, from the parsed driverkey.
     */
    private FreeStoragePK freeStoragePK;

    public FreeStorageFormData() {
        // Declares the two request parameters the base form tracks.
        super(new String[] { STORSKEY, DRIVERKEY }, null);
    }

    /**
     * For an nfs edit type, hides the domain and user sub-fields of the setup user parameter and
     * the setup password field, matched by display name.
     */
    public boolean doHideField(String propName, String editType) {
        if (editType.equals("nfs")) {
            return (isDomainParamName(propName) || isUserParamName(propName) || isPasswordParamName(propName));
        } else {
            return false;
        }
    }

    public void finishInit() throws ZCILException, WebclientException {
        allStorageLocations = null;
        Requests rs = getUserSession().createRequests();
        try {
            rs.addRequest("get-all-storage-locations-data",
                          "get-all-storage-locations-data");
            String newStorsKey = getStringParam(STORSKEY);
            // Editing also needs the stored parameter values, so a second request joins the same
            // batch.
            if (isCreate() == false) {
                FreeStoragePK fsPK = FormDataUtils.parseFreeStoragePKStr(getStringParam(DRIVERKEY));                
                freeStoragePK = fsPK;
                // The edit action and link send only the driverkey, whose storsKey is the location.
                setStringParam(STORSKEY, newStorsKey = fsPK.getStorsKey());
                rs.addRequest("get-free-storage-params", "get-free-storage-params", fsPK);
            }
            getUserSession();
            // Both requests are submitted together, and the results are read back by the names
            // they were added under.
            Responses resps = UserSession.submitRequests(rs, true);

            ZCILVector storageLocs = (ZCILVector)resps.getResponseResult("get-all-storage-locations-data");
            allStorageLocations = new StorageLocationData[storageLocs.size()];
            storageLocs.copyInto(allStorageLocations);
            // Locations are kept in the order their own compareTo defines.
            Arrays.sort(allStorageLocations);

            if (isCreate() == false) {
                ZCILVector storedParams = (ZCILVector)resps.getResponseResult("get-free-storage-params");
                // Performs the same selection and default-filling as updateFreeStorageParams: each
                // sub-field starts with its parameter's default value, or the empty string when it
                // has none.
                if (allStorageLocations != null && newStorsKey.length() > 0) {
                    for (int i = 0; i < allStorageLocations.length; i++) {
                        if (allStorageLocations[i].getPK().getStorsKey().equals(newStorsKey) == true) {
                            storageLocationData = allStorageLocations[i];
                            FreeStorageAddParam fsaps[] = storageLocationData.getFreeStorageParams();
                            params = new String[fsaps.length][];
                            for (int j = 0; j < fsaps.length; j++) {
                                int numSubParams = getNumSubParams(j);
                                params[j] = new String[numSubParams];
                                String defParamVal = fsaps[j].getDefaultValue();
                                if (defParamVal == null) {
                                    defParamVal = "";
                                }
                                for (int k = 0; k < numSubParams; k++) {
                                    params[j][k] = defParamVal;
                                }
                            }
                            break;
                        }
                    }
                    // Stored values then overwrite the defaults for protocol and resource, using
                    // the location chosen in the loop above.
                    setFreeStorageParamValues(storedParams);
                }
            }
        } catch (BadZCILSyntaxException ex) {
            // Syntax errors from building the batch are rethrown as ZCILException carrying the
            // original message.
            throw new ZCILException(32, ex.getMessage());
        }
    }

    public StorageLocationData[] getAllStorageLocationsData() {
        return this.allStorageLocations;
    }

    /**
     * Returns the first list value of a parameter described as "protocol", or the empty string
     * when no location is selected or no such parameter has a non-empty list.
     */
    public String getDefaultStorageProtocol() {
        if (storageLocationData == null) {
            return "";
        } else {
            FreeStorageAddParam fsaps[] = storageLocationData.getFreeStorageParams();
            for (int i = 0; i < fsaps.length; i++) {
                FreeStorageAddParam fsap = fsaps[i];
                if (fsap.getDescription().equalsIgnoreCase("protocol")) {
                    String enumList[] = fsap.getListValues();
                    if (enumList != null) {
                        for (int j = 0; j < enumList.length; j++) {
                            return enumList[j];
                        }
                    }
                }
            }
            return "";
        }
    }

    public FreeStoragePK getFreeStoragePK() {
        return this.freeStoragePK;
    }

    public String[] getFreeStorageParamValues() {
        if (storageLocationData == null) {
            return new String[0];
        }
        FreeStorageAddParam fsaParams[] = storageLocationData.getFreeStorageParams();
        String paramValues[] = new String[fsaParams.length];
        for (int i = 0; i < fsaParams.length; i++) {
            paramValues[i] = "";
            if (fsaParams[i].getDescription().equalsIgnoreCase("resource")) {
                String domain = getSubParamValue(i, 0);
                String file = getSubParamValue(i, 1);
                String protocol = getStorageProtocol();
                // A file without a leading separator gets one: "share" under smbfs becomes
                // "\share", and an empty file becomes "\", or "/" under nfs.
                if (file.length() == 0 || (file.charAt(0) != '/' && file.charAt(0) != '\\')) {
                    if (protocol.equals("nfs")) {
                        file = "/" + file;
                    } else {
                        file = "\\" + file;
                    }
                }
                if (domain.length() == 0) {
                    paramValues[i] = file;
                } else {
                    if (protocol.equals("nfs")) {
                        paramValues[i] = domain + ":" + file;
                    } else {
                        paramValues[i] = ("\\\\" + domain + file);
                    }
                }
            } else if (fsaParams[i].getDescription().equalsIgnoreCase("setup user")) {
                String domain = getSubParamValue(i, 0);
                String user = getSubParamValue(i, 1);
                if (getStorageProtocol().equals("nfs") || domain.length() == 0) {
                    paramValues[i] = user;
                } else {
                    paramValues[i] = domain + "\\" + user;
                }
            } else {
                paramValues[i] = getSubParamValue(i, 0);
            }
        }
        return paramValues;
    }

    public int getNumParams() {
        if (storageLocationData == null) {
            return 0;
        }
        return storageLocationData.getFreeStorageParams().length;
    }

    /**
     * Read from "<name>.numparams" in the resource bundle; a missing or non-numeric entry means
     * one sub-field.
     */
    public int getNumSubParams(int i) {
        String numStr = getParamProperty(i, NO_SUB_PARAM_INDEX, "numparams", "1");
        try {
            return Integer.parseInt(numStr);
        } catch (NumberFormatException ex) {
            return 1;
        }
    }
    
    /**
     * Builds a bundle key from the parameter's cleaned description, "<name>.<j>.<base>" for a
     * sub-field or "<name>.<base>" when j is NO_SUB_PARAM_INDEX; for example, sub-field 1 of
     * "Setup User" reads "setupuser.1.name". An out-of-range i, no selected location or a missing
     * key returns defVal, and values found are trimmed.
     */
    private String getParamProperty(int i, int j, String base, String defVal) {
        if (storageLocationData == null) {
            return defVal;
        }
        if (i < 0 || i >= storageLocationData.getFreeStorageParams().length) {
            return defVal;
        }
        FreeStorageAddParam fsaParam = storageLocationData.getFreeStorageParams()[i];
        String paramPropName;
        if (j != NO_SUB_PARAM_INDEX) {
            paramPropName = getParamPropertyName(fsaParam.getDescription()) + "." + j + "." + base;
        } else {
            paramPropName = getParamPropertyName(fsaParam.getDescription()) + "." + base;
        }
        try {
            String val = paramResources.getString(paramPropName);
            if (val != null) {
                return val.trim();
            } else {
                return defVal;
            }
        } catch (MissingResourceException ex) {
            return defVal;
        }
    }
    
    /**
     * Lower-cases the description and drops all whitespace, so "Setup User" becomes "setupuser";
     * results are cached per raw string.
     */
    private String getParamPropertyName(String rawName) {
        String paramName = (String)propertyNameCache.get(rawName);
        if (paramName == null) {
            StringBuffer cleanBuf = new StringBuffer(rawName.length());
            for (int i = 0; i < rawName.length(); i++) {
                char ch = rawName.charAt(i);
                if (!Character.isWhitespace(ch)) {
                    cleanBuf.append(Character.toLowerCase(ch));
                }
            }
            paramName = cleanBuf.toString();
            propertyNameCache.put(rawName, paramName);
            return paramName;
        } else {
            return paramName;
        }
    }

    /**
     * Reads the protocol from the grid, not from the location's list, so it reflects what was
     * stored or entered.
     */
    private String getStorageProtocol() {
        if (storageLocationData == null) {
            return "";
        }
        FreeStorageAddParam fsaParams[] = storageLocationData.getFreeStorageParams();
        for (int i = 0; i < fsaParams.length; i++) {
            if (fsaParams[i].getDescription().equalsIgnoreCase("protocol")) {
                return getSubParamValue(i, 0);
            }
        }
        return "";
    }

    public String getStorskey() throws WebclientException {
        return getStringParam(STORSKEY);
    }

    /**
     * Parses a ';'-separated "enum" property into a flat array of pairs: "a=Alpha;b" yields
     * {"a","Alpha","b","b"}, with text before the first '=' at even indexes and the rest at odd
     * ones. The array is sized at twice countTokens before any token is read, so the loop consumes
     * exactly every token.
     */
    public String[] getSubParamEnum(int i, int j) {
        String enumStr = getParamProperty(i, j, "enum", "");
        if (enumStr.length() == 0) {
            return new String[0];
        }
        StringTokenizer st = new StringTokenizer(enumStr, ";");
        String enumList[] = new String[st.countTokens() * 2];
        for (int k = 0; k < enumList.length; k += 2) {
            String token = st.nextToken().trim();
            int firstEq = token.indexOf("=");
            if (firstEq != -1) {
                enumList[k] = token.substring(0, firstEq).trim();
                enumList[k + 1] = token.substring(firstEq + 1).trim();
            } else {
                enumList[k] = token;
                enumList[k + 1] = token;
            }
        }
        return enumList;
    }

    public String getSubParamInfo(int i, int j) {
        return getParamProperty(i, j, "info", "");
    }

    public int getSubParamMaxLength(int i, int j) {
        // Defaults to 32 when the property is missing or not a number.
        String maxLengthStr = getParamProperty(i, j, "maxlength", "32");
        try {
            return Integer.parseInt(maxLengthStr);
        } catch (NumberFormatException ex) {
            return 32;
        }
    }

    /**
     * Falls back to the parameter description when no "name" property exists, and to "Unknown"
     * when no location is selected or i is out of range.
     */
    public String getSubParamName(int i, int j) {
         if (storageLocationData == null) {
             return "Unknown";
         }
         if (i < 0 || i >= storageLocationData.getFreeStorageParams().length) {
             return "Unknown";
         }
         FreeStorageAddParam fsaParam = storageLocationData.getFreeStorageParams()[i];
         String defVal = fsaParam.getDescription();
         return getParamProperty(i, j, "name", defVal);
    }
    
    public String getSubParamType(int i, int j) {
        if (storageLocationData == null) {
            return "string";
        }
        if (i < 0 || i >= storageLocationData.getFreeStorageParams().length) {
            return "string";
        }
        FreeStorageAddParam fsaParam = storageLocationData.getFreeStorageParams()[i];
        String defVal;
        // The parameter's type code picks the default, with 0 as "int", 1 as "real" and any other
        // code as "string"; a "type" property overrides it.
        switch (fsaParam.getType()) {
            case 0:
                defVal = "int";
                break;
            case 1:
                defVal = "real";
                break;
            default:
                defVal = "string";
        }
        return getParamProperty(i, j, "type", defVal);
    }
    
    /**
     * Every out-of-range index or unset cell reads as the empty string, so callers need no bounds
     * checks.
     */
    public String getSubParamValue(int i, int j) {
        if (params == null) {
            return "";
        }
        if (i < 0 || i >= params.length) {
            return "";
        }
        if (j < 0 || j >= params[i].length) {
            return "";
        }
        String val = params[i][j];
        if (val == null) {
            return "";
        }
        return val;
    }

    public boolean isDomainParamName(String propName) {
        return isParamName(propName, "setupuser", 0);
    }

    /**
     * Tells whether propName equals the display name of sub-field paramIndex of a parameter whose
     * cleaned description equals fsapName. A null fsapName matches every parameter, and
     * NO_SUB_PARAM_INDEX every sub-field. Display names come from getSubParamName, so they follow
     * the resource bundle.
     */
    private boolean isParamName(String propName, String fsapName, int paramIndex) {
        if (storageLocationData == null) {
            return false;
        }
        FreeStorageAddParam fsaParams[] = storageLocationData.getFreeStorageParams();
        for (int i = 0; i < fsaParams.length; i++) {
            FreeStorageAddParam fsaParam = fsaParams[i];
            if (fsapName == null || getParamPropertyName(fsaParam.getDescription()).equalsIgnoreCase(fsapName)) {
                int numSubParams = getNumSubParams(i);
                for (int j = 0; j < numSubParams; j++) {
                    if (paramIndex == NO_SUB_PARAM_INDEX || j == paramIndex) {
                        String name = getSubParamName(i, j);
                        if (name != null) {
                            if (propName.equals(name)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
    
    public boolean isPasswordParamName(String propName) {
        return isParamName(propName, "setuppassword", 0);
    }

    public boolean isProtocolParamName(String propName) {
        return isParamName(propName, "protocol", 0);
    }

    public boolean isSubParamRequired(int i, int j) {
        // Required unless the property says otherwise; any value other than "true", ignoring case,
        // makes the sub-field optional.
        String reqStr = getParamProperty(i, j, "required", "true");
        return reqStr.equalsIgnoreCase("true");
    }

    public boolean isUserParamName(String propName) {
        return isParamName(propName, "setupuser", 1);
    }

    /**
     * Only the first parameter described as "protocol" is checked: with a list, the value must
     * equal one entry exactly, and without a list any value passes. No location or no protocol
     * parameter gives false.
     */
    public boolean isValidStorageProtocol(String protocolValue) {
        if (storageLocationData == null) {
            return false;
        }
        FreeStorageAddParam fsaParams[] = storageLocationData.getFreeStorageParams();
        for (int i = 0; i < fsaParams.length; i++) {
            FreeStorageAddParam fsap = fsaParams[i];
            if (fsap.getDescription().equalsIgnoreCase("protocol")) {
                String enumList[] = fsap.getListValues();
                if (enumList != null) {
                    for (int j = 0; j < enumList.length; j++) {
                        if (enumList[j].equals(protocolValue)) {
                            return true;
                        }
                    }
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fills the grid from stored values, which line up by index with the location's parameters.
     * The protocol is set first because it decides how the resource string splits.
     */
    public void setFreeStorageParamValues(ZCILVector paramValues) {
        FreeStorageAddParam fsaParams[] = storageLocationData.getFreeStorageParams();
        String protocol = "";
        String domain = "";
        String resource = "";
        
        // For updating protocol
        for (int i = 0; i < paramValues.size(); i++) {
            if (fsaParams[i].getDescription().equalsIgnoreCase("protocol")) {
                protocol = ((ZCILString)paramValues.elementAt(i)).getValue();
                setSubParamValue(i, 0, protocol);
                break;
            }
        }
        
        // For updating resource location
        for (int i = 0; i < paramValues.size(); i++) {
            if (fsaParams[i].getDescription().equalsIgnoreCase("resource")) {
                String value = ((ZCILString)paramValues.elementAt(i)).getValue();
                // nfs values look like "srv:/export/data": the text before the first ':' becomes
                // the domain, and the rest minus its leading character becomes the resource
                // "export/data"; a bare "/" or "\" gives an empty resource.
                if (protocol.equals("nfs")) {
                    int colIndex = value.indexOf(":");
                    if (colIndex != -1) {
                        try {
                            domain = value.substring(0,colIndex);
                            resource = value.substring(colIndex + 1);
                            if (resource.equals("\\") || resource.equals("/")) {
                                resource = "";
                            } else {
                                resource = resource.substring(1);
                            }
                        } catch (Exception ex) {
                            System.err.println("Couldn't find the IP Address and Directory info in Edit Storage");
                        }
                    }
                } else if (protocol.equals("smbfs")) {
                    // Drops the two leading backslashes of \\srv\share, when present, then splits at the first
                    // '/' (or at '\' if there is none) into domain "srv" and resource "share".
                    String path = value.startsWith("\\\\") ? value.substring(2) : value;     
                    int colIndex = path.indexOf("/");
                    if (colIndex == -1)
                        colIndex = path.indexOf("\\");
                    if (colIndex != -1) {
                        domain = path.substring(0,colIndex);
                        String dir = path.substring(colIndex);
                        if (dir.equals("\\") || dir.equals("/")) {
                            resource = "";
                        } else {
                            resource = dir.substring(1);
                        }
                    }
                }
                // Under any protocol other than nfs or smbfs, or when no separator is found, both
                // sub-fields get whatever domain and resource hold, which start as empty strings.
                setSubParamValue(i, 0, domain);
                setSubParamValue(i, 1, resource);
                break;
            }
        }
    }

    public void setSubParamValue(int i, int j, String val) {
        this.params[i][j] = val;
    }

    /**
     * If no location was selected or storskey changed in this request, the grid is discarded and
     * rebuilt with defaults for the new location, ignoring submitted sub-field values, since their
     * layout belongs to the old one. Otherwise each submitted field named "param_<i>_<j>", such as
     * "param_0_1", is copied into the grid; fields absent from the request keep their current
     * values.
     */
    private void updateFreeStorageParams(String oldStorsKey, HttpServletRequest req) throws WebclientException {
        String storsKey = getStringParam(STORSKEY);
        if (storageLocationData == null || storsKey.equals(oldStorsKey) == false) {
            storageLocationData = null;
            this.params = null;
            if (allStorageLocations != null && storsKey.length() > 0) {
                for (int i = 0; i < allStorageLocations.length; i++) {
                    if (allStorageLocations[i].getPK().getStorsKey().equals(storsKey) == true) {
                        storageLocationData = allStorageLocations[i];
                        FreeStorageAddParam fsaps[] = storageLocationData.getFreeStorageParams();
                        params = new String[fsaps.length][];
                        for (int j = 0; j < fsaps.length; j++) {
                            int numSubParams = getNumSubParams(j);
                            params[j] = new String[numSubParams];
                            String defParamVal = fsaps[j].getDefaultValue();
                            if (defParamVal == null) {
                                defParamVal = "";
                            }
                            for (int k = 0; k < numSubParams; k++) {
                                this.params[j][k] = defParamVal;
                            }
                        }
                        break;
                    }
                }
            }
        } else {
            for (int i = 0; i < this.params.length; i++) {
                for (int j = 0; j < this.params[i].length; j++) {
                    String newParamVal = req.getParameter(PARAM_BASE + "_" + i + "_" + j);
                    if (newParamVal != null) {
                        // form data arrives decoded as ISO8859_1; re-decode its bytes as UTF8
                        try {
                            newParamVal = new String(newParamVal.getBytes("ISO8859_1"), "UTF8");
                        } catch (UnsupportedEncodingException ex) {
                        }
                        this.params[i][j] = newParamVal;
                    }
                }
            }
        }
    }

    public void updateRequestParams(HttpServletRequest req, String infix) throws WebclientException {
        // Reads storskey before the base class overwrites it from the request, so
        // updateFreeStorageParams can compare the old and new keys.
        String oldStorsKey = getStringParam(STORSKEY);
        super.updateRequestParams(req, infix);
        updateFreeStorageParams(oldStorsKey, req);
    }
}
