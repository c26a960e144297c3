/*
 * Listens to a share-platform window and drives the manager's pending play. Selecting a platform
 * resumes a pending play and broadcasts MSG_SHARE_PLATFORM_SELECTED with true, then clears the
 * pending state. When the window pops while a play is pending and nothing has played yet, it
 * requests the previous video and then resumes. Doodle clicks are ignored, and the platform list
 * is reported as null.
 */
package com.uc.infoflow.business.media;

import android.content.Intent;
import android.os.Message;

import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.infoflow.business.share.SharePlatformWindow;
import com.uc.infoflow.business.share.export.SharePlatformInfo;

import java.util.ArrayList;

final class RecordLoadCallback implements SharePlatformWindow.IPlatformWindowListener {
    final MediaPlayerManager manager;

    RecordLoadCallback(MediaPlayerManager mediaPlayerManager) {
        this.manager = mediaPlayerManager;
    }

    public final void onDoodleClick(Intent intent) {
    }

    public final ArrayList getSharePlatformInfoList() {
        return null;
    }

    public final void onSharePlatformSeleted(SharePlatformInfo sharePlatform) {
        if (this.manager.pendingPlay) {
            this.manager.resumePendingPlay();
            Message obtain = Message.obtain();
            obtain.what = MsgIds.MSG_SHARE_PLATFORM_SELECTED;
            obtain.obj = Boolean.valueOf(true);
            MessageSender.getInstance().sendMessage(obtain);
        }
        // Runs whether or not a play was pending, so no pending state survives a platform
        // selection.
        this.manager.clearPendingPlay();
    }

    public final void onPlatformWindowPop() {
        if (this.manager.pendingPlay && !this.manager.hasPlayed) {
            // The previous video is requested before the pending play is resumed.
            this.manager.requestPrevVideo();
            this.manager.resumePendingPlay();
        }
    }
}
