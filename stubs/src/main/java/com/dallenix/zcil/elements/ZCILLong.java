// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

public class ZCILLong implements ZCILElement {
    private final String name;
    private final long value;

    public ZCILLong(String name, long value) {
        this.name = name;
        this.value = value;
    }

    public String getName() { return name; }

    public long getValue() { return value; }

    public String toString() { return String.valueOf(value); }
}
