/*
 * Renders the error page for a failed operation. It takes an Error object from the request
 * attribute "error", or builds a type-5 one when none was set. It maps the error's numeric type to
 * a title and a description from the zcilerror resource bundle, then either forwards to a
 * fatal-error page or writes an HTML message box. The type also selects a label from a cached
 * enumeration descriptor, which is formatted with the error's five message parameters. The
 * "return" request attribute decides whether the OK button steps back in browser history or loads
 * a named page. All work happens in one request method, which writes through a buffered JspWriter
 * from a PageContext that the finally block flushes and releases.
 */
package com.dallenix.webclient.ui.jsp;

import com.dallenix.util.config.ZCProperties;
import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.jspbeans.EnumDescCache;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.EnumDescPK;
import com.dallenix.zcil.elements.Error;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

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
import javax.servlet.jsp.tagext.Tag;

import org.apache.jasper.JasperException;
import org.apache.jasper.runtime.HttpJspBase;
import org.apache.taglibs.i18n.BundleTag;
import org.apache.taglibs.i18n.MessageTag;

/**
 * Page servlet built on HttpJspBase, so the container calls _jspService for every request. The
 * only field is the static init flag; everything else lives in locals of the request method.
 */
public class ZCILError extends HttpJspBase
{
    /**
     * Shared by every request and every instance in the JVM. It is set to true only after
     * _jspx_init returns, so later requests skip that call.
     */
    private static boolean _jspx_inited = false;

	/**
	 * Builds the response in one pass: set up the page context, resolve the locale and bundles,
	 * pick the messages for the error type, then either forward or print the page. Any exception
	 * from those steps reaches the catch at the end, which hands it to the page context's error
	 * handling.
	 */
	public void _jspService(HttpServletRequest request, HttpServletResponse response)
		throws IOException, ServletException
	{
		// Declared outside the try so the catch and finally blocks can see them. They stay null if
		// setup fails early, which the null checks at the end rely on.
		JspFactory factory = null;
		PageContext pageContext = null;
		HttpSession session = null;
		Object page = this;
		JspWriter out = null;
		Throwable exception = (Throwable) request.getAttribute("javax.servlet.jsp.jspException");


		try {
			// First-request initialisation runs before any page context exists, so a failure here
			// leaves out and pageContext null for the catch and finally blocks.
			if (!_jspx_inited) {
				_jspx_init();
				_jspx_inited = true;
			}
			factory = JspFactory.getDefaultFactory();
			// The content type and its UTF-8 charset are set before the page context creates the
			// writer, so the writer encodes with that charset.
			response.setContentType("text/html; charset=UTF-8");
			// The arguments ask for a session, an 8192-character buffer and auto-flush. The buffer
			// is what later lets the fatal branch clear already-written text and forward, which
			// works only while nothing has been flushed yet.
			pageContext = factory.getPageContext(this, request, response,
			"", true, 8192, true);
			pageContext.getServletContext();
			pageContext.getServletConfig();
			// The session is handed to BaseServlet.getUserSession when the enumeration label is
			// looked up further down.
			session = pageContext.getSession();
			// The page context's buffered writer. This variable is reassigned while the OK message
			// tag runs and restored afterwards.
			out = pageContext.getOut();


			// The doctype is written before the branch on fatal errors; the fatal branch clears it
			// again before forwarding.
			out.write("<!doctype html public \"-//W3C//DTD HTML 4.0 Transitional//EN\">" +
			"\n\n" +
			"\n");

  // One locale drives the bundle tag, the ResourceBundle used by the switch and the MessageFormat
  // objects in cases 77 and 84, so all text on the page comes from the same language.
  Locale locale = DallenixLocale.getLocale();


			out.write("\n");
			out.write("\n");

			// Runs the i18n bundle tag by hand, with no parent tag and no body, purely for what it
			// leaves in the page context for the later message tag.
			BundleTag _jspx_th_i18n_bundle_0 = new BundleTag();
			_jspx_th_i18n_bundle_0.setPageContext(pageContext);
			_jspx_th_i18n_bundle_0.setParent(null);
			_jspx_th_i18n_bundle_0.setBaseName("com.dallenix.webclient.ui.resources.zcilerror");
			_jspx_th_i18n_bundle_0.setLocale(locale);
			try {
				int _jspx_eval_i18n_bundle_0 = _jspx_th_i18n_bundle_0.doStartTag();
				// The bundle tag has no body to evaluate, so a start result asking for body
				// buffering is treated as an error and ends in the outer catch.
				if (_jspx_eval_i18n_bundle_0 == BodyTag.EVAL_BODY_TAG) {
					throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.BundleTag does not implement BodyTag, it can't return BodyTag.EVAL_BODY_TAG");
				}
				// SKIP_PAGE from the end tag stops the page at once. The finally blocks still
				// release the tag, flush the writer and release the page context.
				if (_jspx_th_i18n_bundle_0.doEndTag() == Tag.SKIP_PAGE) {
					return;

				}
			}
			finally {
				// Release runs whether the tag finished, threw or asked to skip the page.
				_jspx_th_i18n_bundle_0.release();
			}

			out.write("\n\n");

   // Same base name and locale as the bundle tag, but fetched as a plain ResourceBundle for the
   // getString calls below. getString throws MissingResourceException for a key the bundle lacks,
   // and that exception goes to the outer catch instead of producing a partly built message.
   ResourceBundle rb = BaseServlet.getBundle("com.dallenix.webclient.ui.resources.zcilerror", locale);


			out.write("\n\n");

	// Retrieve error object from request object
   Error err = (Error)request.getAttribute("error");

   // If err is null then display a generic message for the internal error type
   if (err == null)
   {
      // Fallback error with type 5, so the switch below picks the INTERNAL_ERROR_T and
      // INTERNAL_ERROR_DESC keys and the page still renders when no error object was set. Its
      // message comes from the DESCRIPTION_NOT_GENERATED key.
      err = new Error(5, rb.getString("DESCRIPTION_NOT_GENERATED"),"","","","","");
   } // if

   // Check where user came from - send him back
   String returnpage = (String)request.getAttribute("return");

   // With no "return" attribute, the OK button leads to Login.jsp. That name matches none of the
   // prefixes tested below, so doBack stays false.
   if (returnpage == null)
      returnpage = "Login.jsp";

   // The type is read once and drives the switch, the enumeration label lookup and, for fatal
   // types, the forward target.
   int err_type = err.getType();

   // Check to see if the user should return to the previous page.
   boolean doBack = false;

   // Case-sensitive prefix test on the return page name. For example, "EditLab.jsp" starts with
   // "Edit", so doBack becomes true and the button calls goBack(). "Login.jsp" matches nothing, so
   // the button loads Login.jsp directly, and "editLab.jsp" in lower case would not match either.
   if(
       returnpage.startsWith("Add") ||
       returnpage.startsWith("Edit") ||
       returnpage.startsWith("Change")  ||
       returnpage.startsWith("SetUserImage") ||
       returnpage.startsWith("SaveImage") ||
       returnpage.startsWith("ImportImage")
     )
   {
        doBack = true;
   }

	// Determine type of error to display
   String err_msg = BaseServlet.makeHTMLSafe(err.getMessage()); //Internal error message
   // Title and description start empty. Every branch of the switch, default included, overwrites
   // both.
   String err_str_msg="";  //String message
	String err_str_desc=""; //Detailed message

   // Only cases 30, 83 and 85 set this flag. When it is true the page forwards elsewhere instead
   // of printing the error box, so the title and description chosen for those types are never
   // shown.
   boolean isFatalError=false;

	// Each type maps to a pair of bundle keys with the same stem: NAME_T for the heading and
	// NAME_DESC for the description. For example, type 16 reads LAB_NOT_FOUND_T and
	// LAB_NOT_FOUND_DESC. Types with no case of their own take the UNKNOWN keys in default. Cases
	// 77 and 84 build the description with MessageFormat instead of a plain lookup.
	switch(err_type)
	{
		// Also the type given to the fallback Error built when the request carried none.
		case 5:
			err_str_msg=rb.getString("INTERNAL_ERROR_T");
			err_str_desc=rb.getString("INTERNAL_ERROR_DESC");
			break;
		case 8:
			err_str_msg=rb.getString("IO_ERROR_T");
			err_str_desc=rb.getString("IO_ERROR_DESC");
			break;
		case 9:
			err_str_msg=rb.getString("NETWORK_ERROR_T");
			err_str_desc=rb.getString("NETWORK_ERROR_DESC");
			break;
		case 10:
			err_str_msg=rb.getString("SECURITY_VIOLATION_T");
			err_str_desc=rb.getString("SECURITY_VIOLATION_DESC");
			break;
		case 11:
			err_str_msg=rb.getString("ACCOUNT_ALREADY_EXISTS_T");
			err_str_desc=rb.getString("ACCOUNT_ALREADY_EXISTS_DESC");
			break;
		case 12:
			err_str_msg=rb.getString("ACCOUNT_NOT_FOUND_T");
			err_str_desc=rb.getString("ACCOUNT_NOT_FOUND_DESC");
			break;
		case 13:
			err_str_msg=rb.getString("USER_ALREADY_EXISTS_T");
			err_str_desc=rb.getString("USER_ALREADY_EXISTS_DESC");
			break;
		case 14:
			err_str_msg=rb.getString("USER_NOT_FOUND_T");
			err_str_desc=rb.getString("USER_NOT_FOUND_DESC");
			break;
		case 15:
			err_str_msg=rb.getString("LAB_ALREADY_EXISTS_T");
			err_str_desc=rb.getString("LAB_ALREADY_EXISTS_DESC");
			break;
		case 16:
			err_str_msg=rb.getString("LAB_NOT_FOUND_T");
			err_str_desc=rb.getString("LAB_NOT_FOUND_DESC");
			break;
		case 17:
			err_str_msg=rb.getString("SUBNET_ALREADY_EXISTS_T");
			err_str_desc=rb.getString("SUBNET_ALREADY_EXISTS_DESC");
			break;
		case 18:
			err_str_msg=rb.getString("SUBNET_NOT_FOUND_T");
			err_str_desc=rb.getString("SUBNET_NOT_FOUND_DESC");
			break;
		case 19:
			err_str_msg=rb.getString("MACHINE_ALREADY_EXISTS_T");
			err_str_desc=rb.getString("MACHINE_ALREADY_EXISTS_DESC");
			break;
		case 20:
			err_str_msg=rb.getString("MACHINE_NOT_FOUND_T");
			err_str_desc=rb.getString("MACHINE_NOT_FOUND_DESC");
			break;
		case 21:
			err_str_msg=rb.getString("MACHINE_NIC_ALREADY_EXISTS_T");
			err_str_desc=rb.getString("MACHINE_NIC_ALREADY_EXISTS_DESC");
			break;
		case 22:
			err_str_msg=rb.getString("MACHINE_NIC_NOT_FOUND_T");
			err_str_desc=rb.getString("MACHINE_NIC_NOT_FOUND_DESC");
			break;
		case 23:
			err_str_msg=rb.getString("IMAGE_ALREADY_EXISTS_T");
			err_str_desc=rb.getString("IMAGE_ALREADY_EXISTS_DESC");
			break;
		case 24:
			err_str_msg=rb.getString("IMAGE_NOT_FOUND_T");
			err_str_desc=rb.getString("IMAGE_NOT_FOUND_DESC");
			break;
		case 25:
			err_str_msg=rb.getString("LAB_USER_ALREADY_EXISTS_T");
			err_str_desc=rb.getString("LAB_USER_ALREADY_EXISTS_DESC");
			break;
		case 26:
			err_str_msg=rb.getString("LAB_USER_NOT_FOUND_T");
			err_str_desc=rb.getString("LAB_USER_NOT_FOUND_DESC");
			break;
		case 27:
			err_str_msg=rb.getString("LICENSE_ALREADY_EXISTS_T");
			err_str_desc=rb.getString("LICENSE_ALREADY_EXISTS_DESC");
			break;
		case 28:
			err_str_msg=rb.getString("LICENSE_NOT_FOUND_T");
			err_str_desc=rb.getString("LICENSE_NOT_FOUND_DESC");
			break;
		case 29:
			err_str_msg=rb.getString("ALREADY_LOGGED_IN_T");
			err_str_desc=rb.getString("ALREADY_LOGGED_IN_DESC");
  			break;
		// First of the three fatal types; the forward further down replaces the page for it.
		case 30:
			err_str_msg=rb.getString("INVALID_TICKET_T");
  			err_str_desc=rb.getString("INVALID_TICKET_DESC");
	      isFatalError = true;
  			break;
		case 31:
			err_str_msg=rb.getString("INCORRECT_LOGIN_T");
			err_str_desc=rb.getString("INCORRECT_LOGIN_DESC");
			break;
		case 32:
			err_str_msg=rb.getString("ZCIL_SYNTAX_ERROR_T");
			err_str_desc=rb.getString("ZCIL_SYNTAX_ERROR_DESC");
			break;
		case 33:
			err_str_msg=rb.getString("INCORRECT_PASSWORD_T");
			err_str_desc=rb.getString("INCORRECT_PASSWORD_DESC");
			break;
		case 34:
			err_str_msg=rb.getString("MACHINE_NOT_DOWN_T");
			err_str_desc=rb.getString("MACHINE_NOT_DOWN_DESC");
			break;
		case 35:
			err_str_msg=rb.getString("HOST_NAME_NOT_UNIQUE_T");
			err_str_desc=rb.getString("HOST_NAME_NOT_UNIQUE_DESC");
			break;
	   case 36:
	      err_str_msg=rb.getString("IMAGE_NAME_NOT_UNIQUE_T");
	      err_str_desc=rb.getString("IMAGE_NAME_NOT_UNIQUE_DESC");
	      break;
		case 37:
			err_str_msg=rb.getString("NOT_ENOUGH_LICENSES_T");
			err_str_desc=rb.getString("NOT_ENOUGH_LICENSES_DESC");
			break;
		case 38:
			err_str_msg=rb.getString("MAX_LICENSES_TOO_SMALL_T");
			err_str_desc=rb.getString("MAX_LICENSES_TOO_SMALL_DESC");
			break;
		case 39:
			err_str_msg=rb.getString("LICENSE_IS_BEING_USED_T");
			err_str_desc=rb.getString("LICENSE_IS_BEING_USED_DESC");
			break;
		case 40:
			err_str_msg=rb.getString("STORAGE_ALLOC_FAILED_T");
			err_str_desc=rb.getString("STORAGE_ALLOC_FAILED_DESC");
			break;
		case 41:
			err_str_msg=rb.getString("STORAGE_FREE_FAILED_T");
			err_str_desc=rb.getString("STORAGE_FREE_FAILED_DESC");
			break;
		case 42:
			err_str_msg=rb.getString("IMAGE_IS_USED_T");
			err_str_desc=rb.getString("IMAGE_IS_USED_DESC");
			break;
		case 43:
			err_str_msg=rb.getString("MACHINE_BUSY_T");
			err_str_desc=rb.getString("MACHINE_BUSY_DESC");
			break;
		case 44:
			err_str_msg=rb.getString("MACHINE_IS_NOT_UP_T");
			err_str_desc=rb.getString("MACHINE_IS_NOT_UP_DESC");
			break;
		case 45:
			err_str_msg=rb.getString("NO_EPOCH_AT_TIME_T");
			err_str_desc=rb.getString("NO_EPOCH_AT_TIME_DESC");
			break;
		case 46:
			err_str_msg=rb.getString("SUBNET_ASSET_NOT_FOUND_T");
			err_str_desc=rb.getString("SUBNET_ASSET_NOT_FOUND_DESC");
			break;
		case 47:
			err_str_msg=rb.getString("SUBNET_ASSET_ALREADY_EXISTS_T");
			err_str_desc=rb.getString("SUBNET_ASSET_ALREADY_EXISTS_DESC");
			break;
		case 48:
			err_str_msg=rb.getString("ASSET_NOT_FOUND_T");
			err_str_desc=rb.getString("ASSET_NOT_FOUND_DESC");
			break;
		case 49:
			err_str_msg=rb.getString("ASSET_ALREADY_EXISTS_T");
			err_str_desc=rb.getString("ASSET_ALREADY_EXISTS_DESC");
			break;
		case 50:
			err_str_msg=rb.getString("INACTIVE_ACCOUNT_T");
			err_str_desc=rb.getString("INACTIVE_ACCOUNT_DESC");
			break;
		case 51:
			err_str_msg=rb.getString("CLOSED_ACCOUNT_T");
			err_str_desc=rb.getString("CLOSED_ACCOUNT_DESC");
			break;
		case 52:
			err_str_msg=rb.getString("CANT_MODIFY_USER_T");
			err_str_desc=rb.getString("CANT_MODIFY_USER_DESC");
			break;
		case 53:
			err_str_msg=rb.getString("SUBNET_ASSET_NOT_FREE_T");
			err_str_desc=rb.getString("SUBNET_ASSET_NOT_FREE_DESC");
			break;
		case 54:
			err_str_msg=rb.getString("MACHINE_ASSET_NOT_FREE_T");
			err_str_desc=rb.getString("MACHINE_ASSET_NOT_FREE_DESC");
			break;
		case 55:
			err_str_msg=rb.getString("SUBNET_NOT_SHAREABLE_T");
			err_str_desc=rb.getString("SUBNET_NOT_SHAREABLE_DESC");
			break;
		case 56:
			err_str_msg=rb.getString("SUBNET_IS_SHARED_T");
			err_str_desc=rb.getString("SUBNET_IS_SHARED_DESC");
			break;
		case 57:
			err_str_msg=rb.getString("MACHINE_IS_UNMANAGEABLE_T");
			err_str_desc=rb.getString("MACHINE_IS_UNMANAGEABLE_DESC");
			break;
		case 58:
			err_str_msg=rb.getString("MACHINE_ASSET_IS_MANAGEABLE_T");
			err_str_desc=rb.getString("MACHINE_ASSET_IS_MANAGEABLE_DESC");
			break;
		case 59:
			err_str_msg=rb.getString("MACHINE_ASSET_IS_USED_T");
			err_str_desc=rb.getString("MACHINE_ASSET_IS_USED_DESC");
			break;
		case 60:
			err_str_msg=rb.getString("OUT_OF_SUBNET_ASSETS_T");
			err_str_desc=rb.getString("OUT_OF_SUBNET_ASSETS_DESC");
			break;
		case 61:
			err_str_msg=rb.getString("MACHINE_ASSET_IS_UNMANAGEABLE_T");
			err_str_desc=rb.getString("MACHINE_ASSET_IS_UNMANAGEABLE_DESC");
			break;
		case 62:
			err_str_msg=rb.getString("MACHINE_ASSET_IS_ALLOCATABLE_T");
			err_str_desc=rb.getString("MACHINE_ASSET_IS_ALLOCATABLE_DESC");
			break;
		case 63:
			err_str_msg=rb.getString("MACHINE_ASSET_NOT_ON_T");
			err_str_desc=rb.getString("MACHINE_ASSET_NOT_ON_DESC");
			break;
		case 64:
			err_str_msg=rb.getString("MACHINE_ASSET_SAVE_IN_PROGRESS_T");
			err_str_desc=rb.getString("MACHINE_ASSET_SAVE_IN_PROGRESS_DESC");
			break;
		case 65:
			err_str_msg=rb.getString("SUBNET_DOWN_T");
			err_str_desc=rb.getString("SUBNET_DOWN_DESC");
			break;
		case 66:
			err_str_msg=rb.getString("SUBNET_STILL_LIVE_T");
			err_str_desc=rb.getString("SUBNET_STILL_LIVE_DESC");
			break;
		case 67:
			err_str_msg=rb.getString("OUT_OF_MACHINE_ASSETS_T");
			err_str_desc=rb.getString("OUT_OF_MACHINE_ASSETS_DESC");
			break;
		case 68:
			err_str_msg=rb.getString("MACHINE_CONFIG_IS_USED_T");
			err_str_desc=rb.getString("MACHINE_CONFIG_IS_USED_DESC");
			break;
		case 69:
			err_str_msg=rb.getString("CANT_MODIFY_ACTIVE_MACHINE_ASSET_T");
			err_str_desc=rb.getString("CANT_MODIFY_ACTIVE_MACHINE_ASSET_DESC");
			break;
		case 70:
			err_str_msg=rb.getString("CANT_MODIFY_ACTIVE_IMAGE_T");
			err_str_desc=rb.getString("CANT_MODIFY_ACTIVE_IMAGE_DESC");
			break;
		case 71:
			err_str_msg=rb.getString("INVALID_IP_RANGE_T");
			err_str_desc=rb.getString("INVALID_IP_RANGE_DESC");
			break;
		case 72:
			err_str_msg=rb.getString("SUBNET_MGR_FAILED_T");
			err_str_desc=rb.getString("SUBNET_MGR_FAILED_DESC");
			break;
		case 73:
			err_str_msg=rb.getString("NO_FREE_SPACE_FOR_IMAGE_T");
			err_str_desc=rb.getString("NO_FREE_SPACE_FOR_IMAGE_DESC");
			break;
		case 74:
			err_str_msg=rb.getString("IP_ADDR_RESERVED_T");
			err_str_desc=rb.getString("IP_ADDR_RESERVED_DESC");
			break;
		case 75:
			err_str_msg=rb.getString("NO_MORE_ADDRS_T");
			err_str_desc=rb.getString("NO_MORE_ADDRS_DESC");
			break;
		case 76:
			err_str_msg=rb.getString("IP_ADDR_ILLEGAL_T");
			err_str_desc=rb.getString("IP_ADDR_ILLEGAL_DESC");
			break;
		case 77:
			err_str_msg=rb.getString("NO_AVAILABLE_THREADS_T");
			// The configured thread maximum is passed as both {0} and {1} of the
			// NO_AVAILABLE_THREADS_DESC pattern, so the pattern may show it in either position or
			// twice.
			String thread_max = ZCProperties.getProperty("server.thread.max");
			Object[] msg_args = {thread_max, thread_max};

        		// The locale is set before applyPattern because the pattern's number or date
        		// subformats are built when the pattern is applied, using the locale current at
        		// that moment. Reversing the two calls would format with the default locale
        		// instead.
        		MessageFormat temp_us = new MessageFormat("");
			temp_us.setLocale(locale);
			String msgptrn = rb.getString("NO_AVAILABLE_THREADS_DESC");
			temp_us.applyPattern(msgptrn);
        		// Any placeholder beyond the two supplied arguments, such as {2}, is left in the
        		// output as literal text by MessageFormat.
        		err_str_desc = temp_us.format(msg_args);
			break;
		case 78:
			err_str_msg=rb.getString("SUBNET_NAME_NOT_UNIQUE_T");
			err_str_desc=rb.getString("SUBNET_NAME_NOT_UNIQUE_DESC");
			break;
		case 79:
			err_str_msg=rb.getString("BASE_OS_ALREADY_EXISTS_T");
			err_str_desc=rb.getString("BASE_OS_ALREADY_EXISTS_DESC");
			break;
		case 80:
			err_str_msg=rb.getString("BASE_OS_NOT_FOUND_T");
			err_str_desc=rb.getString("BASE_OS_NOT_FOUND_DESC");
			break;
		case 81:
			err_str_msg=rb.getString("DEFAULT_OS_ALREADY_EXISTS_T");
			err_str_desc=rb.getString("DEFAULT_OS_ALREADY_EXISTS_DESC");
			break;
		case 82:
			err_str_msg=rb.getString("DEFAULT_OS_NOT_FOUND_T");
			err_str_desc=rb.getString("DEFAULT_OS_NOT_FOUND_DESC");
			break;
		case 83:
			err_str_msg=rb.getString("SESSION_INIT_FAILED_T");
			err_str_desc=rb.getString("SESSION_INIT_FAILED_DESC");
			// Second fatal type; the forward sends it to CookieError.jsp with the type appended.
			isFatalError = true;
			break;
		case 84:
			err_str_msg=rb.getString("TOO_MANY_EVENTS_T");
			// The parameter follows the first ':' of the internal error message.
			int index = err_msg.indexOf(':');
 	     	String paramVal = err_msg.substring(index + 1);
	      	Object[] arguments = {paramVal};

         	// Same locale-before-pattern order as in case 77, for the same reason.
         	MessageFormat temp = new MessageFormat("");
			temp.setLocale(locale);
			String pattern = rb.getString("TOO_MANY_EVENTS_DESC");
			temp.applyPattern(pattern);
        	err_str_desc = temp.format(arguments);
			break;
		case 85:
			err_str_msg=rb.getString("MULTIPLE_USERS_IN_SESSION_T");
			err_str_desc=rb.getString("MULTIPLE_USERS_IN_SESSION_DESC");
	      // Third fatal type, routed to CookieError.jsp together with type 83.
	      isFatalError = true;
			break;
		case 86:
			err_str_msg=rb.getString("CORE_LICENSE_IS_EXPIRED_T");
			err_str_desc=rb.getString("CORE_LICENSE_IS_EXPIRED_DESC");
			break;
		case 87:
			err_str_msg=rb.getString("EXCEEDED_MAX_SERVER_ASSETS_T");
			err_str_desc=rb.getString("EXCEEDED_MAX_SERVER_ASSETS_DESC");
			break;
		case 88:
			err_str_msg=rb.getString("ILLEGAL_IMAGE_SCOPE_T");
			err_str_desc=rb.getString("ILLEGAL_IMAGE_SCOPE_DESC");
			break;
		case 89:
			err_str_msg=rb.getString("SCOPE_TOO_RESTRICTIVE_T");
			err_str_desc=rb.getString("SCOPE_TOO_RESTRICTIVE_DESC");
			break;
		case 90:
			err_str_msg=rb.getString("ASSET_SCOPE_TOO_RESTRICTIVE_T");
			err_str_desc=rb.getString("ASSET_SCOPE_TOO_RESTRICTIVE_DESC");
			break;
		case 91:
			err_str_msg=rb.getString("ILLEGAL_OWNING_ACCOUNT_T");
			err_str_desc=rb.getString("ILLEGAL_OWNING_ACCOUNT_DESC");
			break;
		case 92:
			err_str_msg=rb.getString("INVALID_LAB_FOR_ASSET_T");
			err_str_desc=rb.getString("INVALID_LAB_FOR_ASSET_DESC");
			break;
		case 93:
			err_str_msg=rb.getString("INVALID_ACCOUNT_FOR_ASSET_T");
			err_str_desc=rb.getString("INVALID_ACCOUNT_FOR_ASSET_DESC");
			break;
		case 94:
			err_str_msg=rb.getString("INVALID_IMAGE_FOR_ASSET_T");
			err_str_desc=rb.getString("INVALID_IMAGE_FOR_ASSET_DESC");
			break;
		case 95:
			err_str_msg=rb.getString("ASSET_NOT_READY_T");
			err_str_desc=rb.getString("ASSET_NOT_READY_DESC");
			break;
		case 96:
			err_str_msg=rb.getString("NO_SYSTEM_WORKSPACES_T");
			err_str_desc=rb.getString("NO_SYSTEM_WORKSPACES_DESC");
			break;
		case 97:
			err_str_msg=rb.getString("CANT_ADD_ASSET_TO_FREE_POOL_T");
			err_str_desc=rb.getString("CANT_ADD_ASSET_TO_FREE_POOL_DESC");
			break;
		case 98:
			err_str_msg=rb.getString("CANT_OPEN_TERMINAL_T");
			err_str_desc=rb.getString("CANT_OPEN_TERMINAL_DESC");
			break;
		case 99:
			err_str_msg=rb.getString("IP_RANGE_TOO_SMALL_T");
			err_str_desc=rb.getString("IP_RANGE_TOO_SMALL_DESC");
			break;
		case 100:
			err_str_msg=rb.getString("CANT_USE_RPC_T");
			err_str_desc=rb.getString("CANT_USE_RPC_DESC");
			break;
		case 101:
			err_str_msg=rb.getString("INVALID_NIC_FOR_ASSET_T");
			err_str_desc=rb.getString("INVALID_NIC_FOR_ASSET_DESC");
			break;
		case 102:
			err_str_msg=rb.getString("NO_GATEWAY_T");
			err_str_desc=rb.getString("NO_GATEWAY_DESC");
			break;
		case 103:
			err_str_msg=rb.getString("NO_BOOTABLE_NICS_T");
			err_str_desc=rb.getString("NO_BOOTABLE_NICS_DESC");
			break;
		case 104:
			err_str_msg=rb.getString("NO_MANAGEABLE_NICS_T");
			err_str_desc=rb.getString("NO_MANAGEABLE_NICS_DESC");
			break;
		case 105:
			err_str_msg=rb.getString("INVALID_MAC_ADDR_T");
			err_str_desc=rb.getString("INVALID_MAC_ADDR_DESC");
			break;
		case 106:
			err_str_msg=rb.getString("INVALID_NIC_SWITCH_T");
			err_str_desc=rb.getString("INVALID_NIC_SWITCH_DESC");
			break;
		case 107:
			err_str_msg=rb.getString("INVALID_NIC_PORT_T");
			err_str_desc=rb.getString("INVALID_NIC_PORT_DESC");
			break;
		case 108:
			err_str_msg=rb.getString("CANT_CONNECT_NIC_ASSET_T");
			err_str_desc=rb.getString("CANT_CONNECT_NIC_ASSET_DESC");
			break;
		case 109:
			err_str_msg=rb.getString("MACHINE_ALREADY_HAS_ASSET_T");
			err_str_desc=rb.getString("MACHINE_ALREADY_HAS_ASSET_DESC");
			break;
		case 110:
			err_str_msg=rb.getString("CANT_PING_MACHINE_ASSET_T");
			err_str_desc=rb.getString("CANT_PING_MACHINE_ASSET_DESC");
			break;
		case 111:
			err_str_msg=rb.getString("INVALID_MACHINE_NIC_T");
			err_str_desc=rb.getString("INVALID_MACHINE_NIC_DESC");
			break;
		case 112:
			err_str_msg=rb.getString("STORAGE_LOCATION_NOT_FOUND_T");
			err_str_desc=rb.getString("STORAGE_LOCATION_NOT_FOUND_DESC");
			break;
		case 113:
			err_str_msg=rb.getString("FREE_STORAGE_NOT_FOUND_T");
			err_str_desc=rb.getString("FREE_STORAGE_NOT_FOUND_DESC");
			break;
		case 114:
			err_str_msg=rb.getString("ALLOC_STORAGE_NOT_FOUND_T");
			err_str_desc=rb.getString("ALLOC_STORAGE_NOT_FOUND_DESC");
			break;
		case 115:
			err_str_msg=rb.getString("CANT_ADD_FREE_STORAGE_T");
			err_str_desc=rb.getString("CANT_ADD_FREE_STORAGE_DESC");
			break;
		case 116:
			err_str_msg=rb.getString("CANT_ALLOCATE_STORAGE_T");
			err_str_desc=rb.getString("CANT_ALLOCATE_STORAGE_DESC");
			break;
		case 117:
			err_str_msg=rb.getString("INVALID_FREE_STORAGE_PARAM_T");
			err_str_desc=rb.getString("INVALID_FREE_STORAGE_PARAM_DESC");
			break;
		case 118:
			err_str_msg=rb.getString("PACKAGE_NOT_FOUND_T");
			err_str_desc=rb.getString("PACKAGE_NOT_FOUND_DESC");
			break;
		case 119:
			err_str_msg=rb.getString("CANT_EXPORT_STORAGE_T");
			err_str_desc=rb.getString("CANT_EXPORT_STORAGE_DESC");
			break;
		case 120:
			err_str_msg=rb.getString("CANT_MOUNT_STORAGE_T");
			err_str_desc=rb.getString("CANT_MOUNT_STORAGE_DESC");
			break;
		case 121:
			err_str_msg=rb.getString("NO_COMPATIBLE_STORAGE_PROTOCOLS_T");
			err_str_desc=rb.getString("NO_COMPATIBLE_STORAGE_PROTOCOLS_DESC");
			break;
		case 122:
			err_str_msg=rb.getString("CANT_ATTACH_FILES_T");
			err_str_desc=rb.getString("CANT_ATTACH_FILES_DESC");
			break;
		case 123:
			err_str_msg=rb.getString("CANT_DETACH_FILES_T");
			err_str_desc=rb.getString("CANT_DETACH_FILES_DESC");
			break;
		case 124:
			err_str_msg=rb.getString("CANT_READ_PACKAGES_FILES_T");
			err_str_desc=rb.getString("CANT_READ_PACKAGES_FILES_DESC");
			break;
		case 125:
			err_str_msg=rb.getString("PACKAGE_ALREADY_HAS_FILES_T");
			err_str_desc=rb.getString("PACKAGE_ALREADY_HAS_FILES_DESC");
			break;
		case 126:
			err_str_msg=rb.getString("PACKAGE_BUSY_T");
			err_str_desc=rb.getString("PACKAGE_BUSY_DESC");
			break;
		case 127:
			err_str_msg=rb.getString("PACKAGE_HAS_NO_FILES_T");
			err_str_desc=rb.getString("PACKAGE_HAS_NO_FILES_DESC");
			break;
		case 128:
			err_str_msg=rb.getString("CODE_DESC_NOT_FOUND_T");
			err_str_desc=rb.getString("CODE_DESC_NOT_FOUND_DESC");
			break;
		case 129:
			err_str_msg=rb.getString("INVALID_CODE_CONSTRAINTS_FOR_ASSET_T");
			err_str_desc=rb.getString("INVALID_CODE_CONSTRAINTS_FOR_ASSET_DESC");
			break;
		case 130:
			err_str_msg=rb.getString("INVALID_CODE_TYPE_FOR_ASSET_T");
			err_str_desc=rb.getString("INVALID_CODE_TYPE_FOR_ASSET_DESC");
			break;
		case 131:
			err_str_msg=rb.getString("CODE_DESC_MACHINE_BUSY_T");
			err_str_desc=rb.getString("CODE_DESC_MACHINE_BUSY_DESC");
			break;
		case 132:
			err_str_msg=rb.getString("ALLOC_STORAGE_HAS_PACKAGES_T");
			err_str_desc=rb.getString("ALLOC_STORAGE_HAS_PACKAGES_DESC");
			break;
		case 133:
			err_str_msg=rb.getString("MACHINE_ASSET_NOT_IMAGABLE_T");
			err_str_desc=rb.getString("MACHINE_ASSET_NOT_IMAGABLE_DESC");
			break;
		case 134:
			err_str_msg=rb.getString("CANT_MODIFY_IS_MANAGEABLE_T");
			err_str_desc=rb.getString("CANT_MODIFY_IS_MANAGEABLE_DESC");
			break;
		case 135:
			err_str_msg=rb.getString("MACHINE_ASSET_IS_IMAGABLE_T");
			err_str_desc=rb.getString("MACHINE_ASSET_IS_IMAGABLE_DESC");
			break;
		case 136:
			err_str_msg=rb.getString("INVALID_MACHINE_ASSET_TYPE_T");
			err_str_desc=rb.getString("INVALID_MACHINE_ASSET_TYPE_DESC");
			break;
		case 137:
			err_str_msg=rb.getString("MACHINE_NOT_IMAGABLE_T");
			err_str_desc=rb.getString("MACHINE_NOT_IMAGABLE_DESC");
			break;
		case 138:
			err_str_msg=rb.getString("NOT_AN_IMAGE_PACKAGE_T");
			err_str_desc=rb.getString("NOT_AN_IMAGE_PACKAGE_DESC");
			break;
		case 139:
			err_str_msg=rb.getString("NOT_A_CODE_DESC_PACKAGE_T");
			err_str_desc=rb.getString("NOT_A_CODE_DESC_PACKAGE_DESC");
			break;
		case 140:
			err_str_msg=rb.getString("CANT_CLOSE_CURRENT_USERS_ACCOUNT_T");
			err_str_desc=rb.getString("CANT_CLOSE_CURRENT_USERS_ACCOUNT_DESC");
			break;
		case 141:
			err_str_msg=rb.getString("MULTIPLE_BOOTABLE_NIC_T");
			err_str_desc=rb.getString("MULTIPLE_BOOTABLE_NIC_DESC");
			break;
		case 142:
			err_str_msg=rb.getString("FREE_POOL_SUBNET_IS_USED_T");
			err_str_desc=rb.getString("FREE_POOL_SUBNET_IS_USED_DESC");
			break;
		case 143:
			err_str_msg=rb.getString("ENUM_DESC_NOT_FOUND_T");
			err_str_desc=rb.getString("ENUM_DESC_NOT_FOUND_DESC");
			break;
		case 144:
			err_str_msg=rb.getString("VIEW_COLUMN_NOT_FOUND_T");
			err_str_desc=rb.getString("VIEW_COLUMN_NOT_FOUND_DESC");
			break;
		case 145:
			err_str_msg=rb.getString("VIEW_DESC_NOT_FOUND_T");
			err_str_desc=rb.getString("VIEW_DESC_NOT_FOUND_DESC");
			break;
		case 146:
			err_str_msg=rb.getString("INVALID_DISPLAY_TYPE_T");
			err_str_desc=rb.getString("INVALID_DISPLAY_TYPE_DESC");
			break;
		case 147:
			err_str_msg=rb.getString("INVALID_FILTER_TYPE_T");
			err_str_desc=rb.getString("INVALID_FILTER_TYPE_DESC");
			break;
		case 148:
			err_str_msg=rb.getString("INVALID_FILTER_VALUE_T");
			err_str_desc=rb.getString("INVALID_FILTER_VALUE_DESC");
			break;
		case 149:
			err_str_msg=rb.getString("VIEW_LAYOUT_ALREADY_EXISTS_T");
			err_str_desc=rb.getString("VIEW_LAYOUT_ALREADY_EXISTS_DESC");
			break;
		case 150:
			err_str_msg=rb.getString("VIEW_LAYOUT_NOT_FOUND_T");
			err_str_desc=rb.getString("VIEW_LAYOUT_NOT_FOUND_DESC");
			break;
		case 151:
			err_str_msg=rb.getString("CANT_READ_FILE_T");
			err_str_desc=rb.getString("CANT_READ_FILE_DESC");
			break;
		case 152:
			err_str_msg=rb.getString("CANT_WRITE_FILE_T");
			err_str_desc=rb.getString("CANT_WRITE_FILE_DESC");
			break;
		case 153:
			err_str_msg=rb.getString("SERIAL_NUMBER_NOT_UNIQUE_T");
			err_str_desc=rb.getString("SERIAL_NUMBER_NOT_UNIQUE_DESC");
			break;
		case 154:
			err_str_msg=rb.getString("PREF_NOT_FOUND_T");
			err_str_desc=rb.getString("PREF_NOT_FOUND_DESC");
			break;
		case 155:
			err_str_msg=rb.getString("PREF_READ_ONLY_T");
			err_str_desc=rb.getString("PREF_READ_ONLY_DESC");
			break;
		case 156:
			err_str_msg=rb.getString("ASSET_NEEDS_FREE_POOL_T");
			err_str_desc=rb.getString("ASSET_NEEDS_FREE_POOL_DESC");
			break;
		case 157:
			err_str_msg=rb.getString("FREEPOOL_IP_RANGE_OVERLAP_T");
			err_str_desc=rb.getString("FREEPOOL_IP_RANGE_OVERLAP_DESC");
			break;
		case 158:
			err_str_msg=rb.getString("CANT_CONTACT_DOWN_MACHINE_T");
			err_str_desc=rb.getString("CANT_CONTACT_DOWN_MACHINE_DESC");
			break;
		case 159:
			err_str_msg=rb.getString("INVALID_SUBNET_FOR_BOOT_NIC_T");
			err_str_desc=rb.getString("INVALID_SUBNET_FOR_BOOT_NIC_DESC");
			break;
		case 160:
			err_str_msg=rb.getString("INVALID_NIC_DOMAIN_FOR_ASSET_T");
			err_str_desc=rb.getString("INVALID_NIC_DOMAIN_FOR_ASSET_DESC");
			break;
		case 161:
			err_str_msg=rb.getString("FREE_POOL_SUBNET_NOT_AVAILABLE_T");
			err_str_desc=rb.getString("FREE_POOL_SUBNET_NOT_AVAILABLE_DESC");
			break;
		case 162:
			err_str_msg=rb.getString("CANT_MODIFY_NICS_T");
			err_str_desc=rb.getString("CANT_MODIFY_NICS_DESC");
			break;
		case 163:
			err_str_msg=rb.getString("MACHINE_ASSET_UPDATE_IN_PROGRESS_T");
			err_str_desc=rb.getString("MACHINE_ASSET_UPDATE_IN_PROGRESS_DESC");
			break;
		case 164:
			err_str_msg=rb.getString("SUBNET_ASSET_BUSY_T");
			err_str_desc=rb.getString("SUBNET_ASSET_BUSY_DESC");
			break;
		case 165:
			err_str_msg=rb.getString("NO_OS_DETECTED_T");
			err_str_desc=rb.getString("NO_OS_DETECTED_DESC");
			break;
		case 166:
			err_str_msg=rb.getString("NO_ASSIGNED_SERVER_ASSET_T");
			err_str_desc=rb.getString("NO_ASSIGNED_SERVER_ASSET_DESC");
			break;
		case 167:
			err_str_msg=rb.getString("CODE_DESC_BUSY_T");
			err_str_desc=rb.getString("CODE_DESC_BUSY_DESC");
			break;
		case 168:
			err_str_msg=rb.getString("MACHINE_DISCONNECTED_T");
			err_str_desc=rb.getString("MACHINE_DISCONNECTED_DESC");
			break;
		case 169:
			err_str_msg=rb.getString("CANT_USE_SAVE_REBOOT_CODE_T");
			err_str_desc=rb.getString("CANT_USE_SAVE_REBOOT_CODE_DESC");
			break;
		case 170:
			err_str_msg=rb.getString("CHASSIS_IS_USED_T");
			err_str_desc=rb.getString("CHASSIS_IS_USED_DESC");
			break;
		case 171:
			err_str_msg=rb.getString("TRUNKING_NOT_SUPPORTED_T");
			err_str_desc=rb.getString("TRUNKING_NOT_SUPPORTED_DESC");
			break;
		case 172:
			err_str_msg=rb.getString("MULTI_SUBNETS_NOT_SUPPORTED_T");
			err_str_desc=rb.getString("MULTI_SUBNETS_NOT_SUPPORTED_DESC");
			break;
		case 173:
			err_str_msg=rb.getString("FILE_ALREADY_EXISTS_T");
			err_str_desc=rb.getString("FILE_ALREADY_EXISTS_DESC");
			break;
		case 174:
			err_str_msg=rb.getString("UPLINK_SUBNET_IP_RANGE_OVERLAP_T");
			err_str_desc=rb.getString("UPLINK_SUBNET_IP_RANGE_OVERLAP_DESC");
			break;
		case 175:
			err_str_msg=rb.getString("NIC_SUBNET_IP_RANGE_OVERLAP_T");
			err_str_desc=rb.getString("NIC_SUBNET_IP_RANGE_OVERLAP_DESC");
			break;
		case 176:
			err_str_msg=rb.getString("INVALID_INPUT_DATA_T");
			err_str_desc=rb.getString("INVALID_INPUT_DATA_DESC");
			break;
		case 177:
			err_str_msg=rb.getString("CANT_MOUNT_STORAGE_BAD_DEVICE_T");
			err_str_desc=rb.getString("CANT_MOUNT_STORAGE_BAD_DEVICE_DESC");
			break;
		case 178:
			err_str_msg=rb.getString("CANT_MOUNT_STORAGE_ACCESS_DENIED_T");
			err_str_desc=rb.getString("CANT_MOUNT_STORAGE_ACCESS_DENIED_DESC");
			break;
		case 179:
			err_str_msg=rb.getString("CODE_DESC_DUPLICATE_NAME_T");
			err_str_desc=rb.getString("CODE_DESC_DUPLICATE_NAME_DESC");
			break;
		case 180:
			err_str_msg=rb.getString("IMAGE_IS_BUSY_T");
			err_str_desc=rb.getString("IMAGE_IS_BUSY_DESC");
			break;
		case 181:
			err_str_msg=rb.getString("STORAGE_IO_EXCEPTION_T");
			err_str_desc=rb.getString("STORAGE_IO_EXCEPTION_DESC");
			break;
		case 182:
			err_str_msg=rb.getString("CANT_RESOLVE_NAME_T");
			err_str_desc=rb.getString("CANT_RESOLVE_NAME_DESC");
			break;
		case 183:
			err_str_msg=rb.getString("INVALID_IP_ADDRESS_T");
			err_str_desc=rb.getString("INVALID_IP_ADDRESS_DESC");
			break;
		case 184:
			err_str_msg=rb.getString("CANT_AUTODETECT_BOOT_NIC_T");
			err_str_desc=rb.getString("CANT_AUTODETECT_BOOT_NIC_DESC");
			break;
		case 185:
			err_str_msg=rb.getString("MACHINE_ASSET_LAUNCH_IN_PROGRESS_T");
			err_str_desc=rb.getString("MACHINE_ASSET_LAUNCH_IN_PROGRESS_DESC");
			break;
		case 186:
			err_str_msg=rb.getString("CANT_ALLOCATE_IP_ADDR_RANGE_T");
			err_str_desc=rb.getString("CANT_ALLOCATE_IP_ADDR_RANGE_DESC");
			break;
		case 187:
			err_str_msg=rb.getString("ASSET_NEEDS_DEFAULT_OS_T");
			err_str_desc=rb.getString("ASSET_NEEDS_DEFAULT_OS_DESC");
			break;
		case 188:
			err_str_msg=rb.getString("DUPLICATE_FREE_STORAGE_DESCRIPTION_T");
			err_str_desc=rb.getString("DUPLICATE_FREE_STORAGE_DESCRIPTION_DESC");
			break;
		case 189:
			err_str_msg=rb.getString("EXCEEDED_MAX_PROVISIONS_T");
			err_str_desc=rb.getString("EXCEEDED_MAX_PROVISIONS_DESC");
			break;
		case 190:
			err_str_msg=rb.getString("INVALID_IMAGE_FOR_SERVER_T");
			err_str_desc=rb.getString("INVALID_IMAGE_FOR_SERVER_DESC");
			break;
		case 191:
			err_str_msg=rb.getString("CANT_CLEAR_STATUS_FOR_SERVER_T");
			err_str_desc=rb.getString("CANT_CLEAR_STATUS_FOR_SERVER_DESC");
			break;
		case 192:
			err_str_msg=rb.getString("CANT_CLEAR_STATUS_FOR_ASSET_T");
			err_str_desc=rb.getString("CANT_CLEAR_STATUS_FOR_ASSET_DESC");
			break;
		case 193:
			err_str_msg=rb.getString("TOO_MANY_VIEW_DATA_ROWS_T");
			err_str_desc=rb.getString("TOO_MANY_VIEW_DATA_ROWS_DESC");
			break;
		case 194:
			err_str_msg=rb.getString("NO_IMAGABLE_HARD_DISKS_T");
			err_str_desc=rb.getString("NO_IMAGABLE_HARD_DISKS_DESC");
			break;
		case 195:
			err_str_msg=rb.getString("CANT_ABORT_SERVER_T");
			err_str_desc=rb.getString("CANT_ABORT_SERVER_DESC");
			break;
		case 196:
			err_str_msg=rb.getString("CANT_ABORT_SERVER_ASSET_T");
			err_str_desc=rb.getString("CANT_ABORT_SERVER_ASSET_DESC");
			break;
		case 197:
			err_str_msg=rb.getString("IMPORT_FILE_CHECKSUM_FAILED_T");
			err_str_desc=rb.getString("IMPORT_FILE_CHECKSUM_FAILED_DESC");
			break;
		case 198:
			err_str_msg=rb.getString("NO_MATCHING_FREE_POOL_SUBNET_T");
			err_str_desc=rb.getString("NO_MATCHING_FREE_POOL_SUBNET_DESC");
			break;
		case 199:
			err_str_msg=rb.getString("EMPTY_CODE_COMMAND_LINE_T");
			err_str_desc=rb.getString("EMPTY_CODE_COMMAND_LINE_DESC");
			break;
		case 200:
			err_str_msg=rb.getString("SNAPSHOT_ASSET_CONSTRAINT_FAILED_T");
			err_str_desc=rb.getString("SNAPSHOT_ASSET_CONSTRAINT_FAILED_DESC");
			break;
		case 201:
			err_str_msg=rb.getString("SNAPSHOT_SERVER_CONSTRAINT_FAILED_T");
			err_str_desc=rb.getString("SNAPSHOT_SERVER_CONSTRAINT_FAILED_DESC");
			break;
		case 202:
			err_str_msg=rb.getString("SERVER_ASSET_CONSTRAINT_FAILED_T");
			err_str_desc=rb.getString("SERVER_ASSET_CONSTRAINT_FAILED_DESC");
			break;
		case 203:
			err_str_msg=rb.getString("SERVER_ASSET_IMAGE_LOAD_FAILED_NOT_DEDICATED_T");
			err_str_desc=rb.getString("SERVER_ASSET_IMAGE_LOAD_FAILED_NOT_DEDICATED_DESC");
			break;
		// Past 203, only 225 and 284 have cases. Types 204 to 224, 226 to 283 and anything larger
		// fall to default.
		case 225:
			err_str_msg=rb.getString("INVALID_ASSET_HARD_DISK_T");
			err_str_desc=rb.getString("INVALID_ASSET_HARD_DISK_DESC");
			break;
		case 284:
			err_str_msg=rb.getString("STORAGE_AUTH_MISMATCH_T");
			err_str_desc=rb.getString("STORAGE_AUTH_MISMATCH_DESC");
			break;
		default:
			// Covers any type without a case, including zero and negative numbers.
			err_str_msg=rb.getString("UNKNOWN_T");
			err_str_desc=rb.getString("UNKNOWN_DESC");
			break;
	}

	// Format the error type's enumeration label with the error's message parameters
	String err_type_string;
	// The cached enumeration descriptor with key 2021 is asked, through the user's session, for
	// the label of err_type. That label is then used as a MessageFormat pattern with the error's
	// five message parameters as {0} to {4}. For example, a label "Lab {0} is full" with first
	// parameter "Test" becomes "Lab Test is full".
	try
   {
		err_type_string = EnumDescCache.getEnumDescData(BaseServlet.getUserSession(session), new EnumDescPK(2021L)).getLabel(err_type);
		if (err_type_string != null)
		{
			// Parameters the label does not reference are ignored, and a null parameter is
			// formatted as the text "null".
			Object[] arguments = {err.getMessageParam1(), err.getMessageParam2(), err.getMessageParam3(), err.getMessageParam4(), err.getMessageParam5()};
			err_type_string = MessageFormat.format(err_type_string, arguments);
		}
		else
			err_type_string = "";
	}
	catch (Exception ex)
	{
		// Any exception from the lookup or the formatting, such as an IllegalArgumentException
		// from a malformed pattern, is printed to standard error and leaves the label empty, so
		// the rest of the page still renders.
		ex.printStackTrace();
		err_type_string = "";
	}
	// Escaping comes after formatting, so the substituted parameter values are escaped along with
	// the label text.
	err_type_string = BaseServlet.makeHTMLSafe(err_type_string);

	   // Guards the final print of err_msg, since printing a null String would write the word
	   // "null".
	   if (err_msg == null)
  	   	err_msg = "";

   	// Fatal types skip the error box entirely and hand the request to another resource.
   	if (isFatalError)
    	{
      	String pageToGo     = "";
      	// Type 30 goes to FatalError.html. Types 83 and 85 go to CookieError.jsp with the type as
      	// its err query parameter, for example "CookieError.jsp?err=85". The default arm sends any
      	// other fatal type to FatalError.html.
      	switch(err_type)
	      {
   	     case 30:
	           pageToGo = "FatalError.html";
   	        break;
	     	  case 83:
				  case 85:
		        pageToGo = "CookieError.jsp?err="+ err.getType();
      	  	break;
			  default:
   	      		 pageToGo = "FatalError.html";
         	   break;
      	}
			out.write("\n\n     ");
  	      // Discards the buffered doctype and whitespace written so far, because a forward needs
  	      // an uncommitted response. clear throws IOException if part of the buffer had already
  	      // been flushed, and that exception goes to the outer catch.
  	      out.clear();
 	      // Nothing more is written after the forward. The finally block still flushes the writer
 	      // and releases the page context.
 	      pageContext.forward("" + pageToGo);
    	}
  		else
    	{

			// The non-fatal branch writes the full page. The script's placeFocus focuses the first
			// form element whose type is "button" or starts with "s", which here is the OK button.
			// goBack calls parent.back() when the browser name contains "Netscape" and
			// history.back() otherwise.
			out.write("\n\n\n" +
			"<html>\n" +
			"<head>\n" +
			"<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\">\n" +
			"<title>Server Error</title>\n" +
			"<SCRIPT LANGUAGE=\"JavaScript\">\n\n" +
			"function placeFocus() {\n" +
			"if (document.forms.length > 0) {\n" +
			"var field = document.forms[0];\n" +
			"for (i = 0; i < field.length; i++) {\n" +
			"if ((field.elements[i].type == \"button\") || (field.elements[i].type == \"button\") || (field.elements[i].type.toString().charAt(0) == \"s\")) {\n" +
			"document.forms[0].elements[i].focus();\n" +
			"break;\n         }\n      }\n   }\n}\n\n" +
			"function goBack() {\n" +
			"    if (navigator.appName.indexOf(\"Netscape\") >= 0) {\n" +
			"\t parent.back();\n" +
			"\t } else {\n" +
			"\t history.back();\n" +
			"\t \t}\n" +
			"\t }\n" +
			"</script>\n\n" +
			"</head>\n\n" +
			"<body bgcolor=\"#ffffff\" background=\"graphics/backgrounds/bg_blackborder.gif\" OnLoad=\"placeFocus()\">\n\n" +
			"<p>&nbsp;</p>\n" +
			"<p>&nbsp;</p>\n" +
			"<form>\n" +
			"  <table width=\"300\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\" align=\"center\">\n"
			+ "    <tr>\n      <td align=\"left\" valign=\"top\" width=\"20\" class=loginText><img src=\"graphics/corners/3_nw.gif\" width=\"20\" height=\"15\"></td>\n" +
			"      <td width=\"100%\" align=center class=loginText><h3>"); 	out.print(err_str_msg + " (" + err.getType() + ")");
			 // The heading just printed is the bundle title followed by the type in brackets, for
			 // example the LAB_NOT_FOUND_T text then " (16)". The first grey row then holds the
			 // escaped enumeration label.
			 out.write("</h3></td>\n" +
			"      <td align=\"right\" valign=\"top\" width=\"20\" class=loginText><img src=\"graphics/corners/3_ne.gif\" width=\"20\" height=\"15\"></td>\n" +
			"    </tr>\n    <tr>\n" +
			"      <td class=loginText>&nbsp;</td>\n      <td>\n        <table width=\"100%\" border=\"0\" cellspacing=\"0\" cellpadding=\"0\">\n" +
			"          <tr>\n            <td bgcolor=\"#CCCCCC\" align=\"left\" valign=\"top\" width=\"15\"><img src=\"graphics/corners/2_nw.gif\" width=\"15\" height=\"15\"></td>\n" +
			"            <td bgcolor=\"#CCCCCC\" width=\"100%\" align=\"center\">&nbsp;</td>\n" +
			"            <td align=\"right\" valign=\"top\" bgcolor=\"#CCCCCC\" width=\"15\"><img src=\"graphics/corners/2_ne.gif\" width=\"15\" height=\"16\"></td>\n          </tr>\n" +
			"          <tr>\n            <td bgcolor=\"#CCCCCC\">&nbsp;</td>\n" +
			"            <td align=\"center\" valign=\"middle\" class=\"error\">\t\n\t\t\t<p>\n" +
			"\t\t\t"); 	out.print(err_type_string);
			 // The second grey row prints the description chosen or formatted in the switch.
			 out.write("\n\t\t\t<p>\n" +
			"                        <br>\n\t\t\t</td>\n" +
			"            <td class=\"error\">&nbsp;</td>\n          </tr>\n" +
			"          <tr>\n            <td bgcolor=\"#CCCCCC\">&nbsp;</td>\n" +
			"            <td align=\"center\" valign=\"middle\" class=\"error\">\t\n\t\t\t<p>\n" +
			"\t\t\t"); 	out.print(err_str_desc);
			 // The third row holds the OK button; its value attribute is filled by the message tag
			 // below.
			 out.write("\n\t\t\t<p>\n" +
			"\t\t\t<br>\n\t\t\t</td>\n" +
			"            <td class=\"error\">&nbsp;</td>\n          </tr>\n" +
			"          <tr>\n            <td bgcolor=\"#CCCCCC\">&nbsp;</td>\n" +
			"            <td  width=\"100%\" align=\"center\" valign=\"middle\" class=\"error\">\n" +
			"\t\t<input type=\"button\" name=\"ok\" value=\""); MessageTag _jspx_th_i18n_message_0 = new MessageTag();
			// The OK label comes from the i18n message tag with key "OK". No bundle is set on it
			// here, so it resolves against whatever the bundle tag at the top left in the page
			// context.
			_jspx_th_i18n_message_0.setPageContext(pageContext);
			_jspx_th_i18n_message_0.setParent(null);
			_jspx_th_i18n_message_0.setKey("OK");
			try {
				int _jspx_eval_i18n_message_0 = _jspx_th_i18n_message_0.doStartTag();
				// A start result of EVAL_BODY_INCLUDE is rejected because this tag must receive a
				// BodyContent, and the exception goes to the outer catch.
				if (_jspx_eval_i18n_message_0 == Tag.EVAL_BODY_INCLUDE) {
					throw new JspTagException("Since tag handler class org.apache.taglibs.i18n.MessageTag implements BodyTag, it can't return Tag.EVAL_BODY_INCLUDE");
				}
				// The tag's body is empty, but when the tag asks for it, the body cycle still runs
				// against a pushed BodyContent.
				if (_jspx_eval_i18n_message_0 != Tag.SKIP_BODY) {
					try {
						if (_jspx_eval_i18n_message_0 != Tag.EVAL_BODY_INCLUDE) {
							out = pageContext.pushBody();
							_jspx_th_i18n_message_0.setBodyContent((BodyContent) out);
						}
						_jspx_th_i18n_message_0.doInitBody();
						// Repeats until the tag stops asking for its body again. The loop itself
						// is empty because the page body has nothing to write.
						while (_jspx_th_i18n_message_0.doAfterBody() == BodyTag.EVAL_BODY_AGAIN) {
						}
					}
					finally {
						if (_jspx_eval_i18n_message_0 != Tag.EVAL_BODY_INCLUDE) {
							// Restores out in a finally, so an exception inside the body cycle
							// does not leave later writes, the catch's clearBuffer or the final
							// flush pointed at the body buffer.
							out = pageContext.popBody();
						}
					}
				}
				// As with the bundle tag, SKIP_PAGE ends the request here, with the finally blocks
				// still running.
				if (_jspx_th_i18n_message_0.doEndTag() == Tag.SKIP_PAGE) {
					return;

				}
			}
			finally {
				// Releases the message tag on every path, including the early return.
				_jspx_th_i18n_message_0.release();
			}
			 // Closes the value attribute and adds onClick. With doBack the button calls goBack();
			 // otherwise it sets self.location to returnpage, for example
			 // self.location="Login.jsp".
			 out.write("\"\n" +
			"\t\t\t onClick="); 	out.print(doBack ? "\"goBack();\"" : "'self.location=\"" + returnpage + "\";'");
			 // Closes the button row and draws the bottom corners. A second table follows, whose
			 // single error2 cell holds the escaped internal message err_msg.
			 out.write(">\n" +
			"            </td>\n" +
			"            <td class=\"error\">&nbsp;</td>\n          </tr>\t\t\n" +
			"          <tr>\n            <td class=\"error\" align=\"left\" valign=\"bottom\"><img src=\"graphics/corners/2_sw.gif\" width=\"15\" height=\"15\"></td>\n" +
			"            <td  width=\"100%\" class=\"error\">&nbsp;</td>\n" +
			"            <td class=\"error\" align=\"right\" valign=\"bottom\"><img src=\"graphics/corners/2_se.gif\" width=\"15\" height=\"15\"></td>\n          </tr>\n" +
			"        </table>\n      </td>\n      <td class=loginText>&nbsp;</td>\n    </tr>\n" +
			"    <tr>\n      <td align=\"left\" valign=\"bottom\" class=loginText><img src=\"graphics/corners/3_sw.gif\" width=\"20\" height=\"15\"></td>\n" +
			"      <td class=loginText>&nbsp;</td>\n" +
			"      <td align=\"right\" valign=\"bottom\" class=loginText><img src=\"graphics/corners/3_se.gif\" width=\"20\" height=\"15\"></td>\n    </tr>\n  </table>\n" +
			"  <p>&nbsp;</p>\n" +
			"  <table border=0 cellpadding=0 cellspacing=0 width=300 align=center>\n  <tr>\n" +
			"  \t<td class=\"error2\">"); 	out.print(err_msg);
			 // Closes the form, body and document, ending the non-fatal response.
			 out.write("</td>\n  </tr>\n  </table>\n" +
			"</form>\n" +
			"</body>\n" +
			"</html>\n");

    	}

		} catch (Exception ex) {
			// Clears buffered output only when the writer actually has a buffer, so that the error
			// handling does not follow half a page. handlePageException then processes the
			// exception using the settings given to getPageContext.
			if (out != null && out.getBufferSize() != 0)
				out.clearBuffer();
			if (pageContext != null) pageContext.handlePageException(ex);
		} finally {
			// Runs on every path, including the early returns and the forward. It flushes what
			// remains and returns the page context to the factory.
			if (out != null) out.flush();
			if (factory != null) factory.releasePageContext(pageContext);
		}
	}

/**
 * Empty one-time hook, called from _jspService on the first request. If it threw, the flag would
 * stay false and the next request would call it again.
 */
public final void _jspx_init() throws JasperException {
}
}
