/*
 * Finishes an audio share once an image step reports back, by building the share intent from the
 * held ShareParams and handing it to the controller's dispatcher. On success, an image with a
 * non-empty path becomes the shared content with an image MIME type, and the intent goes out in
 * one message together with the share callback. On failure the share falls back to plain text and
 * is sent without the callback. The ShareParams object is changed in place before each intent is
 * built.
 */
package com.uc.infoflow.business.audios;

import android.content.Intent;
import android.os.Message;

import com.uc.framework.MsgIds;
import com.uc.infoflow.business.audios.stats.AudioShareListener;
import com.uc.infoflow.business.share.ShareImageHelper;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.util.base.string.StringUtils;

import java.util.HashMap;

final class AudioShareImageListener implements ShareImageHelper.ImageListener {
    final AudioController audioController;
    final ShareParams shareParams;
    final AudioShareListener shareCallback;

    AudioShareImageListener(AudioController controller, ShareParams params, AudioShareListener shareListener) {
        audioController = controller;
        this.shareParams = params;
        shareCallback = shareListener;
    }

    @Override
    public final void startHandleImage() {
    }

    @Override
    public final void handleImageSuccess(String imageUrl) {
        // An empty path keeps the earlier MIME type and image path.
        if (StringUtils.isNotEmpty(imageUrl)) {
            shareParams.mimeType = "image/*";
            shareParams.imagePath = imageUrl;
        }
        shareParams.shareMode = 0;

        // The success path sends MSG_START_SHARE_WITH_CALLBACK with the intent and the share
        // callback together in a map.
        Message replyMsg = Message.obtain();
        replyMsg.what = MsgIds.MSG_START_SHARE_WITH_CALLBACK;
        Intent shareIntent = shareParams.buildIntent();
        HashMap<String, Object> replyData = new HashMap<String, Object>();
        replyData.put("intent", shareIntent);
        replyData.put("callback", shareCallback);
        replyMsg.obj = replyData;
        audioController.dispatcher.sendMessageDelayed(replyMsg, 0L);
    }

    @Override
    public final void handleImageFail(String errorMsg) {
        shareParams.mimeType = "text/plain";
        shareParams.shareMode = 0;
        // No callback goes with this message, unlike the success path.
        audioController.dispatcher.sendMessage(MsgIds.SHARE_INTENT, 0, 0, shareParams.buildIntent());
    }
}
