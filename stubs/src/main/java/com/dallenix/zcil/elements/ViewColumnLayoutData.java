// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A column of a view layout: shown or not, sort position (0 = unsorted) and direction, filter type and value, display type. */
public class ViewColumnLayoutData implements ZCILElement {
    private final long columnID;
    private final boolean display;
    private int sortOrder;
    private boolean sortAscending;
    private int filterType;
    private final String filterValue;
    private final int displayType;

    public ViewColumnLayoutData(long columnID, boolean display, int sortOrder, boolean sortAscending, int filterType, String filterValue, int displayType) {
        this.columnID = columnID;
        this.display = display;
        this.sortOrder = sortOrder;
        this.sortAscending = sortAscending;
        this.filterType = filterType;
        this.filterValue = filterValue;
        this.displayType = displayType;
    }

    public long getColumnID() { return columnID; }

    public boolean getDisplay() { return display; }

    public int getSortOrder() { return sortOrder; }

    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }

    public boolean getSortAscending() { return sortAscending; }

    public void setSortAscending(boolean sortAscending) { this.sortAscending = sortAscending; }

    public int getFilterType() { return filterType; }

    public void setFilterType(int filterType) { this.filterType = filterType; }

    public String getFilterValue() { return filterValue; }

    public int getDisplayType() { return displayType; }
}
