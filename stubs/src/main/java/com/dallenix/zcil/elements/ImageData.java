// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A config (image). */
public class ImageData implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final ImagePK pk;
    private final String imageName;
    private final int type;
    private final String arch;
    private final BaseOSPK baseOSPK;
    private final boolean gateway;
    private final boolean loadable;
    private final int scope;
    private final String licenses;
    private final PackagePK packagePK;
    private final UserPK creatorPK;
    private final long creationTime;
    private final String manufacturer;
    private final String model;
    private final long modelNumber;
    private final String comment;
    private final String constraints;
    private final long flags;
    private final long externalID;
    private final String rebootCodeName;
    private final String rebootCodeArgs;

    public ImageData(ImagePK pk, String imageName, int type, String arch, BaseOSPK baseOSPK, boolean gateway, boolean loadable, int scope, String licenses, PackagePK packagePK, UserPK creatorPK, long creationTime, String manufacturer, String model, long modelNumber, String comment, String constraints, long flags, long externalID, String rebootCodeName, String rebootCodeArgs) {
        this.pk = pk;
        this.imageName = imageName;
        this.type = type;
        this.arch = arch;
        this.baseOSPK = baseOSPK;
        this.gateway = gateway;
        this.loadable = loadable;
        this.scope = scope;
        this.licenses = licenses;
        this.packagePK = packagePK;
        this.creatorPK = creatorPK;
        this.creationTime = creationTime;
        this.manufacturer = manufacturer;
        this.model = model;
        this.modelNumber = modelNumber;
        this.comment = comment;
        this.constraints = constraints;
        this.flags = flags;
        this.externalID = externalID;
        this.rebootCodeName = rebootCodeName;
        this.rebootCodeArgs = rebootCodeArgs;
    }

    public ImagePK getPK() { return pk; }

    public String getImageName() { return imageName; }

    public int getType() { return type; }

    public String getArch() { return arch; }

    public BaseOSPK getBaseOSPK() { return baseOSPK; }

    public boolean isGateway() { return gateway; }

    public boolean isLoadable() { return loadable; }

    public int getScope() { return scope; }

    public String getLicenses() { return licenses; }

    public PackagePK getPackagePK() { return packagePK; }

    public UserPK getCreatorPK() { return creatorPK; }

    public long getCreationTime() { return creationTime; }

    public String getManufacturer() { return manufacturer; }

    public String getModel() { return model; }

    public long getModelNumber() { return modelNumber; }

    public String getComment() { return comment; }

    public String getConstraints() { return constraints; }

    public long getFlags() { return flags; }

    public long getExternalID() { return externalID; }

    public String getRebootCodeName() { return rebootCodeName; }

    public String getRebootCodeArgs() { return rebootCodeArgs; }
}
