/*
 * Window callbacks and observer for the video album window. Actions are passed on to the parent
 * observer, and both exit and back pop the top window from the window manager.
 */
package com.uc.infoflow.channel.controller;

import android.content.Context;

import com.uc.application.infoflow.model.bean.channelarticles.VideoAlbum;
import com.uc.framework.AppPlatform;
import com.uc.framework.FrameworkWindow;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.widget.video.album.VideoAlbumWindow;

/**
 * Keeps the video album window (made once, pushed when an album is opened): its clicks go on to
 * the parent observer, and back closes it.
 */
public final class VideoHandler extends EmptyWindowCallbacks implements IUiObserver {
    final Context mContext;
    final FrameworkWindow windowManager;
    private final IUiObserver parentObserver;
    VideoAlbum album;
    VideoAlbumWindow albumWindow;

    public VideoHandler(Context context, FrameworkWindow windowManager, AppPlatform platform, IUiObserver parentObserver) {
        this.mContext = context;
        this.windowManager = windowManager;
        this.parentObserver = parentObserver;
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        // With no parent, every action reports unhandled (false).
        return this.parentObserver != null && this.parentObserver.handleAction(actionId, params, result);
    }

    @Override
    public final void onWindowExitEvent(boolean animated) {
        // popWindow removes whichever window is on top, so it closes the album window only when
        // that window is on top.
        this.windowManager.popWindow(animated);
    }

    @Override
    public final void onGoBackClicked() {
        // Back always pops with animation.
        onWindowExitEvent(true);
    }
}
