/*
 * Keeps RoleItem records in user_role, one per type and role_key pair. insert upserts every field,
 * delete prunes by time, and queryAll returns every record newest first. The field-to-column
 * mapping is written out three times, in CREATE_TABLE, insert and queryAll, so a new field must be
 * added in all three.
 */
package com.uc.application.infoflow.model.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.uc.application.infoflow.model.bean.role.RoleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's roles (likes, follows, votes) kept for a while, newest first.
 */
public final class ExpiredDataDao {
    static final String TABLE = "user_role";
    /**
     * RoleItem.mType goes to type and RoleItem.type goes to vote_type. average_score is REAL for
     * the float score, and option_votes is stored as text.
     */
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS user_role (type INTEGER, role_key TEXT, name TEXT, time INTEGER,"
            + " status INTEGER, state INTEGER, op_state INTEGER, vote_type INTEGER, vote_status INTEGER, follow_state INTEGER,"
            + " like_cnt INTEGER, dislike_cnt INTEGER, support_cnt INTEGER, unsupport_cnt INTEGER, selected_option INTEGER,"
            + " average_score REAL, participant_cnt INTEGER, option_votes TEXT, PRIMARY KEY (type, role_key))";

    private final CacheDatabase database;

    public ExpiredDataDao(CacheDatabase cacheDatabase) {
        this.database = cacheDatabase;
    }

    public final void insert(RoleItem role) {
        // A null role is ignored.
        if (role == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("type", role.mType);
        values.put("role_key", role.key);
        values.put("name", role.name);
        values.put("time", role.time);
        values.put("status", role.status);
        values.put("state", role.state);
        values.put("op_state", role.opState);
        values.put("vote_type", role.type);
        values.put("vote_status", role.voteStatus);
        values.put("follow_state", role.followState);
        values.put("like_cnt", role.likeCount);
        values.put("dislike_cnt", role.dislikeCount);
        values.put("support_cnt", role.supportCount);
        values.put("unsupport_cnt", role.unsupportCount);
        values.put("selected_option", role.selectedOption);
        values.put("average_score", role.averageScore);
        values.put("participant_cnt", role.participantCount);
        values.put("option_votes", role.optionVotes);
        // CONFLICT_REPLACE drops any row with the same type and role_key, so the new role replaces
        // the old one in full.
        this.database.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Drops roles older than the given time, in seconds.
     */
    public final void delete(long time) {
        // A row whose time equals the cut-off stays.
        this.database.getWritableDatabase().delete(TABLE, "time < ?", new String[]{String.valueOf(time)});
    }

    public final List queryAll() {
        List list = new ArrayList();
        // A null projection selects every column, so fields below are found by name through
        // getColumnIndex rather than by position. Rows are ordered newest first by time, and ties
        // fall in no set order.
        Cursor cursor = this.database.getReadableDatabase().query(TABLE, null, null, null, null, null, "time DESC");
        try {
            while (cursor.moveToNext()) {
                RoleItem role = new RoleItem();
                // Each name must match a column in CREATE_TABLE; a missing one gives index -1 and
                // the getter fails.
                role.mType = cursor.getInt(cursor.getColumnIndex("type"));
                role.key = cursor.getString(cursor.getColumnIndex("role_key"));
                role.name = cursor.getString(cursor.getColumnIndex("name"));
                role.time = cursor.getLong(cursor.getColumnIndex("time"));
                role.status = cursor.getInt(cursor.getColumnIndex("status"));
                role.state = cursor.getInt(cursor.getColumnIndex("state"));
                role.opState = cursor.getInt(cursor.getColumnIndex("op_state"));
                role.type = cursor.getInt(cursor.getColumnIndex("vote_type"));
                role.voteStatus = cursor.getInt(cursor.getColumnIndex("vote_status"));
                role.followState = cursor.getInt(cursor.getColumnIndex("follow_state"));
                role.likeCount = cursor.getInt(cursor.getColumnIndex("like_cnt"));
                role.dislikeCount = cursor.getInt(cursor.getColumnIndex("dislike_cnt"));
                role.supportCount = cursor.getInt(cursor.getColumnIndex("support_cnt"));
                role.unsupportCount = cursor.getInt(cursor.getColumnIndex("unsupport_cnt"));
                role.selectedOption = cursor.getInt(cursor.getColumnIndex("selected_option"));
                // Read back as float from the REAL column that insert filled from averageScore.
                role.averageScore = cursor.getFloat(cursor.getColumnIndex("average_score"));
                role.participantCount = cursor.getInt(cursor.getColumnIndex("participant_cnt"));
                role.optionVotes = cursor.getString(cursor.getColumnIndex("option_votes"));
                list.add(role);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
