// Stand-in for the maker's utility library (com.dallenix.util), which no registry serves: only the members the webclient calls.
package com.dallenix.util.string;

/** String helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Whether a setting's text means "yes": "true", "yes", "on", "y", "t" or "1", ignoring case and
     * surrounding blanks. Null and anything else mean "no".
     */
    public static boolean isTrueString(String value) {
        if (value == null)
            return false;
        String v = value.trim();
        return v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("on")
            || v.equalsIgnoreCase("y") || v.equalsIgnoreCase("t") || v.equals("1");
    }
}
