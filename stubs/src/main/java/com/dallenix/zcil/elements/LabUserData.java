// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A user's capabilities in a workspace (0 = no access). */
public class LabUserData implements ZCILElement {
    private final LabUserPK pk;
    private final long capabilities;

    public LabUserData(LabUserPK pk, long capabilities) {
        this.pk = pk;
        this.capabilities = capabilities;
    }

    public LabUserPK getPK() { return pk; }

    public long getCapabilities() { return capabilities; }
}
