/*
 * An exception that carries an integer error code, taken from the constants below, and an optional
 * text argument. Both values are written into the exception message and can be read back through
 * the getters.
 */
package com.dallenix.webclient.ui.util;

public class WebclientException extends Exception {
	/**
	 * Starts at -1, but both constructors overwrite it, so the code a caller passes is always what
	 * the getter returns.
	 */
	private int exceptType = -1;
	/**
	 * This field has package access. It stays null when the one-argument constructor is used.
	 */
	String arg = null;
	
	/**
	 * The codes run one after another from 5001 to 5031 with no gaps. The blank lines only group
	 * them and do not change any value.
	 */
	public static final int INTERNAL_ERROR             = 5001;
	public static final int MISSING_FIELD              = 5002;
	public static final int PASSWORD_MISMATCH          = 5003;
	public static final int INVALID_EMAIL              = 5004;
	public static final int NO_ACTION_SPECIFIED        = 5005;
	public static final int NEEDS_ZERO_ITEMS_ERROR     = 5006;
	public static final int NEEDS_ONE_ITEM_ERROR       = 5007;
	public static final int NEEDS_ONE_OR_MORE_ITEMS_ERROR = 5008;
	public static final int CANT_MODIFY_OTHER_USERS    = 5009;
	public static final int NOT_A_NUMBER			   = 5010;
	
	public static final int DELETING_NEEDED_GATEWAY    = 5011;
	public static final int CANT_DELETE_OWN_USER       = 5012;
	public static final int CANT_DELETE_OWN_ACCOUNT    = 5013;
	public static final int NO_DEF_OS_SPECIFIED        = 5014;
	public static final int CANT_SHUTDOWN_UNASSIGNED_ASSETS = 5015;
	
	public static final int REMOTE_ACCESS_NOT_INSTALLED = 5016;
	public static final int HOSTNAME_COUNT_MISMATCH     = 5017;
	public static final int IP_ADDRESS_COUNT_MISMATCH   = 5018;

	public static final int INVALID_FIELD  = 5019;
	public static final int NOT_A_BOOLEAN  = 5020;
	public static final int FIELD_EXISTS   = 5021;
	public static final int MISSING_FORM_DATA = 5022;
	public static final int IMAGE_HAS_NO_PACKAGE = 5023;
	public static final int CANT_DELETE_ROOT_SUBNET = 5024;
	public static final int INVALID_RELEASE_DATE = 5025;
	public static final int INVALID_STORAGE_ID = 5026;
	public static final int DUPLICATE_IMAGE_NAME = 5027;
	public static final int FREE_STORAGE_ALLOCATED = 5028;
	public static final int DUPLICATE_CODEDESC_NAME = 5029;
	public static final int CANT_DELETE_ADMINISTRATION_ACCOUNT = 5030;
	public static final int CANT_DELETE_ADMINISTRATOR = 5031;
	
    public WebclientException(int _exceptType) {
		super("exceptType="+_exceptType);
		exceptType = _exceptType;
		arg = null;
	}
	
	public WebclientException(int _exceptType, String _arg) {
		// For example, (MISSING_FIELD, "email") gives the message "exceptType=5002:email". A null
		// argument shows up as "exceptType=5002:null", because string concatenation writes null as
		// "null".
		super("exceptType="+_exceptType+":"+_arg);
		exceptType = _exceptType;
		arg = _arg;
	}
	
	public String getArg() {
		return arg;
	}
	
	public int getExceptType() {
		return exceptType;
	}
}
