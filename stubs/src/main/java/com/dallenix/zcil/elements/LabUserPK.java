// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of a user's record in a workspace: account, login and lab name. */
public class LabUserPK implements ZCILElement {
    private final String accountName;
    private final String login;
    private final String labName;

    /** The record of the given user in the lab of that name (same account). */
    public LabUserPK(UserPK userPK, String labName) {
        this.accountName = userPK.getAccountName();
        this.login = userPK.getLogin();
        this.labName = labName;
    }

    /** The record of the user with that login (same account) in the given lab. */
    public LabUserPK(LabPK labPK, String login) {
        this.accountName = labPK.getAccountName();
        this.login = login;
        this.labName = labPK.getLabName();
    }

    public String getAccountName() { return accountName; }

    public String getLogin() { return login; }

    public String getLabName() { return labName; }

    public UserPK getUserPK() { return new UserPK(accountName, login); }

    public LabPK getLabPK() { return new LabPK(accountName, labName); }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LabUserPK)) return false;
        LabUserPK other = (LabUserPK) o;
        return java.util.Objects.equals(accountName, other.accountName)
            && java.util.Objects.equals(login, other.login)
            && java.util.Objects.equals(labName, other.labName);
    }

    public int hashCode() {
        return java.util.Objects.hash(accountName, login, labName);
    }

    public String toString() {
        return "LabUserPK(" + accountName + ", " + login + ", " + labName + ")";
    }
}
