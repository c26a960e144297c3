/*
 * Converts SubscriptionInfo objects to and from rows of "wemedia_subscription". The framework
 * takes the column list from getBaseProperties, makes a blank SubscriptionInfo through
 * createEntity, fills it column by column with writeProperty, and pulls values out for saving with
 * readProperty; both compare columns by identity. Loading the id also sets uid, and numeric
 * columns read as null fall back to 0.
 */
package com.uc.infoflow.business.wemedia.bean.table;

import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;
import com.uc.infoflow.business.wemedia.bean.SubscriptionInfo;

/**
 * Maps SubscriptionInfo to rows of "wemedia_subscription"; the we-media id is the key.
 */
public final class SubscriptionTable extends DbEntity {
    /**
     * The only column flagged true; it keys the row.
     */
    public static final DbColumn ID = new DbColumn(String.class, true, "id");
    public static final DbColumn NAME = new DbColumn(String.class, false, "name");
    public static final DbColumn DESCRIPTION = new DbColumn(String.class, false, "description");
    public static final DbColumn AVATAR_URL = new DbColumn(String.class, false, "avatar_url");
    public static final DbColumn UPDATE_TIME = new DbColumn(Long.class, false, "update_time");
    /**
     * update_count, unread_count and follow_flag are stored as integers and copied as ints;
     * follow_flag is not turned into a boolean here.
     */
    public static final DbColumn UPDATE_COUNT = new DbColumn(Integer.class, false, "update_count");
    public static final DbColumn UNREAD_COUNT = new DbColumn(Integer.class, false, "unread_count");
    public static final DbColumn FOLLOW_FLAG = new DbColumn(Integer.class, false, "follow_flag");
    public static final DbColumn POS = new DbColumn(Long.class, false, "pos");
    /** The list is kept newest first by update time. */
    public static final DbColumn indexedColumn = UPDATE_TIME;
    /**
     * indexedColumn is not a separate column: it is the same UPDATE_TIME instance already in this
     * list.
     */
    private static final DbColumn[] columns = {ID, NAME, DESCRIPTION, AVATAR_URL, UPDATE_TIME, UPDATE_COUNT, UNREAD_COUNT, FOLLOW_FLAG, POS};

    public SubscriptionTable() {
        super(1);
    }

    @Override
    public final String getTableName() {
        return "wemedia_subscription";
    }

    @Override
    public final DbColumn[] getBaseProperties() {
        return columns;
    }

    @Override
    public final Object createEntity() {
        return new SubscriptionInfo();
    }

    @Override
    public final Object readProperty(Object obj, DbColumn column) {
        SubscriptionInfo info = (SubscriptionInfo) obj;
        if (column == ID) {
            return info.id;
        } else if (column == NAME) {
            return info.name;
        } else if (column == DESCRIPTION) {
            return info.description;
        } else if (column == AVATAR_URL) {
            return info.avatarUrl;
        } else if (column == UPDATE_TIME) {
            return Long.valueOf(info.updateTime);
        } else if (column == UPDATE_COUNT) {
            return Integer.valueOf(info.updateCount);
        } else if (column == UNREAD_COUNT) {
            return Integer.valueOf(info.unreadCount);
        } else if (column == FOLLOW_FLAG) {
            return Integer.valueOf(info.followFlag);
        } else if (column == POS) {
            return Long.valueOf(info.pos);
        }
        return null;
    }

    @Override
    public final void writeProperty(Object obj, DbColumn column, Object value) {
        SubscriptionInfo info = (SubscriptionInfo) obj;
        if (column == ID) {
            info.id = (String) value;
            // uid has no column of its own; it is rebuilt from id on every load, so a loaded
            // object has uid equal to id, and a null id leaves uid null too.
            info.uid = info.id;
        } else if (column == NAME) {
            info.name = (String) value;
        } else if (column == DESCRIPTION) {
            info.description = (String) value;
        } else if (column == AVATAR_URL) {
            info.avatarUrl = (String) value;
        } else if (column == UPDATE_TIME) {
            // Null numbers become 0.
            info.updateTime = value == null ? 0 : ((Number) value).longValue();
        } else if (column == UPDATE_COUNT) {
            info.updateCount = value == null ? 0 : ((Number) value).intValue();
        } else if (column == UNREAD_COUNT) {
            info.unreadCount = value == null ? 0 : ((Number) value).intValue();
        } else if (column == FOLLOW_FLAG) {
            info.followFlag = value == null ? 0 : ((Number) value).intValue();
        } else if (column == POS) {
            info.pos = value == null ? 0 : ((Number) value).longValue();
        }
    }
}
