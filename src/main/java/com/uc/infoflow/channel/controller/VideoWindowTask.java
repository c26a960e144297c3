/*
 * A Runnable that pushes the handler's videoWindow onto its window manager with animation; it
 * reads both fields when it runs, not when it is built.
 */
package com.uc.infoflow.channel.controller;

/**
 * Pushes the immersion handler's video window once the playing video has been stopped.
 */
final class VideoWindowTask implements Runnable {
    final ImmersionHandler handler;

    VideoWindowTask(ImmersionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.windowManager.pushWindow(this.handler.videoWindow, true);
    }
}
