/*
 * Holds the fields of the allocated-storage create/modify form and moves them to and from ZCIL
 * storage records. finishInit must run first: in modify mode it loads one allocated-storage record
 * into the fields, and in create mode it fetches and sorts every free storage record and sets
 * defaults. updateLocation then copies the location, protocols and description of the selected
 * free storage into the form; it runs again after each request update. getAllocStorageData builds
 * the record back from the fields, joining domain and user with a backslash. The free storage list
 * is filled only in create mode.
 */
package com.dallenix.webclient.ui.formdata;

import com.dallenix.webclient.ui.jspbeans.AccountNames;
import com.dallenix.webclient.ui.jspbeans.UserSession;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.webclient.ui.util.WebclientUtil;
import com.dallenix.zcil.elements.AllocStorageData;
import com.dallenix.zcil.elements.AllocStoragePK;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.FreeStorageData;
import com.dallenix.zcil.elements.FreeStoragePK;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

/**
 * A collection of form data parameters associated with Create/Modify
 * Allocated Storage. It also contains any form data error messages
 * associated with the Allocated Storage HTML Form.
 *
 */
public class AllocStorageFormData extends FormData {
/***
 * Standard Constructor
 **/
   public AllocStorageFormData() {
	  // These are the field names handed to FormData; the same constants are used later to read
	  // and write each value.
	  super(new String[] {
		 STORAGEID, FREESTORAGE, TYPE, LOCATION, RESOURCEDESC, STORAGEUSER, STORAGEDOMAIN, STORAGEPASSWD,
		 SIZE, OWNINGACCOUNT, OWNINGLAB}, null);

	  try {
		 // The owning lab starts as "*any*" so a new form has a value; in modify mode finishInit
		 // replaces it with the stored lab name.
		 setStringParam(OWNINGLAB, "*any*");
	  } catch (WebclientException e) {
		 // should not occur
		 System.err.println("Error: unexpected exception from AllocStorageFormData");
		 e.printStackTrace();
	  }
   }
   // get information needed for pull-down menus

   public void finishInit() throws ZCILException, WebclientException {

	  // The id is read before the branch, but only the modify request uses it.
	  long id = getLongParam(STORAGEID);

	  Requests rqs = getUserSession().createRequests();

	  try {
		 // Each branch adds one request, and its name is the key used to fetch the matching result
		 // after submission, so the two strings must stay in step.
		 if (!isCreate()) {
			rqs.addRequest("get-alloc-storage-data",
				"get-alloc-storage-data",
				new AllocStoragePK(id));
		 } else {
			rqs.addRequest("get-all-free-storage-data",
				"get-all-free-storage-data");
		 }

		 // submit requests

		 Responses rps = UserSession.submitRequests(rqs, true);

		 if (!isCreate()) {
			AllocStorageData sd = (AllocStorageData)
			   rps.getResponseResult("get-alloc-storage-data");

			setIntParam(TYPE, sd.getType());
			setStringParam(LOCATION, sd.getSystemLocation());
			setStringParam(RESOURCEDESC, sd.getResourceDesc());
			// displayedResourceDesc is set only here, so in create mode getDisplayedResourceDesc
			// falls back to the raw resource description field.
			displayedResourceDesc = WebclientUtil.getAllocStorageStr(sd);
			// extract user and domain from full user string
			String fullUser = WebclientUtil.chkNull(sd.getStorageUser());
			// The stored user string is split at its first backslash. For example, "CORP\bob"
			// gives user "bob" and domain "CORP", while "bob" gives user "bob" and an empty
			// domain.
			String user = getUserFromFullUserString(fullUser);
			String domain = getDomainFromFullUserString(fullUser);

			setStringParam(STORAGEUSER, user);
			setStringParam(STORAGEDOMAIN, domain);
			setStringParam(STORAGEPASSWD, sd.getStoragePasswd());
			setLongParam(SIZE, sd.getAllocedSize());
			setStringParam(OWNINGACCOUNT, sd.getOwningAccountName());
			setStringParam(OWNINGLAB, sd.getOwningLabName());
			setStringParam(FREESTORAGE, FormDataUtils.getFreeStoragePKStr(
					sd.getFreeStoragePK()));
		 } else {
			ZCILVector v = (ZCILVector)
			   rps.getResponseResult("get-all-free-storage-data");
			// The vector is copied into an array so it can be sorted by the elements' natural
			// ordering. getFreeStorageData and updateLocation read this array later.
			allFreeStorageData = new FreeStorageData[v.size()];
			v.copyInto(allFreeStorageData);
			Arrays.sort(allFreeStorageData);
			// A new allocation starts with type 0 and owning account "*any*".
			setIntParam(TYPE, 0);
			setStringParam(OWNINGACCOUNT, "*any*");
		 }
	  } catch (BadZCILSyntaxException e) {
		 // Syntax errors from building the requests are rethrown as a ZCILException with code 32,
		 // so callers only need to handle one exception type.
		 throw new ZCILException(32, e.getMessage());
	  }
	  accountNames = new AccountNames(getUserSession());

	  // In modify mode the free storage array is still null, so this call returns without changing
	  // the loaded location.
	  updateLocation();
   }

   public String[] getAccountNames() {
	  return accountNames.getAccountNames();
   }
   public FreeStorageData[] getAllFreeStorageData() {
	  return allFreeStorageData;
   }
   public AllocStorageData getAllocStorageData() throws WebclientException  {
	  String size = getSize();

	  // A missing or empty size becomes 0 instead of being parsed by getLongParam.
	  long lsize = 0;
	  if (size != null) {
		 if (!size.equals("")) {
			lsize = getLongParam(SIZE);
		 }
	  }
	  String fullUser = getFullUserString();

	  // The domain and user are passed as one combined string, made by getFullUserString.
	  return new AllocStorageData(
				new AllocStoragePK(getLongParam(STORAGEID)),
				getIntParam(TYPE),
				getStringParam(LOCATION),
				getStringParam(RESOURCEDESC),
				fullUser,
				getStringParam(STORAGEPASSWD),
				"",
				lsize,
				getStringParam(OWNINGACCOUNT),
				getStringParam(OWNINGLAB),
				getFreeStoragePK());
   }
   public String getDisplayedResourceDesc() throws WebclientException  {
	  if (displayedResourceDesc != null) {
		 return displayedResourceDesc;
	  } else {
		return getResourceDesc();
	  }
   }
   private String getDomainFromFullUserString(String fullUser) {
       // Only the first backslash counts, so for "A\B\c" the domain is "A".
       int dd = fullUser.indexOf("\\");
       if (dd != -1) {
	      return fullUser.substring(0, dd);
       } else {
	      return "";
       }
   }
   public FreeStorageData getFreeStorageData() throws WebclientException {
	  FreeStoragePK fsPK = getFreeStoragePK();
	  FreeStorageData[] fsData = getAllFreeStorageData();
	  // This is a linear search by primary key. It returns null when no free storage matches the
	  // selected key.
	  for (int i = 0; i < fsData.length; ++i) {
		 FreeStorageData fs = fsData[i];

		 if (fs.getPK().equals(fsPK)) {
			return fs;
		 }
	  }
	  return null;
   }
   public String getFreeStorageDesc() throws WebclientException {
	  return freeStorageDesc;
   }
   public FreeStoragePK getFreeStoragePK() throws WebclientException {
	  return FormDataUtils.parseFreeStoragePKStr(getFreestorage());
   }
   public String getFreestorage() throws WebclientException {
	  return getStringParam(FREESTORAGE);
   }
   private String getFullUserString() throws WebclientException {
       String user = getStorageUser();
       String domain = getStorageDomain();

       if (user == null) user = "";
       // This reverses the split done in finishInit: domain "CORP" with user "bob" gives
       // "CORP\bob", and an empty or null domain gives just "bob".
       if (domain == null || domain.equals("")) {
	      return user;
       } else {
	      return domain + "\\" + user;
       }
   }
   public String getLocation() throws WebclientException {
	  return getStringParam(LOCATION);
   }
   public long getLongSize() throws WebclientException {
	  return getLongParam(SIZE);
   }
   public String getOwningaccount() throws WebclientException {
	  return getStringParam(OWNINGACCOUNT);
   }
   public String getOwninglab() throws WebclientException {
	  return getStringParam(OWNINGLAB);
   }
   public String[] getProtocols() throws WebclientException {
	  return protocols;
   }
   public String getResourceDesc() throws WebclientException {
	  return getStringParam(RESOURCEDESC);
   }
   public String getSize() throws WebclientException {
	  return getStringParam(SIZE);
   }
   public String getStorageDomain() throws WebclientException {
	  return getStringParam(STORAGEDOMAIN);
   }
   public AllocStoragePK getStoragePK() throws WebclientException {
	  long id = getLongParam(STORAGEID);
	  return new AllocStoragePK(id);
   }
   public String getStoragePasswd() throws WebclientException {
	  return getStringParam(STORAGEPASSWD);
   }
   public String getStorageUser() throws WebclientException {
	  return getStringParam(STORAGEUSER);
   }
   public String getStorageid() throws WebclientException {
	  return getStringParam(STORAGEID);
   }
   public String getType() throws WebclientException {
	  return getStringParam(TYPE);
   }

    private String getUserFromFullUserString(String fullUser) {
        int dd = fullUser.indexOf("\\");
	if (dd != -1) {
            fullUser = fullUser.substring(dd + 1);
	}
	return fullUser;
	}
   // if free storage changed, update accordingly

   private void updateLocation() throws WebclientException {
	  FreeStoragePK fpk = getFreeStoragePK();
	  // It returns early when no free storage is selected or when the list was never loaded. In
	  // that case protocols and freeStorageDesc keep their earlier values, which may be null.
	  if (fpk == null || allFreeStorageData == null) {
		 return;
	  }

	  // If free storage found, update location now
	  for (int i = 0; i < allFreeStorageData.length; ++i) {
		 // The first entry whose key matches wins. Its location overwrites whatever location was
		 // submitted with the form.
		 if (fpk.equals(allFreeStorageData[i].getPK())) {
			setStringParam(LOCATION,
				  allFreeStorageData[i].getStorageLocation());
			protocols = allFreeStorageData[i].getProtocols();
			freeStorageDesc = allFreeStorageData[i].getResourceDesc();
			break;
		 }
	  }
   }
   // request parameters

   private static final String STORAGEID = "storageid";
   private static final String FREESTORAGE = "freestorage";
   private static final String TYPE = "type";
   private static final String LOCATION = "location";
   private static final String RESOURCEDESC = "resourcedesc";
   private static final String STORAGEUSER = "storageuser";
   private static final String STORAGEDOMAIN = "storagedomain";
   private static final String STORAGEPASSWD = "storagepasswd";
   private static final String SIZE = "size";
   private static final String OWNINGACCOUNT = "owningaccount";
   private static final String OWNINGLAB = "owninglab";

   private FreeStorageData[] allFreeStorageData;
   private AccountNames accountNames;
   private String displayedResourceDesc;
   private String freeStorageDesc;
   private String[] protocols;
   /**
    * Initializes all of the request parameters into this form data
    * from the specified <code>HttpServletRequest</code>.
    *
    * @param request a <code>HttpServletRequest</code>
    * @param infix the text between the prefix and the field name in each parameter name
    */
   public void updateRequestParams(HttpServletRequest request, String infix)
	  throws WebclientException
   {
	  // We need to reset the system location when the free storage
	  // is chosen

	  super.updateRequestParams(request, infix);

	  // This must run after the superclass reloads the parameters, so that a newly chosen free
	  // storage replaces the submitted location and refreshes the protocols and description.
	  updateLocation();
   }
}
