package com.dallenix.webclient.ui.jspbeans;

import com.dallenix.webclient.ui.formdata.FormDataUtils;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.FreeStorageData;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.util.ZCILException;

/**
 * Collect the descriptions for the selected free storages. Sort won't take
 * into consideration like upper or lower cases.
 */
public class SelectedFreeStorageNames extends BaseSelectedNames
{
    /**
     * Default no arg constructor.
     */
    public SelectedFreeStorageNames()
    {
        super();
    }

    /**
     * Create with the parameters passed in. 
     *
     * @param session  The user session.
     * @param selectedIDs  Selected free storage PK strings.
     *
     * @throws ZCILException  Thrown on error.
     */
    public SelectedFreeStorageNames(UserSession session,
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
            // IDs here are whole free storage PK strings parsed by FormDataUtils, not numeric IDs
            // as in the other subclasses.
            requests.addRequest("get-free-storage-data-" + i,
                                "get-free-storage-data",
                                FormDataUtils.parseFreeStoragePKStr(selectedIDs[i]));
        }

        Responses responses = UserSession.submitRequests(requests, true);
        // Slot i holds the description for selectedIDs[i] until the base class sorts the array.
        String[] names = new String[selectedIDs.length];
        for(int i = 0; i < selectedIDs.length; i++) {
            FreeStorageData storageData =
                (FreeStorageData) responses.getResponseResult("get-free-storage-data-"
                                                              + i);
            // The resource description serves as the name, so it decides the sort order.
            names[i] = storageData.getResourceDesc();
        }

        return names;
    }
}
