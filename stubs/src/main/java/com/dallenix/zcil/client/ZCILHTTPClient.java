// Stand-in for the maker's ZCIL client library (com.dallenix.zcil.client), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.client;

import com.dallenix.util.conversion.Base64;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.util.ZCILException;
import java.io.IOException;

/**
 * Sends a batch to the application server's ZCILServlet as text/xml: one line
 * {@code <zcil>BASE64</zcil>}, where BASE64 is the Java-serialized {@link Requests}. The reply is
 * the same with the serialized {@link Responses}; text around the element, line breaks included, is
 * ignored, so a line-by-line relay (AppServerProxyServlet) keeps it whole.
 */
public final class ZCILHTTPClient {
    static final String SERVLET = "ZCILServlet";
    static final String OPEN = "<zcil>";
    static final String CLOSE = "</zcil>";

    private ZCILHTTPClient() {
    }

    /**
     * Runs the batch and returns its responses. With throwOnError a response whose result is a
     * ZCIL Error fails the call as a ZCILException carrying the first such Error; without, the
     * responses come back as they are.
     */
    public static Responses submitRequests(Requests requests, boolean throwOnError) throws ZCILException, IOException {
        String body = OPEN + Base64.encode(HttpTransport.serialize(requests)) + CLOSE;
        byte[] answer = HttpTransport.post(HttpTransport.url(SERVLET), "text/xml", body.getBytes("UTF-8"));
        String text = new String(answer, "UTF-8");
        int start = text.indexOf(OPEN);
        int end = text.lastIndexOf(CLOSE);
        if (start < 0 || end < start + OPEN.length()) {
            String head = text.length() > 200 ? text.substring(0, 200) + "..." : text;
            throw new IOException("the ZCIL server's answer holds no " + OPEN + " element: " + head);
        }
        byte[] serialized;
        try {
            serialized = Base64.decode(text.substring(start + OPEN.length(), end));
        } catch (IllegalArgumentException e) {
            throw new IOException("the ZCIL server's answer is not Base64: " + e.getMessage(), e);
        }
        return HttpTransport.toResponses(HttpTransport.deserialize(serialized), throwOnError);
    }
}
