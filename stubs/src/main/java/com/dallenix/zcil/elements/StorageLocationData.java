// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A storage location and the parameters it asks for when free storage is added there. Sorted by key. */
public class StorageLocationData implements ZCILElement, Comparable<StorageLocationData> {
    private final StorageLocationPK pk;
    private final FreeStorageAddParam[] freeStorageParams;

    public StorageLocationData(StorageLocationPK pk, FreeStorageAddParam[] freeStorageParams) {
        this.pk = pk;
        this.freeStorageParams = freeStorageParams;
    }

    public StorageLocationPK getPK() { return pk; }

    public FreeStorageAddParam[] getFreeStorageParams() { return freeStorageParams; }

    public int compareTo(StorageLocationData other) {
        String a = pk == null ? null : pk.getStorsKey(), b = other.pk == null ? null : other.pk.getStorsKey();
        if (a == null) return b == null ? 0 : -1;
        if (b == null) return 1;
        return a.compareTo(b);
    }
}
