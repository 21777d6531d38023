/*
 * Renders an HTML form for replicating one image to another storage; the form posts back to
 * ReplicateConfigServlet. _jspService reads the account, lab, imageid and source parameters and
 * initializes the page-scoped AllocStorages bean with the user's session. It then fetches the
 * image's config data and, from its package key, the package data. Output follows: a client-side
 * validation script, hidden fields echoing the parameters, the image name, a storage select that
 * leaves out the package's own storage, and localized labels from i18n tags. A ZCILException from
 * those fetches goes to BaseServlet.handleZCILException with Images.jsp; other exceptions reach
 * the outer catch, which hands them to the page context.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.AllocStorages;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.util.WebclientUtil;
import com.dallenix.zcil.elements.AllocStorageData;
import com.dallenix.zcil.elements.ImageData;
import com.dallenix.zcil.elements.ImagePK;
import com.dallenix.zcil.elements.PackageData;
import com.dallenix.zcil.util.ZCILException;

import java.beans.Beans;
import java.io.IOException;
import java.util.Locale;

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
import javax.servlet.jsp.tagext.BodyTag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

/**
 * The page servlet builds its whole response in _jspService. Its only field is the static
 * _jspx_inited flag, so instances carry no per-request state and every request value lives in
 * locals.
 */
public class ReplicateConfig extends HttpJspBase {

    /**
     * Runs in a fixed order: page context setup, bundle tag, bean lookup, parameter parsing and
     * ZCIL fetches, then output. The fetches must finish before any storage option is written,
     * because the loop compares each storage against the package's storage key. Every exit passes
     * through the finally block that flushes and releases the page context, including the early
     * returns after SKIP_PAGE or a ZCIL error.
     */
    public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

        // These start as null and are set inside the try, so the catch and finally blocks can tell
        // how far setup got. If getPageContext throws, pageContext and out stay null, and neither
        // clearBuffer, handlePageException nor flush is attempted.
        JspFactory jspFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        Object page = this;
        JspWriter out = null;

        try {
            // The flag is static, so _jspx_init runs on the first request served by this class.
            // Its body is empty, so in practice only the flag changes.
            if (!_jspx_inited) {
                _jspx_init();
                _jspx_inited = true;
            }
            jspFactory = JspFactory.getDefaultFactory();
            // Set before the page writer is created, because the servlet API applies a response
            // charset only to a writer obtained afterwards. UTF-8 lets localized messages outside
            // Latin-1 reach the browser intact.
            response.setContentType("text/html; charset=UTF-8");
            // ErrorPage.jsp is where handlePageException sends unhandled exceptions, and true asks
            // for an HTTP session. 8192 is the output buffer size in characters, and the last true
            // turns on autoflush. Output longer than 8192 is therefore sent in pieces, and only
            // the unsent part can be cleared later.
            pageContext = jspFactory.getPageContext(this, request, response, "ErrorPage.jsp", true, 8192, true);
            // Kept only for BaseServlet.handleZCILException, which receives it along with the
            // request and response.
            ServletContext application = pageContext.getServletContext();
            pageContext.getServletConfig();
            session = pageContext.getSession();
            // out starts as the page writer. Each message tag below swaps it for a body buffer and
            // back, so this variable is reassigned several times during the request.
            out = pageContext.getOut();
            out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">\n\n\n");
            out.write("\n\n");
            out.write("\n");

            // The locale comes from DallenixLocale, not from the request headers. Both the bundle
            // tag and the getBundle call below use this same value.
            Locale locale = DallenixLocale.getLocale();

            out.write("\n");

            {
                // Sets up the snapshot resource bundle for the chosen locale before any message
                // tag below looks up a key. It is a simple tag with no body, so only doStartTag
                // and doEndTag are driven.
                BundleTag aTag1 = new BundleTag();

                // The page context is set first because the tag reaches its writer and attributes
                // through it; the parent is null because the tag is at top level and not nested in
                // another tag.
                aTag1.setPageContext(pageContext);
                aTag1.setParent(null);
                aTag1.setBaseName("com.dallenix.webclient.ui.resources.snapshot");
                aTag1.setLocale(locale);

                try {
                    // A tag without body support cannot ask to have its body buffered. Getting
                    // EVAL_BODY_TAG here means the handler broke that contract, so the page stops
                    // with a JspTagException that the outer catch reports.
                    if (aTag1.doStartTag() == BodyTag.EVAL_BODY_TAG) {
                        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
                    }
                    // SKIP_PAGE ends the response at this point. The return still runs the finally
                    // blocks, so the tag is released and the few lines written so far are flushed.
                    if (aTag1.doEndTag() == BodyTag.SKIP_PAGE)
                        return;
                } finally {
                    // Release runs even when a tag method throws, so the handler gives up its
                    // state on every path.
                    aTag1.release();
                }
            }
            out.write("\n");
            BaseServlet.getBundle("com.dallenix.webclient.ui.resources.snapshot", locale);
            out.write("\n");

            java.lang.Object supportObject = null;

            // Locked on the page context so that the check-then-store of the allocStorages
            // attribute cannot interleave with another thread using the same context.
            synchronized (pageContext) {
                // Looks only in page scope, under the name allocStorages. A bean already there is
                // reused; otherwise a fresh one is created below.
                supportObject = pageContext.getAttribute("allocStorages", PageContext.PAGE_SCOPE);
                if (supportObject == null) {
                    try {
                        // Beans.instantiate first looks for a serialized instance resource of that
                        // name and otherwise calls the public no-argument constructor, using this
                        // page's class loader. Any failure becomes a ServletException, which the
                        // outer catch passes on to the page context.
                        supportObject = Beans.instantiate(this.getClass().getClassLoader(), "com.dallenix.webclient.ui.jspbeans.AllocStorages");
                    } catch (Exception beanEx) {
                        throw new ServletException(" Cannot create bean of class com.dallenix.webclient.ui.jspbeans.AllocStorages");
                    }
                    // Stored so that a second lookup in this page context returns this same
                    // instance.
                    pageContext.setAttribute("allocStorages", supportObject, PageContext.PAGE_SCOPE);
                }
            }

            out.write("\n\n");

	// If the attribute held some other type, this cast throws ClassCastException. That is not a
	// ZCILException, so it goes to the outer catch.
	AllocStorages allocStorages	= (AllocStorages)supportObject;

	// Error page for ZCIL exceptions
	String errorPage = "Images.jsp";

	// Each parameter may be null when missing. Only imageid gets a default below: account and lab
	// go into the ImagePK as they are, and source is only echoed into a hidden field.
	String accountName = BaseServlet.getParameter(request, "account");
	String labName = BaseServlet.getParameter(request, "lab");
	String imageIdStr = BaseServlet.getParameter(request, "imageid");
	String source = BaseServlet.getParameter(request, "source");

	// A missing imageid becomes -1; for example, no parameter gives -1 and imageid=42 gives 42. A
	// value that is not a decimal long, such as 4x, throws NumberFormatException here, outside the
	// ZCIL try, so it reaches the outer catch rather than the Images.jsp path.
	long imageID = (imageIdStr == null) ? -1 : Long.parseLong(imageIdStr);

        // The user session is read once and used for the bean's init and both ZCIL requests, so
        // all three go through the same session object.
        UserSession usession =  BaseServlet.getUserSession( session);

	// load the image and the package it belongs to
	ImageData imd;
	PackageData pkd; 
	try {
         	// init runs first and inside the try, so a ZCIL failure while loading storages takes
         	// the same Images.jsp path. The storage loop later reads getAllocStorages from the
         	// bean initialized here.
         	allocStorages.init(usession);
		// The two requests depend on each other. The config data for the key built from account,
		// lab and imageID comes first, because the package key for the second request is taken
		// from it. The casts assume each request name returns that element type; a mismatch throws
		// ClassCastException to the outer catch.
		imd = (ImageData ) usession.performOneRequest("get-config-data", new ImagePK(accountName, labName, imageID));
		pkd = (PackageData) usession.performOneRequest("get-package-data", imd.getPackagePK());
	} catch (ZCILException zcilEx) {
			// The page stops after handing the ZCIL exception off. The return still passes through
			// the finally block, which flushes whatever was buffered and releases the page
			// context.
			BaseServlet.handleZCILException(application, request, response, zcilEx, errorPage);
			return;
	}

            out.write(
                    "\n" + //
                    "\n" + //
                    "<html>\n" + //
                    "<head>\n" + //
                    "\n" + //
                    "<!--Global functions used on all forms -->\n" + //
                    "<script language=\"Javascript\" type=\"text/javascript\">\n" + //
                    "\n" + //
                    "  <!--Used to set cursor on first field of form placeFocus-->\n" + //
                    "  function placeFocus() {\n" + //
                    "    if (document.forms.length > 0) {\n" + //
                    "      var field = document.forms[0];\n" + //
                    "      for (i = 0; i < field.length; i++) {\n" + //
                    "        if ((field.elements[i].type == \"text\") || (field.elements[i].type == \"textarea\") || (field.elements[i].type.toString().charAt(0) == \"s\")) {\n" + //
                    "          document.forms[0].elements[i].focus();\n" + //
                    "          break;\n" + //
                    "        }\n" + //
                    "      }\n" + //
                    "    }\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  var letters =  \"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\";\n" + //
                    "  var digits =  \"0123456789\";\n" + //
                    "  var otherIDChars = \"_\";\n" + //
                    "  var allowedChars = letters + digits + otherIDChars;\n" + //
                    "  var validHostNameChars = letters + digits + \"_-\";\n" + //
                    "  var validPhoneChars = \"()-. \" + letters + digits;\n" + //
                    "  var validEmailChars = \"!#$%^&*-_+=.\" + letters + digits;\n" + //
                    "\n" + //
                    "  var constraintChars = \"{};\";\n" + //
                    "\n" + //
                    "  function containsInvalidChars(str) {\n" + //
                    "    allowedChars = allowedChars + \"(),-. \";\n" + //
                    "    for (var i = 0; i < str.length; i++) {\n" + //
                    "      if (allowedChars.indexOf(str.charAt(i)) == -1)\n" + //
                    "        return true;\n" + //
                    "    }\n" + //
                    "    return false;\n" + //
                    "  }\n" + //
                    "  \n" + //
                    "  function containsInvalidCharsNotPeriod(str) {\n" + //
                    "    allowedChars = allowedChars + \".\";\n" + //
                    "    for (var i = 0; i < str.length; i++) {\n" + //
                    "      if (allowedChars.indexOf(str.charAt(i)) == -1)\n" + //
                    "        return true;\n" + //
                    "    }\n" + //
                    "    return false;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function containsConstraintChars(str) {\n" + //
                    "    for (var i = 0; i < str.length; i++) {\n" + //
                    "      if (constraintChars.indexOf(str.charAt(i)) != -1)\n" + //
                    "        return true;\n" + //
                    "    }\n" + //
                    "    return false;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  // Use digits as an id-function and get the index.\n" + //
                    "  function getDigit(c) {\n" + //
                    "    return digits.indexOf(c);\n" + //
                    "  }\n" + //
                    "\n" + //
                    "\n" + //
                    "  function parseNonNegInt(str) {\n" + //
                    "    var val = 0;\n" + //
                    "    var digit = -1;\n" + //
                    "    for (var i = 0; i < str.length; i++) {\n" + //
                    "      digit = getDigit(str.charAt(i));\n" + //
                    "      if (digit == -1) {\n" + //
                    "        return -1;\n" + //
                    "      }\n" + //
                    "      else {\n" + //
                    "        val = (val * 10) + digit;\n" + //
                    "      }\n" + //
                    "    }\n" + //
                    "    return val;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function isNonNegInteger(str) {\n" + //
                    "    return(parseNonNegInt(str) >= 0);\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function isPositiveInteger(str) {\n" + //
                    "    return(parseNonNegInt(str) > 0);\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function isPositiveIntegerGeZero(str) {\n" + //
                    "    return(parseNonNegInt(str) >= 0);\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function isInteger(str) {\n" + //
                    "    if ((str.charAt(0) == '+') || (str.charAt(0) == '-')) {\n" + //
                    "      return(parseNonNegInt(str.substr(1)) > 0);\n" + //
                    "    }\n" + //
                    "    else {\n" + //
                    "      return(parseNonNegInt(str) >= 0);\n" + //
                    "    }\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function isReal(str) {\n" + //
                    "    var realParts = str.split(\".\");\n" + //
                    "\n" + //
                    "    if (realParts.length == 1)\n" + //
                    "      return isInteger(realParts[0]);\n" + //
                    "    else if (realParts.length == 2)\n" + //
                    "      return ((realParts[0] == \"\" || isInteger(realParts[0])) &&\n" + //
                    "              isNonNegInteger(realParts[1]));\n" + //
                    "    else\n" + //
                    "      return false;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  /* Host name validation methods */\n" + //
                    "  function isValidHostName(str) {\n" + //
                    "    if (containsInvalidHostNameChars(str))\n" + //
                    "      return false;\n" + //
                    "      \n" + //
                    "    return true;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function containsInvalidHostNameChars(str) {\n" + //
                    "    for (var i = 0; i < str.length; i++) {\n" + //
                    "      if (validHostNameChars.indexOf(str.charAt(i)) == -1)\n" + //
                    "        return true;\n" + //
                    "    }\n" + //
                    "    return false;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  /* Email validation methods */\n" + //
                    "  function isValidEmail(str) {\n" + //
                    "    var emailParts = str.split('@');\n" + //
                    "    if (emailParts.length != 2)\n" + //
                    "      return false;\n" + //
                    "    \n" + //
                    "    var name = emailParts[0];\n" + //
                    "    var domain = emailParts[1];\n" + //
                    "    \n" + //
                    "    if (containsInvalidEmailChars(name) || containsInvalidEmailChars(domain))\n" + //
                    "      return false;\n" + //
                    "\n" + //
                    "    var domParts = domain.split('.');\n" + //
                    "    if (domParts.length < 2)\n" + //
                    "        return false;\n" + //
                    "  \n" + //
                    "    if (!isValidDomainName(domain))\n" + //
                    "      return false;\n" + //
                    "      \n" + //
                    "    return true;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function containsInvalidEmailChars(str) {\n" + //
                    "    for (var i = 0; i < str.length; i++) {\n" + //
                    "      if (validEmailChars.indexOf(str.charAt(i)) == -1)\n" + //
                    "        return true;\n" + //
                    "    }\n" + //
                    "    return false;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function isValidDomainName(str) {\n" + //
                    "    var domParts = str.split(\".\");\n" + //
                    "    for (var i = 0; i < domParts.length; i++) {\n" + //
                    "      if ((domParts[i] == null) || (domParts[i] == \"\")) {\n" + //
                    "        return false;\n" + //
                    "      }\n" + //
                    "      if (containsInvalidDomainChars(domParts[i])) {\n" + //
                    "        return false;\n" + //
                    "      }\n" + //
                    "    }\n" + //
                    "    return true;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  var domainStartChars = letters + digits;\n" + //
                    "  var domainBodyChars = letters + digits + \"-\";\n" + //
                    "\n" + //
                    "  function containsInvalidDomainChars(str) {\n" + //
                    "    if (domainStartChars.indexOf(str.charAt(0)) == -1)\n" + //
                    "      return true;\n" + //
                    "    for (var i = 1; i < str.length; i++) {\n" + //
                    "      if (domainBodyChars.indexOf(str.charAt(i)) == -1)\n" + //
                    "        return true;\n" + //
                    "    }\n" + //
                    "    return false;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "\n" + //
                    "  function getIPIntParts(str) {\n" + //
                    "    var ipParts = str.split(\".\");\n" + //
                    "\n" + //
                    "    var intVal = 0;\n" + //
                    "    var part = \"\";\n" + //
                    "    var digit = -1;\n" + //
                    "    var ipIntParts = new Array(4);\n" + //
                    "\n" + //
                    "    if (ipParts.length != 4) return null;\n" + //
                    "\n" + //
                    "    for (var i = 0; i < 4; i++) {\n" + //
                    "      var part = ipParts[i];\n" + //
                    "      if ((part.length > 3) || (part.length < 1)) {\n" + //
                    "        return null;\n" + //
                    "      }\n" + //
                    "      else {\n" + //
                    "        intVal = 0;\n" + //
                    "        for (var j = 0 ; j < part.length; j++) {\n" + //
                    "          digit = getDigit(part.charAt(j));\n" + //
                    "          if (digit != -1) {\n" + //
                    "            intVal = (intVal * 10) + digit;\n" + //
                    "          }\n" + //
                    "          else {\n" + //
                    "            return null;\n" + //
                    "          }\n" + //
                    "        }\n" + //
                    "        if (intVal > 255) return null;\n" + //
                    "        ipIntParts[i] = intVal;\n" + //
                    "      }\n" + //
                    "    }\n" + //
                    "    return ipIntParts;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function isValidIPAddr(str) {\n" + //
                    "    return getIPIntParts(str) != null;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  // Translate the given array of IP parts into a single integer.\n" + //
                    "  function ipPartsToInt(ipAddr) {\n" + //
                    "    var ipInt = 0;\n" + //
                    "\n" + //
                    "    for (var i = 0; i < ipAddr.length; ++i)\n" + //
                    "      ipInt = 256 * ipInt + ipAddr[i];\n" + //
                    "\n" + //
                    "    return ipInt;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  // ipAddr, startAddr and endAddr are assumed to be arrays of size 4 each\n" + //
                    "  // representing valid IP addresses\n" + //
                    "  function isIPAddrInRange(ipAddr, startAddr, endAddr) {\n" + //
                    "    var ipInt = ipPartsToInt(ipAddr);\n" + //
                    "    var startInt = ipPartsToInt(startAddr);\n" + //
                    "    var endInt = ipPartsToInt(endAddr);\n" + //
                    "\n" + //
                    "    return (ipInt >= startInt && ipInt <= endInt);\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  // startAddr, endAddr, and mask are assumed to be arrays of size 4 each\n" + //
                    "  // representing valid IP addresses\n" + //
                    "  function isIPLessEqualThan(startAddr, endAddr) {\n" + //
                    "    var startInt = ipPartsToInt(startAddr);\n" + //
                    "    var endInt = ipPartsToInt(endAddr);\n" + //
                    "\n" + //
                    "    return (startInt <= endInt)\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  // startAddr, endAddr, and mask are assumed to be arrays of size 4 each\n" + //
                    "  // representing valid IP addresses\n" + //
                    "  function isValidIPRange(startAddr, endAddr, mask) {\n" + //
                    "    for (var i = 0; i < 4; i++) {\n" + //
                    "      var maskedStart = startAddr[i] & mask[i];\n" + //
                    "      var maskedEnd = endAddr[i] & mask[i];\n" + //
                    "\n" + //
                    "      if (maskedStart != maskedEnd)\n" + //
                    "        return false;\n" + //
                    "    }\n" + //
                    "\n" + //
                    "    return isIPLessEqualThan(startAddr, endAddr);\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  // mask is assumed to be an array of size 4 representing a valid IP address.\n" + //
                    "  // The mask must be of the following form\n" + //
                    "  //   255.255.255. ... .255.x.0.0. ... .0\n" + //
                    "  // where (256 - x) is a power of two and where there are exactly\n" + //
                    "  // four digits.\n" + //
                    "  function isValidIPMask(mask) {\n" + //
                    "    var i = 3;\n" + //
                    "\n" + //
                    "    for (; i >= 0; --i)\n" + //
                    "      if (mask[i] != 0)\n" + //
                    "        break;\n" + //
                    "\n" + //
                    "    if (i < 0 || (256 % (256 - mask[i])) != 0)\n" + //
                    "      return false;\n" + //
                    "\n" + //
                    "    --i;\n" + //
                    "\n" + //
                    "    for (; i >= 0; --i)\n" + //
                    "      if (mask[i] != 255)\n" + //
                    "        return false;\n" + //
                    "\n" + //
                    "    return true;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function isValidIPAddrList(str) {\n" + //
                    "    var ipAddrList = splitList(str);\n" + //
                    "    var listSize = 0;\n" + //
                    "    for (var i = 0; i < ipAddrList.length; i++) {\n" + //
                    "      if ((ipAddrList[i] == null) || (ipAddrList[i] == \"\")) {\n" + //
                    "        if (i != (ipAddrList.length - 1)) {\n" + //
                    "          return false;\n" + //
                    "        }\n" + //
                    "      }\n" + //
                    "      else {\n" + //
                    "        if (!isValidIPAddr(ipAddrList[i])) {\n" + //
                    "          return false;\n" + //
                    "        }\n" + //
                    "        else {\n" + //
                    "          listSize++;\n" + //
                    "        }\n" + //
                    "      }\n" + //
                    "    }\n" + //
                    "\n" + //
                    "    // Sanity check!\n" + //
                    "    if (listSize == 0) return false;\n" + //
                    "\n" + //
                    "    return true;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function isNetworkAddr(ipAddr, mask) {\n" + //
                    "    for (var i = 0; i < 4; i++) {\n" + //
                    "      if ((ipAddr[i] & mask[i]) != ipAddr[i])\n" + //
                    "        return false;\n" + //
                    "    }\n" + //
                    "\n" + //
                    "    return true;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function isBroadcastAddr(ipAddr, mask) {\n" + //
                    "    for (var i = 0; i < 4; i++) {\n" + //
                    "      if (((ipAddr[i] & mask[i]) | ((~mask[i]) & 0xff)) != ipAddr[i])\n" + //
                    "        return false;\n" + //
                    "    }\n" + //
                    "\n" + //
                    "    return true;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  var hexDigits = \"0123456789ABCDEFabcdef\";\n" + //
                    "\n" + //
                    "  function isHexDigit(c) {\n" + //
                    "    return hexDigits.indexOf(c) != -1;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function isHexString(str) {\n" + //
                    "    if ((str == null) || (str == \"\")) return false;\n" + //
                    "    for (var i = 0; i < str.length; i++) {\n" + //
                    "      if (!isHexDigit(str.charAt(i)))\n" + //
                    "        return false;\n" + //
                    "    }\n" + //
                    "    return true;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function macAddr(p1, p2, p3, p4, p5, p6) {\n" + //
                    "    this.parts = new Array(p1, p2, p3, p4, p5, p6);\n" + //
                    "\n" + //
                    "    this.emptyParts = 0;\n" + //
                    "    for (var k = 0; k < this.parts.length; k++) {\n" + //
                    "      if (this.parts[k] == \"\")\n" + //
                    "        this.emptyParts++;\n" + //
                    "    }\n" + //
                    "\n" + //
                    "    this.isAllEmpty = function() {\n" + //
                    "      return this.emptyParts == 6;\n" + //
                    "    };\n" + //
                    "\n" + //
                    "    this.isAllNonEmpty = function() {\n" + //
                    "      return this.emptyParts == 0;\n" + //
                    "    };\n" + //
                    "\n" + //
                    "    this.isValid = function macAddr_validate() {\n" + //
                    "      for (var i = 0; i < this.parts.length; i++) {\n" + //
                    "        if ((this.parts[i] == null) ||\n" + //
                    "            (this.parts[i] == \"\") ||\n" + //
                    "            (this.parts[i].length != 2) ||\n" + //
                    "            !isHexString(this.parts[i])) {\n" + //
                    "          return false;\n" + //
                    "        }\n" + //
                    "      }\n" + //
                    "      return true;\n" + //
                    "    };\n" + //
                    "\n" + //
                    "    this.toString = function macAddr_toString() {\n" + //
                    "      var str = this.parts[0];\n" + //
                    "      for (var j = 1; j < this.parts.length; j++) {\n" + //
                    "        str = (str + \":\" + this.parts[j]);\n" + //
                    "      }\n" + //
                    "      return str;\n" + //
                    "    };\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function countCheckedItems() {\n" + //
                    "    var checkboxItems = document.mainForm.items;\n" + //
                    "    if (checkboxItems == null) return 0;\n" + //
                    "    var checkboxCount = 0;\n" + //
                    "    if (checkboxItems.length != null) {\n" + //
                    "      for (var i=0; i < checkboxItems.length; i++) {\n" + //
                    "        if (checkboxItems[i].checked) checkboxCount++;\n" + //
                    "      }\n" + //
                    "    }\n" + //
                    "    else {\n" + //
                    "      if (checkboxItems.checked) checkboxCount++;\n" + //
                    "    }\n" + //
                    "    return checkboxCount;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function getCheckedValue(checkboxItems) {\n" + //
                    "    if (checkboxItems == null) return \"\";\n" + //
                    "    if (checkboxItems.length != null) {\n" + //
                    "      for (var i=0; i < checkboxItems.length; i++) {\n" + //
                    "        if (checkboxItems[i].checked) return checkboxItems[i].value;\n" + //
                    "      }\n" + //
                    "    }\n" + //
                    "    else {\n" + //
                    "      if (checkboxItems.checked) return checkboxItems.value;\n" + //
                    "    }\n" + //
                    "    return \"\";\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function menuInit() {\n" + //
                    "    var actionList = document.mainForm.actionList;\n" + //
                    "    actionList.options[actionList.selectedIndex].selected = false;\n" + //
                    "    actionList.options[0].selected = true;\n" + //
                    "\n" + //
                    "    if (parent != null) {\n" + //
                    "      if (parent.frames[\"MenuFrame\"] != null) {\n" + //
                    "        parent.frames[\"MenuFrame\"].refreshIfNeeded();\n" + //
                    "      }\n" + //
                    "    }\n" + //
                    "\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function MM_swapImgRestore() { //v3.0\n" + //
                    "    var i,x,a=document.MM_sr; for (i=0;a&&i<a.length&&(x=a[i])&&x.oSrc;i++) x.src=x.oSrc;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function MM_preloadImages() { //v3.0\n" + //
                    "    var d=document; if (d.images) {\n" + //
                    "      if (!d.MM_p) d.MM_p=new Array();\n" + //
                    "      var i,j=d.MM_p.length,a=MM_preloadImages.arguments; for (i=0; i<a.length; i++)\n" + //
                    "        if (a[i].indexOf(\"#\")!=0) {\n" + //
                    "          d.MM_p[j]=new Image; d.MM_p[j++].src=a[i];\n" + //
                    "        }\n" + //
                    "    }\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function MM_findObj(n, d) { //v4.0\n" + //
                    "    var p,i,x;  if (!d) d=document;if ((p=n.indexOf(\"?\"))>0&&parent.frames.length) {\n" + //
                    "      d=parent.frames[n.substring(p+1)].document; n=n.substring(0,p);\n" + //
                    "    }\n" + //
                    "    if (!(x=d[n])&&d.all) x=d.all[n];for (i=0;!x&&i<d.forms.length;i++) x=d.forms[i][n];\n" + //
                    "    for (i=0;!x&&d.layers&&i<d.layers.length;i++) x=MM_findObj(n,d.layers[i].document);\n" + //
                    "    if (!x && document.getElementById) x=document.getElementById(n);return x;\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function MM_swapImage() { //v3.0\n" + //
                    "    var i,j=0,x,a=MM_swapImage.arguments; document.MM_sr=new Array; for (i=0;i<(a.length-2);i+=3)\n" + //
                    "      if ((x=MM_findObj(a[i]))!=null) {\n" + //
                    "        document.MM_sr[j++]=x; if (!x.oSrc) x.oSrc=x.src;x.src=a[i+2];\n" + //
                    "      }\n" + //
                    "  }\n" + //
                    "\n" + //
                    "  function splitList(str) {\n" + //
                    "    var elts = new Array();\n" + //
                    "    var elt_start = 0;\n" + //
                    "\n" + //
                    "    for (var i = 0; i < str.length; ++i) {\n" + //
                    "      var ch = str.charAt(i);\n" + //
                    "\n" + //
                    "      if (ch == ' ' || ch == ',' || ch == ';') {\n" + //
                    "        if (elt_start < i) {\n" + //
                    "          elts[elts.length] = str.substring(elt_start, i);\n" + //
                    "        }\n" + //
                    "\n" + //
                    "        elt_start = i + 1;\n" + //
                    "      }\n" + //
                    "    }\n" + //
                    "\n" + //
                    "    if (elt_start < str.length) {\n" + //
                    "      elts[elts.length] = str.substring(elt_start, str.length);\n" + //
                    "    }\n" + //
                    "\n" + //
                    "    return elts;\n" + //
                    "  }\n" + //
                    "</script>\n" + //
                    "\n" + //
                    "\n" + //
                    "\n" + //
                    "");
            // The form's onSubmit runs this page-specific check. When the selected storageid
            // option is the * placeholder, it shows the localized message written by the next tag,
            // focuses the select and returns false, which stops the post. Any real storage ID lets
            // the form submit.
            out.write(
                    "\n" + //
                    "\n" + //
                    "<script language=\"Javascript\">\n" + //
                    "\n" + //
                    "  function validate() {\n" + //
                    "    var form = document.mainForm;\n" + //
                    "\n" + //
                    "    if (form.storageid.options[form.storageid.selectedIndex].value == \"*\") {\n" + //
                    "      alert(\"");

            {
                // Writes the localized text for import.REQUIRED_MANAGED_STORAGE into the alert
                // string opened just above. MessageTag is a body tag, so it is driven through the
                // full body protocol even though the page gives it no body.
                MessageTag aTag4 = new MessageTag();

                aTag4.setPageContext(pageContext);
                aTag4.setParent(null);
                aTag4.setKey("import.REQUIRED_MANAGED_STORAGE");

                try {
                    // The start result picks the path. SKIP_BODY goes straight to doEndTag,
                    // EVAL_BODY_INCLUDE is refused, and anything else buffers the body.
                    int eval_aTag4 = aTag4.doStartTag();

                    // Only plain tags may include their body directly; a body tag must have its
                    // body buffered, so this result is treated as a contract error.
                    if (eval_aTag4 == BodyTag.EVAL_BODY_INCLUDE) {
                        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
                    }
                    if (eval_aTag4 != BodyTag.SKIP_BODY) {
                        try {
                            if (eval_aTag4 != BodyTag.EVAL_BODY_INCLUDE) {
                                // pushBody supplies a fresh BodyContent and makes it the current
                                // out, so writes go into the tag's buffer instead of the page
                                // until popBody. The branch is always taken here, since
                                // EVAL_BODY_INCLUDE was already rejected.
                                out = pageContext.pushBody();

                                aTag4.setBodyContent((BodyContent) out);
                            }

                            // Called once before the first pass over the body, after
                            // setBodyContent, so the tag can prepare its buffer.
                            aTag4.doInitBody();

                            // The body is empty, so each pass writes nothing. The loop still
                            // repeats while doAfterBody returns EVAL_BODY_TAG, which lets the tag
                            // decide how many passes it wants.
                            do {

                            } while (aTag4.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                        } finally {
                            // Restores the enclosing writer in a finally, so out points at the
                            // page writer again even if a body callback throws, and the outer
                            // catch clears the right buffer.
                            if (eval_aTag4 != BodyTag.EVAL_BODY_INCLUDE)
                                out = pageContext.popBody();
                        }
                    }
                    // Called after the body buffer is popped, so output the tag produces while
                    // ending goes to the page writer. SKIP_PAGE returns at once, leaving the
                    // script and the form unwritten.
                    if (aTag4.doEndTag() == BodyTag.SKIP_PAGE)
                        return;
                } finally {
                    aTag4.release();
                }
            }
            // Closes the alert string and the validate function, then starts the body. The form
            // posts to ReplicateConfigServlet, and the first hidden field carries the numeric
            // image id.
            out.write(
                    "\");\n" + //
                    "      form.storageid.focus();\n" + //
                    "      return false;\n" + //
                    "    }\n" + //
                    "    return true;\n" + //
                    "  }\n" + //
                    "</script>\n" + //
                    "\n" + //
                    "<title></title>\n" + //
                    "<link rel=\"stylesheet\" href=\"formStyles.css\" type=\"text/css\">\n" + //
                    "</head>\n" + //
                    "\n" + //
                    "<body background=\"graphics/backgrounds/bg_blackborder.gif\" OnLoad=\"placeFocus()\">\n" + //
                    "<form name=\"mainForm\" method=\"post\" action=\"ReplicateConfigServlet\"\n" + //
                    "    onSubmit=\"return validate()\">\n" + //
                    "\n" + //
                    "<input type=\"hidden\" name=\"imageid\" value=\"");
            // Prints the parsed long rather than the raw parameter, so the posted imageid is a
            // plain number: -1 when the request had none, and 42 for imageid=42.
            out.print(imageID);
            out.write(
                    "\">\n" + //
                    "<input type=\"hidden\" name=\"account\" value=\"");
            // Request values are echoed into double-quoted attribute values, so they go through
            // escapeHtml. For example, a"b becomes a&quot;b. A null parameter stays null, and the
            // writer prints the text "null".
            out.print(escapeHtml(accountName));
            // account and lab go back unchanged, alongside imageid, so the post carries the same
            // three values that built the ImagePK above.
            out.write(
                    "\">\n" + //
                    "<input type=\"hidden\" name=\"lab\" value=\"");
            out.print(escapeHtml(labName));
            out.write(
                    "\">\n" + //
                    "<input type=\"hidden\" name=\"source\" value=\"");
            // source is not read anywhere else in this page; it is only carried through to the
            // servlet that handles the post.
            out.print(escapeHtml(source));
            out.write(
                    "\">\n" + //
                    "   \n" + //
                    "<p>&nbsp;</p>\n" + //
                    "<!--begin Main Table-->\n" + //
                    "  <table border=\"0\" cellspacing=\"0\" cellpadding=\"5\" align=\"center\">\n" + //
                    "    <tr align=\"left\"> \n" + //
                    "      <td colspan=\"2\" class=\"formRowTop\"><span class=\"TextTitle\">\n" + //
                    "");

            {
                // Same body-tag sequence as the alert message, here writing replicate.TITLE into
                // the title cell of the main table.
                MessageTag aTag10 = new MessageTag();

                aTag10.setPageContext(pageContext);
                aTag10.setParent(null);
                aTag10.setKey("replicate.TITLE");

                try {
                    int eval_aTag10 = aTag10.doStartTag();

                    if (eval_aTag10 == BodyTag.EVAL_BODY_INCLUDE) {
                        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
                    }
                    if (eval_aTag10 != BodyTag.SKIP_BODY) {
                        try {
                            if (eval_aTag10 != BodyTag.EVAL_BODY_INCLUDE) {
                                out = pageContext.pushBody();

                                aTag10.setBodyContent((BodyContent) out);
                            }

                            aTag10.doInitBody();

                            do {

                            } while (aTag10.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                        } finally {
                            if (eval_aTag10 != BodyTag.EVAL_BODY_INCLUDE)
                                out = pageContext.popBody();
                        }
                    }
                    // If the title tag asks to skip the page, the form has been opened but not
                    // closed, and the finally blocks flush that partial output.
                    if (aTag10.doEndTag() == BodyTag.SKIP_PAGE)
                        return;
                } finally {
                    aTag10.release();
                }
            }
            // Closes the title row and adds a spacer row of two 120-pixel-wide cells before the
            // row showing the image name.
            out.write(
                    "</span></td>\n" + //
                    "  </tr>\n" + //
                    "  <tr>\n" + //
                    "      <td align=\"left\" class=\"formRows\"><img width= \"120\" src=\"graphics/spacer.gif\" height=\"10\" border=\"0\" alt=\"\"></td>\n" + //
                    "      <td class=\"formRowsWithText\"><img width= \"120\" src=\"graphics/spacer.gif\" height=\"10\" border=\"0\" alt=\"\"></td>\n" + //
                    "  </tr>\n" + //
                    "  <tr>\n" + //
                    "      <td align=\"left\" class=\"formRows\" valign=\"top\"><span class=\"TextDef\">\n" + //
                    "        ");

            {
                // Writes the replicate.SERVER_SNAPSHOT label that heads the row showing the image
                // name.
                MessageTag aTag13 = new MessageTag();

                aTag13.setPageContext(pageContext);
                aTag13.setParent(null);
                aTag13.setKey("replicate.SERVER_SNAPSHOT");

                try {
                    int eval_aTag13 = aTag13.doStartTag();

                    if (eval_aTag13 == BodyTag.EVAL_BODY_INCLUDE) {
                        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
                    }
                    if (eval_aTag13 != BodyTag.SKIP_BODY) {
                        try {
                            if (eval_aTag13 != BodyTag.EVAL_BODY_INCLUDE) {
                                out = pageContext.pushBody();

                                aTag13.setBodyContent((BodyContent) out);
                            }

                            aTag13.doInitBody();

                            do {

                            } while (aTag13.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                        } finally {
                            if (eval_aTag13 != BodyTag.EVAL_BODY_INCLUDE)
                                out = pageContext.popBody();
                        }
                    }
                    if (aTag13.doEndTag() == BodyTag.SKIP_PAGE)
                        return;
                } finally {
                    aTag13.release();
                }
            }
            out.write(
                    " :</span></td>" + //
                    "  <td class=\"formRowsWithText\"> \n" + //
                    "        ");
            // imd is set only when both requests in the try returned without a ZCILException, so
            // it is available here. The name goes through escapeHtml, which turns a name like a<b
            // into a&lt;b.
            out.print(escapeHtml(imd.getImageName()));
            out.write(
                    "\n" + //
                    "      </td>\n" + //
                    "  </tr>\n" + //
                    "  <tr>\n" + //
                    "      <td valign=\"top\" align=\"left\" class=\"formRows\" noWrap><span class=\"TextDef\">");

            {
                // Writes the snapshot.STORAGE label for the row holding the storage select.
                MessageTag aTag16 = new MessageTag();

                aTag16.setPageContext(pageContext);
                aTag16.setParent(null);
                aTag16.setKey("snapshot.STORAGE");

                try {
                    int eval_aTag16 = aTag16.doStartTag();

                    if (eval_aTag16 == BodyTag.EVAL_BODY_INCLUDE) {
                        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
                    }
                    if (eval_aTag16 != BodyTag.SKIP_BODY) {
                        try {
                            if (eval_aTag16 != BodyTag.EVAL_BODY_INCLUDE) {
                                out = pageContext.pushBody();

                                aTag16.setBodyContent((BodyContent) out);
                            }

                            aTag16.doInitBody();

                            do {

                            } while (aTag16.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                        } finally {
                            if (eval_aTag16 != BodyTag.EVAL_BODY_INCLUDE)
                                out = pageContext.popBody();
                        }
                    }
                    if (aTag16.doEndTag() == BodyTag.SKIP_PAGE)
                        return;
                } finally {
                    aTag16.release();
                }
            }
            // The first option's value is *, the placeholder that validate() rejects, so the user
            // must pick a listed storage before the form submits.
            out.write(
                    " :</span></td>\n" + //
                    "      <td class=\"formRowsWithText\">\n" + //
                    "<select name=\"storageid\">\n" + //
                    "          <option value=\"*\">- ");

            {
                // Writes the placeholder option's text, snapshot.MG_STORE, between the leading and
                // trailing dashes.
                MessageTag aTag19 = new MessageTag();

                aTag19.setPageContext(pageContext);
                aTag19.setParent(null);
                aTag19.setKey("snapshot.MG_STORE");

                try {
                    int eval_aTag19 = aTag19.doStartTag();

                    if (eval_aTag19 == BodyTag.EVAL_BODY_INCLUDE) {
                        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
                    }
                    if (eval_aTag19 != BodyTag.SKIP_BODY) {
                        try {
                            if (eval_aTag19 != BodyTag.EVAL_BODY_INCLUDE) {
                                out = pageContext.pushBody();

                                aTag19.setBodyContent((BodyContent) out);
                            }

                            aTag19.doInitBody();

                            do {

                            } while (aTag19.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                        } finally {
                            if (eval_aTag19 != BodyTag.EVAL_BODY_INCLUDE)
                                out = pageContext.popBody();
                        }
                    }
                    if (aTag19.doEndTag() == BodyTag.SKIP_PAGE)
                        return;
                } finally {
                    aTag19.release();
                }
            }
            // Closes the placeholder option; the real storage options come from the loop that
            // follows.
            out.write(
                    " -</option>\n" + //
                    "");

	// Iterate through all of the available storages and load them into the option list.
	for ( int i = 0 ; i < allocStorages.getAllocStorages().length ; i++ ) {

		// getAllocStorages is called on each pass, once for the bound check and again for the
		// element. With storages whose IDs are 1, 2 and 3 and a package on storage 2, the options
		// written are *, 1 and 3. If the bean has no storages, only * remains and validate()
		// blocks every submit.
		AllocStorageData storage = allocStorages.getAllocStorages()[i];

		// If the storage here is the package's storage, don't present it as an option here.
		if ( !storage.getPK().equals(pkd.getAllocStoragePK()) ) {

			// Determine the HTML-safe display text for the current option
			String current_storage = WebclientUtil.getAllocStorageStr(storage);
			// The display text is escaped with BaseServlet.makeHTMLSafe, not with this class's
			// escapeHtml, so the two escapers apply to different parts of the page.
			current_storage = BaseServlet.makeHTMLSafe(current_storage);

            out.write(
                    "\n" + //
                    "               <option value=\"");
            // The option value is the storage key's ID printed as is; the chosen value reaches the
            // servlet as the storageid parameter.
            out.print(storage.getPK().getID());
            out.write("\" >");
            // Option tags are left unclosed; in HTML, the next option or the closing select ends
            // each one.
            out.print(current_storage);
            out.write("\n");

		}

	}

            // Closes the select once every storage except the package's own has been written, then
            // opens the button row.
            out.write(
                    "\n" + //
                    "      </select></td>\n" + //
                    "  </tr>\n" + //
                    "  <tr>\n" + //
                    "      <td align=\"left\" class=\"formRows\"><img width= \"120\" src=\"graphics/spacer.gif\" height=\"10\" border=\"0\" alt=\"\"></td>\n" + //
                    "      <td class=\"formRowsWithText\"><img width= \"120\" src=\"graphics/spacer.gif\" height=\"10\" border=\"0\" alt=\"\"></td>\n" + //
                    "  </tr>\n" + //
                    "  <tr>\n" + //
                    "      <td colspan=\"2\" class=\"formRowBottom\" align=\"center\"> \n" + //
                    "      <input type=\"submit\" name=\"action\" value=\"");

            {
                // The localized replicate.GO text becomes the submit button's value, so the posted
                // action parameter carries that localized text rather than a fixed code.
                MessageTag aTag22 = new MessageTag();

                aTag22.setPageContext(pageContext);
                aTag22.setParent(null);
                aTag22.setKey("replicate.GO");

                try {
                    int eval_aTag22 = aTag22.doStartTag();

                    if (eval_aTag22 == BodyTag.EVAL_BODY_INCLUDE) {
                        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
                    }
                    if (eval_aTag22 != BodyTag.SKIP_BODY) {
                        try {
                            if (eval_aTag22 != BodyTag.EVAL_BODY_INCLUDE) {
                                out = pageContext.pushBody();

                                aTag22.setBodyContent((BodyContent) out);
                            }

                            aTag22.doInitBody();

                            do {

                            } while (aTag22.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                        } finally {
                            if (eval_aTag22 != BodyTag.EVAL_BODY_INCLUDE)
                                out = pageContext.popBody();
                        }
                    }
                    // A SKIP_PAGE from the button tag leaves the button's value attribute open,
                    // and nothing after it is written.
                    if (aTag22.doEndTag() == BodyTag.SKIP_PAGE)
                        return;
                } finally {
                    aTag22.release();
                }
            }
            // The cancel control is a plain button, not a submit, so pressing it never posts the
            // form.
            out.write("\">\n      <input type=\"button\" name=\"cancel\" value=\"");

            {
                // Writes replicate.CANCEL as the cancel button's label; this is the last tag on
                // the page.
                MessageTag aTag25 = new MessageTag();

                aTag25.setPageContext(pageContext);
                aTag25.setParent(null);
                aTag25.setKey("replicate.CANCEL");

                try {
                    int eval_aTag25 = aTag25.doStartTag();

                    if (eval_aTag25 == BodyTag.EVAL_BODY_INCLUDE) {
                        throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
                    }
                    if (eval_aTag25 != BodyTag.SKIP_BODY) {
                        try {
                            if (eval_aTag25 != BodyTag.EVAL_BODY_INCLUDE) {
                                out = pageContext.pushBody();

                                aTag25.setBodyContent((BodyContent) out);
                            }

                            aTag25.doInitBody();

                            do {

                            } while (aTag25.doAfterBody() == BodyTag.EVAL_BODY_TAG);
                        } finally {
                            if (eval_aTag25 != BodyTag.EVAL_BODY_INCLUDE)
                                out = pageContext.popBody();
                        }
                    }
                    if (aTag25.doEndTag() == BodyTag.SKIP_PAGE)
                        return;
                } finally {
                    aTag25.release();
                }
            }
            // history.back() returns the browser to the previous page without contacting the
            // servlet; the markup then closes the table, form, body and html.
            out.write(
                    "\"  onClick=\"history.back()\">\n" + //
                    "    </td>\n" + //
                    "  </tr>\n" + //
                    "</table>\n" + //
                    "<!--end Main Table-->\n" + //
                    "</form>\n" + //
                    "</body>\n" + //
                    "</html>\n" + //
                    "");
        } catch (Exception ex) {
            // Unflushed output is discarded before error handling, so a half-written form does not
            // come before the error page. A buffer size of zero means nothing is held back and
            // there is nothing to clear. With an 8192-character buffer and autoflush, output
            // already sent earlier cannot be taken back.
            if (out != null && out.getBufferSize() != 0)
                out.clearBuffer();
            // handlePageException sends the exception to ErrorPage.jsp, the error page given when
            // the page context was created.
            if (pageContext != null)
                pageContext.handlePageException(ex);
        } finally {
            // Runs on every exit, including the early returns, so whatever is still buffered
            // reaches the client.
            if (out != null)
                out.flush();
            // Gives the page context back to the factory; this is the last use of both pageContext
            // and out.
            if (jspFactory != null)
                jspFactory.releasePageContext(pageContext);
        }
    }

    /**
     * Empty hook that _jspService calls only while the static _jspx_inited flag is still false,
     * which is on the first request.
     */
    public final void _jspx_init() throws JasperException {
    }

    // Escapes text before it is written into the page, so that it cannot inject markup.
    private static String escapeHtml(String text) {
        if (text == null)
            return null;
        // The initial capacity equals the input length, which is exact when nothing needs
        // escaping. For example, "<a>" grows from 3 to 9 characters, "&lt;a&gt;".
        StringBuffer buffer = new StringBuffer(text.length());
        // Each character is handled on its own, so text that is already escaped is escaped again:
        // &lt; becomes &amp;lt;, which the browser shows as &lt;.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': buffer.append("&amp;"); break;
                case '<': buffer.append("&lt;"); break;
                case '>': buffer.append("&gt;"); break;
                case '"': buffer.append("&quot;"); break;
                // Single quotes are escaped too, so the result also works in single-quoted
                // attributes. The five characters handled are those that can end an attribute
                // value or start markup or an entity.
                case '\'': buffer.append("&#39;"); break;
                default: buffer.append(c);
            }
        }
        return buffer.toString();
    }

    /**
     * Static, so every instance of this class shares it; it is written only in _jspService, right
     * after _jspx_init.
     */
    private static boolean _jspx_inited = false;
}
