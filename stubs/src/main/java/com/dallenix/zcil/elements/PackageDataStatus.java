// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A package's key with its status. */
public class PackageDataStatus implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final PackagePK pk;
    private final PackageStatus status;

    public PackageDataStatus(PackagePK pk, PackageStatus status) {
        this.pk = pk;
        this.status = status;
    }

    public PackagePK getPK() { return pk; }

    public PackageStatus getStatus() { return status; }
}
