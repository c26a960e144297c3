package com.uc.infoflow.business.account;

final class ThirdpartyLoginRunnable implements Runnable {
    /**
     * The host which builds the runnable.
     */
    final ThirdpartyLoginHost host;
    /**
     * The openId of the successful login account.
     */
    final String openId;

    /**
     * The runnable used to notify the listener when login completed.
     * @param host {@link #host}
     * @param openId {@link #openId}
     */
    ThirdpartyLoginRunnable(ThirdpartyLoginHost host, String openId) {
        this.host = host;
        this.openId = openId;
    }

    @Override
    public final void run() {
        // The listener and the login type are read from the host when this runs, not when it was
        // posted. If the listener was cleared in between, nothing is notified.
        if (host.listener != null) {
            host.listener.onThirdpartyLoginSuccess(host.thirdpartyType, openId);
        }
    }
}
