/*
 * Serves the edit page for one license. It reads the license name from the request and the ticket
 * and user from the session, fetches that license's data with a single get-license-data request,
 * and writes an HTML form prefilled with the description, type, maximum and used counts,
 * any-machine flag and expiration date. A server or syntax error goes to
 * BaseServlet.handleZCILException, and the method returns before any form markup is written. Most
 * labels and alert texts come from MessageTag lookups against the bundle set up by the BundleTag
 * at the top; the rest come straight from ResourceBundles. Output is buffered, so an unexpected
 * exception clears the buffer and hands off to the page context's error handling.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.LicenseData;
import com.dallenix.zcil.elements.LicensePK;
import com.dallenix.zcil.elements.Request;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.util.ZCILException;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

/**
 * Renders the edit form for one license, named by the "name" request parameter, after fetching its
 * data from the server. The form posts back to EditLicenseServlet, and validate() checks it in the
 * browser before submit. All page text comes from the licenses and global bundles in the locale
 * DallenixLocale reports.
 */
public class EditLicense extends HttpJspBase {

    /**
     * Takes no arguments, so the servlet container can create the page instance itself. No state
     * is set up here; everything the page needs is gathered per request inside _jspService.
     */
    public EditLicense() {
    }


    /**
     * Static, so it is shared by every instance of the page. _jspService sets it after the first
     * call to _jspx_init, so later requests skip that call.
     */
    private static boolean _jspx_inited = false;

    /**
     * Has an empty body, so running it once through the _jspx_inited flag has no visible effect.
     * It declares JasperException but never throws it.
     */
    public final void _jspx_init() throws JasperException {
    }

    /** Escapes the HTML special characters of the given text; null stays null. */
    private static String escapeHtml(String text) {
        // Null is passed straight back. Callers hand the result to JspWriter.print, which writes
        // the four letters "null" for a null String, so a missing name parameter shows up as that
        // text on the page.
        if (text == null) return null;
        // The buffer is sized to the input and grows as entities are added. For example, "a<b" (3
        // chars) becomes "a&lt;b" (6 chars).
        StringBuffer buffer = new StringBuffer(text.length());
        // Works one char at a time by index. A character outside the basic plane arrives as two
        // surrogate chars, and both fall through to the default case unchanged.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Each input character is handled once, so the '&' of an entity emitted here is never
            // escaped again. Text that already holds "&lt;" becomes "&amp;lt;" and displays
            // literally.
            switch (c) {
                // These five characters are the ones that can open a tag, start an entity or close
                // a quoted attribute. The result is used both as element text (title, heading,
                // name cell) and inside a double-quoted attribute.
                case '<': buffer.append("&lt;"); break;
                case '>': buffer.append("&gt;"); break;
                case '&': buffer.append("&amp;"); break;
                case '"': buffer.append("&quot;"); break;
                // The apostrophe uses a numeric reference, so the output also stays inside a
                // single-quoted attribute.
                case '\'': buffer.append("&#39;"); break;
                // Every other character, non-ASCII included, is copied unchanged. The UTF-8
                // content type set in _jspService carries it to the browser.
                default: buffer.append(c);
            }
        }
        // The result always has at least as many chars as the input; for example, "O'Neil" (6
        // chars) becomes "O&#39;Neil" (10 chars).
        return buffer.toString();
    }

    /**
     * Builds the whole response for one request. It sets up the page context, loads bundles,
     * fetches the license from the server, then writes script, title and form in document order.
     * Several early returns exist (SKIP_PAGE from a tag, or a handled ZCILException). The finally
     * block still flushes and releases the page context on each of them.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        // Each of these starts as null so the catch and finally blocks can tell which of them were
        // obtained before a failure. For example, if getPageContext throws, out stays null and no
        // flush is tried.
        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        ServletContext application = null;
        JspWriter out = null;


        // One try wraps the entire page, so any exception, including a runtime one from the server
        // call or a bundle lookup, ends up in the catch below.
        try {
            // Runs _jspx_init on the first request the class serves; later requests see the flag
            // already true.
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            // The default factory both hands out the page context here and takes it back in the
            // finally block, so the same factory reference is kept for both calls.
            _jspxFactory = JspFactory.getDefaultFactory();
            // Set before the page context and writer are obtained, so the writer encodes the UTF-8
            // text that the bundles may return.
            response.setContentType("text/html; charset=UTF-8");
            // Arguments: error page ErrorPage.jsp, a session is needed, an 8192-char output
            // buffer, and auto-flush on. Because of the buffer, the clearBuffer call in the catch
            // block can still discard a partial page.
            pageContext = _jspxFactory.getPageContext(this, request, response,
                        "ErrorPage.jsp", true, 8192, true);
            // The servlet context is kept because handleZCILException takes it as its first
            // argument.
            application = pageContext.getServletContext();
            // The returned config is not stored; only the call itself is made.
            pageContext.getServletConfig();
            // The session must exist here, because BaseServlet reads the ticket and the user key
            // from it below.
            session = pageContext.getSession();
            // This starts as the page writer, but each MessageTag block swaps it for a body buffer
            // and back. Code after those blocks must use the current value of out, not a copy
            // taken earlier.
            out = pageContext.getOut();

      // The doctype and a few blank lines go into the buffer before the server call, so they sit
      // in front of whatever handleZCILException writes or forwards to.
      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
      out.write("\n\n");
      out.write("\n\n");

  // Read once and reused for the BundleTag, both BaseServlet.getBundle calls and the MessageFormat
  // below, so every text on the page comes from the same locale.
  Locale locale = DallenixLocale.getLocale();

      out.write('\n');
      // The licenses bundle is chosen here for the given locale. The MessageTags further down have
      // no parent tag and no bundle of their own, so they rely on what this tag leaves in the page
      // context.
      BundleTag _jspx_th_i18n_bundle_0 = new BundleTag();
      _jspx_th_i18n_bundle_0.setPageContext(pageContext);
      _jspx_th_i18n_bundle_0.setParent(null);
      _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.licenses");
      _jspx_th_i18n_bundle_0.setLocale(locale);
      try {
        int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
        // BundleTag has no body to evaluate; a body-buffering return value from it is treated as
        // an error instead of being honoured.
        if (_jspx_eval_i18n_bundle_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        }
        // If the tag asks to skip the page, the method returns at once. Nothing more is written,
        // but the outer finally still flushes and releases.
        if (_jspx_th_i18n_bundle_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        // Release runs in a finally block, so the handler is reset even when doStartTag or
        // doEndTag throws.
        _jspx_th_i18n_bundle_0.release();
      }
      out.write('\n');
 
      // The global bundle supplies the shared button captions, the required-field note and the
      // constraint-character message pattern; these are printed directly rather than through
      // MessageTag.
      ResourceBundle globalBundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", locale);

      out.write("\n%>\n\n");
 
    // A second handle on the licenses bundle, used only to fetch the description label that fills
    // the constraint-character message.
    ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.licenses", locale);
    // The name parameter has three uses: as the server key through LicensePK, as the text in the
    // title, heading and name cell, and as the hidden field that carries it back on submit.
    String licenseName = BaseServlet.getParameter(request, "name");
    LicensePK licensePK = new LicensePK(licenseName);
    // The session ticket goes into createRequests, so the server request is tied to the current
    // login.
    long ticket = BaseServlet.getTicket(session);
    UserPK upk = BaseServlet.getUserPK(session);
    // Assigned only inside the try block. Every exit from the catch block returns, so any code
    // below that reads licenseData runs only after a successful fetch.
    LicenseData licenseData;

    try {
      // Both names must be empty for the check to fail; a user with only an account name or only a
      // login passes. Error code 30 then goes to the same handler as server errors.
      if (upk.getAccountName().equals("") && upk.getLogin().equals("")) {
        // An account or login name is required.
        throw new ZCILException(30, null);
      }

      // Send request to the server for the license data.
      Requests mRequests = BaseServlet.createRequests(ticket);
      // The inner try only turns syntax errors into ZCILException. Any ZCILException thrown by the
      // submit itself passes straight to the outer catch.
      try {
        // The same string is used as the request name and as its identifier, and getResponse looks
        // the answer up by that string. A change to one must be matched in the getResponse call.
        Request mRequest = new Request("get-license-data",
                                       "get-license-data");
        // The LicensePK built from the name parameter is the request's only argument.
        mRequest.addArg(licensePK);
        mRequests.addRequest(mRequest);
        // Only one request is in the batch. The result object is cast to LicenseData, so a
        // response of any other type would surface as a ClassCastException in the page-level
        // catch.
        licenseData = (LicenseData) BaseServlet.submitRequests(mRequests, true)
                .getResponse("get-license-data").getResult();
      }
      catch (BadZCILSyntaxException badSyntaxError) {
        // Rewrapping as code 32, with the parser's message, lets a single catch and a single
        // handler deal with both kinds of failure.
        throw new ZCILException(32, 
                                badSyntaxError.getMessage());
      }
    } 
    catch (ZCILException zcilError) {
      // The handler receives the context, request, response, the error and "Licenses.jsp", and the
      // page hands all error output over to it.
      BaseServlet.handleZCILException(application, request, response, 
                                      zcilError, "Licenses.jsp");
      // Returning here skips the form entirely; the outer finally still flushes the buffered
      // doctype and releases the page context.
      return;
    }

    // All six fields are read once here, before any form markup, and are not read again. The two
    // strings go into attribute values through escapeQuotes; the numbers and the flag are printed
    // directly.
    String description = licenseData.getDescription();
    int type = licenseData.getType();
    int maxNumLicenses = licenseData.getMaxNumLicenses();
    int numLicenses = licenseData.getNumLicenses();
    boolean anyMachine = licenseData.usableOnAnyMachine();
    String expirationDate = licenseData.getExpirationDate();

      // From here on, the head holds a block of general browser-side helpers. This page's own
      // validate() uses parseNonNegInt, getDigit and containsConstraintChars from it.
      out.write("\n\n<html>\n<head>\n\n");
      out.write("<!--Global functions used on all forms -->\n<script language=\"Javascript\" type=\"text/javascript\">\n\n  ");
      // In the script written here, containsConstraintChars returns true as soon as it finds any
      // of '{', '}' or ';'. For example, "Office; floor 2" is caught by its ';'.
      out.write("<!--Used to set cursor on first field of form placeFocus-->\n  function placeFocus() {\n    if (document.forms.length > 0) {\n      var field = document.forms[0];\n      for (i = 0; i < field.length; i++) {\n        if ((field.elements[i].type == \"text\") || (field.elements[i].type == \"textarea\") || (field.elements[i].type.toString().charAt(0) == \"s\")) {\n          document.forms[0].elements[i].focus();\n          break;\n        }\n      }\n    }\n  }\n\n  var letters =  \"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\";\n  var digits =  \"0123456789\";\n  var otherIDChars = \"_\";\n  var allowedChars = letters + digits + otherIDChars;\n  var validHostNameChars = letters + digits + \"_-\";\n  var validPhoneChars = \"()-. \" + letters + digits;\n  var validEmailChars = \"!#$%^&*-_+=.\" + letters + digits;\n\n  var constraintChars = \"{};\";\n\n  function containsInvalidChars(str) {\n    allowedChars = allowedChars + \"(),-. \";\n    for (var i = 0; i < str.length; i++) {\n      if (allowedChars.indexOf(str.charAt(i)) == -1)\n        return true;\n    }\n    return false;\n  }\n  \n  function containsInvalidCharsNotPeriod(str) {\n    allowedChars = allowedChars + \".\";\n    for (var i = 0; i < str.length; i++) {\n      if (allowedChars.indexOf(str.charAt(i)) == -1)\n        return true;\n    }\n    return false;\n  }\n\n  function containsConstraintChars(str) {\n    for (var i = 0; i < str.length; i++) {\n      if (constraintChars.indexOf(str.charAt(i)) != -1)\n        return true;\n    }\n    return false;\n  }\n\n  ");
      // In the script written here, parseNonNegInt returns -1 for any non-digit and 0 for an empty
      // string. "42" becomes 42 by the steps 0*10+4=4, then 4*10+2=42, while "4a" and "-3" both
      // give -1. validate() relies on the -1 to reject bad counts.
      out.write("// Use digits as an id-function and get the index.\n  function getDigit(c) {\n    return digits.indexOf(c);\n  }\n\n\n  function parseNonNegInt(str) {\n    var val = 0;\n    var digit = -1;\n    for (var i = 0; i < str.length; i++) {\n      digit = getDigit(str.charAt(i));\n      if (digit == -1) {\n        return -1;\n      }\n      else {\n        val = (val * 10) + digit;\n      }\n    }\n    return val;\n  }\n\n  function isNonNegInteger(str) {\n    return(parseNonNegInt(str) >= 0);\n  }\n\n  function isPositiveInteger(str) {\n    return(parseNonNegInt(str) > 0);\n  }\n\n  function isPositiveIntegerGeZero(str) {\n    return(parseNonNegInt(str) >= 0);\n  }\n\n  function isInteger(str) {\n    if ((str.charAt(0) == '+') || (str.charAt(0) == '-')) {\n      return(parseNonNegInt(str.substr(1)) > 0);\n    }\n    else {\n      return(parseNonNegInt(str) >= 0);\n    }\n  }\n\n  function isReal(str) {\n    var realParts = str.split(\".\");\n\n    if (realParts.length == 1)\n      return isInteger(realParts[0]);\n    else if (realParts.length == 2)\n      return ((realParts[0] == \"\" || isInteger(realParts[0])) &&\n              isNonNegInteger(realParts[1]));\n    else\n      return false;\n  }\n\n  ");
      out.write("/* Host name validation methods */\n  function isValidHostName(str) {\n    if (containsInvalidHostNameChars(str))\n      return false;\n      \n    return true;\n  }\n\n  function containsInvalidHostNameChars(str) {\n    for (var i = 0; i < str.length; i++) {\n      if (validHostNameChars.indexOf(str.charAt(i)) == -1)\n        return true;\n    }\n    return false;\n  }\n\n  ");
      // In the script written here, getIPIntParts demands exactly four dot-separated parts of one
      // to three digits each. It returns them as numbers or returns null, and isValidIPAddr only
      // tests for null.
      out.write("/* Email validation methods */\n  function isValidEmail(str) {\n    var emailParts = str.split('@');\n    if (emailParts.length != 2)\n      return false;\n    \n    var name = emailParts[0];\n    var domain = emailParts[1];\n    \n    if (containsInvalidEmailChars(name) || containsInvalidEmailChars(domain))\n      return false;\n\n    var domParts = domain.split('.');\n    if (domParts.length < 2)\n        return false;\n  \n    if (!isValidDomainName(domain))\n      return false;\n      \n    return true;\n  }\n\n  function containsInvalidEmailChars(str) {\n    for (var i = 0; i < str.length; i++) {\n      if (validEmailChars.indexOf(str.charAt(i)) == -1)\n        return true;\n    }\n    return false;\n  }\n\n  function isValidDomainName(str) {\n    var domParts = str.split(\".\");\n    for (var i = 0; i < domParts.length; i++) {\n      if ((domParts[i] == null) || (domParts[i] == \"\")) {\n        return false;\n      }\n      if (containsInvalidDomainChars(domParts[i])) {\n        return false;\n      }\n    }\n    return true;\n  }\n\n  var domainStartChars = letters + digits;\n  var domainBodyChars = letters + digits + \"-\";\n\n  function containsInvalidDomainChars(str) {\n    if (domainStartChars.indexOf(str.charAt(0)) == -1)\n      return true;\n    for (var i = 1; i < str.length; i++) {\n      if (domainBodyChars.indexOf(str.charAt(i)) == -1)\n        return true;\n    }\n    return false;\n  }\n\n\n  function getIPIntParts(str) {\n    var ipParts = str.split(\".\");\n\n    var intVal = 0;\n    var part = \"\";\n    var digit = -1;\n    var ipIntParts = new Array(4);\n\n    if (ipParts.length != 4) return null;\n\n    for (var i = 0; i < 4; i++) {\n      var part = ipParts[i];\n      if ((part.length > 3) || (part.length < 1)) {\n        return null;\n      }\n      else {\n        intVal = 0;\n        for (var j = 0 ; j < part.length; j++) {\n          digit = getDigit(part.charAt(j));\n          if (digit != -1) {\n            intVal = (intVal * 10) + digit;\n          }\n          else {\n            return null;\n          }\n        }\n        if (intVal > 256) return null;\n        ipIntParts[i] = intVal;\n      }\n    }\n    return ipIntParts;\n  }\n\n  function isValidIPAddr(str) {\n    return getIPIntParts(str) != null;\n  }\n\n  ");
      out.write("// Translate the given array of IP parts into a single integer.\n  function ipPartsToInt(ipAddr) {\n    var ipInt = 0;\n\n    for (var i = 0; i < ipAddr.length; ++i)\n      ipInt = 256 * ipInt + ipAddr[i];\n\n    return ipInt;\n  }\n\n  ");
      out.write("// ipAddr, startAddr and endAddr are assumed to be arrays of size 4 each\n  ");
      out.write("// representing valid IP addresses\n  function isIPAddrInRange(ipAddr, startAddr, endAddr) {\n    var ipInt = ipPartsToInt(ipAddr);\n    var startInt = ipPartsToInt(startAddr);\n    var endInt = ipPartsToInt(endAddr);\n\n    return (ipInt >= startInt && ipInt <= endInt);\n  }\n\n  ");
      out.write("// startAddr, endAddr, and mask are assumed to be arrays of size 4 each\n  ");
      out.write("// representing valid IP addresses\n  function isIPLessEqualThan(startAddr, endAddr) {\n    var startInt = ipPartsToInt(startAddr);\n    var endInt = ipPartsToInt(endAddr);\n\n    return (startInt <= endInt)\n  }\n\n  ");
      out.write("// startAddr, endAddr, and mask are assumed to be arrays of size 4 each\n  ");
      out.write("// representing valid IP addresses\n  function isValidIPRange(startAddr, endAddr, mask) {\n    for (var i = 0; i < 4; i++) {\n      var maskedStart = startAddr[i] & mask[i];\n      var maskedEnd = endAddr[i] & mask[i];\n\n      if (maskedStart != maskedEnd)\n        return false;\n    }\n\n    return isIPLessEqualThan(startAddr, endAddr);\n  }\n\n  ");
      out.write("// mask is assumed to be an array of size 4 representing a valid IP address.\n  ");
      out.write("// The mask must be of the following form\n  ");
      out.write("//   255.255.255. ... .255.x.0.0. ... .0\n  ");
      out.write("// where (256 - x) is a power of two and where there are exactly\n  ");
      out.write("// four digits.\n  function isValidIPMask(mask) {\n    var i = 3;\n\n    for (; i >= 0; --i)\n      if (mask[i] != 0)\n        break;\n\n    if (i < 0 || (256 % (256 - mask[i])) != 0)\n      return false;\n\n    --i;\n\n    for (; i >= 0; --i)\n      if (mask[i] != 255)\n        return false;\n\n    return true;\n  }\n\n  function isValidIPAddrList(str) {\n    var ipAddrList = splitList(str);\n    var listSize = 0;\n    for (var i = 0; i < ipAddrList.length; i++) {\n      if ((ipAddrList[i] == null) || (ipAddrList[i] == \"\")) {\n        if (i != (ipAddrList.length - 1)) {\n          return false;\n        }\n      }\n      else {\n        if (!isValidIPAddr(ipAddrList[i])) {\n          return false;\n        }\n        else {\n          listSize++;\n        }\n      }\n    }\n\n    // Sanity check!\n    if (listSize == 0) return false;\n\n    return true;\n  }\n\n  function isNetworkAddr(ipAddr, mask) {\n    for (var i = 0; i < 4; i++) {\n      if ((ipAddr[i] & mask[i]) != ipAddr[i])\n        return false;\n    }\n\n    return true;\n  }\n\n  function isBroadcastAddr(ipAddr, mask) {\n    for (var i = 0; i < 4; i++) {\n      if (((ipAddr[i] & mask[i]) | ((~mask[i]) & 0xff)) != ipAddr[i])\n        return false;\n    }\n\n    return true;\n  }\n\n  var hexDigits = \"0123456789ABCDEFabcdef\";\n\n  function isHexDigit(c) {\n    return hexDigits.indexOf(c) != -1;\n  }\n\n  function isHexString(str) {\n    if ((str == null) || (str == \"\")) return false;\n    for (var i = 0; i < str.length; i++) {\n      if (!isHexDigit(str.charAt(i)))\n        return false;\n    }\n    return true;\n  }\n\n  function macAddr(p1, p2, p3, p4, p5, p6) {\n    this.parts = new Array(p1, p2, p3, p4, p5, p6);\n\n    this.emptyParts = 0;\n    for (var k = 0; k < this.parts.length; k++) {\n      if (this.parts[k] == \"\")\n        this.emptyParts++;\n    }\n\n    this.isAllEmpty = function() {\n      return this.emptyParts == 6;\n    };\n\n    this.isAllNonEmpty = function() {\n      return this.emptyParts == 0;\n    };\n\n    this.isValid = function macAddr_validate() {\n      for (var i = 0; i < this.parts.length; i++) {\n        if ((this.parts[i] == null) ||\n            (this.parts[i] == \"\") ||\n            (this.parts[i].length != 2) ||\n            !isHexString(this.parts[i])) {\n          return false;\n        }\n      }\n      return true;\n    };\n\n    this.toString = function macAddr_toString() {\n      var str = this.parts[0];\n      for (var j = 1; j < this.parts.length; j++) {\n        str = (str + \":\" + this.parts[j]);\n      }\n      return str;\n    };\n  }\n\n  function countCheckedItems() {\n    var checkboxItems = document.mainForm.items;\n    if (checkboxItems == null) return 0;\n    var checkboxCount = 0;\n    if (checkboxItems.length != null) {\n      for (var i=0; i < checkboxItems.length; i++) {\n        if (checkboxItems[i].checked) checkboxCount++;\n      }\n    }\n    else {\n      if (checkboxItems.checked) checkboxCount++;\n    }\n    return checkboxCount;\n  }\n\n  function getCheckedValue(checkboxItems) {\n    if (checkboxItems == null) return \"\";\n    if (checkboxItems.length != null) {\n      for (var i=0; i < checkboxItems.length; i++) {\n        if (checkboxItems[i].checked) return checkboxItems[i].value;\n      }\n    }\n    else {\n      if (checkboxItems.checked) return checkboxItems.value;\n    }\n    return \"\";\n  }\n\n  function menuInit() {\n    var actionList = document.mainForm.actionList;\n    actionList.options[actionList.selectedIndex].selected = false;\n    actionList.options[0].selected = true;\n\n    if (parent != null) {\n      if (parent.frames[\"MenuFrame\"] != null) {\n        parent.frames[\"MenuFrame\"].refreshIfNeeded();\n      }\n    }\n\n  }\n\n  ");
      // In the script written here, splitList turns "a, b;c" into ["a","b","c"], because each
      // separator just moves the start of the next piece past itself.
      out.write("function MM_swapImgRestore() { //v3.0\n    var i,x,a=document.MM_sr; for (i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n  }\n\n  function MM_preloadImages() { //v3.0\n    var d=document; if (d.images) {\n      if (!d.MM_p) d.MM_p=new Array();\n      var i,j=d.MM_p.length,a=MM_preloadImages.arguments; for (i=0; i<a.length; i++)\n        if (a[i].indexOf(\"#\")!=0) {\n          d.MM_p[j]=new Image; d.MM_p[j++].src=a[i];\n        }\n    }\n  }\n\n  function MM_findObj(n, d) { //v4.0\n    var p,i,x;  if (!d) d=document;if ((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n      d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);\n    }\n    if (!(x=d[n])&&d.all) x=d.all[n];for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n    for (i=0;!x&&d.layers&&i<d.layers.length;i++) x=MM_findObj(n,d.layers[i].document);\n    if (!x && document.getElementById) x=document.getElementById(n);return x;\n  }\n\n  function MM_swapImage() { //v3.0\n    var i,j=0,x,a=MM_swapImage.arguments; document.MM_sr=new Array; for (i=0;i<(a.length-2);i+=3)\n      if ((x=MM_findObj(a[i]))!=null) {\n        document.MM_sr[j++]=x; if (!x.oSrc) x.oSrc=x.src;x.src=a[i+2];\n      }\n  }\n\n  function splitList(str) {\n    var elts = new Array();\n    var elt_start = 0;\n\n    for (var i = 0; i < str.length; ++i) {\n      var ch = str.charAt(i);\n\n      if (ch == ' ' || ch == ',' || ch == ';') {\n        if (elt_start < i) {\n          elts[elts.length] = str.substring(elt_start, i);\n        }\n\n        elt_start = i + 1;\n      }\n    }\n\n    if (elt_start < str.length) {\n      elts[elts.length] = str.substring(elt_start, str.length);\n    }\n\n    return elts;\n  }\n");
      out.write("</script>\n\n\n\n");
      // validate() checks the description first. An empty value raises the REQUIRED_DESC alert,
      // moves focus to the field and blocks the submit. The message text is written between the
      // JavaScript quotes opened here.
      out.write("\n\n<script language=\"Javascript\">\n  function validate() {\n    var form = document.mainForm;\n\n    var licenseDesc = form.description;\n    if (licenseDesc.value == \"\") {\n      alert(\"");
      // Each MessageTag block follows the same steps. Set the key, then doStartTag. Unless the
      // body is skipped, swap out for a BodyContent buffer. Let doAfterBody run until it stops
      // asking for another pass. Restore out in a finally block. Then doEndTag writes the
      // looked-up text into the restored writer.
      MessageTag _jspx_th_i18n_message_0 = new MessageTag();
      _jspx_th_i18n_message_0.setPageContext(pageContext);
      _jspx_th_i18n_message_0.setParent(null);
      _jspx_th_i18n_message_0.setKey("jswarning.REQUIRED_DESC");
      try {
        int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
        // MessageTag buffers its body itself, so a request to include the body straight into the
        // page is rejected as an error.
        if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_i18n_message_0 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_0.setBodyContent((BodyContent)out);
            _jspx_th_i18n_message_0.doInitBody();
            // The loop body is empty because the tag has no body content of its own; it only
            // repeats as long as the tag asks for another pass.
            while (_jspx_th_i18n_message_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
          } finally {
            // popBody in a finally block puts the page writer back even when the tag throws, so
            // the catch block below clears and flushes the right writer.
            out = pageContext.popBody();
          }
        }
        // A SKIP_PAGE answer ends the request here, with whatever script is already buffered left
        // unfinished.
        if (_jspx_th_i18n_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_0.release();
      }
      // The next check rejects a description holding any constraint character; its alert text is
      // built on the server just below.
      out.write("\");\n      licenseDesc.focus();\n      return false;\n    }\n\n    if (containsConstraintChars(form.description.value))\n    {\n");
 
	// The single argument is the localized description label, which becomes {0} in the global
	// message pattern.
	Object [] args = new Object [] {bundle.getString("lic.DESC")};
	// The locale is set before the pattern is applied, so any number or date placeholders in the
	// pattern use the page locale. In the bundle a literal apostrophe must be written as two,
	// because MessageFormat treats a single one as a quote.
	MessageFormat formatter = new MessageFormat("");
	formatter.setLocale(locale);
        formatter.applyPattern(globalBundle.getString("jswarning.CONTAINS_CONSTRAINT_CHARACTER"));
        // With a pattern such as "{0} may not contain {{, }} or ;" the label replaces {0}. Each
        // doubled brace is unescaped to a single one inside the alert.
        String output  = formatter.format(args);

      out.write("       \n\talert(\"");
      // The formatted text is printed as-is inside the JavaScript string opened by the preceding
      // write.
      out.print(output );
      // The maximum-count field is required; an empty value raises the REQUIRED_MAX_LIC alert and
      // stops the submit.
      out.write("\");\n\tform.description.focus();\n\treturn false;\n    }\n    var maxLicensesElem = form.maxnumlicenses;\n    var maxLicenses = maxLicensesElem.value;\n    var maxLicensesVal = 0;\n    if (maxLicenses == \"\") {\n      alert(\"");
      MessageTag _jspx_th_i18n_message_1 = new MessageTag();
      _jspx_th_i18n_message_1.setPageContext(pageContext);
      _jspx_th_i18n_message_1.setParent(null);
      _jspx_th_i18n_message_1.setKey("jswarning.REQUIRED_MAX_LIC");
      try {
        int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1.doStartTag();
        if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_i18n_message_1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_1.setBodyContent((BodyContent)out);
            _jspx_th_i18n_message_1.doInitBody();
            while (_jspx_th_i18n_message_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_1.release();
      }
      // A non-empty maximum goes through parseNonNegInt. Any non-digit, as in "1.5" or "-2",
      // yields -1 and raises the MAX_LIC_FORMAT alert. "0" is accepted.
      out.write("\");\n      maxLicensesElem.focus();\n      return false;\n    }\n    else {\n      maxLicensesVal = parseNonNegInt(maxLicenses);\n      if (maxLicensesVal < 0) {\n      alert(\"");
      MessageTag _jspx_th_i18n_message_2 = new MessageTag();
      _jspx_th_i18n_message_2.setPageContext(pageContext);
      _jspx_th_i18n_message_2.setParent(null);
      _jspx_th_i18n_message_2.setKey("jswarning.MAX_LIC_FORMAT");
      try {
        int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
        if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_i18n_message_2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_2.setBodyContent((BodyContent)out);
            _jspx_th_i18n_message_2.doInitBody();
            while (_jspx_th_i18n_message_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_2.release();
      }
      // An empty used-count field is filled with 0 and accepted. Otherwise a value that parses to
      // -1 raises the USED_LIC_FORMAT alert.
      out.write("\");\n        maxLicensesElem.focus();\n        return false;\n      }\n    }\n\n    var numLicensesElem = form.numlicenses;\n    if (numLicensesElem.value == \"\") {\n      numLicensesElem.value = 0;\n    }\n    else {\n      var intval = parseNonNegInt(numLicensesElem.value);\n      if (intval < 0) {\n      alert(\"");
      MessageTag _jspx_th_i18n_message_3 = new MessageTag();
      _jspx_th_i18n_message_3.setPageContext(pageContext);
      _jspx_th_i18n_message_3.setParent(null);
      _jspx_th_i18n_message_3.setKey("jswarning.USED_LIC_FORMAT");
      try {
        int _jspx_eval_i18n_message_3 = _jspx_th_i18n_message_3.doStartTag();
        if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_i18n_message_3 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_3.setBodyContent((BodyContent)out);
            _jspx_th_i18n_message_3.doInitBody();
            while (_jspx_th_i18n_message_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_3.release();
      }
      // The used count may not exceed the maximum parsed above. With a maximum of 10, a used count
      // of 10 passes and 12 raises MORE_LIC_USED.
      out.write("\");\n        numLicensesElem.focus();\n        return false;\n      }\n      else if (intval > maxLicensesVal) {\n      alert(\"");
      MessageTag _jspx_th_i18n_message_4 = new MessageTag();
      _jspx_th_i18n_message_4.setPageContext(pageContext);
      _jspx_th_i18n_message_4.setParent(null);
      _jspx_th_i18n_message_4.setKey("jswarning.MORE_LIC_USED");
      try {
        int _jspx_eval_i18n_message_4 = _jspx_th_i18n_message_4.doStartTag();
        if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_i18n_message_4 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_4.setBodyContent((BodyContent)out);
            _jspx_th_i18n_message_4.doInitBody();
            while (_jspx_th_i18n_message_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_4.release();
      }
      // oldval holds the last used-count value the user confirmed. setNumLicenses seeds it from
      // the field when the page loads. If the user cancels the CHANGING_CURRENT_LIC_WARNING
      // confirm box, warnOfLicenseChange writes oldval back into the field.
      out.write("\");\n        numLicensesElem.focus();\n        return false;\n      }\n    }\n\n    return true;\n  }\n\n  var oldval = 0;\n\n  function setNumLicenses() {\n    oldval = document.mainForm.numlicenses.value;\n  }\n\n  function warnOfLicenseChange(elem, val) {\n    if (!confirm(\"");
      MessageTag _jspx_th_i18n_message_5 = new MessageTag();
      _jspx_th_i18n_message_5.setPageContext(pageContext);
      _jspx_th_i18n_message_5.setParent(null);
      _jspx_th_i18n_message_5.setKey("jswarning.CHANGING_CURRENT_LIC_WARNING");
      try {
        int _jspx_eval_i18n_message_5 = _jspx_th_i18n_message_5.doStartTag();
        if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_i18n_message_5 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_5.setBodyContent((BodyContent)out);
            _jspx_th_i18n_message_5.doInitBody();
            while (_jspx_th_i18n_message_5.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_5.release();
      }
      out.write("\")) {\n      elem.value = oldval;\n      elem.focus();\n      return;\n    }\n    else {\n      oldval = val;\n    }\n  }\n</script>\n<title>");
      // The title is the localized EDIT_TITLE text followed by a space and the escaped license
      // name.
      MessageTag _jspx_th_i18n_message_6 = new MessageTag();
      _jspx_th_i18n_message_6.setPageContext(pageContext);
      _jspx_th_i18n_message_6.setParent(null);
      _jspx_th_i18n_message_6.setKey("lic.EDIT_TITLE");
      try {
        int _jspx_eval_i18n_message_6 = _jspx_th_i18n_message_6.doStartTag();
        if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_i18n_message_6 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_6.setBodyContent((BodyContent)out);
            _jspx_th_i18n_message_6.doInitBody();
            while (_jspx_th_i18n_message_6.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_6.release();
      }
      out.write(" ");
      out.print(escapeHtml(licenseName));
      // The body's onload seeds oldval. The form posts to EditLicenseServlet, and onSubmit returns
      // validate()'s result, so a false result keeps the form from being sent.
      out.write("</title>\n<link rel=\"stylesheet\" href=\"formStyles.css\" type=\"text/css\">\n</head>\n\n<body background=\"graphics/backgrounds/bg_blackborder.gif\" onload=setNumLicenses();>\n<form name=mainForm method=\"post\" action=\"EditLicenseServlet\" onSubmit=\"return validate();\">\n<input type=\"hidden\" name=\"name\" value=");
      // The hidden field returns the name to EditLicenseServlet. escapeHtml turns '"' into &quot;,
      // so the name cannot end the quoted attribute early. A null name would be written as "null".
      out.print("\"" + escapeHtml(licenseName) + "\"");
      out.write(" >\n\n<p>&nbsp;</p>\n\n<!--begin Main Table-->\n  <table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n    <tr align=\"left\"> \n      <td colspan=\"2\" class=\"formRowTop\"><span class=\"TextTitle\">");
      // The same EDIT_TITLE key is looked up again for the visible heading, followed by a colon
      // and the name.
      MessageTag _jspx_th_i18n_message_7 = new MessageTag();
      _jspx_th_i18n_message_7.setPageContext(pageContext);
      _jspx_th_i18n_message_7.setParent(null);
      _jspx_th_i18n_message_7.setKey("lic.EDIT_TITLE");
      try {
        int _jspx_eval_i18n_message_7 = _jspx_th_i18n_message_7.doStartTag();
        if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_i18n_message_7 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_7.setBodyContent((BodyContent)out);
            _jspx_th_i18n_message_7.doInitBody();
            while (_jspx_th_i18n_message_7.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_7.release();
      }
      out.write(": \n        ");
      // The heading shows the name escaped, the same way as in the title.
      out.print(escapeHtml(licenseName));
      out.write("</span></td>\n  </tr>\n    <tr align=\"left\"> \n      <td colspan=\"2\" class=\"formRowTop\"><span class=\"TextHeader\">");
      // The required-field note comes from the global bundle and is printed without escaping, so
      // any markup in the bundle text reaches the page as markup.
      out.print( globalBundle.getString("global.REQUIRED_FIELD_MESSAGE"));
      out.write("\n        </span></td>\n  </tr>\n  <tr>\n      <td align=\"left\" class=\"formRows\">&nbsp;</td>\n      <td class=\"formRowsWithText\">&nbsp;</td>\n  </tr>\n\n  <tr>\n      <td align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
      // The first row labels the license name with lic.NAME.
      MessageTag _jspx_th_i18n_message_8 = new MessageTag();
      _jspx_th_i18n_message_8.setPageContext(pageContext);
      _jspx_th_i18n_message_8.setParent(null);
      _jspx_th_i18n_message_8.setKey("lic.NAME");
      try {
        int _jspx_eval_i18n_message_8 = _jspx_th_i18n_message_8.doStartTag();
        if (_jspx_eval_i18n_message_8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_i18n_message_8 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_8.setBodyContent((BodyContent)out);
            _jspx_th_i18n_message_8.doInitBody();
            while (_jspx_th_i18n_message_8.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_8.release();
      }
      out.write(" :</span></td>  <td class=\"formRowsWithText\">&nbsp;&nbsp;");
      // The name is shown here as plain text, not in an input, so the user cannot change it; only
      // the hidden field sends it back.
      out.print(escapeHtml(licenseName));
      out.write("</td>\n  </tr>\n\n  <tr>\n      <td align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
      // The description row uses the lic.DESC label plus a red asterisk marking it as required.
      MessageTag _jspx_th_i18n_message_9 = new MessageTag();
      _jspx_th_i18n_message_9.setPageContext(pageContext);
      _jspx_th_i18n_message_9.setParent(null);
      _jspx_th_i18n_message_9.setKey("lic.DESC");
      try {
        int _jspx_eval_i18n_message_9 = _jspx_th_i18n_message_9.doStartTag();
        if (_jspx_eval_i18n_message_9 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_i18n_message_9 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_9.setBodyContent((BodyContent)out);
            _jspx_th_i18n_message_9.doInitBody();
            while (_jspx_th_i18n_message_9.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_9.release();
      }
      out.write(" \n        <font color=\"red\">*</font> :</span></td>  <td class=\"formRowsWithText\">&nbsp;\n<input type=\"text\" name=\"description\" size=\"16\" maxlength=\"64\" value=\"");
      // The description is capped at 64 characters by the input's maxlength. Its value passes
      // through BaseServlet.escapeQuotes rather than escapeHtml.
      out.print(BaseServlet.escapeQuotes(description));
      out.write("\"></td>\n  </tr>\n  <tr>\n      <td align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
      // The type row offers a fixed choice of two option values, 1 and 2.
      MessageTag _jspx_th_i18n_message_10 = new MessageTag();
      _jspx_th_i18n_message_10.setPageContext(pageContext);
      _jspx_th_i18n_message_10.setParent(null);
      _jspx_th_i18n_message_10.setKey("lic.TYPE");
      try {
        int _jspx_eval_i18n_message_10 = _jspx_th_i18n_message_10.doStartTag();
        if (_jspx_eval_i18n_message_10 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_i18n_message_10 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_10.setBodyContent((BodyContent)out);
            _jspx_th_i18n_message_10.doInitBody();
            while (_jspx_th_i18n_message_10.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_10.release();
      }
      out.write(" :<font color=\"red\">*</font></span></td>  <td class=\"formRowsWithText\">&nbsp;\n<select name=\"type\">\n        <option value=");
      // Option values 1 and 2 are written as numbers, and the option matching the fetched type is
      // marked selected. If the type is neither 1 nor 2, no option is marked and the browser shows
      // the first one.
      out.print(1);
      out.write("\n                ");
      out.print(type == 1? "selected" : "");
      out.write(" >");
      MessageTag _jspx_th_i18n_message_11 = new MessageTag();
      _jspx_th_i18n_message_11.setPageContext(pageContext);
      _jspx_th_i18n_message_11.setParent(null);
      _jspx_th_i18n_message_11.setKey("lic.TYPE_OS");
      try {
        int _jspx_eval_i18n_message_11 = _jspx_th_i18n_message_11.doStartTag();
        if (_jspx_eval_i18n_message_11 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_i18n_message_11 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_11.setBodyContent((BodyContent)out);
            _jspx_th_i18n_message_11.doInitBody();
            while (_jspx_th_i18n_message_11.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_11.release();
      }
      out.write("\n        <option value=");
      // The second option, value 2, uses the lic.TYPE_APP label and is marked selected only when
      // the fetched type is 2.
      out.print(2);
      out.write("\n                ");
      out.print(type == 2? "selected" : "");
      out.write(" >");
      MessageTag _jspx_th_i18n_message_12 = new MessageTag();
      _jspx_th_i18n_message_12.setPageContext(pageContext);
      _jspx_th_i18n_message_12.setParent(null);
      _jspx_th_i18n_message_12.setKey("lic.TYPE_APP");
      try {
        int _jspx_eval_i18n_message_12 = _jspx_th_i18n_message_12.doStartTag();
        if (_jspx_eval_i18n_message_12 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_i18n_message_12 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_12.setBodyContent((BodyContent)out);
            _jspx_th_i18n_message_12.doInitBody();
            while (_jspx_th_i18n_message_12.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_12.release();
      }
      out.write("\n      </select>\n\t</td>\n  </tr>\n  <tr>\n      <td align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
      // The maximum-count row is labelled by lic.MAX and marked required.
      MessageTag _jspx_th_i18n_message_13 = new MessageTag();
      _jspx_th_i18n_message_13.setPageContext(pageContext);
      _jspx_th_i18n_message_13.setParent(null);
      _jspx_th_i18n_message_13.setKey("lic.MAX");
      try {
        int _jspx_eval_i18n_message_13 = _jspx_th_i18n_message_13.doStartTag();
        if (_jspx_eval_i18n_message_13 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_i18n_message_13 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_13.setBodyContent((BodyContent)out);
            _jspx_th_i18n_message_13.doInitBody();
            while (_jspx_th_i18n_message_13.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_13.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_13.release();
      }
      out.write(" <font color=\"red\">*</font> :</span></td>\n      <td class=\"formRowsWithText\">&nbsp;\n<input type=\"text\" name=\"maxnumlicenses\" size=\"16\" maxlength=\"7\" value=\"");
      // The maxlength of 7 caps typed input at 9999999, which parseNonNegInt handles exactly in
      // JavaScript numbers.
      out.print(maxNumLicenses);
      out.write("\"></td>\n    </tr>\n  <tr>\n      <td align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
      // The used-count row is labelled by lic.USED.
      MessageTag _jspx_th_i18n_message_14 = new MessageTag();
      _jspx_th_i18n_message_14.setPageContext(pageContext);
      _jspx_th_i18n_message_14.setParent(null);
      _jspx_th_i18n_message_14.setKey("lic.USED");
      try {
        int _jspx_eval_i18n_message_14 = _jspx_th_i18n_message_14.doStartTag();
        if (_jspx_eval_i18n_message_14 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_i18n_message_14 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_14.setBodyContent((BodyContent)out);
            _jspx_th_i18n_message_14.doInitBody();
            while (_jspx_th_i18n_message_14.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_14.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_14.release();
      }
      out.write(" <font color=\"red\">*</font> :</span></td>\n      <td class=\"formRowsWithText\">&nbsp;\n<input type=\"text\" name=\"numlicenses\" size=\"16\" maxlength=\"7\" value=\"");
      // Any edit to the used count triggers the confirm box through onChange. The confirmed value
      // becomes the new oldval for the next change.
      out.print(numLicenses);
      out.write("\"\n\t\tonChange=\"warnOfLicenseChange(this, this.value);\"></td>\n  </tr>\n  <tr>\n      <td align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
      // The any-machine row is labelled by lic.SERVER_ASSET_USE.
      MessageTag _jspx_th_i18n_message_15 = new MessageTag();
      _jspx_th_i18n_message_15.setPageContext(pageContext);
      _jspx_th_i18n_message_15.setParent(null);
      _jspx_th_i18n_message_15.setKey("lic.SERVER_ASSET_USE");
      try {
        int _jspx_eval_i18n_message_15 = _jspx_th_i18n_message_15.doStartTag();
        if (_jspx_eval_i18n_message_15 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_i18n_message_15 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_15.setBodyContent((BodyContent)out);
            _jspx_th_i18n_message_15.doInitBody();
            while (_jspx_th_i18n_message_15.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_15.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_15.release();
      }
      out.write(" :</span></td>\n      <td class=\"formRowsWithText\">&nbsp;\n<input type=\"checkbox\" name=\"usableonanymachine\" value=\"1\" ");
      // The checkbox sends value 1 when ticked. An unticked checkbox is left out of the submitted
      // form entirely, so the receiving servlet sees no usableonanymachine parameter at all.
      out.print(anyMachine ? "checked" : "");
      out.write(" ></td>\n  </tr>\n  <tr>\n      <td align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
      // The expiration-date row is labelled by lic.EXP_DATE.
      MessageTag _jspx_th_i18n_message_16 = new MessageTag();
      _jspx_th_i18n_message_16.setPageContext(pageContext);
      _jspx_th_i18n_message_16.setParent(null);
      _jspx_th_i18n_message_16.setKey("lic.EXP_DATE");
      try {
        int _jspx_eval_i18n_message_16 = _jspx_th_i18n_message_16.doStartTag();
        if (_jspx_eval_i18n_message_16 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          if (_jspx_eval_i18n_message_16 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
            throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
          }
          try {
            out = pageContext.pushBody();
            _jspx_th_i18n_message_16.setBodyContent((BodyContent)out);
            _jspx_th_i18n_message_16.doInitBody();
            while (_jspx_th_i18n_message_16.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG) {}
          } finally {
            out = pageContext.popBody();
          }
        }
        if (_jspx_th_i18n_message_16.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_16.release();
      }
      out.write(" \n        :</span></td>  <td class=\"formRowsWithText\">&nbsp;\n<input type=\"text\" name=\"expirationdate\" size=\"16\" maxlength=\"16\" value=\"");
      // The date string is shown as the server returned it, through escapeQuotes, in a field
      // capped at 16 characters; validate() does not check it.
      out.print(BaseServlet.escapeQuotes(expirationDate));
      out.write("\"></td>\n  </tr>\n  <tr>\n      <td align=\"left\" class=\"formRows\">&nbsp;</td>\n      <td class=\"formRowsWithText\">&nbsp;</td>\n  </tr>\n  <tr>\n      <td colspan=\"2\" align=\"center\" class=\"formRowBottom\"> \n        <input type=\"submit\" name=\"action\" value=\"");
      // The submit button is named action, so the localized DONE caption itself is posted as the
      // action parameter's value.
      out.print( globalBundle.getString("global.DONE"));
      out.write("\">\n\t<input type=\"button\" name=\"cancel\" value=\"");
      // Cancel goes back in the browser history without contacting the server.
      out.print( globalBundle.getString("global.CANCEL"));
      out.write("\"  onClick=\"history.back()\">\n\t<input type=\"button\" name=\"help\" value=\"");
      // Help calls openHelp on the HeaderFrame of the parent frame with the topic
      // "Edit_License(s)".
      out.print( globalBundle.getString("global.HELP"));
      out.write("\" onClick = 'parent.HeaderFrame.openHelp(\"Edit_License(s)\");'>\n    </td>\n  </tr>\n</table>\n<!--end Main Table-->\n\n</form>\n</body>\n</html>\n\n");
    } catch (Exception e) {
      // Clearing the buffer throws away the partial page, so the error output is not appended to
      // half a form. The check skips this when the writer has no buffer.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // The page context handles the exception, using the ErrorPage.jsp given when it was created.
      if (pageContext != null) pageContext.handlePageException(e);
    } finally {
      // Runs on every exit, early returns included, so buffered output reaches the client.
      if (out != null) out.flush();
      // The page context goes back to the factory that issued it; the null check covers a failure
      // before getDefaultFactory returned.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
