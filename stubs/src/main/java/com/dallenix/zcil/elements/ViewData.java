// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** The rows of a view for a layout (one string per displayed layout column, in layout order) and the number of rows the whole query has. */
public class ViewData implements ZCILElement {
    private final String[][] rows;
    private final int totalNumRows;

    public ViewData(String[][] rows, int totalNumRows) {
        this.rows = rows;
        this.totalNumRows = totalNumRows;
    }

    public String[][] getRows() { return rows; }

    public int getTotalNumRows() { return totalNumRows; }
}
