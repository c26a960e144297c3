/*
 * Implementations give their fragment as plain SQL text, ready to splice into statements.
 */
package com.uc.framework.database.sql;

/**
 * A part of an SQL statement that writes itself out.
 */
public interface Sqlable {
    String toSql();
}
