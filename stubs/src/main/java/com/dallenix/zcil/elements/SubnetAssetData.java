// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A subnet asset (VLAN). */
public class SubnetAssetData implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final SubnetAssetPK pk;
    private final String description;
    private final int priority;
    private final String userComments;

    public SubnetAssetData(SubnetAssetPK pk, String description, int priority, String userComments) {
        this.pk = pk;
        this.description = description;
        this.priority = priority;
        this.userComments = userComments;
    }

    public SubnetAssetPK getPK() { return pk; }

    public String getDescription() { return description; }

    public int getPriority() { return priority; }

    public String getUserComments() { return userComments; }
}
