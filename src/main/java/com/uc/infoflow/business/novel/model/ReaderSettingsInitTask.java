/*
 * Builds the NovelSettings instance on the running thread unless one already exists, then releases
 * the semaphore that a waiting getInstance caller blocks on.
 */
package com.uc.infoflow.business.novel.model;

import java.util.concurrent.Semaphore;

final class ReaderSettingsInitTask implements Runnable {
    final Semaphore semaphore;

    ReaderSettingsInitTask(Semaphore semaphore) {
        this.semaphore = semaphore;
    }

    @Override
    public final void run() {
        if (NovelSettings.instance == null) {
            NovelSettings.instance = new NovelSettings((byte) 0);
        }
        this.semaphore.release();
    }
}
