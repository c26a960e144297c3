/*
 * Converts WeMediaInfo objects to and from rows of "wemedia_info". Simple fields map one to one,
 * with null numbers read back as 0. The rest of the page (share and target URLs, tabs, articles,
 * type) travels through one JSON column: readProperty serializes the whole object with
 * WemediaJsonParser.toFrontPageJson, and writeProperty parses it back, turns it into a WeMediaInfo
 * with fromProfile, and copies just those five fields onto the object being loaded.
 */
package com.uc.infoflow.business.wemedia.bean.table;

import com.uc.framework.database.Column;
import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;
import com.uc.infoflow.business.wemedia.bean.WeMediaInfo;
import com.uc.infoflow.business.wemedia.bean.WemediaJsonParser;

/**
 * Maps WeMediaInfo, the cached front page of a we-media account, to rows of "wemedia_info"; the
 * we-media id is the key.
 */
public final class WeMediaInfoTable extends DbEntity {
    /**
     * Only WM_ID is flagged true and keys the row.
     */
    public static final Column WM_ID = new Column(String.class, true, "wm_id");
    public static final Column WM_NAME = new Column(String.class, false, "wm_name");
    public static final Column AVATAR_URL = new Column(String.class, false, "avatar_url");
    public static final Column INTRODUCTION = new Column(String.class, false, "introduction");
    public static final Column WELCOME = new Column(String.class, false, "welcome");
    public static final Column WELCOME_IMAGE = new Column(String.class, false, "welcome_image");
    /**
     * subscribe_state and is_default are stored as plain integers; this class does not interpret
     * them.
     */
    public static final Column SUBSCRIBE_STATE = new Column(Integer.class, false, "subscribe_state");
    public static final Column IS_DEFAULT = new Column(Integer.class, false, "is_default");
    public static final Column UPDATE_TIME = new Column(Long.class, false, "update_time");
    /** The homepage's share link, menus and columns (WemediaJsonParser.toFrontPageJson). */
    public static final Column FRONT_PAGE = new Column(String.class, false, "front_page");
    /**
     * This array is the column list given to the framework; each entry must also be matched in
     * readProperty and writeProperty.
     */
    private static final DbColumn[] columns = {WM_ID, WM_NAME, AVATAR_URL, INTRODUCTION, WELCOME, WELCOME_IMAGE, SUBSCRIBE_STATE, IS_DEFAULT, UPDATE_TIME, FRONT_PAGE};

    public WeMediaInfoTable() {
        super(1);
    }

    @Override
    public final String getTableName() {
        return "wemedia_info";
    }

    @Override
    public final DbColumn[] getBaseProperties() {
        return columns;
    }

    @Override
    public final Object createEntity() {
        return new WeMediaInfo();
    }

    @Override
    public final Object readProperty(Object obj, DbColumn column) {
        WeMediaInfo info = (WeMediaInfo) obj;
        if (column == WM_ID) {
            return info.wmId;
        } else if (column == WM_NAME) {
            return info.wmName;
        } else if (column == AVATAR_URL) {
            return info.avatarUrl;
        } else if (column == INTRODUCTION) {
            return info.introduction;
        } else if (column == WELCOME) {
            return info.welcome;
        } else if (column == WELCOME_IMAGE) {
            return info.welcomeImage;
        } else if (column == SUBSCRIBE_STATE) {
            return Integer.valueOf(info.subscribeState);
        } else if (column == IS_DEFAULT) {
            return Integer.valueOf(info.isDefault);
        } else if (column == UPDATE_TIME) {
            return Long.valueOf(info.updateTime);
        } else if (column == FRONT_PAGE) {
            // The whole info object goes to the serializer, not only the five fields that
            // writeProperty restores.
            return WemediaJsonParser.toFrontPageJson(info);
        }
        return null;
    }

    @Override
    public final void writeProperty(Object obj, DbColumn column, Object value) {
        WeMediaInfo info = (WeMediaInfo) obj;
        if (column == WM_ID) {
            info.wmId = (String) value;
        } else if (column == WM_NAME) {
            info.wmName = (String) value;
        } else if (column == AVATAR_URL) {
            info.avatarUrl = (String) value;
        } else if (column == INTRODUCTION) {
            info.introduction = (String) value;
        } else if (column == WELCOME) {
            info.welcome = (String) value;
        } else if (column == WELCOME_IMAGE) {
            info.welcomeImage = (String) value;
        } else if (column == SUBSCRIBE_STATE) {
            info.subscribeState = value == null ? 0 : ((Number) value).intValue();
        } else if (column == IS_DEFAULT) {
            info.isDefault = value == null ? 0 : ((Number) value).intValue();
        } else if (column == UPDATE_TIME) {
            info.updateTime = value == null ? 0 : ((Number) value).longValue();
        } else if (column == FRONT_PAGE) {
            // A temporary WeMediaInfo is built from the parsed page and only some of its fields
            // are taken; the rest of it is discarded.
            WeMediaInfo page = WeMediaInfo.fromProfile(WemediaJsonParser.parseFrontPage((String) value));
            // When no page comes back, the five fields keep whatever values the object already
            // had, such as those of a fresh createEntity result.
            if (page != null) {
                info.shareUrl = page.shareUrl;
                info.targetUrl = page.targetUrl;
                info.tabs = page.tabs;
                info.articles = page.articles;
                info.type = page.type;
            }
        }
    }
}
