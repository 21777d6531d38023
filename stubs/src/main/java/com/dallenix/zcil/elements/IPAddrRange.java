// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A range of IP addresses; subnetPK null = free, subnetAssetPK null = not on a subnet asset. */
public class IPAddrRange implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final String startIPAddr;
    private final String endIPAddr;
    private final long numIPAddrs;
    private final SubnetPK subnetPK;
    private final SubnetAssetPK subnetAssetPK;
    private final String subnetName;

    public IPAddrRange(String startIPAddr, String endIPAddr, long numIPAddrs, SubnetPK subnetPK, SubnetAssetPK subnetAssetPK, String subnetName) {
        this.startIPAddr = startIPAddr;
        this.endIPAddr = endIPAddr;
        this.numIPAddrs = numIPAddrs;
        this.subnetPK = subnetPK;
        this.subnetAssetPK = subnetAssetPK;
        this.subnetName = subnetName;
    }

    public String getStartIPAddr() { return startIPAddr; }

    public String getEndIPAddr() { return endIPAddr; }

    public long getNumIPAddrs() { return numIPAddrs; }

    public SubnetPK getSubnetPK() { return subnetPK; }

    public SubnetAssetPK getSubnetAssetPK() { return subnetAssetPK; }

    public String getSubnetName() { return subnetName; }
}
