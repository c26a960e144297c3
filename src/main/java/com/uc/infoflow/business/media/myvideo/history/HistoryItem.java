/*
 * A plain record that HistoryRecorder fills, stores as JSON and reads back.
 */
package com.uc.infoflow.business.media.myvideo.history;

/**
 * One watched video: the page it was played from, its article and title, and when it was watched.
 */
public final class HistoryItem {
    public String pageUrl;
    public String articleId;
    public String mTitle;
    public long watchTime;
}
