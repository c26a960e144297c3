package com.uc.framework.html.model;

/**
 * What an article page passes up about itself (action 444): the feed controller fills in the
 * channel the reader is in and forwards it as MsgIds.MSG_HTML_PARAMS.
 */
public class WebParams {
    /**
     * The channel the article was opened from.
     */
    public long channelId;
}
