// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A free storage together with its state. */
public class FreeStorageDataStatus implements ZCILElement {
    private final FreeStoragePK pk;
    private final FreeStorageData data;
    private final FreeStorageStatus status;

    public FreeStorageDataStatus(FreeStoragePK pk, FreeStorageData data, FreeStorageStatus status) {
        this.pk = pk;
        this.data = data;
        this.status = status;
    }

    public FreeStoragePK getPK() { return pk; }

    public FreeStorageData getData() { return data; }

    public FreeStorageStatus getStatus() { return status; }
}
