// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A base operating system. Ordered by name. */
public class BaseOSData implements ZCILElement, Comparable<BaseOSData> {
    private static final long serialVersionUID = 1L;

    private final BaseOSPK pk;
    private final String description;
    private final long flags;
    private final String nicBaseName;

    public BaseOSData(BaseOSPK pk, String description, long flags, String nicBaseName) {
        this.pk = pk;
        this.description = description;
        this.flags = flags;
        this.nicBaseName = nicBaseName;
    }

    public BaseOSPK getPK() { return pk; }

    public String getDescription() { return description; }

    public long getFlags() { return flags; }

    public String getNICBaseName() { return nicBaseName; }

    public int compareTo(BaseOSData other) {
        String a = pk == null ? null : pk.getName();
        String b = other.pk == null ? null : other.pk.getName();
        if (a == null) return b == null ? 0 : -1;
        if (b == null) return 1;
        return a.compareTo(b);
    }
}
