/*
 * Builds an SQL ORDER BY clause from two parallel arrays, pairing each column with the direction
 * flag at the same index.
 */
package com.uc.framework.database.sql;

import com.uc.framework.database.DbColumn;

public final class OrderByClause
  implements Sqlable
{
  private final DbColumn[] orderColumns;
  private final Boolean[] ascending;

  public OrderByClause(DbColumn[] columns, Boolean[] ordering)
  {
    this.orderColumns = columns;
    this.ascending = ordering;
  }

  public final String toSql()
  {
    // The arrays must be the same length or a RuntimeException is thrown, and a null flag fails
    // when unboxed. Example: columns a, b with flags true, false give "ORDER BY a ASC,b DESC";
    // empty arrays give just "ORDER BY ".
    if (this.orderColumns.length != this.ascending.length)
      throw new RuntimeException("Length is error!");
    StringBuilder builder = new StringBuilder();
    builder.append("ORDER BY ");
    int i = 0;
    int j = this.orderColumns.length;
    while (i < j)
    {
      builder.append(this.orderColumns[i].columnName).append(' ').append(this.ascending[i].booleanValue() ? "ASC" : "DESC");
      if (i < j - 1)
        builder.append(',');
      i++;
    }
    return builder.toString();
  }
}
