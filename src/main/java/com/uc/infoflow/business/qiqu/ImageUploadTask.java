/*
 * Reads an image the user picked into memory through the content resolver, on whatever thread runs
 * this task, then uploads the bytes to the server's img path and stores the URL parsed from the
 * answer in the controller's imageUrl. The controller reads that field when a post is sent, to
 * choose between an image post and a text post. A post sent before this task finishes therefore
 * sees whatever imageUrl held before.
 */
package com.uc.infoflow.business.qiqu;

import android.content.Intent;
import android.net.Uri;

import com.uc.base.system.app.AppContext;
import com.uc.infoflow.business.qiqu.parse.EmojiManager;
import com.uc.infoflow.business.qiqu.parse.QiquJsonParser;
import com.uc.util.base.assistant.ExceptionHandler;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

final class ImageUploadTask implements Runnable {
    final QiquPostController owner;
    final Intent intent;

    ImageUploadTask(QiquPostController controller, Intent data) {
        this.owner = controller;
        this.intent = data;
    }

    @Override
    public final void run() {
        Uri imgrUri = this.intent.getData();
        ByteArrayOutputStream fileStream = new ByteArrayOutputStream();
        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(AppContext.getContext().getContentResolver().openInputStream(imgrUri));
            // Copies in 1024-byte chunks until read returns -1. Only the len bytes actually read
            // are written, so a short final chunk adds no stale bytes from the previous round.
            byte[] inByte = new byte[1024];
            while (true) {
                int len = inputStream.read(inByte);
                if (-1 == len) {
                    break;
                }
                fileStream.write(inByte, 0, len);
            }
            // There is no finally block, so the stream is closed here on the normal path and
            // separately in each catch on the failure paths.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    ExceptionHandler.processSilentException(e);
                }
            }
        } catch (Exception e2) {
            // On a read failure nothing is uploaded, and the post goes without an image, as after a
            // failed upload.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e22) {
                    ExceptionHandler.processSilentException(e22);
                }
            }
            this.owner.imageUrl = null;
            return;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e222) {
                    ExceptionHandler.processSilentException(e222);
                }
            }
            // Errors that are not Exceptions are rethrown after the stream is closed, which leaves
            // imageUrl unchanged.
            throw th;
        }
        // The upload starts only after the whole image is buffered and the stream is closed.
        // uploadImage returns an empty string on any failure, and imageUrl then takes whatever
        // parseUrl makes of that string.
        String result = QiquPostController.uploadImage(EmojiManager.getServerUrl() + "img", fileStream.toByteArray());
        this.owner.imageUrl = QiquJsonParser.parseUrl(result);
    }
}
