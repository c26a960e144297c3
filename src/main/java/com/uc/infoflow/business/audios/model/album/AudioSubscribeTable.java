/*
 * Maps an AlbumDetail to the audio_subscribe_list table. readProperty turns each of twenty listed
 * columns into a value taken from the detail, writeProperty applies a stored value back, and the
 * static block fixes the column order that getBaseProperties reports. Booleans are stored as 1 or
 * 0 integers. A progress alias of the inherited extInt1 column carries the detail's sequence
 * outside that list. Columns are compared by reference, so callers must pass these static
 * instances.
 */
package com.uc.infoflow.business.audios.model.album;

import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;
import com.uc.infoflow.business.audios.model.network.bean.AlbumDetail;

public final class AudioSubscribeTable extends DbEntity {
    public static DbColumn parentId = new DbColumn(String.class, true, "parent_id");
    public static DbColumn albumTitle = new DbColumn(String.class, false, "album_title");
    public static DbColumn coverUrl = new DbColumn(String.class, false, "cover_url");
    public static DbColumn albumIntro = new DbColumn(String.class, false, "album_intro");
    public static DbColumn createdAt = new DbColumn(String.class, false, "created_at");
    public static DbColumn updatedAt = new DbColumn(String.class, false, "updated_at");
    public static DbColumn playCount = new DbColumn(Integer.class, false, "play_count");
    public static DbColumn favoriteCount = new DbColumn(Integer.class, false, "favorite_count");
    public static DbColumn pos = new DbColumn(Long.class, false, "pos");
    public static DbColumn albumTags = new DbColumn(String.class, false, "album_tags");
    public static DbColumn albumCategory = new DbColumn(String.class, false, "album_category");
    public static DbColumn isFinish = new DbColumn(Integer.class, false, "is_finish");
    public static DbColumn trackCount = new DbColumn(Long.class, false, "track_count");
    public static DbColumn albumId = new DbColumn(String.class, true, "id");
    public static DbColumn subscribeTime = new DbColumn(Long.class, false, "subscribe_time");
    public static DbColumn lastUpTrackId = new DbColumn(String.class, false, "last_up_track_id");
    public static DbColumn lastUpTrackTitle = new DbColumn(String.class, false, "last_up_track_title");
    public static DbColumn lastUpTrackCoverPath = new DbColumn(String.class, false, "last_up_track_cover_path");
    public static DbColumn lastUpTrackAt = new DbColumn(String.class, false, "last_up_track_at");
    public static DbColumn status = new DbColumn(Integer.class, false, "status");
    /**
     * This is an alias, not a new column: progress is the very same DbColumn object as the
     * inherited extInt1, and the static block leaves it out of the array returned by
     * getBaseProperties.
     */
    public static DbColumn progress = extInt1;
    private static DbColumn[] columns;

    public AudioSubscribeTable() {
        super(10);
    }

    @Override
    public final String getTableName() {
        return "audio_subscribe_list";
    }

    @Override
    public final DbColumn[] getBaseProperties() {
        return columns;
    }

    @Override
    public final Object createEntity() {
        return new AlbumDetail();
    }

    @Override
    public final Object readProperty(Object entity, DbColumn dbColumn) {
        AlbumDetail albumDetail = (AlbumDetail) entity;
        if (dbColumn == albumId) {
            return albumDetail.getId();
        }
        // The subscribe_time column carries the detail's lastUpdateTime, and writeProperty maps it
        // back to that same field.
        if (dbColumn == subscribeTime) {
            return Long.valueOf(albumDetail.lastUpdateTime);
        }
        // The four last-up-track columns are paired crosswise with the detail's fields.
        // lastUpTrackId holds lastUpTrackCover, lastUpTrackCoverPath holds lastUpTrackAt, and
        // lastUpTrackAt holds lastUpTrackId. writeProperty uses the same pairs, so a saved detail
        // reads back with each field unchanged.
        if (dbColumn == lastUpTrackId) {
            return albumDetail.lastUpTrackCover;
        }
        if (dbColumn == lastUpTrackTitle) {
            return albumDetail.lastUpTrackTitle;
        }
        if (dbColumn == lastUpTrackCoverPath) {
            return albumDetail.lastUpTrackAt;
        }
        if (dbColumn == lastUpTrackAt) {
            return albumDetail.lastUpTrackId;
        }
        if (dbColumn == parentId) {
            return albumDetail.getParentId();
        }
        if (dbColumn == albumTitle) {
            return albumDetail.getTitle();
        }
        if (dbColumn == coverUrl) {
            return albumDetail.getCoverUrl();
        }
        if (dbColumn == albumIntro) {
            return albumDetail.getIntro();
        }
        if (dbColumn == createdAt) {
            return albumDetail.getCreated_at();
        }
        if (dbColumn == updatedAt) {
            return albumDetail.getUpdatedAt();
        }
        if (dbColumn == playCount) {
            return Integer.valueOf(albumDetail.getPlayCount());
        }
        if (dbColumn == favoriteCount) {
            // favorite_count stores the value from getFollowCount, and setFollowCount restores it.
            return Integer.valueOf(albumDetail.getFollowCount());
        }
        if (dbColumn == pos) {
            return Long.valueOf(albumDetail.getPos());
        }
        if (dbColumn == albumTags) {
            return albumDetail.getTags();
        }
        if (dbColumn == albumCategory) {
            return albumDetail.getCategory();
        }
        if (dbColumn == isFinish) {
            // Stored as 1 for finished and 0 otherwise. writeProperty treats only an exact 1 as
            // true.
            return Integer.valueOf(albumDetail.isFinished() ? 1 : 0);
        }
        if (dbColumn == trackCount) {
            return Long.valueOf(albumDetail.getTrackCount());
        }
        // status stores isWhole as 1 or 0. Any column matched neither above nor as progress reads
        // as null.
        if (dbColumn == status) {
            return Integer.valueOf(albumDetail.isWhole ? 1 : 0);
        } else if (dbColumn != progress) {
            return null;
        } else {
            // sequence is boxed as an Integer to match the Integer cast used when progress is
            // written back.
            return Integer.valueOf(albumDetail.sequence);
        }
    }

    @Override
    public final void writeProperty(Object entity, DbColumn dbColumn, Object value) {
        // One flag serves both boolean branches. Each call takes at most one branch, and the flag
        // starts false on every call, so it is false on entry to whichever branch uses it.
        boolean z = false;
        AlbumDetail albumDetail = (AlbumDetail) entity;
        // Null values are ignored, so a null column leaves the field as createEntity built it
        // rather than clearing it.
        if (value != null) {
            if (dbColumn == albumId) {
                albumDetail.setId((String) value);
            } else if (dbColumn == subscribeTime) {
                albumDetail.lastUpdateTime = ((Long) value).longValue();
            } else if (dbColumn == lastUpTrackId) {
                albumDetail.lastUpTrackCover = (String) value;
            } else if (dbColumn == lastUpTrackTitle) {
                albumDetail.lastUpTrackTitle = (String) value;
            } else if (dbColumn == lastUpTrackCoverPath) {
                albumDetail.lastUpTrackAt = (String) value;
            } else if (dbColumn == lastUpTrackAt) {
                albumDetail.lastUpTrackId = (String) value;
            } else if (dbColumn == parentId) {
                albumDetail.setParentId((String) value);
            } else if (dbColumn == albumTitle) {
                albumDetail.setTitle((String) value);
            } else if (dbColumn == coverUrl) {
                albumDetail.setCoverUrl((String) value);
            } else if (dbColumn == albumIntro) {
                albumDetail.setIntro((String) value);
            } else if (dbColumn == createdAt) {
                albumDetail.setCreated_at((String) value);
            } else if (dbColumn == updatedAt) {
                albumDetail.setUpdatedAt((String) value);
            } else if (dbColumn == playCount) {
                // Each cast must match the column's declared class: playCount and favoriteCount
                // need an Integer, while pos and trackCount need a Long. A Long arriving for
                // play_count throws ClassCastException.
                albumDetail.setPlayCount(((Integer) value).intValue());
            } else if (dbColumn == favoriteCount) {
                albumDetail.setFollowCount(((Integer) value).intValue());
            } else if (dbColumn == pos) {
                albumDetail.setPos(((Long) value).longValue());
            } else if (dbColumn == albumTags) {
                albumDetail.setTags((String) value);
            } else if (dbColumn == albumCategory) {
                albumDetail.setCategory((String) value);
            } else if (dbColumn == isFinish) {
                // Example: a stored 1 sets finished to true, while 0 or any other number, such as
                // 2, leaves z false and sets finished to false.
                if (((Integer) value).intValue() == 1) {
                    z = true;
                }
                albumDetail.setFinished(z);
            } else if (dbColumn == trackCount) {
                albumDetail.setTrackCount(((Long) value).longValue());
            } else if (dbColumn == status) {
                if (((Integer) value).intValue() == 1) {
                    z = true;
                }
                albumDetail.isWhole = z;
            } else if (dbColumn == progress) {
                // The progress alias of extInt1 restores sequence, mirroring the last branch of
                // readProperty.
                albumDetail.sequence = ((Integer) value).intValue();
            }
        }
    }

    static {
        // The array holds twenty entries in the order getBaseProperties reports them, starting
        // with albumId. The progress alias has no entry. The static initializer runs after the
        // field initializers above, so every entry is non-null.
        DbColumn[] dbColumnArr = new DbColumn[20];
        dbColumnArr[0] = albumId;
        dbColumnArr[1] = subscribeTime;
        dbColumnArr[2] = lastUpTrackId;
        dbColumnArr[3] = lastUpTrackTitle;
        dbColumnArr[4] = lastUpTrackCoverPath;
        dbColumnArr[5] = lastUpTrackAt;
        dbColumnArr[6] = parentId;
        dbColumnArr[7] = albumTitle;
        dbColumnArr[8] = coverUrl;
        dbColumnArr[9] = albumIntro;
        dbColumnArr[10] = createdAt;
        dbColumnArr[11] = updatedAt;
        dbColumnArr[12] = playCount;
        dbColumnArr[13] = favoriteCount;
        dbColumnArr[14] = pos;
        dbColumnArr[15] = albumTags;
        dbColumnArr[16] = albumCategory;
        dbColumnArr[17] = isFinish;
        dbColumnArr[18] = trackCount;
        dbColumnArr[19] = status;
        columns = dbColumnArr;
    }
}
