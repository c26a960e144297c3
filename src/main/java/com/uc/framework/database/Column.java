/*
 * Adds nothing to DbColumn; BaseTable reads and writes only columns of this type.
 */
package com.uc.framework.database;

/**
 * A table column under the name some tables declare theirs by.
 */
public class Column extends DbColumn {

    public Column(Class type, boolean notifyEnabled, String columnName) {
        super(type, notifyEnabled, columnName);
    }
}
