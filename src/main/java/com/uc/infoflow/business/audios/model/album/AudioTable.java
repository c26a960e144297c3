/*
 * Maps an AudioTrackBean to the audio_played_list table, using many of the same columns as
 * AudioTrackTable plus an associated article id. readProperty turns a column into a value from the
 * bean, and writeProperty sets the bean from a stored value. createEntity supplies the empty bean
 * those writes fill. The static block fixes the twenty-three columns and their order, with trackId
 * first.
 */
package com.uc.infoflow.business.audios.model.album;

import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;

public final class AudioTable extends DbEntity {
    /**
     * Here parent_id is created with false as its second DbColumn argument and only id with true,
     * unlike AudioTrackTable where both are true.
     */
    public static DbColumn parentId = new DbColumn(String.class, false, "parent_id");
    public static DbColumn trackId = new DbColumn(String.class, true, "id");
    public static DbColumn trackTitle = new DbColumn(String.class, false, "track_title");
    public static DbColumn coverUrl = new DbColumn(String.class, false, "cover_url");
    public static DbColumn trackIntro = new DbColumn(String.class, false, "track_intro");
    public static DbColumn duration = new DbColumn(Long.class, false, "duration");
    public static DbColumn createdAt = new DbColumn(String.class, false, "created_at");
    public static DbColumn updatedAt = new DbColumn(String.class, false, "updated_at");
    public static DbColumn playCount = new DbColumn(Integer.class, false, "play_count");
    public static DbColumn favoriteCount = new DbColumn(Integer.class, false, "favorite_count");
    public static DbColumn pos = new DbColumn(Long.class, false, "pos");
    public static DbColumn strPos = new DbColumn(Long.class, false, "str_pos");
    public static DbColumn playSize = new DbColumn(Integer.class, false, "play_size");
    public static DbColumn albumTitle = new DbColumn(String.class, false, "album_title");
    public static DbColumn trackCategory = new DbColumn(String.class, false, "track_category");
    public static DbColumn trackTags = new DbColumn(String.class, false, "track_tags");
    public static DbColumn pageUrl = new DbColumn(String.class, false, "page_url");
    public static DbColumn xssItemId = new DbColumn(String.class, false, "xss_item_id");
    public static DbColumn umsId = new DbColumn(String.class, false, "ums_id");
    public static DbColumn originPageUrl = new DbColumn(String.class, false, "origin_page_url");
    public static DbColumn orderNum = new DbColumn(Integer.class, false, "order_num");
    public static DbColumn associatedArticleId = new DbColumn(String.class, false, "associated_article_id");
    public static DbColumn publishAt = new DbColumn(Integer.class, false, "publish_at");
    private static DbColumn[] columns;

    public AudioTable() {
        super(12);
    }

    @Override
    public final String getTableName() {
        return "audio_played_list";
    }

    @Override
    public final DbColumn[] getBaseProperties() {
        return columns;
    }

    @Override
    public final Object createEntity() {
        return new AudioTrackBean();
    }

    @Override
    public final Object readProperty(Object entity, DbColumn dbColumn) {
        // This is the result for any column none of the checks below match, so unknown columns
        // read as null.
        Object value = null;
        // entity must be an AudioTrackBean; any other type throws ClassCastException here.
        AudioTrackBean audioTrackBean = (AudioTrackBean) entity;
        // The checks compare DbColumn references, not names, so only these static instances match.
        // The album link is read from getAlbumId and written back through setAlbumId.
        if (dbColumn == parentId) {
            return audioTrackBean.getAlbumId();
        }
        if (dbColumn == trackId) {
            return audioTrackBean.getId();
        }
        if (dbColumn == trackTitle) {
            return audioTrackBean.getTitle();
        }
        if (dbColumn == trackIntro) {
            return audioTrackBean.getIntro();
        }
        if (dbColumn == createdAt) {
            return audioTrackBean.getCreated_at();
        }
        if (dbColumn == updatedAt) {
            return audioTrackBean.getUpdatedAt();
        }
        // pageUrl is read through getPageUrl, while writeProperty assigns the pageUrl field
        // directly.
        if (dbColumn == pageUrl) {
            return audioTrackBean.getPageUrl();
        }
        if (dbColumn == playCount) {
            // Numbers are boxed to match each column's declared class. play_count, favorite_count,
            // play_size and order_num use Integer; pos, duration and str_pos use Long.
            return Integer.valueOf(audioTrackBean.playCount);
        }
        if (dbColumn == pos) {
            return Long.valueOf(audioTrackBean.getPos());
        }
        if (dbColumn == duration) {
            return Long.valueOf(audioTrackBean.duration);
        }
        if (dbColumn == strPos) {
            return Long.valueOf(audioTrackBean.strPos);
        }
        if (dbColumn == coverUrl) {
            return audioTrackBean.getCoverUrl();
        }
        if (dbColumn == favoriteCount) {
            return Integer.valueOf(audioTrackBean.favoriteCount);
        }
        if (dbColumn == playSize) {
            return Integer.valueOf(audioTrackBean.playSize);
        }
        if (dbColumn == albumTitle) {
            return audioTrackBean.albumTitle;
        }
        if (dbColumn == trackCategory) {
            return audioTrackBean.trackCategory;
        }
        if (dbColumn == trackTags) {
            return audioTrackBean.trackTags;
        }
        if (dbColumn == pageUrl) {
            return audioTrackBean.getPageUrl();
        }
        if (dbColumn == xssItemId) {
            return audioTrackBean.xssItemId;
        }
        if (dbColumn == umsId) {
            return audioTrackBean.umsId;
        }
        if (dbColumn == originPageUrl) {
            return audioTrackBean.originPageUrl;
        }
        // order_num carries the bean's sortOrder field.
        if (dbColumn == orderNum) {
            return Integer.valueOf(audioTrackBean.sortOrder);
        }
        if (dbColumn == publishAt) {
            return null;
        }
        // Falls through to the null default for any column other than associated_article_id.
        if (dbColumn != associatedArticleId) {
            return value;
        }
        // associatedArticleId appears only in this table's mapping; AudioTrackTable has no such
        // column.
        return audioTrackBean.associatedArticleId;
    }

    @Override
    public final void writeProperty(Object entity, DbColumn dbColumn, Object value) {
        // The same cast as in readProperty: a non-AudioTrackBean entity throws before any column
        // is handled.
        AudioTrackBean audioTrackBean = (AudioTrackBean) entity;
        // A null stored value changes nothing, so the bean keeps whatever createEntity gave it for
        // that field.
        if (value != null) {
            if (dbColumn == parentId) {
                audioTrackBean.setAlbumId((String) value);
            } else if (dbColumn == trackId) {
                audioTrackBean.setId((String) value);
            } else if (dbColumn == trackTitle) {
                audioTrackBean.setTitle((String) value);
            } else if (dbColumn == trackIntro) {
                audioTrackBean.setIntro((String) value);
            } else if (dbColumn == createdAt) {
                audioTrackBean.setCreated_at((String) value);
            } else if (dbColumn == updatedAt) {
                audioTrackBean.setUpdatedAt((String) value);
            } else if (dbColumn == playCount) {
                // The casts assume the value's boxed type equals the column's class. For example,
                // an Integer arriving for the Long pos column would throw ClassCastException.
                audioTrackBean.playCount = ((Integer) value).intValue();
            } else if (dbColumn == pos) {
                audioTrackBean.setPos(((Long) value).longValue());
            } else if (dbColumn == duration) {
                audioTrackBean.duration = ((Long) value).longValue();
            } else if (dbColumn == favoriteCount) {
                audioTrackBean.favoriteCount = ((Integer) value).intValue();
            } else if (dbColumn == strPos) {
                audioTrackBean.strPos = ((Long) value).longValue();
            } else if (dbColumn == coverUrl) {
                audioTrackBean.setCoverUrl((String) value);
            } else if (dbColumn == playSize) {
                audioTrackBean.playSize = ((Integer) value).intValue();
            } else if (dbColumn == albumTitle) {
                audioTrackBean.albumTitle = (String) value;
            } else if (dbColumn == trackCategory) {
                audioTrackBean.trackCategory = (String) value;
            } else if (dbColumn == trackTags) {
                audioTrackBean.trackTags = (String) value;
            } else if (dbColumn == pageUrl) {
                audioTrackBean.pageUrl = (String) value;
            } else if (dbColumn == xssItemId) {
                audioTrackBean.xssItemId = (String) value;
            } else if (dbColumn == umsId) {
                audioTrackBean.umsId = (String) value;
            } else if (dbColumn == originPageUrl) {
                audioTrackBean.originPageUrl = (String) value;
            } else if (dbColumn == orderNum) {
                // Restores sortOrder from order_num, the inverse of the readProperty branch.
                audioTrackBean.sortOrder = ((Integer) value).intValue();
            } else if (dbColumn == associatedArticleId) {
                audioTrackBean.associatedArticleId = (String) value;
            }
        }
    }

    static {
        // Twenty-three entries in the order getBaseProperties returns them. The field initializers
        // above have already run, so no entry is null.
        DbColumn[] dbColumnArr = new DbColumn[23];
        dbColumnArr[0] = trackId;
        dbColumnArr[1] = parentId;
        dbColumnArr[2] = orderNum;
        dbColumnArr[3] = trackTitle;
        dbColumnArr[4] = duration;
        dbColumnArr[5] = coverUrl;
        dbColumnArr[6] = trackIntro;
        dbColumnArr[7] = createdAt;
        dbColumnArr[8] = updatedAt;
        dbColumnArr[9] = pageUrl;
        dbColumnArr[10] = playCount;
        dbColumnArr[11] = pos;
        dbColumnArr[12] = strPos;
        dbColumnArr[13] = trackTags;
        dbColumnArr[14] = trackCategory;
        dbColumnArr[15] = albumTitle;
        dbColumnArr[16] = playSize;
        dbColumnArr[17] = favoriteCount;
        dbColumnArr[18] = xssItemId;
        dbColumnArr[19] = umsId;
        dbColumnArr[20] = originPageUrl;
        dbColumnArr[21] = associatedArticleId;
        dbColumnArr[22] = publishAt;
        columns = dbColumnArr;
    }
}
