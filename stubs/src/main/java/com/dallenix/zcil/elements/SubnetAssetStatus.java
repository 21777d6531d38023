// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Status of a subnet asset (1 = available). */
public class SubnetAssetStatus implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final SubnetAssetPK pk;
    private final int status;

    public SubnetAssetStatus(SubnetAssetPK pk, int status) {
        this.pk = pk;
        this.status = status;
    }

    public SubnetAssetPK getPK() { return pk; }

    public int getStatus() { return status; }
}
