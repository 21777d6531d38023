/*
 * Backs the user edit form: it holds the user's profile as form parameters along with three maps
 * from lab name to capability bits. These maps hold the user's current lab capabilities, the copy
 * first loaded from the server, and the capabilities the editing user may grant. finishInit fills
 * the profile and both user maps (when editing) and the accessible-lab map with its sorted names,
 * choosing its requests by the session's rights over the account. updateRequestParams later
 * rebuilds the user capability mask and the current lab map from submitted checkbox parameters,
 * and leaves the loaded copy as it was.
 */
package com.dallenix.webclient.ui.formdata;

import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.elements.AccountPK;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.LabData;
import com.dallenix.zcil.elements.LabUserData;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.UserData;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.UnsupportedEncodingException;
import java.text.CollationKey;
import java.text.Collator;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * Form data for the User jsp file.
 */
public class UserFormData extends FormData
{
	/**
	 * Keyed by labname, value object is the Long capability
	 */
	private HashMap labCaps;

	/**
	 * Orignal labcaps received from server. Used for comparison propurposes 
	 * on submit, only update those caps that are different.
	 */
	private HashMap origLabCaps;
	
	/**
	 * Capabilities in the labs that are accessible by the editing user.
	 */
	private HashMap accessibleLabCaps;

	/**
	 * Accessible lab names, sorted for convenience.
	 */
	private String[] accessibleLabs;

	private static final String ACCOUNT = "account";
	private static final String LOGIN = "login";
	private static final String NAME = "name";
	private static final String EMAIL = "email";
	private static final String ORGANIZATION = "organization";
	private static final String TITLE = "title";
	private static final String WORKPHONE = "workphone";
	private static final String HOMEPHONE = "homephone";
	private static final String FAXPHONE = "faxphone";
	private static final String PAGERPHONE = "pagerphone";
	private static final String CELLPHONE = "cellphone";
	private static final String USERCAPS = "usercaps";
	private static final String LASTLOGINTIME = "lastlogintime";

	/**
	 * Each entry names a request parameter "user-caps-" plus the entry, and the numbers from all
	 * of them are OR-ed into USERCAPS.
	 */
	private static final String[] USER_CAPS_FIELDS =
	{
		"all-accounts",
		"my-account",
		"users",
		"labs",
		"user-caps",
		"assets",
		"licenses",
		"constraints",
		"events",
		"power",
    "storage",
    "codes",
		"prefs",
		"networks"
	};

	public UserFormData()
	{
		// No flag list is given, so every field here is a text or numeric parameter.
		super( new String[] { ACCOUNT, LOGIN, NAME, EMAIL, ORGANIZATION, TITLE, WORKPHONE, HOMEPHONE,
					FAXPHONE, PAGERPHONE, CELLPHONE, USERCAPS, LASTLOGINTIME},
				null);
		labCaps = new HashMap();
		origLabCaps = new HashMap();
		accessibleLabCaps = new HashMap();
	}

	public void finishInit() throws ZCILException, WebclientException
	{
		String accountName = getAccount();

		try
		{
			Requests requests = getUserSession().createRequests();

			if ( ! isCreate() )
			{
			  String login = getLogin();
				UserPK userPK = new UserPK( accountName, login );
				requests.addRequest( "get-user-data", "get-user-data", userPK);
				requests.addRequest( "get-users-workspace-users-data", "get-users-workspace-users-data", userPK);
			}

			// There are three cases: full lab access lists every lab in the account; a user of the
			// same account sees only their own lab rights; otherwise accessibleLabCaps stays
			// empty.
			if ( getUserSession().canAccessAllLabs(accountName ) )
			{
				requests.addRequest( "get-accounts-workspaces-data", "get-accounts-workspaces-data", new AccountPK( accountName));
			}
			else if ( getUserSession().getUserPK().getAccountName().equals( accountName) )
			{
				// Only the calling user's own lab capabilities are accessible
				requests.addRequest( "get-calling-users-workspace-users-data", "get-users-workspace-users-data",
											getUserSession().getUserPK() );
			}

			Responses responses = getUserSession().submitRequests(requests, true);

			if ( ! isCreate() )
			{
				UserData userData = (UserData)responses.getResponseResult("get-user-data");

				setStringParam( NAME, userData.getUserName() );
				setStringParam( EMAIL, userData.getEmail() );
				setStringParam( ORGANIZATION, userData.getOrganization() );
				setStringParam( TITLE, userData.getTitle() );
				setStringParam( WORKPHONE, userData.getWorkPhone() );
				setStringParam( HOMEPHONE, userData.getHomePhone() );
				setStringParam( FAXPHONE, userData.getFaxPhone() );
				setStringParam( PAGERPHONE, userData.getPagerPhone() );
				setStringParam( CELLPHONE, userData.getCellPhone() );
				setLongParam( USERCAPS, userData.getCapabilities() );
				setLongParam( LASTLOGINTIME, userData.getLastLoginTime() );

				// Both maps are filled with equal values, so the current map starts equal to the
				// server copy and only changes when form input is applied.
				origLabCaps = new HashMap();
				labCaps = new HashMap();
				
				Enumeration e = ((ZCILVector)(responses.getResponseResult( "get-users-workspace-users-data" ))).elements();
				while (e.hasMoreElements())
				{
					LabUserData labUserData = (LabUserData)e.nextElement();
					origLabCaps.put( labUserData.getPK().getLabName(), new Long(labUserData.getCapabilities()));
					labCaps.put( labUserData.getPK().getLabName(), new Long(labUserData.getCapabilities()));
				}
			}

			// This check must match the one used when building requests, or the lookup below asks
			// for a result that was never requested.
			if ( getUserSession().canAccessAllLabs(accountName ) )
			{
				ZCILVector labsVector = (ZCILVector)responses.getResponseResult( "get-accounts-workspaces-data");
				Enumeration e = labsVector.elements();
				while ( e.hasMoreElements())
				{
					LabData labData = (LabData)e.nextElement();

					// All capabilities in every lab of the account
					accessibleLabCaps.put( labData.getPK().getLabName(), new Long( ~0L));
				}
			}
			else if ( getUserSession().getUserPK().getAccountName().equals( accountName) )
			{
				ZCILVector labUserVector = (ZCILVector)responses.getResponseResult( "get-calling-users-workspace-users-data");
				Enumeration e = labUserVector.elements();
				while ( e.hasMoreElements())
				{
					LabUserData labUserData = (LabUserData)e.nextElement();

					accessibleLabCaps.put( labUserData.getPK().getLabName(), new Long( labUserData.getCapabilities()));
				}
			}

			Collator c = Collator.getInstance();
			c.setStrength( Collator.PRIMARY);

			// The lab names are sorted through collation keys, which ignore case at PRIMARY
			// strength, and then read back with getSourceString to make accessibleLabs.
			CollationKey[] collationKeys = new CollationKey[accessibleLabCaps.size()];
			Iterator i = accessibleLabCaps.keySet().iterator();
			int idx = 0;

			while ( i.hasNext())
			{
				collationKeys[idx++] = c.getCollationKey( (String)i.next());
			}
			Arrays.sort( collationKeys);

			accessibleLabs = new String[collationKeys.length];

			for ( int idx1=0; idx1<collationKeys.length; idx1++)
			{
				accessibleLabs[idx1] = collationKeys[idx1].getSourceString();
			}

		}
		catch( BadZCILSyntaxException e )
		{
			// Syntax errors from the batch are rethrown as ZCILException with code 32.
			throw new ZCILException( 32, e.getMessage());
		}
	}

	/**
	 * Gives 0 for unknown labs and for masks with bit 0 clear: for example, 6 gives 0 and 7 gives
	 * 7.
	 */
	public long getAccessibleLabCaps( String labName)
	{
		Long l = (Long)accessibleLabCaps.get( labName);
		
		if ( l == null)
		{
			return 0;
		}
		else if ( (l.longValue() & 1L) == 0)
		{
			return 0;
		}

		return l.longValue();
	}
	
	public String[] getAccessibleLabs()
	{
		return accessibleLabs;
	}
	
	public String getAccount() throws WebclientException
	{
	  return getStringParam(ACCOUNT);
	}

	public String getCellphone() throws WebclientException
	{
	  return getStringParam(CELLPHONE);
	}

	public String getEmail() throws WebclientException
	{
	  return getStringParam(EMAIL);
	}

	public String getFaxphone() throws WebclientException
	{
	  return getStringParam(FAXPHONE);
	}

	public String getHomephone() throws WebclientException
	{
	  return getStringParam(HOMEPHONE);
	}

	/**
	 * Follows the same rule as getAccessibleLabCaps, but reads the current map, which
	 * updateRequestParams replaces.
	 */
	public long getLabCaps(String labName)
	{
		Long l = (Long)labCaps.get( labName);
		
		if ( l == null)
		{
			return 0;
		}
		else if ( (l.longValue() & 1L) == 0)
		{
			return 0;
		}
		return l.longValue();
	}
	
	public String getLastlogintime() throws WebclientException
	{
	  return getStringParam(LASTLOGINTIME);
	}

	public String getLogin() throws WebclientException
	{
		return getStringParam(LOGIN);
	}

	public String getName() throws WebclientException
	{
	  return getStringParam(NAME);
	}

	public String getOrganization() throws WebclientException
	{
	  return getStringParam(ORGANIZATION);
	}

	/**
	 * Reads the server copy loaded in finishInit; updateRequestParams does not change it, so it
	 * can be compared with getLabCaps.
	 */
	public long getOrigLabCaps( String labName)
	{
		Long l = (Long)origLabCaps.get( labName);
		
		if ( l == null)
		{
			return 0;
		}

		if ( (l.longValue() & 1L) == 0)
		{
			return 0;
		}

		return l.longValue();
	}
	
	public String getPagerphone() throws WebclientException
	{
	  return getStringParam(PAGERPHONE);
	}

	public String getTitle() throws WebclientException
	{
	  return getStringParam(TITLE);
	}

	/**
	 * USERCAPS and LASTLOGINTIME are read as longs, so they must hold numbers by this point.
	 */
	public UserData getUserData() throws WebclientException
	{
	  UserPK userPK = new UserPK( getStringParam(ACCOUNT),
	    getStringParam(LOGIN));
	  return new UserData( userPK, getStringParam(NAME),
	    getStringParam(EMAIL), getStringParam(ORGANIZATION),
	    getStringParam(TITLE), getStringParam(WORKPHONE),
	    getStringParam(HOMEPHONE), getStringParam(FAXPHONE),
	    getStringParam(PAGERPHONE), getStringParam(CELLPHONE),
	    getLongParam(USERCAPS), getLongParam(LASTLOGINTIME));
	}

	public String getUsercaps() throws WebclientException
	{
	  return getStringParam(USERCAPS);
	}

	public String getWorkphone() throws WebclientException
	{
	  return getStringParam(WORKPHONE);
	}

	/**
	 * The base class applies the plain fields first, and the checkbox values for capabilities are
	 * then combined here.
	 */
	public void updateRequestParams( HttpServletRequest req, String infix )
			throws WebclientException
	{
		super.updateRequestParams( req, infix );
		long capabilities = 0;
		for( int i = 0; i < USER_CAPS_FIELDS.length; i++ )
		{
			String paramName = "user-caps-" + USER_CAPS_FIELDS[i];
			String paramValue = req.getParameter( paramName );
			if( paramValue != null )
			{
				try
				{
					// Values are OR-ed together: "user-caps-users"=4 and "user-caps-labs"=8 give
					// 12, and a missing parameter adds nothing.
					capabilities |= Long.parseLong( paramValue );
				}
				catch( NumberFormatException e )
				{
					// A value that is not a number is reported as NOT_A_NUMBER, with the parameter
					// name as the detail.
					throw new WebclientException( WebclientException.NOT_A_NUMBER, paramName );
				}
			}
		}
		setLongParam( USERCAPS, capabilities );

		// Reset
		labCaps = new HashMap();

		Enumeration e = req.getParameterNames();
		Vector badWorkspaceIDs = new Vector();
		
		while ( e.hasMoreElements())
		{
			String paramName = (String)e.nextElement();
			String labName;
			int prefixLength = "lu-caps-".length();
			
		
			if ( paramName.startsWith( "lu-caps-"))
			{
				try {
					// The part of the name after the prefix is turned back into bytes as
					// ISO-8859-1 and decoded as UTF-8 to get the lab name.
					labName = new String( paramName.substring( prefixLength).getBytes("ISO8859_1"), "UTF8");
				}
				catch ( UnsupportedEncodingException uee)
				{
					throw new WebclientException( WebclientException.INTERNAL_ERROR, uee.toString());
				}


				String [] values = req.getParameterValues( paramName );
				long caps = 0;

				if ( values != null )
				{
					for ( int i=0; i< values.length; i++)
					{
						// All checked values for one lab are OR-ed together: values 1, 2 and 16
						// give 19.
						caps |= Long.parseLong(values[i]);
					}
				}
				// Only keep labs whose capabilities have the lowest bit set
				if (( caps & 1L) != 0)
				{
					labCaps.put( labName, new Long(caps));
				}
			}
		}
	}

}
