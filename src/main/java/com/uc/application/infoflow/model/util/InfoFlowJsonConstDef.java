package com.uc.application.infoflow.model.util;

/**
 * JSON names shared by the feed beans.
 */
public interface InfoFlowJsonConstDef {
    /**
     * The vote fields of a humour post, its "qiqu_info" names (QiquInfo): support and oppose
     * (actions 113, 114), then the four moods in the order of the mood bar's views 3 to 6.
     */
    String[] QIQU_VOTE_FIELDS = {"like_cnt", "dislike_cnt", "qiqu_vote_diao", "qiqu_vote_keng", "qiqu_vote_ai", "qiqu_vote_jian"};
}
