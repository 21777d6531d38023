// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** An allocated storage: type (0 system, 1 user), location, resource, user ("domain\\user") and password, size (0 = all), owning account and lab ("*any*" = any), and the free storage it was taken from. Sorted by resource description, then id. */
public class AllocStorageData implements ZCILElement, Comparable<AllocStorageData> {
    private final AllocStoragePK pk;
    private final int type;
    private final String systemLocation;
    private final String resourceDesc;
    private final String storageUser;
    private final String storagePasswd;
    private final String extraInfo;
    private final long allocedSize;
    private String owningAccountName;
    private String owningLabName;
    private final FreeStoragePK freeStoragePK;

    public AllocStorageData(AllocStoragePK pk, int type, String systemLocation, String resourceDesc, String storageUser, String storagePasswd, String extraInfo, long allocedSize, String owningAccountName, String owningLabName, FreeStoragePK freeStoragePK) {
        this.pk = pk;
        this.type = type;
        this.systemLocation = systemLocation;
        this.resourceDesc = resourceDesc;
        this.storageUser = storageUser;
        this.storagePasswd = storagePasswd;
        this.extraInfo = extraInfo;
        this.allocedSize = allocedSize;
        this.owningAccountName = owningAccountName;
        this.owningLabName = owningLabName;
        this.freeStoragePK = freeStoragePK;
    }

    public AllocStoragePK getPK() { return pk; }

    public int getType() { return type; }

    public String getSystemLocation() { return systemLocation; }

    public String getResourceDesc() { return resourceDesc; }

    public String getStorageUser() { return storageUser; }

    public String getStoragePasswd() { return storagePasswd; }

    public String getExtraInfo() { return extraInfo; }

    public long getAllocedSize() { return allocedSize; }

    public String getOwningAccountName() { return owningAccountName; }

    public void setOwningAccountName(String owningAccountName) { this.owningAccountName = owningAccountName; }

    public String getOwningLabName() { return owningLabName; }

    public void setOwningLabName(String owningLabName) { this.owningLabName = owningLabName; }

    public FreeStoragePK getFreeStoragePK() { return freeStoragePK; }

    public int compareTo(AllocStorageData other) {
        int c = compareStrings(resourceDesc, other.resourceDesc);
        if (c != 0) return c;
        long a = pk == null ? 0 : pk.getID(), b = other.pk == null ? 0 : other.pk.getID();
        return a < b ? -1 : (a == b ? 0 : 1);
    }

    private static int compareStrings(String a, String b) {
        if (a == null) return b == null ? 0 : -1;
        if (b == null) return 1;
        return a.compareTo(b);
    }
}
