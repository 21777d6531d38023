// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A free storage: location, resource, type, available and total size, block size, split limit (0 = unlimited) and count, RAID, sharing, resizing and protocols. Sorted by resource description, then key. */
public class FreeStorageData implements ZCILElement, Comparable<FreeStorageData> {
    private final FreeStoragePK pk;
    private final String storageLocation;
    private final String resourceDesc;
    private final String type;
    private final long availSize;
    private final long totalSize;
    private final boolean allocSizeEnforced;
    private final long grainSize;
    private final long maxSplit;
    private final long splits;
    private final boolean raid;
    private final int raidType;
    private final boolean sharedFs;
    private final boolean resizable;
    private final String[] protocols;

    public FreeStorageData(FreeStoragePK pk, String storageLocation, String resourceDesc, String type, long availSize, long totalSize, boolean allocSizeEnforced, long grainSize, long maxSplit, long splits, boolean raid, int raidType, boolean sharedFs, boolean resizable, String[] protocols) {
        this.pk = pk;
        this.storageLocation = storageLocation;
        this.resourceDesc = resourceDesc;
        this.type = type;
        this.availSize = availSize;
        this.totalSize = totalSize;
        this.allocSizeEnforced = allocSizeEnforced;
        this.grainSize = grainSize;
        this.maxSplit = maxSplit;
        this.splits = splits;
        this.raid = raid;
        this.raidType = raidType;
        this.sharedFs = sharedFs;
        this.resizable = resizable;
        this.protocols = protocols;
    }

    public FreeStoragePK getPK() { return pk; }

    public String getStorageLocation() { return storageLocation; }

    public String getResourceDesc() { return resourceDesc; }

    public String getType() { return type; }

    public long getAvailSize() { return availSize; }

    public long getTotalSize() { return totalSize; }

    public boolean isAllocSizeEnforced() { return allocSizeEnforced; }

    public long getGrainSize() { return grainSize; }

    public long getMaxSplit() { return maxSplit; }

    public long getSplits() { return splits; }

    public boolean isRaid() { return raid; }

    public int getRaidType() { return raidType; }

    public boolean isSharedFs() { return sharedFs; }

    public boolean isResizable() { return resizable; }

    public String[] getProtocols() { return protocols; }

    public int compareTo(FreeStorageData other) {
        int c = compareStrings(resourceDesc, other.resourceDesc);
        if (c != 0) return c;
        c = compareStrings(pk == null ? null : pk.getStorsKey(), other.pk == null ? null : other.pk.getStorsKey());
        if (c != 0) return c;
        return compareStrings(pk == null ? null : pk.getStorsItemKey(), other.pk == null ? null : other.pk.getStorsItemKey());
    }

    private static int compareStrings(String a, String b) {
        if (a == null) return b == null ? 0 : -1;
        if (b == null) return 1;
        return a.compareTo(b);
    }
}
