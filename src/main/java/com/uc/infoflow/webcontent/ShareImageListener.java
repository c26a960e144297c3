package com.uc.infoflow.webcontent;

import android.os.Message;

import com.uc.framework.MsgIds;
import com.uc.infoflow.business.share.ShareImageHelper;
import com.uc.infoflow.business.share.ShareStatsTracker;
import com.uc.infoflow.business.share.export.SharePlatformInfo;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.util.base.string.StringUtils;

final class ShareImageListener implements ShareImageHelper.ImageListener {
    final ShareParams shareParams;
    final String sourceId;
    final SharePlatformInfo resultHolder;
    final InfoFlowWebViewController owner;

    ShareImageListener(InfoFlowWebViewController owner, ShareParams shareParams, String sourceId, SharePlatformInfo resultHolder) {
        this.owner = owner;
        this.shareParams = shareParams;
        this.sourceId = sourceId;
        this.resultHolder = resultHolder;
    }

    @Override
    public final void startHandleImage() {
    }

    @Override
    public final void handleImageSuccess(String compressImagePath) {
        Message dm;
        // A null or empty path leaves the image fields as they were, so the intent is built
        // without a new image.
        if (StringUtils.isNotEmpty(compressImagePath)) {
            shareParams.mimeType = "image/*";
            shareParams.imagePath = compressImagePath;
        }
        shareParams.contentType = 0;
        shareParams.platformId = sourceId;
        // buildIntent runs after every field is set, so the intent reflects them all.
        resultHolder.intent = shareParams.buildIntent();
        dm = Message.obtain();
        dm.what = MsgIds.reservedId63;
        dm.obj = resultHolder;
        owner.msgDispatcher.sendMessageDelayed(dm, 0);
        ShareStatsTracker.getInstance().recordShareStart(0, sourceId, 0);
    }

    @Override
    public final void handleImageFail(String compressImagePath) {
        Message dm;
        // A failure may still carry a path, and it is used in the same way.
        if (StringUtils.isNotEmpty(compressImagePath)) {
            shareParams.mimeType = "image/*";
            shareParams.imagePath = compressImagePath;
        }
        shareParams.contentType = 0;
        shareParams.platformId = sourceId;
        resultHolder.intent = shareParams.buildIntent();
        dm = Message.obtain();
        dm.what = MsgIds.reservedId63;
        dm.obj = resultHolder;
        owner.msgDispatcher.sendMessageDelayed(dm, 0);
        ShareStatsTracker.getInstance().recordShareStart(0, sourceId, 0);
    }
}
