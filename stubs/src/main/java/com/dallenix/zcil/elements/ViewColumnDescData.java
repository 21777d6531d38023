// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A column a view offers: its id (view*1000+n), title, type (5 = checkbox) and subtype (value format). */
public class ViewColumnDescData implements ZCILElement {
    private final long id;
    private final String title;
    private final int type;
    private final int subtype;

    public ViewColumnDescData(long id, String title, int type, int subtype) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.subtype = subtype;
    }

    public long getID() { return id; }

    public String getTitle() { return title; }

    public int getType() { return type; }

    public int getSubtype() { return subtype; }
}
