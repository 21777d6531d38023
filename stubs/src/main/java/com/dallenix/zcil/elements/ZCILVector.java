// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

import java.util.Arrays;
import java.util.Vector;

/** A named list of elements. */
public class ZCILVector extends Vector<Object> implements ZCILElement {
    private final String name;

    public ZCILVector(String name) {
        this.name = name;
    }

    public ZCILVector(String name, Object[] items) {
        super(Arrays.asList(items));
        this.name = name;
    }

    public String getName() { return name; }
}
