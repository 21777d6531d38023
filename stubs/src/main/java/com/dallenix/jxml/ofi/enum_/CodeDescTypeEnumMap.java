// Stand-in for the maker's object-field library (com.dallenix.jxml.ofi), which no registry serves: only the members the webclient calls.
package com.dallenix.jxml.ofi.enum_;

/**
 * Code-desc (software) types: 1 boot code ("bootable software"), 2 dm-exec ("configuration
 * software", the default), 3 bm-exec ("control software"). The names are what
 * get-code-constraints-default receives as "code-desc-type".
 */
public final class CodeDescTypeEnumMap extends OfiEnumMap {
    private static final CodeDescTypeEnumMap INSTANCE = new CodeDescTypeEnumMap();

    private CodeDescTypeEnumMap() {
        put(1, "boot-code");
        put(2, "dm-exec");
        put(3, "bm-exec");
    }

    public static CodeDescTypeEnumMap getEnumMap() {
        return INSTANCE;
    }
}
