// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A field value that its element refuses (too long, empty where required, ...). */
public class IllegalFieldValueException extends RuntimeException {
    private final String className;
    private final String fieldName;
    private final String value;

    public IllegalFieldValueException(String className, String fieldName, String value, String message) {
        super(className + fieldName + ": " + message);
        this.className = className;
        this.fieldName = fieldName;
        this.value = value;
    }

    public String getClassName() { return className; }

    public String getFieldName() { return fieldName; }

    public String getValue() { return value; }
}
