/*
 * Serves the short form for adding a new machine asset or accepting an existing one, and posts it
 * back to AddMachineAssetServlet. Each request reads the asset and source parameters and treats a
 * missing, empty or "0" asset key as a new asset. It then asks BaseServlet for the
 * MachineAssetFormData stored under "mafdata" and stops early when that comes back null. The page
 * writes a block of browser-side validation helpers, a validate() hook and the form itself, with
 * labels taken from the addmachines and global resource bundles in the current locale. Changing
 * the architecture resubmits the form in update mode so the controller list, which depends on the
 * architecture, is redrawn, and any exception thrown while rendering is passed to ErrorPage.jsp
 * through the page context.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.FormDataUtils;
import com.dallenix.webclient.ui.formdata.MachineAssetFormData;
import com.dallenix.webclient.ui.formdata.NICAssetFormData;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.DefaultOSData;
import com.dallenix.zcil.elements.SubnetData;

import java.io.IOException;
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
 * Servlet the container invokes through _jspService for each request; one instance serves
 * concurrent requests, so everything about a single request lives in locals of _jspService, and
 * only the init flag and the cached Class are static.
 */
public class AddMachineAssetQuick extends HttpJspBase {
  /**
   * Flips to true after _jspx_init has run, so later requests that see it set skip the call.
   */
  private static boolean _jspx_inited = false;
  /**
   * Init hook with an empty body; it is still invoked on the first request through the flag above.
   */
  public final void _jspx_init() throws JasperException {
  }
  /**
   * Holds the MachineAssetFormData class once it has been resolved by name at the form-data
   * lookup; it is null until a request first reaches that point.
   */
  static Class machineAssetFormDataClass;

  /**
   * Loads a class by its fully qualified name and rethrows ClassNotFoundException as
   * NoClassDefFoundError, so it can be called inside an expression without a try block; being an
   * Error, it passes the page's catch block, which catches Exception, and goes on to the
   * container.
   */
  static Class classForName(String s) {
    try {
      return Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Renders the whole page for one request. Output goes through the page's JspWriter and each
   * custom tag is driven through its start, body and end calls. An early return from a tag or from
   * a null form-data result still runs the finally block, which flushes and releases the page
   * context.
   */
  public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

    // Declared null outside the try so the catch and finally blocks can tell how far setup got
    // before an exception.
    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    JspWriter out = null;
    Object page = this;

    try {
      // Runs the init hook on the first request this class sees; because the flag is static, it
      // covers every later request to this servlet.
      if (!_jspx_inited) {
        _jspx_init();
        _jspx_inited = true;
      }
      // The default factory supplies the page context, which is handed back to the same factory in
      // the finally block.
      _jspxFactory = JspFactory.getDefaultFactory();
      // Set before the page context and its writer are obtained so the UTF-8 charset applies to
      // everything written afterwards.
      response.setContentType("text/html; charset=UTF-8");
      // The arguments name ErrorPage.jsp as the target for uncaught exceptions, have the page join
      // the HTTP session, buffer output in 8192 bytes and flush that buffer automatically when it
      // fills.
      pageContext = _jspxFactory.getPageContext(this, request, response,
         			"ErrorPage.jsp", true, 8192, true);
      application = pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      // This is the page-level writer; each message tag below briefly swaps out for a body buffer
      // and restores it afterwards.
      out = pageContext.getOut();
      // The doctype is written before the form data is fetched, so it is already in the buffer if
      // the request ends early at the null check.
      out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n");
      out.write("\n\n");
      out.write("\n");
 // The same locale feeds both the addmachines bundle tag and the global bundle lookup, so both
 // sets of strings on the page come from one language.
 Locale currentLocale = DallenixLocale.getLocale(); 
      out.write("\n");
      // Registers the addmachines bundle for this page; the message tags below are created with no
      // parent and no bundle of their own, so their quick.* and asset.* keys are looked up in the
      // bundle this tag sets up.
      BundleTag _jspx_th_i18n_bundle_0 = new BundleTag();
      _jspx_th_i18n_bundle_0.setPageContext(pageContext);
      _jspx_th_i18n_bundle_0.setParent(null);
      _jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.addmachines");
      _jspx_th_i18n_bundle_0.setLocale(currentLocale);
      try {
        // BundleTag is a plain Tag, so a start result of EVAL_BODY_TAG cannot be handled by this
        // body-less call sequence; it is turned into a JspTagException, which lands in the catch
        // block below.
        int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
        if (_jspx_eval_i18n_bundle_0 == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
        // If the tag asks to skip the rest of the page, nothing more is rendered; the return still
        // passes through both finally blocks.
        if (_jspx_th_i18n_bundle_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        // Release runs whether the tag finished, threw or skipped the page, so the handler's state
        // is dropped after this single use.
        _jspx_th_i18n_bundle_0.release();
      }
      out.write("\n");
      // Global strings (the required-field note, Done, Cancel and Help) come from this bundle
      // through getString, which throws MissingResourceException for an absent key; the catch
      // block routes that to the error page.
      ResourceBundle bundle = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", currentLocale);
      out.write("\n\n\n");

	// Both values come from BaseServlet.getParameter and either may be null; source is only echoed
	// back in a hidden field further down.
	String assetPK = BaseServlet.getParameter(request, "asset");
	String source = BaseServlet.getParameter(request, "source");
		
	// Page the form-data helper is given for redisplay. The asset key is URL-encoded, so asset
	// "12" gives "MachineAssets.jsp?asset=12", a null key gives plain "MachineAssets.jsp", and an
	// empty key still adds "?asset=".
	String redisplayURL = "MachineAssets.jsp" +
		(assetPK != null ? "?asset=" + BaseServlet.urlEncode(assetPK) : "");

	// A missing, "0" or empty asset key means a new asset is being added
	boolean isNew = ((assetPK == null) || assetPK.equals("0") ||
		assetPK.equals(""));

	// Looks up or builds the form data under the name "mafdata", the same name the hidden field
	// below uses to post the key back. The class is resolved on first use into the static cache
	// and reused after that. The isNew flag, an empty string, the servlet context, the request,
	// the response and the redisplay URL are passed through as they are.
	MachineAssetFormData formData = (MachineAssetFormData)
		BaseServlet.jspGetInitializedFormData("mafdata",
			(machineAssetFormDataClass == null) ?
				(machineAssetFormDataClass = classForName("com.dallenix.webclient.ui.formdata.MachineAssetFormData")) :
				machineAssetFormDataClass,
			isNew, "", application, request, response, redisplayURL);

	// A null result ends rendering here; the finally block still flushes what is buffered and
	// releases the page context.
	if (formData == null) return;

	// A new asset carries type 6 in the hidden type field; an existing asset keeps its stored type
	// instead.
	int defaultType = 6;
	if (!isNew) {
		// For an existing asset getType must hold a decimal integer; anything else throws
		// NumberFormatException, which the catch block sends to the error page.
		defaultType = Integer.parseInt(formData.getType());
	}
	
	// The MAC fields are filled from the first NIC, so the NIC list needs at least one entry; an
	// empty list throws, and that exception goes to the error page.
	NICAssetFormData defaultNIC = (NICAssetFormData) formData.getNics().get(0);

	BaseServlet.getUserSession(session);

      out.write("\n\n\n\n<html>\n");
      out.write("<head>\n");
      out.write("\n");
      out.write("<!--Global functions used on all forms -->\n");
      out.write("<script language=\"Javascript\" type=\"text/javascript\">\n\n");
      // placeFocus() walks the first form's elements and focuses the first one whose type is text
      // or textarea or starts with "s", which takes in select-one, select-multiple and submit.
      out.write("  <!--Used to set cursor on first field of form placeFocus-->\n");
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
      // Character sets shared by the validators; allowedChars is a page-global variable, and the
      // two containsInvalidChars functions append to it when they are called.
      out.write("  var letters =  \"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\";\n");
      out.write("  var digits =  \"0123456789\";\n");
      out.write("  var otherIDChars = \"_\";\n");
      out.write("  var allowedChars = letters + digits + otherIDChars;\n");
      out.write("  var validHostNameChars = letters + digits + \"_-\";\n");
      out.write("  var validPhoneChars = \"()-. \" + letters + digits;\n");
      out.write("  var validEmailChars = \"!#$%^&*-_+=.\" + letters + digits;\n\n");
      out.write("  var constraintChars = \"{};\";\n\n");
      // containsInvalidChars() first appends "(),-. " to allowedChars and then returns true at the
      // first character outside it. With letters, digits and "_" as the base, "Rack-01 (a)" is
      // accepted and "a/b" is reported as invalid.
      out.write("  function containsInvalidChars(str) {\n");
      out.write("    allowedChars = allowedChars + \"(),-. \";\n");
      out.write("    for (var i = 0; i < str.length; i++) {\n");
      out.write("      if (allowedChars.indexOf(str.charAt(i)) == -1)\n");
      out.write("        return true;\n");
      out.write("    }\n");
      out.write("    return false;\n");
      out.write("  }\n  \n");
      // The same scan after appending only ".", so a dotted name such as "db01.lab" is accepted.
      out.write("  function containsInvalidCharsNotPeriod(str) {\n");
      out.write("    allowedChars = allowedChars + \".\";\n");
      out.write("    for (var i = 0; i < str.length; i++) {\n");
      out.write("      if (allowedChars.indexOf(str.charAt(i)) == -1)\n");
      out.write("        return true;\n");
      out.write("    }\n");
      out.write("    return false;\n");
      out.write("  }\n\n");
      // containsConstraintChars() reports true as soon as any of "{", "}" or ";" appears, and
      // gives false for the empty string.
      out.write("  function containsConstraintChars(str) {\n");
      out.write("    for (var i = 0; i < str.length; i++) {\n");
      out.write("      if (constraintChars.indexOf(str.charAt(i)) != -1)\n");
      out.write("        return true;\n");
      out.write("    }\n");
      out.write("    return false;\n");
      out.write("  }\n\n");
      out.write("  // Use digits as an id-function and get the index.\n");
      // getDigit() maps "0" to "9" onto 0 to 9 by their position in the digits string and returns
      // -1 for any other single character.
      out.write("  function getDigit(c) {\n");
      out.write("    return digits.indexOf(c);\n");
      out.write("  }\n\n\n");
      // parseNonNegInt() builds up base-10 digits and returns -1 at the first non-digit: "042"
      // gives 42, "4a" gives -1, and the empty string gives 0 because the loop never runs.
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
      // isNonNegInteger accepts anything parseNonNegInt reads as zero or more, so both "0" and ""
      // are accepted.
      out.write("  function isNonNegInteger(str) {\n");
      out.write("    return(parseNonNegInt(str) >= 0);\n");
      out.write("  }\n\n");
      // isPositiveInteger needs a parsed value above zero, so "0" and "" are rejected and "5" is
      // accepted.
      out.write("  function isPositiveInteger(str) {\n");
      out.write("    return(parseNonNegInt(str) > 0);\n");
      out.write("  }\n\n");
      // The same test as isNonNegInteger: a parsed value of zero or more.
      out.write("  function isPositiveIntegerGeZero(str) {\n");
      out.write("    return(parseNonNegInt(str) >= 0);\n");
      out.write("  }\n\n");
      // isInteger() strips one leading sign and then requires a value above zero, so "+7" and "-7"
      // pass while "-0" and a bare "+" fail; unsigned input only needs to parse as zero or more.
      out.write("  function isInteger(str) {\n");
      out.write("    if ((str.charAt(0) == '+') || (str.charAt(0) == '-')) {\n");
      out.write("      return(parseNonNegInt(str.substr(1)) > 0);\n");
      out.write("    }\n");
      out.write("    else {\n");
      out.write("      return(parseNonNegInt(str) >= 0);\n");
      out.write("    }\n");
      out.write("  }\n\n");
      // isReal() splits on ".": a single part must be an integer, two parts need an integer or
      // empty whole part plus an unsigned fraction, and three or more parts fail. So "3.14" and
      // ".5" pass, "-2.5" passes through isInteger("-2"), and "1.2.3" fails.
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
      // isValidHostName() accepts strings made only of letters, digits, "_" and "-". Dots are
      // outside that set, so "web-01" passes, "web.lab" fails, and the empty string passes.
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
      out.write("      return false;\n");
      out.write("    \n");
      out.write("    var name = emailParts[0];\n");
      out.write("    var domain = emailParts[1];\n");
      out.write("    \n");
      out.write("    if (containsInvalidEmailChars(name) || containsInvalidEmailChars(domain))\n");
      out.write("      return false;\n\n");
      out.write("    var domParts = domain.split('.');\n");
      out.write("    if (domParts.length < 2)\n");
      out.write("        return false;\n  \n");
      out.write("    if (!isValidDomainName(domain))\n");
      out.write("      return false;\n");
      out.write("      \n");
      out.write("    return true;\n");
      out.write("  }\n\n");
      out.write("  function containsInvalidEmailChars(str) {\n");
      out.write("    for (var i = 0; i < str.length; i++) {\n");
      out.write("      if (validEmailChars.indexOf(str.charAt(i)) == -1)\n");
      out.write("        return true;\n");
      out.write("    }\n");
      out.write("    return false;\n");
      out.write("  }\n\n");
      // isValidDomainName() rejects any empty label, so "lab..net" and a trailing dot both fail,
      // and it then checks the characters of each label.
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
      // In containsInvalidDomainChars() the first character must be a letter or digit and later
      // ones may also be "-", so "web-1" is accepted and "-web" is not.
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
      // isValidIPAddr() is the non-null test on that parse.
      out.write("  function isValidIPAddr(str) {\n");
      out.write("    return getIPIntParts(str) != null;\n");
      out.write("  }\n\n");
      out.write("  // Translate the given array of IP parts into a single integer.\n");
      out.write("  function ipPartsToInt(ipAddr) {\n");
      out.write("    var ipInt = 0;\n\n");
      out.write("    for (var i = 0; i < ipAddr.length; ++i)\n");
      out.write("      ipInt = 256 * ipInt + ipAddr[i];\n\n");
      out.write("    return ipInt;\n");
      out.write("  }\n\n");
      out.write("  // ipAddr, startAddr and endAddr are assumed to be arrays of size 4 each\n");
      out.write("  // representing valid IP addresses\n");
      // isIPAddrInRange() compares the folded values inclusively at both ends, so an address equal
      // to the start or the end counts as in range.
      out.write("  function isIPAddrInRange(ipAddr, startAddr, endAddr) {\n");
      out.write("    var ipInt = ipPartsToInt(ipAddr);\n");
      out.write("    var startInt = ipPartsToInt(startAddr);\n");
      out.write("    var endInt = ipPartsToInt(endAddr);\n\n");
      out.write("    return (ipInt >= startInt && ipInt <= endInt);\n");
      out.write("  }\n\n");
      out.write("  // startAddr, endAddr, and mask are assumed to be arrays of size 4 each\n");
      out.write("  // representing valid IP addresses\n");
      // isIPLessEqualThan() is the same folded comparison and is true when start equals end.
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
      // isValidIPAddrList() splits on spaces, commas and semicolons, allows an empty entry only in
      // the last position, requires every other entry to be a valid address, and fails when no
      // address is counted, so "" and ", ;" are rejected.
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
      // isHexString() rejects null and empty input; otherwise every character must be 0-9, A-F or
      // a-f.
      out.write("  function isHexString(str) {\n");
      out.write("    if ((str == null) || (str == \"\")) return false;\n");
      out.write("    for (var i = 0; i < str.length; i++) {\n");
      out.write("      if (!isHexDigit(str.charAt(i)))\n");
      out.write("        return false;\n");
      out.write("    }\n");
      out.write("    return true;\n");
      out.write("  }\n\n");
      // macAddr holds six MAC octet strings and counts the empty ones when it is built, so
      // isAllEmpty and isAllNonEmpty answer from that count and do not recheck the parts.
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
      // An address is valid only if all six parts are two-character hex strings, so "0a" passes
      // while "a" and "0g" fail.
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
      // toString joins the parts with colons, so the parts 00,1a,2b,3c,4d,5e give
      // "00:1a:2b:3c:4d:5e".
      out.write("    this.toString = function macAddr_toString() {\n");
      out.write("      var str = this.parts[0];\n");
      out.write("      for (var j = 1; j < this.parts.length; j++) {\n");
      out.write("        str = (str + \":\" + this.parts[j]);\n");
      out.write("      }\n");
      out.write("      return str;\n");
      out.write("    };\n");
      out.write("  }\n\n");
      // countCheckedItems() handles three shapes of the mainForm control "items": absent (count
      // 0), a single checkbox with no length, or a collection of checkboxes. It counts the checked
      // ones.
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
      // getCheckedValue() returns the value of the first checked box, using the same
      // single-or-collection shapes, or "" when the control is null or nothing is checked.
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
      // menuInit() resets the actionList select in mainForm to its first option and, when a
      // sibling frame named MenuFrame exists, asks it to refresh; it needs an actionList control
      // on the form.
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
      // MM_swapImgRestore() restores the original src of every image recorded by the last
      // MM_swapImage call.
      out.write("  function MM_swapImgRestore() { //v3.0\n");
      out.write("    var i,x,a=document.MM_sr; for (i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n");
      out.write("  }\n\n");
      // MM_preloadImages() creates an Image for each URL argument so the browser fetches them
      // ahead of time, skipping arguments that begin with "#"; the list is kept on document.MM_p
      // across calls.
      out.write("  function MM_preloadImages() { //v3.0\n");
      out.write("    var d=document; if (d.images) {\n");
      out.write("      if (!d.MM_p) d.MM_p=new Array();\n");
      out.write("      var i,j=d.MM_p.length,a=MM_preloadImages.arguments; for (i=0; i<a.length; i++)\n");
      out.write("        if (a[i].indexOf(\"#\")!=0) {\n");
      out.write("          d.MM_p[j]=new Image; d.MM_p[j++].src=a[i];\n");
      out.write("        }\n");
      out.write("    }\n");
      out.write("  }\n\n");
      // MM_findObj() finds an element by name, where "name?frame" searches the named frame of the
      // parent. It tries the document property, document.all, each form, each layer recursively
      // and finally getElementById.
      out.write("  function MM_findObj(n, d) { //v4.0\n");
      out.write("    var p,i,x;  if (!d) d=document;if ((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n");
      out.write("      d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);\n");
      out.write("    }\n");
      out.write("    if (!(x=d[n])&&d.all) x=d.all[n];for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n");
      out.write("    for (i=0;!x&&d.layers&&i<d.layers.length;i++) x=MM_findObj(n,d.layers[i].document);\n");
      out.write("    if (!x && document.getElementById) x=document.getElementById(n);return x;\n");
      out.write("  }\n\n");
      // MM_swapImage() reads its arguments in groups of three, using the first as the element name
      // and the third as the new src. It records each image it finds, with its original src, in
      // document.MM_sr before swapping.
      out.write("  function MM_swapImage() { //v3.0\n");
      out.write("    var i,j=0,x,a=MM_swapImage.arguments; document.MM_sr=new Array; for (i=0;i<(a.length-2);i+=3)\n");
      out.write("      if ((x=MM_findObj(a[i]))!=null) {\n");
      out.write("        document.MM_sr[j++]=x; if (!x.oSrc) x.oSrc=x.src;x.src=a[i+2];\n");
      out.write("      }\n");
      out.write("  }\n\n");
      // splitList() breaks a string at spaces, commas and semicolons without producing empty
      // pieces for runs of separators: "a, b;;c " gives ["a","b","c"] and "" gives an empty array.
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
      // updatePage() marks the post as an update through the hidden updatepage field and appends
      // "#" plus the anchor to the action so the browser returns to that spot. Calling
      // form.submit() from script does not fire onsubmit, so validate() is bypassed and an unset
      // architecture does not block the refresh.
      out.write("  function updatePage(anchor) {\n");
      out.write("    var form = document.mainForm;\n");
      out.write("    form.updatepage.value = \"update\";\n");
      out.write("    form.action = form.action + \"#\" + anchor;\n");
      out.write("    form.submit();\n");
      out.write("  }\n\n");
      // Page-wide flags set by button clicks before the post: cancelled lets validate() pass at
      // once, and confirmwait makes it show a notice first.
      out.write("  var cancelled = false;\n");
      out.write("  var confirmwait = false;\n\n");
      // confirmWait() shows the quick.CONFIRM text in an alert; the tag that follows writes that
      // text into a double-quoted JavaScript string.
      out.write("  function confirmWait()\n");
      out.write("  {\n");
      out.write("      var msg = \"");
      // Each message tag on the page runs the same sequence. The tag starts, out is switched to a
      // fresh body buffer, and the empty body loop runs until doAfterBody stops asking for another
      // pass. Then out is restored, doEndTag emits the looked-up message, and release clears the
      // handler.
      MessageTag _jspx_th_i18n_message_0 = new MessageTag();
      _jspx_th_i18n_message_0.setPageContext(pageContext);
      _jspx_th_i18n_message_0.setParent(null);
      _jspx_th_i18n_message_0.setKey("quick.CONFIRM");
      try {
        int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
        // MessageTag is a BodyTag, so EVAL_BODY_INCLUDE is not a valid start result here and is
        // turned into an exception.
        if (_jspx_eval_i18n_message_0 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              // pushBody returns a BodyContent that becomes the current out; handing it to the tag
              // lets the tag see its body text, of which there is none here.
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_0).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_0.doInitBody();
        do {
        } while(_jspx_th_i18n_message_0.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            // popBody runs in a finally so out points back at the page writer even if the body
            // loop throws; otherwise the catch block would clear and flush the body buffer in
            // place of the page buffer.
            if (_jspx_eval_i18n_message_0 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        // A SKIP_PAGE end result stops the page here, and the same check follows every tag on the
        // page.
        if (_jspx_th_i18n_message_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_0.release();
      }
      // Closes the JavaScript string opened before the tag and shows the message.
      out.write("\";\n\n      alert(msg);\n");
      out.write("  }\n\n");
      // validate() runs when the form is submitted. A cancel click passes straight through. An
      // architecture still on the "*" placeholder raises the quick.REQ_ARCHITECTURE alert, focuses
      // the select and stops the post. Otherwise the Done notice is shown when it has been
      // flagged.
      out.write("  function validate()\n");
      out.write("  {\n");
      out.write("    var form = document.mainForm;\n\n");
      out.write("    if (cancelled) {\n");
      out.write("      return true;\n");
      out.write("    }\n\n");
      out.write("    var arch = form.arch;\n");
      out.write("    if (arch.options[arch.selectedIndex].value == \"*\") {\n");
      out.write("      alert(\"");
      // The localized text is placed inside the double-quoted string literal of the alert.
      MessageTag _jspx_th_i18n_message_1 = new MessageTag();
      _jspx_th_i18n_message_1.setPageContext(pageContext);
      _jspx_th_i18n_message_1.setParent(null);
      _jspx_th_i18n_message_1.setKey("quick.REQ_ARCHITECTURE");
      try {
        int _jspx_eval_i18n_message_1 = _jspx_th_i18n_message_1.doStartTag();
        if (_jspx_eval_i18n_message_1 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_1).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_1.doInitBody();
        do {
        } while(_jspx_th_i18n_message_1.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_1 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_1.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_1.release();
      }
      out.write("\");\n      arch.focus();\n      return false;\n");
      out.write("    }\n\n");
      // The notice is an alert, not a confirm, so it cannot cancel anything; once the architecture
      // is set the function returns true either way.
      out.write("     if (confirmwait) {\n");
      out.write("\tconfirmWait();\n");
      out.write("     }\n");
      out.write("     return true;\n");
      out.write("  }\n");
      out.write("</script>\n\n");
      out.write("<script language=\"JavaScript\" type=\"text/javascript\">\n");
      out.write("</script>\n\n");
      out.write("<title>");
 // The title reads quick.ADD_TITLE for a new asset and quick.ACCEPT_TITLE for an existing one, and
 // the heading inside the form repeats this choice.
 if (isNew) { 
      out.write("\n");
      MessageTag _jspx_th_i18n_message_2 = new MessageTag();
      _jspx_th_i18n_message_2.setPageContext(pageContext);
      _jspx_th_i18n_message_2.setParent(null);
      _jspx_th_i18n_message_2.setKey("quick.ADD_TITLE");
      try {
        int _jspx_eval_i18n_message_2 = _jspx_th_i18n_message_2.doStartTag();
        if (_jspx_eval_i18n_message_2 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_2).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_2.doInitBody();
        do {
        } while(_jspx_th_i18n_message_2.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_2 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_2.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_2.release();
      }
      out.write(" ");
 } else { 
      out.write("\n");
      MessageTag _jspx_th_i18n_message_3 = new MessageTag();
      _jspx_th_i18n_message_3.setPageContext(pageContext);
      _jspx_th_i18n_message_3.setParent(null);
      _jspx_th_i18n_message_3.setKey("quick.ACCEPT_TITLE");
      try {
        int _jspx_eval_i18n_message_3 = _jspx_th_i18n_message_3.doStartTag();
        if (_jspx_eval_i18n_message_3 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_3).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_3.doInitBody();
        do {
        } while(_jspx_th_i18n_message_3.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_3 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_3.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_3.release();
      }
      out.write("\n");
 } 
      out.write("\n</title>\n");
      out.write("<link rel=\"stylesheet\" href=\"formStyles.css\" type=\"text/css\">\n");
      out.write("</head>\n\n");
      out.write("<body background=\"graphics/backgrounds/bg_blackborder.gif\">\n");
      // The form posts to AddMachineAssetServlet and runs validate() on submit; the script
      // functions find it through the name mainForm.
      out.write("<form name=\"mainForm\" method=\"post\" action=\"AddMachineAssetServlet\" onSubmit=\"return validate();\">\n");
      // The asset key is printed inside a double-quoted attribute, so it is passed through
      // escapeQuotes.
      out.write("<input type=\"hidden\" name=\"asset\" value=\"");
      out.print(formData.getAsset() == null ? null : BaseServlet.escapeQuotes(String.valueOf(formData.getAsset())));
      out.write("\">\n");
      // Posts the form data's key under the same "mafdata" name used for the lookup above.
      out.write("<input type=\"hidden\" name=\"mafdata\" value=\"");
      out.print(formData.getKey());
      out.write("\">\n");
      // Fixed values this form submits without showing them: any owning account and any lab, with
      // manageable and allocatable both set to 1.
      out.write("<input type=\"hidden\" name=\"owningaccount\" value=\"*any*\">\n");
      out.write("<input type=\"hidden\" name=\"owninglab\" value=\"*any*\">\n");
      // The type is 6 for a new asset or the existing asset's stored type, taken from defaultType
      // above.
      out.write("<input type=\"hidden\" name=\"type\" value=\"");
      out.print(defaultType);
      out.write("\">\n");
      out.write("<input type=\"hidden\" name=\"manageable\" value=\"1\">\n");
      out.write("<input type=\"hidden\" name=\"allocatable\" value=\"1\">\n");
      // The first NIC is posted with fixed settings (Ethernet, bandwidth 100, no switch, empty
      // port, bootable and manageable); only its MAC comes from visible fields.
      out.write("<input type=\"hidden\" name=\"nic1type\" value=\"Ethernet\">\n");
      out.write("<input type=\"hidden\" name=\"nic1bw\" value=\"100\">\n");
      out.write("<input type=\"hidden\" name=\"nic1switch\" value=\"none\">\n");
      out.write("<input type=\"hidden\" name=\"nic1port\" value=\"\">\n");
      out.write("<input type=\"hidden\" name=\"nic1bootable\" value=\"1\">\n");
      out.write("<input type=\"hidden\" name=\"nic1manageable\" value=\"1\">\n");
      // Empty on a normal submit; updatePage() sets it to "update" when the architecture changes.
      out.write("<input type=\"hidden\" name=\"updatepage\" value=\"\">\n");
      // Echoes the incoming source parameter so it survives the round trip.
      out.write("<input type=\"hidden\" name=\"source\" value=\"");
      out.print(source == null ? null : BaseServlet.escapeQuotes(source));
      out.write("\">\n\n");
      out.write("<p>&nbsp;</p>\n\n");
      out.write("<!--begin Main Table-->\n");
      out.write("  <table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\" width=\"500\">\n");
      out.write("    <tr align=\"left\"> \n");
      out.write("      <td colspan=\"2\" class=\"formRowTop\"><span class=\"TextTitle\">\n");
 if (isNew) { 
      out.write("\n");
      MessageTag _jspx_th_i18n_message_4 = new MessageTag();
      _jspx_th_i18n_message_4.setPageContext(pageContext);
      _jspx_th_i18n_message_4.setParent(null);
      _jspx_th_i18n_message_4.setKey("quick.ADD_TITLE");
      try {
        int _jspx_eval_i18n_message_4 = _jspx_th_i18n_message_4.doStartTag();
        if (_jspx_eval_i18n_message_4 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_4).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_4.doInitBody();
        do {
        } while(_jspx_th_i18n_message_4.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_4 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_4.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_4.release();
      }
      out.write(" ");
 } else { 
      out.write("\n");
      MessageTag _jspx_th_i18n_message_5 = new MessageTag();
      _jspx_th_i18n_message_5.setPageContext(pageContext);
      _jspx_th_i18n_message_5.setParent(null);
      _jspx_th_i18n_message_5.setKey("quick.ACCEPT_TITLE");
      try {
        int _jspx_eval_i18n_message_5 = _jspx_th_i18n_message_5.doStartTag();
        if (_jspx_eval_i18n_message_5 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_5).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_5.doInitBody();
        do {
        } while(_jspx_th_i18n_message_5.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_5 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_5.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_5.release();
      }
      out.write("\n");
 } 
      out.write("\n");
      out.write("</span></td>\n");
      out.write("    </tr>\n");
      out.write("    <tr align=\"left\"> \n");
      out.write("      <td colspan=\"2\" class=\"formRowTop\"><span class=\"TextHeader\">");
      // The note explaining the red asterisk comes from the global bundle, not the addmachines
      // one.
      out.print(bundle.getString("global.REQUIRED_FIELD_MESSAGE"));
      out.write("</span></td>\n");
      out.write("    </tr>\n");
      out.write("    <tr> \n");
      out.write("      <td valign=\"top\" align=\"left\" class=\"formRows\" noWrap><span class=\"TextDef\">");
      MessageTag _jspx_th_i18n_message_6 = new MessageTag();
      _jspx_th_i18n_message_6.setPageContext(pageContext);
      _jspx_th_i18n_message_6.setParent(null);
      _jspx_th_i18n_message_6.setKey("asset.ARCHITECTURE");
      try {
        int _jspx_eval_i18n_message_6 = _jspx_th_i18n_message_6.doStartTag();
        if (_jspx_eval_i18n_message_6 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_6).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_6.doInitBody();
        do {
        } while(_jspx_th_i18n_message_6.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_6 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_6.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_6.release();
      }
      out.write(" \n        <font color=\"red\">*</font> :</span></td>\n");
      // Changing the architecture resubmits through updatePage('management') so the controller
      // list below can be rebuilt for the new value.
      out.write("      <td class=\"formRowsWithText\"><select name=\"arch\" onChange=\"updatePage('management');\">\n");
      // The "*" placeholder is the value validate() refuses.
      out.write("          <option value=\"*\">- ");
      MessageTag _jspx_th_i18n_message_7 = new MessageTag();
      _jspx_th_i18n_message_7.setPageContext(pageContext);
      _jspx_th_i18n_message_7.setParent(null);
      _jspx_th_i18n_message_7.setKey("asset.SELECT_ARCHITECTURE");
      try {
        int _jspx_eval_i18n_message_7 = _jspx_th_i18n_message_7.doStartTag();
        if (_jspx_eval_i18n_message_7 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_7).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_7.doInitBody();
        do {
        } while(_jspx_th_i18n_message_7.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_7 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_7.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_7.release();
      }
      out.write("  - \n");
      out.write("          <option value=\"i686\" ");
      // getArch must be non-null because equals is called on it. The option whose value matches is
      // marked selected, and if neither matches, the browser keeps the placeholder, the first
      // option, selected.
      out.print(formData.getArch().equals("i686") ? "selected" : "");
      out.write(" >");
      MessageTag _jspx_th_i18n_message_8 = new MessageTag();
      _jspx_th_i18n_message_8.setPageContext(pageContext);
      _jspx_th_i18n_message_8.setParent(null);
      _jspx_th_i18n_message_8.setKey("quick.X86");
      try {
        int _jspx_eval_i18n_message_8 = _jspx_th_i18n_message_8.doStartTag();
        if (_jspx_eval_i18n_message_8 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_8 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_8).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_8.doInitBody();
        do {
        } while(_jspx_th_i18n_message_8.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_8 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_8.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_8.release();
      }
      out.write("  \n");
      out.write("          <option value=\"sun4u\" ");
      // The same match test for the second architecture value.
      out.print(formData.getArch().equals("sun4u") ? "selected" : "");
      out.write(" >");
      MessageTag _jspx_th_i18n_message_9 = new MessageTag();
      _jspx_th_i18n_message_9.setPageContext(pageContext);
      _jspx_th_i18n_message_9.setParent(null);
      _jspx_th_i18n_message_9.setKey("quick.SUN");
      try {
        int _jspx_eval_i18n_message_9 = _jspx_th_i18n_message_9.doStartTag();
        if (_jspx_eval_i18n_message_9 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_9 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_9 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_9).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_9.doInitBody();
        do {
        } while(_jspx_th_i18n_message_9.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_9 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_9.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_9.release();
      }
      out.write("  \n");
      out.write("        </select>\n");
      out.write("      </td>\n");
      out.write("    </tr>\n");
      out.write("    <tr> \n");
      out.write("      <td valign=\"top\" align=\"left\" class=\"formRows\"><span class=\"TextDef\">");
      MessageTag _jspx_th_i18n_message_10 = new MessageTag();
      _jspx_th_i18n_message_10.setPageContext(pageContext);
      _jspx_th_i18n_message_10.setParent(null);
      _jspx_th_i18n_message_10.setKey("quick.DEFAULT_CONTROLLER");
      try {
        int _jspx_eval_i18n_message_10 = _jspx_th_i18n_message_10.doStartTag();
        if (_jspx_eval_i18n_message_10 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_10 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_10 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_10).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_10.doInitBody();
        do {
        } while(_jspx_th_i18n_message_10.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_10 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_10.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_10.release();
      }
      out.write("<font color=\"red\">*</font> :</span></td>\n");
      out.write("      <td class=\"formRowsWithText\"><select name=\"defos\">\n");
      // Controller choices depend on the architecture currently held in the form data, which is
      // why a change of architecture triggers a resubmit.
      DefaultOSData[] defOSes = formData.getDefOses(formData.getArch());
 if (defOSes.length > 0) { 
 for (int i = 0; i < defOSes.length; i++) {
            DefaultOSData defOS = defOSes[i];
            // Descriptions pass through makeHTMLSafe because they are printed as option text; each
            // option's value is the name part of the controller's key.
            String description = BaseServlet.makeHTMLSafe(defOS.getDescription());
            String fieldName = defOS.getPK().getName();
            // The option whose key name equals the stored default controller is preselected.
            String fieldSelected = fieldName.equals(formData.getDefos()) ? "selected" : "";
      out.write("\n          <option value=\"");
      out.print(fieldName);
      out.write("\" ");
      out.print(fieldSelected);
      out.write(" >");
      out.print(description);
      out.write("</option>\n");
 } } else { 
      // When there are no controllers for this architecture, a single "*" option is shown and
      // selected, labelled with the quick.NO_CONTROLLER text.
      out.write("\n          <option value=\"*\" selected>");
      MessageTag _jspx_th_i18n_message_11 = new MessageTag();
      _jspx_th_i18n_message_11.setPageContext(pageContext);
      _jspx_th_i18n_message_11.setParent(null);
      _jspx_th_i18n_message_11.setKey("quick.NO_CONTROLLER");
      try {
        int _jspx_eval_i18n_message_11 = _jspx_th_i18n_message_11.doStartTag();
        if (_jspx_eval_i18n_message_11 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_11 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_11 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_11).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_11.doInitBody();
        do {
        } while(_jspx_th_i18n_message_11.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_11 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_11.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_11.release();
      }
      out.write("</option>\n");
 } 
      out.write("\n");
      out.write("        </select>\n");
      out.write("      </td>\n");
      out.write("    </tr>\n");
      out.write("    ");
 // The provisioning network and serial number rows appear only for a new asset; for an existing
 // one these fields are not in the form at all.
 if (isNew) { 
      out.write("\n");
      out.write("    <tr>\n");
      out.write("      <td valign=\"top\" align=\"left\" class=\"formRows\" noWrap><span class=\"TextDef\">");
      MessageTag _jspx_th_i18n_message_12 = new MessageTag();
      _jspx_th_i18n_message_12.setPageContext(pageContext);
      _jspx_th_i18n_message_12.setParent(null);
      _jspx_th_i18n_message_12.setKey("asset.PROV_NETWORK");
      try {
        int _jspx_eval_i18n_message_12 = _jspx_th_i18n_message_12.doStartTag();
        if (_jspx_eval_i18n_message_12 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_12 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_12 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_12).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_12.doInitBody();
        do {
        } while(_jspx_th_i18n_message_12.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_12 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_12.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_12.release();
      }
      out.write(" :</span></td>\n");
      out.write("      <td class=\"formRowsWithText\"><select name=\"subnet\">\n");
 // When free-pool subnets exist, the list starts with an empty-valued "any free pool" choice;
 // otherwise a single empty-valued option says there is no provisioning network. Either way the
 // fallback posts a subnet of "".
 if (formData.getFreepoolSubnetsData().length != 0) { 
      out.write("\n");
      out.write("\t    <option value=\"\" ");
      // The comparison starts from the literal "" so a null stored subnet does not throw; it just
      // leaves this option unmarked.
      out.print("".equals(formData.getSubnet()) ? "selected" : "");
      out.write(">");
      MessageTag _jspx_th_i18n_message_13 = new MessageTag();
      _jspx_th_i18n_message_13.setPageContext(pageContext);
      _jspx_th_i18n_message_13.setParent(null);
      _jspx_th_i18n_message_13.setKey("quick.ANY_FREE_POOL");
      try {
        int _jspx_eval_i18n_message_13 = _jspx_th_i18n_message_13.doStartTag();
        if (_jspx_eval_i18n_message_13 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_13 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_13 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_13).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_13.doInitBody();
        do {
        } while(_jspx_th_i18n_message_13.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_13 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_13.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_13.release();
      }
      out.write("\n\t</option>\n");
      for (int i=0; i<formData.getFreepoolSubnetsData().length; i++)
          {
              SubnetData subnet = formData.getFreepoolSubnetsData()[i];
              String description = BaseServlet.makeHTMLSafe(subnet.getName());
              // Option values use the FormDataUtils string form of the subnet key, the same form
              // getSubnet is compared against to mark the stored choice.
              String fieldName = FormDataUtils.getSubnetPKStr(subnet.getPK());
              String fieldSelected = fieldName.equals(formData.getSubnet()) ? "selected" : "";              
      out.write("\n              <option value=\"");
      out.print(fieldName);
      out.write("\" ");
      out.print(fieldSelected);
      out.write(">");
      out.print(description);
      out.write("</option>\n");
 } } else { 
      out.write("\n            <option value=\"\">");
      MessageTag _jspx_th_i18n_message_14 = new MessageTag();
      _jspx_th_i18n_message_14.setPageContext(pageContext);
      _jspx_th_i18n_message_14.setParent(null);
      _jspx_th_i18n_message_14.setKey("asset.NO_PROV_NETWORK");
      try {
        int _jspx_eval_i18n_message_14 = _jspx_th_i18n_message_14.doStartTag();
        if (_jspx_eval_i18n_message_14 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_14 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_14 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_14).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_14.doInitBody();
        do {
        } while(_jspx_th_i18n_message_14.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_14 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_14.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_14.release();
      }
      out.write("</option>\n");
 } 
      out.write("\n");
      out.write("        </select>\n");
      out.write("        <div class=\"textToolTip\">");
      MessageTag _jspx_th_i18n_message_15 = new MessageTag();
      _jspx_th_i18n_message_15.setPageContext(pageContext);
      _jspx_th_i18n_message_15.setParent(null);
      _jspx_th_i18n_message_15.setKey("asset.PROV_NETWORK_TIP");
      try {
        int _jspx_eval_i18n_message_15 = _jspx_th_i18n_message_15.doStartTag();
        if (_jspx_eval_i18n_message_15 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_15 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_15 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_15).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_15.doInitBody();
        do {
        } while(_jspx_th_i18n_message_15.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_15 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_15.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_15.release();
      }
      out.write("</div>\n");
      out.write("\n");
      out.write("      </td>\n");
      out.write("    </tr>\n");
      out.write("   <tr>\n");
      out.write("\t<td align=\"left\" valign=\"top\" class=\"formRows\"><span class=\"TextDef\">");
      MessageTag _jspx_th_i18n_message_16 = new MessageTag();
      _jspx_th_i18n_message_16.setPageContext(pageContext);
      _jspx_th_i18n_message_16.setParent(null);
      _jspx_th_i18n_message_16.setKey("quick.SR_NO");
      try {
        int _jspx_eval_i18n_message_16 = _jspx_th_i18n_message_16.doStartTag();
        if (_jspx_eval_i18n_message_16 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_16 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_16 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_16).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_16.doInitBody();
        do {
        } while(_jspx_th_i18n_message_16.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_16 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_16.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_16.release();
      }
      // The browser limits the serial number input to 20 characters.
      out.write(" :</span></td>\n\t<td class=\"formRowsWithText\"> \t\n           <input type=\"text\" name=\"serialnum\" maxlength=\"20\" size=\"10\" value=\"");
      out.print(formData.getSerialnum() == null ? null : BaseServlet.escapeQuotes(formData.getSerialnum()));
      out.write("\"></td>\n   </tr>\n   ");
 } 
      out.write("\n");
      out.write("    <tr> \n");
      out.write("      <td align=\"left\" valign=\"top\" class=\"formRows\"><span class=\"TextDef\">");
      MessageTag _jspx_th_i18n_message_17 = new MessageTag();
      _jspx_th_i18n_message_17.setPageContext(pageContext);
      _jspx_th_i18n_message_17.setParent(null);
      _jspx_th_i18n_message_17.setKey("asset.MAC_ADDRESS");
      try {
        int _jspx_eval_i18n_message_17 = _jspx_th_i18n_message_17.doStartTag();
        if (_jspx_eval_i18n_message_17 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_17 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_17 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_17).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_17.doInitBody();
        do {
        } while(_jspx_th_i18n_message_17.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_17 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_17.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_17.release();
      }
      out.write(" :</span></td>\n");
      out.write("      <td class=\"formRowsWithText\"> \n");
      // For an existing asset the six MAC boxes are disabled, and browsers leave disabled fields
      // out of the post, so the MAC cannot be changed from this page.
      out.write("        <input ");
      out.print(isNew ? "" : "disabled");
      out.write(" type=\"text\" name=\"nic1mac1\" maxlength=\"2\" size=\"2\" value=\"");
      // getMac takes octet positions 1 to 6, one per box, and each value is quote-escaped for the
      // attribute.
      out.print(BaseServlet.escapeQuotes(defaultNIC.getMac(1)));
      out.write("\">\n");
      out.write("        &nbsp;<b>:</b> \n");
      out.write("        <input ");
      out.print(isNew ? "" : "disabled");
      out.write(" type=\"text\" name=\"nic1mac2\" maxlength=\"2\" size=\"2\" value=\"");
      out.print(BaseServlet.escapeQuotes(defaultNIC.getMac(2)));
      out.write("\">\n");
      out.write("        &nbsp;<b>:</b> \n");
      out.write("        <input ");
      out.print(isNew ? "" : "disabled");
      out.write(" type=\"text\" name=\"nic1mac3\" maxlength=\"2\" size=\"2\" value=\"");
      out.print(BaseServlet.escapeQuotes(defaultNIC.getMac(3)));
      out.write("\">\n");
      out.write("        &nbsp;<b>:</b> \n");
      out.write("        <input ");
      out.print(isNew ? "" : "disabled");
      out.write(" type=\"text\" name=\"nic1mac4\" maxlength=\"2\" size=\"2\" value=\"");
      out.print(BaseServlet.escapeQuotes(defaultNIC.getMac(4)));
      out.write("\">\n");
      out.write("        &nbsp;<b>:</b> \n");
      out.write("        <input ");
      out.print(isNew ? "" : "disabled");
      out.write(" type=\"text\" name=\"nic1mac5\" maxlength=\"2\" size=\"2\" value=\"");
      out.print(BaseServlet.escapeQuotes(defaultNIC.getMac(5)));
      out.write("\">\n");
      out.write("        &nbsp;<b>:</b> \n");
      out.write("        <input ");
      out.print(isNew ? "" : "disabled");
      out.write(" type=\"text\" name=\"nic1mac6\" maxlength=\"2\" size=\"2\" value=\"");
      out.print(BaseServlet.escapeQuotes(defaultNIC.getMac(6)));
      out.write("\">\n");
      out.write("        <div class=\"textToolTip\">");
      MessageTag _jspx_th_i18n_message_18 = new MessageTag();
      _jspx_th_i18n_message_18.setPageContext(pageContext);
      _jspx_th_i18n_message_18.setParent(null);
      _jspx_th_i18n_message_18.setKey("quick.MAC_TIP");
      try {
        int _jspx_eval_i18n_message_18 = _jspx_th_i18n_message_18.doStartTag();
        if (_jspx_eval_i18n_message_18 == javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE)
          throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
        if (_jspx_eval_i18n_message_18 != javax.servlet.jsp.tagext.Tag.SKIP_BODY) {
          try {
            if (_jspx_eval_i18n_message_18 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.pushBody();
              ((javax.servlet.jsp.tagext.BodyTag)_jspx_th_i18n_message_18).setBodyContent((BodyContent)out);
            }
            _jspx_th_i18n_message_18.doInitBody();
        do {
        } while(_jspx_th_i18n_message_18.doAfterBody() == javax.servlet.jsp.tagext.BodyTag.EVAL_BODY_TAG);
          } finally {
            if (_jspx_eval_i18n_message_18 != javax.servlet.jsp.tagext.Tag.EVAL_BODY_INCLUDE) {
              out = pageContext.popBody();
            }
          }
        }
        if (_jspx_th_i18n_message_18.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE)
          return;
      } finally {
        _jspx_th_i18n_message_18.release();
      }
      out.write("</div>\n");
      out.write("      </td>\n");
      out.write("    </tr>\n");
      out.write("    <tr> \n");
      out.write("      <td valign=\"top\" align=\"left\" class=\"formRows\">&nbsp;</td>\n");
      out.write("      <td class=\"formRowsWithText\">&nbsp;</td>\n");
      out.write("    </tr>\t\t \n");
      out.write("    <tr> \n");
      out.write("      <td colspan=\"2\" align=\"center\" class=\"formRowBottom\"> \n");
      // Done is a plain submit button, so it goes through validate().
      out.write("        <input type=\"submit\" name=\"action1\" value=\"");
      out.print(bundle.getString("global.DONE"));
      out.write("\" ");
      // Only for an existing asset does Done set confirmwait, which makes validate() show the
      // quick.CONFIRM notice before the post.
      out.print(isNew ? "" : "onClick=\"confirmwait = true; return true;\"");
      out.write(">\n");
      out.write("        <input type=\"submit\" name=\"cancel\" value=\"");
      out.print(bundle.getString("global.CANCEL"));
      // Cancel sets cancelled so validate() lets the post through without checks, and the post
      // then carries the cancel button's name and value.
      out.write("\" onClick=\"cancelled=true; return true;\">\n");
      out.write("        <input type=\"button\" name=\"help\" value=\"");
      out.print(bundle.getString("global.HELP"));
      // Help is a plain button, not a submit, and calls openHelp on a HeaderFrame in the parent
      // window, so it depends on that frame being present.
      out.write("\" onClick = 'parent.HeaderFrame.openHelp(\"Add_Servers\");'>\n");
      out.write("      </td>\n");
      out.write("    </tr>\n\n");
      out.write("  </table>\n");
      out.write("  \n");
      out.write("<!--end Main Table-->\n\n");
      out.write("</form>\n");
      out.write("<p>&nbsp;</p>\n");
      out.write("</body>\n");
      out.write("</html>\n");
    } catch (Exception ex) {
      // Clears whatever part of the page is still buffered so the error page starts from an empty
      // buffer; with no buffer there is nothing to clear.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      // handlePageException forwards to the ErrorPage.jsp named when the page context was created.
      if (pageContext != null) pageContext.handlePageException(ex);
    } finally {
      // Runs after normal completion, an early return or a handled exception: the buffer is
      // flushed and the page context is handed back to the factory.
      if (out != null) out.flush();
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
