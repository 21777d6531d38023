// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Status of a server asset (saveStatus codes 3099 save done, 3106 startup failed,
 * 3107 reinstated, 3108 not responding). */
public class MachineAssetStatus implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final MachineAssetPK pk;
    private final int saveStatus;
    private final boolean saveInProgress;
    private final boolean failure;

    public MachineAssetStatus(MachineAssetPK pk, int saveStatus, boolean saveInProgress, boolean failure) {
        this.pk = pk;
        this.saveStatus = saveStatus;
        this.saveInProgress = saveInProgress;
        this.failure = failure;
    }

    public MachineAssetPK getPK() { return pk; }

    public int getSaveStatus() { return saveStatus; }

    public boolean isSaveInProgress() { return saveInProgress; }

    public boolean isFailure() { return failure; }
}
