package com.dallenix.webclient.ui.jspbeans;

import com.dallenix.zcil.elements.AllocStorageData;
import com.dallenix.zcil.elements.ZCILVector;
import com.dallenix.zcil.util.ZCILException;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Collect ALL allocation storages.
 */
public class AllocStorages implements Serializable
{
    private AllocStorageData[] allAllocStorageData = null;
    
    /**
     * Default no arg constructor.
     */
    public AllocStorages()
    {
        // NOP.
    }

    /**
     * Create with the parameters passed in. 
     *
     * @param session  The user session.
     *
     * @throws ZCILException  Thrown on error.
     */
    public AllocStorages(UserSession session)
        throws ZCILException
    {
        init(session);
    }

    /**
     * Return the sorted allocation storage data.
     *
     * @return AllocStorageData  The allocation storage data 
     * accessible by the user.
     */
    public AllocStorageData[] getAllocStorages()
    {
        return allAllocStorageData;
    }

    /**
     * Populate the sorted allocation storage data.
     *
     * @param session  The user session.
     */
    public void init(UserSession session)
        throws ZCILException
    {
        // Cleared first, so a failed request leaves null rather than the previous result.
        allAllocStorageData = null;
        
        ZCILVector allocStorageData =
            (ZCILVector) session.performOneRequest(
                "get-all-alloc-storage-data");

        // The array is sized to the vector so copyInto fills every slot.
        allAllocStorageData = new AllocStorageData[allocStorageData.size()];
        allocStorageData.copyInto(allAllocStorageData);

        // No comparator is passed, so AllocStorageData's natural ordering decides the order.
        // Elements that are not Comparable make this throw ClassCastException.
        Arrays.sort(allAllocStorageData);
    }
}
