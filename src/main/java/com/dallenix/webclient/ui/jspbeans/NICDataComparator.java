package com.dallenix.webclient.ui.jspbeans;

import com.dallenix.zcil.elements.MachineNICData;

import java.util.Comparator;

/**
 * This class is used to facilitate the comparisons of the NICData nodes.
 */
public class NICDataComparator implements Comparator
{
    /**
     * Compares two MachineNIC objects.
     *
     * @param obj1  1st NIC object.
     * @param obj2  2nd NIC object.
     *
     * @return int  The result of the comparison.
     */
    public int compare(Object obj1, Object obj2)
    {
        MachineNICData data1 = (MachineNICData) obj1;
        MachineNICData data2 = (MachineNICData) obj2;
        long nicID1 = data1.getPK().getNICID();
        long nicID2 = data2.getPK().getNICID();

        // Explicit comparisons are used because subtracting the longs, or casting the difference
        // to int, can overflow and return the wrong sign.
        if (nicID1 < nicID2) {
            return -1;
        }
        else if (nicID1 > nicID2) {
            return 1;
        }
        else {
            return 0;
        }
    }

    /**
     * Always false.
     */
    public boolean equals(Object obj)
    {
        // Only affects whether comparators count as equal, never the ordering.
        return false;
    }
}
