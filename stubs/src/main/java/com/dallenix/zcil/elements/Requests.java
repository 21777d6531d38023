// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

import java.util.ArrayList;
import java.util.List;

/** A batch of requests, run in order by the server. */
public class Requests implements ZCILElement {
    private final List<Request> requests = new ArrayList<Request>();

    public void addRequest(Request request) throws BadZCILSyntaxException {
        if (request.getId() == null || request.getOperation() == null)
            throw new BadZCILSyntaxException("a request needs an id and an operation");
        for (Request r : requests)
            if (r.getId().equals(request.getId()))
                throw new BadZCILSyntaxException("duplicate request id " + request.getId());
        requests.add(request);
    }

    public void addRequest(String id, String operation) throws BadZCILSyntaxException {
        addRequest(new Request(id, operation));
    }

    public void addRequest(String id, String operation, ZCILElement arg) throws BadZCILSyntaxException {
        addRequest(id, operation, new ZCILElement[] { arg });
    }

    public void addRequest(String id, String operation, ZCILElement arg1, ZCILElement arg2) throws BadZCILSyntaxException {
        addRequest(id, operation, new ZCILElement[] { arg1, arg2 });
    }

    public void addRequest(String id, String operation, ZCILElement[] args) throws BadZCILSyntaxException {
        Request request = new Request(id, operation);
        for (ZCILElement arg : args)
            request.addArg(arg);
        addRequest(request);
    }

    /** Every argument must be present. */
    public void validateFields() throws BadZCILSyntaxException {
        for (Request r : requests)
            for (ZCILElement arg : r.getArgs())
                if (arg == null)
                    throw new BadZCILSyntaxException("request " + r.getId() + " has an empty argument");
    }

    public List<Request> getRequests() { return requests; }
}
