/*
 * Wraps AudioInitializer.init so it can be posted to a thread or queue; running it again does no
 * more work, since init acts only once.
 */
package com.uc.infoflow.business.audios.init;

public final class AudioInitRunnable implements Runnable {
    final AudioInitializer initializer;

    public AudioInitRunnable(AudioInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public final void run() {
        this.initializer.init();
    }
}
