/*
 * Shows a full-window list of video cards with no bars and connects it to an immersive-play
 * assistant. The constructor builds the window and puts a lazily created content tab into the base
 * layer. It then creates the assistant and attaches a VideoPlayStatListener that reads this
 * window's article. Scroll events from the tab's list and window state changes go to the
 * assistant. UI actions are first enriched here, then offered to the assistant, and only those it
 * declines reach the outer observer.
 */
package com.uc.infoflow.channel.widget.video.immerse;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.uc.application.infoflow.model.articlemodel.Response.InfoFlowResponse;
import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.ArticleCard;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.framework.layout.LayoutParams;
import com.uc.framework.ui.widget.titlebar.BaseTitleBar;
import com.uc.framework.ui.widget.toolbar.BaseToolBar;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.widget.channel.DefaultChannelContentTab;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.infoflow.channel.widget.channel.VideoImmerseWinAssistant;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.channel.widget.video.VideoPlayManager;

public final class VideoImmerseWindow extends TitleBarHost implements AbsListView.OnScrollListener, IUiObserver {
    ArticleCard article;
    protected InfoFlowChannelContentTab channelContentTab;
    private VideoImmerseWinAssistant immerseWinAssistant;
    private IUiObserver uiObserver;

    public VideoImmerseWindow(Context context, IDefaultWindowCallBacks iDefaultWindowCallBacks, IUiObserver uiObserver, ArticleCard articleCard) {
        super(context, iDefaultWindowCallBacks);
        this.uiObserver = uiObserver;
        initWindow();
        setSwipeGestureEnabled(false);
        setLayerFlags(1);
        com.uc.framework.layout.LayoutParams layoutParams = new com.uc.framework.layout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
        this.baseLayer.addView(ensureContentTab(), layoutParams);
        // The article is stored before the assistant and its listener exist; the listener reads it
        // from this window each time it reports.
        this.article = articleCard;
        this.immerseWinAssistant = new ImmerseWinAssistant(this, this.uiObserver);
        this.immerseWinAssistant.listener = new VideoPlayStatListener(this);
    }

    /**
     * Creates the tab once and returns the same instance on later calls; the constructor and
     * bindResponse both go through here. The tab gets a channel item with id -1 and has pulling
     * turned off. This window becomes its external scroll listener, which is how list scrolling
     * reaches the assistant.
     */
    final InfoFlowChannelContentTab ensureContentTab() {
        if (this.channelContentTab == null) {
            ChannelItem channelItem = new ChannelItem();
            channelItem.id = -1L;
            this.channelContentTab = new DefaultChannelContentTab(getContext(), channelItem, "", this);
            this.channelContentTab.clearLoadingFlags();
            this.channelContentTab.setPullEnabled(false);
            this.channelContentTab.setHighlightBackground();
            this.channelContentTab.externalScrollListener = this;
        }
        return this.channelContentTab;
    }

    /**
     * Both bar factories return null, so this window supplies no toolbar or title bar object of
     * its own.
     */
    @Override
    protected final BaseToolBar createToolBar() {
        return null;
    }

    @Override
    protected final BaseTitleBar createTitleBar() {
        return null;
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        boolean handled = true;
        switch (actionId) {
            // Action 43 scrolls the ListView passed under LIST_VIEW to the top with no delay; null
            // params or any other kind of view there is ignored.
            case 43:
                if (params != null) {
                    View view = (View) params.get(ParamKeys.LIST_VIEW);
                    if (view instanceof ListView) {
                        MediaPlayerManager.getInstance().scrollListToTop((ListView) view, 0L);
                        break;
                    }
                }
                break;
            // Action 103 sends a play report with code 0 when REPORT_PLAY is true, using this
            // window's article id and the CONTENT_ID from params.
            case 103:
                if (params != null && ((Boolean) params.get(ParamKeys.REPORT_PLAY, false)).booleanValue()) {
                    String contentId = (String) params.get(ParamKeys.CONTENT_ID, "");
                    if (this.article != null) {
                        InfoFlowStatReporter.getInstance();
                        InfoFlowStatReporter.reportUprightPlay(this.article.getId(), contentId, 0);
                    }
                }
                // The article id and stat info are written into params before the assistant and
                // the outer observer see them, so both receive them for action 103.
                if (params != null && this.article != null) {
                    params.put(ParamKeys.ARTICLE_ID, this.article.getId());
                    params.put(ParamKeys.STAT_INFO, this.article.statInfo);
                    break;
                }
                break;
            default:
                break;
        }
        // The assistant gets the first chance; unhandled actions go on to the outer observer
        if (this.immerseWinAssistant != null) {
            handled = this.immerseWinAssistant.handleCommand(actionId, params);
        }
        // With no assistant, handled is still true at this point, so no action is forwarded to the
        // outer observer.
        if (!handled) {
            return this.uiObserver.handleAction(actionId, params, result);
        }
        return handled;
    }

    /**
     * Hands the response to the tab, creating it if needed. If the tab currently shows an
     * InfoFlowListView, it scrolls that list to the top after 700 ms.
     */
    public final void bindResponse(InfoFlowResponse infoFlowResponse) {
        ensureContentTab().handleResponse(true, infoFlowResponse);
        if (this.channelContentTab != null && (this.channelContentTab.getCurrentContentView() instanceof InfoFlowListView)) {
            InfoFlowListView infoFlowListView = (InfoFlowListView) this.channelContentTab.getCurrentContentView();
            MediaPlayerManager.getInstance().scrollListToTop(infoFlowListView, 700L);
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        if (this.immerseWinAssistant != null) {
            this.immerseWinAssistant.onScrollStateChanged(absListView, scrollState);
        }
    }

    /**
     * Only the first visible position is passed on; the visible and total counts are dropped.
     */
    @Override // android.widget.AbsListView.OnScrollListener
    public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.immerseWinAssistant != null) {
            this.immerseWinAssistant.onScroll(absListView, firstVisibleItem);
        }
    }

    /**
     * States 1 and 2 turn immersion on and scroll the list to the top after 500 ms. States 4, 5
     * and 7 reset immersion through the assistant's static method. State 3 releases the shared
     * video player, and other states do nothing beyond the superclass. None of this runs when no
     * assistant exists.
     */
    @Override
    protected final void onWindowStateChange(byte b) {
        super.onWindowStateChange(b);
        if (this.immerseWinAssistant != null) {
            if (b != 2 && b != 1) {
                if (b == 5 || b == 7 || b == 4) {
                    VideoImmerseWinAssistant.resetImmerse();
                } else if (b == 3) {
                    VideoPlayManager.VideoPlayerManager.getInstance().release();
                }
            } else {
                this.immerseWinAssistant.activateImmerse();
                if (this.channelContentTab != null && (this.channelContentTab.getCurrentContentView() instanceof InfoFlowListView)) {
                    InfoFlowListView infoFlowListView = (InfoFlowListView) this.channelContentTab.getCurrentContentView();
                    MediaPlayerManager.getInstance().scrollListToTop(infoFlowListView, 500L);
                }
            }
        }
    }
}
