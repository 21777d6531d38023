// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A workspace (lab): its domain name and the id of its root subnet. */
public class LabData implements ZCILElement {
    private final LabPK pk;
    private final String domainName;
    private final long rootSubnetID;
    private final long flags;

    public LabData(LabPK pk, String domainName, long rootSubnetID, long flags) {
        this.pk = pk;
        this.domainName = domainName;
        this.rootSubnetID = rootSubnetID;
        this.flags = flags;
    }

    public LabPK getPK() { return pk; }

    public String getDomainName() { return domainName; }

    public long getRootSubnetID() { return rootSubnetID; }

    public long getFlags() { return flags; }

    public LabPK getLabPK() { return pk; }
}
