package com.dallenix.webclient.ui.jspbeans;

import com.dallenix.util.config.ZCProperties;
import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.formdata.FormData;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.util.WebclientException;
import com.dallenix.zcil.client.SerialHTTPClient;
import com.dallenix.zcil.client.ZCILHTTPClient;
import com.dallenix.zcil.elements.BadZCILSyntaxException;
import com.dallenix.zcil.elements.HDAssetData;
import com.dallenix.zcil.elements.MachineAssetData;
import com.dallenix.zcil.elements.NICAssetData;
import com.dallenix.zcil.elements.Requests;
import com.dallenix.zcil.elements.Responses;
import com.dallenix.zcil.elements.UserData;
import com.dallenix.zcil.elements.UserPK;
import com.dallenix.zcil.elements.ZCILElement;
import com.dallenix.zcil.elements.ZCILLong;
import com.dallenix.zcil.util.ZCILException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * UserSession stores information about a Webclient session.
 */

public class UserSession implements Serializable
{
  /** the user's primary key */
  private UserPK userPK;
  /** the cached user capabilities */
  private long userCapabilities;
  /** the cached global capabilities */
  private long globalCapabilities;
  /** the ticket for this session */
  private long ticket;
  /** the active form data for this user */
  private HashMap activeFormData;

  /** the name of the user session's session attribute */
  private static final String USER_SESSION_ATTRIBUTE = "userSession";

  /**
   * Creates an empty user session.
   */

  public UserSession()
  {
    this.userPK = new UserPK("", "");
    this.userCapabilities = 0;
    this.globalCapabilities = 0;
    this.ticket = 0;
    this.activeFormData = new HashMap();
  }


  /**
   * Creates a user session with the specified user primary key, user capabilities, global
   * capabilities, ticket number, and active form data.
   *
   * @param userPK the primary key
   * @param userCapabilities the user capabilities
   * @param globalCapabilities the global capabilities
   * @param ticket the ticket number
   * @param activeFormData the active form data
   */

  public UserSession(UserPK userPK, long userCapabilities, long globalCapabilities, long ticket,
      HashMap activeFormData)
  {
    init(userPK, userCapabilities, globalCapabilities, ticket, activeFormData);
  }


  /**
   * Reports whether or not the user can access the specified account.
   *
   * @param accountName the account name
   * @return true or false
   */

  public boolean canAccessAccountContents(String accountName)
  {
    // True when the user holds the 0x4 user bit, or when accountName equals the
    // user's own account name. The comparison is case-sensitive, and a null accountName gives
    // false unless the bit is set.
    return this.canAccessAnyAccountContents() || this.userPK.getAccountName().equals(accountName);
  }


  /**
   * Reports whether or not the user can access the accounts data.
   *
   * @return true or false
   */

  public boolean canAccessAccountsData()
  {
    // Either the any-account bit 0x4 alone or the 0x8 bit is enough.
    return this.canAccessAnyAccountContents() ||
        (this.userCapabilities & 0x8L) != 0;
  }


  /**
   * Reports whether or not the user can access all labs data in the account.
   *
   * @param accountName the account name
   * @return true or false
   */

  public boolean canAccessAllLabs(String accountName)
  {
    // Needs account access as defined above plus the 0x100 bit.
    return this.canAccessAccountContents(accountName) &&
        (this.userCapabilities & 0x100L) != 0;
  }


  /**
   * Reports whether or not the user can access any account's contents.
   *
   * @return true or false
   */

  public boolean canAccessAnyAccountContents()
  {
    return (this.userCapabilities & 0x4L) != 0;
  }


  /**
   * Reports whether or not the user can access assets
   *
   * @return true or false
   */

  public boolean canAccessAssets()
  {
    return (this.userCapabilities & 0x8000L) != 0;
  }


  /**
   * Reports whether or not the user can access codes.
   *
   * @return true or false
   */

  public boolean canAccessCodes()
  {
    return (this.userCapabilities & 0x40000L) != 0;
  }


  /**
   * Reports whether or not the user can access events.
   *
   * @return true or false
   */

  public boolean canAccessEvents()
  {
    return (this.userCapabilities & 0x2000L) != 0;
  }


  /**
   * Reports whether or not the user can access the global preferences.
   *
   * @return true or false
   */

  public boolean canAccessGlobalPrefs()
  {
    return (this.userCapabilities & 0x2000000L) != 0;
  }


  /**
   * Reports whether or not the user can access licenses.
   *
   * @return true or false
   */

  public boolean canAccessLicenses()
  {
    return (this.userCapabilities & 0x800L) != 0;
  }


  /**
   * Reports whether or not the user can access network devices.
   *
   * @return true or false
   */

  public boolean canAccessNetworkAssets()
  {
    return (this.userCapabilities & 0x8000000L) != 0;
  }


  /**
   * Reports whether or not the user can access the other users in the account.
   *
   * @param accountName the account name
   * @return true or false
   */

  public boolean canAccessOtherUsers(String accountName)
  {
    // Needs account access plus the 0x40 bit.
    return this.canAccessAccountContents(accountName) &&
        (this.userCapabilities & 0x40L) != 0;
  }


  /**
   * Reports whether or not the user can allocate storage space.
   *
   * @return true or false
   */

  public boolean canAllocateStorage()
  {
    return (this.userCapabilities & 0x400000L) != 0;
  }


  /**
   * Reports whether or not the user can create storage space.
   *
   * @return true or false
   */

  public boolean canCreateStorage()
  {
    return (this.userCapabilities & 0x200000L) != 0;
  }


  /**
   * Reports whether or not the user can execute codes.
   *
   * @return true or false
   */

  public boolean canExecuteCodes()
  {
    // Needs the 0x40000 bit that canAccessCodes tests plus 0x80000, so execute implies access.
    return (this.userCapabilities & 0x40000L) != 0 &&
        (this.userCapabilities & 0x80000L) != 0;
  }


  /**
   * Reports whether or not the user can manage the non-Blade machines.
   *
   * @return true or false
   */

  public boolean canManageNonBladeMachines()
  {
    // The machine and vlan checks read globalCapabilities, not the user bits.
    return (this.globalCapabilities & 0x10L) != 0;
  }


  /**
   * Reports whether or not the user can manage the Sparc machines.
   *
   * @return true or false
   */

  public boolean canManageSparcMachines()
  {
    return (this.globalCapabilities & 0x8L) != 0;
  }


  /**
   * Reports whether or not the user can manage the vlans.
   *
   * @return true or false
   */

  public boolean canManageVlans()
  {
    return (this.globalCapabilities & 0x2L) != 0;
  }


  /**
   * Reports whether or not the user can modify the specified account's contents.
   *
   * @param accountName the account name
   * @return true or false
   */

  public boolean canModifyAccountContents(String accountName)
  {
    // True with both the 0x4 and 0x2 bits, or when accountName is the user's own account.
    return this.canModifyAnyAccountContents() || this.userPK.getAccountName().equals(accountName);
  }


  /**
   * Reports whether or not the user can modify all labs data in the account.
   *
   * @param accountName the account name
   * @return true or false
   */

  public boolean canModifyAllLabs(String accountName)
  {
    return this.canModifyAccountContents(accountName) &&
        (this.userCapabilities & 0x100L) != 0;
  }


  /**
   * Reports whether or not the user can modify any account's contents.
   *
   * @return true or false
   */

  public boolean canModifyAnyAccountContents()
  {
    // Needs both 0x4 (any-account access) and 0x2.
    return (this.userCapabilities & 0x4L) != 0 &&
        (this.userCapabilities & 0x2L) != 0;
  }


  /**
   * Reports whether or not the user can modify the assets.
   *
   * @return true or false
   */

  public boolean canModifyAssets()
  {
    // Modify rights follow one pattern: the matching access bit must also be set. Here that is
    // 0x8000 together with 0x10000.
    return (this.userCapabilities & 0x8000L) != 0 &&
        (this.userCapabilities & 0x10000L) != 0;
  }


  /**
   * Reports whether or not the user can modify codes.
   *
   * @return true or false
   */

  public boolean canModifyCodes()
  {
    return (this.userCapabilities & 0x40000L) != 0 &&
        (this.userCapabilities & 0x100000L) != 0;
  }


  /**
   * Reports whether or not the user can modify constraints.
   *
   * @return true or false
   */

  public boolean canModifyConstraints()
  {
    return (this.userCapabilities & 0x1000000L) != 0;
  }


  /**
   * Reports whether or not the user can modify events.
   *
   * @return true or false
   */

  public boolean canModifyEvents()
  {
    return (this.userCapabilities & 0x4000L) != 0;
  }


  /**
   * Reports whether or not the user can modify the global preferences.
   *
   * @return true or false
   */

  public boolean canModifyGlobalPrefs()
  {
    return (this.userCapabilities & 0x4000000L) != 0;
  }


  /**
   * Reports whether or not the user can modify licenses.
   *
   * @return true or false
   */

  public boolean canModifyLicenses()
  {
    return (this.userCapabilities & 0x800L) != 0 &&
        (this.userCapabilities & 0x1000L) != 0;
  }


  /**
   * Reports whether or not the user can modify network devices.
   *
   * @return true or false
   */

  public boolean canModifyNetworkAssets()
  {
    return (this.userCapabilities & 0x8000000L) != 0 &&
        (this.userCapabilities & 0x10000000L) != 0;
  }


  /**
   * Reports whether or not the user can modify the other users of the account.
   *
   * @param accountName the account name
   * @return true or false
   */

  public boolean canModifyOtherUsers(String accountName)
  {
    // Needs account modify rights plus the 0x80 bit.
    return this.canModifyAccountContents(accountName) &&
        (this.userCapabilities & 0x80L) != 0;
  }


  /**
   * Reports whether or not the user can modify the specified user.
   *
   * @param userPK the user's primary key
   * @return true or false
   */

  public boolean canModifyUser(UserPK userPK)
  {
    // A user can always modify their own record. Any other user needs 0x80 plus modify rights on
    // that user's account.
    return this.userPK.equals(userPK) || this.canModifyOtherUsers(userPK.getAccountName());
  }


  /**
   * Reports whether or not the user can power cycle machines.
   *
   * @return true or false
   */

  public boolean canPowerCycleMachines()
  {
    return (this.userCapabilities & 0x20000L) != 0;
  }


  /**
   * Reports whether or not the user can use auto discovery.
   *
   * @return true
   */

  public boolean canUseAutoDiscovery()
  {
    return true;
  }


  /**
   * Reports whether or not the user can use storage space.
   *
   * @return true or false
   */

  public boolean canUseStorage()
  {
    return (this.userCapabilities & 0x800000L) != 0;
  }


  /**
   * Creates an pre-filled request object with a user ticket login.
   *
   * @return a request object
   * @throws ZCILException
   */

  public Requests createRequests()
      throws ZCILException
  {
    // An empty account name, an empty login or a zero ticket is refused before anything is built,
    // so a default session (for example the fallback from getUserSession) can never produce a
    // request.
    if (this.userPK.getAccountName().length() == 0 || this.userPK.getLogin().length() == 0 ||
        this.ticket == 0)
    {
      throw new ZCILException(30, null);
    }
    try
    {
      Requests requests = new Requests();
      // The ticket login is always the first request in the batch, so requests added later by
      // callers such as performOneRequest come after it.
      requests.addRequest("user-ticket-login", "user-ticket-login",
          new ZCILLong("user-ticket", this.ticket));
      return requests;
    }
    catch (BadZCILSyntaxException e)
    {
      throw new ZCILException(32, e.getMessage());
    }
  }


  /**
   * Creates a user session for the specified session and user.
   *
   * @param session the session
   * @param userData the user data
   * @param ticket the ticket
   * @param globalCapabilities the global capabilities
   * @return the new user session
   * @throws IllegalStateException
   */

  public static UserSession createUserSession(HttpSession session, UserData userData,
      long ticket, long globalCapabilities)
      throws IllegalStateException
  {
    // The new session starts with an empty form data map and replaces any user session already
    // stored, so earlier forms are no longer reachable through it.
    UserSession userSession = new UserSession(userData.getPK(), userData.getCapabilities(),
        globalCapabilities, ticket, new HashMap());
    // The lock on the session pairs with the one in getUserSession, so a read never overlaps this
    // store.
    synchronized (session)
    {
      session.setAttribute(USER_SESSION_ATTRIBUTE, userSession);
    }
    return userSession;
  }


  /**
   * Gets the specified form data.
   *
   * @param key the form data key
   * @return the form data
   * @throws WebclientException
   */

  public FormData getFormData(String key)
      throws WebclientException
  {
    FormData formData;
    // activeFormData is guarded by locking the map itself.
    synchronized (this.activeFormData)
    {
      formData = (FormData) this.activeFormData.get(key);
    }
    if (formData == null)
    {
      // An unknown or already removed key raises WebclientException 5022 carrying the key.
      throw new WebclientException(WebclientException.MISSING_FORM_DATA, key);
    }
    return formData;
  }


  /**
   * Gets a form data using the received client-side key.
   *
   * @param fieldName Name of the field from where to get a form data key.
   * @param request The request context to use.
   * @return The corresponding form data.
   * @throws WebclientException
   */

  public FormData getFormData(String fieldName, HttpServletRequest request)
      throws WebclientException
  {
    String key = request.getParameter(fieldName);
    if (key == null)
    {
      // A request without the key parameter raises WebclientException 5002 carrying the field
      // name.
      throw new WebclientException(WebclientException.MISSING_FIELD, fieldName);
    }
    return getFormData(key);
  }


  /**
   * Gets the global capabilities for the user.
   *
   * @return the global capabilities
   */

  public long getGlobalCapabilities()
  {
    return this.globalCapabilities;
  }


  /**
   * Gets a newly initialized form data when the request's "init" parameter is set, otherwise the
   * updated form data corresponding to the received client-side key.
   *
   * @param fieldName Name of the field from where to get a form data key.
   * @param request The request context to use.
   * @param formDataClass The class to use for the form data.
   * @param viewAccessAccess true if view access, false if modify access.
   * @param action the static Java constant that represents the action defined for the form data
   * @return The corresponding form data.
   * @throws WebclientException
   * @throws ZCILException
   */

  public FormData getInitializedFormData(String fieldName, HttpServletRequest request,
      Class formDataClass, boolean viewAccessAccess, String action)
      throws ZCILException, WebclientException
  {
    boolean forceInit = false;
    String init = request.getParameter("init");
    // Any value other than "0" forces a new form, including an empty value. Only a missing
    // parameter or "0" falls through to reuse the form named by fieldName.
    if (init != null && !init.equals("0"))
    {
      forceInit = true;
    }
    if (forceInit)
    {
      FormData formData;
      try
      {
        // The form data class needs an accessible no-argument constructor. Any failure to create
        // it is reported as WebclientException 5001.
        formData = (FormData) formDataClass.newInstance();
      }
      catch (Exception e)
      {
        throw new WebclientException(WebclientException.INTERNAL_ERROR, e.toString());
      }
      // The form is initialized before it is registered, so if init throws, no key is taken and
      // nothing is added to the map.
      formData.init(this, viewAccessAccess, request, action);
      Random random = new Random();
      String key;
      synchronized (this.activeFormData)
      {
        // Random 64-bit keys are drawn until one is unused. The check and the put are under the
        // same lock, so two concurrent inits can never get the same key. Keys may be negative, for
        // example "-4821".
        do
        {
          key = Long.toString(random.nextLong());
        }
        while (this.activeFormData.containsKey(key));
        this.activeFormData.put(key, formData);
        // The key is stored on the form so that removeFormData(FormData) can find its entry later.
        formData.setKey(key);
      }
      return formData;
    }
    return getUpdatedFormData(fieldName, request);
  }


  /**
   * Constructs a string that adequately identifies a machine asset.
   *
   * @param machineAsset the machine asset to use
   * @return the desired string
   */

  public String getMachineAssetName(MachineAssetData machineAsset)
  {
    // The IP address is shown only to users who cannot manage vlans.
    boolean showIPAddr = !this.canManageVlans();
    String ipAddr = machineAsset.getIPAddr();
    StringBuffer machineAssetNameBuf;
    ResourceBundle machineAssetResources = BaseServlet.getBundle(
        "com.dallenix.webclient.ui.resources.machineasset", DallenixLocale.getLocale());

    machineAssetNameBuf = new StringBuffer("");
    // The MAC prefix is added only for incomplete assets that have at least one NIC, and only the
    // first NIC is used.
    if (!machineAsset.isCompleteAsset() && machineAsset.getNICData() != null &&
        machineAsset.getNICData().length > 0)
    {
      NICAssetData nicAsset = machineAsset.getNICData()[0];
      machineAssetNameBuf.append(nicAsset.getMAC());
      machineAssetNameBuf.append(" : ");
    }
    // A null description is skipped, but an empty one still adds " : ".
    machineAssetNameBuf.append(machineAsset.getDescription() == null ? "" :
        machineAsset.getDescription() + " : ");
    machineAssetNameBuf.append(machineAsset.getPK().getID());
    machineAssetNameBuf.append(showIPAddr && ipAddr != null && ipAddr.length() > 0 ?
        " : " + ipAddr : "");
    // Unmanaged assets get only this suffix, with no architecture, CPU or disk details.
    if (!machineAsset.isManageable())
    {
      machineAssetNameBuf.append(" (Unmanaged)");
    }
    else
    {
      ArrayList extraInfoList = new ArrayList();

      if (machineAsset.getArch() != null && machineAsset.getArch().length() > 0)
      {
        // Only i686 and sun4u are mapped to resource text. Any other architecture is shown as it
        // is, for example "ppc".
        if (machineAsset.getArch().equals("i686"))
        {
          extraInfoList.add(machineAssetResources.getString("info.X86"));
        }
        else if (machineAsset.getArch().equals("sun4u"))
        {
          extraInfoList.add(machineAssetResources.getString("info.SUN"));
        }
        else
        {
          extraInfoList.add(machineAsset.getArch());
        }
      }

      String mhzString = machineAsset.getAttribute("MBavgCpuMhz");
      if (mhzString != null && mhzString.length() > 0)
      {
        int cpuCount;
        try
        {
          // A missing or non-numeric count parses to 0 and is shown like a single CPU.
          // Integer.parseInt(null) also throws NumberFormatException.
          cpuCount = Integer.parseInt(machineAsset.getAttribute("MBcpuCount"));
        }
        catch (NumberFormatException e)
        {
          cpuCount = 0;
        }
        if (cpuCount > 1)
        {
          // Example: 2 CPUs at "800" give "2x800MHz". One CPU gives "800MHz".
          mhzString = cpuCount + "x" + mhzString;
        }
        extraInfoList.add(mhzString + "MHz");
      }

      int gbSize = 0;
      // getHDData must return a non-null array here. An asset with no disks should give an empty
      // one.
      HDAssetData[] hds = machineAsset.getHDData();
      for (int i = 0; i < hds.length; i++)
      {
        // Example: disks of 20 and 20 give "40GB". A total of 0 adds nothing.
        gbSize += hds[i].getSize();
      }
      if (gbSize > 0)
      {
        extraInfoList.add(gbSize + "GB");
      }

      // Without extras, no parentheses are added.
      if (extraInfoList.size() == 0)
      {
        return machineAssetNameBuf.toString();
      }
      // Example: "rack1 : 42 (ppc, 2x800MHz, 40GB)".
      String extraInfoString = machineAssetNameBuf.toString() + " (" + extraInfoList.get(0);
      for (int i = 1; i < extraInfoList.size(); i++)
      {
        extraInfoString += ", " + extraInfoList.get(i);
      }
      return extraInfoString + ")";
    }
    return machineAssetNameBuf.toString();
  }


  /**
   * Gets a ticket for the user.
   *
   * @return the ticket number
   */

  public long getTicket()
  {
    return this.ticket;
  }


  /**
   * Gets the form data for the received client-side key and updates it with the request's
   * parameters.
   *
   * @param fieldName Name of the field from where to get a form data key.
   * @param request The request context to use.
   * @return The corresponding form data.
   * @throws WebclientException
   */

  public FormData getUpdatedFormData(String fieldName, HttpServletRequest request)
      throws WebclientException
  {
    FormData formData = getFormData(fieldName, request);
    // Each retrieval applies this request's parameters to the stored object itself. No new form is
    // created.
    formData.setRequestParams(request, "");
    return formData;
  }


  /**
   * Gets the user capabilities.
   *
   * @return the user capabilities
   */

  public long getUserCapabilities()
  {
    return this.userCapabilities;
  }


  /**
   * Gets the object's user's primary key.
   *
   * @return the user's primary key
   */

  public UserPK getUserPK()
  {
    return this.userPK;
  }


  /**
   * Gets the session's user session. If none exists, returns an empty default one.
   *
   * @param session the session
   * @return the user session
   */

  public static UserSession getUserSession(HttpSession session)
  {
    // An invalidated session or a failed rebuild leaves this null, and the caller then gets an
    // empty default.
    UserSession userSession = null;
    synchronized (session)
    {
      try
      {
        userSession = (UserSession) session.getAttribute(USER_SESSION_ATTRIBUTE);
      }

      // the stored object may not be castable to this class, so it is rebuilt
      // through a serialization round trip

      catch (java.lang.ClassCastException e)
      {
        try
        {
          Object object = session.getAttribute(USER_SESSION_ATTRIBUTE);

          ByteArrayOutputStream bos = new ByteArrayOutputStream();
          ObjectOutputStream out = new ObjectOutputStream(bos);
          out.writeObject(object);
          out.close();
          ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
          userSession = (UserSession) in.readObject();
          in.close();

          // The rebuilt instance replaces the attribute, so later lookups cast directly without
          // another round trip.
          session.setAttribute(USER_SESSION_ATTRIBUTE, userSession);
        }
        catch (Exception e2)
        {
          // A failed rebuild is only printed. The old attribute stays in place and the caller gets
          // the empty default.
          e2.printStackTrace();
        }
      }
      catch (IllegalStateException e)
      {
      }
    }
    if (userSession == null)
    {
      // The default is not stored in the session, so each call returns a new one. All its
      // capabilities are 0, and its zero ticket makes createRequests throw.
      return new UserSession(new UserPK("", ""), 0, 0, 0, new HashMap());
    }
    return userSession;
  }


  /**
   * Initializes a user session with the specified user primary key, user capabilities, global
   * capabilities, ticket number, and active form data.
   *
   * @param userPK the primary key
   * @param userCapabilities the user capabilities
   * @param globalCapabilities the global capabilities
   * @param ticket the ticket number
   * @param activeFormData the active form data
   */

  public void init(UserPK userPK, long userCapabilities, long globalCapabilities, long ticket,
      HashMap activeFormData)
  {
    this.userPK = userPK;
    this.userCapabilities = userCapabilities;
    this.globalCapabilities = globalCapabilities;
    this.ticket = ticket;
    // The map is kept as given, not copied, so the caller and this session share it.
    this.activeFormData = activeFormData;
  }


  /**
   * Performs one request with no arguments after logging in with the user's ticket. The response
   * must contain only this response.
   *
   * @param requestName the request name
   * @return the result of the response
   * @throws ZCILException
   */

  public ZCILElement performOneRequest(String requestName)
      throws ZCILException
  {
    return this.performOneRequest(requestName, new ZCILElement[0]);
  }


  /**
   * Performs one request with a single fixed field argument after logging in with the user's
   * ticket. The response must contain only this response.
   *
   * @param requestName the request name
   * @param requestField the request's single field
   * @return the result of the response
   * @throws ZCILException
   */

  public ZCILElement performOneRequest(String requestName, ZCILElement requestField)
      throws ZCILException
  {
    return this.performOneRequest(requestName, new ZCILElement[]{requestField});
  }


  /**
   * Performs one request with two fixed fields arguments after logging in with the user's ticket.
   * The response must contain only this response.
   *
   * @param requestName the request name
   * @param requestField1 the request's first field
   * @param requestField2 the request's second field
   * @return the result of the response
   * @throws ZCILException
   */

  public ZCILElement performOneRequest(String requestName, ZCILElement requestField1,
      ZCILElement requestField2)
      throws ZCILException
  {
    return this.performOneRequest(requestName, new ZCILElement[]{requestField1, requestField2});
  }


  /**
   * Performs one request with three fixed fields arguments after logging in with the user's
   * ticket. The response must contain only this response.
   *
   * @param requestName the request name
   * @param requestField1 the request's first field
   * @param requestField2 the request's second field
   * @param requestField3 the request's third field
   * @return the result of the response
   * @throws ZCILException
   */

  public ZCILElement performOneRequest(String requestName, ZCILElement requestField1,
      ZCILElement requestField2, ZCILElement requestField3)
      throws ZCILException
  {
    return this.performOneRequest(requestName, new ZCILElement[]{
        requestField1, requestField2, requestField3});
  }


  /**
   * Performs one request with four fixed fields arguments after logging in with the user's
   * ticket. The response must contain only this response.
   *
   * @param requestName the request name
   * @param requestField1 the request's first field
   * @param requestField2 the request's second field
   * @param requestField3 the request's third field
   * @param requestField4 the request's fourth field
   * @return the result of the response
   * @throws ZCILException
   */

  public ZCILElement performOneRequest(String requestName, ZCILElement requestField1,
      ZCILElement requestField2, ZCILElement requestField3, ZCILElement requestField4)
      throws ZCILException
  {
    return this.performOneRequest(requestName, new ZCILElement[]{
        requestField1, requestField2, requestField3, requestField4});
  }


  /**
   * Performs one request with five fixed fields arguments after logging in with the user's
   * ticket. The response must contain only this response.
   *
   * @param requestName the request name
   * @param requestField1 the request's first field
   * @param requestField2 the request's second field
   * @param requestField3 the request's third field
   * @param requestField4 the request's fourth field
   * @param requestField5 the request's fifth field
   * @return the result of the response
   * @throws ZCILException
   */

  public ZCILElement performOneRequest(String requestName, ZCILElement requestField1,
      ZCILElement requestField2, ZCILElement requestField3, ZCILElement requestField4,
      ZCILElement requestField5)
      throws ZCILException
  {
    return this.performOneRequest(requestName, new ZCILElement[]{
        requestField1, requestField2, requestField3, requestField4, requestField5});
  }


  /**
   * Performs one request with the specified arguments after logging in with the user's ticket.
   * The response must contain only this response.
   *
   * @param requestName the request name
   * @param requestFields the request's fields
   * @return the result of the response
   * @throws ZCILException
   */

  public ZCILElement performOneRequest(String requestName, ZCILElement[] requestFields)
      throws ZCILException
  {
    try
    {
      Requests requests = this.createRequests();
      // The named request is added after the ticket login and uses its name as its id.
      requests.addRequest(requestName, requestName, requestFields);
      Responses responses = submitRequests(requests, true);
      // The result is looked up by the same name used as the request id.
      return responses.getResponseResult(requestName);
    }
    catch (BadZCILSyntaxException e)
    {
      throw new ZCILException(32, e.getMessage());
    }
  }


  /**
   * Removes the specified form data from the active form data.
   *
   * @param formData the form data
   */

  public void removeFormData(FormData formData)
  {
    if (formData == null)
    {
      // A null form is ignored.
      return;
    }
    synchronized (this.activeFormData)
    {
      this.activeFormData.remove(formData.getKey());
    }
  }


  /**
   * Removes the specified form data from the active form data using the received client-side key.
   *
   * @param fieldName Name of the field from where to get a form data key.
   * @param request The request context to use.
   */

  public void removeFormData(String fieldName, HttpServletRequest request)
  {
    String formDataKey = request.getParameter(fieldName);
    if (formDataKey != null)
    {
      synchronized (this.activeFormData)
      {
        this.activeFormData.remove(formDataKey);
      }
    }
  }


  /**
   * Sets the user's capabilities.
   *
   * @param userCapabilities the new capabilities
   */

  public void setUserCapabilities(long userCapabilities)
  {
    // ViewDescCache keys its entries by this value, so changing it makes later lookups use another
    // cache entry.
    this.userCapabilities = userCapabilities;
  }


  /**
   * Helper method to validate and send the set of requests, through the serial client when
   * "serial.server.enable" is "1", otherwise through the ZCIL HTTP client.
   *
   * @param requests the requests to submit
   * @param throwOnError true to throw a ZCILException for an error response, false to return it
   * @return the corresponding responses
   * @throws ZCILException
   */

  public static Responses submitRequests(Requests requests, boolean throwOnError)
      throws ZCILException
  {
    try
    {
      // Fields are validated before a transport is chosen, so a request that fails validation is
      // never sent.
      requests.validateFields();
      String serialServerEnable = ZCProperties.getProperty("serial.server.enable");
      // If the property value is null, equals throws, and the generic catch below reports it as
      // ZCILException 5.
      if (serialServerEnable.equals("1"))
      {
        return SerialHTTPClient.submitRequests(requests, throwOnError);
      }
      else
      {
        return ZCILHTTPClient.submitRequests(requests, throwOnError);
      }
    }
    catch (ZCILException e)
    {
      // This catch must stay before the generic Exception catch. Otherwise ZCILExceptions from the
      // clients would be rewrapped as code 5 and lose their code.
      throw e;
    }
    catch (BadZCILSyntaxException e)
    {
      throw new ZCILException(32, e.getMessage());
    }
    catch (IOException e)
    {
      // I/O failures map to code 8. Anything else not caught above maps to code 5.
      throw new ZCILException(8, e.toString());
    }
    catch (Exception e)
    {
      throw new ZCILException(5, e.toString());
    }
  }
}
