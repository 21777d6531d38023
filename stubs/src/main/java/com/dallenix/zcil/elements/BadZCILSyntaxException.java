// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A request or element that breaks the ZCIL syntax. */
public class BadZCILSyntaxException extends Exception {
    public BadZCILSyntaxException(String message) {
        super(message);
    }
}
