/*
 * Records one comment action as a "usertab" event with category "comment" and action
 * "comment_action". The entrance is read from CommentStat's holder at each call, so it is whatever
 * entrance was set last, not the one current when the action began.
 */
package com.uc.infoflow.base.stat.comment;

import com.uc.infoflow.base.stat.CommentStat;
import com.wa.base.wa.WaBodyBuilder;
import com.wa.base.wa.WaEntry;

/**
 * Counts comment actions (e.g. "4" a comment sent) with the article's mix id and the entrance
 * the comment page was opened from.
 */
public final class CommentStatHelper {
    private static final CommentStatHelper INSTANCE = new CommentStatHelper();

    private CommentStatHelper() {
    }

    public static CommentStatHelper getInstance() {
        return INSTANCE;
    }

    public final void stat(String action, long mixId) {
        WaEntry.record("usertab", new WaBodyBuilder().put("ev_ct", "comment").put("ev_ac", "comment_action")
                .put("action", action).put("mix_id", String.valueOf(mixId))
                .put("entrance", CommentStat.Holder.getInstance().entrance).finishBody(), new String[0]);
    }
}
