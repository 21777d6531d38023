package com.dallenix.webclient.ui.table;

import java.text.NumberFormat;
import java.util.StringTokenizer;

/**
 * The DataTableRow class encapsulates the information about a row of a DataTable.
 * Rows of a DataTable need to implement Comparable so that they could be sorted
 * using Arrays.sort().
 */
public class DataTableRow implements Comparable {

    private String[] rowData;
    private int sortColumn;
    private int sortDirection;
    private int sortColumnType;
    private String sortString;
    private int sortInt;
    private long sortLong;
    private static NumberFormat formatter;

    /**
     * Constructor.
     *
     * @param rowData        the data of the row.
     * @param sortColumn     the column to sort
     * @param sortDirection  the direction to sort from
     * @param sortColumnType the column type
     */
    public DataTableRow(String[] rowData, int sortColumn, int sortDirection, int sortColumnType) {
        this.rowData = rowData;
        this.sortColumn = sortColumn;
        this.sortDirection = sortDirection;
        this.sortColumnType = sortColumnType;
        initializeSortData();
    }

    /**
     * Compares rows to determine sort order.  Strings are compared using case
     * insensitive compares to sort characters regardless of case.
     */
    public int compareTo(Object obj) {
        int comp = 0;

        if (obj instanceof DataTableRow) {
            // Get the other row to compare to.
            DataTableRow row = (DataTableRow) obj;

            // Select the type of comparision
            switch (sortColumnType) {

                // Compares case insensitive strings
                case DataTableColumn.TYPE_STRING:
                    // Fall through

                // Compares case sensitive strings
                case DataTableColumn.TYPE_STRING_WITH_CASE:
                    //Fall through

                // Compares lowercased strings with HTML tags removed
                case DataTableColumn.TYPE_HTTP_TEXT_ONLY:
                    //Fall through

                // Compares IP addresses padded to three digits per part,
                // e.g. 010.010.001.001
                case DataTableColumn.TYPE_IPADDR:
                    comp = sortString.compareTo(row.getSortString());
                    break;

                case DataTableColumn.TYPE_INT:
                    int otherSortInt = row.getSortInt();
                    if (sortInt < otherSortInt) {
                        comp = -1;
                    } else if (sortInt > otherSortInt) {
                        comp = 1;
                    } else {
                        comp = 0;
                    }
                    break;

                case DataTableColumn.TYPE_LONG:
                    long otherSortLong = row.getSortLong();
                    if (sortLong < otherSortLong) {
                        comp = -1;
                    } else if (sortLong > otherSortLong) {
                        comp = 1;
                    } else {
                        comp = 0;
                    }
                    break;

                // Unknown type.
                default:
                    // Don't reverse order.
                    return 0;
            }
        }

        // Reverse the order if its descending.
        return sortDirection == DataTableOptions.SORT_ASCENDING ? comp : -comp;
    }

    /**
     * Formats IP Address into a format that can be sorted by
     * String comparison. IP Address is formatted to have
     * three digits in all four parts e.g. 011.011.001.001
     */
    private String convertIPAddress(String address) {
        synchronized (DataTableRow.class) {
            if (formatter == null) {
                formatter = NumberFormat.getInstance();
                formatter.setMinimumIntegerDigits(3);
                formatter.setMaximumIntegerDigits(3);

            }
        }

        if (address == null || address.length() == 0) {
            return "";
        }

        StringTokenizer strTok = new StringTokenizer(address, ".");
        if (strTok.countTokens() != 4) {
            return "";
        }

        String formattedIP = "";
        boolean first = true;
        while (strTok.hasMoreElements()) {
            if (first) {
                first = false;
            } else {
                formattedIP = new StringBuffer().append(formattedIP).append(".").toString();
            }

            String subnet = strTok.nextToken();
            String part;
            try {
                long number = Long.parseLong(subnet);
                synchronized (DataTableRow.class) {
                    part = formatter.format(number);
                }
            } catch (NumberFormatException e) {
                return "";
            }
            formattedIP = new StringBuffer().append(formattedIP).append(part).toString();
        }

        return formattedIP;
    }

    /**
     * Returns the row data array.
     *
     * @return the rowData.
     */
    public String[] getRowData() {
        return rowData;
    }

    /**
     * Returns the integer value used for sorting.
     *
     * @return the sortInt
     */
    public int getSortInt() {
        return sortInt;
    }

    /**
     * Returns the long value used for sorting.
     *
     * @return the sortLong
     */
    public long getSortLong() {
        return sortLong;
    }

    /**
     * Returns the string object used for sorting.
     *
     * @return the sortString
     */
    public String getSortString() {
        return sortString;
    }

    /**
     * Initializes the sort string depending on the sort column type.
     * <p>
     * Case insensitive strings are lowercased and HTML tags are stripped from HTML text.
     */
    private void initializeSortData() {
        String value;

        // Select the type of sort string to create.
        switch (sortColumnType) {

            // Use lowercased for case insensitive strings.
            case DataTableColumn.TYPE_STRING:
                value = rowData[sortColumn];
                if (value != null) {
                    sortString = value.toLowerCase();
                } else {
                    sortString = "";
                }
                break;

            // Use the string value "as is" for case sensitive strings
            case DataTableColumn.TYPE_STRING_WITH_CASE:
                value = rowData[sortColumn];
                sortString = value != null ? value : "";
                break;

            // Use lowercased string with HTML tags stripped for HTML.
            case DataTableColumn.TYPE_HTTP_TEXT_ONLY:
                value = rowData[sortColumn];
                if (value != null) {
                    sortString = stripHtmlTags(value.toLowerCase());
                } else {
                    sortString = "";
                }
                break;

            // Convert the value to an integer.
            case DataTableColumn.TYPE_INT:
                try {
                    sortInt = Integer.parseInt(rowData[sortColumn]);
                } catch (NumberFormatException e) {
                    sortInt = Integer.MIN_VALUE;
                }
                break;

            // Convert the value to a long.
            case DataTableColumn.TYPE_LONG:
                try {
                    sortLong = Long.parseLong(rowData[sortColumn]);
                } catch (NumberFormatException e) {
                    sortLong = Long.MIN_VALUE;
                }
                break;

            case DataTableColumn.TYPE_IPADDR:
                value = rowData[sortColumn];
                if (value != null) {
                    sortString = convertIPAddress(value);
                } else {
                    sortString = "";
                }
                break;

            default:
                // Unknown type don't sort.
                break;
        }
    }

    /**
     * Remove <tags> from a html text.
     */
    private String stripHtmlTags(String text) {
        char[] inputChars = text.toCharArray();
        char[] outputChars = new char[inputChars.length];

        int input = 0;
        int output = 0;

        // Iterate through the string removing tag characters.
        int intag = 0;
        while (input < inputChars.length) {
            // Are we currently inside a tag.
            if (intag == 0) {
                // Check for opening tag.
                if (inputChars[input] == '<') {
                    intag++;
                } else {
                    // Keep non tag characters.
                    outputChars[output++] = inputChars[input];
                }
            } else// Check for closing tag.
            {
                if (inputChars[input] == '>') {
                    intag--;
                }
            }

            // Increment the input index.
            input++;
        }

        // Trim the output string.
        return new String(outputChars, 0, output).trim();
    }
}
