package com.dallenix.webclient.ui.table;

/**
 * This class defines the attributes of a column in a table.
 */
public class DataTableColumn
{
  public static final int TYPE_STRING              = 1;
  public static final int TYPE_STRING_WITH_CASE    = 2;
  public static final int TYPE_HTTP_TEXT_ONLY      = 3;
  public static final int TYPE_INT                 = 4;
  public static final int TYPE_LONG                = 5;
  public static final int TYPE_IPADDR              = 6;

  private String           name;
  private int              type;
  private boolean          hidden;

  /**
   * Creates a new DataTableColumn with the specified parameters.  Columns
   * are not hidden by default.
   *
   * @param name  column name
   * @param type  column type
   */
  public DataTableColumn( String name, int type )
  {
    this.name   = name;
    this.type   = type;
    this.hidden = false;
  }

  /**
   * Creates a new DataTableColumn with the specified parameters.
   *
   * @param name  column name
   * @param type  column type
   * @param hidden true if the column is hidden
   */
  public DataTableColumn( String name, int type, boolean hidden )
  {
    this.name   = name;
    this.type   = type;
    this.hidden = hidden;
  }

  /**
   * Returns the name of the column.
   *
   * @return the name of the column
   */
  public String getName()
  {
    return name;
  }

  /**
   * Returns the type of the column.
   *
   * @return the type of the column
   */
  public int getType()
  {
    return type;
  }

  /**
   * Returns true if the column is hidden.
   *
   * @return true if the column is hidden
   */
  public boolean isHidden()
  {
    return hidden;
  }
}
