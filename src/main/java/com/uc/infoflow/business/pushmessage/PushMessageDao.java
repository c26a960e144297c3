/*
 * Maps PushMessageItem fields to the columns of the pushMessage table. The database layer uses it
 * to read, write and create items. msg_id is the only column built with true as its second
 * argument. Reads and writes choose the field by comparing the column by identity against the
 * static column constants.
 */
package com.uc.infoflow.business.pushmessage;

import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;

public final class PushMessageDao extends DbEntity {
    /**
     * Static, and reassigned by each constructor. It stays null until the first PushMessageDao is
     * created, and getBaseProperties returns it as is.
     */
    private static DbColumn[] COLUMNS;
    public static DbColumn CONTENT = new DbColumn(String.class, false, "content");
    public static DbColumn MSG_ID = new DbColumn(String.class, true, "msg_id");
    public static DbColumn PIC_URL = new DbColumn(String.class, false, "pic_url");
    public static DbColumn READED = new DbColumn(Integer.class, false, "readed");
    public static DbColumn TIME = new DbColumn(Long.class, false, "time");
    public static DbColumn TITLE = new DbColumn(String.class, false, "title");
    public static DbColumn URL = new DbColumn(String.class, false, "url");

    @Override
    public final Object readProperty(Object entity, DbColumn dbColumn) {
        PushMessageItem pushMessageItem = (PushMessageItem) entity;
        // Time and readed are boxed, and a column that matches none of the constants yields null.
        return dbColumn == MSG_ID ? pushMessageItem.msgId : dbColumn == URL ? pushMessageItem.url : dbColumn == TITLE ? pushMessageItem.title : dbColumn == CONTENT ? pushMessageItem.content : dbColumn == TIME ? Long.valueOf(pushMessageItem.time) : dbColumn == PIC_URL ? pushMessageItem.iconUrl : dbColumn == READED ? Integer.valueOf(pushMessageItem.readed) : null;
    }

    @Override
    public final void writeProperty(Object entity, DbColumn dbColumn, Object value) {
        PushMessageItem pushMessageItem = (PushMessageItem) entity;
        // Null values are skipped, so the field keeps its current value, which is the default on a
        // newly created entity.
        if (value != null) {
            if (dbColumn == MSG_ID) {
                pushMessageItem.msgId = (String) value;
            } else if (dbColumn == URL) {
                pushMessageItem.url = (String) value;
            } else if (dbColumn == TITLE) {
                pushMessageItem.title = (String) value;
            } else if (dbColumn == CONTENT) {
                pushMessageItem.content = (String) value;
            } else if (dbColumn == TIME) {
                // The casts assume a Long for time and an Integer for readed, matching the
                // declared column types. Any other type throws ClassCastException.
                pushMessageItem.time = ((Long) value).longValue();
            } else if (dbColumn == PIC_URL) {
                pushMessageItem.iconUrl = (String) value;
            } else if (dbColumn == READED) {
                pushMessageItem.readed = ((Integer) value).intValue();
            }
        }
    }

    @Override
    public final Object createEntity() {
        return new PushMessageItem();
    }

    public PushMessageDao() {
        super(4);
        // The column order is MSG_ID, URL, TITLE, CONTENT, TIME, PIC_URL, READED.
        COLUMNS = new DbColumn[]{MSG_ID, URL, TITLE, CONTENT, TIME, PIC_URL, READED};
    }

    @Override
    public final String getTableName() {
        return "pushMessage";
    }

    @Override
    public final DbColumn[] getBaseProperties() {
        return COLUMNS;
    }
}
