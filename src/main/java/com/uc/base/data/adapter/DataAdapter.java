/*
 * Exposes one shared DataService under two field names.
 */
package com.uc.base.data.adapter;

import com.uc.browser.DataService;

/**
 * The data service under the names older callers reach it by.
 */
public class DataAdapter {
    public static final DataService dataService = new DataService();
    /**
     * The same instance as dataService, not a second service.
     */
    public static final DataService store = dataService;
}
