/*
 * Hosts the immersive video list window. It builds an ImmersionLayout with an ImmersionAdapter,
 * registers itself with MediaPlayerManager as the list operator, and routes UI traffic.
 * handleAction receives actions from child views and the player, covering list paging, playback
 * progress and queries, and forwards any action it does not handle to the parent observer.
 * processCommand takes commands, including load results (17) that complete the requests sent by
 * requestMoreVideos. isLoading is set when a request goes out and cleared only by command 17, and
 * needLoadMore records that playback reached the last item so that the next successful load can
 * advance.
 */
package com.uc.infoflow.channel.widget.video;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.uc.application.infoflow.model.articlemodel.InfoflowVideoImmersionArticleModel;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.base.system.NetworkUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.business.ParamUtil;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.NovelHandler;
import com.uc.framework.TitleBarHost;
import com.uc.framework.ui.widget.titlebar.BaseTitleBar;
import com.uc.infoflow.base.params.IUiCommandProcessor;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.IVideoListOperator;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.widget.immersion.ImmersionAdapter;
import com.uc.infoflow.channel.widget.immersion.ImmersionLayout;
import com.uc.infoflow.channel.widget.immersion.ImmersionData;
import com.uc.infoflow.channel.widget.immersion.ImmersionItemView;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.model.KeyValueStore;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.string.StringUtils;

import java.util.Random;

public final class VideoController extends TitleBarHost implements IUiCommandProcessor, IUiObserver, IVideoListOperator {
    private final boolean DEBUG;
    public ImmersionAdapter immersionAdapter;
    private IUiObserver parentObserver;
    private NovelHandler uiHandler;
    /**
     * Counts the requests sent. The value is sent as the request index, and a value of 1 marks the
     * first request, which asks for a larger batch.
     */
    private int requestCount;
    /**
     * Set when a request is sent and cleared by command 17, so at most one request is in flight at
     * a time.
     */
    private boolean isLoading;
    /**
     * True when the current item had no next item at the last check; a later successful load then
     * scrolls on to the newly arrived item.
     */
    private boolean needLoadMore;
    public boolean autoPlayEnabled;
    /**
     * Keeps preloading to at most once per item; action 393 resets it when a new item is reached.
     */
    private boolean isPreloaded;
    /**
     * Fallback preload count, used when the config value is missing or not positive.
     */
    private static int defaultPreloadNumber = 1;
    public boolean isFirstShow;
    public boolean hasAutoPlayed;
    public BitmapDrawable thumbDrawable;
    public boolean isReady;
    private Random random;
    public String articleId;
    public long channelId;
    ImmersionLayout immersionView;
    public Runnable pendingRunnable;

    public VideoController(Context context, IDefaultWindowCallBacks windowCallBacks, IUiObserver parentObserver, ChannelArticle article) {
        super(context, windowCallBacks, AbstractWindow.WindowLayerType.USE_ALL_LAYER);
        this.DEBUG = false;
        this.immersionAdapter = null;
        this.uiHandler = new NovelHandler("InfoFlowUiManager", Looper.getMainLooper());
        this.requestCount = 0;
        this.isLoading = false;
        this.needLoadMore = false;
        this.autoPlayEnabled = true;
        this.isPreloaded = false;
        this.isFirstShow = true;
        this.random = new Random();
        this.parentObserver = parentObserver;
        this.articleId = article.getId();
        this.channelId = article.getChannelId();

        // The adapter and list view are wired both ways: the adapter gets the list view, and the
        // layout keeps the adapter that the list view is given.
        this.immersionView = new ImmersionLayout(getContext(), this);
        this.immersionAdapter = new ImmersionAdapter(this, this.immersionView.listView);
        this.immersionAdapter.setPendingReset(true);
        this.immersionView.adapter = this.immersionAdapter;
        this.immersionView.listView.setAdapter(this.immersionView.adapter);
        this.baseView.addView(this.immersionView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(ResTools.getColor("infoflow_item_video_bg_color"));
        // Registers this controller so that MediaPlayerManager can call attachVideo.
        MediaPlayerManager.getInstance().bindVideoListOperator(this);
    }

    @Override
    public final BaseTitleBar getTitleBar() {
        return null;
    }

    @Override
    public final boolean handleAction(int action, Params params, Params callbackParams) {
        boolean handled = true;
        switch (action) {
            // Moving to a new item. Makes sure more items are loaded, reports the new item and its
            // position to the parent as action 403, and tags the item's stats with a fresh MD5
            // built from a stored value, the current time and a random number from 0 to 99.
            case 393:
                requestMoreVideos(this.immersionAdapter.immersionData.statCount);
                this.immersionView.hideNextTip();
                Params sendParams = Params.obtain();
                Object currentItem = this.immersionAdapter.getItem(this.immersionAdapter.immersionData.statCount);
                sendParams.put(ParamKeys.KEY_ITEM, currentItem);
                sendParams.put(ParamKeys.KEY_POSITION, Integer.valueOf(this.immersionAdapter.immersionData.statCount));
                this.parentObserver.handleAction(403, sendParams, null);
                sendParams.recycle();
                KeyValueStore.prepare();
                String md5 = Md5Utils.getMD5(KeyValueStore.getStringValue("UBIDn") + System.currentTimeMillis() + this.random.nextInt(100));
                ChannelArticle item = (ChannelArticle) this.immersionAdapter.getItem(this.immersionAdapter.immersionData.statCount);
                if (item instanceof Article) {
                    ((Article) item).getStatInfo().uuid = md5;
                }
                // Lets the next item's playback trigger a preload again.
                this.isPreloaded = false;
                break;
            case 394: {
                ImmersionAdapter adapter = this.immersionAdapter;
                // A reported switch is followed up only on Wi-Fi. The load status maps to a switch
                // type: CLICK gives 2, any ANIMATION kind gives 3, AUTO_PLAY gives 1 and anything
                // else gives -1. The flag is cleared even when not on Wi-Fi.
                if (adapter.immersionData.statReported) {
                    if (NetworkUtil.isWifiNetwork()) {
                        int switchType = -1;
                        switch (adapter.immersionData.statLoadStatus) {
                            case CLICK:
                                switchType = 2;
                                break;
                            case ANIMATION:
                            case ANIMATION_UP:
                            case ANIMATION_DOWN:
                                switchType = 3;
                                break;
                            case AUTO_PLAY:
                                switchType = 1;
                                break;
                        }
                        adapter.postSwitchState(switchType);
                    }
                    adapter.immersionData.statReported = false;
                }
                // Status returns to DEF so that the next move is classified afresh.
                this.immersionAdapter.setLoadStatus(ImmersionData.StatLoadStatus.DEF);
                MediaPlayerManager.getInstance().scrollListToTop(this.immersionView.listView, 0L);
                break;
            }
            case 395:
                requestMoreVideos(this.immersionAdapter.immersionData.statCount);
                break;
            case 396:
                ImmersionAdapter adapter = this.immersionAdapter;
                // Starts playback and then advances the adapter to the next item.
                MediaPlayerManager.getInstance().startPlayback();
                adapter.autoPlayNext();
                break;
            case 397:
                this.immersionView.hideNextTip();
                // Moving on by itself (autoPlayNext): at the last item, the next items move it on
                // once they come (see 17).
                updateLoadMoreState();
                break;
            // Consumed here so that it is not forwarded to the parent.
            case 400:
                break;
            case 402:
                onTitleBarActionItemClick(90001);
                break;
            // Player progress report in milliseconds; a zero or missing duration is ignored.
            case 408:
                if (params != null) {
                    int duration;
                    Params.getOrDefault(params, ParamKeys.KEY_VIDEO_SOURCE, String.class, "");
                    int progress = Params.getOrDefault(params, ParamKeys.KEY_PLAY_PROGRESS, Integer.class, Integer.valueOf(0)).intValue();
                    duration = Params.getOrDefault(params, ParamKeys.KEY_PLAY_DURATION, Integer.class, Integer.valueOf(0)).intValue();
                    if (duration > 0) {
                        // After 5 seconds of playback the upcoming items' videos are preloaded,
                        // once per item.
                        if (!this.isPreloaded && progress > 5000) {
                            preloadArticles(this.immersionAdapter.immersionData.statCount);
                            this.isPreloaded = true;
                        }
                        // The remaining time uses integer division. A duration of 60000 with
                        // progress 57500 gives 2 seconds, so command 6 is sent if there is a next
                        // item; progress 56000 gives 4 seconds, so command 10 is sent. With 3
                        // seconds or less left and no next item, nothing is sent.
                        if ((duration - progress) / 1000 <= 3) {
                            if (this.immersionAdapter.hasNextItem()) {
                                this.immersionView.processCommand(6, null, null);
                                updateLoadMoreState();
                            }
                        } else {
                            this.immersionView.processCommand(10, null, null);
                        }
                    }
                }
                break;
            case 548:
                // Queries are answered through callbackParams; without callbackParams the action
                // still counts as handled.
                if (callbackParams != null) {
                    callbackParams.put(ParamKeys.RESULT, Boolean.valueOf(this.hasAutoPlayed));
                    break;
                }
                break;
            case 549:
                if (callbackParams != null) {
                    callbackParams.put(ParamKeys.RESULT, this.thumbDrawable);
                    break;
                }
                break;
            default:
                handled = false;
                break;
        }
        // Unhandled actions go to the parent, and its result is returned.
        if (!handled) {
            return this.parentObserver.handleAction(action, params, callbackParams);
        }
        return handled;
    }

    @Override
    public final boolean processCommand(int command, Params params, Params callbackParams) {
        boolean handled = true;
        switch (command) {
            case 5:
                // Refreshes the shared article cache before redrawing the list, so that the
                // adapter reads the new data.
                InfoflowVideoImmersionArticleModel.InstanceHolder.getInstance().articleDataCache.refresh();
                this.immersionAdapter.notifyDataSetChanged();
                break;
            case 7:
                // These commands are passed through to the list view unchanged.
                this.immersionView.listView.processCommand(7, null, null);
                break;
            case 8:
                this.immersionView.listView.processCommand(8, null, null);
                break;
            case 9:
                this.immersionView.listView.processCommand(9, null, null);
                break;
            case 11:
                this.immersionView.listView.processCommand(11, null, null);
                break;
            case 12:
                // Playback stays disabled until the delayed FocusScrollTask runs; command 15
                // re-enables it.
                this.immersionView.listView.postDelayed(new FocusScrollTask(this), 1000L);
                this.immersionAdapter.setPlayEnabled(false);
                break;
            case 13:
                this.immersionView.processCommand(13, null, null);
                // needLoadMore is recomputed before auto play, so that reaching the last item is
                // remembered for the next load.
                updateLoadMoreState();
                if (this.autoPlayEnabled) {
                    this.immersionAdapter.autoPlayNext();
                    break;
                }
                break;
            case 15:
                this.immersionAdapter.setPlayEnabled(true);
                break;
            case 16:
                break;
            case 17:
                // Load result: 0 means new items arrived, 1 and 2 mean no more data, and any other
                // integer returns the list to idle. A missing or non-integer result leaves the
                // load state as it was.
                if (params != null) {
                    Object loadResult = params.get(ParamKeys.KEY_LOAD_RESULT);
                    if (loadResult instanceof Integer) {
                        switch (((Integer) loadResult).intValue()) {
                            case 0:
                                this.immersionAdapter.notifyDataSetChanged();
                                this.immersionView.listView.setLoadState(InfoFlowListView.State.IDEL);
                                // If playback stopped at the last item waiting for data, moves on
                                // to the first newly loaded item.
                                if (this.needLoadMore && this.immersionAdapter.hasNextItem()) {
                                    this.immersionAdapter.scrollToItem(this.immersionAdapter.immersionData.statCount + 1, true);
                                    updateLoadMoreState();
                                }
                                break;
                            case 1:
                            case 2:
                                this.immersionView.listView.setLoadState(InfoFlowListView.State.NO_MORE_DATA);
                                break;
                            default:
                                this.immersionView.listView.setLoadState(InfoFlowListView.State.IDEL);
                                break;
                        }
                    }
                }
                // Always runs, so a failed load also allows the next request.
                this.isLoading = false;
                MediaPlayerManager.getInstance().scrollListToTop(this.immersionView.listView, 500L);
                break;
            default:
                // Unknown commands are reported as unhandled and, unlike actions, are not
                // forwarded.
                handled = false;
                break;
        }
        return handled;
    }

    // Shows the list as loading, or as a network error when there is no connection.
    void showLoadingState() {
        this.immersionView.listView.setLoadState(NetworkUtil.isNetworkConnected() ? InfoFlowListView.State.LOADING
                : InfoFlowListView.State.NETWORK_ERROR);
    }

    private void updateLoadMoreState() {
        // Checked against the current item; true means the list ends at the current item.
        this.needLoadMore = !this.immersionAdapter.hasNextItem();
    }

    @Override
    protected final void onWindowStateChanged(byte windowState) {
        super.onWindowStateChanged(windowState);
    }

    /**
     * Requests a new batch only when 3 or fewer items remain from currentPosition and no request
     * is in flight. With 10 items, position 7 leaves 3 and sends a request, while position 6
     * leaves 4 and does not. The first request asks for the configured first-request size (5 by
     * default) and later ones for the normal size (3 by default). The load type follows the load
     * status: CLICK gives 2, any ANIMATION kind gives 0, AUTO_PLAY gives 1 and anything else gives
     * -1. The request goes to the parent as action 404.
     */
    private void requestMoreVideos(int currentPosition) {
        int leftCount = this.immersionAdapter.getCount() - currentPosition;
        if (leftCount <= 3) {
            if (!this.isLoading) {
                Params params = Params.obtain();
                params.put(ParamKeys.KEY_ARTICLE_ID, this.articleId);
                params.put(ParamKeys.KEY_CHANNEL_ID, Long.valueOf(this.channelId));
                this.requestCount++;
                this.isLoading = true;
                params.put(ParamKeys.KEY_REQUEST_SIZE, Integer.valueOf(this.requestCount == 1 ? getConfigInt("infoflow_immersion_first_request_number", 5) : getConfigInt("infoflow_immersion_request_number", 3)));
                params.put(ParamKeys.KEY_REQUEST_INDEX, Integer.valueOf(this.requestCount));
                int pageType = -1;
                switch (this.immersionAdapter.immersionData.statLoadStatus) {
                    case CLICK:
                        pageType = 2;
                        break;
                    case ANIMATION:
                    case ANIMATION_UP:
                    case ANIMATION_DOWN:
                        pageType = 0;
                        break;
                    case AUTO_PLAY:
                        pageType = 1;
                        break;
                }
                params.put(ParamKeys.KEY_LOAD_TYPE, Integer.valueOf(pageType));
                this.parentObserver.handleAction(404, params, null);
                params.recycle();
            }
        }
    }

    /**
     * Asks the parent, as action 392, to preload each of the next preloadCount items after
     * currentPosition that is an Article with a video URL. Other items are skipped but still count
     * towards preloadCount.
     */
    private void preloadArticles(int currentPosition) {
        int preloadCount = getConfigInt("infoflow_immersion_preload_number", defaultPreloadNumber);
        for (int i = 1; i <= preloadCount; i++) {
            Object item = this.immersionAdapter.getItem(currentPosition + i);
            if (item instanceof Article) {
                Article article = (Article) item;
                if (!StringUtils.isEmpty(article.getVideoUrl())) {
                    Params params = Params.obtain();
                    params.put(ParamKeys.KEY_VIDEO_URL, article.getVideoUrl());
                    params.put(ParamKeys.KEY_ARTICLE_ID, article.getId());
                    params.put(ParamKeys.KEY_TITLE, article.getVideoInfo().title);
                    this.parentObserver.handleAction(392, params, null);
                }
            }
        }
    }

    /**
     * Any config value of 0 or less, including an absent one, falls back to defaultValue.
     */
    private static int getConfigInt(String configKey, int defaultValue) {
        int value = ParamUtil.getIntValue(configKey);
        if (value > 0) {
            return value;
        }
        return defaultValue;
    }

    @Override
    public final void attachVideo(long nodeId, View videoView, int position) {
        if (this.immersionView != null) {
            int first;
            int last;
            ImmersionLayout container = this.immersionView;
            // A negative or out-of-range position, or a missing list view, does nothing.
            if (!(position < 0 || container.listView == null || position >= container.adapter.getCount())) {
                int headerViewsCount = container.listView.getHeaderViewsCount();
                first = container.listView.getFirstVisiblePosition() - headerViewsCount;
                last = container.listView.getLastVisiblePosition() - headerViewsCount;
                // An off-screen item, or a child that is not an ImmersionItemView, is only
                // scrolled to; nothing is attached in that call.
                if (position < first || position > last) {
                    container.listView.setSelection(position + headerViewsCount);
                } else {
                    View view = container.listView.getChildAt(position - first);
                    if (view == null || !(view instanceof ImmersionItemView)) {
                        container.listView.setSelection(position + headerViewsCount);
                    } else if (MediaPlayerManager.getInstance().isCurrentVideoOperator(((ImmersionItemView) view).widget)) {
                        MediaPlayerManager.getInstance().attachVideoView(videoView);
                    } else {
                        ((ImmersionItemView) view).onFocusChanged(true, false);
                        MediaPlayerManager.getInstance().bindVideoOperator(((ImmersionItemView) view).widget);
                        MediaPlayerManager.getInstance().attachVideoView(videoView);
                    }
                }
            }
        }
    }
}
