package com.dallenix.webclient.ui.table;

/**
 * This class stores the attributes of an action that appears in the action
 * dropdown box of a table.
 */
public class DataTableAction {
    public String value;
    public String text;

    private static final String SEPARATOR_LINE = "------------------------------";

    public static final DataTableAction SEPARATOR = new DataTableAction("sep", SEPARATOR_LINE);

    // - Empty Array that can be used instead of "new DataTableAction[0]".
    public static final DataTableAction[] EMPTY_ARRAY = new DataTableAction[0];

    /**
     * Constructs an action.
     *
     * @param value the option value
     * @param text  the option text
     */
    public DataTableAction(String value, String text) {
        this.value = value;
        this.text = text;
    }

    /**
     * Returns the option string for the action.  By default, the value is returned with the
     * text, prepended with a "-".  If this object is the <code>DataTableAction.SEPARATOR</code> object, a
     * separator line is returned.
     *
     * @return the option string.
     */
    public String getOptionString() {
        if (this == SEPARATOR) {
            return new StringBuffer().append("<option value=\"sep\">").append(text).append("</option>").toString();
        } else {
            return new StringBuffer().append("<option value=\"").append(value).append("\">- ").append(text).append("</option>").toString();
        }
    }
}
