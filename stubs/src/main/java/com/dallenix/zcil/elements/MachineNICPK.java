// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of a server's NIC: the server's key parts and the NIC number. The server id is a public
 * field (callers patch it once the server has been created). */
public class MachineNICPK implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final String accountName;
    private final String labName;
    public long machineID;
    private final int nicID;

    public MachineNICPK(MachinePK machinePK, int nicID) {
        this.accountName = machinePK.getAccountName();
        this.labName = machinePK.getLabName();
        this.machineID = machinePK.getID();
        this.nicID = nicID;
    }

    public String getAccountName() { return accountName; }

    public String getLabName() { return labName; }

    public int getNICID() { return nicID; }

    public MachinePK getMachinePK() { return new MachinePK(accountName, labName, machineID); }

    public LabPK getLabPK() { return new LabPK(accountName, labName); }

    public AccountPK getAccountPK() { return new AccountPK(accountName); }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MachineNICPK)) return false;
        MachineNICPK other = (MachineNICPK) o;
        return eq(accountName, other.accountName)
            && eq(labName, other.labName)
            && machineID == other.machineID
            && nicID == other.nicID;
    }

    public int hashCode() {
        int h = 17;
        h = 31 * h + (accountName == null ? 0 : accountName.hashCode());
        h = 31 * h + (labName == null ? 0 : labName.hashCode());
        h = 31 * h + (int) (machineID ^ (machineID >>> 32));
        h = 31 * h + nicID;
        return h;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public String toString() {
        return accountName + ":" + labName + ":" + machineID + ":" + nicID;
    }
}
