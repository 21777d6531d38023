package com.dallenix.webclient.ui.servlets;

import com.dallenix.jxml.ofi.InvalidFieldException;
import com.dallenix.webclient.ui.formdata.FormData;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.HDAssetData;
import com.dallenix.zcil.elements.IllegalFieldValueException;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.UserData;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.UserPrefsData;
import com.dallenix.zcil.elements.UserPrefsPK;
import com.dallenix.zcil.elements.ZCILLong;
import com.dallenix.zcil.elements.ZCILString;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The base class of all Webclient servlets
 */
public abstract class BaseServlet extends HttpServlet {

    // Page names
    public static final String HELLO_PAGE = "body.jsp";
    public static final String ROOT_PAGE = "root.html";
    public static final String ADD_ACCOUNT_PAGE = "AddAccount.jsp";
    public static final String ADD_CODE_DESC_PAGE = "AddCodeDesc.jsp";
    public static final String ADD_CODE_DESC_PAGE1 = "AddCodeDesc_Page1.jsp";
    public static final String ADD_FREE_STORAGE_PAGE = "AddFreeStorage.jsp";
    public static final String ADD_LAB_PAGE = "AddLab.jsp";
    public static final String ADD_LICENSE_PAGE = "AddLicense.jsp";
    public static final String ADD_MACHINE_ASSET_PAGE = "AddMachineAsset.jsp";
    public static final String ADD_MACHINE_ASSET_QUICK_PAGE = "AddMachineAssetQuick.jsp";
    public static final String ADD_MACHINE_PAGE = "AddMachine.jsp";
    public static final String ADD_GATEWAY_PAGE = "AddGateway.jsp";
    public static final String ADD_SUBNET_PAGE = "AddSubnet.jsp";
    public static final String ADD_SUBNET_ASSET_PAGE = "AddSubnetAsset.jsp";
    public static final String ADD_UNMANAGED_MACHINE_PAGE = "AddUnmanagedMachine.jsp";
    public static final String ADD_USER_PAGE = "AddUser.jsp";
    public static final String ALLOC_STORAGE_PAGE = "AllocStorage.jsp";
    public static final String CHANGE_SELF_PASSWD_PAGE = "ChangeSelfPassword.jsp";
    public static final String CHANGE_USER_PASSWD_PAGE = "ChangeUserPassword.jsp";
    public static final String CODE_DESCS_PAGE = "CodeDescs.jsp";
    public static final String EDIT_ACCOUNT_PAGE = "EditAccount.jsp";
    public static final String EDIT_ALLOC_STORAGE_PAGE = "EditAllocStorage.jsp";
    public static final String EDIT_LAB_PAGE = "EditLab.jsp";
    public static final String EDIT_IMAGE_PAGE = "EditImage.jsp";
    public static final String EDIT_LICENSE_PAGE = "EditLicense.jsp";
    public static final String EDIT_MACHINE_ASSET_PAGE = "EditMachineAsset.jsp";
    public static final String EDIT_MACHINE_PAGE = "EditMachine.jsp";
    public static final String EDIT_SUBNET_ASSET_PAGE = "EditSubnetAsset.jsp";
    public static final String EDIT_SUBNET_PAGE = "EditSubnet.jsp";
    public static final String FREE_STORAGE_PAGE = "FreeStorage.jsp";
    public static final String IMPORT_CODE_DESC_PAGE = "ImportCodeDesc.jsp";
    public static final String IMPORT_CODE_DESC_PAGE1 = "ImportCodeDesc_Page1.jsp";
    public static final String IMPORT_IMAGE_PAGE = "ImportImage.jsp";
    public static final String IMPORT_IMAGE_PAGE1 = "ImportImage_Page1.jsp";
    public static final String LAB_PAGE = "Lab.jsp";
    public static final String ACCOUNTS_PAGE = "Accounts.jsp";
    public static final String USERS_PAGE = "Users.jsp";
    public static final String IMAGES_PAGE = "Images.jsp";
    public static final String LICENSES_PAGE = "Licenses.jsp";
    public static final String LABS_PAGE = "Labs.jsp";
    public static final String MACHINE_ASSETS_PAGE = "MachineAssets.jsp";
    public static final String SET_USER_IMAGE_PAGE = "SetUserImage.jsp";
    public static final String SUBNET_ASSETS_PAGE = "SubnetAssets.jsp";
    public static final String SUBNET_EDIT_PAGE = "SubnetEdit.jsp";
    public static final String SUBNET_PAGE = "Subnet.jsp";
    public static final String SUBNETS_PAGE = "Subnets.jsp";
    public static final String RELOGIN_PAGE = "ReLogin.jsp";
    public static final String LOGIN_PAGE = "Login.jsp";
    public static final String ZCIL_ERROR_PAGE = "ZCILError.jsp";
    public static final String ILLEGAL_FIELD_ERROR_PAGE = "IllegalFieldError.jsp";
    public static final String WEBCLIENT_ERROR_PAGE = "WebclientError.jsp";

    // JSP Attributes
    /** The attribute name used for the UserSession */
    public static final String USER_SESSION_ATTRIBUTE = "userSession";
    /** The name of the request attribute containing the error object */
    public static final String ERROR_ATTRIBUTE = "error";
    /**
     * The name of the request attribute containing an argument to a WebclientError exception.
     */
    public static final String ERROR_ARG_ATTRIBUTE = "errorarg";

    /** Error return attribute */
    public static final String ERROR_RETURN = "return";

    /** Application ID used for get/set-user-prefs-data */
    public static final String PREFS_APP_ID = "webclient";

    /** Ready-to-load cached resource bundles */
    private static HashMap cachedBundles = new HashMap();

    /**
     * Add a get-user-prefs-data request for the given preferences name
     * of the given user.
     */
    public static void addGetUserPrefsRequest(UserPK pk, Requests requests, String prefsName) throws ZCILException, BadZCILSyntaxException {
        // The request id "get-user-prefs-data-" + prefsName must match the id that
        // getGetUserPrefsResponse looks up.
        requests.addRequest("get-user-prefs-data-" + prefsName, "get-user-prefs-data",
            new UserPrefsPK(pk, PREFS_APP_ID, prefsName));
    }

    /**
     * A null value is stored as an empty string. Each prefs name gets its own set request id.
     */
    public static void addSetUserPrefsRequest(UserPK pk, Requests requests, String prefsName, int version, String vals) throws ZCILException, BadZCILSyntaxException {
        if (vals == null)
            vals = "";
        UserPrefsPK userPrefsPK = new UserPrefsPK(pk, PREFS_APP_ID, prefsName);
        UserPrefsData userPrefsData = new UserPrefsData(userPrefsPK, vals, version);
        requests.addRequest("set-user-prefs-data-" + prefsName, "set-user-prefs-data", userPrefsData);
    }

    /**
     * The input is split on semicolons, commas and whitespace, and the parts are joined with
     * single semicolons. " a, b;;c " gives "a;b;c". Blank input gives "", and null gives null.
     */
    public static String cleanStringList(String unclean) {
        if (unclean == null)
            return null;

        unclean = unclean.trim();

        StringBuffer buf = new StringBuffer(unclean.length());

        StringTokenizer tokenizer = new StringTokenizer(unclean, ";, \t\n\r");
        while (tokenizer.hasMoreTokens()) {
            String next = tokenizer.nextToken();
            if (next.length() > 0) {
                if (buf.length() > 0)
                    buf.append(";");
                buf.append(next);
            }
        }

        return buf.toString();
    }

    /**
     * Create a new server request that will perform a login operation
     * whenever submitted (eventually)
     *
     * @return A form ready to submit with a single user-ticket-login in it
     * @param ticket The ticket of the user to use for logging in
     *
     * @throws BadZCILSyntaxException
     * @throws ZCILException
     */
    public static Requests createRequests(long ticket) throws ZCILException, BadZCILSyntaxException {
        // A ticket of 0 is what getTicket returns when there is no user session. It is rejected
        // with type 30, which handleZCILException sends back to the login page.
        if (ticket == 0)
            throw new ZCILException(30, null);

        Requests requests = new Requests();
        requests.addRequest("user-ticket-login", "user-ticket-login",
            new ZCILLong("user-ticket", ticket));
        return requests;
    }

    /**
     * Create a new server request that will perform a login operation
     * whenever submitted (eventually)
     *
     * @return A form ready to submit with a single user-login request in it
     * @param userPK The primary key of the user
     * @param password The un-encrypted password of the user
     *
     * @throws BadZCILSyntaxException
     * @throws ZCILException
     */
    public static Requests createRequests(UserPK userPK, String password) throws ZCILException, BadZCILSyntaxException {
        // An empty account or login is rejected with type 30, as with a missing ticket. This
        // includes the empty UserPK that getUserPK returns when there is no session.
        if (userPK.getAccountName().length() == 0 || userPK.getLogin().length() == 0)
            throw new com.dallenix.zcil.util.ZCILException(30, null);

        Requests requests = new Requests();
        requests.addRequest("user-login", "user-login",
            userPK, new ZCILString("password", password));
        return requests;
    }

    /**
     * Create a user session and store it in the given servlet session.
     *
     * @throws IllegalStateException If the session was invalidated
     */
    public static UserSession createUserSession(HttpSession session, UserData userData, long ticket, long capabilities) throws IllegalStateException {
        return UserSession.createUserSession(session, userData, ticket, capabilities);
    }

    /**
     * This is the standard doGet method of a servlet.  It takes the body
     * of the doGet method as a "good" doGet method and creates error handling
     * around it.
     */
    public void doGet(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
        // Each failure type is forwarded to its own error page, with the subclass's return page.
        // Exceptions not listed here, including ServletException and IOException, go on to the
        // container. getErrorReturnPage is called only on failure.
        try {
            handleGetPost(request, response);
        } catch (ZCILException ze) {
            handleZCILException(getServletContext(), request, response, ze,
                getErrorReturnPage(request));
        } catch (InvalidFieldException ife) {
            handleInvalidFieldException(getServletContext(), request, response, ife,
                getErrorReturnPage(request));
        } catch (IllegalFieldValueException e) {
            handleIllegalFieldValueException(getServletContext(), request, response, e,
                getErrorReturnPage(request));
        } catch (BadZCILSyntaxException e) {
            // A syntax error is shown as ZCIL error type 32, the same mapping submitRequests uses.
            ZCILException ze = new ZCILException(32, e.getMessage());
            handleZCILException(getServletContext(), request, response, ze,
                getErrorReturnPage(request));
        } catch (WebclientException e) {
            // Type 5001 is what the JSP helpers wrap unexpected exceptions in, so its stack trace
            // is printed before the error page is shown.
            if (e.getExceptType() == WebclientException.INTERNAL_ERROR)
                e.printStackTrace();
            handleWebclientException(getServletContext(), request, response, e,
                getErrorReturnPage(request));
        }
    }

    /**
     * Just call doGet.  Webclient doesn't care.
     */
    public void doPost(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
        doGet(request, response);
    }

    /**
     * Despite its name, this also escapes <, > and &, exactly as makeHTMLSafe does.
     */
    public static String escapeQuotes(String str) {
        return makeHTMLSafe(str);
    }

    /**
     *
     * Redirects to the progress page and returns true if the progress
     * page is enabled.  Returns false if the progress page is disabled.
     * Does nothing if the current request IS a progress forward.
     *
     */
    public static boolean forwardToProgressPage(ServletContext servletContext, HttpServletRequest request, HttpServletResponse response, String target) throws ServletException, IOException {
        // When the wait screen is enabled, the request is redirected to Progress.jsp, which
        // carries the target and every parameter except x and y. A request that already carries
        // "forwarded" has been through the progress page, so it goes straight on without another
        // redirect.
        if (getParameter(request, "forwarded") == null
          && com.dallenix.util.config.ZCProperties.getProperty("configuration.waitscreen.enable").equals("1")) {
            StringBuffer query = new StringBuffer();
            query.append("Progress.jsp?target=");
            query.append(target);
            Enumeration parameterNames = request.getParameterNames();
            while (parameterNames.hasMoreElements()) {
                String name = (String)parameterNames.nextElement();
                if (name.equals("x") || name.equals("y"))
                    continue;

                String[] vals = getParameterValues(request, name);
                for (int i = 0; i < vals.length; ++i) {
                    query.append("&");
                    query.append(name);
                    query.append("=");
                    // Only the values are URL-encoded here; target and the parameter names are
                    // appended as they are. The values have already been turned back into UTF-8 by
                    // getParameterValues.
                    query.append(urlEncode(vals[i]));
                }
            }

            response.sendRedirect(response.encodeRedirectURL(query.toString()));
            return true;
        } else
            return false;
    }

    /**
     * Cache resource bundles to make them more efficient.  Synchronized since
     * the cache is shared by all requests.
     */
    public static synchronized ResourceBundle getBundle(String bundleName, Locale locale) {
        // The cache key is "name:locale", or just the bare name when locale is null. Entries are
        // never evicted. The method is synchronized because the HashMap is shared by every request
        // thread.
        String lookupName;
        if (locale != null) {
            lookupName = new StringBuffer(String.valueOf(bundleName)).append(":")
              .append(locale.toString()).toString();
        } else {
            lookupName = bundleName;
        }

        ResourceBundle bundle = (ResourceBundle)cachedBundles.get(lookupName);
        if (bundle == null) {
            bundle = locale != null ? ResourceBundle.getBundle(bundleName, locale)
              : ResourceBundle.getBundle(bundleName);
            cachedBundles.put(lookupName, bundle);
        }

        return bundle;
    }

    /**
     * Put an image name in a format suitable to be output to web browsers
     */
    public static String getCleanImageName(String unclean) {
        // Returns the name unchanged, null included.
        return unclean;
    }

    protected abstract String getErrorReturnPage(HttpServletRequest request);

    /**
     * These widths are fractions of one em and are multiplied by the caller's emWidth in pixels.
     */
    private final static double TINY_WIDTH = 0.25;
    private final static double SMALL_WIDTH = 0.3533;
    private final static double NORMAL_WIDTH = 0.6;
    private final static double DIGIT_WIDTH = 0.75;
    private final static double LARGE_WIDTH = 1.15;

    /**
     * Return a measure of the estimated pixel width of this string in HTML.
     * This is basically a pathetic attempt to take proportional fonts into
     * effect without burning any real CPU cycles.
     */
    private static int getEstimatedPixelWidth(String str, int emWidth) {
        // Each character adds a width in ems, which is scaled by emWidth and rounded half up. "Hi"
        // is 1.15 + 0.25 = 1.4 em; with emWidth 10 that gives 14. Lowercase 'w' and 'm', all
        // uppercase letters, and any unlisted symbol such as '-' or '@' take the large width.
        double pixels = 0.0D;

        for (int i = 0; i < str.length(); ++i) {
            switch (str.charAt(i)) {
                case ' ':
                case '.':
                case ',':
                case 'i':
                case 'l':
                case '|':
                    pixels += TINY_WIDTH;
                    break;
                case ';':
                case ':':
                case '!':
                case '`':
                case '\'':
                case 't':
                case 'f':
                case 'j':
                case '(':
                case ')':
                case '/':
                case '\\':
                    pixels += SMALL_WIDTH;
                    break;
                case '#':
                case '$':
                case '^':
                case '*':
                case '_':
                case '[':
                case ']':
                case '{':
                case '}':
                    pixels += NORMAL_WIDTH;
                    break;
                default:
                    if (Character.isLetter(str.charAt(i))) {
                        if (Character.isLowerCase(str.charAt(i))
                          && str.charAt(i) != 'w' && str.charAt(i) != 'm') {
                            pixels += NORMAL_WIDTH;
                        } else {
                            pixels += LARGE_WIDTH;
                        }
                    } else if (Character.isDigit(str.charAt(i))) {
                        pixels += DIGIT_WIDTH;
                    } else {
                        pixels += LARGE_WIDTH;
                    }
            }
        }

        return (int)(pixels * emWidth + 0.5D);
    }

    /**
     * A missing session attribute throws type 5 and names the attribute.
     */
    public static FormData getFormData(String session_attr_name, HttpSession session) throws WebclientException {
        FormData form_data = (FormData)session.getAttribute(session_attr_name);
        if (form_data == null) {
            throw new WebclientException(5,
                "Session variable " + session_attr_name + " not found.");
        } else {
            return form_data;
        }
    }

    /**
     * A stored version that differs from the expected one is treated as having no prefs, and "" is
     * returned. The response must hold a UserPrefsData.
     */
    public static String getGetUserPrefsResponse(Responses responses, String prefsName, int version) throws BadZCILSyntaxException {
        UserPrefsData uprefs = (UserPrefsData)responses.getResponseResult("get-user-prefs-data-" + prefsName);
        if (uprefs.getVersion() != version)
            return "";
        else
            return uprefs.getPrefs();
    }

    /**
     * Returns 0, meaning no capabilities, when there is no user session.
     */
    public static long getGlobalCapabilities(HttpSession session) {
        UserSession userSession = getUserSession(session);
        if (userSession != null)
            return userSession.getGlobalCapabilities();
        else
            return 0;
    }

    public static String getMachineAssetName(MachineAssetData ma, boolean appendIP) {
        String ip = ma.getIPAddr();
        String desc = new StringBuffer(String.valueOf(ma.getDescription())).append(" : ")
          .append(ma.getPK().getID())
          .append(appendIP && ip != null && ip.length() > 0 ? new StringBuffer(" : ").append(ip).toString() : "")
          .toString();
        if (!ma.isManageable())
            desc = new StringBuffer(desc).append(" (Unmanaged)").toString();
        else {
            ArrayList moreDesc = new ArrayList();

            // Arch
            if (ma.getArch() != null && ma.getArch().length() > 0) {
                if (ma.getArch().equals("i686"))
                    moreDesc.add("x86");
                else if (ma.getArch().equals("sun4u"))
                    moreDesc.add("Sun SPARC");
                else
                    moreDesc.add(ma.getArch());
            }

            // MHz
            String cpuSpeed = ma.getAttribute("MBavgCpuMhz");
            if (cpuSpeed != null && cpuSpeed.length() > 0) {
                int cpus = 0;
                try {
                    // A missing or non-numeric CPU count leaves cpus at 0, so the speed is shown
                    // with no multiplier.
                    cpus = Integer.parseInt(ma.getAttribute("MBcpuCount"));
                } catch (NumberFormatException nfe) {}

                if (cpus > 1)
                    cpuSpeed = new StringBuffer().append(cpus).append("x").append(cpuSpeed).toString();
                cpuSpeed = new StringBuffer(cpuSpeed).append("MHz").toString();
                moreDesc.add(cpuSpeed);
            }

            // Hard disk size
            HDAssetData[] hdData = ma.getHDData();
            int totalHDSize = 0;
            for (int i = 0; i < hdData.length; ++i)
                totalHDSize += hdData[i].getSize();
            // The disk sizes are summed, and the total is added only when it is positive.
            if (totalHDSize > 0)
                moreDesc.add(new StringBuffer().append(totalHDSize).append("GB").toString());

            // Combine all the info
            if (moreDesc.size() != 0) {
                desc = new StringBuffer().append(desc).append(" (").append(moreDesc.get(0)).toString();
                for (int i = 1; i < moreDesc.size(); ++i)
                    desc = new StringBuffer(desc).append(", ").append(moreDesc.get(i)).toString();
                desc = new StringBuffer(desc).append(")").toString();
            }
        }

        return desc;
    }

    /**
     * A missing or blank parameter gives -1, which cannot be told apart from a literal "-1".
     * Non-numeric input throws type 5010 with the parameter name.
     */
    public static long getOptionalNumParameter(HttpServletRequest request, String name) throws WebclientException {
        String str = getOptionalParameter(request, name);
        if (str == null || str.length() == 0)
            return -1L;
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            throw new WebclientException(WebclientException.NOT_A_NUMBER, name);
        }
    }

    /**
     * Get an optional parameter
     */
    public static String getOptionalParameter(HttpServletRequest request, String name) throws WebclientException {
        // This never returns null: an absent parameter becomes "", and a present one is trimmed.
        String str = getParameter(request, name);

        if (str != null)
            return str.trim();
        else
            return "";
    }

    /**
     * Get a parameter from a servlet request, converting to double-byte
     * UTF8 from what came in ISO8859_1
     */
    public static String getParameter(HttpServletRequest request, String name) {
        // The container is taken to have decoded the raw bytes as ISO-8859-1. Re-encoding to those
        // bytes and reading them as UTF-8 recovers multi-byte characters. If the conversion fails,
        // the container's value is returned as it is, and a missing parameter stays null.
        String param = request.getParameter(name);
        if (param != null) {
            try {
                param = new String(param.getBytes("ISO8859_1"), "UTF8");
            } catch (UnsupportedEncodingException e) {
                // Ignore
            }
        }
        return param;
    }

    /**
     * Get parameter values from a servlet request, converting to double-byte
     * UTF8 from what came in ISO8859_1
     */
    public static String[] getParameterValues(HttpServletRequest request, String name) {
        // This returns null when the parameter is absent. An entry whose conversion fails is left
        // null in the returned array.
        String[] params = request.getParameterValues(name);
        String[] utf8Params = null;
        if (params != null) {
            utf8Params = new String[params.length];
            for (int i = 0; i < params.length; ++i) {
                try {
                    utf8Params[i] = new String(params[i].getBytes("ISO8859_1"), "UTF8");
                } catch (UnsupportedEncodingException e) {
                    // Ignore
                }
            }
            return utf8Params;
        } else
            return utf8Params;
    }

    /**
     * The value is already trimmed, so "12 " parses. Non-numeric input throws type 5010.
     */
    public static long getRequiredNumParameter(HttpServletRequest request, String name) throws WebclientException {
        String str = getRequiredParameter(request, name);
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            throw new WebclientException(WebclientException.NOT_A_NUMBER, name);
        }
    }

    /**
     * Get a required parameter.  The parameter is trimmed of whitespace.
     */
    public static String getRequiredParameter(HttpServletRequest request, String name) throws WebclientException {
        // A missing parameter and an all-whitespace one both throw type 5002 with the parameter
        // name.
        String str = getParameter(request, name);
        if (str == null)
            throw new WebclientException(WebclientException.MISSING_FIELD, name);

        String trimmed = str.trim();

        if (trimmed.length() == 0)
            throw new WebclientException(WebclientException.MISSING_FIELD, name);

        return trimmed;
    }

    /**
     * Attempt to get a short form of this string that is less than or equal in length
     * to the given pixel length
     */
    public static String getShortString(String str, int pixelLength, int emWidth) {
        // The result is not guaranteed to fit. If even "..." is wider than pixelLength, "..." is
        // still returned.
        if (getEstimatedPixelWidth(str, emWidth) <= pixelLength)
            return str;

        // Starting at length-2 drops at least two characters before adding the three-character
        // "...". The string is rebuilt and re-measured on every step, so the cost grows with the
        // square of the length.
        for (int i = str.length() - 2; i >= 0; --i) {
            String trimmed = new StringBuffer(str.substring(0, i)).append("...").toString();
            if (getEstimatedPixelWidth(trimmed, emWidth) <= pixelLength)
                return trimmed;
        }

        return "...";
    }

    public static long getTicket(HttpSession session) {
        UserSession userSession = getUserSession(session);
        if (userSession != null)
            return userSession.getTicket();
        else
            return 0;
    }

    public static long getUserCapabilities(HttpSession session) {
        UserSession userSession = getUserSession(session);
        if (userSession != null)
            return userSession.getUserCapabilities();
        else
            return 0;
    }

    /** Return a userPK is there is one, or an empty userPK if a userPK couldn't be retrieved */
    public static UserPK getUserPK(HttpSession session) {
        // An empty UserPK stands for "no session". Callers get it instead of null.
        UserSession userSession = getUserSession(session);
        if (userSession != null)
            return userSession.getUserPK();
        else
            return new UserPK("", "");
    }

    public static UserSession getUserSession(HttpSession session) {
        return UserSession.getUserSession(session);
    }

    protected abstract void handleGetPost(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException, ZCILException, BadZCILSyntaxException, WebclientException;

    /**
     * The exception object itself is passed to the error page in ERROR_ATTRIBUTE.
     */
    public static void handleIllegalFieldValueException(ServletContext servletContext,
      HttpServletRequest request, HttpServletResponse response, IllegalFieldValueException e,
      String returnPage) throws ServletException, IOException {

        request.setAttribute(ERROR_ATTRIBUTE, e);
        request.setAttribute(ERROR_RETURN, returnPage);

        servletContext.getRequestDispatcher("/" + ILLEGAL_FIELD_ERROR_PAGE).forward(request, response);
    }

    /**
     * This is shown on the Webclient error page as type 5019, with the field message as its
     * argument.
     */
    public static void handleInvalidFieldException(ServletContext servletContext,
      HttpServletRequest request, HttpServletResponse response, InvalidFieldException e,
      String returnPage) throws ServletException, IOException {
        WebclientException we = new WebclientException(WebclientException.INVALID_FIELD, e.getMessage());
        handleWebclientException(servletContext, request, response, we, returnPage);
    }

    /**
     * Here ERROR_ATTRIBUTE holds the numeric type as an Integer rather than the exception, and
     * each error page reads its own kind. ERROR_ARG_ATTRIBUTE is set only when the exception has
     * an argument.
     */
    public static void handleWebclientException(ServletContext servletContext, HttpServletRequest request,
      HttpServletResponse response, WebclientException we, String returnPage) throws ServletException, IOException {

        int type = we.getExceptType();
        request.setAttribute(ERROR_ATTRIBUTE, new Integer(type));
        String attr = we.getArg();
        if (attr != null)
            request.setAttribute(ERROR_ARG_ATTRIBUTE, attr);

        request.setAttribute(ERROR_RETURN, returnPage);

        servletContext.getRequestDispatcher("/" + WEBCLIENT_ERROR_PAGE).forward(request, response);
    }

    /**
     * ERROR_ATTRIBUTE holds the ZCIL Error object here. Type 30 overrides the caller's return page
     * with the login page. Like the other handlers, this forwards, so the response must not be
     * committed yet.
     */
    public static void handleZCILException(ServletContext servletContext, HttpServletRequest request,
      HttpServletResponse response, ZCILException ze, String returnPage) throws ServletException, IOException {

        com.dallenix.zcil.elements.Error error = ze.getError();
        request.setAttribute(ERROR_ATTRIBUTE, error);

        // Errors of this type send the user back to the login page
        if (error.getType() == 30)
            returnPage = LOGIN_PAGE;

        request.setAttribute(ERROR_RETURN, returnPage);

        servletContext.getRequestDispatcher("/" + ZCIL_ERROR_PAGE).forward(request, response);
    }

    /**
     * Returns a true/false value to the question is this really an e-mail address string?
     */
    public static boolean isEmail(String val) {
        // This function is used instead of a regexp because it needs to be fast.
        int len = val.length();
        if (len > 0) {
            int i = val.indexOf('@');
            int j = val.indexOf('.');

            if (i != -1 && i != 0) { // There has to be an @ after the first character
                if (j != -1 && j != 0 && j != len - 1) { // There has to be a . after the first character but not at the last character
                    int diff = j - i;
                    if (diff == 1 || diff == -1) // There may not be a . immediately after or before the @
                        return false;
                    else
                        return true;
                } else
                    return false;
            } else
                return false;
        } else
            return true;
    }

    /**
     * On failure the error page has already been forwarded and null is returned, so a JSP caller
     * must stop rendering on null. Any unexpected exception is wrapped as type 5001.
     */
    public static FormData jspGetFormData(String session_attr_name, ServletContext servletContext,
      HttpServletRequest request, HttpServletResponse response, String errorReturnPage)
      throws ServletException, IOException {

        try {
            UserSession userSession = getUserSession(request.getSession());
            return userSession.getFormData(session_attr_name, request);
        } catch (WebclientException e) {
            // Error in the servlet code
            e.printStackTrace();
            handleWebclientException(servletContext, request, response, e,
                errorReturnPage);
            return null;
        } catch (Exception e1) {
            // Error in the servlet code
            e1.printStackTrace();
            WebclientException e
              = new WebclientException(WebclientException.INTERNAL_ERROR, e1.toString());
            handleWebclientException(servletContext, request, response, e,
                errorReturnPage);
            return null;
        }
    }

    /**
     * Called from a JSP, this function handles special functionality required
     * by JSP.  Here, only the JSP-specific error handling is performed.
     * The normal webclient error handling from a servlet doGet() or
     * doPost() processes the rest.
     */
    public static FormData jspGetInitializedFormData(String session_attr_name, Class formClass,
      boolean clearBefore, String arg1, ServletContext servletContext, HttpServletRequest request,
      HttpServletResponse response, String errorReturnPage) throws ServletException, IOException {

        // The same null-after-forward rule applies as in jspGetFormData. ZCIL errors go to the
        // ZCIL error page, so type 30 still leads back to login.
        try {
            UserSession userSession = getUserSession(request.getSession());
            return userSession.getInitializedFormData(
                session_attr_name, request, formClass, clearBefore, arg1);
        } catch (WebclientException e) {
            // Error in the servlet code
            e.printStackTrace();
            handleWebclientException(servletContext, request, response, e,
                errorReturnPage);
            return null;
        } catch (ZCILException ze) {
            // Error in the servlet code
            handleZCILException(servletContext, request, response, ze,
                errorReturnPage);
            return null;
        } catch (Exception e1) {
            // Error in the servlet code
            e1.printStackTrace();
            WebclientException e
              = new WebclientException(WebclientException.INTERNAL_ERROR, e1.toString());
            handleWebclientException(servletContext, request, response, e,
                errorReturnPage);
            return null;
        }
    }

    /**
     * Called from a JSP, this function returns a urlEncoded version
     * of a string so it can be put inside an HTML tag.
     */
    public static String jspUrlEncode(String str) {
        return urlEncode(str);
    }

    public static String makeHTMLSafe(String unclean) {
        if (unclean == null)
            return unclean;
        StringBuffer buf = new StringBuffer(unclean.length());
        // With returnDelims set, each of < > & " comes back as its own one-character token and is
        // replaced. For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. Single quotes pass
        // through unchanged, and null comes back as null.
        StringTokenizer tokenizer = new StringTokenizer(unclean, "<>&\"", true);
        while (tokenizer.hasMoreTokens()) {
            String s = tokenizer.nextToken();
            if (s.length() > 0) {
                switch (s.charAt(0)) {
                case '<':
                    s = "&lt;";
                    break;
                case '>':
                    s = "&gt;";
                    break;
                case '&':
                    s = "&amp;";
                    break;
                case '"':
                    s = "&quot;";
                    break;
                }
                buf.append(s);
            }
        }
        return buf.toString();
    }

    /**
     * Submit a series of requests to the server, converting all
     * exceptions into ZCILExceptions.
     *
     * @param requests The requests to send
     * @return The responses to the requests
     *
     * @throws ZCILException If a ZCIL-specific error occurred
     */
    public static Responses submitRequests(Requests requests, boolean throwOnError) throws ZCILException {
        // The fields are validated before anything is sent, so a bad field fails here without a
        // network call. The serial.server.enable property chooses which client sends the requests.
        try {
            requests.validateFields();
            if (com.dallenix.util.config.ZCProperties.getProperty("serial.server.enable").equals("1"))
                return com.dallenix.zcil.client.SerialHTTPClient.submitRequests(requests, throwOnError);
            else
                return com.dallenix.zcil.client.ZCILHTTPClient.submitRequests(requests, throwOnError);
        } catch (ZCILException e) {
            // This catch must stay ahead of the generic Exception catch. Otherwise a ZCILException
            // coming from the server would be rewrapped as type 5 and lose its original error.
            // Syntax errors map to type 32, I/O errors to 8, and anything else to 5.
            throw e;
        } catch (BadZCILSyntaxException e) {
            throw new ZCILException(32, e.getMessage());
        } catch (IOException e) {
            throw new ZCILException(8, e.toString());
        } catch (Exception e) {
            throw new ZCILException(5, e.toString());
        }
    }

    /**
     * URL-encode a string.  This function is obnoxiously inefficient.
     */
    public static String urlEncode(String str) {
        // Only ASCII letters and digits pass through. Every other UTF-8 byte becomes %XX with
        // uppercase hex, and a space becomes %20 rather than '+'. For example "a b" gives "a%20b"
        // and "é" gives "%C3%A9". If the UTF-8 conversion fails, the input comes back unencoded.
        if (str == null)
            return null;

        byte[] utf8Chars;
        try {
            utf8Chars = str.getBytes("UTF8");
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < utf8Chars.length; ++i) {
            // Java bytes are signed, so a UTF-8 lead byte such as 0xC3 reads as -61. Masking with
            // 0xff gives 195, which keeps the range checks and the hex digits below correct.
            int x = (int)utf8Chars[i] & 0xff; // Keep the binary representation positive
            if ((x >= '0' && x <= '9') || (x >= 'A' && x <= 'Z') || (x >= 'a' && x <= 'z'))
                buf.append((char)x);
            else {
                // The high nibble is emitted first. For 0x2F, digit1 is 2 and digit2 is 15, giving
                // "%2F".
                int digit1 = (x >> 4) & 0xf;
                int digit2 = x & 0xf;
                buf.append('%');
                if (digit1 < 10)
                    buf.append((char)(digit1 + '0'));
                else
                    buf.append((char)(digit1 + 'A' - 10));
                if (digit2 < 10)
                    buf.append((char)(digit2 + '0'));
                else
                    buf.append((char)(digit2 + 'A' - 10));
            }
        }
        return buf.toString();
    }
}
