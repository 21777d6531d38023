// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A field value that its element refuses (too long, empty where required, ...). */
public class IllegalFieldValueException extends RuntimeException {
    public IllegalFieldValueException(String className, String fieldName, String value, String message) {
        super(className + fieldName + ": " + message);
    }
}
