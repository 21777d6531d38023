/*
 * Turns an integer asset type into a fixed set of public boolean flags that callers read directly.
 * The constructor's switch sets all sixteen flags in every case, so none keeps its default value.
 * Types 5 and 6 share one case, and their flags match type 2 exactly. Any number outside 1 to 7
 * falls to the default, which clears every flag except allowNoManagementNetwork.
 */
package com.dallenix.webclient.ui.util;

public class MachineAssetFieldsInfo {
    public boolean isManageable;
    public boolean isProvisionable;
    public boolean isServer;
    public boolean needsMacAddr;
    public boolean supportsImaging;
    public boolean hasHDs;
    public boolean hasNICs;
    public boolean allowAddNICs;
    public boolean hasPowerControl;
    public boolean hasFWs;
    public boolean hasActiveOS;
    public boolean hasPort;
    public boolean hasUserID;
    public boolean hasManagementNetwork;
    public boolean hasMinimalManagementNetwork;
    /**
     * True in cases 1, 4, 7 and the default. False in every case where hasManagementNetwork is
     * true, except case 4, which sets both flags.
     */
    public boolean allowNoManagementNetwork;

    public MachineAssetFieldsInfo(int assetType) {
        switch (assetType) {
            // Type 1 leaves isManageable, isProvisionable, hasActiveOS and supportsImaging false.
            // It still sets hasHDs, hasNICs with allowAddNICs, hasFWs and hasPowerControl, and
            // lets the asset have no management network.
            case 1:
                isManageable = false;
                isProvisionable = false;
                isServer = false;
                needsMacAddr = false;
                hasActiveOS = false;
                supportsImaging = false;
                hasHDs = true;
                hasNICs = true;
                allowAddNICs = true;
                hasPowerControl = true;
                hasFWs = true;
                hasPort = false;
                hasUserID = false;
                hasManagementNetwork = false;
                hasMinimalManagementNetwork = false;
                allowNoManagementNetwork = true;
                break;

            // Type 2 sets every flag except hasPort, hasUserID and hasMinimalManagementNetwork.
            // Because allowNoManagementNetwork is false here, a management network is required.
            case 2:
                isManageable = true;
                isProvisionable = true;
                isServer = true;
                needsMacAddr = true;
                hasActiveOS = true;
                supportsImaging = true;
                hasHDs = true;
                hasNICs = true;
                allowAddNICs = true;
                hasPowerControl = true;
                hasFWs = true;
                hasPort = false;
                hasUserID = false;
                hasManagementNetwork = true;
                hasMinimalManagementNetwork = false;
                allowNoManagementNetwork = false;
                break;

            // Type 3 is the only case that sets hasPort and hasUserID. It is manageable with an
            // active OS, but it has no hasHDs or hasFWs and no provisioning or imaging.
            case 3:
                isManageable = true;
                isProvisionable = false;
                isServer = false;
                needsMacAddr = false;
                hasActiveOS = true;
                supportsImaging = false;
                hasHDs = false;
                hasNICs = true;
                allowAddNICs = true;
                hasPowerControl = true;
                hasFWs = false;
                hasPort = true;
                hasUserID = true;
                hasManagementNetwork = true;
                hasMinimalManagementNetwork = false;
                allowNoManagementNetwork = false;
                break;
            // Type 4 is the only case that sets hasMinimalManagementNetwork. NICs are listed but
            // allowAddNICs is false, power control is off, and needsMacAddr is true.
            case 4:
                isManageable = true;
                isProvisionable = false;
                isServer = false;
                needsMacAddr = true;
                hasActiveOS = true;
                supportsImaging = false;
                hasHDs = false;
                hasNICs = true;
                allowAddNICs = false;
                hasPowerControl = false;
                hasFWs = false;
                hasPort = false;
                hasUserID = false;
                hasManagementNetwork = true;
                hasMinimalManagementNetwork = true;
                allowNoManagementNetwork = true;
                break;

            // Types 5 and 6 fall through to one shared case, and its assignments are identical to
            // type 2.
            case 5:
            case 6:
                isManageable = true;
                isProvisionable = true;
                isServer = true;
                needsMacAddr = true;
                hasActiveOS = true;
                supportsImaging = true;
                hasHDs = true;
                hasNICs = true;
                allowAddNICs = true;
                hasPowerControl = true;
                hasFWs = true;
                hasPort = false;
                hasUserID = false;
                hasManagementNetwork = true;
                hasMinimalManagementNetwork = false;
                allowNoManagementNetwork = false;
                break;

            // Type 7 keeps only the MAC address, NICs and adding NICs. It is neither manageable
            // nor provisionable and has no management network.
            case 7:
                isManageable = false;
                isProvisionable = false;
                isServer = false;
                needsMacAddr = true;
                hasActiveOS = false;
                supportsImaging = false;
                hasHDs = false;
                hasNICs = true;
                allowAddNICs = true;
                hasPowerControl = false;
                hasFWs = false;
                hasPort = false;
                hasUserID = false;
                hasManagementNetwork = false;
                hasMinimalManagementNetwork = false;
                allowNoManagementNetwork = true;
                break;

            // Unknown types, including 0 and negatives, get every capability off, so callers see
            // no optional fields.
            default:
                isManageable = false;
                isProvisionable = false;
                isServer = false;
                needsMacAddr = false;
                hasActiveOS = false;
                supportsImaging = false;
                hasHDs = false;
                hasNICs = false;
                allowAddNICs = false;
                hasPowerControl = false;
                hasFWs = false;
                hasPort = false;
                hasUserID = false;
                hasManagementNetwork = false;
                hasMinimalManagementNetwork = false;
                allowNoManagementNetwork = true;
                break;
        }
    }
}
