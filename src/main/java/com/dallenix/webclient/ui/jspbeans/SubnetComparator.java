package com.dallenix.webclient.ui.jspbeans;

import com.dallenix.zcil.elements.SubnetData;

import java.util.Comparator;

/**
 * This class is used to facilitate the comparisons of the subnet nodes.
 */
public class SubnetComparator implements Comparator
{
    /**
     * Compares two subnets.
     *
     * @param obj1  1st subnet object.
     * @param obj2  2nd subnet object.
     *
     * @return int  The result of the comparison.
     */
    public int compare(Object obj1, Object obj2)
    {
        SubnetData s1 = (SubnetData) obj1;
        SubnetData s2 = (SubnetData) obj2;
        int cmp = 0;

        // Orders by account, then lab, then subnet name, each ignoring case. Later keys only break
        // ties.
        cmp = s1.getPK().getAccountName().toLowerCase().compareTo(s2.getPK().getAccountName().toLowerCase());
        if (cmp != 0) {
            return cmp;
        }
        else {
            cmp = s1.getPK().getLabName().toLowerCase().compareTo(s2.getPK().getLabName().toLowerCase());
            if (cmp != 0) {
                return cmp;
            }
            else {
                return s1.getName().toLowerCase().compareTo(s2.getName().toLowerCase());
            }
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
