// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A named set of preferences: the stored text and its format version. */
public class UserPrefsData implements ZCILElement {
    private final UserPrefsPK pk;
    private final String prefs;
    private final int version;

    public UserPrefsData(UserPrefsPK pk, String prefs, int version) {
        this.pk = pk;
        this.prefs = prefs;
        this.version = version;
    }

    public UserPrefsPK getPK() { return pk; }

    public String getPrefs() { return prefs; }

    public int getVersion() { return version; }
}
