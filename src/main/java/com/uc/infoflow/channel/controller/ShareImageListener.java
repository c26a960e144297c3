/*
 * Turns a successfully prepared local image into a share request for an InfoFlowController. Share
 * parameters are filled in, converted to an Intent and posted as a message through the
 * controller's dispatcher. The failure and start callbacks do nothing.
 */
package com.uc.infoflow.channel.controller;

import android.content.Intent;
import android.os.Message;

import com.uc.framework.MsgIds;
import com.uc.infoflow.business.share.ShareImageHelper;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.util.base.string.StringUtils;

final class ShareImageListener implements ShareImageHelper.ImageListener {
    final InfoFlowController channelController;

    ShareImageListener(InfoFlowController channelController2) {
        super();
        channelController = channelController2;
    }

    @Override
    public final void handleImageFail(String errorMsg) {

    }

    @Override
    public final void handleImageSuccess(String imageLocalPath) {
        // A null or empty path produces no share message.
        if (!StringUtils.isEmpty(imageLocalPath)) {
            ShareParams params = ShareParams.obtain();
            params.mimeType = "image/*";
            params.shareType = 2;
            params.sourceType = 1;
            params.filePath = imageLocalPath;
            Intent intent = params.toIntent();
            Message msg = Message.obtain();
            // The receiver matches on reservedId15 in what and finds the share Intent in obj.
            msg.what = MsgIds.reservedId15;
            msg.obj = intent;
            channelController.dispatcher.sendMessageDelayed(msg, 0L);
        }
    }

    @Override
    public final void startHandleImage() {

    }
}
