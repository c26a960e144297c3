/*
 * Describes the news_record table for BaseTable: its column list, its name, how to make an empty
 * NewsRecordEntry, and how to move each column's value into and out of an entry. getFieldValue and
 * setFieldValue compare columns by identity against the static instances, so only these exact
 * Column objects are read or written. The id column is the only one built with true as its second
 * argument, which matches the class comment that a row is known by its article id.
 */
package com.uc.infoflow.business.newsrecord.db;

import com.uc.framework.database.BaseTable;
import com.uc.framework.database.Column;

/**
 * Maps NewsRecordEntry fields to the "news_record" table; a row is known by its article id.
 */
public final class NewsRecordTable extends BaseTable {
    /**
     * Each constructor call sets this to the same 18 columns in a fixed order, and getColumns
     * returns this shared array.
     */
    private static Column[] columns;
    public static Column idColumn = new Column(String.class, true, "id");
    public static Column channelIdColumn = new Column(Long.class, false, "channel_id");
    public static Column originIdColumn = new Column(String.class, false, "origin_id");
    public static Column sourceNameColumn = new Column(String.class, false, "source_name");
    public static Column titleColumn = new Column(String.class, false, "title");
    public static Column urlColumn = new Column(String.class, false, "url");
    public static Column articleTypeColumn = new Column(Integer.class, false, "article_type");
    public static Column cardStyleColumn = new Column(Integer.class, false, "card_style");
    public static Column contentTypeColumn = new Column(Integer.class, false, "content_type");
    public static Column typeColumn = new Column(Integer.class, false, "type");
    /**
     * It is named "item_key" in the table but maps the entry's key field.
     */
    public static Column keyColumn = new Column(Integer.class, false, "item_key");
    public static Column flagColumn = new Column(Integer.class, false, "flag");
    public static Column visibilityColumn = new Column(Integer.class, false, "visibility");
    /**
     * The three data columns hold JSON text, built from the entry's maps when written and read
     * back as raw strings.
     */
    public static Column baseDataColumn = new Column(String.class, false, "base_data");
    public static Column extDataColumn = new Column(String.class, false, "ext_data");
    public static Column attachDataColumn = new Column(String.class, false, "attach_data");
    /**
     * The visit time in milliseconds. NewsDataModel copies it into visitTime and sorts by it after
     * loading.
     */
    public static Column timeColumn = new Column(Long.class, false, "time");
    /**
     * The record's list layout, copied into NewsRecordItem.showType when the table is loaded.
     */
    public static Column showTypeColumn = new Column(Integer.class, false, "show_type");

    public NewsRecordTable() {
        super(4);
        columns = new Column[]{idColumn, channelIdColumn, originIdColumn, sourceNameColumn, titleColumn, urlColumn, articleTypeColumn, cardStyleColumn, contentTypeColumn, typeColumn, keyColumn, flagColumn, visibilityColumn, baseDataColumn, extDataColumn, attachDataColumn, timeColumn, showTypeColumn};
    }

    @Override
    public final String getTableName() {
        return "news_record";
    }

    @Override
    public final Column[] getColumns() {
        return columns;
    }

    @Override
    public final Object newEntity() {
        // Each call returns a new, empty entry for setFieldValue to fill.
        return new NewsRecordEntry();
    }

    @Override
    public final Object getFieldValue(Object entity, Column column) {
        NewsRecordEntry entry = (NewsRecordEntry) entity;
        // Columns are matched by identity, one branch per column of this table.
        if (column == idColumn) {
            return entry.id;
        } else if (column == channelIdColumn) {
            // Primitive fields are boxed to the column's declared class, e.g. channelId as Long
            // and articleType as Integer, matching the casts in setFieldValue.
            return Long.valueOf(entry.channelId);
        } else if (column == originIdColumn) {
            return entry.originId;
        } else if (column == sourceNameColumn) {
            return entry.sourceName;
        } else if (column == titleColumn) {
            return entry.title;
        } else if (column == urlColumn) {
            return entry.url;
        } else if (column == articleTypeColumn) {
            return Integer.valueOf(entry.articleType);
        } else if (column == cardStyleColumn) {
            return Integer.valueOf(entry.cardStyle);
        } else if (column == contentTypeColumn) {
            return Integer.valueOf(entry.contentType);
        } else if (column == typeColumn) {
            return Integer.valueOf(entry.type);
        } else if (column == keyColumn) {
            return Integer.valueOf(entry.key);
        } else if (column == flagColumn) {
            return Integer.valueOf(entry.flag);
        } else if (column == visibilityColumn) {
            return Integer.valueOf(entry.visibility);
        } else if (column == baseDataColumn) {
            // The parameter maps are written out as JSON, as the feed's article store does.
            return entry.buildBaseData().toString();
        } else if (column == extDataColumn) {
            return entry.buildExtData().toString();
        } else if (column == attachDataColumn) {
            return entry.buildAttachData().toString();
        } else if (column == timeColumn) {
            return Long.valueOf(entry.time);
        } else if (column == showTypeColumn) {
            return Integer.valueOf(entry.showType);
        }
        // This is reached only for a column that is none of the eighteen.
        return null;
    }

    /**
     * A null value is skipped, so the field keeps its default.
     */
    @Override
    public final void setFieldValue(Object entity, Column column, Object value) {
        NewsRecordEntry entry = (NewsRecordEntry) entity;
        if (value == null) {
            return;
        }
        // Each cast must match the column's declared class. A value of another type, e.g. an
        // Integer for the Long channel_id column, throws ClassCastException.
        if (column == idColumn) {
            entry.id = (String) value;
        } else if (column == channelIdColumn) {
            entry.channelId = ((Long) value).longValue();
        } else if (column == originIdColumn) {
            entry.originId = (String) value;
        } else if (column == sourceNameColumn) {
            entry.sourceName = (String) value;
        } else if (column == titleColumn) {
            entry.title = (String) value;
        } else if (column == urlColumn) {
            entry.url = (String) value;
        } else if (column == articleTypeColumn) {
            entry.articleType = ((Integer) value).intValue();
        } else if (column == cardStyleColumn) {
            entry.cardStyle = ((Integer) value).intValue();
        } else if (column == contentTypeColumn) {
            entry.contentType = ((Integer) value).intValue();
        } else if (column == typeColumn) {
            entry.type = ((Integer) value).intValue();
        } else if (column == keyColumn) {
            entry.key = ((Integer) value).intValue();
        } else if (column == flagColumn) {
            entry.flag = ((Integer) value).intValue();
        } else if (column == visibilityColumn) {
            entry.visibility = ((Integer) value).intValue();
        } else if (column == baseDataColumn) {
            // Stored as the raw JSON text that getFieldValue wrote.
            entry.baseData = (String) value;
        } else if (column == extDataColumn) {
            entry.extData = (String) value;
        } else if (column == attachDataColumn) {
            entry.attachData = (String) value;
        } else if (column == timeColumn) {
            // Read back as the Long that getFieldValue boxed, then unboxed into the entry's time.
            entry.time = ((Long) value).longValue();
        } else if (column == showTypeColumn) {
            entry.showType = ((Integer) value).intValue();
        }
    }
}
