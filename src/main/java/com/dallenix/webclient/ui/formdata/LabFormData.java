/*
 * Holds the form fields of a lab: owning account, lab name, domain and root subnet. A new form
 * keeps only its defaults. For an existing lab, finishInit fetches the stored data with a
 * get-workspace-data request and fills in the domain and root subnet. getLabData turns the fields
 * back into a LabData, keyed by the same account and lab.
 */
package com.dallenix.webclient.ui.formdata;

import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.LabData;
import com.dallenix.zcil.elements.LabPK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.util.ZCILException;

public class LabFormData extends FormData
{
    private static final String ACCOUNT = "account";
    private static final String LAB = "lab";
    private static final String DOMAIN= "domain";
    private static final String ROOTSUBNET = "rootsubnet";

    public LabFormData()
    {
        // There are no boolean fields, so the second list is null.
        super(new String[] { ACCOUNT, LAB, DOMAIN, ROOTSUBNET }, null);
        try {
            // The root subnet starts at -1 until finishInit loads the stored value for an existing
            // lab.
            setLongParam(ROOTSUBNET, -1L);
        } catch (WebclientException e) {
            System.err.println("Error: unexpected exception from LabFormData");
            e.printStackTrace();
        }
    }

    public void finishInit() throws ZCILException, WebclientException
    {
        // Creating a lab needs no server data, so the defaults from the constructor stay.
        if (isCreate()) {
            return;
        }

        try {
            Requests requests = getUserSession().createRequests();
            // Account and lab must already be set, because getLabPK builds the key from them.
            requests.addRequest("get-workspace-data", "get-workspace-data", 
                                getLabPK());
            LabData labData = (LabData)
                UserSession.submitRequests(requests, true).getResponseResult(
                              "get-workspace-data");
            setStringParam(DOMAIN, labData.getDomainName());
            setLongParam(ROOTSUBNET, labData.getRootSubnetID());
        } catch (BadZCILSyntaxException e) {
            // Syntax errors from the request layer are rethrown as ZCILException, so callers
            // handle a single type.
            throw new ZCILException(32,
                                    e.getMessage());
        }
    }

    public String getAccount() throws WebclientException {
        return getStringParam(ACCOUNT);
    }        

    public String getDomain() throws WebclientException {
        return getStringParam(DOMAIN);
    }        

    public String getLab() throws WebclientException {
        return getStringParam(LAB);
    }        

    public LabData getLabData() throws WebclientException
    {
        // The key again comes from account and lab, and the fourth argument is always 0L here.
        return new LabData(getLabPK(), getStringParam(DOMAIN),
                           getLongParam(ROOTSUBNET), 0L);
    }

    public LabPK getLabPK() throws WebclientException
    {
        return new LabPK(getStringParam(ACCOUNT), getStringParam(LAB));
    }

    public String getRootsubnet() throws WebclientException {
        return getStringParam(ROOTSUBNET);
    }        
}
