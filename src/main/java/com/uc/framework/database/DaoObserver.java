/*
 * DatabaseHelper calls onResult on its post executor, or inline without one.
 */
package com.uc.framework.database;

/**
 * Takes the result of a database call made in the background: the rows of a query as a List, or
 * whether a write went through.
 */
public interface DaoObserver {
    void onResult(Object result);
}
