// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

import java.util.ArrayList;
import java.util.List;

/** One named operation with its arguments; the id names its response. */
public class Request implements ZCILElement {
    private final String id;
    private final String operation;
    private final List<ZCILElement> args = new ArrayList<ZCILElement>();

    public Request(String id, String operation) {
        this.id = id;
        this.operation = operation;
    }

    public Request(String id, String operation, ZCILElement arg) {
        this(id, operation);
        addArg(arg);
    }

    public void addArg(ZCILElement arg) {
        args.add(arg);
    }

    public String getId() { return id; }

    public String getOperation() { return operation; }

    public List<ZCILElement> getArgs() { return args; }
}
