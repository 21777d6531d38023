// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A server (machine). bootImagePK null = unmanaged server. */
public class MachineData implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final MachinePK pk;
    private final String hostName;
    private final ImagePK bootImagePK;
    private boolean saveDirtyImage;
    private AllocStoragePK allocStoragePK;
    private final boolean personalize;
    private final boolean installVNC;
    private final boolean isAssetDedicated;
    private final boolean loadOnStartUp;
    private final boolean doSurfaceScan;
    private final String nameServers;
    private final String defaultGateway;
    private final String info;
    private final String constraints;
    private final String contactIpAddr;
    private final String contactPort;
    private final long flags;

    public MachineData(MachinePK pk, String hostName, ImagePK bootImagePK, boolean saveDirtyImage, AllocStoragePK allocStoragePK, boolean personalize, boolean installVNC, boolean isAssetDedicated, boolean loadOnStartUp, boolean doSurfaceScan, String nameServers, String defaultGateway, String info, String constraints, String contactIpAddr, String contactPort, long flags) {
        this.pk = pk;
        this.hostName = hostName;
        this.bootImagePK = bootImagePK;
        this.saveDirtyImage = saveDirtyImage;
        this.allocStoragePK = allocStoragePK;
        this.personalize = personalize;
        this.installVNC = installVNC;
        this.isAssetDedicated = isAssetDedicated;
        this.loadOnStartUp = loadOnStartUp;
        this.doSurfaceScan = doSurfaceScan;
        this.nameServers = nameServers;
        this.defaultGateway = defaultGateway;
        this.info = info;
        this.constraints = constraints;
        this.contactIpAddr = contactIpAddr;
        this.contactPort = contactPort;
        this.flags = flags;
    }

    public MachinePK getPK() { return pk; }

    public String getHostName() { return hostName; }

    public ImagePK getBootImagePK() { return bootImagePK; }

    public boolean getSaveDirtyImage() { return saveDirtyImage; }

    public AllocStoragePK getAllocStoragePK() { return allocStoragePK; }

    public boolean getPersonalize() { return personalize; }

    public boolean getInstallVNC() { return installVNC; }

    public boolean getIsAssetDedicated() { return isAssetDedicated; }

    public boolean getLoadOnStartUp() { return loadOnStartUp; }

    public boolean getDoSurfaceScan() { return doSurfaceScan; }

    public String getNameServers() { return nameServers; }

    public String getDefaultGateway() { return defaultGateway; }

    public String getInfo() { return info; }

    public String getConstraints() { return constraints; }

    public String getContactIpAddr() { return contactIpAddr; }

    public String getContactPort() { return contactPort; }

    public long getFlags() { return flags; }

    public void setSaveDirtyImage(boolean saveDirtyImage) { this.saveDirtyImage = saveDirtyImage; }

    public void setAllocStoragePK(AllocStoragePK allocStoragePK) { this.allocStoragePK = allocStoragePK; }
}
