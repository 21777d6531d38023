/*
 * Backs the web form that creates or edits a code description: it declares the form's string and
 * boolean fields, loads them from the server in finishInit, and turns the entered values back into
 * a CodeDescData. In create mode finishInit fetches three constraint defaults and fills in
 * starting values. In edit mode it fetches the existing record by the CODEID parameter and copies
 * its fields, flags and machine constraints into the form. Both modes also fetch and sort the list
 * of base OSes, and the reboot and proxied checkboxes map to bits 1 and 2 of the flags, with bit 2
 * inverted.
 */
package com.dallenix.webclient.ui.formdata;

import com.dallenix.jxml.ofi.enum_.CodeDescTypeEnumMap;
import com.dallenix.webclient.ui.jspbeans.AccountNames;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.BaseOSData;
import com.dallenix.zcil.elements.CodeDescData;
import com.dallenix.zcil.elements.CodeDescPK;
import com.dallenix.zcil.elements.PackagePK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.util.Arrays;
import java.util.StringTokenizer;

/**
 * Set up through FormData.init, which reads request parameters and then calls finishInit; before
 * that getAllBaseOSesData returns null and getAccountNames has no AccountNames to ask.
 */
public class CodeDescFormData extends FormData {

    private BaseOSData[] allBaseOSesData;

    private AccountNames accountNames;

    private String defaultDmExecConstraints;

    private String defaultBootCodeConstraints;

    private String defaultBmExecConstraints;

    /**
     * Flags of the loaded record, 0 in create mode; getFlags starts from this value so bits other
     * than 1 and 2 are carried through when the form is saved.
     */
    private long origFlags;

    private static final String CODEID = "codeid";

    private static final String NAME = "name";

    private static final String DESC = "desc";

    private static final String CATEGORY = "category";

    private static final String VERSION = "version";

    private static final String TYPE = "type";

    private static final String HWTYPE = "hwtype";

    private static final String ARCH = "arch";

    private static final String BASEOS = "baseos";

    private static final String ARGUMENTS = "arguments";

    private static final String CONSTRAINTS = "constraints";

    private static final String PACKAGEID = "packageid";

    private static final String OWNINGACCOUNT = "owningaccount";

    private static final String OWNINGLAB = "owninglab";

    private static final String RETURNVALUES = "returnvalues";

    private static final String ISREBOOT = "isreboot";

    private static final String ISPROXIED = "isproxied";

    public CodeDescFormData() {
        // CODEID through RETURNVALUES become string fields starting empty, and ISREBOOT and
        // ISPROXIED become boolean fields starting false; no prefix is given, so request parameter
        // names must equal these field names.
        super(new String[] { CODEID, NAME, DESC, CATEGORY, VERSION, TYPE,
                HWTYPE, ARCH, BASEOS, ARGUMENTS, CONSTRAINTS, PACKAGEID,
                OWNINGACCOUNT, OWNINGLAB, RETURNVALUES }, new String[] {
                ISREBOOT, ISPROXIED });
        try {
            // Starting values that request parameters read in init may overwrite; "*any*" is
            // stored as is because setStringParam blanks only a lone "*".
            setStringParam(ARCH, "i686");
            setStringParam(OWNINGLAB, "*any*");
            origFlags = 0;
        } catch (WebclientException e) {
            System.err
                    .println("Error: unexpected exception from AllocStorageFormData");
            e.printStackTrace();
        }

    }

    /**
     * Queues one request under responseName for the default constraints of the code type whose
     * enum name CodeDescTypeEnumMap returns for typeint; finishInit reads the result back by that
     * same name after submission.
     */
    private void addConstraintDefaultsRequest(Requests requests,
            String responseName, int typeint) throws ZCILException,
            BadZCILSyntaxException {
        String type = CodeDescTypeEnumMap.getEnumMap().getName(typeint);
        requests.addRequest(responseName, "get-code-constraints-default",
                new ZCILString("code-desc-type", type));
    }

    /**
     * Requires init to have stored the user session, the create flag and any CODEID parameter;
     * every request is queued first so one submitRequests call returns all results.
     */
    public void finishInit() throws ZCILException, WebclientException {
        // A blank CODEID reads as 0; the id is only sent when editing.
        long id = getLongParam(CODEID);
        Requests requests = getUserSession().createRequests();

        try {

            if (!isCreate()) {
                requests.addRequest("get-code-desc-data",
                        "get-code-desc-data", new CodeDescPK(id));
            } else {
                // These response names match the ones read below, and the type numbers match the
                // cases of getDefaultConstraints: 2 for dmexec, 1 for bootcode, 3 for bmexec.
                addConstraintDefaultsRequest(requests,
                        "get-dmexec-constraints-default",
                        2);
                addConstraintDefaultsRequest(requests,
                        "get-bootcode-constraints-default",
                        1);
                addConstraintDefaultsRequest(requests,
                        "get-bmexec-constraints-default",
                        3);
            }

            requests.addRequest("get-all-base-oses-data", "get-all-base-oses-data");
            Responses responses = UserSession.submitRequests(requests,
                    true);
            if (isCreate()) {
                defaultDmExecConstraints = ((ZCILString) responses.getResponseResult("get-dmexec-constraints-default")).getValue();
                defaultBootCodeConstraints = ((ZCILString) responses.getResponseResult("get-bootcode-constraints-default")).getValue();
                defaultBmExecConstraints = ((ZCILString) responses.getResponseResult("get-bmexec-constraints-default")).getValue();

                setStringParam(CONSTRAINTS,"");

                // These overwrite any values for the same fields read from the request in init, so
                // a new entry starts as type 2 with the type-2 default constraints.
                setIntParam(HWTYPE, 2);
                setStringParam(OWNINGACCOUNT, "*any*");
                setIntParam(TYPE, 2);
                setStringParam(CONSTRAINTS, defaultDmExecConstraints);
                // origFlags is still 0 here, so reboot starts unchecked and proxied starts
                // checked, because a clear bit 2 means proxied.
                setBooleanParam(ISREBOOT, (origFlags & 1L) != 0);
                setBooleanParam(ISPROXIED, (origFlags & 2L) == 0);
                
            } else {
                CodeDescData data = (CodeDescData) responses
                        .getResponseResult("get-code-desc-data");
                setStringParam(NAME, data.getName());
                setStringParam(DESC, data.getDesc());
                setStringParam(CATEGORY, data.getCategory());
                setStringParam(VERSION,data.getVersion());
                setIntParam(TYPE, data.getType());
                setIntParam(HWTYPE, data.getHWType());
                setStringParam(ARCH, data.getArch());
                setStringParam(ARGUMENTS, data.getArguments());
                setStringParam(CONSTRAINTS, data.getConstraints());
                setLongParam(PACKAGEID, data.getPackagePK().getID());
                setStringParam(OWNINGACCOUNT, data.getOwningAccountName());
                setStringParam(OWNINGLAB, data.getOwningLabName());
                setStringParam(RETURNVALUES, data.getReturnValues());

                // Example: stored flags 3 give reboot checked and proxied unchecked; other bits
                // stay in origFlags for getFlags.
                origFlags = data.getFlags();
                setBooleanParam(ISREBOOT, (origFlags & 1L) != 0);
                setBooleanParam(ISPROXIED, (origFlags & 2L) == 0);


                // Machine constraints are '&'-separated key=value pairs
                String machConstr = data.getMachConstr();
                if (machConstr != null) {
                    // Example: "MBArch = x86_64&OSBase=foo&junk" yields MBArch with value x86_64
                    // and OSBase with value foo, and "junk" is skipped for lacking '='; any other
                    // key is ignored.
                    StringTokenizer st = new StringTokenizer(machConstr, "&");
                    while (st.hasMoreTokens()) {
                        String keyValue = st.nextToken();
                        int equalsPos = keyValue.indexOf('=');
                        if (equalsPos < 0)
                            continue;
                        String key = keyValue.substring(0, equalsPos).trim();
                        String value = keyValue.substring(equalsPos + 1).trim();

                        if (key.equals("MBArch")) {
                            // The record's own arch, set above, takes precedence; MBArch fills
                            // ARCH only when that came back empty.
                            if (getStringParam(ARCH).length() == 0) {
                                setStringParam(ARCH, value);
                            }
                        } else if (key.equals("OSBase")) {
                            setStringParam(BASEOS, value);
                        }
                    }

                }
            }
            ZCILVector allOSesData = (ZCILVector)responses.getResponseResult("get-all-base-oses-data");
            // copyInto needs every element to be a BaseOSData, and the sort uses BaseOSData's
            // natural ordering.
            allBaseOSesData = new BaseOSData[allOSesData.size()];
            allOSesData.copyInto(allBaseOSesData);
            Arrays.sort(allBaseOSesData);
        } catch (BadZCILSyntaxException e) {
            // Syntax errors raised while building requests are rethrown as ZCILException with code
            // 32, so callers handle one exception type.
            throw new ZCILException(32, e.getMessage());
        }

        // Built only after the batch succeeds; getAccountNames depends on it.
        accountNames = new AccountNames(getUserSession());
    }

    public String[] getAccountNames() {
        return accountNames.getAccountNames();
    }

    public BaseOSData[] getAllBaseOSesData() {
        return allBaseOSesData;
    }

    public String getArch() throws WebclientException {
        return getStringParam(ARCH);
    }

    public String getArguments() throws WebclientException {
        return getStringParam(ARGUMENTS);
    }

    public String getBaseos() throws WebclientException {
        return getStringParam(BASEOS);
    }

    public String getCategory() throws WebclientException {
        return getStringParam(CATEGORY);
    }

    /**
     * Rebuilds the machine-constraint string from BASEOS only: baseos "foo" gives "OSBase=foo",
     * and a blank baseos gives "". The arch goes in its own constructor argument.
     */
    public CodeDescData getCodeDescData() throws WebclientException {
        String machConstr = "";       
        String baseos = getStringParam(BASEOS);
        if (baseos.length() > 0) {
            if (machConstr.length() > 0)
                machConstr += "&";
            machConstr += "OSBase=" + baseos;
        }

        // Blank numeric fields become 0 through getLongParam and getIntParam, while non-numeric
        // text throws NOT_A_NUMBER.
        return new CodeDescData(new CodeDescPK(getLongParam(CODEID)),
                getStringParam(NAME), getStringParam(DESC),
                getStringParam(VERSION), getStringParam(CATEGORY),
                new PackagePK(getLongParam(PACKAGEID)), getIntParam(TYPE), getIntParam(HWTYPE),
                getStringParam(ARCH), machConstr,
                getStringParam(CONSTRAINTS), getStringParam(ARGUMENTS),
                getFlags(), "", "", "", "",
                getStringParam(OWNINGACCOUNT), getStringParam(OWNINGLAB),
                getStringParam(RETURNVALUES));
    }

    public String getCodeid() throws WebclientException {
        return getStringParam(CODEID);
    }

    public String getConstraints() throws WebclientException {
        return getStringParam(CONSTRAINTS);
    }

    /**
     * The defaults are fetched only in create mode, so in edit mode every case returns null, as
     * does any type other than 1, 2 or 3.
     */
    public String getDefaultConstraints(int type) throws WebclientException {
        switch(type) {
        case 2: return defaultDmExecConstraints;
        case 1: return defaultBootCodeConstraints;
        case 3: return defaultBmExecConstraints;
        default: return null;
        }
    }

    public String getDesc() throws WebclientException {
        return getStringParam(DESC);
    }

    /**
     * Starts from origFlags and rewrites only bits 1 and 2: a checked reboot sets bit 1, and an
     * unchecked proxied sets bit 2. Example: origFlags 4 with both boxes checked gives 4 | 1 = 5.
     */
    public long getFlags() throws WebclientException {
        long rc = origFlags;
        if (getBooleanParam(ISREBOOT)) {
            rc |= 1L;
        } else {
            rc &= ~1L;
        }
        if (!getBooleanParam(ISPROXIED)) {
            rc |= 2L;
        } else {
            rc &= ~2L;
        }
        return rc;
    }

    /**
     * HWTYPE is returned as its stored text, for example "2", whereas getType parses TYPE into an
     * int.
     */
    public String getHwtype() throws WebclientException {
        return getStringParam(HWTYPE);
    }

    public String getName() throws WebclientException {
        return getStringParam(NAME);
    }

    public String getOwningaccount() throws WebclientException {
        return getStringParam(OWNINGACCOUNT);
    }

    public String getOwninglab() throws WebclientException {
        return getStringParam(OWNINGLAB);
    }

    public String getPackageid() throws WebclientException {
        return getStringParam(PACKAGEID);
    }

    public String getReturnValues() throws WebclientException {
        return getStringParam(RETURNVALUES);
    }

    public int getType() throws WebclientException {
        return getIntParam(TYPE);
    }

    public String getVersion() throws WebclientException {
        return getStringParam(VERSION);
    }

    /**
     * Derived from getFlags, so it follows the ISPROXIED checkbox: checked means bit 2 clear.
     */
    public boolean isProxied() throws WebclientException {
        return (getFlags() & 2L) == 0;
    }

    public boolean isReboot() throws WebclientException {
        return (getFlags() & 1L) != 0;
    }

    /**
     * Names that are not fields of this form are ignored; values go through the usual trimming and
     * boolean text parsing.
     */
    public void readOneParameter(String key, String val) throws WebclientException {
        setRequestParam(key, val,  "");
    }
}
