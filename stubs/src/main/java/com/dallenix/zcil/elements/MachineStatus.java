// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Status of a server (1 up, 2 starting up, 3 shutting down, 4 down, 5 rebooting, 6 disconnected,
 * 7 saving while down, 8 saving, 9 running software, 10 running software while down, 11 loading image),
 * and the output of the software it ran last (null if none). */
public class MachineStatus implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final MachinePK pk;
    private final int status;
    private final CodeOutputPK codeOutputPK;

    public MachineStatus(MachinePK pk, int status) {
        this(pk, status, null);
    }

    public MachineStatus(MachinePK pk, int status, CodeOutputPK codeOutputPK) {
        this.pk = pk;
        this.status = status;
        this.codeOutputPK = codeOutputPK;
    }

    public MachinePK getPK() { return pk; }

    public int getStatus() { return status; }

    public CodeOutputPK getCodeOutputPK() { return codeOutputPK; }
}
