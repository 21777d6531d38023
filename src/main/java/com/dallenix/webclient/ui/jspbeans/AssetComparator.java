package com.dallenix.webclient.ui.jspbeans;

import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.zcil.elements.MachineAssetData;

import java.util.Comparator;

/**
 * Asset comparator.
 */
public class AssetComparator implements Comparator
{
    private boolean showIPAddr;

    public AssetComparator(boolean showIPAddr)
    {
        // Fixed for the comparator's life. Every element in one sort is named with the same
        // setting.
        this.showIPAddr = showIPAddr;
    }

    /**
     * Compare two asset names.
     *
     * @param obj1  First asset
     * @param obj2  Second asset.
     *
     * @return int  Asset name comparison result. 
     */
    public int compare(Object obj1, Object obj2)
    {
        MachineAssetData data1 = (MachineAssetData) obj1;
        MachineAssetData data2 = (MachineAssetData) obj2;

        String data1Name = BaseServlet.getMachineAssetName(data1, showIPAddr);
        String data2Name = BaseServlet.getMachineAssetName(data2, showIPAddr);
        
        // Case-insensitive: "Alpha" and "alpha" compare as 0.
        return data1Name.toLowerCase().compareTo(data2Name.toLowerCase());
    }

    /**
     * Always false.
     */
    public boolean equals(Object obj)
    {
        // Returning false only means two comparator instances never count as equal. It has no
        // effect on sort order.
        return false;
    }
}
