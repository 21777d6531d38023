/*
 * Static helpers that build display text for the web client. They turn a null string into an empty
 * one and build storage labels from an AllocStorageData's ID, user and resource description.
 */
package com.dallenix.webclient.ui.util;

import com.dallenix.zcil.elements.AllocStorageData;

public class WebclientUtil {

	public static String chkNull(String s) {
		if (s == null) {
			return "";
		}
		return s;
	}
	
	public static String getAllocStorageIDStr (AllocStorageData allocStorageData) {
		String allocStorageIDStr = "";
		// keep only the last nine digits of the storage ID
		long tmp = allocStorageData.getPK().getID();
		// A negative ID keeps its sign, because Java's % takes the sign of the left operand. For
		// example, 12345678901 becomes "ID-345678901".
		tmp = tmp % 1000000000;
		allocStorageIDStr = "ID-" + tmp;

		return allocStorageIDStr;
	}

	public static String getAllocStorageStr (AllocStorageData allocStorageData) {
		String allocStorageStr = "";
		String allocStorageIDStr = getAllocStorageIDStr(allocStorageData);
		String allocStorageUser = allocStorageData.getStorageUser();
		// A null user and an empty user are both left out of the label.
		if (allocStorageUser != null && !allocStorageUser.equals("")) {
			if (!allocStorageIDStr.equals("")) {
				allocStorageIDStr += ", " + allocStorageUser;
			} else {
				allocStorageIDStr = allocStorageUser;
			}
		}
		// For example, the description "Disk A", the ID 42 and the user "bob" give "Disk A (ID-42,
		// bob)". With no user, the result is "Disk A (ID-42)".
		allocStorageStr = allocStorageData.getResourceDesc() + 
		((allocStorageIDStr.equals(""))? "" : " (" + allocStorageIDStr + ")");
		return allocStorageStr;
	}
}
