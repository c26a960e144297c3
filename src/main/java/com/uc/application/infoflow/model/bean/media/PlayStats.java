/*
 * A plain holder with one public counter and no behaviour of its own.
 */
package com.uc.application.infoflow.model.bean.media;

/**
 * How often a video was played, as the server counts it.
 */
public class PlayStats {
    public int playCount;
}
