/*
 * Describes the table to the database layer. It gives the table's name, its ten columns in order,
 * how to make an empty ArticleInfo, and how to move each column's value into and out of one. The
 * second Column argument is true only for wm_id, column_id and object_id. readProperty and
 * writeProperty match columns by identity against the static fields, so a column object not taken
 * from this class reads as null and writes nothing.
 */
package com.uc.infoflow.business.wemedia.bean.table;

import com.uc.framework.database.Column;
import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;
import com.uc.infoflow.business.wemedia.bean.ArticleInfo;

/**
 * Maps ArticleInfo, one article of a we-media column, to rows of "wemedia_column_article". A row
 * is known by its account, its column and the article's object id; pos orders a column's articles.
 */
public final class ColumnArticleTable extends DbEntity {
    public static final Column WM_ID = new Column(String.class, true, "wm_id");
    public static final Column COLUMN_ID = new Column(String.class, true, "column_id");
    public static final Column OBJECT_ID = new Column(String.class, true, "object_id");
    public static final Column POS = new Column(Long.class, false, "pos");
    public static final Column TITLE = new Column(String.class, false, "title");
    public static final Column SUB_TITLE = new Column(String.class, false, "sub_title");
    public static final Column PIC_URL = new Column(String.class, false, "pic_url");
    public static final Column URL = new Column(String.class, false, "url");
    public static final Column PUBLISH_TIME = new Column(Long.class, false, "publish_time");
    public static final Column DISPLAY_TYPE = new Column(Integer.class, false, "display_type");
    /**
     * This array sets the order getBaseProperties reports. A new column must be added both here
     * and in the two property methods.
     */
    private static final DbColumn[] columns = {WM_ID, COLUMN_ID, OBJECT_ID, POS, TITLE, SUB_TITLE, PIC_URL, URL, PUBLISH_TIME, DISPLAY_TYPE};

    public ColumnArticleTable() {
        super(1);
    }

    @Override
    public final String getTableName() {
        return "wemedia_column_article";
    }

    @Override
    public final DbColumn[] getBaseProperties() {
        return columns;
    }

    @Override
    public final Object createEntity() {
        // Gives a blank ArticleInfo for the database layer to fill through writeProperty.
        return new ArticleInfo();
    }

    @Override
    public final Object readProperty(Object obj, DbColumn column) {
        ArticleInfo info = (ArticleInfo) obj;
        if (column == WM_ID) {
            return info.wmId;
        } else if (column == COLUMN_ID) {
            return info.colId;
        } else if (column == OBJECT_ID) {
            return info.objectId;
        } else if (column == POS) {
            // Numbers are boxed so that pos, publish time and display type can go through the
            // Object return.
            return Long.valueOf(info.pos);
        } else if (column == TITLE) {
            return info.title;
        } else if (column == SUB_TITLE) {
            return info.subTitle;
        } else if (column == PIC_URL) {
            return info.picUrl;
        } else if (column == URL) {
            return info.url;
        } else if (column == PUBLISH_TIME) {
            return Long.valueOf(info.publishTime);
        } else if (column == DISPLAY_TYPE) {
            return Integer.valueOf(info.displayType);
        }
        // An unknown column reads as null.
        return null;
    }

    @Override
    public final void writeProperty(Object obj, DbColumn column, Object value) {
        ArticleInfo info = (ArticleInfo) obj;
        if (column == WM_ID) {
            // Text columns are cast to String, so a non-string value throws ClassCastException.
            info.wmId = (String) value;
        } else if (column == COLUMN_ID) {
            info.colId = (String) value;
        } else if (column == OBJECT_ID) {
            info.objectId = (String) value;
        } else if (column == POS) {
            // A null from the row becomes 0 instead of failing on unboxing. Values are accepted as
            // any Number, so an Integer 5 still gives pos 5L.
            info.pos = value == null ? 0 : ((Number) value).longValue();
        } else if (column == TITLE) {
            info.title = (String) value;
        } else if (column == SUB_TITLE) {
            info.subTitle = (String) value;
        } else if (column == PIC_URL) {
            info.picUrl = (String) value;
        } else if (column == URL) {
            info.url = (String) value;
        } else if (column == PUBLISH_TIME) {
            info.publishTime = value == null ? 0 : ((Number) value).longValue();
        } else if (column == DISPLAY_TYPE) {
            // The same null-to-zero rule applies to display_type, narrowed with intValue.
            info.displayType = value == null ? 0 : ((Number) value).intValue();
        }
    }
}
