/*
 * Holds a form's fields as two maps of named values, strings and booleans, fixed at construction,
 * with typed getters and setters that parse and validate. Request parameters are matched to fields
 * by stripping a prefix plus an optional infix, and names that match no field are ignored.
 * Subclasses are set up through init, which stores the session and create flag, copies request
 * parameters in and then calls the subclass's finishInit. Int and long values are stored as
 * strings, so a blank value reads as 0.
 */
package com.dallenix.webclient.ui.formdata;

import com.dallenix.util.string.KeyParser;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.util.ZCILException;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

public abstract class FormData implements Serializable {

    private UserSession userSession = null;

    private String key;

    private boolean create;
    private String opts;

    /**
     * Maps field name to String value. Each name appears in only one of this map and
     * booleanParameters.
     */
    private HashMap stringParameters = new HashMap();

    private HashMap booleanParameters = new HashMap();
    /**
     * Text that request parameter names must start with for setRequestParam to map them to fields;
     * never null.
     */
    private String prefix;

    /** Instantiates a new empty instance of this form data. */
    public FormData(String[] stringParameterNames, String[] booleanParameterNames) {
        this(stringParameterNames, booleanParameterNames, "");
    }

    /**
     * Instantiates a new empty instance of this form data, where all referenced
     * accesses are pre-pended with the given prefix.
     */
    public FormData(String[] stringParameterNames,
            String[] booleanParameterNames, String prefix) {

        // A null prefix becomes "", so with an empty infix the startsWith test in setRequestParam
        // matches every name.
        if (prefix == null) {
            prefix = "";
        }

        this.prefix = prefix;
        try {
            if (stringParameterNames != null) {
                for (int i = 0; i < stringParameterNames.length; i++) {
                    addStringParam(stringParameterNames[i], "");
                }
            }
            if (booleanParameterNames != null) {
                for (int i = 0; i < booleanParameterNames.length; i++) {
                    addBooleanParam(booleanParameterNames[i], false);
                }
            }
        } catch (WebclientException e) {
            // Reached only when a name is listed twice across the two arrays; the error is
            // printed, and the names after it are not added.
            System.err
                    .println("Error: unexpected exception from FormData");
            e.printStackTrace();
        }

    }

    public void addBooleanParam(String str, boolean def)
            throws WebclientException {
        // A name may belong to only one of the two maps, so the lookup in setRequestParam has a
        // single match.
        if (stringParameters.containsKey(str)
                || booleanParameters.containsKey(str))
            throw new WebclientException(WebclientException.FIELD_EXISTS, str);
        booleanParameters.put(str, new Boolean(def));
    }

    public void addStringParam(String str, String def)
            throws WebclientException {
        if (def == null)
            def = "";
        if (stringParameters.containsKey(str)
                || booleanParameters.containsKey(str))
            throw new WebclientException(WebclientException.FIELD_EXISTS, str);
        stringParameters.put(str, def);
    }

    /**
     * Sets every boolean to false; setRequestParams calls this first so that a boolean whose
     * parameter is absent from the request ends up false.
     */
    public void clearBooleanParameters() {
        Iterator it = booleanParameters.keySet().iterator();
        while (it.hasNext()) {
            booleanParameters.put(it.next(), new Boolean(false));
        }
    }

    public void clearStringParameters() {
        Iterator it = stringParameters.keySet().iterator();
        while (it.hasNext()) {
            stringParameters.put(it.next(), "");
        }
    }

    public abstract void finishInit() throws ZCILException, WebclientException;

    /**
     * An unknown name throws MISSING_FIELD rather than returning false.
     */
    public boolean getBooleanParam(String str) throws WebclientException {
        Boolean bool = (Boolean) booleanParameters.get(str);
        if (bool == null)
            throw new WebclientException(WebclientException.MISSING_FIELD, str);
        return bool.booleanValue();
    }

    /**
     * A blank value reads as 0, "12" gives 12, and "12a" throws NOT_A_NUMBER; values set through
     * setStringParam are already trimmed.
     */
    public int getIntParam(String str) throws WebclientException {

        String s = getStringParam(str);
        if (s.length() == 0) {
            return 0;
        }

        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new WebclientException(WebclientException.NOT_A_NUMBER, str);
        }
    }

    public String getKey() {
        return key;
    }

    public long getLongParam(String str) throws WebclientException {
        String s = getStringParam(str);
        if (s.length() == 0) {
            return 0;
        }
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            throw new WebclientException(WebclientException.NOT_A_NUMBER, str);
        }
    }

    /**
     * For required fields: a blank value throws MISSING_FIELD, the same error as an unknown name.
     */
    public String getNonEmptyStringParam(String str) throws WebclientException {
        String result = getStringParam(str);
        if (result.length() == 0) throw new WebclientException(WebclientException.MISSING_FIELD, str);
        return result;
    }

    public String getPrefix() {
    	return prefix;
    }

    public String getStringOpt(String kv) {
        return KeyParser.get(opts, kv);
    }

    public String getStringParam(String str) throws WebclientException {
        String val = (String) stringParameters.get(str);
        if (val == null)
            throw new WebclientException(WebclientException.MISSING_FIELD, str);
        return val;
    }

    public UserSession getUserSession() {
        return userSession;
    }

    /**
     * The session and create flag must be stored before finishInit, which subclasses use to load
     * data. updateRequestParams does not clear booleans first, so they keep their defaults unless
     * the request sets them.
     */
    public void init(UserSession p_userSession, boolean create,
            HttpServletRequest req, String opts) throws ZCILException,
            WebclientException {
        this.userSession = p_userSession;
        this.create = create;
        if (opts == null)
        	opts = "";
        this.opts = opts;
        updateRequestParams(req, "");
        finishInit();
    }

    public boolean isCreate() {
        return create;
    }

    /**
     * After trimming and ignoring case, accepts true/t/yes, false/f/no, or any integer, where
     * nonzero is true. "YES" and "2" give true, "0" gives false, and "maybe" or null throw
     * NOT_A_BOOLEAN.
     */
    public void setBooleanParam(String str, String value)
            throws WebclientException {
        if (value == null) {
            throw new WebclientException(WebclientException.NOT_A_BOOLEAN, str);
        }
        value = value.trim().toLowerCase();
        boolean v;
        if (value.equals("true") || value.equals("t") || value.equals("yes")) {
            v = true;
        } else if (value.equals("false") || value.equals("f")
                || value.equals("no")) {
            v = false;
        } else {
            try {
                int i = Integer.parseInt(value);
                v = (i != 0);
            } catch (NumberFormatException e) {
                throw new WebclientException(
                        WebclientException.NOT_A_BOOLEAN, str);
            }
        }
        setBooleanParam(str, v);
    }

    public void setBooleanParam(String str, boolean val)
            throws WebclientException {
        // Unlike addBooleanParam, this only changes fields that already exist.
        if (!booleanParameters.containsKey(str))
            throw new WebclientException(WebclientException.MISSING_FIELD, str);
        booleanParameters.put(str, new Boolean(val));
    }

    public void setIntParam(String str, int val) throws WebclientException {
        setStringParam(str, Integer.toString(val));
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLongParam(String str, long val) throws WebclientException {
        setStringParam(str, Long.toString(val));
    }

    /**
     * Example: prefix "fw" and infix "x" map parameter "fwxname" to field "name", while plain
     * "name" does not match and is skipped. Boolean fields go through the text parsing of the
     * String overload.
     */
    public void setRequestParam(String requestParam, String val, String infix)
            throws WebclientException {
        String compareTo = prefix + infix;
        if (requestParam.startsWith(compareTo)) {
            requestParam = requestParam.substring(compareTo.length());
            if (stringParameters.containsKey(requestParam)) {
                setStringParam(requestParam, val);
            } else if (booleanParameters.containsKey(requestParam)) {
                setBooleanParam(requestParam, val);
            }
        }
    }

    public void setRequestParams(HttpServletRequest req)
    throws WebclientException {
        setRequestParams(req, "");
    }

    public void setRequestParams(HttpServletRequest req, String infix)
            throws WebclientException {
        clearBooleanParameters();
        updateRequestParams(req, infix);
    }

    /**
     * Null and a lone "*" both store "". The "*" check runs before trimming, so " * " is stored as
     * "*". Unknown names throw MISSING_FIELD.
     */
    public void setStringParam(String str, String val)
            throws WebclientException {
        if (val == null) {
            val = "";
        }
        if (val.equals("*")) {
            val = "";
        }
        val = val.trim();
        if (!stringParameters.containsKey(str))
            throw new WebclientException(WebclientException.MISSING_FIELD, str);
        stringParameters.put(str, val);
    }

    public void updateRequestParams(HttpServletRequest req, String infix)
    throws WebclientException {
        for (Enumeration keys = req.getParameterNames(); keys
                .hasMoreElements();) {
        	String key = (String) keys.nextElement();
        	String val = req.getParameter(key);
        	try {
				// Reinterprets the value's characters as ISO-8859-1 bytes and decodes them as
				// UTF-8, which restores non-ASCII text whose UTF-8 bytes were read as Latin-1; if
				// the encoding is unsupported, the value is used as received.
				val = new String(val.getBytes("ISO8859_1"),"UTF8");
			} catch (UnsupportedEncodingException e) {
			}
            setRequestParam(key, val, infix);
        }
    }

}
