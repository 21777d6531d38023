// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Status of a package (0 no files, 1 loading, 2 loaded, 3 unloading, 4 error, 5 busy). */
public class PackageStatus implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final int status;
    private final int subStatus;
    private final String statusInfo;
    private final long statusTime;

    public PackageStatus(int status, int subStatus, String statusInfo, long statusTime) {
        this.status = status;
        this.subStatus = subStatus;
        this.statusInfo = statusInfo;
        this.statusTime = statusTime;
    }

    public int getStatus() { return status; }

    public int getSubStatus() { return subStatus; }

    public String getStatusInfo() { return statusInfo; }

    public long getStatusTime() { return statusTime; }
}
