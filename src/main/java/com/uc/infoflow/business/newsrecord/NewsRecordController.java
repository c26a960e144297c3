/*
 * Runs the news history feature: it opens the record window, adds visited articles to the stored
 * history, reloads the list into the window, and handles the open, delete and go-to-channel
 * actions. Loads go to the shared data model with a callback object; RecordLoadCallback fills the
 * window, while DeleteSelectedCallback deletes and then reloads. The window reference and a
 * showing flag follow window state changes, so callbacks only touch a window that is still open,
 * and handleMessageSync reports whether it is shown.
 */
package com.uc.infoflow.business.newsrecord;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.uc.application.infoflow.model.bean.ArticleInfo;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.util.temp.DeprecatedUtils;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.core.AbstractController;
import com.uc.framework.core.ControllerContext;
import com.uc.framework.core.Notification;
import com.uc.framework.ui.widget.panel.menupanel.MenuPanelItem;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.core.ClickStats;
import com.uc.infoflow.business.newsrecord.db.NewsDataModel;
import com.uc.infoflow.business.newsrecord.db.NewsRecordEntry;
import com.uc.infoflow.business.newsrecord.db.NewsRecordItem;
import com.uc.infoflow.model.ExtUrlHandler;
import com.uc.infoflow.webcontent.bizcustom.WebContentHelper;

import java.util.List;

public final class NewsRecordController extends AbstractController implements IDefaultWindowCallBacks, IUiObserver {
    /**
     * Set when the window is opened and cleared on state 7; load callbacks read it to decide
     * whether any UI needs updating.
     */
    NewsRecordWindow recordWindow;
    private ExtUrlHandler extUrlHandler;
    /**
     * True between window states 6 and 7; answered synchronously to IS_NEWS_RECORD_WINDOW_SHOWN.
     */
    private boolean windowShowing;

    public NewsRecordController(ControllerContext controllerContext) {
        super(controllerContext);
        extUrlHandler = new ExtUrlHandler(mDispatcher);
    }

    @Override
    public final void handleMessage(Message message) {
        NewsRecordItem item = null;
        if (message != null) {
            // break dispatch skips the rest of the handling but still passes the message to
            // super.handleMessage below.
            dispatch:
            {
                if (MsgIds.OPEN_NEWS_RECORD_WINDOW == message.what) {
                    // Each open builds a new window and replaces the previous reference.
                    recordWindow = new NewsRecordWindow(mContext, this, this);
                    mWindowMgr.pushWindow(recordWindow, true);
                } else if (MsgIds.ADD_NEWS_RECORD == message.what) {
                    Object obj = message.obj;
                    if (obj instanceof ArticleInfo) {
                        ArticleInfo info = (ArticleInfo) obj;
                        // Records need an id, a URL and a title; an article lacking any of them is
                        // not stored.
                        if (TextUtils.isEmpty(info.id) || TextUtils.isEmpty(info.url) || TextUtils.isEmpty(info.mTitle))
                            break dispatch;
                        Article article;
                        if (info == null) {
                            article = null;
                        } else {
                            // Copies the fields into a new Article, with null strings turned into
                            // non-null ones.
                            article = new Article();
                            article.setId(DeprecatedUtils.getNotNullString(info.id));
                            article.setUrl(DeprecatedUtils.getNotNullString(info.url));
                            int style = info.style;
                            article.getBaseInfo().style = style;
                            article.setTitle(DeprecatedUtils.getNotNullString(info.mTitle));
                            article.setSummary(DeprecatedUtils.getNotNullString(info.summary));
                            article.channelId = info.channelId;
                            article.setPublishTime(info.publishTime);
                            article.setSource(DeprecatedUtils.getNotNullString(info.source));
                            article.setThumbnailUrl(DeprecatedUtils.getNotNullString(info.thumbnailUrl));
                            article.setFlags(info.flags);
                            article.setUpdateTime(info.updateTime);
                            article.setOriginUrl(DeprecatedUtils.getNotNullString(info.originUrl));
                        }
                        if (article != null) {
                            item = new NewsRecordItem(article);
                            item.showType = 0;
                        } else {
                            item = null;
                        }
                    } else if (obj instanceof Article) {
                        Article article = (Article) obj;
                        if (TextUtils.isEmpty(article.getId()) || TextUtils.isEmpty(article.getUrl()) || TextUtils.isEmpty(article.getBaseInfo().title)) {
                            break dispatch;
                        }
                        item = new NewsRecordItem(article);
                        // Show type 5 marks a record that handleAction later opens as a special
                        // article when it has special items; ArticleInfo input always gets type 0.
                        if (article.getExtInfo().contentType == 1)
                            item.showType = 5;
                        else
                            item.showType = 0;
                    }
                    if (item != null) {
                        // The visit time stamped here is what handleAction later turns into a
                        // days-ago statistic.
                        item.visitTime = System.currentTimeMillis();
                        NewsDataModel model = NewsDataModel.NewsDataModelHolder.getInstance();
                        // Only records that are not stored yet are added
                        if (item.article != null && NewsDataModel.indexOfId(model.items, item.article.getId()) < 0) {
                            // Newest records go first; the in-memory list is updated and its
                            // observers notified before the database insert.
                            model.items.add(0, item);
                            model.notifyDataChanged();
                            NewsRecordEntry entry = new NewsRecordEntry();
                            entry.time = System.currentTimeMillis();
                            item.article.serializeTo(entry);
                            // The stored time ends up as the visit time, and the show type is
                            // stored so a reloaded record opens the same way.
                            entry.time = item.visitTime;
                            entry.showType = item.showType;
                            model.dbHelper.insert(entry);
                            // Reloading without stats refreshes the window and the stored count.
                            loadRecords(false);
                        }
                    }
                } else if (MsgIds.REFRESH_NEWS_RECORD == message.what) {
                    loadRecords(false);
                }
            }
            super.handleMessage(message);
        }
    }

    @Override
    public final Object handleMessageSync(Message message) {
        // Answers the showing flag synchronously; other messages go to the superclass.
        if (MsgIds.IS_NEWS_RECORD_WINDOW_SHOWN == message.what)
            return Boolean.valueOf(windowShowing);
        else
            return super.handleMessageSync(message);
    }

    @Override
    public final void onWindowStateChange(AbstractWindow abstractwindow, byte state) {
        switch (state) {
            default:
                break;

            case 1:
                // State 1 reloads with a history-view report, but only when the record window is
                // the current window, so the report counts views of this window only.
                if (mWindowMgr.getCurrentWindow() == recordWindow)
                    loadRecords(true);
                break;

            case 6:
                windowShowing = true;
                break;

            case 7:
                // State 7 drops the window reference so callbacks no longer update a closed
                // window; a window opened again before this one's closing ended keeps its own.
                if (abstractwindow == recordWindow)
                    recordWindow = null;
                windowShowing = false;
                break;
        }
        super.onWindowStateChange(abstractwindow, state);
    }

    /**
     * Loads all records from the shared model; RecordLoadCallback then updates the stored count,
     * the window and, if reportStats is set, the view statistic.
     */
    final void loadRecords(boolean reportStats) {
        NewsDataModel.NewsDataModelHolder.getInstance().loadItems(new RecordLoadCallback(this, reportStats));
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params resultParams) {
        // 22: open a record, 382: delete records, 373: go to another channel
        if (22 == actionId) {
            if (params.get(ParamKeys.ITEM) instanceof NewsRecordItem) {
                NewsRecordItem newsrecorditem = (NewsRecordItem) params.get(ParamKeys.ITEM);
                if (newsrecorditem != null && newsrecorditem.article != null) {
                    Article article = newsrecorditem.article;
                    // A show-type-5 record with at least one special item opens as a special
                    // article; any other record opens its URL.
                    if (newsrecorditem.showType == 5 && article.getExtInfo().specialItems != null && article.getExtInfo().specialItems.size() > 0) {
                        if (article != null && article.getExtInfo().specialItems != null) {
                            Message message = new Message();
                            message.what = MsgIds.OPEN_SPECIAL_ARTICLE;
                            message.obj = article;
                            message.arg1 = 5;
                            Bundle bundle = new Bundle();
                            bundle.putLong("channelId", article.channelId);
                            message.setData(bundle);
                            mDispatcher.sendMessage(message, 0L);
                            ClickStats.reportClick(11, 1);
                            // Special articles log click kind 1 and read kind 1; URL opens below
                            // use 0 for both.
                            InfoFlowStatReporter.getInstance().startArticleRead(1);
                        }
                    } else {
                        String url = article.getUrl();
                        int openType = article.getExtInfo().openType;
                        // A record without a URL opens nothing, though the day statistic below is
                        // still reported.
                        if (!TextUtils.isEmpty(url)) {
                            UrlRequest request = new UrlRequest();
                            // The request opens in a new window, shaped by the article's open
                            // type.
                            request.source = 85;
                            request.openInNewWindow = true;
                            WebContentHelper.applyDisplayType(request, openType);
                            request.url = url;
                            Message message = new Message();
                            message.what = MsgIds.OPEN_URL;
                            message.obj = request;
                            mDispatcher.sendMessage(message, 0L);
                            ClickStats.reportClick(11, 0);
                            InfoFlowStatReporter.getInstance().startArticleRead(0);
                        }
                    }
                    // Reports how many days ago the record was visited
                    long l = newsrecorditem.visitTime;
                    // Checks offsets of 0 to 29 days: if visitTime plus k days falls today, -k is
                    // reported. Example: a visit 2 days back matches at k = 2 and reports -2;
                    // anything older reports -999.
                    for (int k = 0; k < 30; k++)
                        if (DateUtils.isToday(l + (long) k * 24L * 60L * 60L * 1000L)) {
                            InfoFlowStatReporter.getInstance();
                            InfoFlowStatReporter.reportHistoryDay(-k);
                            return false;
                        }

                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportHistoryDay(-999);
                    return false;
                }
            }
        } else
            if (382 == actionId) {
                if (params.get(ParamKeys.ITEM_LIST) instanceof List) {
                    List list = (List) params.get(ParamKeys.ITEM_LIST);
                    // The list is loaded first so DeleteSelectedCallback can report the total
                    // count before deleting.
                    NewsDataModel.NewsDataModelHolder.getInstance().loadItems(new DeleteSelectedCallback(this, list));
                }
            } else
                if (373 == actionId) {
                    UrlRequest request = new UrlRequest();
                    // The go-to-channel action runs through the external URL handler built in the
                    // constructor and then logs the jump.
                    request.url = "ext:iflow_open_channel_27882911";
                    extUrlHandler.handleUrl(request, null);
                    InfoFlowStatReporter.getInstance();
                    InfoFlowStatReporter.reportHistoryGoto();
                }
        // Every path of this method returns false, including actions not matched here.
        return false;
    }

    @Override
    public final void notify(Notification notification) {
        super.notify(notification);
        // Theme changes restyle only an open window; after startup a load is started whose records
        // are ignored.
        if (NotificationIds.THEME_CHANGED == notification.id) {
            if (recordWindow != null)
                recordWindow.onThemeChange();
        } else
            if (NotificationIds.STARTUP_FINISHED == notification.id)
                NewsDataModel.NewsDataModelHolder.getInstance().loadItems(new EmptyLoadCallback(this));
    }

    @Override
    public final void onGoBackClicked() {
        // Back from the record window pops the top window.
        mWindowMgr.popWindow(true);
    }

    @Override
    public final void onMenuItemClick(MenuPanelItem menuItem) {
    }
}
