// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of a storage location: its key. */
public class StorageLocationPK implements ZCILElement {
    private final String storsKey;

    public StorageLocationPK(String storsKey) {
        this.storsKey = storsKey;
    }

    public String getStorsKey() { return storsKey; }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StorageLocationPK)) return false;
        StorageLocationPK other = (StorageLocationPK) o;
        return java.util.Objects.equals(storsKey, other.storsKey);
    }

    public int hashCode() {
        return java.util.Objects.hash(storsKey);
    }

    public String toString() {
        return "StorageLocationPK(" + storsKey + ")";
    }
}
