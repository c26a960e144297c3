/*
 * Converts PrivateMessage objects to and from rows of "wemedia_private_message". The framework
 * reads the column array, creates blank PrivateMessage objects with createEntity, and moves each
 * value through readProperty or writeProperty, which find columns by identity. Content goes
 * through getContent and setContent with ContentType.LOCAL in both directions, so whatever form a
 * message holds in memory, the stored text is its LOCAL form and is read back as such.
 */
package com.uc.infoflow.business.wemedia.bean.table;

import com.uc.framework.database.Column;
import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;
import com.uc.infoflow.business.wemedia.bean.PrivateMessage;

/**
 * Maps PrivateMessage, one message of a private chat with a we-media, to rows of
 * "wemedia_private_message". A row is known by the we-media id and the message id; the content is stored in its
 * local-encoded form, and pos orders a chat.
 */
public final class PrivateMessageTable extends DbEntity {
    /**
     * WEMEDIA_ID and ID carry true as their second argument and together identify a row: messages
     * of one chat share WEMEDIA_ID and differ by ID.
     */
    public static final Column WEMEDIA_ID = new Column(String.class, true, "wm_id");
    public static final Column ID = new Column(String.class, true, "id");
    /**
     * The Java name ORDER_COLUMN maps to the column "pos" and to PrivateMessage.pos.
     */
    public static final Column ORDER_COLUMN = new Column(Long.class, false, "pos");
    public static final Column TYPE = new Column(String.class, false, "type");
    public static final Column CREATED_TIME = new Column(Long.class, false, "created_time");
    /**
     * is_wm is stored as text, not as a number or flag, and passes through unchanged in both
     * directions.
     */
    public static final Column IS_WM = new Column(String.class, false, "is_wm");
    public static final Column STATUS = new Column(Integer.class, false, "status");
    public static final Column CONTENT = new Column(String.class, false, "content");
    private static final DbColumn[] columns = {WEMEDIA_ID, ID, ORDER_COLUMN, TYPE, CREATED_TIME, IS_WM, STATUS, CONTENT};

    public PrivateMessageTable() {
        super(1);
    }

    @Override
    public final String getTableName() {
        return "wemedia_private_message";
    }

    @Override
    public final DbColumn[] getBaseProperties() {
        return columns;
    }

    @Override
    public final Object createEntity() {
        return new PrivateMessage();
    }

    @Override
    public final Object readProperty(Object obj, DbColumn column) {
        PrivateMessage message = (PrivateMessage) obj;
        // Columns are compared by identity; an unknown column gives null.
        if (column == ID) {
            return message.id;
        } else if (column == WEMEDIA_ID) {
            return message.wmId;
        } else if (column == ORDER_COLUMN) {
            return Long.valueOf(message.pos);
        } else if (column == TYPE) {
            return message.type;
        } else if (column == CREATED_TIME) {
            return Long.valueOf(message.createdTime);
        } else if (column == IS_WM) {
            return message.isWm;
        } else if (column == STATUS) {
            return Integer.valueOf(message.status);
        } else if (column == CONTENT) {
            return message.getContent(PrivateMessage.ContentType.LOCAL);
        }
        return null;
    }

    @Override
    public final void writeProperty(Object obj, DbColumn column, Object value) {
        PrivateMessage message = (PrivateMessage) obj;
        if (column == ID) {
            message.id = (String) value;
        } else if (column == WEMEDIA_ID) {
            message.wmId = (String) value;
        } else if (column == ORDER_COLUMN) {
            // A null pos, created_time or status becomes 0.
            message.pos = value == null ? 0 : ((Number) value).longValue();
        } else if (column == TYPE) {
            message.type = (String) value;
        } else if (column == CREATED_TIME) {
            message.createdTime = value == null ? 0 : ((Number) value).longValue();
        } else if (column == IS_WM) {
            message.isWm = (String) value;
        } else if (column == STATUS) {
            message.status = value == null ? 0 : ((Number) value).intValue();
        } else if (column == CONTENT) {
            // Using LOCAL on both sides keeps the round trip symmetric: the text readProperty
            // stored is what setContent receives back.
            message.setContent((String) value, PrivateMessage.ContentType.LOCAL);
        }
    }
}
