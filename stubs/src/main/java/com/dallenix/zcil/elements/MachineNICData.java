// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** One NIC of a server. nicAssetID is the zero-based index of the asset NIC it uses. */
public class MachineNICData implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final MachineNICPK pk;
    private final SubnetPK subnetPK;
    private final String ipAddr;
    private final boolean ipAddrFixed;
    private final int nicAssetID;
    private final boolean gateway;
    private final String networkDevice;
    private final boolean useDHCP;
    private final String subnetMask;
    private final String nameServers;
    private final String defaultGateway;

    public MachineNICData(MachineNICPK pk, SubnetPK subnetPK, String ipAddr, boolean ipAddrFixed, int nicAssetID, boolean gateway, String networkDevice, boolean useDHCP, String subnetMask, String nameServers, String defaultGateway) {
        this.pk = pk;
        this.subnetPK = subnetPK;
        this.ipAddr = ipAddr;
        this.ipAddrFixed = ipAddrFixed;
        this.nicAssetID = nicAssetID;
        this.gateway = gateway;
        this.networkDevice = networkDevice;
        this.useDHCP = useDHCP;
        this.subnetMask = subnetMask;
        this.nameServers = nameServers;
        this.defaultGateway = defaultGateway;
    }

    public MachineNICPK getPK() { return pk; }

    public SubnetPK getSubnetPK() { return subnetPK; }

    public String getIPAddr() { return ipAddr; }

    public boolean isIPAddrFixed() { return ipAddrFixed; }

    public int getNICAssetID() { return nicAssetID; }

    public boolean isGateway() { return gateway; }

    public String getNetworkDevice() { return networkDevice; }

    public boolean getUseDHCP() { return useDHCP; }

    public String getSubnetMask() { return subnetMask; }

    public String getNameServers() { return nameServers; }

    public String getDefaultGateway() { return defaultGateway; }
}
