/*
 * Holds a protected SQLiteDatabase reference that starts as null until something assigns it.
 */
package com.uc.infoflow.business.favorite.model;

import android.database.sqlite.SQLiteDatabase;

public class DatabaseHolder
{
    protected SQLiteDatabase database = null;
}
