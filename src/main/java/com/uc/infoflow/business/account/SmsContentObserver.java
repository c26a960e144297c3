package com.uc.infoflow.business.account;

import android.database.ContentObserver;
import android.os.Handler;

/**
 * a content observer used to get notified while sms coming.
 */
final class SmsContentObserver extends ContentObserver {
    /**
     * The sms content checker.
     */
    final UCBrowserSmsContentDetector detector;

    /**
     * The observer for sms content change.
     * @param detector {@link #detector}
     * @param handler handler
     */
    SmsContentObserver(UCBrowserSmsContentDetector detector, Handler handler) {
        super(handler);
        this.detector = detector;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // Debounce: each change cancels the pending check and reschedules it 800 ms later, so a
        // burst of changes leads to a single check.
        detector.logger.removeCallbacks(detector.smsCheckRunnable);
        detector.logger.postDelayed(detector.smsCheckRunnable, 800);
    }
}
