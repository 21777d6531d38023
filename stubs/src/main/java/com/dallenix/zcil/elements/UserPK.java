// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of a user: account name and login. Callers read the login also as a field. */
public class UserPK implements ZCILElement {
    private final String accountName;
    public final String login;

    public UserPK(String accountName, String login) {
        this.accountName = accountName;
        this.login = login;
    }

    public String getAccountName() { return accountName; }

    public String getLogin() { return login; }

    /** The key of the account the user belongs to. */
    public AccountPK getAccountPK() { return new AccountPK(accountName); }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserPK)) return false;
        UserPK other = (UserPK) o;
        return java.util.Objects.equals(accountName, other.accountName)
            && java.util.Objects.equals(login, other.login);
    }

    public int hashCode() {
        return java.util.Objects.hash(accountName, login);
    }

    public String toString() {
        return "UserPK(" + accountName + ", " + login + ")";
    }
}
