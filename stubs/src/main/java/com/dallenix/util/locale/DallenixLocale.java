// Stand-in for the maker's utility library (com.dallenix.util), which no registry serves: only the members the webclient calls.
package com.dallenix.util.locale;

import java.util.Locale;

/** The locale and character encoding of the user interface: fixed, since the bundles are English. */
public final class DallenixLocale {
    private DallenixLocale() {
    }

    /** The locale every bundle lookup and message format uses. Never null. */
    public static Locale getLocale() {
        return Locale.ENGLISH;
    }

    /** The character encoding of text the user interface writes, such as CSV exports. */
    public static String getUIEncoding() {
        return "UTF-8";
    }
}
