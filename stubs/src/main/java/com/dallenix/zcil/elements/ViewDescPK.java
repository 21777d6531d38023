// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of a view descriptor: the view id. */
public class ViewDescPK implements ZCILElement {
    private final long id;

    public ViewDescPK(long id) {
        this.id = id;
    }

    public long getID() { return id; }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ViewDescPK)) return false;
        ViewDescPK other = (ViewDescPK) o;
        return id == other.id;
    }

    public int hashCode() {
        return java.util.Objects.hash(id);
    }

    public String toString() {
        return "ViewDescPK(" + id + ")";
    }
}
