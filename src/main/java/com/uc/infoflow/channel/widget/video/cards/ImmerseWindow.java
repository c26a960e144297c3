/*
 * Full-screen window that shows one video topic as a scrolling list in immersive mode. The
 * constructor builds a VideoChannelTab from the given ItemListArticle and overlays a back button.
 * It then creates an ImmerseAssistant and scrolls the list to the requested item. List scroll
 * events and UI actions from the tab go through the assistant first. Actions it does not consume
 * are partly handled here and then passed to the outer observer. Window state changes start and
 * stop immersion, release the play manager, report the stay time on leaving and post a play task
 * for the tab when the window is shown.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.ui.widget.Button;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.media.IVideoListOperator;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.util.InfoFlowImageLoader;
import com.uc.infoflow.channel.widget.channel.VideoImmerseWinAssistant;
import com.uc.infoflow.channel.widget.video.IVideoThemeAdapter;
import com.uc.infoflow.channel.widget.video.VideoPlayManager;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.thread.ThreadManager;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

public final class ImmerseWindow extends TitleBarHost implements AbsListView.OnScrollListener, IUiObserver, IVideoListOperator, IVideoThemeAdapter {
    private ItemListArticle article;
    private Button backButton;
    IDefaultWindowCallBacks callbacks;
    /**
     * Starts true; onPlayClicked clears it once a card is played by a tap.
     */
    boolean firstShow = true;
    /**
     * Receives scroll events and actions before this window. Every null check on it makes those
     * paths no-ops when it is missing.
     */
    private VideoImmerseWinAssistant immerseAssistant;
    IUiObserver observer;
    /**
     * Set when the window enters state 1 or 2, and read on state 7 to compute the stay time.
     */
    private long startTime;
    /**
     * Status bar color received through action 557, then reapplied by updateThemeStyle.
     */
    private int themeColor;
    VideoChannelTab channelTab;

    /**
     * The last argument is the list position to open at.
     */
    public ImmerseWindow(Context context, IDefaultWindowCallBacks callbacks, IUiObserver iUiObserver, ItemListArticle itemListArticle, int i) {
        super(context, callbacks, AbstractWindow.WindowLayerType.USE_ALL_LAYER);
        this.callbacks = callbacks;
        initWindow();
        this.observer = iUiObserver;
        this.article = itemListArticle;
        ChannelItem channelItem = new ChannelItem();
        // A -1 id, matching ImmerseAssistant.getChannelId.
        channelItem.id = -1L;
        this.channelTab = new VideoChannelTab(getContext(), channelItem, "", this, this.article);
        // Routes the tab's list scroll events back to this window, which passes them on to the
        // assistant.
        this.channelTab.externalScrollListener = this;
        this.baseView.addView(this.channelTab, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.backButton = new Button(getContext());
        this.backButton.setBackgroundDrawable(ResTools.getXxhdpiDrawable("infoflow_titlebar_back.png", "default_white"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top gravity with 12 dp left and top margins pins the button to the top-left corner of
        // the bar layer, above the list.
        layoutParams.gravity = Gravity.TOP;
        layoutParams.leftMargin = ResTools.dpToPxI(12.0f);
        layoutParams.topMargin = ResTools.dpToPxI(12.0f);
        this.barLayer.addView(this.backButton, layoutParams);
        this.backButton.setOnClickListener(new BackClickListener(this));
        // Immersion is enabled only when the parameter is exactly the string "1". A missing value
        // or any other value gives false, since the literal's equals is called on it.
        this.immerseAssistant = new ImmerseAssistant(this, "1".equals(UcParamService.getInstance().getUcParam("video_enable_immerse")), this.observer);
        this.immerseAssistant.listener = new ImmerseListener(this);
        // A negative offset starts the chosen item half a card above the list top. For example, a
        // cardHeight of 600 gives an offset of -300.
        this.channelTab.listView.setSelectionFromTop(i, (-VideoCardView.cardHeight) / 2);
    }

    /**
     * A card was played by a tap: later taps no longer count as the window's first show.
     */
    static void onPlayClicked(ImmerseWindow window) {
        window.firstShow = false;
    }

    public final void loadImage(String url) {
        VideoChannelTab videoChannelTab = this.channelTab;
        // Requests the image at device width by half that width, e.g. 1080 x 540.
        com.nostra13.universalimageloader.core.assist.ImageSize imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(HardwareUtil.getDeviceWidth(), HardwareUtil.getDeviceWidth() / 2);
        // When the loader's enabledFlag is set, it uses the tab's wide options, which differ only
        // by the NetworkDenied downloader extra. The result goes to a CoverImageListener bound to
        // the tab.
        com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = InfoFlowImageLoader.getInstance().enabledFlag ? videoChannelTab.wideImageOptions : videoChannelTab.imageOptions;
        InfoFlowImageLoader.getInstance().loadImage(url, imageSize, imageOptions, new CoverImageListener(videoChannelTab), 2);
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (this.immerseAssistant != null) {
            this.immerseAssistant.onScrollStateChanged(absListView, scrollState);
        }
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.immerseAssistant != null) {
            // Only the first visible position is passed on; the visible and total counts are
            // dropped.
            this.immerseAssistant.onScroll(absListView, firstVisibleItem);
        }
    }

    @Override
    public final void updateThemeStyle(float themeFactor, float processFactor, int themeChange) {
        // The theme factors are ignored; only the stored themeColor is reapplied, and only when
        // the status bar is immersive.
        if (SystemUtils.isStatusBarImmersive() && statusBarPaint != null) {
            statusBarPaint.setColor(this.themeColor);
            invalidate();
        }
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the status bar strip covers the content beneath it.
        if (SystemUtils.isStatusBarImmersive() && statusBarPaint != null) {
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) SystemUtil.getStatusBarHeight(getContext()), statusBarPaint);
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        boolean handleAction;
        // With no assistant the action counts as handled, so it is neither processed below nor
        // forwarded.
        if (this.immerseAssistant != null) {
            handleAction = this.immerseAssistant.handleCommand(actionId, params);
        } else {
            handleAction = true;
        }
        if (!handleAction) {
            switch (actionId) {
                // Actions 43 and 45 both scroll the target list to the top, passing 0 and 500 ms
                // respectively.
                case 43:
                    if (params != null) {
                        View view = (View) params.get(ParamKeys.TARGET_VIEW);
                        if (view instanceof ListView) {
                            MediaPlayerManager.getInstance().scrollListToTop((ListView) view, 0L);
                        }
                    }
                    break;
                case 45:
                    if (params != null) {
                        View view2 = (View) params.get(ParamKeys.TARGET_VIEW);
                        if (view2 instanceof ListView) {
                            MediaPlayerManager.getInstance().scrollListToTop((ListView) view2, 500L);
                        }
                    }
                    break;
                case 493:
                    // Registers this window with the media player manager as its
                    // IVideoListOperator.
                    MediaPlayerManager.getInstance().bindVideoListOperator(this);
                    break;
                case 557:
                    if (params != null && (params.get(ParamKeys.EXTRA_VALUE) instanceof Integer)) {
                        // The color from action 557 is stored for later updateThemeStyle calls and
                        // also applied to the paint at once.
                        this.themeColor = (Integer) params.get(ParamKeys.EXTRA_VALUE);
                        this.statusBarPaint.setColor(this.themeColor);
                        postInvalidate();
                    }
                    // falls through
                default:
                    handleAction = false;
                    break;
            }
            // handleAction is false on every path that reaches this line. The outer observer is
            // therefore asked about each action the assistant did not consume, including those
            // handled above, and its answer is returned.
            handleAction = handleAction ? true : this.observer.handleAction(actionId, params, result);
        }
        return handleAction;
    }

    @Override
    public final void attachVideo(long nodeId, View view, int position) {
        // The node id is ignored; the view and position go straight to the tab.
        this.channelTab.handleVideoClick(view, position);
    }

    @Override
    public final void onStateChanged(byte b) {
        // Every step below runs only when an assistant exists; otherwise only the superclass
        // reacts to the state change.
        super.onStateChanged(b);
        if (this.immerseAssistant != null) {
            // States 1 and 2 restart the stay timer and activate immersion. States 4, 5 and 7
            // reset immersion through the static reset. State 3 releases the play manager.
            if (b == (byte) 2 || b == (byte) 1) {
                this.startTime = System.currentTimeMillis();
                this.immerseAssistant.activateImmerse();
            } else if (b == (byte) 5 || b == (byte) 7 || b == (byte) 4) {
                VideoImmerseWinAssistant.resetImmerse();
            } else if (b == (byte) 3) {
                VideoPlayManager.getInstance().release();
            }
            if (b == (byte) 7) {
                InfoFlowStatReporter instance = InfoFlowStatReporter.getInstance();
                // Example: entering at 10,000 ms and leaving at 25,000 ms reports a stay_time of
                // "15000".
                long stayTime = System.currentTimeMillis() - this.startTime;
                WaEntry.commit("videotab",
                        new WaEventBuilder().put("ev_ct", "topic_page").put("ev_ac", "leave")
                        .put("stay_time", String.valueOf(stayTime)).put("count", String.valueOf(instance.topicListCount)).build(), new String[0]);
                // Zeroed after reporting, so the next visit counts topic list items from scratch.
                instance.topicListCount = 0;
            }
            if (b == (byte) 1 && this.channelTab != null) {
                VideoChannelTab videoChannelTab = this.channelTab;
                // Only state 1 posts the play task, delayed 300 ms on the UI thread.
                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new VideoPlayTask(videoChannelTab), 300L);
            }
        }
    }
}
