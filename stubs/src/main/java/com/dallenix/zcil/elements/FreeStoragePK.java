// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of a free storage: the storage location key and the item key within it. */
public class FreeStoragePK implements ZCILElement {
    private final String storsKey;
    private final String storsItemKey;

    public FreeStoragePK(String storsKey, String storsItemKey) {
        this.storsKey = storsKey;
        this.storsItemKey = storsItemKey;
    }

    public String getStorsKey() { return storsKey; }

    public String getStorsItemKey() { return storsItemKey; }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FreeStoragePK)) return false;
        FreeStoragePK other = (FreeStoragePK) o;
        return java.util.Objects.equals(storsKey, other.storsKey)
            && java.util.Objects.equals(storsItemKey, other.storsItemKey);
    }

    public int hashCode() {
        return java.util.Objects.hash(storsKey, storsItemKey);
    }

    public String toString() {
        return "FreeStoragePK(" + storsKey + ", " + storsItemKey + ")";
    }
}
