/*
 * Renders the HTML form for adding a new lab or editing an existing one, and picks the mode from
 * whether the "lab" request parameter is empty. _jspService gets a page context and loads two
 * resource bundles for one locale. It reads the request parameters and asks
 * BaseServlet.jspGetInitializedFormData for the form data, writing nothing more if that returns
 * null. Otherwise it streams a page whose embedded JavaScript checks the lab and domain fields
 * before posting to AddLabServlet or EditLabServlet, with localized text inserted by i18n tag
 * handlers. escapeAttribute encodes values placed into the markup, and classForName resolves the
 * form-data class that labFormDataClass caches.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;

import java.text.MessageFormat;
import java.util.Locale;

import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;

/**
 * Runs as a servlet through HttpJspBase, which passes each request to _jspService. Its only state
 * is static: the init flag and the cached form-data Class, both shared by all requests and
 * instances.
 */
public class AddLab extends HttpJspBase {
    /**
     * Writes the whole page to the JspWriter from the page context. Every tag handler is created,
     * run and released inline in document order. So a tag's output lands at exactly the point in
     * the HTML or JavaScript text where it is called. A SKIP_PAGE from any tag, or null form data,
     * ends the method early, and the finally block below still flushes and releases.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) 
          throws java.io.IOException, ServletException {
        // These start as null so the catch and finally blocks can tell whether the factory, page
        // context and writer were obtained before a failure. They only act on the ones that exist.
        JspFactory _jspxFactory = null;
        javax.servlet.jsp.PageContext pageContext = null;
        ServletContext application = null;
        javax.servlet.jsp.JspWriter out = null;


      try {
        // _jspx_init runs at most once per loaded class, because the flag is static and stays true
        // for all later requests.
        if (!_jspx_inited) {
          _jspx_init();
          _jspx_inited = true;
        }
        _jspxFactory = JspFactory.getDefaultFactory();
        // The content type and its UTF-8 charset are set before the page context and writer are
        // obtained, so the charset is in place before any text is written.
        response.setContentType("text/html; charset=UTF-8");
        // The arguments name ErrorPage.jsp as the error page, ask for a session, and set an
        // 8192-byte buffer with autoflush on. The buffer is what lets the catch block discard
        // partial output before handing the exception on, as long as the buffer has not yet been
        // flushed.
        pageContext = _jspxFactory.getPageContext(this, request, response,
                    "ErrorPage.jsp", true, 8192, true);
        application = pageContext.getServletContext();
        pageContext.getServletConfig();
        pageContext.getSession();
        out = pageContext.getOut();

        out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
        out.write("\n\n");
        out.write("\n");
        // This one locale feeds the bundle tag, both bound bundles and the MessageFormat below, so
        // every piece of text on the page comes from the same locale.
        Locale locale_i18n_localeVar_1 = DallenixLocale.getLocale();
        out.write("\n");
        // The message tags further down set only a key and no bundle. They depend on the workspace
        // bundle this tag makes available in the page context, so this tag must run before any of
        // them.
        org.apache.taglibs.i18n.BundleTag _jspx_th_i18n_bundle_0 = new org.apache.taglibs.i18n.BundleTag();
        _jspx_th_i18n_bundle_0.setPageContext(pageContext);
        _jspx_th_i18n_bundle_0.setParent(null);
_jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.workspace");
_jspx_th_i18n_bundle_0.setLocale(locale_i18n_localeVar_1);
        try {
            int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
            // The bundle tag has no body, so a result asking for body evaluation is treated as an
            // error rather than handled.
            if (_jspx_eval_i18n_bundle_0 == BodyTag.EVAL_BODY_TAG)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
            // A SKIP_PAGE result stops rendering at once. The inner finally still releases the
            // tag, and the outer finally still flushes the doctype already written.
            if (_jspx_th_i18n_bundle_0.doEndTag() == Tag.SKIP_PAGE)
              return;
        } finally {
          _jspx_th_i18n_bundle_0.release();
        }
        out.write("\n");
        // The global bundle supplies the required-field banner, the Done, Cancel and Help button
        // labels, and the invalid-character message pattern used in validate().
        java.util.ResourceBundle globalBundle_i18n_bindBundle_1 = com.dallenix.webclient.ui.servlets.BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", locale_i18n_localeVar_1);
        out.write("\n");
        // The workspace bundle is loaded here as a plain ResourceBundle as well. This is only so
        // the Java code can read the "lab.WS_NAME" label to use as a message argument; the tags
        // use the bundle registered above.
        java.util.ResourceBundle workspaceBundle_i18n_bindBundle_0 = com.dallenix.webclient.ui.servlets.BaseServlet.getBundle("com.dallenix.webclient.ui.resources.workspace", locale_i18n_localeVar_1);
        out.write("\n\n");

  // All four parameters go through BaseServlet.getParameter. The later code treats source as
  // possibly null or the literal text "null", and treats lab as possibly null or empty.
  String account =
    com.dallenix.webclient.ui.servlets.BaseServlet.getParameter(request, "account");
  String source =
    com.dallenix.webclient.ui.servlets.BaseServlet.getParameter(request, "source");
  String sourceOnError =
    com.dallenix.webclient.ui.servlets.BaseServlet.getParameter(request, "sourceOnError");
  String lab =
    com.dallenix.webclient.ui.servlets.BaseServlet.getParameter(request, "lab");
  // The associated domain is always passed as an empty string to the form-data helper on this
  // page.
  String associatedDomain = "";

  // d_Source is the page the form-data helper is given as a fallback destination. When source is
  // missing, it defaults to the lab list for the account.
  String d_Source = source;
  // The literal "null" is checked because escapeAttribute writes a null source into the hidden
  // field as the four letters null. A re-posted form therefore sends back "null" rather than
  // nothing. Example: source absent and account x gives Labs.jsp?account= followed by the
  // URL-encoded x.
  if (source == null || source.equals("null")) {
    d_Source =
      "Labs.jsp?account=" + com.dallenix.webclient.ui.servlets.BaseServlet.urlEncode(account);
  }

  // Add mode applies when lab is null or empty, for example a request with lab= and no value. This
  // flag selects the title, the form action, whether a lab hidden field is written, whether the
  // name is editable, and the help topic.
  boolean isNew = (lab == null || lab.length() == 0);
  // The form data is stored under the "lfdata" name, and its key is written back into a hidden
  // field of the same name so the post can find it. The conditional loads the LabFormData Class
  // only on first use and caches it in the static field afterwards.
  com.dallenix.webclient.ui.formdata.LabFormData data =
    (com.dallenix.webclient.ui.formdata.LabFormData)
    com.dallenix.webclient.ui.servlets.BaseServlet.jspGetInitializedFormData(
    "lfdata", (labFormDataClass == null) ? (labFormDataClass = classForName("com.dallenix.webclient.ui.formdata.LabFormData")) : labFormDataClass,
    isNew, associatedDomain, application, request, response, d_Source);

  // By this point only the doctype and blank lines have been written. Returning here leaves the
  // finally block to flush them and release the page context.
  if (data == null) {
    // No form data, nothing more to render
    return;
  }

        // Everything from here to the first closing script tag is fixed text. It is a library of
        // client-side checks, used partly by validate() below.
        out.write("\n<html>\n");
        out.write("<head>\n\n");
        out.write("<!--Global functions used on all forms -->\n");
        out.write("<script language=\"Javascript\" type=\"text/javascript\">\n\n");
        out.write("  <!--Used to set cursor on first field of form placeFocus-->\n");
        // Puts focus on the first element of the first form whose type is text or textarea, or
        // whose type begins with "s". That covers select-one and select-multiple, but also submit
        // buttons that come first.
        out.write("  function placeFocus() {\n");
        out.write("    if (document.forms.length > 0) {\n");
        out.write("      var field = document.forms[0];\n");
        out.write("      for (i = 0; i < field.length; i++) {\n");
        out.write("        if ((field.elements[i].type == \"text\") || (field.elements[i].type == \"textarea\") || (field.elements[i].type.toString().charAt(0) == \"s\")) {\n");
        out.write("          document.forms[0].elements[i].focus();\n");
        out.write("          break;\n");
        out.write("        }\n");
        out.write("      }\n");
        out.write("    }\n");
        out.write("  }\n\n");
        // These strings are character whitelists searched with indexOf. Membership means the
        // character is allowed by the matching check.
        out.write("  var letters =  \"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\";\n");
        out.write("  var digits =  \"0123456789\";\n");
        out.write("  var otherIDChars = \"_\";\n");
        out.write("  var allowedChars = letters + digits + otherIDChars;\n");
        out.write("  var validHostNameChars = letters + digits + \"_-\";\n");
        out.write("  var validPhoneChars = \"()-. \" + letters + digits;\n");
        out.write("  var validEmailChars = \"!#$%^&*-_+=.\" + letters + digits;\n\n");
        out.write("  var constraintChars = \"{};\";\n\n");
        // Before scanning, the function appends parentheses, comma, hyphen, period and space to
        // the shared allowedChars variable. The string therefore grows with every call, and after
        // the first call any later check against allowedChars also accepts those characters.
        out.write("  function containsInvalidChars(str) {\n");
        out.write("    allowedChars = allowedChars + \"(),-. \";\n");
        out.write("    for (var i = 0; i < str.length; i++) {\n");
        out.write("      if (allowedChars.indexOf(str.charAt(i)) == -1)\n");
        out.write("        return true;\n");
        out.write("    }\n");
        out.write("    return false;\n");
        out.write("  }\n  \n");
        // Appends a period to the same shared allowedChars before scanning. Calls to this function
        // and containsInvalidChars therefore change what each other accepts, and the order of
        // calls matters.
        out.write("  function containsInvalidCharsNotPeriod(str) {\n");
        out.write("    allowedChars = allowedChars + \".\";\n");
        out.write("    for (var i = 0; i < str.length; i++) {\n");
        out.write("      if (allowedChars.indexOf(str.charAt(i)) == -1)\n");
        out.write("        return true;\n");
        out.write("    }\n");
        out.write("    return false;\n");
        out.write("  }\n\n");
        // Returns true as soon as any of the three characters { } ; appears. An empty string
        // returns false.
        out.write("  function containsConstraintChars(str) {\n");
        out.write("    for (var i = 0; i < str.length; i++) {\n");
        out.write("      if (constraintChars.indexOf(str.charAt(i)) != -1)\n");
        out.write("        return true;\n");
        out.write("    }\n");
        out.write("    return false;\n");
        out.write("  }\n\n");
        out.write("  // Use digits as an id-function and get the index.\n");
        // Returns 0 to 9 for a decimal digit and -1 for anything else, including an empty string.
        out.write("  function getDigit(c) {\n");
        out.write("    return digits.indexOf(c);\n");
        out.write("  }\n\n\n");
        // Builds the value one digit at a time and returns -1 on the first non-digit. Example:
        // "42" gives 4, then 4*10+2=42, while "4a" gives -1. An empty string returns 0, so the
        // callers below accept it wherever 0 passes.
        out.write("  function parseNonNegInt(str) {\n");
        out.write("    var val = 0;\n");
        out.write("    var digit = -1;\n");
        out.write("    for (var i = 0; i < str.length; i++) {\n");
        out.write("      digit = getDigit(str.charAt(i));\n");
        out.write("      if (digit == -1) {\n");
        out.write("        return -1;\n");
        out.write("      }\n");
        out.write("      else {\n");
        out.write("        val = (val * 10) + digit;\n");
        out.write("      }\n");
        out.write("    }\n");
        out.write("    return val;\n");
        out.write("  }\n\n");
        out.write("  function isNonNegInteger(str) {\n");
        out.write("    return(parseNonNegInt(str) >= 0);\n");
        out.write("  }\n\n");
        // Zero is rejected but leading zeros are not: "0" gives false and "007" parses to 7,
        // giving true.
        out.write("  function isPositiveInteger(str) {\n");
        out.write("    return(parseNonNegInt(str) > 0);\n");
        out.write("  }\n\n");
        out.write("  function isPositiveIntegerGeZero(str) {\n");
        out.write("    return(parseNonNegInt(str) >= 0);\n");
        out.write("  }\n\n");
        // A leading sign changes the rule: "+5" is true but "-0" and "+0" are false, because the
        // signed branch requires a value above 0. Without a sign, "0" and the empty string both
        // pass.
        out.write("  function isInteger(str) {\n");
        out.write("    if ((str.charAt(0) == '+') || (str.charAt(0) == '-')) {\n");
        out.write("      return(parseNonNegInt(str.substr(1)) > 0);\n");
        out.write("    }\n");
        out.write("    else {\n");
        out.write("      return(parseNonNegInt(str) >= 0);\n");
        out.write("    }\n");
        out.write("  }\n\n");
        // Splits on periods and checks the parts. "3.14" gives ["3","14"], both integers, so true.
        // ".5" passes because an empty whole part is allowed, and "3." passes because "" parses to
        // 0. "1.2.3" has three parts and fails.
        out.write("  function isReal(str) {\n");
        out.write("    var realParts = str.split(\".\");\n\n");
        out.write("    if (realParts.length == 1)\n");
        out.write("      return isInteger(realParts[0]);\n");
        out.write("    else if (realParts.length == 2)\n");
        out.write("      return ((realParts[0] == \"\" || isInteger(realParts[0])) &&\n");
        out.write("              isNonNegInteger(realParts[1]));\n");
        out.write("    else\n");
        out.write("      return false;\n");
        out.write("  }\n\n");
        out.write("  /* Host name validation methods */\n");
        // The name is checked only for characters: letters, digits, underscore and hyphen. There
        // is no rule on length, position or dots, so a name containing a dot fails.
        out.write("  function isValidHostName(str) {\n");
        out.write("    if (containsInvalidHostNameChars(str))\n");
        out.write("      return false;\n");
        out.write("      \n");
        out.write("    return true;\n");
        out.write("  }\n\n");
        out.write("  function containsInvalidHostNameChars(str) {\n");
        out.write("    for (var i = 0; i < str.length; i++) {\n");
        out.write("      if (validHostNameChars.indexOf(str.charAt(i)) == -1)\n");
        out.write("        return true;\n");
        out.write("    }\n");
        out.write("    return false;\n");
        out.write("  }\n\n");
        out.write("  /* Email validation methods */\n");
        out.write("  function isValidEmail(str) {\n");
        out.write("    var emailParts = str.split('@');\n");
        out.write("    if (emailParts.length != 2)\n");
        out.write("      return false;\n    \n");
        out.write("    var name = emailParts[0];\n");
        out.write("    var domain = emailParts[1];\n    \n");
        out.write("    if (containsInvalidEmailChars(name) || containsInvalidEmailChars(domain))\n");
        out.write("      return false;\n\n");
        out.write("    var domParts = domain.split('.');\n");
        out.write("    if (domParts.length < 2)\n");
        out.write("        return false;\n  \n");
        out.write("    if (!isValidDomainName(domain))\n");
        out.write("      return false;\n      \n");
        out.write("    return true;\n");
        out.write("  }\n\n");
        out.write("  function containsInvalidEmailChars(str) {\n");
        out.write("    for (var i = 0; i < str.length; i++) {\n");
        out.write("      if (validEmailChars.indexOf(str.charAt(i)) == -1)\n");
        out.write("        return true;\n");
        out.write("    }\n");
        out.write("    return false;\n");
        out.write("  }\n\n");
        // Every dot-separated label must be non-empty and pass the character rule. So "a..b", "a."
        // and the empty string (which splits to [""]) all fail, while a single label such as
        // "localhost" passes.
        out.write("  function isValidDomainName(str) {\n");
        out.write("    var domParts = str.split(\".\");\n");
        out.write("    for (var i = 0; i < domParts.length; i++) {\n");
        out.write("      if ((domParts[i] == null) || (domParts[i] == \"\")) {\n");
        out.write("        return false;\n");
        out.write("      }\n");
        out.write("      if (containsInvalidDomainChars(domParts[i])) {\n");
        out.write("        return false;\n");
        out.write("      }\n");
        out.write("    }\n");
        out.write("    return true;\n");
        out.write("  }\n\n");
        out.write("  var domainStartChars = letters + digits;\n");
        out.write("  var domainBodyChars = letters + digits + \"-\";\n\n");
        // The first character must be a letter or digit and the rest may add hyphens. Example:
        // "-ab" fails at index 0, while "ab-" passes because nothing checks the last character.
        out.write("  function containsInvalidDomainChars(str) {\n");
        out.write("    if (domainStartChars.indexOf(str.charAt(0)) == -1)\n");
        out.write("      return true;\n");
        out.write("    for (var i = 1; i < str.length; i++) {\n");
        out.write("      if (domainBodyChars.indexOf(str.charAt(i)) == -1)\n");
        out.write("        return true;\n");
        out.write("    }\n");
        out.write("    return false;\n");
        out.write("  }\n\n\n");
        out.write("  function getIPIntParts(str) {\n");
        out.write("    var ipParts = str.split(\".\");\n\n");
        out.write("    var intVal = 0;\n");
        out.write("    var part = \"\";\n");
        out.write("    var digit = -1;\n");
        out.write("    var ipIntParts = new Array(4);\n\n");
        out.write("    if (ipParts.length != 4) return null;\n\n");
        out.write("    for (var i = 0; i < 4; i++) {\n");
        out.write("      var part = ipParts[i];\n");
        out.write("      if ((part.length > 3) || (part.length < 1)) {\n");
        out.write("        return null;\n");
        out.write("      }\n");
        out.write("      else {\n");
        out.write("        intVal = 0;\n");
        out.write("        for (var j = 0 ; j < part.length; j++) {\n");
        out.write("          digit = getDigit(part.charAt(j));\n");
        out.write("          if (digit != -1) {\n");
        out.write("            intVal = (intVal * 10) + digit;\n");
        out.write("          }\n");
        out.write("          else {\n");
        out.write("            return null;\n");
        out.write("          }\n");
        out.write("        }\n");
        out.write("        if (intVal > 255) return null;\n");
        out.write("        ipIntParts[i] = intVal;\n");
        out.write("      }\n");
        out.write("    }\n");
        out.write("    return ipIntParts;\n");
        out.write("  }\n\n");
        out.write("  function isValidIPAddr(str) {\n");
        out.write("    return getIPIntParts(str) != null;\n");
        out.write("  }\n\n");
        out.write("  // Translate the given array of IP parts into a single integer.\n");
        // Folds the octets into one number in base 256. Example: [192,168,1,2] gives
        // ((192*256+168)*256+1)*256+2 = 3232235778. This uses only multiplication and addition on
        // JavaScript numbers, so it does not wrap at 32 bits the way bitwise operators would.
        out.write("  function ipPartsToInt(ipAddr) {\n");
        out.write("    var ipInt = 0;\n\n");
        out.write("    for (var i = 0; i < ipAddr.length; ++i)\n");
        out.write("      ipInt = 256 * ipInt + ipAddr[i];\n\n");
        out.write("    return ipInt;\n");
        out.write("  }\n\n");
        out.write("  // ipAddr, startAddr and endAddr are assumed to be arrays of size 4 each\n");
        out.write("  // representing valid IP addresses\n");
        out.write("  function isIPAddrInRange(ipAddr, startAddr, endAddr) {\n");
        out.write("    var ipInt = ipPartsToInt(ipAddr);\n");
        out.write("    var startInt = ipPartsToInt(startAddr);\n");
        out.write("    var endInt = ipPartsToInt(endAddr);\n\n");
        out.write("    return (ipInt >= startInt && ipInt <= endInt);\n");
        out.write("  }\n\n");
        out.write("  // startAddr, endAddr, and mask are assumed to be arrays of size 4 each\n");
        out.write("  // representing valid IP addresses\n");
        out.write("  function isIPLessEqualThan(startAddr, endAddr) {\n");
        out.write("    var startInt = ipPartsToInt(startAddr);\n");
        out.write("    var endInt = ipPartsToInt(endAddr);\n\n");
        out.write("    return (startInt <= endInt)\n");
        out.write("  }\n\n");
        out.write("  // startAddr, endAddr, and mask are assumed to be arrays of size 4 each\n");
        out.write("  // representing valid IP addresses\n");
        out.write("  function isValidIPRange(startAddr, endAddr, mask) {\n");
        out.write("    for (var i = 0; i < 4; i++) {\n");
        out.write("      var maskedStart = startAddr[i] & mask[i];\n");
        out.write("      var maskedEnd = endAddr[i] & mask[i];\n\n");
        out.write("      if (maskedStart != maskedEnd)\n");
        out.write("        return false;\n");
        out.write("    }\n\n");
        out.write("    return isIPLessEqualThan(startAddr, endAddr);\n");
        out.write("  }\n\n");
        out.write("  // mask is assumed to be an array of size 4 representing a valid IP address.\n");
        out.write("  // The mask must be of the following form\n");
        out.write("  //   255.255.255. ... .255.x.0.0. ... .0\n");
        out.write("  // where (256 - x) is a power of two and where there are exactly\n");
        out.write("  // four digits.\n");
        out.write("  function isValidIPMask(mask) {\n");
        out.write("    var i = 3;\n\n");
        out.write("    for (; i >= 0; --i)\n");
        out.write("      if (mask[i] != 0)\n");
        out.write("        break;\n\n");
        out.write("    if (i < 0 || (256 % (256 - mask[i])) != 0)\n");
        out.write("      return false;\n\n");
        out.write("    --i;\n\n");
        out.write("    for (; i >= 0; --i)\n");
        out.write("      if (mask[i] != 255)\n");
        out.write("        return false;\n\n");
        out.write("    return true;\n");
        out.write("  }\n\n");
        // splitList already drops empty pieces, so each element is normally a candidate address,
        // and a single bad address fails the whole list. At least one valid address is required,
        // so an empty or all-separator string fails.
        out.write("  function isValidIPAddrList(str) {\n");
        out.write("    var ipAddrList = splitList(str);\n");
        out.write("    var listSize = 0;\n");
        out.write("    for (var i = 0; i < ipAddrList.length; i++) {\n");
        out.write("      if ((ipAddrList[i] == null) || (ipAddrList[i] == \"\")) {\n");
        out.write("        if (i != (ipAddrList.length - 1)) {\n");
        out.write("          return false;\n");
        out.write("        }\n");
        out.write("      }\n");
        out.write("      else {\n");
        out.write("        if (!isValidIPAddr(ipAddrList[i])) {\n");
        out.write("          return false;\n");
        out.write("        }\n");
        out.write("        else {\n");
        out.write("          listSize++;\n");
        out.write("        }\n");
        out.write("      }\n");
        out.write("    }\n\n");
        out.write("    // Sanity check!\n");
        out.write("    if (listSize == 0) return false;\n\n");
        out.write("    return true;\n");
        out.write("  }\n\n");
        out.write("  function isNetworkAddr(ipAddr, mask) {\n");
        out.write("    for (var i = 0; i < 4; i++) {\n");
        out.write("      if ((ipAddr[i] & mask[i]) != ipAddr[i])\n");
        out.write("        return false;\n");
        out.write("    }\n\n");
        out.write("    return true;\n");
        out.write("  }\n\n");
        out.write("  function isBroadcastAddr(ipAddr, mask) {\n");
        out.write("    for (var i = 0; i < 4; i++) {\n");
        out.write("      if (((ipAddr[i] & mask[i]) | ((~mask[i]) & 0xff)) != ipAddr[i])\n");
        out.write("        return false;\n");
        out.write("    }\n\n");
        out.write("    return true;\n");
        out.write("  }\n\n");
        out.write("  var hexDigits = \"0123456789ABCDEFabcdef\";\n\n");
        out.write("  function isHexDigit(c) {\n");
        out.write("    return hexDigits.indexOf(c) != -1;\n");
        out.write("  }\n\n");
        // Null and the empty string are rejected first. Otherwise every character must be in
        // hexDigits, and case is not significant.
        out.write("  function isHexString(str) {\n");
        out.write("    if ((str == null) || (str == \"\")) return false;\n");
        out.write("    for (var i = 0; i < str.length; i++) {\n");
        out.write("      if (!isHexDigit(str.charAt(i)))\n");
        out.write("        return false;\n");
        out.write("    }\n");
        out.write("    return true;\n");
        out.write("  }\n\n");
        // Used as a constructor with six octet strings. emptyParts counts the parts equal to "",
        // so isAllEmpty and isAllNonEmpty let a caller tell a blank field set from a partly filled
        // one. isValid needs exactly two hex digits in each part. toString joins the parts with
        // colons, for example 0a:1b:2c:3d:4e:5f.
        out.write("  function macAddr(p1, p2, p3, p4, p5, p6) {\n");
        out.write("    this.parts = new Array(p1, p2, p3, p4, p5, p6);\n\n");
        out.write("    this.emptyParts = 0;\n");
        out.write("    for (var k = 0; k < this.parts.length; k++) {\n");
        out.write("      if (this.parts[k] == \"\")\n");
        out.write("        this.emptyParts++;\n");
        out.write("    }\n\n");
        out.write("    this.isAllEmpty = function() {\n");
        out.write("      return this.emptyParts == 6;\n");
        out.write("    };\n\n");
        out.write("    this.isAllNonEmpty = function() {\n");
        out.write("      return this.emptyParts == 0;\n");
        out.write("    };\n\n");
        out.write("    this.isValid = function macAddr_validate() {\n");
        out.write("      for (var i = 0; i < this.parts.length; i++) {\n");
        out.write("        if ((this.parts[i] == null) ||\n");
        out.write("            (this.parts[i] == \"\") ||\n");
        out.write("            (this.parts[i].length != 2) ||\n");
        out.write("            !isHexString(this.parts[i])) {\n");
        out.write("          return false;\n");
        out.write("        }\n");
        out.write("      }\n");
        out.write("      return true;\n");
        out.write("    };\n\n");
        out.write("    this.toString = function macAddr_toString() {\n");
        out.write("      var str = this.parts[0];\n");
        out.write("      for (var j = 1; j < this.parts.length; j++) {\n");
        out.write("        str = (str + \":\" + this.parts[j]);\n");
        out.write("      }\n");
        out.write("      return str;\n");
        out.write("    };\n");
        out.write("  }\n\n");
        // document.mainForm.items is a collection when several checkboxes share that name, but a
        // single element with no length when there is one. Both shapes are counted, and a missing
        // control gives 0.
        out.write("  function countCheckedItems() {\n");
        out.write("    var checkboxItems = document.mainForm.items;\n");
        out.write("    if (checkboxItems == null) return 0;\n");
        out.write("    var checkboxCount = 0;\n");
        out.write("    if (checkboxItems.length != null) {\n");
        out.write("      for (var i=0; i < checkboxItems.length; i++) {\n");
        out.write("        if (checkboxItems[i].checked) checkboxCount++;\n");
        out.write("      }\n");
        out.write("    }\n");
        out.write("    else {\n");
        out.write("      if (checkboxItems.checked) checkboxCount++;\n");
        out.write("    }\n");
        out.write("    return checkboxCount;\n");
        out.write("  }\n\n");
        // Returns the value of the first checked box in document order, or "" when there is none
        // or the control is missing. It handles the same single-versus-collection shapes as
        // countCheckedItems.
        out.write("  function getCheckedValue(checkboxItems) {\n");
        out.write("    if (checkboxItems == null) return \"\";\n");
        out.write("    if (checkboxItems.length != null) {\n");
        out.write("      for (var i=0; i < checkboxItems.length; i++) {\n");
        out.write("        if (checkboxItems[i].checked) return checkboxItems[i].value;\n");
        out.write("      }\n");
        out.write("    }\n");
        out.write("    else {\n");
        out.write("      if (checkboxItems.checked) return checkboxItems.value;\n");
        out.write("    }\n");
        out.write("    return \"\";\n");
        out.write("  }\n\n");
        // Resets the actionList dropdown to its first option and asks a sibling MenuFrame to
        // refresh when one exists. It needs mainForm to have an actionList control.
        out.write("  function menuInit() {\n");
        out.write("    var actionList = document.mainForm.actionList;\n");
        out.write("    actionList.options[actionList.selectedIndex].selected = false;\n");
        out.write("    actionList.options[0].selected = true;\n\n");
        out.write("    if (parent != null) {\n");
        out.write("      if (parent.frames[\"MenuFrame\"] != null) {\n");
        out.write("        parent.frames[\"MenuFrame\"].refreshIfNeeded();\n");
        out.write("      }\n");
        out.write("    }\n\n");
        out.write("  }\n\n");
        // Puts back the original src saved in oSrc for each image recorded in document.MM_sr by
        // MM_swapImage.
        out.write("  function MM_swapImgRestore() { //v3.0\n");
        out.write("    var i,x,a=document.MM_sr; for (i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n");
        out.write("  }\n\n");
        // Keeps Image objects in document.MM_p so the browser fetches each URL ahead of time.
        // Arguments that start with # are skipped.
        out.write("  function MM_preloadImages() { //v3.0\n");
        out.write("    var d=document; if (d.images) {\n");
        out.write("      if (!d.MM_p) d.MM_p=new Array();\n");
        out.write("      var i,j=d.MM_p.length,a=MM_preloadImages.arguments; for (i=0; i<a.length; i++)\n");
        out.write("        if (a[i].indexOf(\"#\")!=0) {\n");
        out.write("          d.MM_p[j]=new Image; d.MM_p[j++].src=a[i];\n");
        out.write("        }\n");
        out.write("    }\n");
        out.write("  }\n\n");
        // A name of the form "img?frame" is looked up in that named parent frame. Otherwise the
        // search goes through the document, document.all, each form, nested layers and finally
        // getElementById, and stops at the first hit.
        out.write("  function MM_findObj(n, d) { //v4.0\n");
        out.write("    var p,i,x;  if (!d) d=document;if ((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n");
        out.write("      d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);\n");
        out.write("    }\n");
        out.write("    if (!(x=d[n])&&d.all) x=d.all[n];for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n");
        out.write("    for (i=0;!x&&d.layers&&i<d.layers.length;i++) x=MM_findObj(n,d.layers[i].document);\n");
        out.write("    if (!x && document.getElementById) x=document.getElementById(n);return x;\n");
        out.write("  }\n\n");
        // Arguments come in groups of three, and only the first (the object name) and third (the
        // new src) are used. Each original src is saved in oSrc once, so that MM_swapImgRestore
        // can bring it back.
        out.write("  function MM_swapImage() { //v3.0\n");
        out.write("    var i,j=0,x,a=MM_swapImage.arguments; document.MM_sr=new Array; for (i=0;i<(a.length-2);i+=3)\n");
        out.write("      if ((x=MM_findObj(a[i]))!=null) {\n");
        out.write("        document.MM_sr[j++]=x; if (!x.oSrc) x.oSrc=x.src;x.src=a[i+2];\n");
        out.write("      }\n");
        out.write("  }\n\n");
        out.write("  function splitList(str) {\n");
        out.write("    var elts = new Array();\n");
        out.write("    var elt_start = 0;\n\n");
        out.write("    for (var i = 0; i < str.length; ++i) {\n");
        out.write("      var ch = str.charAt(i);\n\n");
        out.write("      if (ch == ' ' || ch == ',' || ch == ';') {\n");
        out.write("        if (elt_start < i) {\n");
        out.write("          elts[elts.length] = str.substring(elt_start, i);\n");
        out.write("        }\n\n");
        out.write("        elt_start = i + 1;\n");
        out.write("      }\n");
        out.write("    }\n\n");
        out.write("    if (elt_start < str.length) {\n");
        out.write("      elts[elts.length] = str.substring(elt_start, str.length);\n");
        out.write("    }\n\n");
        out.write("    return elts;\n");
        out.write("  }\n");
        out.write("</script>\n\n\n\n");
        out.write("\n\n<script language=\"Javascript\">\n");
        // Marks the post as a page refresh by setting the updatepage field before submitting. This
        // call skips the onSubmit validation.
        out.write("  function updatePage() {\n");
        out.write("    var form = document.mainForm;\n");
        out.write("    form.updatepage.value = \"update\";\n");
        out.write("    form.submit();\n");
        out.write("  }\n\n");
        // The Cancel button sets this flag to true just before it submits, so validate() lets the
        // cancel post through without checking the fields.
        out.write("  var cancelled = false;\n\n");
        // The checks run in order: lab empty, lab characters, domain empty, domain format. The
        // first failure alerts, focuses that field and returns false to stop the submit. Only a
        // fully valid form reaches setMenuChange(true).
        out.write("  function validate() {\n");
        out.write("    if (cancelled)\n");
        out.write("      return true;\n\n");
        out.write("    var form = document.mainForm;\n\n");
        out.write("    if (form.lab.value == \"\") {\n");
        out.write("\talert(\"");
        // The localized text is written straight into the JavaScript string literal in alert(" ...
        // "), so the surrounding quote and parenthesis come from the text written just before and
        // after this tag.
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_2 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message_2.setPageContext(pageContext);
_jspx_th_i18n_message_2.setParent(null);
_jspx_th_i18n_message_2.setKey("jswarning.REQUIRED_WS_NAME");
        try {
            int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
            // MessageTag is a BodyTag, so a start result of EVAL_BODY_INCLUDE breaks the tag
            // protocol and is refused.
            if (_jspx_eval_i18n_message_2 == Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            // When the body is evaluated, out is swapped for a BodyContent buffer. The finally
            // block restores the page writer with popBody even if the body fails, so later writes
            // reach the page.
            if (_jspx_eval_i18n_message_2 != Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_2 != Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_2.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_i18n_message_2.doInitBody();
                    // The tag has no body text, so this loop only calls doAfterBody until the tag
                    // stops asking for another pass.
                    do {
                    } while (_jspx_th_i18n_message_2.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_i18n_message_2 != Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                }
            }
            
            // The message text itself is written to out during doEndTag, after the body handling
            // has finished.
            if (_jspx_th_i18n_message_2.doEndTag() == Tag.SKIP_PAGE)
              return;
        } finally {
          _jspx_th_i18n_message_2.release();
        }
        out.write("\");\n");
        out.write("      form.lab.focus();\n");
        out.write("      return false;\n");
        out.write("    }\n");
        // The check uses containsInvalidChars, so what it accepts depends on the shared
        // allowedChars additions described above.
        out.write("    else if (containsInvalidChars(form.lab.value)) {\n");

        // This message is built on the server rather than by a tag, because it needs an argument:
        // the localized lab name label fills the pattern's placeholder. Example: a pattern "{0}
        // contains an invalid character" with the label "Name" gives "Name contains an invalid
        // character".
        Object[] wsName_modArgs =
          { workspaceBundle_i18n_bindBundle_0.getString("lab.WS_NAME") };
        // The locale is set before applyPattern, because MessageFormat creates any number or date
        // subformats in the pattern at the time the pattern is applied, using the locale set then.
        MessageFormat wsName_format = new MessageFormat("");
        wsName_format.setLocale(locale_i18n_localeVar_1);
        wsName_format.applyPattern(globalBundle_i18n_bindBundle_1.getString("jswarning.CONTAINS_INVALID_CHARACTER"));
        String wsName_errMsg = wsName_format.format(wsName_modArgs);

        out.write("\n        alert(\"");
        out.print(wsName_errMsg);
        out.write("\");\n");
        out.write("      form.lab.focus();\n");
        out.write("      return false;\n");
        out.write("    }\n\n");
        // Reuses the same empty-then-format order as the lab field, so the lab name errors are
        // always reported before any domain error.
        out.write("    if (form.domain.value == \"\") {\n");
        out.write("      alert(\"");
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_4 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message_4.setPageContext(pageContext);
_jspx_th_i18n_message_4.setParent(null);
_jspx_th_i18n_message_4.setKey("jswarning.REQUIRED_DOMAIN_NAME");
        try {
            int _jspx_eval_i18n_message_4 = _jspx_th_i18n_message_4.doStartTag();
            if (_jspx_eval_i18n_message_4 == Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (_jspx_eval_i18n_message_4 != Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_4 != Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_4.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_i18n_message_4.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_4.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_i18n_message_4 != Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                }
            }
            
            if (_jspx_th_i18n_message_4.doEndTag() == Tag.SKIP_PAGE)
              return;
        } finally {
          _jspx_th_i18n_message_4.release();
        }
        out.write("\");\n");
        out.write("      form.domain.focus();\n");
        out.write("      return false;\n");
        out.write("    }\n");
        // isValidDomainName is the only check here, so a single label without dots is accepted.
        out.write("    else if (!isValidDomainName(form.domain.value)) {\n");
        out.write("alert(\"");
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_5 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message_5.setPageContext(pageContext);
_jspx_th_i18n_message_5.setParent(null);
_jspx_th_i18n_message_5.setKey("jswarning.DOMAIN_NAME_FORMAT");
        try {
            int _jspx_eval_i18n_message_5 = _jspx_th_i18n_message_5.doStartTag();
            if (_jspx_eval_i18n_message_5 == Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (_jspx_eval_i18n_message_5 != Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_5 != Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_5.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_i18n_message_5.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_5.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_i18n_message_5 != Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                }
            }
            
            if (_jspx_th_i18n_message_5.doEndTag() == Tag.SKIP_PAGE)
              return;
        } finally {
          _jspx_th_i18n_message_5.release();
        }
        out.write("\");\n");
        out.write("      form.domain.focus();\n");
        out.write("      return false;\n");
        out.write("    }\n\n");
        // The menu frame is told about the change only after every check has passed, just before
        // the browser submits.
        out.write("    setMenuChange(true);\n\n");
        out.write("    return true;\n");
        out.write("  }\n\n");
        // Looks for MenuFrame in the parent frameset first and then one level higher. This covers
        // the page being loaded either directly in the frameset or inside a nested frame.
        out.write("  function setMenuChange(val) {\n");
        out.write("    var menuFrame = parent.frames[\"MenuFrame\"];\n\n");
        out.write("    if (menuFrame == null)\n");
        out.write("      menuFrame = parent.parent.frames[\"MenuFrame\"];\n\n");
        out.write("    menuFrame.setMenuChange(val);\n");
        out.write("    return true;\n");
        out.write("  }\n\n");
        // Resolves HeaderFrame using the same one-level or two-level parent search as
        // setMenuChange.
        out.write("  function getHeaderFrame() {\n");
        out.write("    if (parent.HeaderFrame != null)\n");
        out.write("      return parent.HeaderFrame;\n");
        out.write("    else\n");
        out.write("      return parent.parent.HeaderFrame;\n");
        out.write("  }\n");
        out.write("</script>\n");
        out.write("<title>");
        // The window title and the heading below use the same keys, chosen by the same mode flag:
        // lab.ADD_TITLE for add and lab.EDIT_TITLE for edit.
        if (isNew) {  // if isNew is true
        out.write("\n");
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_6 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message_6.setPageContext(pageContext);
_jspx_th_i18n_message_6.setParent(null);
_jspx_th_i18n_message_6.setKey("lab.ADD_TITLE");
        try {
            int _jspx_eval_i18n_message_6 = _jspx_th_i18n_message_6.doStartTag();
            if (_jspx_eval_i18n_message_6 == Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (_jspx_eval_i18n_message_6 != Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_6 != Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_6.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_i18n_message_6.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_6.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_i18n_message_6 != Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                }
            }
            
            if (_jspx_th_i18n_message_6.doEndTag() == Tag.SKIP_PAGE)
              return;
        } finally {
          _jspx_th_i18n_message_6.release();
        }
        out.write("\n");
        } else {  // else isNew is false
        out.write("\n");
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_7 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message_7.setPageContext(pageContext);
_jspx_th_i18n_message_7.setParent(null);
_jspx_th_i18n_message_7.setKey("lab.EDIT_TITLE");
        try {
            int _jspx_eval_i18n_message_7 = _jspx_th_i18n_message_7.doStartTag();
            if (_jspx_eval_i18n_message_7 == Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (_jspx_eval_i18n_message_7 != Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_7 != Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_7.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_i18n_message_7.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_7.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_i18n_message_7 != Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                }
            }
            
            if (_jspx_th_i18n_message_7.doEndTag() == Tag.SKIP_PAGE)
              return;
        } finally {
          _jspx_th_i18n_message_7.release();
        }
        out.write("\n");
        } // end if-else isNew statement
        out.write("\n</title>\n");
        out.write("<link rel=\"stylesheet\" href=\"formStyles.css\" type=\"text/css\">\n");
        out.write("</head>\n\n");
        out.write("<body background=\"graphics/backgrounds/bg_blackborder.gif\">\n");
        // The post goes to AddLabServlet in add mode and to EditLabServlet in edit mode. The
        // submit is gated by validate().
        out.write("<form method=\"post\" name=\"mainForm\" action=\"");
        out.print((isNew) ? "AddLabServlet" : "EditLabServlet");
        out.write("\"\n");
        out.write("\t onSubmit=\"return validate();\">\n");
        out.write("<input type=\"hidden\" name=\"account\" value=\"");
        // The account comes from the form data's primary key, not from the request parameter, so
        // the post sends back the account the form data holds.
        out.print(escapeAttribute(data.getLabPK().getAccountName()));
        out.write("\">\n");

// In edit mode the name is shown as plain text, so it is carried back in this hidden field. In add
// mode the visible text input supplies the "lab" value instead, and no hidden field is written.
if (!isNew) {

        out.write("\n");
        out.write("<input type=\"hidden\" name=\"lab\" value=\"");
        out.print(escapeAttribute(data.getLabPK().getLabName()));
        out.write("\">\n");
} // end if isNew statement

        out.write("\n");
        // data.getKey() ties the posted form back to the form data stored under "lfdata" when the
        // page was built.
        out.write("<input type=\"hidden\" name=\"lfdata\" value=\"");
        out.print(data.getKey());
        out.write("\">\n\n");
        // source and sourceOnError are sent back exactly as received. A missing value comes back
        // as the text null, which is the case the d_Source check handles.
        out.write("<input type=\"hidden\" name=\"source\" value=\"");
        out.print(escapeAttribute(source));
        out.write("\">\n");
        out.write("<input type=\"hidden\" name=\"sourceOnError\" value=\"");
        out.print(escapeAttribute(sourceOnError));
        out.write("\">\n\n");
        out.write("<p>&nbsp;</p>\n\n");
        out.write("<!--begin Main Table-->\n");
        out.write("  <table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n");
        out.write("    <tr align=\"left\"> \n");
        out.write("      <td colspan=\"2\" class=\"formRowTop\"><span class=\"TextTitle\">\n");
        if (isNew) {  // if isNew is true
        out.write("\n");
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_8 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message_8.setPageContext(pageContext);
_jspx_th_i18n_message_8.setParent(null);
_jspx_th_i18n_message_8.setKey("lab.ADD_TITLE");
        try {
            int _jspx_eval_i18n_message_8 = _jspx_th_i18n_message_8.doStartTag();
            if (_jspx_eval_i18n_message_8 == Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (_jspx_eval_i18n_message_8 != Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_8 != Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_8.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_i18n_message_8.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_8.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_i18n_message_8 != Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                }
            }
            
            if (_jspx_th_i18n_message_8.doEndTag() == Tag.SKIP_PAGE)
              return;
        } finally {
          _jspx_th_i18n_message_8.release();
        }
        out.write("\n");
        } else {  // else isNew is false
        out.write("\n");
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_9 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message_9.setPageContext(pageContext);
_jspx_th_i18n_message_9.setParent(null);
_jspx_th_i18n_message_9.setKey("lab.EDIT_TITLE");
        try {
            int _jspx_eval_i18n_message_9 = _jspx_th_i18n_message_9.doStartTag();
            if (_jspx_eval_i18n_message_9 == Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (_jspx_eval_i18n_message_9 != Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_9 != Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_9.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_i18n_message_9.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_9.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_i18n_message_9 != Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                }
            }
            
            if (_jspx_th_i18n_message_9.doEndTag() == Tag.SKIP_PAGE)
              return;
        } finally {
          _jspx_th_i18n_message_9.release();
        }
        out.write("\n");
        } // end if-else isNew statement
        out.write("\n");
        out.write("</span></td>\n");
        out.write("  </tr>\n");
        out.write("    <tr align=\"left\"> \n");
        out.write("      <td colspan=\"2\" class=\"formRowTop\"><span class=\"TextHeader\">");
        // The required-field banner is read straight from the global bundle rather than through a
        // message tag.
        out.print(globalBundle_i18n_bindBundle_1.getString("global.REQUIRED_FIELD_MESSAGE"));
        out.write("\n");
        out.write("        </span></td>\n");
        out.write("  </tr>\n");
        out.write("  <tr>\n");
        out.write("      <td align=\"left\" class=\"formRows\">&nbsp;</td>\n");
        out.write("      <td class=\"formRowsWithText\">&nbsp;</td>\n");
        out.write("  </tr>\n\n");
        out.write("  <tr>\n");
        out.write("      <td align=\"left\" valign=\"top\" class=\"formRows\"><span class=\"TextDef\">\n");
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_10 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message_10.setPageContext(pageContext);
_jspx_th_i18n_message_10.setParent(null);
_jspx_th_i18n_message_10.setKey("lab.WS_NAME");
        try {
            int _jspx_eval_i18n_message_10 = _jspx_th_i18n_message_10.doStartTag();
            if (_jspx_eval_i18n_message_10 == Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (_jspx_eval_i18n_message_10 != Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_10 != Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_10.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_i18n_message_10.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_10.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_i18n_message_10 != Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                }
            }
            
            if (_jspx_th_i18n_message_10.doEndTag() == Tag.SKIP_PAGE)
              return;
        } finally {
          _jspx_th_i18n_message_10.release();
        }
        out.write("<font color=\"red\">*</font> :</span></td>  \n");
        out.write("      <td class=\"formRowsWithText\">&nbsp;\n");
        // Only add mode shows an editable name input, limited to 32 characters and pre-filled from
        // the form data. Edit mode shows the existing name as escaped text, so it cannot be
        // changed.
        if (isNew) {  // if isNew is true
        out.write("\n");
        out.write("        <input type=\"text\" name=\"lab\" size=\"20\" maxlength=\"32\" value=\"");
        out.print(com.dallenix.webclient.ui.servlets.BaseServlet.escapeQuotes(data.getLabPK().getLabName()));
        out.write("\">\n");
        out.write("\t&nbsp;&nbsp;<div class=\"textToolTip\">&nbsp;&nbsp;");
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_11 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message_11.setPageContext(pageContext);
_jspx_th_i18n_message_11.setParent(null);
_jspx_th_i18n_message_11.setKey("lab.WS_NAME_TIP");
        try {
            int _jspx_eval_i18n_message_11 = _jspx_th_i18n_message_11.doStartTag();
            if (_jspx_eval_i18n_message_11 == Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (_jspx_eval_i18n_message_11 != Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_11 != Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_11.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_i18n_message_11.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_11.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_i18n_message_11 != Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                }
            }
            
            if (_jspx_th_i18n_message_11.doEndTag() == Tag.SKIP_PAGE)
              return;
        } finally {
          _jspx_th_i18n_message_11.release();
        }
        out.write("</div>\n");
        } else {  // else isNew is false
        out.write("\n        ");
        out.print(escapeAttribute(data.getLabPK().getLabName()));
        out.write("\n");
} // end if-else statement of isNew


        out.write("\n");
        out.write("      </td>\n");
        out.write("  </tr>\n\n");
        out.write("  <tr>\n");
        out.write("      <td align=\"left\" valign=\"top\" class=\"formRows\"><span class=\"TextDef\">");
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_12 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message_12.setPageContext(pageContext);
_jspx_th_i18n_message_12.setParent(null);
_jspx_th_i18n_message_12.setKey("lab.DOMAIN_NAME");
        try {
            int _jspx_eval_i18n_message_12 = _jspx_th_i18n_message_12.doStartTag();
            if (_jspx_eval_i18n_message_12 == Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (_jspx_eval_i18n_message_12 != Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_12 != Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_12.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_i18n_message_12.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_12.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_i18n_message_12 != Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                }
            }
            
            if (_jspx_th_i18n_message_12.doEndTag() == Tag.SKIP_PAGE)
              return;
        } finally {
          _jspx_th_i18n_message_12.release();
        }
        out.write("<font color=\"red\">*</font>\n");
        out.write("        :</span></td>\n");
        out.write("     <td class=\"formRowsWithText\">&nbsp;\n");
        // The domain input is always editable, limited to 32 characters, and pre-filled from the
        // form data.
        out.write("<input type=\"text\" name=\"domain\" size=\"20\" maxlength=\"32\" value=\"");
        out.print(com.dallenix.webclient.ui.servlets.BaseServlet.escapeQuotes(data.getDomain()));
        out.write("\">\n");
        out.write("\t    &nbsp;&nbsp;&nbsp;&nbsp;<div class=\"textToolTip\">&nbsp;&nbsp;");
        org.apache.taglibs.i18n.MessageTag _jspx_th_i18n_message_13 = new org.apache.taglibs.i18n.MessageTag();
_jspx_th_i18n_message_13.setPageContext(pageContext);
_jspx_th_i18n_message_13.setParent(null);
_jspx_th_i18n_message_13.setKey("lab.DOMAIN_NAME_TIP");
        try {
            int _jspx_eval_i18n_message_13 = _jspx_th_i18n_message_13.doStartTag();
            if (_jspx_eval_i18n_message_13 == Tag.EVAL_BODY_INCLUDE)
                throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
            if (_jspx_eval_i18n_message_13 != Tag.SKIP_BODY) {
                try {
                    if (_jspx_eval_i18n_message_13 != Tag.EVAL_BODY_INCLUDE) {
                        out = pageContext.pushBody();
                        _jspx_th_i18n_message_13.setBodyContent((javax.servlet.jsp.tagext.BodyContent) out);
                    }
                    _jspx_th_i18n_message_13.doInitBody();
                    do {
                    } while (_jspx_th_i18n_message_13.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                } finally {
                    if (_jspx_eval_i18n_message_13 != Tag.EVAL_BODY_INCLUDE)
                        out = pageContext.popBody();
                }
            }
            
            if (_jspx_th_i18n_message_13.doEndTag() == Tag.SKIP_PAGE)
              return;
        } finally {
          _jspx_th_i18n_message_13.release();
        }
        out.write("</div>\n");
        out.write("      </td>\n");
        out.write("  </tr>\n");
        out.write("  <tr>\n");
        out.write("      <td align=\"left\" class=\"formRows\">&nbsp;</td>\n");
        out.write("      <td class=\"formRowsWithText\">&nbsp;</td>\n");
        out.write("  </tr>\n\n");
        out.write("  <tr>\n");
        out.write("      <td colspan=\"2\" align=\"center\" class=\"formRowBottom\"> \n");
        // Done is a named submit button, so the post says which button was pressed.
        out.write("        <input type=\"submit\" name=\"Submit\" value=\"");
        out.print(globalBundle_i18n_bindBundle_1.getString("global.DONE"));
        out.write("\">\n\t");

 // Cancel is left out when source contains "Wizard". It is shown when source is null, including
 // the direct-entry case where d_Source was filled in.
 if (source == null || source.indexOf("Wizard") == -1) {

        out.write("\n");
        out.write("        <input type=\"submit\" name=\"cancel\" value=\"");
        out.print(globalBundle_i18n_bindBundle_1.getString("global.CANCEL"));
        out.write("\"\n");
        // The click sets cancelled before the submit fires, so validate() returns true straight
        // away and the post carries the cancel button's name.
        out.write("               onClick=\"cancelled=true; return true;\">\n");
        out.write("\t");

} // end if source statement

        out.write("\n");
        // The help topic follows the mode: Add_Workspace when adding and Edit_a_Workspace when
        // editing. It is opened through parent.HeaderFrame directly, without the fallback in
        // getHeaderFrame.
        out.write("\t<input type=button name=help value=\"");
        out.print(globalBundle_i18n_bindBundle_1.getString("global.HELP"));
        out.write("\"\n");
        out.write("               onClick='parent.HeaderFrame.openHelp(\"");
        out.print((isNew) ? "Add_Workspace" : "Edit_a_Workspace");
        out.write("\");'\n");
        out.write("        >\n");
        out.write("    </td>\n");
        out.write("  </tr>\n");
        out.write("</table>\n");
        out.write("<!--end Main Table-->\n\n");
        out.write("</form>\n");
        out.write("</body>\n");
        out.write("</html>\n\n\n\n");
      } catch (Exception t) {
        if (out != null && out.getBufferSize() != 0)
          out.clearBuffer();
        if (pageContext != null) pageContext.handlePageException(t);
      } finally {
        // Runs on every exit, including the early returns. It flushes whatever output is left and
        // hands the page context back to the factory, skipping any of these that were never
        // obtained.
        if (out != null) out.flush();
        if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
      }
    }
  /**
   * A static flag shared by every request. It is set to true after the first call to _jspx_init.
   */
  private static boolean _jspx_inited = false;

  public final void _jspx_init() throws JasperException {
  }

  // Escapes a value for a double-quoted HTML attribute; null is written as "null".
  private static String escapeAttribute(String value) {
    // String.valueOf turns null into the four letters "null" instead of failing. Example: a"b<c&d
    // becomes a&quot;b&lt;c&amp;d. Apostrophes pass through unchanged, so the result fits
    // double-quoted attributes and element text only.
    String text = String.valueOf(value);
    // The buffer starts at the input length and grows as entities are added. Example: "<b>"
    // becomes the 11-character "&lt;b&gt;".
    StringBuffer escaped = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // The ampersand is encoded just like the other three characters. This keeps text that
      // already contains an entity, such as "&lt;", showing literally as "&lt;" instead of being
      // turned back into "<".
      switch (c) {
        case '&': escaped.append("&amp;"); break;
        case '"': escaped.append("&quot;"); break;
        case '<': escaped.append("&lt;"); break;
        case '>': escaped.append("&gt;"); break;
        default: escaped.append(c);
      }
    }
    return escaped.toString();
  }

  /**
   * Filled on first use by the conditional in _jspService and reused by every later request. A
   * race only leads to the same Class being looked up twice.
   */
  static Class labFormDataClass;
  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lookup can sit
   * inside an expression. Because that is an Error, the catch (Exception) block in _jspService
   * does not handle it, although its finally block still runs.
   */
  static Class classForName(String clazzName) {
    try {
        return Class.forName(clazzName);
    } catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
