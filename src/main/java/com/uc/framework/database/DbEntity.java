/*
 * Maps one entity type onto database columns: a subclass supplies the table name, its base
 * columns, optional extra columns and read/write accessors, and this base class builds and caches
 * the full column list. getAllProperties lays out the base columns, then the five shared ext
 * columns, then any extras. getNotifyProperties filters that list down to columns with
 * notifyEnabled set. Both arrays are cached in instance fields on first use, so later changes to
 * what getBaseProperties or getExtraProperties return are not seen.
 */
package com.uc.framework.database;

import java.util.ArrayList;
import java.util.List;

public abstract class DbEntity {
  /**
   * Static, so every subclass gets these same DbColumn objects in its column list through
   * commonProperties.
   */
  public static DbColumn extInt1 = new DbColumn(Integer.class, false, "ext1"),
      extLong3 = new DbColumn(Long.class, false, "ext3"),
      extString4 = new DbColumn(String.class, false, "ext4");

  protected static DbColumn extInt2 = new DbColumn(Integer.class, false, "ext2"),
      extString5 = new DbColumn(String.class, false, "ext5");

  private DbColumn[] commonProperties;
  private DbColumn[] allProperties;
  private DbColumn[] notifyProperties;

  /**
   * Set once by the constructor; nothing in this class reads it.
   */
  public final int daoType;

  public DbEntity(int type) {
    this.daoType = type;
  }

  /**
   * Example: with 3 base and 2 extra columns the array has 10 entries: indices 0-2 are the base
   * columns, 3-7 are ext1, ext2, ext3, ext4, ext5 in that order, and 8-9 are the extras.
   */
  public final DbColumn[] getAllProperties() {
    if (this.allProperties != null) {
      return this.allProperties;
    }
    DbColumn[] baseProperties = getBaseProperties();
    DbColumn[] commonColumns;
    if (this.commonProperties != null) {
      commonColumns = this.commonProperties;
    } else {
      this.commonProperties = new DbColumn[] { extInt1, extInt2, extLong3, extString4, extString5 };
      commonColumns = this.commonProperties;
    }
    DbColumn[] extraProperties = getExtraProperties();
    int extraCount;
    // The default getExtraProperties returns null, which counts as zero extra columns.
    if (extraProperties == null) {
      extraCount = 0;
    } else {
      extraCount = extraProperties.length;
    }
    // Layout: base columns, then the common ext columns, then any extra columns
    this.allProperties = new DbColumn[baseProperties.length + commonColumns.length + extraCount];
    for (int i = 0; i < baseProperties.length; i++) {
      this.allProperties[i] = baseProperties[i];
    }
    for (int i = 0; i < commonColumns.length; i++) {
      this.allProperties[baseProperties.length + i] = commonColumns[i];
    }
    for (int i = 0; i < extraCount; i++) {
      this.allProperties[baseProperties.length + commonColumns.length + i] = extraProperties[i];
    }
    return this.allProperties;
  }

  public final DbColumn[] getNotifyProperties() {
    DbColumn[] columns = getAllProperties();
    if ((columns == null) || (columns.length <= 0)) {
      return null;
    }
    if (this.notifyProperties != null) {
      return this.notifyProperties;
    }
    List notifyList = new ArrayList();
    int i = 0;
    int j = columns.length;
    while (i < j) {
      DbColumn column = columns[i];
      if (column.notifyEnabled) {
        notifyList.add(column);
      }
      i++;
    }
    // When no column enables notify this returns null instead of an empty array, and nothing is
    // cached, so every later call scans the columns again.
    if (notifyList.size() <= 0) {
      return null;
    }
    this.notifyProperties = new DbColumn[notifyList.size()];
    for (j = 0; j < notifyList.size(); j++) {
      this.notifyProperties[j] = ((DbColumn)notifyList.get(j));
    }
    return this.notifyProperties;
  }

  public abstract Object createEntity();

  public abstract DbColumn[] getBaseProperties();

  public DbColumn[] getExtraProperties() {
    return null;
  }

  public abstract String getTableName();

  public abstract Object readProperty(Object entity, DbColumn column);

  public abstract void writeProperty(Object entity, DbColumn column, Object value);
}
