package com.dallenix.webclient.ui.jspbeans;

import com.dallenix.zcil.elements.EnumDescData;
import com.dallenix.zcil.elements.EnumDescPK;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.util.HashMap;
import java.util.Hashtable;

/**
 * This class holds cached EnumMap data for this application.
 */
public class EnumDescCache
{
    // Cach enum desc data array. Each array in the cache is unique
    // per capabilities. Use the capabilities value as key in the hash map.
    private static Hashtable allDescsCache = new Hashtable();
    
    // Cach maps. Each map in the cache is unique
    // per capabilities. Use the capabilities value as key in the hash map.
    private static Hashtable descMapCache = new Hashtable();

    /**
     * Get all enum desc data.
     * 
     * @param session  The user session.
     * 
     * @return All the enum desc data.
     * 
     * @throws ZCILException  Thrown on error. 
     */
    public static EnumDescData[] getAllEnumDescsData(UserSession session)
        throws ZCILException
    {
        // Keyed by the capabilities value, so users with equal capabilities share one entry.
        // Entries are never removed, so the data is fetched once per value for the life of the
        // class.
        Long capabilities = new Long(session.getUserCapabilities());
        EnumDescData[] allDescsData = (EnumDescData[]) allDescsCache.get(capabilities);
        if (allDescsData == null) {
            ZCILVector tmp = (ZCILVector) session.performOneRequest("get-all-enum-descs-data");
            allDescsData = (EnumDescData[]) tmp.toArray(new EnumDescData[0]);
            allDescsCache.put(capabilities, allDescsData);
        }

        // Returns the cached array itself. Changes to it are seen by every later caller with the
        // same capabilities.
        return allDescsData;
    }

    /**
     * Get an enum desc data.
     * 
     * @param session  The user session.
     * @param descPK  The enum desc primary key.
     * 
     * @return The enum desc data.
     * 
     * @throws ZCILException  Thrown on error. 
     */
    public static EnumDescData getEnumDescData(UserSession session, EnumDescPK descPK)
        throws ZCILException
    {
        Long capabilities = new Long(session.getUserCapabilities());
        HashMap enumDescMap = (HashMap) descMapCache.get(capabilities);
        if (enumDescMap == null) {
            // Built from the array cache, so no second server request is made for the map.
            EnumDescData[] allDescsData = getAllEnumDescsData(session);
            enumDescMap = new HashMap();
            for (int i = 0; i < allDescsData.length; i++) {
                // If two entries share a PK, the later one replaces the earlier.
                enumDescMap.put(allDescsData[i].getPK(), allDescsData[i]);
            }
            descMapCache.put(capabilities, enumDescMap);
        }

        EnumDescData descData = (EnumDescData) enumDescMap.get(descPK);
        if (descData == null) {
            // An unknown key is an error with code 143, never a null return.
            throw new ZCILException(143, descPK.toString());
        }

        return descData;
    }
}
