package com.dallenix.webclient.ui.jspbeans;

import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.CodeDescData;
import com.dallenix.zcil.elements.CodeDescPK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.util.ZCILException;

/**
 * Collect the names for all code desc pks. Sort won't take into consideration like upper
 * or lower cases.
 */
public class SelectedCodeDescNames extends BaseSelectedNames
{
    /**
     * Default no arg constructor.
     */
    public SelectedCodeDescNames()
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
    public SelectedCodeDescNames(UserSession session,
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
            // The index suffix keeps request keys unique and must match the key used to read the
            // response.
            requests.addRequest("get-code-desc-data-" + i,
                                "get-code-desc-data",
                                new CodeDescPK(assocID));
        }

        Responses responses = UserSession.submitRequests(requests, true);
        // Slot i holds the name for selectedIDs[i] until the base class sorts the array.
        String[] names = new String[selectedIDs.length];
        for(int i = 0; i < selectedIDs.length; i++) {
            CodeDescData codeDescData =
                (CodeDescData) responses.getResponseResult("get-code-desc-data-" + i);
            // Uses the code name, not the description.
            names[i] = codeDescData.getName();
        }

        return names;
    }
}
