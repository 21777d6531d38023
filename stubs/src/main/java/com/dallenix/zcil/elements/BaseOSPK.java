// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of a base operating system: its name. */
public class BaseOSPK implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final String name;

    public BaseOSPK(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseOSPK)) return false;
        BaseOSPK other = (BaseOSPK) o;
        return eq(name, other.name);
    }

    public int hashCode() {
        int h = 17;
        h = 31 * h + (name == null ? 0 : name.hashCode());
        return h;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public String toString() {
        return name;
    }
}
