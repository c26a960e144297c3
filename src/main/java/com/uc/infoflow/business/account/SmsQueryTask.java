/*
 * Reads the newest message from the detector's URI and passes its address and body to the
 * detector's receiveListener. Sorting by "date desc" and taking the first row picks the latest
 * message. A null cursor or an empty result delivers nothing, and any exception is passed to
 * ExceptionHandler silently, with the cursor closed in finally.
 */
package com.uc.infoflow.business.account;

import android.database.Cursor;

import com.uc.util.base.assistant.ExceptionHandler;

final class SmsQueryTask implements Runnable {
    final UCBrowserSmsContentDetector detector;

    SmsQueryTask(UCBrowserSmsContentDetector detector) {
        this.detector = detector;
    }

    @Override
    public final void run() {
        Cursor cursor = null;
        try {
            String[] projection = { "address", "body" };
            cursor = detector.mContentResolver.query(detector.mUri, projection, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                String address = cursor.getString(cursor.getColumnIndex("address"));
                new StringBuilder("onChange, body:").append(body).append(", address:").append(address);
                // Without a listener, the row is read but not delivered.
                if (detector.receiveListener != null) {
                    detector.receiveListener.onSmsReceived(address, body);
                }
                cursor.close();
            }
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
