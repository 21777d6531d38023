package com.dallenix.webclient.ui.jspbeans;

import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.MachineData;
import com.dallenix.zcil.elements.MachinePK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.util.ZCILException;

/**
 * Collect the names for all machines. Sort won't take into consideration like upper
 * or lower cases.
 */
public class SelectedMachineNames extends BaseSelectedNames
{
    private String account;
    private String lab;
    
    /**
     * Default no arg constructor.
     */
    public SelectedMachineNames()
    {
        super();
    }

    /**
     * Create with the parameters passed in. 
     *
     * @param session  The user session.
     * @param selectedIDs  Selected IDs.
     * @param account      The account name.
     * @param lab          The lab name.
     *
     * @throws ZCILException  Thrown on error.
     */
    public SelectedMachineNames(UserSession session,
                                String[] selectedIDs,
                                String account,
                                String lab)
        throws ZCILException
    {
        // The no-arg super is used because the two-argument one would run fetchObjectNames while
        // account and lab are still null.
        super();
        this.account = account;
        this.lab = lab;
        // Account and lab must be set before the names are fetched.
        init(session, selectedIDs);
    }

    protected String[] fetchObjectNames(UserSession session,
                                        String[] selectedIDs)
        throws ZCILException, BadZCILSyntaxException
    {
        Requests requests = session.createRequests();
        for(int i = 0; i < selectedIDs.length; i++) {
            // Each ID must parse as a long. Otherwise an unchecked NumberFormatException escapes,
            // not a ZCILException.
            long assocID = Long.parseLong(selectedIDs[i]);
            // Every selected machine is looked up in the same account and lab.
            requests.addRequest("get-server-data-" + i,
                                "get-server-data",
                                new MachinePK(account, lab, assocID));
        }

        Responses responses = UserSession.submitRequests(requests, true);
        // Slot i holds the host name for selectedIDs[i] until the base class sorts the array.
        String[] names = new String[selectedIDs.length];
        for(int i = 0; i < selectedIDs.length; i++) {
            MachineData machineData =
                (MachineData) responses.getResponseResult("get-server-data-" + i);
            // The host name serves as the displayed name.
            names[i] = machineData.getHostName();
        }

        return names;
    }

    public String getAccount()
    {
        return account;
    }

    public String getLab()
    {
        return lab;
    }
    
    /**
     * Does not refetch: names keep the old account until init is called again.
     */
    public void setAccount(String account)
    {
        this.account = account;
    }

    /**
     * Does not refetch: names keep the old lab until init is called again.
     */
    public void setLab(String lab)
    {
        this.lab = lab;
    }
}
