// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

import java.util.Map;
import java.util.TreeMap;

/** An enumeration descriptor: a label for each value. */
public class EnumDescData implements ZCILElement {
    private final EnumDescPK pk;
    private final Map<Integer, String> labels;

    public EnumDescData(EnumDescPK pk, Map<Integer, String> labels) {
        this.pk = pk;
        this.labels = new TreeMap<Integer, String>(labels);
    }

    public EnumDescPK getPK() { return pk; }

    /** The label of the value, or null when it has none. */
    public String getLabel(int value) { return labels.get(value); }
}
