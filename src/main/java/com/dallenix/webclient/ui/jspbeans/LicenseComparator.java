package com.dallenix.webclient.ui.jspbeans;

import com.dallenix.zcil.elements.LicenseData;

import java.util.Comparator;

/**
 * This class is used to facilitate the comparisons of the license nodes.
 */
public class LicenseComparator implements Comparator
{
    /**
     * Compares two license names.
     *
     * @param obj1  1st license object.
     * @param obj2  2nd license object.
     *
     * @return int  The result of the comparison.
     */
    public int compare(Object obj1, Object obj2)
    {
        LicenseData l1 = (LicenseData) obj1;
        LicenseData l2 = (LicenseData) obj2;

        // Case-sensitive, unlike most comparators here: "B" sorts before "a".
        return l1.getPK().getName().compareTo(l2.getPK().getName());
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
