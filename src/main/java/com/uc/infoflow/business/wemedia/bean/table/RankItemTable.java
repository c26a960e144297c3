/*
 * Converts WeMediaAccount objects to and from rows of "wemedia_rank" for the DbEntity framework,
 * declaring its columns directly as DbColumn. The framework creates a blank WeMediaAccount with
 * createEntity, fills it through writeProperty and reads values for saving through readProperty;
 * both dispatch on column identity. Most fields are strings copied as they are; the follow flag is
 * stored as an integer, and pos and status as longs.
 */
package com.uc.infoflow.business.wemedia.bean.table;

import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DbEntity;
import com.uc.infoflow.business.wemedia.bean.WeMediaAccount;

/**
 * Maps WeMediaAccount, one entry of the subscribe rank list, to rows of "wemedia_rank"; the
 * we-media id is the key.
 */
public final class RankItemTable extends DbEntity {
    /**
     * Only WM_ID is flagged true, so it alone keys the row; ID is an ordinary column beside it.
     */
    public static final DbColumn WM_ID = new DbColumn(String.class, true, "wm_id");
    public static final DbColumn ID = new DbColumn(String.class, false, "id");
    public static final DbColumn WM_NAME = new DbColumn(String.class, false, "wm_name");
    public static final DbColumn AVATAR_URL = new DbColumn(String.class, false, "avatar_url");
    public static final DbColumn INTRODUCTION = new DbColumn(String.class, false, "introduction");
    public static final DbColumn IS_FOLLOWED = new DbColumn(Integer.class, false, "is_followed");
    public static final DbColumn POS = new DbColumn(Long.class, false, "pos");
    public static final DbColumn RANK_STAR = new DbColumn(String.class, false, "rank_star");
    public static final DbColumn WM_FIELD = new DbColumn(String.class, false, "wm_field");
    /**
     * STATUS is a Long column and is read and written as a long on both sides.
     */
    public static final DbColumn STATUS = new DbColumn(Long.class, false, "status");
    /**
     * Both timestamps are kept as strings and copied without parsing.
     */
    public static final DbColumn CREATED_AT = new DbColumn(String.class, false, "created_at");
    public static final DbColumn UPDATED_AT = new DbColumn(String.class, false, "updated_at");
    /**
     * Every column the framework should handle must be listed here and matched in both
     * readProperty and writeProperty, or its value is lost.
     */
    private static final DbColumn[] columns = {WM_ID, ID, WM_NAME, AVATAR_URL, INTRODUCTION, IS_FOLLOWED, POS, RANK_STAR, WM_FIELD, STATUS, CREATED_AT, UPDATED_AT};

    public RankItemTable() {
        super(1);
    }

    @Override
    public final String getTableName() {
        return "wemedia_rank";
    }

    @Override
    public final DbColumn[] getBaseProperties() {
        return columns;
    }

    @Override
    public final Object createEntity() {
        return new WeMediaAccount();
    }

    @Override
    public final Object readProperty(Object obj, DbColumn column) {
        WeMediaAccount account = (WeMediaAccount) obj;
        if (column == WM_ID) {
            return account.wmId;
        } else if (column == ID) {
            return account.id;
        } else if (column == WM_NAME) {
            return account.wmName;
        } else if (column == AVATAR_URL) {
            return account.avatarUrl;
        } else if (column == INTRODUCTION) {
            return account.introduction;
        } else if (column == IS_FOLLOWED) {
            // The boolean is stored as 1 for true and 0 for false.
            return Integer.valueOf(account.isFollowed ? 1 : 0);
        } else if (column == POS) {
            return Long.valueOf(account.pos);
        } else if (column == RANK_STAR) {
            return account.rankStar;
        } else if (column == WM_FIELD) {
            return account.wmField;
        } else if (column == STATUS) {
            return Long.valueOf(account.status);
        } else if (column == CREATED_AT) {
            return account.created_at;
        } else if (column == UPDATED_AT) {
            return account.updatedAt;
        }
        return null;
    }

    @Override
    public final void writeProperty(Object obj, DbColumn column, Object value) {
        WeMediaAccount account = (WeMediaAccount) obj;
        if (column == WM_ID) {
            account.wmId = (String) value;
        } else if (column == ID) {
            account.id = (String) value;
        } else if (column == WM_NAME) {
            account.wmName = (String) value;
        } else if (column == AVATAR_URL) {
            account.avatarUrl = (String) value;
        } else if (column == INTRODUCTION) {
            account.introduction = (String) value;
        } else if (column == IS_FOLLOWED) {
            // Only exactly 1 reads back as followed: 0, 2 or null all give false.
            account.isFollowed = value != null && ((Number) value).intValue() == 1;
        } else if (column == POS) {
            // A null pos or status becomes 0.
            account.pos = value == null ? 0 : ((Number) value).longValue();
        } else if (column == RANK_STAR) {
            account.rankStar = (String) value;
        } else if (column == WM_FIELD) {
            account.wmField = (String) value;
        } else if (column == STATUS) {
            account.status = value == null ? 0 : ((Number) value).longValue();
        } else if (column == CREATED_AT) {
            account.created_at = (String) value;
        } else if (column == UPDATED_AT) {
            account.updatedAt = (String) value;
        }
    }
}
