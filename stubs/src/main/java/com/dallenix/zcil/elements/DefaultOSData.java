// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A default operating system for server assets, with the asset types it supports. */
public class DefaultOSData implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final DefaultOSPK pk;
    private final String description;
    private final String arch;
    private final int[] serverAssetTypes;

    public DefaultOSData(DefaultOSPK pk, String description, String arch, int[] serverAssetTypes) {
        this.pk = pk;
        this.description = description;
        this.arch = arch;
        this.serverAssetTypes = serverAssetTypes;
    }

    public DefaultOSPK getPK() { return pk; }

    public String getDescription() { return description; }

    public String getArch() { return arch; }

    public boolean supportsServerAssetType(int serverAssetType) {
        if (serverAssetTypes == null) return false;
        for (int i = 0; i < serverAssetTypes.length; i++) {
            if (serverAssetTypes[i] == serverAssetType) return true;
        }
        return false;
    }
}
