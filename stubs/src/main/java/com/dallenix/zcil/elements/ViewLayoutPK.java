// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of a user's saved layout of a view: the user, the view and the layout id (-1 or 0 for a new or transient layout). */
public class ViewLayoutPK implements ZCILElement {
    private final UserPK userPK;
    private final ViewDescPK viewDescPK;
    private final long layoutID;

    public ViewLayoutPK(UserPK userPK, ViewDescPK viewDescPK, long layoutID) {
        this.userPK = userPK;
        this.viewDescPK = viewDescPK;
        this.layoutID = layoutID;
    }

    public UserPK getUserPK() { return userPK; }

    public ViewDescPK getViewDescPK() { return viewDescPK; }

    public long getLayoutID() { return layoutID; }

    public String getAccountName() { return userPK.getAccountName(); }

    public String getLogin() { return userPK.getLogin(); }

    public long getViewID() { return viewDescPK.getID(); }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ViewLayoutPK)) return false;
        ViewLayoutPK other = (ViewLayoutPK) o;
        return java.util.Objects.equals(userPK, other.userPK)
            && java.util.Objects.equals(viewDescPK, other.viewDescPK)
            && layoutID == other.layoutID;
    }

    public int hashCode() {
        return java.util.Objects.hash(userPK, viewDescPK, layoutID);
    }

    public String toString() {
        return "ViewLayoutPK(" + userPK + ", " + viewDescPK + ", " + layoutID + ")";
    }
}
