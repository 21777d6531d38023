// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of a code description: its numeric id. */
public class CodeDescPK implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final long codeId;

    public CodeDescPK(long codeId) {
        this.codeId = codeId;
    }

    public long getCodeId() { return codeId; }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CodeDescPK)) return false;
        CodeDescPK other = (CodeDescPK) o;
        return codeId == other.codeId;
    }

    public int hashCode() {
        int h = 17;
        h = 31 * h + (int) (codeId ^ (codeId >>> 32));
        return h;
    }

    public String toString() {
        return String.valueOf(codeId);
    }
}
