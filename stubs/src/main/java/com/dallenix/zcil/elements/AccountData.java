// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** An account: status (1 closed, 2 inactive, 3 active), plan, shared storage size in bytes. */
public class AccountData implements ZCILElement {
    private final AccountPK pk;
    private final int status;
    private final int plan;
    private final long sharedStorageSize;

    public AccountData(AccountPK pk, int status, int plan, int nextPlan, long sharedStorageSize, long usedStorageSize) {
        this.pk = pk;
        this.status = status;
        this.plan = plan;
        this.sharedStorageSize = sharedStorageSize;
    }

    public AccountPK getPK() { return pk; }

    public int getStatus() { return status; }

    public int getPlan() { return plan; }

    public long getSharedStorageSize() { return sharedStorageSize; }
}
