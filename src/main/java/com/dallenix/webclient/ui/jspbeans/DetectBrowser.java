package com.dallenix.webclient.ui.jspbeans;

import java.io.Serializable;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;

/**
 * Utility class to detect the browser type.
 */
public final class DetectBrowser implements Serializable
{
    private HttpServletRequest request = null;
    private String userAgent = "";

    private boolean ie = false;
    private boolean ns4 = false;
    private boolean mozilla = false;

    /**
     * Constructor.  Set up field values based on the user-agent.
     * All subsequent calls will use the values calculated here.
     */
    public DetectBrowser(HttpServletRequest request)
    {
        // With a null request all flags stay false and userAgent stays "".
        if (request != null) {
            this.request = request;

            // A missing or empty User-Agent header leaves all flags false. Lowercasing makes
            // every later substring test case-insensitive.
            String header = this.request.getHeader("User-Agent");
            userAgent = (header == null) ? "" : header.toLowerCase();
            StringTokenizer agentTokens = new StringTokenizer(userAgent, " ");
            String agent = agentTokens.hasMoreTokens() ? agentTokens.nextToken() : "";
            StringTokenizer tk = new StringTokenizer(agent, "/");

            float version = 0;
            // Only the first space-separated token is read. It must split into at least two parts
            // on "/", and the second part is the version: "a/5.0/b" gives 5.0.
            if (tk.countTokens() >= 2) {
                // Skip the first token.
                tk.nextToken();
                // Get current version.
                String strVersion = tk.nextToken();

                try {
                    version = Float.parseFloat(strVersion);
                } catch (NumberFormatException nfe) {
                    // An unparsable version counts as 0, which keeps the mozilla flag false.
                    version = 0;
                }
            }
            // Test order matters and at most one flag is set. A string holding both "msie" and
            // "mozilla" counts only as IE, and "mozilla/4" is caught before the general mozilla
            // test.
            if (userAgent.indexOf("msie") != -1) {
                ie = true;
            } else if (userAgent.indexOf("mozilla/4") != -1) {
                ns4 = true;
            } else if (userAgent.indexOf("mozilla") != -1) {
                if (version >= 5.0) {
                    mozilla = true;
                }
            }
        }
    }

    /**
     * Return the user-agent string.
     */
    public String getUserAgent()
    {
        return userAgent;
    }

    /**
     * Return true if we're IE.
     */
    public boolean isIE()
    {
        return ie;
    }

    /**
     * Return true if we're Mozilla 5 or later.
     */
    public boolean isMozilla()
    {
        return mozilla;
    }

    /**
     * Return true if we're NavigatorNS4.
     */
    public boolean isNS4()
    {
        return ns4;
    }
}
