// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of a server asset: its numeric id. */
public class MachineAssetPK implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final long id;

    public MachineAssetPK(long id) {
        this.id = id;
    }

    public long getID() { return id; }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MachineAssetPK)) return false;
        MachineAssetPK other = (MachineAssetPK) o;
        return id == other.id;
    }

    public int hashCode() {
        int h = 17;
        h = 31 * h + (int) (id ^ (id >>> 32));
        return h;
    }

    public String toString() {
        return String.valueOf(id);
    }
}
