/*
 * Runnable that ends the app's own process immediately when run, through its own process id.
 */
package com.uc.infoflow.channel.controller;

import android.os.Process;

final class ProcessKillTask implements Runnable {
    final FlashHandler owner;

    ProcessKillTask(FlashHandler flashHandler) {
        this.owner = flashHandler;
    }

    @Override
    public final void run() {
        Process.killProcess(Process.myPid());
    }
}
