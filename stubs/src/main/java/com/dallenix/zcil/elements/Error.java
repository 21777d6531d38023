// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** The result of a failed request: a numbered type, a message and up to five message parameters. */
public class Error implements ZCILElement {
    private final int type;
    private final String message;
    private final String[] params;

    public Error(int type, String message, String... params) {
        this.type = type;
        this.message = message;
        this.params = params;
    }

    public int getType() { return type; }

    public String getMessage() { return message; }

    private String param(int i) { return i < params.length ? params[i] : null; }

    public String getMessageParam1() { return param(0); }

    public String getMessageParam2() { return param(1); }

    public String getMessageParam3() { return param(2); }

    public String getMessageParam4() { return param(3); }

    public String getMessageParam5() { return param(4); }

    public String toString() { return "Error " + type + (message == null ? "" : ": " + message); }
}
