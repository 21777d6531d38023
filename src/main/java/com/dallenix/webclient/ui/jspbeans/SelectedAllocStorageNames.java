package com.dallenix.webclient.ui.jspbeans;

import com.dallenix.webclient.ui.util.WebclientUtil;
import com.dallenix.zcil.elements.AllocStorageData;
import com.dallenix.zcil.elements.AllocStoragePK;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.util.ZCILException;

/**
 * Collect the names for the selected allocation storages. Sort won't take
 * into consideration like upper or lower cases.
 */
public class SelectedAllocStorageNames extends BaseSelectedNames
{
    /**
     * Default no arg constructor.
     */
    public SelectedAllocStorageNames()
    {
        super();
    }

    /**
     * Create with the parameters passed in. 
     *
     * @param session  The user session.
     * @param selectedIDs  Selected IDs.
     *
     * @throws ZCILException  Thrown on error.
     */
    public SelectedAllocStorageNames(UserSession session,
                                     String[] selectedIDs)
        throws ZCILException
    {
        super(session, selectedIDs);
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
            // The index suffix makes each request key unique so its response can be found again.
            // The key text must match the lookup below.
            requests.addRequest("get-alloc-storage-data-" + i,
                                "get-alloc-storage-data",
                                new AllocStoragePK(assocID));
        }

        Responses responses = UserSession.submitRequests(requests, true);
        // names[i] lines up with selectedIDs[i] until the base class sorts them.
        String[] names = new String[selectedIDs.length];
        for(int i = 0; i < selectedIDs.length; i++) {
            AllocStorageData storageData = (AllocStorageData) responses.getResponseResult("get-alloc-storage-data-" + i);
            // The display string from WebclientUtil is what gets sorted and shown.
            names[i] = WebclientUtil.getAllocStorageStr(storageData);
        }

        return names;
    }
}
