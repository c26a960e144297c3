/*
 * A null-safe check: true only when the message has a non-empty string under buildin_key_intent,
 * and false for a null message.
 */
package com.uc.base.push.intent;

import android.text.TextUtils;

import com.uc.base.push.client.PushMessage;

/**
 * Tells the push service's messages that only carry an intent to start ("buildin_key_intent",
 * the intent in uri form) from pushes: they hold no push item and are not counted.
 */
public final class PushIntentHelper {

    private PushIntentHelper() {
    }

    public static boolean isIntentMessage(PushMessage message) {
        return message != null && !TextUtils.isEmpty(message.getString("buildin_key_intent"));
    }
}
