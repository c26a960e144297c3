/*
 * Adapts DbEntity's property calls to tables written in terms of Column. getBaseProperties returns
 * getColumns, readProperty and writeProperty go to the field accessors, and createEntity goes to
 * newEntity. getExtraProperties appends the shared flag column unless some column already carries
 * that name. Subclasses supply the columns and override one name in each accessor pair.
 */
package com.uc.framework.database;

/**
 * A {@link DbEntity} written with {@link Column}s: the table gives its columns, makes its entities
 * and reads and writes their fields; the shared ext columns it does not map stay empty.
 */
public abstract class BaseTable extends DbEntity {

    /**
     * The shared flag column every such table has (an int, e.g. a state bit of the row), listed
     * after the table's ext columns. A table that lists a "flag" column of its own keeps that one.
     */
    public static Column flagColumn = new Column(Integer.class, false, "flag");

    public BaseTable(int type) {
        super(type);
    }

    public abstract Column[] getColumns();

    /**
     * Tables make their entities and reach their fields under one of two sets of names; each
     * default hands on to the other name.
     */
    public Object newEntity() {
        // createEntity ends here; a subclass that overrides neither newEntity nor newBean makes
        // null entities.
        return newBean();
    }

    public Object newBean() {
        return null;
    }

    public Object getFieldValue(Object entity, Column column) {
        return getValue(entity, column);
    }

    public Object getValue(Object entity, Column column) {
        return null;
    }

    public void setFieldValue(Object entity, Column column, Object value) {
        setValue(entity, column, value);
    }

    public void setValue(Object entity, Column column, Object value) {
    }

    /**
     * Columns of this table beyond its own and the shared ext ones.
     */
    public Column[] getExtColumns() {
        return null;
    }

    @Override
    public final DbColumn[] getExtraProperties() {
        Column[] ext = getExtColumns();
        // Names are compared, not objects, so a table's own "flag" column of any type stops the
        // shared one being added; ext is then returned as it is, possibly null.
        if (hasFlagColumn(getColumns()) || hasFlagColumn(ext)) {
            return ext;
        }
        int count = ext == null ? 0 : ext.length;
        // Otherwise the flag goes last: ext {a, b} gives {a, b, flag}, and no ext gives {flag}
        // alone.
        DbColumn[] all = new DbColumn[count + 1];
        for (int i = 0; i < count; i++) {
            all[i] = ext[i];
        }
        all[count] = flagColumn;
        return all;
    }

    private static boolean hasFlagColumn(Column[] columns) {
        if (columns != null) {
            for (Column column : columns) {
                if (column != null && flagColumn.columnName.equals(column.columnName)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final Object createEntity() {
        return newEntity();
    }

    @Override
    public final DbColumn[] getBaseProperties() {
        return getColumns();
    }

    @Override
    public final Object readProperty(Object entity, DbColumn column) {
        // Only Column instances reach the table's accessors; any other DbColumn reads as null and
        // is skipped on write.
        return column instanceof Column ? getFieldValue(entity, (Column) column) : null;
    }

    @Override
    public final void writeProperty(Object entity, DbColumn column, Object value) {
        if (column instanceof Column) {
            setFieldValue(entity, (Column) column, value);
        }
    }
}
