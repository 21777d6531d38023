// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of an allocated storage: its id. */
public class AllocStoragePK implements ZCILElement {
    private final long id;

    public AllocStoragePK(long id) {
        this.id = id;
    }

    public long getID() { return id; }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AllocStoragePK)) return false;
        AllocStoragePK other = (AllocStoragePK) o;
        return id == other.id;
    }

    public int hashCode() {
        return java.util.Objects.hash(id);
    }

    public String toString() {
        return "AllocStoragePK(" + id + ")";
    }
}
