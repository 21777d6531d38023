// Stand-in for the maker's ZCIL client library (com.dallenix.zcil.client), which no registry serves: the HTTP code its clients share.
package com.dallenix.zcil.client;

import com.dallenix.util.config.ZCProperties;
import com.dallenix.zcil.elements.Error;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.util.ZCILException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP exchanges with the application server at {@code jxml.server.url}. A reply with an HTTP
 * status of 300 or more fails: if its body is a Java-serialized ZCIL {@link Error} (content type
 * {@value #SERIALIZED_TYPE}) as a ZCILException carrying it, otherwise as an IOException.
 */
final class HttpTransport {
    static final String SETTING_SERVER_URL = "jxml.server.url";
    static final String SERIALIZED_TYPE = "application/x-java-serialized-object";

    private static final int BUFFER_SIZE = 64 * 1024;

    private HttpTransport() {
    }

    /** The URL of a servlet of the application server, e.g. "SerialServlet" or "UploadServlet?a=1". */
    static URL url(String servletAndQuery) throws IOException {
        String base = ZCProperties.getProperty(SETTING_SERVER_URL);
        if (base == null || base.trim().length() == 0)
            throw new IOException("setting " + SETTING_SERVER_URL + " is not set");
        base = base.trim();
        while (base.endsWith("/"))
            base = base.substring(0, base.length() - 1);
        return new URL(base + "/" + servletAndQuery);
    }

    /** "name=value" pairs joined with '&', each value URL-encoded (UTF-8). */
    static String query(String... namesAndValues) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            if (sb.length() > 0)
                sb.append('&');
            sb.append(namesAndValues[i]).append('=');
            String value = namesAndValues[i + 1];
            try {
                sb.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    /** POSTs the body and returns the reply's body. */
    static byte[] post(URL url, String contentType, byte[] body) throws IOException, ZCILException {
        HttpURLConnection conn = open(url, "POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
        return readReply(conn);
    }

    /** POSTs everything the stream holds (chunked, so no length is needed) and returns the reply's body. */
    static byte[] post(URL url, String contentType, InputStream body) throws IOException, ZCILException {
        HttpURLConnection conn = open(url, "POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        conn.setChunkedStreamingMode(BUFFER_SIZE);
        OutputStream out = conn.getOutputStream();
        try {
            copy(body, out);
        } finally {
            out.close();
        }
        return readReply(conn);
    }

    /** GETs the URL and copies the reply's body to out, which stays open. */
    static void get(URL url, OutputStream out) throws IOException, ZCILException {
        HttpURLConnection conn = open(url, "GET");
        try {
            checkStatus(conn);
            InputStream in = conn.getInputStream();
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            out.flush();
        } finally {
            conn.disconnect();
        }
    }

    /** The object Java-serialized. */
    static byte[] serialize(Object object) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(object);
        out.close();
        return bytes.toByteArray();
    }

    /** The object of Java-serialized bytes; classes resolve through the thread's context class loader first. */
    static Object deserialize(byte[] data) throws IOException {
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data)) {
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                ClassLoader loader = Thread.currentThread().getContextClassLoader();
                if (loader != null) {
                    try {
                        return Class.forName(desc.getName(), false, loader);
                    } catch (ClassNotFoundException e) {
                        // fall back to the default lookup
                    }
                }
                return super.resolveClass(desc);
            }
        };
        try {
            return in.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException("the server's answer holds an unknown class: " + e.getMessage(), e);
        } finally {
            in.close();
        }
    }

    /**
     * The answer to a batch as Responses. A bare Error as the answer fails as a ZCILException.
     * With throwOnError, the first response whose result is an Error fails as a ZCILException
     * carrying it.
     */
    static Responses toResponses(Object answer, boolean throwOnError) throws IOException, ZCILException {
        if (answer instanceof Error)
            throw new ZCILException((Error) answer);
        if (!(answer instanceof Responses))
            throw new IOException("the server's answer is not a Responses but "
                + (answer == null ? "null" : answer.getClass().getName()));
        Responses responses = (Responses) answer;
        if (throwOnError) {
            for (Map.Entry<String, Responses.Response> e : responses.getResponses().entrySet()) {
                Object result = e.getValue() == null ? null : e.getValue().getResult();
                if (result instanceof Error)
                    throw new ZCILException((Error) result);
            }
        }
        return responses;
    }

    private static HttpURLConnection open(URL url, String method) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod(method);
        conn.setUseCaches(false);
        conn.setAllowUserInteraction(false);
        conn.setDoInput(true);
        return conn;
    }

    private static byte[] readReply(HttpURLConnection conn) throws IOException, ZCILException {
        try {
            checkStatus(conn);
            InputStream in = conn.getInputStream();
            try {
                return readAll(in);
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void checkStatus(HttpURLConnection conn) throws IOException, ZCILException {
        int status = conn.getResponseCode();
        if (status >= 200 && status < 300)
            return;
        InputStream err = conn.getErrorStream();
        byte[] body = new byte[0];
        if (err != null) {
            try {
                body = readAll(err);
            } finally {
                err.close();
            }
        }
        String type = conn.getContentType();
        if (type != null && type.startsWith(SERIALIZED_TYPE) && body.length > 0) {
            Object answer;
            try {
                answer = deserialize(body);
            } catch (IOException e) {
                answer = null;
            }
            if (answer instanceof Error)
                throw new ZCILException((Error) answer);
        }
        String text = new String(body, "UTF-8").trim();
        throw new IOException("HTTP " + status + " " + conn.getResponseMessage() + " from " + conn.getURL()
            + (text.length() > 0 ? ": " + text : ""));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        copy(in, bytes);
        return bytes.toByteArray();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
    }
}
