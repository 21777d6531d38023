// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.util;

import com.dallenix.zcil.elements.Error;

/** A ZCIL error raised to the caller. */
public class ZCILException extends Exception {
    private final Error error;

    public ZCILException(int type, String arg) {
        this(new Error(type, arg, arg));
    }

    public ZCILException(Error error) {
        super(error.toString());
        this.error = error;
    }

    public Error getError() { return error; }
}
