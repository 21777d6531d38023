// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A package (the stored file of a config or code description). */
public class PackageData implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final PackagePK pk;
    private final AllocStoragePK allocStoragePK;
    private final String sloc;
    private final long sinfo;
    private final long storageSize;
    private final long flags;

    public PackageData(PackagePK pk, AllocStoragePK allocStoragePK, String sloc, long sinfo, long storageSize, long flags) {
        this.pk = pk;
        this.allocStoragePK = allocStoragePK;
        this.sloc = sloc;
        this.sinfo = sinfo;
        this.storageSize = storageSize;
        this.flags = flags;
    }

    public PackagePK getPK() { return pk; }

    public AllocStoragePK getAllocStoragePK() { return allocStoragePK; }

    public String getSloc() { return sloc; }

    public long getSinfo() { return sinfo; }

    public long getStorageSize() { return storageSize; }

    public long getFlags() { return flags; }
}
