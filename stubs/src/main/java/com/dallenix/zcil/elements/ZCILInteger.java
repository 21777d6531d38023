// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

public class ZCILInteger implements ZCILElement {
    private final String name;
    private final int value;

    public ZCILInteger(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public int getValue() { return value; }

    public String toString() { return String.valueOf(value); }
}
