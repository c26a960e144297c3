package com.uc.application.infoflow.model.util;

/**
 * JSON names shared by the feed beans.
 */
public interface InfoFlowJsonConstDef {
    /**
     * The vote fields of a humour post: support first, oppose second.
     */
    String[] QIQU_VOTE_FIELDS = {"qiqu_vote_support", "qiqu_vote_oppose"};
}
