// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

import com.dallenix.util.string.KeyParser;

/** A server asset. Attributes are a key string (com.dallenix.util.string.KeyParser format);
 * getAttribute/setAttribute read and write one key of it (MBcpuCount, MBavgCpuMhz, MBcset, MBmem).
 * machinePK (the server the asset is bound to) and completeAsset are not sent by the client: the
 * server sets them (an asset built from the form is complete and unbound). */
public class MachineAssetData implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final MachineAssetPK pk;
    private int type;
    private final String arch;
    private final DefaultOSPK defOSPK;
    private String attributes;
    private final String name;
    private final String description;
    private String owningAccountName;
    private String owningLabName;
    private final String ipAddr;
    private final String port;
    private final String principal;
    private final String credentials;
    private final SubnetPK subnetPK;
    private final String subnetMask;
    private final String defaultGateway;
    private final String nextServerIP;
    private final MachineAssetPK chassisPK;
    private final String slot;
    private final String location;
    private final String info;
    private final String manufacturer;
    private final String model;
    private final long modelNumber;
    private final String serialNumber;
    private final boolean manageable;
    private final boolean allocatable;
    private final long flags;
    private final String biosInfo;
    private final String raidInfo;
    private final NICAssetData[] nicData;
    private final HDAssetData[] hdData;
    private final String rpcData;
    private final FirmwareData[] fwData;
    private final String licenses;
    private final String constraints;
    private final String userComments;
    private final String bootDomain;
    private MachinePK machinePK;
    private boolean completeAsset;

    public MachineAssetData(MachineAssetPK pk,
            int type,
            String arch,
            DefaultOSPK defOSPK,
            String attributes,
            String name,
            String description,
            String owningAccountName,
            String owningLabName,
            String ipAddr,
            String port,
            String principal,
            String credentials,
            SubnetPK subnetPK,
            String subnetMask,
            String defaultGateway,
            String nextServerIP,
            MachineAssetPK chassisPK,
            String slot,
            String location,
            String info,
            String manufacturer,
            String model,
            long modelNumber,
            String serialNumber,
            boolean manageable,
            boolean allocatable,
            long flags,
            String biosInfo,
            String raidInfo,
            NICAssetData[] nicData,
            HDAssetData[] hdData,
            String rpcData,
            FirmwareData[] fwData,
            String licenses,
            String constraints,
            String userComments,
            String bootDomain) {
        this.pk = pk;
        this.type = type;
        this.arch = arch;
        this.defOSPK = defOSPK;
        this.attributes = attributes;
        this.name = name;
        this.description = description;
        this.owningAccountName = owningAccountName;
        this.owningLabName = owningLabName;
        this.ipAddr = ipAddr;
        this.port = port;
        this.principal = principal;
        this.credentials = credentials;
        this.subnetPK = subnetPK;
        this.subnetMask = subnetMask;
        this.defaultGateway = defaultGateway;
        this.nextServerIP = nextServerIP;
        this.chassisPK = chassisPK;
        this.slot = slot;
        this.location = location;
        this.info = info;
        this.manufacturer = manufacturer;
        this.model = model;
        this.modelNumber = modelNumber;
        this.serialNumber = serialNumber;
        this.manageable = manageable;
        this.allocatable = allocatable;
        this.flags = flags;
        this.biosInfo = biosInfo;
        this.raidInfo = raidInfo;
        this.nicData = nicData;
        this.hdData = hdData;
        this.rpcData = rpcData;
        this.fwData = fwData;
        this.licenses = licenses;
        this.constraints = constraints;
        this.userComments = userComments;
        this.bootDomain = bootDomain;
        this.machinePK = null;
        this.completeAsset = true;
    }

    public MachineAssetPK getPK() { return pk; }

    public int getType() { return type; }

    public String getArch() { return arch; }

    public DefaultOSPK getDefOSPK() { return defOSPK; }

    public String getAttributes() { return attributes; }

    public String getName() { return name; }

    public String getDescription() { return description; }

    public String getOwningAccountName() { return owningAccountName; }

    public String getOwningLabName() { return owningLabName; }

    public String getIPAddr() { return ipAddr; }

    public String getPort() { return port; }

    public String getPrincipal() { return principal; }

    public String getCredentials() { return credentials; }

    public SubnetPK getSubnetPK() { return subnetPK; }

    public String getSubnetMask() { return subnetMask; }

    public String getDefaultGateway() { return defaultGateway; }

    public String getNextServerIP() { return nextServerIP; }

    public MachineAssetPK getChassisPK() { return chassisPK; }

    public String getSlot() { return slot; }

    public String getLocation() { return location; }

    public String getInfo() { return info; }

    public String getManufacturer() { return manufacturer; }

    public String getModel() { return model; }

    public long getModelNumber() { return modelNumber; }

    public String getSerialNumber() { return serialNumber; }

    public boolean isManageable() { return manageable; }

    public boolean isAllocatable() { return allocatable; }

    public long getFlags() { return flags; }

    public String getBIOSInfo() { return biosInfo; }

    public String getRAIDInfo() { return raidInfo; }

    public NICAssetData[] getNICData() { return nicData; }

    public HDAssetData[] getHDData() { return hdData; }

    public String getRPCData() { return rpcData; }

    public FirmwareData[] getFWData() { return fwData; }

    public String getLicenses() { return licenses; }

    public String getConstraints() { return constraints; }

    public String getUserComments() { return userComments; }

    public String getBootDomain() { return bootDomain; }

    public MachinePK getMachinePK() { return machinePK; }

    public boolean isCompleteAsset() { return completeAsset; }

    public void setType(int type) { this.type = type; }

    public void setOwningAccountName(String owningAccountName) { this.owningAccountName = owningAccountName; }

    public void setOwningLabName(String owningLabName) { this.owningLabName = owningLabName; }

    public void setMachinePK(MachinePK machinePK) { this.machinePK = machinePK; }

    public void setCompleteAsset(boolean completeAsset) { this.completeAsset = completeAsset; }

    /** The value of one key of the attributes, or null. */
    public String getAttribute(String key) {
        return KeyParser.get(attributes, key);
    }

    /** Sets one key of the attributes. */
    public void setAttribute(String key, String value) {
        this.attributes = KeyParser.set(attributes == null ? "" : attributes, key, value);
    }
}
