/*
 * Acts as the callback and observer for the video immersion window (videoWindow, a
 * VideoController). handleAction consumes stat, follow and related-video actions and forwards
 * every action it does not consume to the parent observer. Window state changes drive the
 * controller's pendingRunnable, autoPlayEnabled flag, adapter resume and screen-on state. State 7
 * stops the video and calls releaseVideoWindow, which reports stay time and nulls videoWindow.
 * After that, ImmersionRequestCallback drops late related-video results. videoWindow and stayTimer
 * are the shared state that ties these paths together.
 */
package com.uc.infoflow.channel.controller;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.uc.application.infoflow.model.articlemodel.ImmersionResponseListener;
import com.uc.application.infoflow.model.articlemodel.InfoflowVideoImmersionArticleModel;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.network.RequestQueue;
import com.uc.application.infoflow.model.network.request.ArticleLikeRequest;
import com.uc.application.infoflow.model.network.request.RelatedVideoRequest;
import com.uc.base.system.SystemUtils;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.AbstractWindow;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.ui.widget.panel.menupanel.MenuItemView;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.ArticleStatManager;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.widget.model.ArticleParams;
import com.uc.infoflow.channel.widget.video.DelayedHideRunnable;
import com.uc.infoflow.channel.widget.video.DelayedMediaStartTask;
import com.uc.infoflow.channel.widget.video.VideoController;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

import java.util.ArrayList;

public final class ImmersionHandler implements IDefaultWindowCallBacks, IUiObserver {
    private boolean DEBUG = false;
    private String TAG = getClass().getName();
    private IUiObserver parentObserver;
    /**
     * Passed to every related-video listener. Its ImmersionRequestCallback implementation forwards
     * the load result to videoWindow as command 17.
     */
    private InfoflowVideoImmersionArticleModel.ImmersionNetRequestCallBack immersionCallback;
    Context mContext;
    FrameworkWindow windowManager;
    /**
     * The state-change branches dereference this field without a null check, so it must be set
     * while state events arrive. releaseVideoWindow resets it to null.
     */
    VideoController videoWindow;
    /**
     * startTime is compared with System.currentTimeMillis. A value of 0 means no stay is being
     * timed.
     */
    StayTimer stayTimer;

    public ImmersionHandler(Context context, FrameworkWindow windowManager, IUiObserver parentObserver) {
        this.parentObserver = parentObserver;
        this.windowManager = windowManager;
        this.mContext = context;
        this.immersionCallback = new ImmersionRequestCallback(this);
        this.stayTimer = new StayTimer();
    }

    @Override
    public final boolean handleAction(int action, Params params, Params result) {
        // Actions 22, 105 and 138 do their local work but leave this false, so they are also
        // forwarded. For example, 105 reports middle-page function 2 and then goes to the parent
        // as well.
        boolean handled = false;
        switch (action) {
            case 22:
                MediaPlayerManager.getInstance().stopVideo(2);
                break;

            case 370:
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportMiddlePageFunction(0);
                handled = true;
                break;

            case 407:
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportMiddlePageFunction(1);
                handled = true;
                break;

            case 105:
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportMiddlePageFunction(2);
                break;

            case 138:
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportMiddlePageFunction(3);
                break;

            case 405:
                // Actions 405 and 391 share applyFollowState: 405 follows and 391 unfollows. Each
                // reports its own middle-page function, 4 or 5.
                applyFollowState(params, true);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportMiddlePageFunction(4);
                handled = true;
                break;

            case 391:
                applyFollowState(params, false);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportMiddlePageFunction(5);
                handled = true;
                break;

            case 404:
                // The immersion window's request (VideoController.requestMoreVideos). Defaults when
                // params lack a value: articleId -1 (read from KEY_CHANNEL_ID), requestType (the
                // size) 3, pageSize (the request's index) 1, loadType 1.
                long articleId = -1L;
                handled = true;

                int requestType = 3;
                String originId = (String) params.get(ParamKeys.KEY_ARTICLE_ID);
                articleId = ((Long) params.get(ParamKeys.KEY_CHANNEL_ID, Long.valueOf(articleId))).longValue();
                requestType = ((Integer) params.get(ParamKeys.KEY_REQUEST_SIZE, Integer.valueOf(requestType))).intValue();
                int pageSize = ((Integer) params.get(ParamKeys.KEY_REQUEST_INDEX, Integer.valueOf(1))).intValue();
                int loadType = ((Integer) params.get(ParamKeys.KEY_LOAD_TYPE, Integer.valueOf(1))).intValue();
                // KEY_ARTICLE_ID must be present; it is both the request key and the listener's origin
                // id.
                DeprecatedUtils.mustNotNull(this.immersionCallback);
                DeprecatedUtils.mustNotNull(originId);
                InfoflowVideoImmersionArticleModel model = InfoflowVideoImmersionArticleModel.InstanceHolder.getInstance();
                InfoflowVideoImmersionArticleModel.ImmersionNetRequestCallBack callback = this.immersionCallback;
                // The request itself carries the request type and page size. The listener also
                // gets the load type and the callback, so it can report the outcome back through
                // immersionCallback.
                RelatedVideoRequest request = RelatedVideoRequest.create(
                        new ImmersionResponseListener(model, callback, originId, articleId, pageSize, loadType), 
                        originId, articleId, requestType, pageSize);
                RequestQueue.getInstance().submit(request);
        }
        return handled ? true : this.parentObserver.handleAction(action, params, result);
    }

    /**
     * Does nothing when params is null. Otherwise ARTICLE must hold an Article with a WeMedia, and
     * FOLLOW_SOURCE defaults to "". The cached followStates entry is written before the request is
     * submitted, so the cache changes whatever the network result. The click stat is tagged "19"
     * for follow and "20" for unfollow.
     */
    private void applyFollowState(Params params, boolean isFollow) {
        if (params != null) {
            String originId = (String) params.get(ParamKeys.ARTICLE_ID);
            InfoflowVideoImmersionArticleModel.InstanceHolder.getInstance().articleDataCache.followStates.put(originId, isFollow);
            String weMediaName = ((Article) params.get(ParamKeys.ARTICLE)).getWeMedia().name;
            String followSource = (String) params.get(ParamKeys.FOLLOW_SOURCE, "");
            ArticleLikeRequest request = ArticleLikeRequest.create(new NoOpResponseListener(this), originId, weMediaName, followSource, isFollow);
            RequestQueue.getInstance().submit(request);
            String tag = isFollow ? "19" : "20";
            if (params != null) {
                ArticleParams articleParams = ArticleParams.fromParams(params);
                Article art = (Article) params.get(ParamKeys.ARTICLE);
                InfoFlowStatReporter.getInstance().reportClickWithTag(articleParams.articleId, art, articleParams.sourceType, false, tag);
            }
        }
    }

    @Override
    public final void onGoBackClicked() {
        onWindowExitEvent(true);
    }

    @Override
    public final void onWindowExitEvent(boolean transition) {
        AbstractWindow currentWindow = this.windowManager.getCurrentWindow();
        // An exit pops the window only when the top window is this handler's own VideoController
        // and it is not animating. Otherwise, for example a second back during the pop animation,
        // the exit is ignored.
        if (currentWindow instanceof VideoController && !currentWindow.isInAnimation() && currentWindow == this.videoWindow) {
            this.windowManager.popWindow(transition);
        }
    }

    @Override
    public final void onWindowStateChange(AbstractWindow window, byte state) {
        switch (state) {
            // If the deferred start task is still pending on first show, its posted copy is
            // removed and it runs at once. This makes it run exactly once before the window is
            // paused with command 9 and auto-play is switched off.
            case 3:
            case 5:
                if (this.videoWindow.isFirstShow && this.videoWindow.pendingRunnable != null) {
                    ThreadManager.removeRunnable(this.videoWindow.pendingRunnable);
                    this.videoWindow.pendingRunnable.run();
                }
                this.videoWindow.processCommand(9, null, null);
                this.videoWindow.autoPlayEnabled = false;

                // The player is reset only while the video window is still the top window.
                if (this.windowManager.getTopWindow() == this.videoWindow) {
                    MediaPlayerManager.getInstance().resetVideo();
                }
                break;
            case 6:
                // Resuming applies only to a ready controller. In that case the adapter resumes,
                // the screen is kept on and a DelayedHideRunnable is posted after 200 ms.
                if (this.videoWindow.isReady) {
                    this.videoWindow.autoPlayEnabled = true;
                    this.videoWindow.immersionAdapter.resume();
                    SystemUtils.keepScreenOn(true);
                    ThreadManager.postDelayed(ThreadManager.THREAD_UI, new DelayedHideRunnable(this.videoWindow), 200L);
                }
                break;
            case 1:
            case 2:
                VideoController controller = this.videoWindow;
                // The start task is created lazily, only once, and is then reused across later
                // shows.
                if (controller.pendingRunnable == null) {
                    controller.pendingRunnable = new DelayedMediaStartTask(controller);
                }
                controller.autoPlayEnabled = true;
                if (!controller.isReady) {
                    controller.immersionAdapter.resume();
                }
                SystemUtils.keepScreenOn(true);
                // On first show, a ready controller delays the start task by 200 ms, while one
                // that is not ready runs it immediately.
                if (controller.isFirstShow) {
                    if (controller.isReady) {
                        ThreadManager.postDelayed(ThreadManager.THREAD_UI, controller.pendingRunnable, 200L);
                    } else {
                        controller.pendingRunnable.run();
                    }
                }
                break;
            case 7:
                VideoController ctrl = this.videoWindow;
                // Playback is stopped only when MediaPlayerManager has no page-from value
                // recorded.
                if (StringUtils.isEmpty(MediaPlayerManager.getInstance().getPageFrom())) {
                    MediaPlayerManager.getInstance().stopVideo(2);
                }
                // The pending start task is removed so it cannot fire after release nulls
                // videoWindow.
                if (ctrl.pendingRunnable != null) {
                    ThreadManager.removeRunnable(ctrl.pendingRunnable);
                }
                releaseVideoWindow();
                break;
        }
    }

    /**
     * Sends command 5 to the window, reports the stay time if one is being timed, and finishes the
     * reading stat. For example, with startTime 1000 and a current time of 6000, it reports
     * stay_time "5000" and resets startTime to 0. Nulling videoWindow last makes later request
     * callbacks drop their results.
     */
    final void releaseVideoWindow() {
        this.videoWindow.processCommand(5, null, null);
        if (this.stayTimer.startTime != 0 && this.videoWindow != null) {
            long duration = System.currentTimeMillis() - this.stayTimer.startTime;
            WaEntry.addEvent("videotab", new WaEventBuilder().put("ev_ct", "middle_page").put("ev_ac", "time").put("stay_time", String.valueOf(duration)), new String[0]);
            this.stayTimer.startTime = 0;
        }
        ArticleStatManager.getInstance().finishReading();
        this.videoWindow = null;
    }

    @Override
    public final boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent event) {
        // Back-up is always consumed, but it exits only
        // when Utilities.isHaveKeyDownEvent is set.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            if (Utilities.isHaveKeyDownEvent) {
                onWindowExitEvent(true);
            }
            return true;
        }
        // Every other key, and back-key down, return false and are left to the default handling.
        return false;
    }

    @Override
    public final View onGetViewBehind(View targetView) {
        // Only AbstractWindow views have a window behind them; any other view gets null.
        if (targetView instanceof AbstractWindow) {
            return this.windowManager.getWindowBehind((AbstractWindow) targetView);
        }
        return null;
    }

    @Override
    public final void onMenuItemClick(MenuItemView menuItemView) {
    }

    @Override
    public final ArrayList messages() {
        return null;
    }

    @Override
    public final void handleMessage(Message msg) {
    }

    @Override
    public final Object handleMessageSync(Message msg) {
        return null;
    }

    /**
     * Holder for the stay-time start shared between the code that starts timing and
     * releaseVideoWindow.
     */
    public final class StayTimer {
        long startTime;
    }
}
