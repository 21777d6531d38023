// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of a subnet asset (VLAN): domain and id. */
public class SubnetAssetPK implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final String domain;
    private final String id;

    public SubnetAssetPK(String domain, String id) {
        this.domain = domain;
        this.id = id;
    }

    public String getDomain() { return domain; }

    public String getID() { return id; }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SubnetAssetPK)) return false;
        SubnetAssetPK other = (SubnetAssetPK) o;
        return eq(domain, other.domain)
            && eq(id, other.id);
    }

    public int hashCode() {
        int h = 17;
        h = 31 * h + (domain == null ? 0 : domain.hashCode());
        h = 31 * h + (id == null ? 0 : id.hashCode());
        return h;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public String toString() {
        return domain + ":" + id;
    }
}
