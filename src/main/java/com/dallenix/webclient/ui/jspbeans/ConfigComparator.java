package com.dallenix.webclient.ui.jspbeans;

import com.dallenix.zcil.elements.ImageData;

import java.util.Comparator;

/**
 * This class is used to facilitate the comparisons of the config data.
 */
public class ConfigComparator implements Comparator
{
    /**
     * Compares two config image names.
     *
     * @param obj1  1st image object.
     * @param obj2  2nd image object.
     *
     * @return int  The result of the comparison.
     */
    public int compare(Object obj1, Object obj2)
    {
        ImageData config1 = (ImageData) obj1;
        ImageData config2 = (ImageData) obj2;

        String name1 = config1.getImageName();
        String name2 = config2.getImageName();
    
        // Case-insensitive by image name. Both names must be non-null.
        return name1.toLowerCase().compareTo(name2.toLowerCase());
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
