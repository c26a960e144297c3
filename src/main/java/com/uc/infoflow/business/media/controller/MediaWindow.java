/*
 * Controller for the immersive video window: it forwards UI actions, handles the back key, reacts
 * to window state changes and measures how long the window was watched. One window state starts
 * the watch timer, others toggle full screen, and the closing state stops the video, clears the
 * article cache, reports watch time and drops the view and article. Foreground notifications,
 * registered in the constructor, pause and resume that timer through the shared windowShowTime and
 * totalWatchTime fields.
 */
package com.uc.infoflow.business.media.controller;

import android.content.Context;
import android.view.KeyEvent;

import com.uc.application.infoflow.model.articlemodel.Response.InfoFlowResponse;
import com.uc.application.infoflow.model.articlemodel.ArticleCache;
import com.uc.application.infoflow.model.bean.channelarticles.ArticleCard;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef;
import com.uc.base.system.NetworkUtil;
import com.uc.framework.AbstractWindow;
import com.uc.framework.AppPlatform;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.panel.menupanel.MenuItemView;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.controller.EmptyWindowCallbacks;
import com.uc.infoflow.channel.widget.video.immerse.ListScrollTask;
import com.uc.infoflow.channel.widget.video.immerse.VideoImmerseWindow;

public final class MediaWindow extends EmptyWindowCallbacks implements IDefaultWindowCallBacks, INotify, IUiObserver {
    private AppPlatform windowCallback;
    public ArticleCard article;
    public VideoImmerseWindow mediaView;
    public Context mContext;
    public FrameworkWindow windowManager;
    private IUiObserver observer;
    /**
     * Start of the current visible stretch; reset on window state 6 and whenever the app returns
     * to the foreground.
     */
    private long windowShowTime;
    /**
     * Watch time summed over visible stretches. Example: shown at 0 s, backgrounded at 30 s (adds
     * 30000), foregrounded at 50 s, closed with state 7 at 70 s (adds 20000), reported as 50000
     * ms.
     */
    private long totalWatchTime;
    
    public MediaWindow(Context context, FrameworkWindow windowManager, AppPlatform windowCallback, IUiObserver observer) {
        mContext = context;
        this.windowManager = windowManager;
        this.windowCallback = windowCallback;
        this.observer = observer;
        NotificationCenter.getInstance().register(this, NotificationIds.FOREGROUND_STATE_CHANGE);
    }

    /**
     * Only actions 23 and 305 are handled here; every other action goes to the observer passed to
     * the constructor, and its result is returned.
     */
    public final boolean handleAction(int actionId, Params params, Params extraparams) {
        boolean consumed = true;
        switch (actionId) {
            case 23:
                if (mediaView != null) {
                    // Builds a successful HISTORY response locally for page 0 and binds it to the
                    // immersive view.
                    InfoFlowResponse response = new InfoFlowResponse();
                    response.stateCode = InfoFlowResponse.StateCode.OK;
                    response.methodType = InfoFlowNetConstDef.ChannelMethodType.HISTORY;
                    response.pageIndex = 0;
                    mediaView.bindResponse(response);
                }
                break;
            case 305:
                // Resumes playback and closes the window only when the immersive view is the top
                // window, so the action is ignored while another window covers it.
                if (mediaView != null && windowManager.getCurrentWindow() == mediaView) {
                    MediaPlayerManager.getInstance().startPlayback();
                    windowManager.popWindow(true);
                }
                break;
            default:
                consumed = false;
                break;
        }

        if (consumed == false)
            return observer.handleAction(actionId, params, extraparams); 
        else
            return true;
    }

    public final boolean onWindowKeyEvent(AbstractWindow actualWindow, int keyCode, KeyEvent event) {
        boolean result = true;
        // Only the release of the back key resumes playback and pops the window; the press and all
        // other keys go to the default handling.
        if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
            MediaPlayerManager.getInstance().startPlayback();
            windowManager.popWindow(true);
        } else
            result = super.onWindowKeyEvent(actualWindow, keyCode, event);
        return result;
    }

    public final void onGoBackClicked() {
    }

    public final void onMenuItemClick(MenuItemView menuItem) {
    }

    public final void onWindowStateChange(AbstractWindow actualWindow, byte windowState) {
        // State 6 starts a new watch session: the timer restarts and the accumulated total is
        // cleared.
        if (windowState == 6) {
            windowCallback.exitFullScreen();
            windowShowTime = System.currentTimeMillis();
            totalWatchTime = 0L;
        } else if (windowState != 1 && windowState != 2) {
            if (windowState != 4 && windowState != 5) {
                // State 7 tears the window down; the view and article are nulled last so the
                // report can still read the article id.
                if (windowState == 7) {
                    MediaPlayerManager.getInstance().stopVideo(2);
                    ArticleCache.ArticleCacheInstance.getInstance().clear();
                    totalWatchTime += System.currentTimeMillis() - windowShowTime;
                    if (article != null) {
                        InfoFlowStatReporter.getInstance();
                        InfoFlowStatReporter.reportUprightTime(article.getId(), totalWatchTime);
                    }
                    mediaView = null;
                    article = null;
                }
            } else {
                windowCallback.enterFullScreen();
            }
        } else {
            windowCallback.exitFullScreen();
            // instanceof also rules out a null view; the list scroll task is posted only on Wi-Fi.
            if (windowManager.getVisibleWindow() == mediaView && mediaView instanceof VideoImmerseWindow) {
                VideoImmerseWindow immerseWindow = mediaView;
                if (NetworkUtil.isWifiNetwork()) {
                    immerseWindow.post(new ListScrollTask(immerseWindow));
                }
            }
        }
    }
    
    public final void notify(Notification2 notification) {
        if (NotificationIds.FOREGROUND_STATE_CHANGE == notification.id && notification.data instanceof Boolean) {
            if (((Boolean) notification.data).booleanValue()) {
                windowShowTime = System.currentTimeMillis();
            } else
                totalWatchTime += System.currentTimeMillis() - windowShowTime;
        }
    }
}
