/*
 * Describes the "comment" table and maps ArticleItem fields to its columns for the DbEntity
 * persistence layer. readProperty and writeProperty are mirror images and find a column by
 * comparing references with the static column objects. Several columns sit in ArticleItem fields
 * with unrelated names: parentid in authorName, nickname in authorId, upcount in style, hottype in
 * viewType, replycount in layout, hotvalue in publishTime, ismine in isLiked and ucidsign in
 * avatarUrl. isFavorite is stored in the inherited extInt1 column, which getBaseProperties does
 * not list.
 */
package com.uc.infoflow.business.comment;

import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;
import com.uc.framework.html.model.ArticleItem;

public final class CommentTable extends DbEntity {
    /**
     * A static array that every constructor rebuilds and that getBaseProperties returns; it is
     * null until the first instance is built.
     */
    private static DbColumn[] columns;
    /**
     * The boolean argument is true only for articleid, id and parentid; what it means is up to
     * DbColumn.
     */
    public static DbColumn articleIdColumn = new DbColumn(String.class, true, "articleid");
    public static DbColumn contentColumn = new DbColumn(String.class, false, "content");
    public static DbColumn faceImgColumn = new DbColumn(String.class, false, "faceimg");
    public static DbColumn hotTypeColumn = new DbColumn(Integer.class, false, "hottype");
    public static DbColumn hotValueColumn = new DbColumn(Long.class, false, "hotvalue");
    public static DbColumn idColumn = new DbColumn(String.class, true, "id");
    public static DbColumn isMineColumn = new DbColumn(Integer.class, false, "ismine");
    public static DbColumn nicknameColumn = new DbColumn(String.class, false, "nickname");
    public static DbColumn parentIdColumn = new DbColumn(String.class, true, "parentid");
    public static DbColumn replyCountColumn = new DbColumn(Integer.class, false, "replycount");
    public static DbColumn timeColumn = new DbColumn(Long.class, false, "time");
    public static DbColumn ucidSignColumn = new DbColumn(String.class, false, "ucidsign");
    public static DbColumn upCountColumn = new DbColumn(Integer.class, false, "upcount");

    @Override
    public final Object readProperty(Object item, DbColumn dbColumn) {
        ArticleItem articleItem = (ArticleItem) item;
        // Columns are matched by reference, so only these static instances and extInt1 are
        // recognized. Any other column returns null.
        if (dbColumn == idColumn) {
            return articleItem.id;
        }
        if (dbColumn == parentIdColumn) {
            return articleItem.authorName;
        }
        if (dbColumn == articleIdColumn) {
            return articleItem.articleId;
        }
        if (dbColumn == contentColumn) {
            return articleItem.content;
        }
        if (dbColumn == nicknameColumn) {
            return articleItem.authorId;
        }
        if (dbColumn == faceImgColumn) {
            return articleItem.authorIcon;
        }
        if (dbColumn == timeColumn) {
            // Primitives are boxed to the Long or Integer class declared on each column.
            return Long.valueOf(articleItem.time);
        }
        if (dbColumn == upCountColumn) {
            return Integer.valueOf(articleItem.style);
        }
        if (dbColumn == hotTypeColumn) {
            return Integer.valueOf(articleItem.viewType);
        }
        if (dbColumn == replyCountColumn) {
            return Integer.valueOf(articleItem.layout);
        }
        if (dbColumn == hotValueColumn) {
            return Long.valueOf(articleItem.publishTime);
        }
        if (dbColumn == isMineColumn) {
            // Booleans are stored as 1 or 0.
            return Integer.valueOf(articleItem.isLiked ? 1 : 0);
        }
        if (dbColumn == ucidSignColumn) {
            return articleItem.avatarUrl;
        }
        if (dbColumn == extInt1) {
            return Integer.valueOf(articleItem.isFavorite ? 1 : 0);
        }
        return null;
    }

    @Override
    public final void writeProperty(Object entity, DbColumn dbColumn, Object value) {
        ArticleItem articleItem = (ArticleItem) entity;
        // A null value leaves the field as it is, so a null column reads back as ArticleItem's
        // initial value.
        if (value != null) {
            if (dbColumn == idColumn) {
                articleItem.id = (String) value;
            } else if (dbColumn == parentIdColumn) {
                articleItem.authorName = (String) value;
            } else if (dbColumn == articleIdColumn) {
                articleItem.articleId = (String) value;
            } else if (dbColumn == contentColumn) {
                articleItem.content = (String) value;
            } else if (dbColumn == nicknameColumn) {
                articleItem.authorId = (String) value;
            } else if (dbColumn == faceImgColumn) {
                articleItem.authorIcon = (String) value;
            } else if (dbColumn == timeColumn) {
                // The casts expect a Long for Long columns and an Integer for Integer columns; any
                // other boxed type fails the cast.
                articleItem.time = ((Long) value).longValue();
            } else if (dbColumn == upCountColumn) {
                articleItem.style = ((Integer) value).intValue();
            } else if (dbColumn == hotTypeColumn) {
                articleItem.viewType = ((Integer) value).intValue();
            } else if (dbColumn == replyCountColumn) {
                articleItem.layout = ((Integer) value).intValue();
            } else if (dbColumn == hotValueColumn) {
                articleItem.publishTime = ((Long) value).longValue();
            } else if (dbColumn == isMineColumn) {
                // Any stored value other than 1 reads back as false.
                articleItem.isLiked = ((Integer) value).intValue() == 1;
            } else if (dbColumn == ucidSignColumn) {
                articleItem.avatarUrl = (String) value;
            } else if (dbColumn == extInt1) {
                articleItem.isFavorite = ((Integer) value).intValue() == 1;
            }
        }
    }

    @Override
    public final Object createEntity() {
        // Creates the fresh entity that writeProperty fills for each row.
        return new ArticleItem();
    }

    public CommentTable() {
        super(4);
        // Lists all thirteen declared columns. extInt1 is handled in the two mapping methods but
        // is not listed here.
        columns = new DbColumn[]{idColumn, parentIdColumn, articleIdColumn, contentColumn, nicknameColumn, faceImgColumn, timeColumn, upCountColumn, hotTypeColumn, replyCountColumn, hotValueColumn, isMineColumn, ucidSignColumn};
    }

    @Override
    public final String getTableName() {
        return "comment";
    }

    @Override
    public final DbColumn[] getBaseProperties() {
        return columns;
    }
}
