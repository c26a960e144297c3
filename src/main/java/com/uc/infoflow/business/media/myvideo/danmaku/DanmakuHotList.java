package com.uc.infoflow.business.media.myvideo.danmaku;

/**
 * The server's answer to a hot-comments (danmaku) request, handed to
 * RemoteResponseCallback.DanmakuHotResponseCallback.
 */
public final class DanmakuHotList {
}
