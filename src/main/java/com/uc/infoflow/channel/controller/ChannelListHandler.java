/*
 * Coordinates the channel panel of the info flow. It routes UI actions from tabs and cards, feeds
 * channel network responses into the matching content tab, and applies updated channel lists to
 * the panel. handleAction does local work for the ids 451, 452, 506, 515, 554 and 555, then passes
 * every action, those included, to the parent observer and returns the parent's result. The
 * channelTabs panel is shared state that this class never assigns; the response and list paths
 * skip all panel work while it is null. Action 554 builds an immersive video window from a list
 * article and pushes it, and onWindowExitEvent or the back key pops it again.
 */
package com.uc.infoflow.channel.controller;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.uc.application.infoflow.model.articlemodel.Response.InfoFlowResponse;
import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem;
import com.uc.application.infoflow.model.bean.navigation.BannerInfo;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.ItemListArticle;
import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.channelmodel.VideoChannelModel;
import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.application.infoflow.model.channelmodel.IInfoFlowChannelListDataCallback;
import com.uc.application.infoflow.model.network.framework.InfoFlowNetConstDef;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.AbstractWindow;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.PanelManager;
import com.uc.framework.core.MsgDispatcher;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.media.AbstractVideoRecTracker;
import com.uc.infoflow.business.media.ArticleActionMenu;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelContentTab;
import com.uc.infoflow.channel.widget.channel.InfoFlowChannelPanel;
import com.uc.infoflow.channel.widget.listwidget.InfoFlowListView;
import com.uc.infoflow.channel.widget.video.cards.ImmerseWindow;
import com.uc.infoflow.channel.widget.video.cards.VideoDataHolder;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class ChannelListHandler extends EmptyWindowCallbacks implements IInfoFlowChannelListDataCallback, IUiObserver {
    /**
     * Not assigned in this class. onChannelResponse and onChannelListData check it for null before
     * use.
     */
    InfoFlowChannelPanel channelTabs;
    Context mContext;
    ArticleActionMenu mediaManager;
    Runnable refreshTask;
    /**
     * Receives the arguments of action 515 through recordRequest.
     */
    private AbstractVideoRecTracker listTabBridge;
    IUiObserver parentObserver;
    /**
     * Passed with the current channel to VideoChannelModel.setCurrentChannel.
     */
    public int pageIndex = 1;
    private FrameworkWindow windowManager;

    public ChannelListHandler(Context context, FrameworkWindow windowMgr, PanelManager panelManager, MsgDispatcher msgDispatcher, IUiObserver parentObserver) {
        this.mContext = context;
        this.parentObserver = parentObserver;
        this.windowManager = windowMgr;
        // The action menu gets this handler as its observer, together with the dispatcher and the
        // panel manager.
        this.mediaManager = new ArticleActionMenu(this.mContext, this, msgDispatcher, panelManager);
        // The bridge keeps a back reference to this handler.
        this.listTabBridge = new ChannelTabBridge(this);
    }

    @Override
    public final boolean handleAction(int actionId, Params args, Params callbackArgs) {
        switch (actionId) {
            case 451:
                ChannelItem channelItem = (ChannelItem) args.get(ParamKeys.channelItem, null);
                // The video model learns the chosen channel, together with pageIndex, before the
                // panel is touched.
                VideoChannelModel.getInstance().setCurrentChannel(channelItem, this.pageIndex);
                InfoFlowChannelPanel infoFlowChannelPanel = this.channelTabs;
                if (args != null) {
                    ChannelItem updatedItem = (ChannelItem) args.get(ParamKeys.channelItem, null);
                    // The item is applied to the panel's controller before its tab is redrawn
                    // below.
                    infoFlowChannelPanel.channelController.updateChannelItem(updatedItem);
                    long channelId = ((Long) args.get(ParamKeys.channelId, -1L)).longValue();
                    long oldChannelId = ((Long) args.get(ParamKeys.oldChannelId, -1L)).longValue();
                    if (updatedItem != null) {
                        int channelIndex = infoFlowChannelPanel.getChannelIndex(updatedItem.id);
                        // Differing ids mark the tab as changed and reload the current channel;
                        // for example, channelId 200 with oldChannelId 100. Equal ids only redraw
                        // the tab, and so do two missing ids, since both default to -1.
                        boolean changed = channelId != oldChannelId;
                        infoFlowChannelPanel.channelView.updateTab(channelIndex, changed);
                        if (changed) {
                            infoFlowChannelPanel.loadCurrentChannel();
                            break;
                        }
                    }
                }
                break;
            case 452:
                // Reloads whichever channel is current; args are not read.
                this.channelTabs.loadCurrentChannel();
                break;
            case 506:
                // Only an empty message is sent; args are not attached.
                MessageSender.getInstance().sendEmptyMessage(MsgIds.channelListMessage);
                break;
            case 515:
                this.listTabBridge.recordRequest(args);
                break;
            case 554:
                if (args != null) {
                    Object content = args.get(ParamKeys.ARTICLE);
                    // Only an ItemListArticle opens the immersive window. Other content skips this
                    // block and goes straight to the parent.
                    if (content instanceof ItemListArticle) {
                        // VALUE (the tapped item's video flag, true for the list's title) must be
                        // present as a Boolean, or unboxing fails.
                        boolean animated = ((Boolean) args.get(ParamKeys.VALUE)).booleanValue();
                        args.get(ParamKeys.VIEW);
                        Article article = (Article) args.get(ParamKeys.TARGET_OBJECT);
                        ItemListArticle itemListArticle = (ItemListArticle) args.get(ParamKeys.ARTICLE);
                        // Every sub-item becomes an Article with the immersive-video card type.
                        // selectedIndex ends at the last position whose id matches the tapped
                        // article and stays 0 when nothing matches. For example, with item ids a,
                        // b, c and tapped article b, it becomes 1.
                        List articles = new ArrayList();
                        List items = itemListArticle.getItems();
                        int selectedIndex = 0;
                        for (int index = 0; index < items.size(); index++) {
                            if (article != null && StringUtils.equals(((ArticleSubItem) items.get(index)).id, article.getId())) {
                                selectedIndex = index;
                            }
                            ChannelArticle itemArticle = new Article((AlbumChannelItem) items.get(index));
                            itemArticle.cardType = CardType.immerseVideo;
                            articles.add(itemArticle);
                        }
                        VideoDataHolder.getInstance();
                        VideoDataHolder.setArticles(articles);
                        // With no tapped article, the window starts at position 0.
                        ImmerseWindow immerseWindow = new ImmerseWindow(mContext, this, this, itemListArticle, article != null ? selectedIndex : 0);
                        BannerInfo bannerInfo = itemListArticle.getBanner();
                        // The banner image is loaded only when a banner exists and its imageUrl is
                        // non-empty.
                        if (bannerInfo != null && StringUtils.isNotEmpty(bannerInfo.imageUrl)) {
                            immerseWindow.loadImage(bannerInfo.imageUrl);
                        }
                        // The same VALUE flag is passed to pushWindow and also chooses the stats
                        // below.
                        windowManager.pushWindow(immerseWindow, animated);
                        InfoFlowStatReporter.getInstance();
                        // Topic entry is reported with 1 when the flag is set and 0 otherwise.
                        InfoFlowStatReporter.reportTopicEnter(animated ? 1 : 0, itemListArticle.getBaseInfo().title, itemListArticle.getId());
                        // When the flag is not set and a specific item was tapped, that item is
                        // also reported to the topic-list stat.
                        if (!animated && article != null) {
                            InfoFlowStatReporter.getInstance().reportTopicList(article.getId(), article.getBaseInfo().title);
                            break;
                        }
                    }
                }
                break;
            case 555:
                // Pops the immersive window, if it is on top, before the lead stat is reported.
                onWindowExitEvent(true);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportTopicLead();
                break;
        }
        // Every action id, whether handled above or not, also reaches the parent, and the parent's
        // result is returned.
        return this.parentObserver.handleAction(actionId, args, callbackArgs);
    }

    @Override
    public final void onWindowExitEvent(boolean triggeredByUser) {
        AbstractWindow currentWindow = this.windowManager.getCurrentWindow();
        // Pops only when the top window is an ImmerseWindow and its isFlagV returns false. In any
        // other case the call does nothing.
        if ((currentWindow instanceof ImmerseWindow) && !currentWindow.isFlagV()) {
            this.windowManager.popWindow(triggeredByUser);
        }
    }

    @Override
    public final boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent event) {
        // Back-key releases are always consumed, but the window is popped only while
        // Utilities.isHaveKeyDownEvent is true.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        if (Utilities.isHaveKeyDownEvent) {
            onWindowExitEvent(true);
        }
        return true;
    }

    public final void onChannelResponse(long channelId, InfoFlowResponse response) {
        // A response that is neither cacheable nor of the LOCAL method type registers this handler
        // with the channel model for channel-list callbacks.
        if (!response.cacheable && response.methodType != InfoFlowNetConstDef.ChannelMethodType.LOCAL) {
            ChannelModel.getInstance().addChannelListCallback(this);
        }
        if (this.channelTabs != null) {
            int index = this.channelTabs.getChannelIndex(channelId);
            InfoFlowChannelPanel channelView = this.channelTabs;
            // isCurrent compares the selected tab with the index found for channelId.
            boolean isCurrent = this.channelTabs.getCurrentTab() == index;
            if (channelView.channelView != null) {
                View tabView = channelView.channelView.getContentTabAt(index);
                // The response goes to the tab at the channel's index, if that view is a content
                // tab, along with whether it is the visible one.
                if (tabView instanceof InfoFlowChannelContentTab) {
                    ((InfoFlowChannelContentTab) tabView).handleResponse(isCurrent, response);
                }
                // Only when the response is for the visible tab, and that tab currently shows an
                // InfoFlowListView, is the list scrolled to the top, with 700L passed as the
                // second argument.
                if (isCurrent && (channelView.getCurrentTabView() instanceof InfoFlowChannelContentTab)
                        && ((InfoFlowChannelContentTab) channelView.getCurrentTabView()).getCurrentContentView() instanceof InfoFlowListView) {
                    InfoFlowListView listView = (InfoFlowListView) ((InfoFlowChannelContentTab) channelView.getCurrentTabView())
                            .getCurrentContentView();
                    MediaPlayerManager.getInstance().scrollListToTop(listView, 700L);
                }
                // A delayed refresh is scheduled whenever the panel has a channel view, whether or
                // not the response was for the current tab.
                channelView.scheduleDelayedRefresh();
            }
        }
    }

    public static void clearChannelCache() {
        ChannelModel.getInstance().setChannelListCallback(null);
    }

    /**
     * Reads the video tab's stored channel list ahead of the tab being opened; the model keeps it,
     * so the panel gets it at once later.
     */
    public static void preloadChannels() {
        com.uc.application.infoflow.model.channelmodel.VideoChannelModel.getInstance().loadChannelList(null);
    }

    /**
     * Each call returns a new PanelChannelListCallback bound to this handler.
     */
    final IInfoFlowChannelListDataCallback createListCallback() {
        return new PanelChannelListCallback(this);
    }

    @Override
    public final void onChannelListData(List chnList) {
        // A null or empty list skips the panel update but still reaches updateArticleIds below.
        if (chnList != null && chnList.size() > 0) {
            List list = new ArrayList();
            for (ChannelItem channelItem : (List<ChannelItem>) chnList) {
                if (channelItem.selected) {
                    list.add(channelItem);
                }
            }
            if (this.channelTabs != null) {
                InfoFlowChannelPanel panel = this.channelTabs;
                // Both the old and the new lists are filtered with ChannelUtils.filterChecked and
                // compared by the panel before the full new list replaces panel.channelList. The
                // panel's controller then receives only the filtered list and is told its data
                // changed.
                List oldChecked = ChannelUtils.filterChecked(panel.channelList);
                List newChecked = ChannelUtils.filterChecked(chnList);
                panel.updateChannelItems(oldChecked, newChecked);
                panel.channelList = chnList;
                if (panel.channelController != null) {
                    panel.channelController.setChannelList(newChecked);
                    panel.channelController.notifyDataSetChanged();
                }
            }
        }
        // Runs on every call, even when chnList is null or empty.
        MediaPlayerManager.getInstance().updateArticleIds(chnList);
    }
}
