/*
 * Pairs a hint text with the id of the channel it belongs to.
 */
package com.uc.application.infoflow.model.bean.hint;

/**
 * The text a channel shows while it is pulled down, sent with a refresh ("pull_down_hint").
 */
public final class PullDownHint {
    public String text;
    public long channelId;
}
