// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of a named set of preferences of a user for one application ("webclient"). */
public class UserPrefsPK implements ZCILElement {
    private final UserPK userPK;
    private final String application;
    private final String prefsName;

    public UserPrefsPK(UserPK userPK, String application, String prefsName) {
        this.userPK = userPK;
        this.application = application;
        this.prefsName = prefsName;
    }

    public UserPK getUserPK() { return userPK; }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserPrefsPK)) return false;
        UserPrefsPK other = (UserPrefsPK) o;
        return java.util.Objects.equals(userPK, other.userPK)
            && java.util.Objects.equals(application, other.application)
            && java.util.Objects.equals(prefsName, other.prefsName);
    }

    public int hashCode() {
        return java.util.Objects.hash(userPK, application, prefsName);
    }

    public String toString() {
        return "UserPrefsPK(" + userPK + ", " + application + ", " + prefsName + ")";
    }
}
