package com.dallenix.webclient.ui.jspbeans;

import com.dallenix.zcil.elements.CodeDescData;

import java.util.Comparator;

/**
 * Comparator to compare two CodeDescData objects.
 */
public class CodeDescComparator implements Comparator
{
    /**
     * Compare two code desc data nodes.
     *
     * @param obj1  First code desc data node.
     * @param obj2  Second code desc data node.
     *
     * @return int  CodeDesc comparison result. 
     */
    public int compare(Object obj1, Object obj2)
    {
        CodeDescData data1 = (CodeDescData) obj1;
        CodeDescData data2 = (CodeDescData) obj2;

        // Entries with a null or empty description sort after those that have one, and among
        // themselves they sort by name. Both comparisons are case-sensitive.
        if ((data1.getDesc() == null) || (data1.getDesc().length() <= 0)) {
            if ((data2.getDesc() == null) || (data2.getDesc().length() <= 0)) {
                return data1.getName().compareTo(data2.getName());
            }
            else {
                // Example: an empty description against "x" returns 1, so the empty one goes
                // later.
                return 1;
            }
        }
        else if ((data2.getDesc() == null) || (data2.getDesc().length() <= 0)) {
            return -1;
        }
        else {
            return data1.getDesc().compareTo(data2.getDesc());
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
