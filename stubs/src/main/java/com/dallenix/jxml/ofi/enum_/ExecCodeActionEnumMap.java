// Stand-in for the maker's object-field library (com.dallenix.jxml.ofi), which no registry serves: only the members the webclient calls.
package com.dallenix.jxml.ofi.enum_;

/**
 * What to do after software has run on a server or asset ("postaction" on the execute pages):
 * 0 nothing, 1 rediscover the asset. The names are what execute-code-on-server(-asset) receive as
 * "execute-code-post-action".
 */
public final class ExecCodeActionEnumMap extends OfiEnumMap {
    private static final ExecCodeActionEnumMap INSTANCE = new ExecCodeActionEnumMap();

    private ExecCodeActionEnumMap() {
        put(0, "none");
        put(1, "rediscover");
    }

    public static ExecCodeActionEnumMap getEnumMap() {
        return INSTANCE;
    }
}
