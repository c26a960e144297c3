/*
 * Translates MsgGroup objects to and from rows of the "wemedia_message" table for the DbEntity
 * framework. The framework takes the column list from getBaseProperties, builds an empty MsgGroup
 * with createEntity, then fills it column by column through writeProperty; saving pulls values out
 * through readProperty the same way. Scalar fields map one to one, while the whole message list
 * becomes a single JSON string on the way out and is parsed back on the way in.
 */
package com.uc.infoflow.business.wemedia.bean.table;

import com.uc.framework.database.Column;
import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;
import com.uc.infoflow.business.wemedia.bean.MsgGroup;
import com.uc.infoflow.business.wemedia.bean.WemediaJsonParser;

/**
 * Maps MsgGroup, one group of a we-media's message list, to rows of "wemedia_message". A row is
 * known by its account and its position; the group's messages are kept as one JSON text.
 */
public final class MessageTable extends DbEntity {
    /**
     * WM_ID and POS are the two columns whose second argument is true, matching the row key named
     * in the class comment.
     */
    public static final Column WM_ID = new Column(String.class, true, "wm_id");
    public static final Column POS = new Column(Long.class, true, "pos");
    public static final Column MSG_ID = new Column(String.class, false, "msg_id");
    public static final Column MSG_TYPE = new Column(Integer.class, false, "msg_type");
    public static final Column CREATED_TIME = new Column(Long.class, false, "created_time");
    public static final Column VIEW_TYPE = new Column(Integer.class, false, "view_type");
    public static final Column MSGS = new Column(String.class, false, "msgs");
    /**
     * This array is the column list given to the framework; readProperty and writeProperty find a
     * column by identity, not by its place here.
     */
    private static final DbColumn[] columns = {WM_ID, POS, MSG_ID, MSG_TYPE, CREATED_TIME, VIEW_TYPE, MSGS};

    public MessageTable() {
        super(1);
    }

    @Override
    public final String getTableName() {
        return "wemedia_message";
    }

    @Override
    public final DbColumn[] getBaseProperties() {
        return columns;
    }

    @Override
    public final Object createEntity() {
        return new MsgGroup();
    }

    @Override
    public final Object readProperty(Object obj, DbColumn column) {
        MsgGroup group = (MsgGroup) obj;
        // Columns are matched with ==, so only these exact static instances are recognised; any
        // other column yields null.
        if (column == WM_ID) {
            return group.wmId;
        } else if (column == POS) {
            return Long.valueOf(group.pos);
        } else if (column == MSG_ID) {
            return group.msgId;
        } else if (column == MSG_TYPE) {
            return Integer.valueOf(group.msgType);
        } else if (column == CREATED_TIME) {
            return Long.valueOf(group.createdTime);
        } else if (column == VIEW_TYPE) {
            return Integer.valueOf(group.viewType);
        } else if (column == MSGS) {
            return WemediaJsonParser.toMsgItemsJson(group.msgs);
        }
        return null;
    }

    @Override
    public final void writeProperty(Object obj, DbColumn column, Object value) {
        MsgGroup group = (MsgGroup) obj;
        if (column == WM_ID) {
            group.wmId = (String) value;
        } else if (column == POS) {
            // A null numeric value becomes 0, so a missing pos or time reads back as 0 instead of
            // failing.
            group.pos = value == null ? 0 : ((Number) value).longValue();
        } else if (column == MSG_ID) {
            group.msgId = (String) value;
        } else if (column == MSG_TYPE) {
            group.msgType = value == null ? 0 : ((Number) value).intValue();
        } else if (column == CREATED_TIME) {
            group.createdTime = value == null ? 0 : ((Number) value).longValue();
        } else if (column == VIEW_TYPE) {
            group.viewType = value == null ? 0 : ((Number) value).intValue();
        } else if (column == MSGS) {
            // The list is emptied and refilled in place rather than replaced, so group.msgs must
            // already exist; a null list would throw here.
            group.msgs.clear();
            group.msgs.addAll(WemediaJsonParser.parseMsgItems((String) value));
        }
    }
}
