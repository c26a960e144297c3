/*
 * Plain data holder for a column's id and display name.
 */
package com.uc.infoflow.business.wemedia.bean;

/**
 * A column (article group) of a we-media account.
 */
public class Column {
    public String colId;
    public String colName;
}
