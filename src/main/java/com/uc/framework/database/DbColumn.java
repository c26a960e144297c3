/*
 * Describes one mapped column and picks its SQLite type for the CREATE and ALTER statements
 * DatabaseManager writes.
 */
package com.uc.framework.database;

/**
 * One column of a table mapped by a {@link DbEntity}: the Java type of its values, whether it is
 * one of the columns a row is known by, and its name in the table.
 */
public class DbColumn {
    public final Class type;
    /**
     * Set on the columns a row is known by: findById, save and the keyed update look rows up by
     * them, and a change to them is what observers hear of.
     */
    public final boolean notifyEnabled;
    public final String columnName;

    public DbColumn(Class type, boolean notifyEnabled, String columnName) {
        this.type = type;
        this.notifyEnabled = notifyEnabled;
        this.columnName = columnName;
    }

    /**
     * Boxed Integer, Long, Boolean, Short and Byte and primitive int, long and boolean become
     * INTEGER; the floating types become REAL; byte[] becomes BLOB; every other type, String
     * included, becomes TEXT. A Boolean column is therefore stored as INTEGER 0 or 1.
     */
    final String sqlType() {
        if (this.type == Integer.class || this.type == Long.class || this.type == Boolean.class || this.type == Short.class || this.type == Byte.class
                || this.type == int.class || this.type == long.class || this.type == boolean.class) {
            return "INTEGER";
        }
        if (this.type == Float.class || this.type == Double.class || this.type == float.class || this.type == double.class) {
            return "REAL";
        }
        if (this.type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }
}
