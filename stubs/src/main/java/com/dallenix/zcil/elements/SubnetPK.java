// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of a subnet: owning account, workspace (lab) and id. */
public class SubnetPK implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final String accountName;
    private final String labName;
    private final long id;

    public SubnetPK(String accountName, String labName, long id) {
        this.accountName = accountName;
        this.labName = labName;
        this.id = id;
    }

    public SubnetPK(LabPK labPK, long id) {
        this.accountName = labPK.getAccountName();
        this.labName = labPK.getLabName();
        this.id = id;
    }

    public String getAccountName() { return accountName; }

    public String getLabName() { return labName; }

    public long getID() { return id; }

    public LabPK getLabPK() { return new LabPK(accountName, labName); }

    public AccountPK getAccountPK() { return new AccountPK(accountName); }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SubnetPK)) return false;
        SubnetPK other = (SubnetPK) o;
        return eq(accountName, other.accountName)
            && eq(labName, other.labName)
            && id == other.id;
    }

    public int hashCode() {
        int h = 17;
        h = 31 * h + (accountName == null ? 0 : accountName.hashCode());
        h = 31 * h + (labName == null ? 0 : labName.hashCode());
        h = 31 * h + (int) (id ^ (id >>> 32));
        return h;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public String toString() {
        return accountName + ":" + labName + ":" + id;
    }
}
