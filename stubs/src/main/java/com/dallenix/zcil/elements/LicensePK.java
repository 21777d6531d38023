// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of a tracked software license: its name. */
public class LicensePK implements ZCILElement {
    private final String name;

    public LicensePK(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LicensePK)) return false;
        LicensePK other = (LicensePK) o;
        return java.util.Objects.equals(name, other.name);
    }

    public int hashCode() {
        return java.util.Objects.hash(name);
    }

    public String toString() {
        return "LicensePK(" + name + ")";
    }
}
