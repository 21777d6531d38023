// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of an enumeration descriptor: its id. */
public class EnumDescPK implements ZCILElement {
    private final long id;

    public EnumDescPK(long id) {
        this.id = id;
    }

    public long getID() { return id; }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EnumDescPK)) return false;
        EnumDescPK other = (EnumDescPK) o;
        return id == other.id;
    }

    public int hashCode() {
        return java.util.Objects.hash(id);
    }

    public String toString() {
        return "EnumDescPK(" + id + ")";
    }
}
