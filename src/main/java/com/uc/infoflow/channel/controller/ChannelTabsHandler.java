/*
 * Drives the channel tab area of the feed: it takes channel lists and per-channel responses,
 * reorders channels, builds or updates the tabs, and answers UI actions by numeric id. Most work
 * goes through a ChannelPresenter that getChannelView creates lazily, and most methods do nothing
 * while that presenter is still null. handleAction runs the actions this class knows, and any
 * action that is not marked handled goes on to parentObserver with the same params and result. The
 * class also opens the channel edit window, interest cards and the immersive video window through
 * the shared window manager, and pops that video window again on back. As a favourite-data
 * observer it redraws the content tabs whenever favourites change.
 */
package com.uc.infoflow.channel.controller;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.uc.application.infoflow.model.articlemodel.Response.InfoFlowResponse;
import com.uc.application.infoflow.model.bean.LogEvent;
import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle;
import com.uc.application.infoflow.model.bean.navigation.BannerInfo;
import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem;
import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.application.infoflow.model.channelmodel.InfoFlowChannelTipsModel;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.business.ParamUtil;
import com.uc.business.SimpleBusinessHandler;
import com.uc.framework.AbstractWindow;
import com.uc.framework.AppPlatform;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.MsgIds;
import com.uc.framework.NovelHandler;
import com.uc.framework.UrlRequest;
import com.uc.framework.core.WindowDispatcher;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiCommandProcessor;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.ArticleStatManager;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.favorite.model.FavoriteModel;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack;
import com.uc.infoflow.business.media.AbstractVideoRecTracker;
import com.uc.infoflow.business.media.ArticleActionMenu;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.qiqu.QiquChannelPanel;
import com.uc.infoflow.business.qiqu.QiquManager;
import com.uc.infoflow.business.qiqu.parse.EmojiListRequest;
import com.uc.infoflow.business.qiqu.parse.EmojiResponseListener;
import com.uc.infoflow.business.qiqu.parse.EmojiUpdateChecker;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.channel.BgClickListener;
import com.uc.infoflow.channel.widget.channel.ChannelPresenter;
import com.uc.infoflow.channel.widget.channel.IChannelTab;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelView;
import com.uc.infoflow.channel.widget.channel.TabLoadRunnable;
import com.uc.infoflow.channel.widget.channel.XiaoJianBottomTip;
import com.uc.infoflow.channel.widget.humorous.HumorousCard;
import com.uc.infoflow.channel.widget.interest.HideCardRunnable;
import com.uc.infoflow.channel.widget.interest.InterestGuideView;
import com.uc.infoflow.channel.widget.interest.InterestWindow;
import com.uc.infoflow.channel.widget.interest.UploadProgressView;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.channel.widget.special.SelectionAnimListener;
import com.uc.infoflow.channel.widget.video.cards.ImmerseWindow;
import com.uc.infoflow.channel.widget.video.cards.VideoDataHolder;
import com.uc.infoflow.webcontent.bizcustom.WebContentHelper;
import com.uc.model.KeyValueStore;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as window callback, UI command processor, UI observer and favourite observer at once, so
 * the windows it pushes (ImmerseWindow, edit and interest windows) report key, state and exit
 * events back here.
 */
public final class ChannelTabsHandler extends EmptyWindowCallbacks implements IUiCommandProcessor, IUiObserver, FavoriteProviderCallBack.IFavoriteDataObserver {
    /**
     * Records the params of action 515; it is built with this handler as its owner.
     */
    private AbstractVideoRecTracker actionHandler;
    ChannelEditController channelEditController;
    /**
     * Maps a special channel id to a WeakReference of its tab view; it is created on the first
     * action 512, and a view that has been collected is rebuilt and stored again.
     */
    private HashMap channelTabCache;
    /**
     * Made on the first showInterestCards call and reused for every later card.
     */
    private InterestCardWindow interestCardWindow;
    ArticleActionMenu mediaController;
    /**
     * Receives every action this class does not mark handled, and actions 226, 232 and 532 sent on
     * purpose.
     */
    IUiObserver parentObserver;
    private QiquChannelPanel qiquView;
    private Context mContext;
    private WindowDispatcher windowDispatcher;
    protected final FrameworkWindow windowManager;
    protected AppPlatform windowBase;
    NovelHandler uiHandler = new NovelHandler("InfoFlowUiManager", Looper.getMainLooper());
    /**
     * Null until getChannelView runs; almost every method checks it before touching tabs.
     */
    ChannelPresenter channelView = null;
    /**
     * Passed as the index argument to ChannelModel.updateChannel by action 451.
     */
    public int currentChannelIndex = 0;

    /**
     * Registers this handler as a favourite data observer, so later favourite changes call
     * notifyDataChanged. The value FavoriteModel.getInstance returns is not kept, and the static
     * addDataObserver call follows it.
     */
    public ChannelTabsHandler(Context context, WindowDispatcher windowDispatcher, IUiObserver observer) {
        this.mContext = context;
        this.windowDispatcher = windowDispatcher;
        this.windowManager = windowDispatcher.windowManager;
        this.windowBase = windowDispatcher.windowBase;
        this.parentObserver = observer;
        this.actionHandler = new FeedTabVideoTracker(this);
        this.mediaController = new ArticleActionMenu(this.mContext, this, this.windowDispatcher.msgDispatcher, windowDispatcher.panelManager);
        FavoriteModel.getInstance();
        FavoriteModel.addDataObserver(this);
    }

    /**
     * Routes a channel response to the content tab of channel catId. A cacheable NEW response with
     * state OK that arrives after the presenter's auto refresh has finished is handed to a
     * TabLoadRunnable 300 ms later. Every other response is handled at once, and a refresh is then
     * posted. A NEW response also sends MSG_CHANNEL_NEW_DATA, whichever tab it belongs to.
     */
    public final void handleChannelResponse(long catId, InfoFlowResponse response) {
        if (this.channelView != null) {
            int tabIndexById = this.channelView.getTabIndexById(catId);
            ChannelPresenter channelView = this.channelView;
            // Compares tab indices, not ids: a response for a background channel gives false, so
            // that tab loads without the list jump below.
            boolean isCurrentTab = this.channelView.getCurrentTab() == tabIndexById;
            if (channelView.channelView != null) {
                View tabViewAt = channelView.channelView.getContentTabAt(tabIndexById);
                if (tabViewAt instanceof InfoFlowChannelContentTab) {
                    InfoFlowChannelContentTab infoFlowChannelContentTab = (InfoFlowChannelContentTab) tabViewAt;
                    if (response.cacheable && response.methodType == InfoFlowNetConstDef.ChannelMethodType.NEW
                            && response.stateCode == InfoFlowResponse.StateCode.OK && channelView.tabAutoRefreshDone) {
                        channelView.postDelayed(new TabLoadRunnable(channelView, infoFlowChannelContentTab, isCurrentTab, response), 300L);
                    } else {
                        infoFlowChannelContentTab.handleResponse(isCurrentTab, response);
                        channelView.postRefreshDelayed();
                    }
                }
                // Only when the response belongs to the visible tab and that tab shows an
                // InfoFlowListView is the list scrolled to the top over 700 ms.
                if (isCurrentTab && (channelView.getCurrentTabView() instanceof InfoFlowChannelContentTab)
                        && ((InfoFlowChannelContentTab) channelView.getCurrentTabView()).getCurrentContentView() instanceof InfoFlowListView) {
                    InfoFlowListView listView = (InfoFlowListView) ((InfoFlowChannelContentTab) channelView.getCurrentTabView()).getCurrentContentView();
                    MediaPlayerManager.getInstance().scrollListToTop(listView, 700L);
                }
            }
            if (response.methodType == InfoFlowNetConstDef.ChannelMethodType.NEW) {
                this.windowDispatcher.msgDispatcher.sendMessage(MsgIds.MSG_CHANNEL_NEW_DATA, 0L);
            }
        }
    }

    /**
     * Takes a new channel list from the model. A null or empty list does nothing, and the tip
     * check is skipped too. The list is reordered in place, so the caller's list changes order.
     */
    public final void updateChannelList(List list) {
        if (list != null && list.size() > 0) {
            QiquManager.getInstance();
            boolean isQiquEnabled = QiquManager.isQiquEnabled();
            if (isQiquEnabled) {
                moveQiquChannelToEnd(list);
            }
            boolean isDefaultPrefOn = ChannelUtils.isDefaultPrefOn();
            if (isDefaultPrefOn) {
                moveChannelToFront(list);
            }
            List arrayList = new ArrayList();
            for (ChannelItem channelItem : (List<ChannelItem>) list) {
                if (channelItem.selected) {
                    arrayList.add(channelItem);
                }
            }
            // A presenter with no channelPager has not built tabs yet, so setChannelArticles
            // builds them. With a pager, the old and new subscribed lists are diffed instead.
            if (this.channelView != null && this.channelView.channelPager == null) {
                // The first list builds the tabs; later ones update them.
                setChannelArticles(list);
            } else if (this.channelView != null) {
                ChannelPresenter channelView = this.channelView;
                // The old tab list must be taken from articleList before articleList is replaced
                // two lines below, or the diff would compare the new list with itself.
                List oldChecked = ChannelPresenter.buildTabList(channelView.articleList);
                List filterChecked = ChannelUtils.filterChecked(list);
                channelView.updateTabs(oldChecked, filterChecked);
                channelView.articleList = list;
                if (channelView.channelController != null) {
                    channelView.channelController.setChannelList(filterChecked);
                    channelView.channelController.notifyDataSetChanged();
                }
            }
            // Hours from the server parameter are turned into milliseconds: the default 8 gives 8
            // * 3600 * 1000 = 28,800,000 ms. The int product wraps for 597 hours (2,149,200,000
            // exceeds 2,147,483,647) and turns negative, which fails interval > 0, just as a zero
            // or negative parameter does.
            int interval = ParamUtil.getInt("24h_tips_interval", 8) * 3600 * 1000;
            // The tip for channel 10276 shows at most once per interval: it needs that channel in
            // the model and more time since the stored timestamp than the interval.
            if (interval > 0 && ChannelModel.getInstance().hasChannel(10276L)
                    && System.currentTimeMillis() - KeyValueStore.getLong("CA9F21C0EB776279518840F0465A6886") > interval) {
                InfoFlowChannelTipsModel.showTips(10276L);
                // The current time is stored after the tip is shown, which starts the next
                // interval.
                KeyValueStore.setLongValue("CA9F21C0EB776279518840F0465A6886", System.currentTimeMillis());
            }
        }
    }

    /**
     * Applies the same qiqu-to-end and front-channel reordering as updateChannelList, then hands
     * the list to the presenter. Repeating the moves on an already ordered list leaves it
     * unchanged.
     */
    public final void setChannelArticles(List list) {
        if (this.channelView != null) {
            QiquManager.getInstance();
            boolean isQiquEnabled = QiquManager.isQiquEnabled();
            if (isQiquEnabled) {
                moveQiquChannelToEnd(list);
            }
            boolean isDefaultPrefOn = ChannelUtils.isDefaultPrefOn();
            if (isDefaultPrefOn) {
                moveChannelToFront(list);
            }
            // The integer flag is 1 exactly when moveChannelToFront has run on this list.
            this.channelView.setChannelData(list, isDefaultPrefOn ? 1 : 0, false);
            ChannelPresenter channelPresenter = this.channelView;
            if (channelPresenter.channelPager != null) {
                // The pager's qiqu tab visibility follows the switch on every build, while the
                // panel itself is only added when the switch is on.
                channelPresenter.channelPager.setTabVisible(isQiquEnabled);
            }
            if (isQiquEnabled) {
                showQiquView();
            }
        }
    }

    /**
     * Builds the tabs again from the model's channel list, so a qiqu tab that was switched on
     * since the last build shows.
     */
    public final void resetTabs() {
        // The model's channels are copied into a new list so the in-place reordering does not
        // change the model's own list.
        setChannelArticles(new ArrayList(com.uc.application.infoflow.model.channelmodel.ChannelModel.getInstance().getChannels()));
    }

    /**
     * The interest selection now covers the feed: the refresh tip under it is taken away.
     */
    public final void onInterestShown() {
        if (this.channelView != null) {
            this.channelView.hideTipView();
        }
    }

    /**
     * Moves the item whose id equals the qiqu_channel_id parameter (default 10070) to the end, in
     * place. When no id matches, the loop leaves channelItem at the last element, so removing and
     * re-adding it keeps the order. An empty list leaves channelItem null and nothing happens.
     */
    static void moveQiquChannelToEnd(List list) {
        if (list != null) {
            ChannelItem channelItem = null;
            for (int i = 0; i < list.size(); i++) {
                channelItem = (ChannelItem) list.get(i);
                if (channelItem.id == ParamUtil.getLong("qiqu_channel_id", 10070L)) {
                    break;
                }
            }
            if (channelItem != null) {
                list.remove(channelItem);
                list.add(channelItem);
            }
        }
    }

    /**
     * Moves channel 10016 to index 0 in place; channelItem is set only on a match, so a list
     * without that id stays as it was. Example: ids [100, 10016, 200] become [10016, 100, 200].
     */
    static void moveChannelToFront(List list) {
        if (list != null) {
            ChannelItem channelItem = null;
            for (int i = 0; i < list.size(); i++) {
                ChannelItem candidate = (ChannelItem) list.get(i);
                if (candidate.id == 10016L) {
                    channelItem = candidate;
                    break;
                }
            }
            if (channelItem != null) {
                list.remove(channelItem);
                list.add(0, channelItem);
            }
        }
    }

    /**
     * Lazily builds the presenter with this handler as its observer; later calls return the same
     * instance.
     */
    public final ChannelPresenter getChannelView() {
        if (this.channelView == null) {
            this.channelView = new ChannelPresenter(this.mContext, this);
        }
        return this.channelView;
    }

    /**
     * Wraps MSG_CHANNEL_EVENT in fresh params for action 226. The params are recycled as soon as
     * the parent's call returns, so the parent must not keep them.
     */
    final void sendChannelEvent() {
        if (this.parentObserver != null) {
            Params params = Params.obtain();
            params.put(ParamKeys.MESSAGE_ID, MsgIds.MSG_CHANNEL_EVENT);
            this.parentObserver.handleAction(226, params, null);
            params.recycle();
        }
    }

    /**
     * Does nothing unless the channel view is on screen. Any card already open from this holder is
     * dismissed before a new InterestWindow is built from the given list and pushed with
     * animation.
     */
    final void showInterestCards(ArrayList arrayList) {
        if (isChannelShown()) {
            if (this.interestCardWindow == null) {
                this.interestCardWindow = new InterestCardWindow((com.uc.framework.core.ControllerContext) this.windowDispatcher, this);
            }
            InterestCardWindow interestCardWindow = this.interestCardWindow;
            if (interestCardWindow.interestCard != null) {
                interestCardWindow.interestCard.dismiss();
            }
            interestCardWindow.interestCard = new InterestWindow(interestCardWindow.mContext, interestCardWindow, interestCardWindow, arrayList, 0);
            interestCardWindow.windowManager.pushWindow(interestCardWindow.interestCard, true);
        }
    }

    /**
     * Applies the upload outcome only while the interest card is showing. A running upload
     * animation is cancelled first so it cannot keep playing over the result.
     */
    public final void setInterestUploadResult(boolean success) {
        if (this.channelView != null) {
            ChannelPresenter channelPresenter = this.channelView;
            if (channelPresenter.isInterestCardShowing()) {
                InterestGuideView interestCard = channelPresenter.interestCard;
                interestCard.uploadSuccess = success;
                UploadProgressView uploadView = interestCard.uploadView;
                if (uploadView.uploadAnimator != null && uploadView.uploadAnimator.isRunning()) {
                    uploadView.uploadAnimator.cancel();
                }
                if (success) {
                    interestCard.onUploadSuccess();
                } else {
                    // On failure the message stays for 2 s before the card is hidden.
                    interestCard.uploadView.setVisibility(View.GONE);
                    interestCard.uploadTip.setText(ResTools.getUCString(R.string.infoflow_interest_upload_failed));
                    interestCard.postDelayed(new HideCardRunnable(interestCard), 2000L);
                }
            }
        }
    }

    /**
     * Moves channel channelId to a 1-based position and saves the whole list through the model,
     * and ChannelListCallback gets the switch flag and id for after the save. Each item is copied,
     * so the model's own objects stay as they are until saveChannels stores the new list. If the
     * id is not found, nothing is saved.
     */
    public final void reorderChannel(long channelId, int position, boolean markAdded, boolean switchAfterSave) {
        ChannelListCallback channelModelHolderCallback = new ChannelListCallback(this, switchAfterSave, channelId);
        List channels = ChannelModel.getInstance().getChannels();
        List arrayList = new ArrayList();
        for (ChannelItem item : (List<ChannelItem>) channels) {
            arrayList.add(item.copy());
        }
        Iterator it = arrayList.iterator();
        ChannelItem channelItem;
        while (true) {
            if (!it.hasNext()) {
                channelItem = null;
                break;
            }
            channelItem = (ChannelItem) it.next();
            if (channelItem.id == channelId) {
                it.remove();
                break;
            }
        }
        if (channelItem != null) {
            // Position is 1-based and checked against the size before removal. Example: with 5
            // channels, position 3 inserts at index 2 of the 4 left; position 5 inserts at index
            // 4, which appends. Position 0, a negative value or 6 also appends.
            if (position > 0 && position <= channels.size()) {
                arrayList.add(position - 1, channelItem);
            } else {
                arrayList.add(channelItem);
            }
            // A moved channel is always marked subscribed, so it gets a tab, and edited, as the edit
            // window's select does, so it keeps it over the server's next list. addedManually is
            // only ever set here, never cleared.
            channelItem.subscribed = true;
            channelItem.edited = true;
            if (markAdded) {
                channelItem.addedManually = true;
            }
            ChannelModel.getInstance().saveChannels(arrayList, channelModelHolderCallback);
        }
    }

    /**
     * Looks up the tab index for the id and switches to it; the second option is always true here,
     * while animation, refresh and source come from the caller.
     */
    public final void switchChannelTab(long channelId, boolean animated, boolean refresh, int source) {
        if (this.channelView != null) {
            this.channelView.setCurrentTabWithOptions(this.channelView.getTabIndexById(channelId), true, animated, refresh, source);
        }
    }

    /**
     * False while no presenter exists, as well as when the presenter is not shown.
     */
    public final boolean isChannelShown() {
        return this.channelView != null && this.channelView.isShown();
    }

    /**
     * Pops only when the top window is an ImmerseWindow that is not animating, so an exit request
     * during a push or pop animation, or over any other window, is ignored.
     */
    @Override
    public final void onWindowExitEvent(boolean animated) {
        AbstractWindow currentWindow = this.windowManager.getCurrentWindow();
        if ((currentWindow instanceof ImmerseWindow) && !currentWindow.isAnimating()) {
            this.windowManager.popWindow(animated);
        }
    }

    @Override
    public final View onGetViewBehind(View view) {
        View behindView = null;
        if (view instanceof AbstractWindow) {
            behindView = this.windowManager.getWindowBehind((AbstractWindow) view);
        }
        return behindView;
    }

    @Override
    public final void onWindowStateChange(AbstractWindow abstractWindow, byte state) {
        // The parent's handling runs first. Then state 0 asks the media manager for the previous
        // video, state 3 for the next one, and other states do nothing more.
        super.onWindowStateChange(abstractWindow, state);
        switch (state) {
            case (byte) 0:
                MediaPlayerManager.getInstance().requestPrevVideo();
                return;
            case (byte) 3:
                MediaPlayerManager.getInstance().requestNextVideo();
                return;
            default:
                return;
        }
    }

    @Override
    public final void notifyDataChanged() {
        if (this.channelView != null) {
            ChannelPresenter channelPresenter = this.channelView;
            if (channelPresenter.channelView != null && !channelPresenter.refreshPending) {
                InfoFlowChannelView infoFlowChannelView = channelPresenter.channelView;
                if (infoFlowChannelView.tabPager != null) {
                    for (int i = 0; i < infoFlowChannelView.tabPager.getChildCount(); i++) {
                        View childAt = infoFlowChannelView.tabPager.getChildAt(i);
                        if (childAt instanceof InfoFlowChannelContentTab) {
                            ((InfoFlowChannelContentTab) childAt).notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        boolean handled;
        switch (actionId) {
            case 3:
                params.get(ParamKeys.VIEW);
                params.get(ParamKeys.ACTION_EXTRA);
                handled = true;
                break;
            case 22:
                // Action 22 marks the tab switch done only for channel 100, and is still passed
                // up.
                if (((Long) params.get(ParamKeys.CHANNEL_ID)).longValue() == 100L && this.channelView != null) {
                    this.channelView.isTabSwitchDone = true;
                }
                handled = false;
                break;
            case 23:
                // Only channel 10197 counts as special, so any other id, missing id (-1) or null
                // params is passed on to the parent.
                handled = params != null && isSpecialChannel((Long) params.get(ParamKeys.CHANNEL_ID, Long.valueOf(-1L)));
                break;
            case 38: {
                Params switchParams = Params.obtain();
                switchParams.put(ParamKeys.IS_REFRESH, true);
                switchParams.put(ParamKeys.IS_AUTO, true);
                switchParams.put(ParamKeys.SOURCE_TYPE, 0);
                switchParams.put(ParamKeys.REFRESH_TYPE, 6);
                switchParams.put(ParamKeys.CHANNEL_ID, 100L);
                // Channel 100 is not special, so action 23 reports it as unhandled and hands these
                // refresh params to parentObserver inside this call. The params are recycled only
                // after that call returns, and action 38 itself always counts as handled.
                handleAction(23, switchParams, null);
                switchParams.recycle();
                handled = true;
                break;
            }
            // Action 43 puts the bottom tip back in WATCHING state and hides the tip view once the
            // pending article has scrolled off the top (bottom offset below 0) or sits more than
            // 200 dp below the top. The action is still passed up.
            case 43:
                if (this.channelView != null) {
                    ChannelPresenter channelPresenter = this.channelView;
                    if (channelPresenter.xiaoJianTip != null) {
                        channelPresenter.xiaoJianTip.setState(XiaoJianBottomTip.State.WATCHING);
                    }
                    if (channelPresenter.pendingArticle != null
                            && (channelPresenter.getArticleBottomOffset(channelPresenter.pendingArticle) < 0
                            || channelPresenter.getArticleTopOffset(channelPresenter.pendingArticle) > ResTools.dpToPxI(200.0f))) {
                        channelPresenter.hideTipView();
                    }
                }
                handled = false;
                break;
            // Action 201 opens the channel edit window. The controller is made once; the rest runs
            // only with a presenter. A null articleList gives the window an empty list.
            case 201:
                if (this.channelEditController == null) {
                    this.channelEditController = new ChannelEditController(this.mContext, this.windowManager, this);
                }
                if (this.channelView != null) {
                    ChannelPresenter channelPresenter = this.channelView;
                    channelPresenter.channelPager.getChannelBar().hideTipIcon();
                    // The presenter's total duration and a true flag are saved under fixed keys
                    // before the window opens.
                    KeyValueStore.setLongValue("A6A5FE2B91D273C68E7BA9F6CDEE0CF1", channelPresenter.totalDurationMs);
                    KeyValueStore.setBoolean("09A4B63C64DAD0712925C48FF5F707C4", true);
                    List editList = new ArrayList();
                    List unsubscribed = new ArrayList();
                    // currentTab is a tab index, and tabs exist only for subscribed channels. The
                    // running count of subscribed items is compared with it, so the others
                    // do not shift the match.
                    int currentTab = this.channelView.getCurrentTab();
                    long now = System.currentTimeMillis();
                    if (this.channelView.articleList != null) {
                        int selectedIndex = 0;
                        // Example: articleList [A subscribed, B not, C subscribed, D subscribed]
                        // with currentTab 1. A has count 0 and C has count 1, so C is marked
                        // current, and editList becomes [A, C, D, B].
                        for (ChannelItem channelItem : (List<ChannelItem>) this.channelView.articleList) {
                            ChannelItem copy = channelItem.copy();
                            // Each copy starts not current, so only the matched subscribed item is
                            // marked.
                            copy.current = false;
                            if (channelItem.subscribed) {
                                if (currentTab == selectedIndex) {
                                    copy.current = true;
                                    channelItem.current = true;
                                }
                                editList.add(copy);
                                selectedIndex++;
                            } else {
                                unsubscribed.add(copy);
                            }
                            // show at most three characters of a tag that is inside its display period
                            if (!TextUtils.isEmpty(channelItem.tag) && !channelItem.tagHidden
                                    && (channelItem.tagStartTime > 0L || channelItem.tagEndTime > 0L)
                                    && now > channelItem.tagStartTime && now < channelItem.tagEndTime) {
                                if (channelItem.tag.length() < 3) {
                                    copy.displayTag = channelItem.tag;
                                } else {
                                    copy.displayTag = channelItem.tag.substring(0, 3);
                                }
                            }
                        }
                        editList.addAll(unsubscribed);
                    }
                    ChannelEditController channelEditController = this.channelEditController;
                    // The window is pushed before it receives the list; both calls go through
                    // getEditWindow.
                    channelEditController.windowManager.pushWindow(channelEditController.getEditWindow(), true);
                    channelEditController.getEditWindow().setChannelList(editList);
                    MediaPlayerManager.getInstance().requestNextVideo();
                }
                handled = true;
                break;
            // Action 224 uploads the chosen interests with a listener bound to this handler; null
            // params skip the upload but the action still counts as handled.
            case 224:
                if (params != null) {
                    ArrayList interests = (ArrayList) params.get(ParamKeys.INTEREST_LIST);
                    InterestCardManager.getInstance().uploadInterests(interests, new InterestCardUploadListener(this));
                }
                handled = true;
                break;
            case 225:
                sendChannelEvent();
                handled = true;
                break;
            // Action 232 is passed on under the same id, but with new params that carry only
            // SOURCE 0, not the caller's params. It is then marked handled so it is not passed a
            // second time.
            case 232: {
                Params sourceParams = Params.obtain();
                sourceParams.put(ParamKeys.SOURCE, 0);
                this.parentObserver.handleAction(actionId, sourceParams, null);
                sourceParams.recycle();
                handled = true;
                break;
            }
            // Action 278 applies the edited channel list; only the list and the changed flag are
            // used.
            case 278:
                if (params != null) {
                    List channelList = (List) params.get(ParamKeys.CHANNEL_LIST);
                    params.get(ParamKeys.CHANGED_CHANNEL);
                    boolean channelsChanged = (Boolean) params.get(ParamKeys.CHANNELS_CHANGED);
                    ((Long) params.get(ParamKeys.CHANNEL_ID)).longValue();
                    ((Boolean) params.get(ParamKeys.NEED_REFRESH)).booleanValue();
                    handleChannelChange(channelList, channelsChanged);
                }
                handled = true;
                break;
            case 329:
                this.windowDispatcher.msgDispatcher.sendMessage(MsgIds.MSG_OPEN_CHANNEL_PAGE, 0L);
                handled = true;
                break;
            // Action 336 scrolls smoothly only when the given channel is the current tab; the
            // position is turned into a list row that counts the header.
            case 336:
                if (params != null) {
                    int position = (Integer) params.get(ParamKeys.POSITION);
                    long channelId = (Long) params.get(ParamKeys.CHANNEL_ID);
                    if (this.channelView != null && channelId == this.channelView.getCurrentTabId() && this.channelView != null) {
                        ChannelPresenter channelPresenter = this.channelView;
                        ListView currentListView = channelPresenter.getCurrentListView();
                        if (currentListView != null) {
                            currentListView.smoothScrollToPosition(channelPresenter.getListPositionWithHeader(position));
                        }
                    }
                }
                handled = true;
                break;
            case 352:
                // The entrance value is set before the topic page opens, so the reporter sees
                // where it was opened from.
                InfoFlowStatReporter.getInstance().topicEntrance = 1;
                this.windowDispatcher.msgDispatcher.sendMessage(MsgIds.MSG_OPEN_TOPIC, 0L);
                handled = true;
                break;
            case 411: {
                // Action 411 queues MSG_SWITCH_TAB with arg1 4 at zero delay instead of sending it
                // at once.
                Message msg = Message.obtain();
                msg.what = MsgIds.MSG_SWITCH_TAB;
                msg.arg1 = 4;
                this.windowDispatcher.msgDispatcher.sendMessageDelayed(msg, 0L);
                handled = true;
                break;
            }
            // Action 435 opens the article's source page synchronously through MSG_OPEN_URL when a
            // source URL exists; the page is marked to save only for source type 0. The click is
            // reported even when there is no URL. A null params or article is not checked.
            case 435: {
                Article article = (Article) params.get(ParamKeys.ARTICLE);
                String sourceUrl = article.getSourceInfo().sourceUrl;
                String sourceType = String.valueOf(article.getSourceInfo().sourceType);
                if (!StringUtils.isEmpty(sourceUrl)) {
                    UrlRequest urlRequest = new UrlRequest();
                    urlRequest.fromInfoFlow = true;
                    urlRequest.url = WebContentHelper.buildUrl(sourceUrl, true, sourceType);
                    urlRequest.needSave = article.getSourceInfo().sourceType == 0;
                    Message message = new Message();
                    message.obj = urlRequest;
                    message.what = MsgIds.MSG_OPEN_URL;
                    this.windowDispatcher.msgDispatcher.sendMessageSync(message);
                }
                InfoFlowStatReporter.getInstance().reportClickWithTag(article.channelId, article, 3, false, "5_1");
                handled = true;
                break;
            }
            // Action 445 warms up the bottom tip when one exists and hides the tip view once the
            // pending article's bottom has scrolled above the top (offset below 0).
            case 445:
                if (this.channelView != null) {
                    ChannelPresenter channelPresenter = this.channelView;
                    if (channelPresenter.xiaoJianTip != null) {
                        XiaoJianBottomTip.warmUp();
                    }
                    if (channelPresenter.pendingArticle != null && channelPresenter.getArticleBottomOffset(channelPresenter.pendingArticle) < 0) {
                        channelPresenter.hideTipView();
                    }
                }
                handled = true;
                break;
            // Action 446 hides the tip view only after the pending article's top is more than 200
            // dp above the list top, which is a larger margin than action 445 uses.
            case 446:
                if (this.channelView != null) {
                    ChannelPresenter channelPresenter = this.channelView;
                    if (channelPresenter.xiaoJianTip != null) {
                        channelPresenter.xiaoJianTip.setState(XiaoJianBottomTip.State.WATCHING);
                    }
                    if (channelPresenter.pendingArticle != null && channelPresenter.getArticleTopOffset(channelPresenter.pendingArticle) < -ResTools.dpToPxI(200.0f)) {
                        channelPresenter.hideTipView();
                    }
                }
                handled = true;
                break;
            // Action 451 saves the changed channel in the model, updates its entry in the channel
            // bar, then redraws its tab. The current channel is refreshed only when CHANNEL_ID and
            // PREV_CHANNEL_ID differ; when both are missing they default to -1 and no refresh
            // happens.
            case 451: {
                ChannelItem channelItem = (ChannelItem) params.get(ParamKeys.CHANNEL_ITEM, null);
                ChannelModel.getInstance().updateChannel(channelItem, this.currentChannelIndex);
                ChannelPresenter channelPresenter = this.channelView;
                if (params != null) {
                    ChannelItem updatedItem = (ChannelItem) params.get(ParamKeys.CHANNEL_ITEM, null);
                    channelPresenter.channelController.updateChannelItem(updatedItem);
                    long channelId = (Long) params.get(ParamKeys.CHANNEL_ID, Long.valueOf(-1L));
                    long prevChannelId = (Long) params.get(ParamKeys.PREV_CHANNEL_ID, Long.valueOf(-1L));
                    if (updatedItem != null) {
                        int tabIndexById = channelPresenter.getTabIndexById(updatedItem.id);
                        boolean changed = channelId != prevChannelId;
                        channelPresenter.channelView.updateTab(tabIndexById, changed);
                        if (changed) {
                            channelPresenter.refreshCurrentChannel();
                        }
                    }
                }
                handled = true;
                break;
            }
            // Action 452 refreshes the current channel and assumes the presenter exists.
            case 452:
                this.channelView.refreshCurrentChannel();
                handled = true;
                break;
            case 457:
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportXiaoJianJun();
                handled = true;
                break;
            // Action 466 remembers the article as the presenter's pending article and returns its
            // list offset in result. It then fades the fold tip in over 500 ms and reports
            // collapse mode 0. This happens only for an Article of the current channel.
            case 466:
                if (params != null && (params.get(ParamKeys.TARGET_OBJECT) instanceof Article)) {
                    Article article = (Article) params.get(ParamKeys.TARGET_OBJECT);
                    if (this.channelView != null && article != null && article.channelId == this.channelView.getCurrentChannelId()) {
                        int offset;
                        if (this.channelView == null) {
                            offset = 0;
                        } else {
                            ChannelPresenter channelPresenter = this.channelView;
                            channelPresenter.pendingArticle = article;
                            offset = channelPresenter.getArticleOffset(article, 0, 0);
                        }
                        result.put(ParamKeys.OFFSET, offset);
                        ChannelPresenter channelPresenter = this.channelView;
                        // An existing tip that is still attached is faded in again. Otherwise a
                        // new tip is built; it is added and faded only when tabContainer exists,
                        // but it gets its click listener either way.
                        if (channelPresenter.tipView != null && channelPresenter.tipView.getParent() instanceof ViewGroup) {
                            channelPresenter.tipView.setVisibility(View.VISIBLE);
                            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(channelPresenter.tipView, "alpha", new float[]{0.0f, 1.0f});
                            ofFloat.setDuration(500L);
                            ofFloat.start();
                        } else {
                            channelPresenter.tipView = new TextView(channelPresenter.getContext());
                            channelPresenter.tipView.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.dpToPxI(18.0f), ResTools.getColor("constant_black75")));
                            channelPresenter.tipView.setText(ResTools.getUCString(R.string.qiqu_img_fold));
                            channelPresenter.tipView.setGravity(Gravity.CENTER);
                            if (channelPresenter.tabContainer != null) {
                                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(100.0f), ResTools.dpToPxI(36.0f));
                                // The tip sits centred 60 dp above the bottom.
                                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                                layoutParams.bottomMargin = ResTools.dpToPxI(60.0f);
                                channelPresenter.tabContainer.addView(channelPresenter.tipView, layoutParams);
                                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(channelPresenter.tipView, "alpha", new float[]{0.0f, 1.0f});
                                ofFloat.setDuration(500L);
                                ofFloat.start();
                            }
                            channelPresenter.tipView.setOnClickListener(new BgClickListener(channelPresenter));
                        }
                        InfoFlowStatReporter.getInstance();
                        InfoFlowStatReporter.reportQiquCollapse(0);
                    }
                }
                handled = true;
                break;
            // Action 467 needs all four params with exact types. With a positive duration the list
            // scrolls smoothly and the tip stays. A duration of 0 or less jumps straight to the
            // row and hides the tip. Either way the action is handled.
            case 467:
                if (params != null && (params.get(ParamKeys.POSITION) instanceof Integer) && (params.get(ParamKeys.CHANNEL_ID) instanceof Long)
                        && (params.get(ParamKeys.OFFSET) instanceof Integer) && (params.get(ParamKeys.DURATION) instanceof Integer)) {
                    int position = (Integer) params.get(ParamKeys.POSITION);
                    long channelId = (Long) params.get(ParamKeys.CHANNEL_ID);
                    int offset = (Integer) params.get(ParamKeys.OFFSET);
                    int duration = (Integer) params.get(ParamKeys.DURATION);
                    if (this.channelView != null && channelId == this.channelView.getCurrentChannelId() && this.channelView != null) {
                        ChannelPresenter channelPresenter = this.channelView;
                        ListView currentListView = channelPresenter.getCurrentListView();
                        if (currentListView != null) {
                            if (duration > 0) {
                                currentListView.smoothScrollToPositionFromTop(channelPresenter.getListPositionWithHeader(position), offset, duration);
                                handled = true;
                                break;
                            }
                            currentListView.setSelectionFromTop(channelPresenter.getListPositionWithHeader(position), offset);
                            channelPresenter.hideTipView();
                        }
                    }
                }
                handled = true;
                break;
            // Action 468 acts only when the article belongs to the current tab and has the same id
            // as the pending article. Any other article ends the action as handled without moving
            // the list.
            case 468:
                if (params != null && (params.get(ParamKeys.TARGET_OBJECT) instanceof Article) && (params.get(ParamKeys.POSITION) instanceof Integer)
                        && (params.get(ParamKeys.OFFSET) instanceof Integer)) {
                    Article article = (Article) params.get(ParamKeys.TARGET_OBJECT);
                    int position = (Integer) params.get(ParamKeys.POSITION);
                    int offset = (Integer) params.get(ParamKeys.OFFSET);
                    if (this.channelView != null && article != null && article.channelId == this.channelView.getCurrentTabId()) {
                        ChannelPresenter channelPresenter = this.channelView;
                        if (article == null || channelPresenter.pendingArticle == null
                                || !StringUtils.equals(article.getId(), channelPresenter.pendingArticle.getId())) {
                            handled = true;
                            break;
                        }
                        View currentTabView = channelPresenter.getCurrentTabView();
                        if (currentTabView instanceof InfoFlowChannelContentTab) {
                            ListView listView = (ListView) ((InfoFlowChannelContentTab) currentTabView).getCurrentContentView();
                            // The row is moved one down before jumping: position 4 selects list
                            // row 5.
                            position++;
                            listView.setSelectionFromTop(position, offset);
                        }
                        channelPresenter.hideTipView();
                    }
                }
                handled = true;
                break;
            case 474:
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportQiquCollapse(1);
                handled = true;
                break;
            // Action 500 starts an emoji list request only when the checker reports an update is
            // needed.
            case 500:
                if (EmojiUpdateChecker.needsUpdate()) {
                    SimpleBusinessHandler simpleBusinessHandler = new SimpleBusinessHandler();
                    simpleBusinessHandler.setResponseListener(new EmojiResponseListener(this.mContext));
                    simpleBusinessHandler.sendRequest(new EmojiListRequest());
                }
                handled = true;
                break;
            // Action 512 hands back a tab view for channel 10197 by writing it into params, not
            // result. A live cached view is reused; a collected or missing one is rebuilt and
            // cached again.
            case 512: {
                long channelId = (Long) params.get(ParamKeys.CHANNEL_ID, Long.valueOf(-1L));
                if (isSpecialChannel(channelId)) {
                    if (this.channelTabCache == null) {
                        this.channelTabCache = new HashMap<>();
                    }
                    WeakReference weakReference = (WeakReference) this.channelTabCache.get(channelId);
                    IChannelTab channelTab;
                    if (weakReference != null && weakReference.get() != null) {
                        channelTab = (IChannelTab) weakReference.get();
                    } else {
                        channelTab = new SelectionAnimListener(this.mContext, channelId);
                        this.channelTabCache.put(channelId, new WeakReference<>(channelTab));
                    }
                    params.put(ParamKeys.VIEW, channelTab);
                }
                handled = true;
                break;
            }
            // Action 513 writes the special-channel answer back into params for the caller to
            // read.
            case 513: {
                long channelId = (Long) params.get(ParamKeys.CHANNEL_ID, Long.valueOf(-1L));
                params.put(ParamKeys.IS_SPECIAL_CHANNEL, isSpecialChannel(channelId));
                handled = true;
                break;
            }
            // Action 514 refreshes the cached view of a special channel, if that view is still
            // alive.
            case 514: {
                long channelId = (Long) params.get(ParamKeys.CHANNEL_ID, Long.valueOf(-1L));
                if (isSpecialChannel(channelId)) {
                    WeakReference weakReference = (WeakReference) this.channelTabCache.get(channelId);
                    if (weakReference != null) {
                        IChannelTab channelTab = (IChannelTab) weakReference.get();
                        if (channelTab != null) {
                            channelTab.onRefresh(channelId);
                        }
                    }
                }
                handled = true;
                break;
            }
            case 515:
                this.actionHandler.recordRequest(params);
                handled = true;
                break;
            // Action 551 stops image loading in the humorous cards on screen.
            case 551:
                refreshHumorousItems();
                handled = true;
                break;
            // The result of openVideoWindow becomes handled, so a window opened without animation,
            // or no window, also sends the action to the parent.
            case 554:
                handled = openVideoWindow(params);
                break;
            case 555:
                this.windowDispatcher.msgDispatcher.sendMessage(MsgIds.MSG_OPEN_TOPIC, 0L);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportTopicLead();
                handled = true;
                break;
            // After the report, action 565 has no break, runs into default and ends as unhandled,
            // so it also goes to the parent.
            case 565: {
                Article article = (Article) params.get(ParamKeys.ARTICLE);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportMicroNews(article.getId(), "0", "0", article.channelId);
            }
            default:
                handled = false;
                break;
        }
        // Returns true for handled actions; otherwise returns the parent's answer.
        return handled ? true : this.parentObserver.handleAction(actionId, params, result);
    }

    /**
     * Opens the immersive video window for an ItemListArticle. Each sub-item becomes an
     * IMMERSE_VIDEO article, and the list is put into VideoDataHolder before the window is built.
     * The window starts at the tapped item. Without an ItemListArticle nothing opens and false is
     * returned.
     */
    private boolean openVideoWindow(Params params) {
        boolean animated = false;
        if (params != null && params.get(ParamKeys.ARTICLE) instanceof ItemListArticle) {
            // VALUE is the tapped item's video flag (true for the list's title): the push animation
            // flag, the reported open mode (1 when animated, 0 when not) and the return value.
            animated = ((Boolean) params.get(ParamKeys.VALUE)).booleanValue();
            params.get(ParamKeys.VIEW);
            Article article = (Article) params.get(ParamKeys.TARGET_OBJECT);
            ItemListArticle itemListArticle = (ItemListArticle) params.get(ParamKeys.ARTICLE);
            List arrayList = new ArrayList();
            List items = itemListArticle.getItems();
            int selectedIndex = 0;
            // The loop keeps the last item whose id matches the target. Example: ids [x, y, z]
            // with target y gives index 1. A null or unmatched target starts at 0.
            for (int i = 0; i < items.size(); i++) {
                if (article != null && StringUtils.equals(((ArticleSubItem) items.get(i)).id, article.getId())) {
                    selectedIndex = i;
                }
                // Each item is read as an ArticleSubItem for its id and as an AlbumChannelItem to
                // build the article.
                Article articleBase = new Article((AlbumChannelItem) items.get(i));
                articleBase.cardType = CardType.IMMERSE_VIDEO;
                arrayList.add(articleBase);
            }
            VideoDataHolder.getInstance();
            VideoDataHolder.setArticles(arrayList);
            ImmerseWindow immerseWindow = new ImmerseWindow(this.mContext, this, this, itemListArticle, article != null ? selectedIndex : 0);
            BannerInfo banner = itemListArticle.getBanner();
            // The banner image is loaded only when the banner has a non-empty URL.
            if (banner != null && StringUtils.isNotEmpty(banner.imageUrl)) {
                immerseWindow.loadImage(banner.imageUrl);
            }
            this.windowManager.pushWindow(immerseWindow, animated);
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportImmerseOpen(animated ? 1 : 0, itemListArticle.getBaseInfo().title, itemListArticle.getId());
            // A separate video click is reported only when the window opened without animation and
            // a target article exists.
            if (!animated && article != null) {
                InfoFlowStatReporter.getInstance().reportVideoClick(article.getId(), article.getMetaInfo().title);
            }
        }
        return animated;
    }

    @Override
    public final boolean onWindowKeyEvent(AbstractWindow abstractWindow, int keyCode, KeyEvent keyEvent) {
        // Every back key-up is consumed, but the window
        // exits only when a matching key-down was recorded. Key-down events fall through as
        // unhandled.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            if (Utilities.isHaveKeyDownEvent) {
                onWindowExitEvent(true);
            }
            return true;
        }
        return false;
    }

    /**
     * Stops loading only in HumorousCard rows that are children of the current list. Rows off
     * screen are not touched, and the presenter is assumed to exist.
     */
    private void refreshHumorousItems() {
        ListView currentListView = this.channelView.getCurrentListView();
        if (currentListView != null) {
            for (int i = 0; i < currentListView.getChildCount(); i++) {
                View childAt = currentListView.getChildAt(i);
                if (childAt instanceof HumorousCard) {
                    ((HumorousCard) childAt).abortLoad();
                }
            }
        }
    }

    @Override
    public final boolean processCommand(int commandId, Params params, Params result) {
        switch (commandId) {
            default:
                return true;
        }
    }

    /**
     * Applies the edit window's result. It reports the edit, logs a change of subscribed order,
     * updates tab tips for unselected channels and rebuilds the tabs. Then it pops the top window.
     * Without a presenter nothing runs, and nothing is popped.
     */
    private void handleChannelChange(List list, boolean channelsChanged) {
        if (this.channelView != null) {
            List oldChecked = ChannelUtils.filterChecked(this.channelView.articleList);
            List newChecked = ChannelUtils.filterChecked(list);
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportChannelEdit("1", this.channelView.hasTimedCard, channelsChanged);
            ArticleStatManager.getInstance();
            JSONObject orderChange = new JSONObject();
            JSONArray oldIds = new JSONArray();
            JSONArray newIds = new JSONArray();
            int i = 0;
            // Building the two id arrays and the log event share one try block: a JSONException
            // skips the log but not the tab update below.
            try {
                while (i < oldChecked.size()) {
                    oldIds.put(i, ((ChannelItem) oldChecked.get(i)).id);
                    i++;
                }
                for (int j = 0; j < newChecked.size(); j++) {
                    newIds.put(j, ((ChannelItem) newChecked.get(j)).id);
                }
                // The arrays are compared as JSON text, so order counts: old [100, 200] and new
                // [200, 100] log an event of type 10 under channel 100, while equal sequences log
                // nothing.
                if (!StringUtils.equals(oldIds.toString(), newIds.toString())) {
                    orderChange.put("old", oldIds);
                    orderChange.put("new", newIds);
                    LogEvent logEvent = new LogEvent();
                    logEvent.channelId = 100L;
                    logEvent.articleId = "";
                    logEvent.extraJson = orderChange;
                    logEvent.extraText = "";
                    logEvent.eventType = 10;
                    logEvent.timestamp = System.currentTimeMillis();
                    List logEvents = new ArrayList();
                    logEvents.add(logEvent);
                    ArticleStatManager.sendItems(logEvents, null);
                }
            } catch (JSONException e) {
            }
            // Every channel not selected in the new list has its id passed to the tips model under
            // key "a".
            List unselectedIds = new ArrayList();
            for (ChannelItem channelItem : (List<ChannelItem>) list) {
                if (!channelItem.selected) {
                    unselectedIds.add(Long.valueOf(channelItem.id));
                }
            }
            InfoFlowChannelTipsModel.updateTips("a", unselectedIds);
            this.channelView.updateTabs(oldChecked, newChecked);
            ChannelPresenter channelPresenter = this.channelView;
            // listChanged is read only after updateTabs has run. The bar list, current tab,
            // selection and the presenter's own observer are updated only when it is set.
            if (channelPresenter.listChanged) {
                channelPresenter.articleList = list;
                channelPresenter.channelController.setChannelList(channelPresenter.tabList);
                channelPresenter.channelController.notifyDataSetChanged();
                View currentTabView = channelPresenter.getCurrentTabView();
                if (currentTabView instanceof InfoFlowChannelContentTab) {
                    ((InfoFlowChannelContentTab) currentTabView).notifyDataSetChanged();
                }
                // The tab switch is animated unless the presenter's first-item flag is set.
                boolean animate = !channelPresenter.isFirstItemTarget;
                if (channelPresenter.channelView != null) {
                    channelPresenter.channelView.switchTab(channelPresenter.selectedIndex, animate, false, -1);
                }
                if (channelPresenter.uiObserver != null) {
                    Params params = Params.obtain();
                    params.put(ParamKeys.CHANNEL_LIST, list);
                    channelPresenter.uiObserver.handleAction(2, params, null);
                    params.recycle();
                }
            }
            // The timed-card flag is cleared after it was reported above. Then the previous video
            // is requested and the top window is popped with animation.
            this.channelView.hasTimedCard = false;
            MediaPlayerManager.getInstance().requestPrevVideo();
            this.windowManager.popWindow(true);
        }
    }

    public final long getCurrentChannelId() {
        // Returns -1 while no presenter exists.
        return this.channelView != null ? this.channelView.getCurrentTabId() : -1L;
    }

    /**
     * Whether the home (recommend) channel, id 100, is the one on screen.
     */
    public final boolean isHomeChannel() {
        return getCurrentChannelId() == 100L;
    }

    static boolean isSpecialChannel(long channelId) {
        // Channel 10197 is the only id treated as special by actions 23, 512, 513 and 514.
        return channelId == 10197L;
    }

    /**
     * The panel is obtained from parentObserver through action 532 and placed one window width to
     * the left, off screen. It is added to the main (root) window's bar layer, also when the switch
     * is flipped from a window above it, only if it has no parent yet, so repeated calls do not
     * add it twice.
     */
    public final void showQiquView() {
        Params params = Params.obtain();
        // The params object is passed as the result slot with null input, and the parent's answer
        // is read back from DATA.
        this.parentObserver.handleAction(532, null, params);
        Object data = params.get(ParamKeys.DATA);
        if (data instanceof QiquChannelPanel) {
            this.qiquView = (QiquChannelPanel) data;
            // Any panel that is returned is moved one window width to the left, even when it is
            // already attached.
            this.qiquView.setTranslationX(-HardwareUtil.windowWidth);
            if (!(this.qiquView.getParent() instanceof ViewGroup)) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.windowManager.getRootWindow().barLayer.addView(this.qiquView, layoutParams);
            }
            params.recycle();
            // The presenter keeps the same panel reference, and it is set only when the parent
            // returned a QiquChannelPanel.
            this.channelView.qiquPanel = this.qiquView;
        }
    }
}
