// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A tracked software license. Type 1 = operating system, 2 = application. */
public class LicenseData implements ZCILElement {
    private final LicensePK pk;
    private final String description;
    private final int type;
    private final int maxNumLicenses;
    private final int numLicenses;
    private final String expirationDate;
    private final boolean usableOnAnyMachine;

    public LicenseData(LicensePK pk, String description, int type, int maxNumLicenses, int numLicenses, String expirationDate, boolean usableOnAnyMachine) {
        this.pk = pk;
        this.description = description;
        this.type = type;
        this.maxNumLicenses = maxNumLicenses;
        this.numLicenses = numLicenses;
        this.expirationDate = expirationDate;
        this.usableOnAnyMachine = usableOnAnyMachine;
    }

    public LicensePK getPK() { return pk; }

    public String getDescription() { return description; }

    public int getType() { return type; }

    public int getMaxNumLicenses() { return maxNumLicenses; }

    public int getNumLicenses() { return numLicenses; }

    public String getExpirationDate() { return expirationDate; }

    public boolean usableOnAnyMachine() { return usableOnAnyMachine; }

    public static final int TYPE_OS = 1;

    public static final int TYPE_APP = 2;

    /** The name of a license type as sent with set-license-type: 1 "OS", 2 "APP"; any other number as its digits. */
    public static String getTypeString(int type) {
        switch (type) {
            case TYPE_OS: return "OS";
            case TYPE_APP: return "APP";
            default: return Integer.toString(type);
        }
    }

    /** The reverse of getTypeString, for the side that reads set-license-type. */
    public static int getTypeFromString(String typeString) {
        if ("OS".equals(typeString)) return TYPE_OS;
        if ("APP".equals(typeString)) return TYPE_APP;
        return Integer.parseInt(typeString);
    }
}
