package com.dallenix.webclient.ui.jspbeans;

import com.dallenix.zcil.elements.ViewDescData;
import com.dallenix.zcil.elements.ViewDescPK;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * ViewDescCache is a caching utility for view descriptor data, keyed by user capabilities.
 */

public class ViewDescCache
{
  /**
   * Both caches are keyed by the user capability value, so users with equal capabilities share
   * entries. Entries are never evicted.
   */
  private static Hashtable allDescsCache = new Hashtable();
  private static Hashtable descMapCache = new Hashtable();


  /**
   * Gets all of the view desc data for the specified user, using the cache.
   *
   * @param userSession the user session
   * @return the view desc data
   * @throws ZCILException
   */

  public static ViewDescData[] getAllViewDescsData(UserSession userSession)
      throws ZCILException
  {
    Long userCaps = new Long(userSession.getUserCapabilities());

    // allocate caches if needed

    if (allDescsCache == null)
    {
      allDescsCache = new Hashtable();
    }

    // try to get the cache

    ViewDescData allDescsData[] = (ViewDescData []) allDescsCache.get(userCaps);

    // load as needed

    if (allDescsData == null)
    {
      // The first caller for a capability value loads the data with its own ticket. Later callers
      // with the same value get that array.
      allDescsData = (ViewDescData []) ((ZCILVector) userSession.performOneRequest(
          "get-all-view-descs-data")).toArray(new ViewDescData[]{});

      // cache it

      allDescsCache.put(userCaps, allDescsData);
    }
    return allDescsData;
  }


  /**
   * Gets the specified view descriptor data for the user, using the cache.
   *
   * @param userSession the user session
   * @param viewDescPK the view descriptor pk
   * @return the view desc data
   * @throws ZCILException
   */

  public static ViewDescData getViewDescData(UserSession userSession, ViewDescPK viewDescPK)
      throws ZCILException
  {
    Long userCaps = new Long(userSession.getUserCapabilities());

    // allocate caches if needed

    if (descMapCache == null)
    {
      descMapCache = new Hashtable();
    }

    // try to get the cache

    HashMap map = (HashMap) descMapCache.get(userCaps);

    // load as needed

    if (map == null)
    {
      // The map is built from the same cached array, so both caches stay consistent for a
      // capability value.
      ViewDescData allDescsData[] = getAllViewDescsData(userSession);
      map = new HashMap();

      // cache it

      for (int i = 0; i < allDescsData.length; i++)
      {
        // If two descriptors share a key, the later one wins.
        map.put(allDescsData[i].getPK(), allDescsData[i]);
      }
      descMapCache.put(userCaps, map);
    }

    // find the descriptor

    ViewDescData viewDescData = (ViewDescData) map.get(viewDescPK);
    if (viewDescData == null)
    {
      // A key not present for these capabilities raises ZCILException 145.
      throw new ZCILException(145, viewDescPK.toString());
    }
    return viewDescData;
  }
}
