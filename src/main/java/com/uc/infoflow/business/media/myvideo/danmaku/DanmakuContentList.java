package com.uc.infoflow.business.media.myvideo.danmaku;

/**
 * The server's answer to a video's comments (danmaku) request, handed to
 * RemoteResponseCallback.DanmakuContentResponseCallback.
 */
public final class DanmakuContentList {
}
