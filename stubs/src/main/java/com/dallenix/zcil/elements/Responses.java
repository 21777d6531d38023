// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

import java.util.LinkedHashMap;
import java.util.Map;

/** The results of a batch, by request id. */
public class Responses implements ZCILElement {
    /** One request's result. */
    public static class Response implements java.io.Serializable {
        private final ZCILElement result;

        public Response(ZCILElement result) { this.result = result; }

        public ZCILElement getResult() { return result; }
    }

    private final Map<String, Response> responses = new LinkedHashMap<String, Response>();

    public void addResponse(String id, ZCILElement result) {
        responses.put(id, new Response(result));
    }

    public Response getResponse(String id) {
        return responses.get(id);
    }

    public ZCILElement getResponseResult(String id) {
        Response r = responses.get(id);
        return r == null ? null : r.getResult();
    }

    public Map<String, Response> getResponses() { return responses; }
}
