package com.dallenix.webclient.ui.table;

import com.dallenix.util.locale.DallenixLocale;
import com.dallenix.webclient.ui.servlets.BaseServlet;
import com.dallenix.webclient.ui.util.CSVOutputStream;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
* The DataTable class creates a sortable data table.  To use DataTable first create a
* <code>DataTable</code> object and then call <code>printHtmlTable()</code> to have the table
* output to the JspWriter, or <code>printCSVTable()</code> to export it in CSV format.
* <p>
* Calls to <code>printHtmlTable()</code> should be enclosed in <FORM> tags.
*/
public class DataTable {

    private static final String imgUpArrow = "<img src=\"graphics/upArrow.gif\" width=\"19\" height=\"13\">";

    private static final String imgDownArrow = "<img src=\"graphics/downArrow.gif\" width=\"19\" height=\"13\">";

    private static final String checkedImage = "<img src=\"graphics/checkAll.gif\" width=\"19\" height=\"20\" border=\"0\">";

    private static final String uncheckedImage = "<img src=\"graphics/uncheckAll.gif\" width=\"19\" height=\"20\" border=\"0\">";

    private DataTableOptions options;

    private HttpServletRequest request;

    private DataTableRow[] tableRows;
    public static final String DISABLED_CHECKBOX = "graphics/checkbox_gray.gif";
    public String NOT_IN_PRIMARYNIC_WORKSPACE = "";
    public String BGCOLOR = "";

    /**
     * Constructs the table by sorting the table data.
     */
    public DataTable(DataTableOptions options, HttpServletRequest request) {
        this.options = options;
        this.request = request;

        int dataType = options.columns[options.sortColumn].getType();
        tableRows = new DataTableRow[options.tableData.length];

        for (int i = 0; i < tableRows.length; i++) {
            tableRows[i] = new DataTableRow(options.tableData[i], options.sortColumn, options.sortDirection, dataType);
        }

        Arrays.sort(tableRows);
        ResourceBundle bundle =
                BaseServlet.getBundle("com.dallenix.webclient.ui.resources.global", DallenixLocale.getLocale());
        BGCOLOR = bundle.getString("global.BGCOLOR");
        NOT_IN_PRIMARYNIC_WORKSPACE = bundle.getString("global.NOT_IN_WS");
    }

    /**
     * Escapes a value for use inside a quoted HTML attribute.
     */
    private static String escapeAttribute(String value) {
        String text = String.valueOf(value);
        StringBuffer escaped = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    escaped.append("&amp;");
                    break;
                case '<':
                    escaped.append("&lt;");
                    break;
                case '>':
                    escaped.append("&gt;");
                    break;
                case '\'':
                    escaped.append("&#39;");
                    break;
                case '"':
                    escaped.append("&quot;");
                    break;
                default:
                    escaped.append(c);
                    break;
            }
        }
        return escaped.toString();
    }

    /**
     * Replace certain column values with a link to display more information about the entity.
     */
    String applyUITransformation(String colValue, String[] rowData, int column) {
        String colName = options.columns[column].getName();

        if (colName.equals("Hostname")) {
            // The first column holds the id of the machine.
            String account = BaseServlet.urlEncode(request.getParameter("account"));
            String lab = BaseServlet.urlEncode(request.getParameter("lab"));
            String subnet = escapeAttribute(request.getParameter("subnet"));
            return new StringBuffer().append("<a href='AddMachine.jsp").append("?init=1").append("&account=").append(account).append("&lab=").append(lab).append("&subnet=").append(subnet).append("&machine=").append(escapeAttribute(rowData[0])).append("' target='EditFrame' ").append("class='objectLink'>").append(colValue).append("</a>").toString();
        } else if (colName.equals("Storage<br>Description")) {
            // The first column holds the driver key.
            return new StringBuffer().append("<a href='AddFreeStorage.jsp?init=1&driverkey=").append(escapeAttribute(rowData[0])).append("' class='objectLink'>").append(colValue).append("</a>").toString();
        } else if (colName.equals("Managed<br>Storage ID")) {
            // The first column holds the storage id.
            return new StringBuffer().append("<a href='EditAllocStorage.jsp?init=1&storageid=").append(escapeAttribute(rowData[0])).append("' class='objectLink'>").append(colValue).append("</a>").toString();
        } else if (colName.equals("Account Name")) {
            return new StringBuffer().append("<a href='EditAccount.jsp").append("?init=1").append("&account=").append(BaseServlet.urlEncode(colValue)).append("' ").append("class='objectLink'>").append(colValue).append("</a>").toString();
        } else {
            return colValue;
        }
    }

    /**
     * Print the DataTable to the specified OutputStream in CSV format.  Calls will be made to csvPrint()
     * for each column.
     *
     * @param out the OutputStream
     */
    public void printCSVTable(OutputStream out)
            throws IOException {
        CSVOutputStream csv = new CSVOutputStream(out, DallenixLocale.getUIEncoding());

        try {
            // Print the column headers.
            printCSVTableHeader(csv);

            // Print each row of the table.
            for (int i = 0; i < tableRows.length; i++) {
                printCSVTableRow(i, csv);
            }
        } finally {
            csv.close();
        }
    }

    /**
     * Prints the table header in csv format
     *
     * @param out the CSVOutputStream
     */
    private void printCSVTableHeader(CSVOutputStream out)
            throws IOException {
        out.startRow();

        // Skip the first entry, which is the check box column.
        for (int i = 1; i < options.displayColumns.length; i++) {
            // Select the column number.
            int column = options.displayColumns[i];

            // Don't display hidden columns.
            if (!options.columns[column].isHidden()) {
                String colName = options.columns[column].getName();

                // Remove html line breaks.
                int br = colName.indexOf("<br>");
                if (br != -1) {
                    colName = new StringBuffer()
                            .append(colName.substring(0, br))
                            .append(" ")
                            .append(colName.substring(br + 4))
                            .toString();
                }

                out.startEntry();
                out.csvPrint(colName);
                out.endEntry();
            }
        }

        out.endRow();
    }

    /**
     * Print the specified row to the output stream.
     *
     * @param rowNum the row number
     * @param out    the CSVOutputStream
     */
    public void printCSVTableRow(int rowNum, CSVOutputStream out)
            throws IOException {
        out.startRow();

        // Get the data of the row.
        String[] rowData = tableRows[rowNum].getRowData();

        // Only print the columns specified in the display columns array.
        for (int i = 1; i < options.displayColumns.length; i++) {
            // Select the column number.
            int column = options.displayColumns[i];

            // Don't display hidden columns.
            if (!options.columns[column].isHidden()) {
                String colValue = rowData[column];

                // Use an empty string in columns with null or empty values.
                if (colValue == null || colValue.length() == 0) {
                    colValue = "";
                }

                out.startEntry();
                if (colValue.equals("") || colValue.equals("&nbsp;")) {
                    out.csvPrint("");
                } else {
                    out.csvPrint(colValue);
                }
                out.endEntry();
            }
        }

        out.endRow();
    }

    /**
     * Print the DataTable in to the JspWriter.
     *
     * @param out the JspWriter
     */
    public void printHtmlTable(JspWriter out, String indent)
            throws IOException {
        // Start the table.
        out.println(new StringBuffer().append(indent).append("<table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"3\" name=\"tabData\">").toString());
        String indent2 = new StringBuffer().append(indent).append("  ").toString();

        // Print the column headers.
        printHtmlTableHeader(out, indent2);

        // Print each row of the table.
        for (int i = 0; i < tableRows.length; i++) {
            printHtmlTableRow(i, out, indent2);
        }

        // End the table.
        out.println(new StringBuffer().append(indent).append("</table>").toString());
    }

    /**
     * Prints the column header row of the table.
     *
     * @param out the JspWriter
     */
    private void printHtmlTableHeader(JspWriter out, String indent)
            throws IOException {
        String indent2 = new StringBuffer().append(indent).append("  ").toString();

        out.println(new StringBuffer().append(indent).append("<tr>").toString());

        String checked;
        if (options.checkAll) {
            // Use the checked image.
            checked = checkedImage;
        } else {
            checked = uncheckedImage;
        }

        //Include checkbox only if column 0 indicates checkbox needs to be displayed
        if (options.displayColumns[0] == 0) {
            out.println(new StringBuffer().append(indent2).append("<th width=\"10%\" class=\"data\"><div align=\"center\"><input type=\"checkbox\" ").append("name=\"items\" ").append("value=\"*\" ").append("onClick=\"javascript:checkAll(").append(options.checkAll ? "0" : "1").append(")\"></div></th>").toString());
        }

        // Print each column header.
        for (int i = 1; i < options.displayColumns.length; i++) {
            // Select the column number.
            int column = options.displayColumns[i];

            // Don't display hidden columns.
            if (!options.columns[column].isHidden()) {
                // Get either a plus or minus based on the sort direction.
                String sign = options.sortDirection == DataTableOptions.SORT_ASCENDING ? "" : "-";

                // Check to see if this column is the primary sort column.
                if (column == options.sortColumn) {
                    String imgArrow = options.sortDirection == DataTableOptions.SORT_ASCENDING ? imgDownArrow : imgUpArrow;
                    String oppositeSign = options.sortDirection == DataTableOptions.SORT_ASCENDING ? "-" : "";

                    out.println(new StringBuffer().append(indent2).append("<th class=\"data\" align=\"left\" nowrap>").append("<a href=\"javascript:setTableSort(").append(oppositeSign).append(column).append(")\">").append(options.columns[column].getName()).append("</a>").append(imgArrow).append("</th>").toString());
                } else {
                    out.println(new StringBuffer().append(indent2).append("<th class=\"data\" align=\"left\" nowrap>").append("<a href=\"javascript:setTableSort(").append(sign).append(column).append(")\">").append(options.columns[column].getName()).append("</a>").append("</th>").toString());
                }
            }
        }

        //End Table Row
        out.println(new StringBuffer().append(indent).append("</tr>").toString());
    }

    /**
     * Print the specified row to the output stream.
     *
     * @param rowNum the row number
     * @param out    the JspWriter
     */
    public void printHtmlTableRow(int rowNum, JspWriter out, String indent)
            throws IOException {
        String indent2 = new StringBuffer().append(indent).append("  ").toString();

        out.println(new StringBuffer().append(indent).append("<tr onMouseOver=").append("\"this.bgColor='#").append("CCCCCC").append("'\" onMouseOut=").append("\"this.bgColor='#").append(BGCOLOR).append("'\" bgColor=\"#").append(BGCOLOR).append("\">").toString());
        // Alternate the style class of the rows.
        String dataClass;
        if (rowNum % 2 != 0) {
            dataClass = "data";
        } else {
            dataClass = "dataAlt";
        }

        // Get the data of the row.
        String[] rowData = tableRows[rowNum].getRowData();

        String checked = "";
        if (options.checkAll) {
            // Select checked check box.
            checked = " checked";
        }

        // Print the row's check box.
        // A row with "-1" in column 0 gets a grayed image instead of a check box.
        if (options.displayColumns[0] == 0) {
            if ("-1".equals(rowData[0])) {
                out.println(new StringBuffer().append(indent2).append("<td width=\"10%\" class=\"").append(dataClass).append("\" align=\"center\"><img src=\"").append(DISABLED_CHECKBOX).append("\" border=0 vspace=0 ").append("alt=\"").append(NOT_IN_PRIMARYNIC_WORKSPACE).append("\"></td>").toString());
            } else {
                out.println(new StringBuffer().append(indent2).append("<td width=\"10%\" class=\"").append(dataClass).append("\" align=\"center\"><input type=\"checkbox\" ").append("name=\"items\" ").append("value=\"").append(escapeAttribute(rowData[0])).append("\"").append(checked).append("></td>").toString());
            }
        }

        // Print the columns specified in the display column array.
        for (int i = 1; i < options.displayColumns.length; i++) {
            // Select the column number.
            int column = options.displayColumns[i];

            // Don't display hidden columns.
            if (!options.columns[column].isHidden()) {
                String colValue = rowData[column];

                // Use a non-breaking space on empty columns.
                if (colValue == null || colValue.length() == 0) {
                    colValue = "&nbsp;";
                }

                // Check if value needs to be converted to a link.
                String value = applyUITransformation(colValue, rowData, column);

                out.println(new StringBuffer().append(indent2).append("<td class=\"").append(dataClass).append("\" align=\"left\" nowrap>").append(value).append("</td>").toString());
            }
        }

        //End Table Row
        out.println(new StringBuffer().append(indent).append("</tr>").toString());
    }
}
