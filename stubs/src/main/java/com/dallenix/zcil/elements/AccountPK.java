// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of an account: its name. */
public class AccountPK implements ZCILElement {
    private final String accountName;

    public AccountPK(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountName() { return accountName; }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccountPK)) return false;
        AccountPK other = (AccountPK) o;
        return java.util.Objects.equals(accountName, other.accountName);
    }

    public int hashCode() {
        return java.util.Objects.hash(accountName);
    }

    public String toString() {
        return "AccountPK(" + accountName + ")";
    }
}
