package com.dallenix.webclient.ui.jspbeans;

import com.dallenix.zcil.elements.LabData;

import java.util.Comparator;

/**
 * This class is used to facilitate the comparisons of the Lab nodes.
 */
public class LabComparator implements Comparator
{
    /**
     * Compares two Labs.
     *
     * @param obj1  1st lab object.
     * @param obj2  2nd lab object.
     *
     * @return int  The result of the comparison.
     */
    public int compare(Object obj1, Object obj2)
    {
        LabData lab1 = (LabData) obj1;
        LabData lab2 = (LabData) obj2;

        // Orders by account, then lab, ignoring case. Example: "acct;lab" for account "Acct" and
        // lab "Lab".
        String lab1Name = lab1.getPK().getAccountName() + ';' + lab1.getPK().getLabName();
        String lab2Name = lab2.getPK().getAccountName() + ';' + lab2.getPK().getLabName();
    
        return lab1Name.toLowerCase().compareTo(lab2Name.toLowerCase());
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
