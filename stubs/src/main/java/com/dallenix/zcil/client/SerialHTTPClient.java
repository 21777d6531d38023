// Stand-in for the maker's ZCIL client library (com.dallenix.zcil.client), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.client;

import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.util.ZCILException;
import java.io.IOException;

/**
 * Sends a batch to the application server's SerialServlet: the Java-serialized {@link Requests}
 * as the POST body (application/octet-stream), the Java-serialized {@link Responses} as the reply.
 */
public final class SerialHTTPClient {
    static final String SERVLET = "SerialServlet";

    private SerialHTTPClient() {
    }

    /**
     * Runs the batch and returns its responses. With throwOnError a response whose result is a
     * ZCIL Error fails the call as a ZCILException carrying the first such Error; without, the
     * responses come back as they are.
     */
    public static Responses submitRequests(Requests requests, boolean throwOnError) throws ZCILException, IOException {
        byte[] answer = HttpTransport.post(HttpTransport.url(SERVLET), "application/octet-stream",
            HttpTransport.serialize(requests));
        return HttpTransport.toResponses(HttpTransport.deserialize(answer), throwOnError);
    }
}
