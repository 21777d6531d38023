// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A subnet. subnetAssetPK and subnetAssetsOwnerPK may be null. */
public class SubnetData implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final SubnetPK pk;
    private final String name;
    private final String startIPAddr;
    private final String endIPAddr;
    private final String ipAddrMask;
    private final boolean ipMasquerading;
    private final SubnetAssetPK subnetAssetPK;
    private final SubnetPK subnetAssetsOwnerPK;
    private final boolean shareable;
    private final String nameServers;
    private final String defaultGateway;
    private final long flags;

    public SubnetData(SubnetPK pk, String name, String startIPAddr, String endIPAddr, String ipAddrMask, boolean ipMasquerading, SubnetAssetPK subnetAssetPK, SubnetPK subnetAssetsOwnerPK, boolean shareable, String nameServers, String defaultGateway, long flags) {
        this.pk = pk;
        this.name = name;
        this.startIPAddr = startIPAddr;
        this.endIPAddr = endIPAddr;
        this.ipAddrMask = ipAddrMask;
        this.ipMasquerading = ipMasquerading;
        this.subnetAssetPK = subnetAssetPK;
        this.subnetAssetsOwnerPK = subnetAssetsOwnerPK;
        this.shareable = shareable;
        this.nameServers = nameServers;
        this.defaultGateway = defaultGateway;
        this.flags = flags;
    }

    public SubnetPK getPK() { return pk; }

    public String getName() { return name; }

    public String getStartIPAddr() { return startIPAddr; }

    public String getEndIPAddr() { return endIPAddr; }

    public String getIPAddrMask() { return ipAddrMask; }

    public boolean useIPMasquerading() { return ipMasquerading; }

    public SubnetAssetPK getSubnetAssetPK() { return subnetAssetPK; }

    public SubnetPK getSubnetAssetsOwnerPK() { return subnetAssetsOwnerPK; }

    public boolean isShareable() { return shareable; }

    public String getNameServers() { return nameServers; }

    public String getDefaultGateway() { return defaultGateway; }

    public long getFlags() { return flags; }
}
