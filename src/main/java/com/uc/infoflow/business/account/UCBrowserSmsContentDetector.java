/*
 * Reads the device SMS inbox through the ContentResolver of the given context, and hasInboxSms
 * reports whether the inbox holds at least one message. The constructor stores the resolver, a
 * named NovelHandler and the receive listener. The field initializers create the inbox observer
 * and the query task around this instance.
 */
package com.uc.infoflow.business.account;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.uc.framework.NovelHandler;
import com.uc.util.base.assistant.ExceptionHandler;

public final class UCBrowserSmsContentDetector {
    ContentResolver mContentResolver;
    Uri mUri = Uri.parse("content://sms/inbox");
    NovelHandler logger;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the detector must be
     * created on a thread that has one.
     */
    ContentObserver smsObserver = new SmsContentObserver(this, new Handler());
    Runnable smsCheckRunnable = new SmsQueryTask(this);
    OnSmsReceiveListener receiveListener;

    public interface OnSmsReceiveListener {
        void onSmsReceived(String number, String content);
    }

    public UCBrowserSmsContentDetector(Context context, OnSmsReceiveListener listener) {
        this.mContentResolver = context.getContentResolver();
        this.logger = new NovelHandler("UCBrowserSmsContentDetector");
        this.receiveListener = listener;
    }

    public final boolean hasInboxSms() {
        Cursor cursor = null;
        try {
            cursor = this.mContentResolver.query(this.mUri, new String[]{"address", "body"}, null, null, "date desc");
            // Only whether a first row exists affects the result.
            if (cursor != null && cursor.moveToFirst()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
