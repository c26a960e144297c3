/*
 * Each run reads the stored ongoing-notification switch, false when it was never set, and passes
 * it to OngoingNotifiHandler's static setter.
 */
package com.uc.base.push.handler;

import com.uc.base.push.PushParamModel;

/**
 * A few seconds after the push process started: the ongoing notification comes back as the user
 * left it (off unless switched on).
 */
final class EmptyLoadCallback implements Runnable {
    final OngoingNotifiHandler handler;

    EmptyLoadCallback(OngoingNotifiHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        OngoingNotifiHandler.setOngoingEnabled(PushParamModel.getBoolean("8465F3D44C9714D91F849A871461B2CA", false));
    }
}
