/*
 * Holds a text and a colour and, when run, hands them to ToastManager's styled toast; creating it
 * shows nothing, so the caller picks the moment by posting it.
 */
package com.uc.infoflow.business.account;

import com.uc.framework.ui.widget.toast.ToastManager;

/**
 * Shows a coloured toast when run, so it can be posted with a delay.
 */
final class DelayedToastRunnable implements Runnable {
    final String text;
    final int color;

    DelayedToastRunnable(String text, int color) {
        this.text = text;
        this.color = color;
    }

    @Override
    public final void run() {
        ToastManager.getInstance().showStyled((byte) 5, text, 300, color);
    }
}
