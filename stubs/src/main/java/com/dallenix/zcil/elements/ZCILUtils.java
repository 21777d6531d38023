// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

public class ZCILUtils {
    /** Checks a string field: at most maxLength characters, and present unless nullable. */
    public static void checkDataField(String className, String fieldName, String value, int maxLength, boolean nullable) {
        if (value == null || value.length() == 0) {
            if (!nullable)
                throw new IllegalFieldValueException(className, fieldName, value, "a value is required");
        } else if (value.length() > maxLength) {
            throw new IllegalFieldValueException(className, fieldName, value, "longer than " + maxLength + " characters");
        }
    }
}
