// Stand-in for the maker's ZCIL library (com.dallenix.zcil), which no registry serves: only the members the webclient calls.
package com.dallenix.zcil.elements;

/** A user's layout of a view: first row, window size and the columns in order. */
public class ViewLayoutData implements ZCILElement {
    private final ViewLayoutPK pk;
    private final int startRow;
    private int windowSize;
    private ViewColumnLayoutData[] columns;

    public ViewLayoutData(ViewLayoutPK pk, int startRow, int windowSize, ViewColumnLayoutData[] columns) {
        this.pk = pk;
        this.startRow = startRow;
        this.windowSize = windowSize;
        this.columns = columns;
    }

    public ViewLayoutPK getPK() { return pk; }

    public int getStartRow() { return startRow; }

    public int getWindowSize() { return windowSize; }

    public void setWindowSize(int windowSize) { this.windowSize = windowSize; }

    public ViewColumnLayoutData[] getColumns() { return columns; }

    /** Appends a column at the end of the layout. */
    public void addColumn(ViewColumnLayoutData column) {
        ViewColumnLayoutData[] more = new ViewColumnLayoutData[columns.length + 1];
        System.arraycopy(columns, 0, more, 0, columns.length);
        more[columns.length] = column;
        columns = more;
    }

    /** The column with that id, or null when the layout has none. */
    public ViewColumnLayoutData getColumn(long columnID) {
        for (int i = 0; i < columns.length; i++)
            if (columns[i].getColumnID() == columnID)
                return columns[i];
        return null;
    }

    /**
     * The position of the column with that id among the displayed columns, which is where its
     * cell is in a row of ViewData (rows hold one cell per displayed column, in layout order);
     * -1 when the layout has no such displayed column.
     */
    public int getColumnIndex(long columnID) {
        int cell = 0;
        for (int i = 0; i < columns.length; i++) {
            if (!columns[i].getDisplay())
                continue;
            if (columns[i].getColumnID() == columnID)
                return cell;
            cell++;
        }
        return -1;
    }
}
