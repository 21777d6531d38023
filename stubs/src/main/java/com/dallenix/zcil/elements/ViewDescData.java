// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A view descriptor: the columns a view offers. */
public class ViewDescData implements ZCILElement {
    private final ViewDescPK pk;
    private final ViewColumnDescData[] columns;

    public ViewDescData(ViewDescPK pk, ViewColumnDescData[] columns) {
        this.pk = pk;
        this.columns = columns;
    }

    public ViewDescPK getPK() { return pk; }

    public ViewColumnDescData[] getColumns() { return columns; }

    /** The column with that id, or null when the view has none. */
    public ViewColumnDescData getColumn(long columnID) {
        for (int i = 0; i < columns.length; i++)
            if (columns[i].getID() == columnID)
                return columns[i];
        return null;
    }
}
