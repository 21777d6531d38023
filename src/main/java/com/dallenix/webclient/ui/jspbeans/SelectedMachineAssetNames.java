package com.dallenix.webclient.ui.jspbeans;

import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.MachineAssetPK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.util.ZCILException;

/**
 * Collect the names for all assetPKs. Sort won't take into consideration like upper
 * or lower cases.
 */
public class SelectedMachineAssetNames extends BaseSelectedNames
{
    // No initializer: it would reset the value set during the super constructor.
    private boolean hasSunAsset;

    /**
     * Default no arg constructor.
     */
    public SelectedMachineAssetNames()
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
    public SelectedMachineAssetNames(UserSession session,
                                     String[] selectedIDs)
        throws ZCILException
    {
        super(session, selectedIDs);
    }

    protected String[] fetchObjectNames(UserSession session,
                                        String[] selectedIDs)
        throws ZCILException, BadZCILSyntaxException
    {
        // Runs from the super constructor, before this class's constructor body.
        Requests requests = session.createRequests();
        for(int i = 0; i < selectedIDs.length; i++) {
            long assocID = Long.parseLong(selectedIDs[i]);
            // The index suffix keeps request keys unique and must match the key used to read the
            // response.
            requests.addRequest("get-server-asset-data-" + i,
                                "get-server-asset-data",
                                new MachineAssetPK(assocID));
        }

        Responses responses = UserSession.submitRequests(requests, true);
        String[] names = new String[selectedIDs.length];
        for(int i = 0; i < selectedIDs.length; i++) {
            MachineAssetData assetData =
                (MachineAssetData) responses.getResponseResult("get-server-asset-data-" + i);
            // The name comes from the session, not from BaseServlet as in AssetComparator.
            names[i] = session.getMachineAssetName(assetData);
            // The flag is only ever set, never cleared: calling init again keeps true from an
            // earlier selection. If "*" was selected, nothing is fetched and it stays false.
            if (!hasSunAsset) {
                // Exact, case-sensitive match on the arch value "sun4u".
                if ("sun4u".equals(assetData.getArch())) {
                    hasSunAsset = true;
                }
            }
        }

        return names;
    }

    /**
     * Answer as to whether or not there is a Sun asset in the list.
     *
     * @return boolean  true - contains SunOS asset; false otherwise.
     */
    public boolean getHasSunAsset()
    {
        return hasSunAsset;
    }
}
