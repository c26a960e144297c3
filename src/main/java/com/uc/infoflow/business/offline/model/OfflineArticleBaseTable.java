/*
 * Maps OfflineRecord objects to rows of the offline_article_base table for the BaseTable
 * framework. Each column is a static Column object, and getFieldValue and setFieldValue move
 * values between those columns and the record's fields, boxing primitives on read and unboxing
 * them on write. The constructor fills the shared columns array that getColumns returns, while
 * getExtColumns supplies extraDataColumn on its own. When extra data is read back, it is also
 * parsed into the record's image list.
 */
package com.uc.infoflow.business.offline.model;

import com.uc.application.infoflow.model.bean.image.ImageInfo;
import com.uc.application.infoflow.model.util.JsonUtils;
import com.uc.framework.database.BaseTable;
import com.uc.framework.database.Column;
import com.uc.util.base.string.StringUtils;

public final class OfflineArticleBaseTable extends BaseTable {
    /**
     * Static and shared by every instance, yet reassigned by each constructor call; it holds the
     * fifteen regular columns.
     */
    private static Column[] columns;
    public static Column typeColumn = new Column(Integer.class, false, "type");
    public static Column urlColumn = new Column(String.class, false, "url");
    public static Column titleColumn = new Column(String.class, false, "title");
    public static Column originalUrlColumn = new Column(String.class, false, "original_url");
    public static Column sourceColumn = new Column(String.class, false, "source");
    public static Column iconUrlColumn = new Column(String.class, false, "icon_url");
    public static Column daoLiuColumn = new Column(Integer.class, false, "dao_liu");
    public static Column addTimeColumn = new Column(Long.class, false, "add_time");
    public static Column articleIdColumn = new Column(String.class, false, "article_id");
    public static Column channelIdColumn = new Column(Long.class, false, "channel_id");
    public static Column cmtUrlColumn = new Column(String.class, false, "cmt_url");
    public static Column cmtCountColumn = new Column(Integer.class, false, "cmt_cnt");
    /**
     * This is the only column built with true as its second constructor argument.
     */
    public static Column fileNameColumn = new Column(String.class, true, "file_name");
    public static Column downloadStateColumn = new Column(Integer.class, false, "download_state");
    public static Column readStateColumn = new Column(Integer.class, false, "read_state");
    /** The images JSON; an extra column of the table, not one of getColumns(). */
    public static Column extraDataColumn = new Column(String.class, false, "extra_data");

    /**
     * Columns are matched by reference (==), so any Column other than these static instances
     * yields null, even one with an equal name. Primitive fields are boxed to the column's
     * declared class, so addTimeMillis comes back as a Long and mType as an Integer.
     */
    @Override
    public final Object getFieldValue(Object entity, Column column) {
        OfflineRecord offlineRecord = (OfflineRecord) entity;
        // extraDataColumn is not in the columns array; it is stored as the table's extra column.
        return column == typeColumn ? Integer.valueOf(offlineRecord.mType) : column == urlColumn ? offlineRecord.mUrl : column == titleColumn ? offlineRecord.mTitle : column == originalUrlColumn ? offlineRecord.originalUrl : column == sourceColumn ? offlineRecord.source : column == iconUrlColumn ? offlineRecord.iconUrl : column == addTimeColumn ? Long.valueOf(offlineRecord.addTimeMillis) : column == daoLiuColumn ? Integer.valueOf(offlineRecord.daoLiu) : column == articleIdColumn ? offlineRecord.articleId : column == channelIdColumn ? Long.valueOf(offlineRecord.channelId) : column == cmtUrlColumn ? offlineRecord.cmtUrl : column == cmtCountColumn ? Integer.valueOf(offlineRecord.cmtCount) : column == fileNameColumn ? offlineRecord.fileName : column == downloadStateColumn ? Integer.valueOf(offlineRecord.downloadState) : column == readStateColumn ? Integer.valueOf(offlineRecord.readState) : column == extraDataColumn ? offlineRecord.extraData : null;
    }

    @Override
    public final void setFieldValue(Object entity, Column column, Object value) {
        OfflineRecord offlineRecord = (OfflineRecord) entity;
        // A null value is ignored, so the field keeps whatever value it already had, such as the
        // default from newEntity.
        if (value != null) {
            if (column == typeColumn) {
                // Each cast assumes the value already has the column's declared class. For
                // example, an Integer passed for channelIdColumn would throw a ClassCastException
                // at the Long cast.
                offlineRecord.mType = ((Integer) value).intValue();
            } else if (column == urlColumn) {
                offlineRecord.mUrl = (String) value;
            } else if (column == titleColumn) {
                offlineRecord.mTitle = (String) value;
            } else if (column == originalUrlColumn) {
                offlineRecord.originalUrl = (String) value;
            } else if (column == sourceColumn) {
                offlineRecord.source = (String) value;
            } else if (column == iconUrlColumn) {
                offlineRecord.iconUrl = (String) value;
            } else if (column == addTimeColumn) {
                offlineRecord.addTimeMillis = ((Long) value).longValue();
            } else if (column == daoLiuColumn) {
                offlineRecord.daoLiu = ((Integer) value).intValue();
            } else if (column == articleIdColumn) {
                offlineRecord.articleId = (String) value;
            } else if (column == channelIdColumn) {
                offlineRecord.channelId = ((Long) value).longValue();
            } else if (column == cmtUrlColumn) {
                offlineRecord.cmtUrl = (String) value;
            } else if (column == cmtCountColumn) {
                offlineRecord.cmtCount = ((Integer) value).intValue();
            } else if (column == fileNameColumn) {
                offlineRecord.fileName = (String) value;
            } else if (column == downloadStateColumn) {
                offlineRecord.downloadState = ((Integer) value).intValue();
            } else if (column == readStateColumn) {
                offlineRecord.readState = ((Integer) value).intValue();
            } else if (column == extraDataColumn && StringUtils.isNotEmpty((String) value)) {
                // An empty or null string skips this branch, which leaves both extraData and
                // images untouched. Only non-empty text is stored and handed to JsonUtils.
                offlineRecord.extraData = (String) value;
                // parse the stored JSON into the record's image list
                JsonUtils.parseJsonArray(offlineRecord.extraData, offlineRecord.images, ImageInfo.class);
            }
        }
    }

    @Override
    public final Object newEntity() {
        // Starts as a blank record whose fields are then filled one column at a time through
        // setFieldValue.
        return new OfflineRecord();
    }

    @Override
    public final String getTableName() {
        return "offline_article_base";
    }

    public OfflineArticleBaseTable() {
        super(4);
        // The order given here is the order that getColumns reports. extraDataColumn is left out
        // on purpose and is supplied by getExtColumns instead.
        columns = new Column[]{typeColumn, urlColumn, titleColumn, originalUrlColumn, sourceColumn, iconUrlColumn, addTimeColumn, daoLiuColumn, articleIdColumn, channelIdColumn, cmtUrlColumn, cmtCountColumn, fileNameColumn, downloadStateColumn, readStateColumn};
    }

    @Override
    public final Column[] getColumns() {
        return columns;
    }

    @Override
    public final Column[] getExtColumns() {
        // A new one-element array is built on every call, unlike getColumns, which returns the
        // shared static array.
        return new Column[]{extraDataColumn};
    }
}
