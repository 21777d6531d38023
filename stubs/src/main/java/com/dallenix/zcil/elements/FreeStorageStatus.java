// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** The state of a free storage: 0 ready, 1 busy, 2 full, 3 unknown, 4 error. */
public class FreeStorageStatus implements ZCILElement {
    private final int state;

    public FreeStorageStatus(int state) {
        this.state = state;
    }

    public int getState() { return state; }
}
