/*
 * The first call to base() starts one Jetty server and caches its URL, and every later call
 * returns that URL. Client.send resolves relative paths against base(), so a test's first request
 * also starts the server. A Client carries one session cookie across its requests and follows
 * redirects itself, and each answer comes back as a Page. The static helpers row, find and
 * Page.field pull values out of a page's text, and fail the test with an assertion when the text
 * is not there. multipart builds a form upload body to pass to Client.send.
 */
package com.dallenix.webclient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts the web app once per test run in embedded Jetty on a free port, with
 * src/main/webapp, the compiled classes and the stand-in application server, and
 * points jxml.server.url at it. A Client keeps one cookie, as one browser does.
 */
public final class WebApp {
    /**
     * Null until the first base() call. Nothing ever resets it, so the server keeps running for
     * the rest of the JVM.
     */
    private static String base;

    /**
     * Synchronized so that callers on several threads start at most one server.
     */
    public static synchronized String base() throws Exception {
        if (base == null) {
            Server server = new Server();
            ServerConnector connector = new ServerConnector(server);
            connector.setHost("127.0.0.1");
            // Port 0 lets the OS pick a free port. The real port is read from the connector only
            // after start().
            connector.setPort(0);
            server.addConnector(connector);
            WebAppContext context = new WebAppContext("src/main/webapp", "/");
            // The webapp's class loader asks the test class path first, so the test and the webapp
            // share the same classes.
            context.setParentLoaderPriority(true);
            // Limits the container class path jars that Jetty scans to the JSP and JSTL jars.
            context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/apache-jsp-[^/]*\\.jar$|.*/javax.servlet.jsp.jstl-.*\\.jar$");
            // WEB-INF/classes comes from the webclient.classes system property, or from
            // target/classes when that property is unset.
            context.getMetaData().setWebInfClassesDirs(Collections.singletonList(Resource.newResource(new File(System.getProperty("webclient.classes", "target/classes")))));
            // AnnotationConfiguration is inserted before JettyWebXmlConfiguration so that
            // annotated servlets get registered.
            Configuration.ClassList.setServerDefault(server).addBefore(
                "org.eclipse.jetty.webapp.JettyWebXmlConfiguration", "org.eclipse.jetty.annotations.AnnotationConfiguration");
            server.setHandler(context);
            server.start();
            base = "http://127.0.0.1:" + connector.getLocalPort();
            // Set only after the port is known. ZCProperties.getProperty checks system properties
            // before its file, so the webapp's server URL becomes this server's /appserver path.
            System.setProperty("jxml.server.url", base + "/appserver");
        }
        return base;
    }

    /** What the browser got for one request. */
    public static final class Page {
        public final int status;
        /**
         * The URL of the page finally answered, after any redirects, not the Location header.
         */
        public final String location;
        public final String body;
        public final String contentType;

        Page(int status, String location, String body, String contentType) {
            this.status = status;
            this.location = location;
            this.body = body;
            this.contentType = contentType;
        }

        /** The value of the page's (hidden) input field of that name. */
        public String field(String name) {
            // The name goes into the pattern as it is, and the input must have name then value
            // separated by exactly one space. On a miss the assertion message is the whole body.
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(body);
            org.junit.Assert.assertTrue(body, m.find());
            return m.group(1);
        }
    }

    /** The table row of the page that holds the text, from its "<tr" to its "</tr>". */
    public static String row(String page, String text) {
        org.junit.Assert.assertTrue(text, page.contains(text));
        int at = page.indexOf(text);
        // Uses the first occurrence only. For "<tr><td>a</td><td>x</td></tr>" and text "x" the
        // result is "<tr><td>a</td><td>x</td>", without the closing "</tr>". With no "<tr" before
        // the text, lastIndexOf gives -1 and substring throws.
        return page.substring(page.lastIndexOf("<tr", at), at) + page.substring(at).split("</tr>", 2)[0];
    }

    /** The first group of the regular expression's first match in the page. */
    public static String find(String page, String regex) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(regex).matcher(page);
        org.junit.Assert.assertTrue(regex + " in " + page, m.find());
        return m.group(1);
    }

    /** A browser logged in as the seeded administrator. */
    public static Client loggedIn() throws Exception {
        Client browser = new Client();
        browser.login();
        return browser;
    }

    /** A multipart/form-data body (boundary "part") with the fields in order, then the file part "packagefile". */
    public static byte[] multipart(String file, String... nameValues) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // Takes pairs only. A trailing name without a value is ignored.
        for (int i = 0; i + 1 < nameValues.length; i += 2)
            body.write(("--part\r\nContent-Disposition: form-data; name=\"" + nameValues[i] + "\"\r\n\r\n" + nameValues[i + 1] + "\r\n").getBytes("UTF-8"));
        body.write(("--part\r\nContent-Disposition: form-data; name=\"packagefile\"; filename=\"" + file
            + "\"\r\nContent-Type: application/zip\r\n\r\n").getBytes("UTF-8"));
        body.write("package bytes\u00ff\n".getBytes("ISO-8859-1"));
        // The closing boundary, with the trailing "--".
        body.write("\r\n--part--\r\n".getBytes("UTF-8"));
        return body.toByteArray();
    }

    /** One browser: keeps the session cookie and follows redirects. */
    public static final class Client {
        /**
         * Only the name=value part of the latest Set-Cookie is kept, and it replaces any earlier
         * one.
         */
        private String cookie;

        public Page get(String path) throws Exception {
            return send("GET", path, null, null);
        }

        /** Posts name/value pairs as a form. */
        public Page post(String path, String... nameValues) throws Exception {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i + 1 < nameValues.length; i += 2)
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(nameValues[i], "UTF-8"))
                    .append('=').append(URLEncoder.encode(nameValues[i + 1], "UTF-8"));
            // Each name and value is URL-encoded as UTF-8 and joined with '&'; an odd trailing
            // name is dropped.
            return send("POST", path, "application/x-www-form-urlencoded", form.toString().getBytes("UTF-8"));
        }

        public Page send(String method, String path, String contentType, byte[] body) throws Exception {
            // A path starting with "http" is used as it is. Any other path is resolved against
            // base(), adding "/" when it is missing, so "Labs.jsp" becomes base + "/Labs.jsp".
            URL url = new URL(path.startsWith("http") ? path : base() + (path.startsWith("/") ? "" : "/") + path);
            for (int hops = 0; ; hops++) {
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                // Redirects are followed by hand so that a cookie set on any hop is kept and the
                // final URL is known.
                c.setInstanceFollowRedirects(false);
                c.setRequestMethod(method);
                if (cookie != null)
                    c.setRequestProperty("Cookie", cookie);
                if (body != null) {
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", contentType);
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body);
                    }
                }
                int status = c.getResponseCode();
                String setCookie = c.getHeaderField("Set-Cookie");
                if (setCookie != null)
                    cookie = setCookie.split(";", 2)[0];
                String location = c.getHeaderField("Location");
                // For status 400 and up the error stream is read instead. That stream can be null,
                // which read turns into "".
                String text = read(status < 400 ? c.getInputStream() : c.getErrorStream());
                // Returns on a non-3xx status or a missing Location. With hops > 5, six redirects
                // are followed and a seventh 3xx response is returned as the page.
                if (status / 100 != 3 || location == null || hops > 5)
                    return new Page(status, url.toString(), text, c.getContentType());
                // A relative Location is resolved against the current URL. The next hop is a plain
                // GET without the body, as a browser does after a form redirect.
                url = new URL(url, location);
                method = "GET";
                body = null;
            }
        }

        /** Logs in through the login form as the seeded administrator. */
        public Page login() throws Exception {
            // Posts the account, login and password fields.
            return post("/LoginServlet", "account", "Administration", "login", "admin", "password", "admin");
        }
    }

    static String read(InputStream in) throws IOException {
        if (in == null)
            return "";
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        // Stops when read returns 0 or -1.
        for (int n; (n = in.read(b)) > 0; )
            buf.write(b, 0, n);
        in.close();
        // ISO-8859-1 maps each byte to one char, so no byte is rejected. UTF-8 text beyond ASCII
        // shows up as several chars.
        return buf.toString("ISO-8859-1");
    }

    /**
     * Not instantiable: every member is static.
     */
    private WebApp() {
    }
}
