// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** Key of the output of one code execution (the "mcode" id). */
public class CodeOutputPK implements ZCILElement {
    private static final long serialVersionUID = 1L;

    private final String mcodeId;

    public CodeOutputPK(String mcodeId) {
        this.mcodeId = mcodeId;
    }

    public String getMcodeId() { return mcodeId; }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CodeOutputPK)) return false;
        CodeOutputPK other = (CodeOutputPK) o;
        return eq(mcodeId, other.mcodeId);
    }

    public int hashCode() {
        int h = 17;
        h = 31 * h + (mcodeId == null ? 0 : mcodeId.hashCode());
        return h;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public String toString() {
        return mcodeId;
    }
}
