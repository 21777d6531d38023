// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of a workspace (lab): account name and lab name. */
public class LabPK implements ZCILElement {
    private final String accountName;
    private final String labName;

    public LabPK(String accountName, String labName) {
        this.accountName = accountName;
        this.labName = labName;
    }

    public String getAccountName() { return accountName; }

    public String getLabName() { return labName; }

    /** The key of the account the lab belongs to. */
    public AccountPK getAccountPK() { return new AccountPK(accountName); }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LabPK)) return false;
        LabPK other = (LabPK) o;
        return java.util.Objects.equals(accountName, other.accountName)
            && java.util.Objects.equals(labName, other.labName);
    }

    public int hashCode() {
        return java.util.Objects.hash(accountName, labName);
    }

    public String toString() {
        return "LabPK(" + accountName + ", " + labName + ")";
    }
}
