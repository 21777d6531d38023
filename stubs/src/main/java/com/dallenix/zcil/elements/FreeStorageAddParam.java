// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A parameter a storage location asks for when free storage is added: its description ("resource", "setup user", "protocol", ...), type (0 int, 1 real, other string), default value and list of allowed values (may be null). */
public class FreeStorageAddParam implements ZCILElement {
    private final String description;
    private final int type;
    private final String defaultValue;
    private final String[] listValues;

    public FreeStorageAddParam(String description, int type, String defaultValue, String[] listValues) {
        this.description = description;
        this.type = type;
        this.defaultValue = defaultValue;
        this.listValues = listValues;
    }

    public String getDescription() { return description; }

    public int getType() { return type; }

    public String getDefaultValue() { return defaultValue; }

    public String[] getListValues() { return listValues; }
}
