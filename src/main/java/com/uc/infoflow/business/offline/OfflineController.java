/*
 * Coordinates offline reading of a single channel, id 500. It fetches batches of articles over
 * wifi and has static helpers that store an article as a record with its page and ajax download
 * tasks. It opens the offline list window, handles clicks on records and purges old or orphaned
 * cache data when notified. No request is sent until an init or setup finished notification sets
 * offlineAllowed. Shared state is the networkError flag, which OfflineDeleteTask writes on the
 * work thread and the message handlers read or clear, plus the click counters passed to stats.
 */
package com.uc.infoflow.business.offline;

import android.os.Message;
import android.text.TextUtils;

import com.uc.application.infoflow.model.adapter.client.ModelAdapter;
import com.uc.application.infoflow.model.articlemodel.params.ChannelArticleRequestParam;
import com.uc.application.infoflow.model.bean.media.ArticleImage;
import com.uc.application.infoflow.model.bean.channel.items.AlbumChannelItem;
import com.uc.application.infoflow.model.network.api.NetworkApi;
import com.uc.application.infoflow.model.util.JsonUtils;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.business.ParamUtil;
import com.uc.framework.AbstractWindow;
import com.uc.framework.BaseController;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.core.ControllerEnvironment;
import com.uc.framework.core.Event;
import com.uc.framework.database.Column;
import com.uc.framework.database.DbColumn;
import com.uc.framework.database.DaoObserver;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.framework.ui.widget.toast.ToastViewFactory;
import com.uc.framework.ui.widget.toast.TopBottomToast;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.core.ClickStats;
import com.uc.infoflow.business.offline.model.OfflineArticleBaseTable;
import com.uc.infoflow.business.offline.model.OfflineCacheStore;
import com.uc.infoflow.business.offline.model.OfflineCountCallback;
import com.uc.infoflow.business.offline.model.OfflineCursorCallback;
import com.uc.infoflow.business.offline.model.OfflineFileDao;
import com.uc.infoflow.business.offline.model.OfflineFileTable;
import com.uc.infoflow.business.offline.model.OfflineItemDao;
import com.uc.infoflow.business.offline.model.OfflineRecord;
import com.uc.infoflow.business.offline.model.WebContentOfflineLoader;
import com.uc.infoflow.business.offline.adapter.OfflineWindow;
import com.uc.infoflow.webcontent.webwindow.WebViewFactory;
import com.uc.model.KeyValueStore;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.lang.ref.WeakReference;

public final class OfflineController extends BaseController implements IUiObserver {
    /**
     * Counts records that were unread when clicked; handleAction raises it and lowers
     * unclickedCount in the same step.
     */
    int clickedCount;
    private TopBottomToast.TopBottomToastCallback toastCallback;
    private WebContentOfflineLoader.IOfflineFileObserver fileObserver;
    private final NetworkErrorToastRunnable toastRunnable;
    /**
     * Volatile because OfflineDeleteTask sets it from the work thread while message handlers and
     * the toast runnable read or clear it.
     */
    volatile boolean networkError;
    private DaoObserver daoObserver;
    /**
     * False until an init or setup finished notification arrives; requestOfflineArticles does
     * nothing while it is false.
     */
    boolean offlineAllowed;
    boolean initNotified;
    boolean setupNotified;
    int offlineCount;
    /** Special-topic articles (articleType 8) and plain ones (contentType 0) are both kept offline. */
    boolean specialOfflineEnabled = true;
    boolean normalOfflineEnabled = true;
    /** Whether any offline record is stored, refreshed after each cleanup. */
    boolean hasOfflineRecords;
    private final String APP_NAME;
    private final long channelId;
    /**
     * Starts at -1 and takes the arg1 of the message that opens the offline window.
     */
    int requestId;
    /**
     * Set when the window opens and cleared when that same window reaches state 7.
     */
    OfflineWindow offlineWindow;
    int unclickedCount;

    /**
     * Stores an article as one unread record (over an earlier one of the same key) plus a page file
     * row and a single html item row, all keyed by the article key.
     */
    static void saveArticleRecord(AlbumChannelItem article) {
        if (article != null) {
            WebContentOfflineLoader.getInstance();
            // The item key names the record's file, the page download task and the html relation,
            // which ties the three rows together.
            String key = WebContentOfflineLoader.getItemKey(article);
            OfflineCacheStore store = OfflineCacheStore.getInstance();
            OfflineRecord record;
            if (article == null) {
                record = null;
            } else {
                record = new OfflineRecord();
                // A new record starts with download state 0, read state 0 and an add time of 0,
                // and its channel is fixed to 500.
                record.downloadState = 0;
                record.readState = 0;
                record.fileName = key;
                record.source = article.origin;
                record.publishTime = article.publishTime;
                record.addTimeMillis = 0L;
                record.articleId = article.id;
                record.channelId = 500L;
                record.itemType = article.itemType;
                if (article.images != null && article.images.size() > 0) {
                    record.iconUrl = ((ArticleImage) article.images.get(0)).url;
                }
                // The images are written to extraData as a JSON array and parsed back into
                // record.images, so both are filled from the same JSON.
                record.extraData = JsonUtils.toJsonArray(article.images).toString();
                JsonUtils.parseJsonArray(record.extraData, record.images, ArticleImage.class);
                record.category = article.category;
                record.extra = article.extraInfo;
                record.mTitle = article.title;
                record.mType = 0;
                record.mUrl = article.url;
            }
            store.database.save(record);
            // Page files go in cache dir type 1001 and ajax files, in saveAjaxRecord, in 1002;
            // these are the same codes OfflineFileObserver and OfflineDeleteTask switch on.
            OfflineFileDao.getInstance().saveTask(key, article.url, WebContentOfflineLoader.getInstance().getCacheDir(1001).getPath());
            // The second argument is null for the page relation, while saveAjaxRecord passes the
            // page key there; the observers later read that value as dependResourceId.
            OfflineItemDao.getInstance().saveRelation(key, null, "text/html");
        }
    }

    /**
     * Only items WebContentOfflineLoader treats as ajax get a task. The task and relation are
     * keyed by the MD5 of the ajax URL and point to the page key; an empty URL gives a null id.
     */
    static void saveAjaxRecord(AlbumChannelItem article) {
        if (article != null && WebContentOfflineLoader.isAjaxItem(article)) {
            String ajaxUrl = WebContentOfflineLoader.getInstance().getAjaxUrl(article);
            String md5;
            if (StringUtils.isNotEmpty(ajaxUrl)) {
                md5 = Md5Utils.getMD5(ajaxUrl);
            } else {
                md5 = null;
            }
            WebContentOfflineLoader.getInstance();
            String key = WebContentOfflineLoader.getItemKey(article);
            String url = WebContentOfflineLoader.getInstance().getAjaxUrl(article);
            OfflineFileDao.getInstance().saveTask(md5, url, WebContentOfflineLoader.getInstance().getCacheDir(1002).getPath());
            OfflineItemDao.getInstance().saveRelation(md5, key, "ajax");
        }
    }

    /**
     * Sends a single request for up to 20 offline articles of channel 500. It does so only when
     * offlineAllowed is set, the stored setting (default true) is on, content_offline_switch
     * equals "1", the network is wifi and the web core type is not 2.
     */
    static void requestOfflineArticles(OfflineController controller) {
        if (controller.offlineAllowed) {
            boolean offlineEnabled = KeyValueStore.getBoolean("11DAEBA314E765416A80A4853FC4C0BF", true);
            String offlineSwitch = ParamUtil.getParam("content_offline_switch");
            // Any switch value other than "1", a missing one included, clears the offline cache
            // even though no request will follow.
            if (!StringUtils.equals("1", offlineSwitch)) {
                WebContentOfflineLoader.getInstance().clearAll();
            }
            if (NetworkUtil.isWifiNetwork() && offlineEnabled && StringUtils.equals("1", offlineSwitch)) {
                // The request time is stored before the core type check, so it is written even
                // when the core type stops the request.
                KeyValueStore.setLongValue("F2435341EB3E88B30C16573527600E60", System.currentTimeMillis());
                if (WebViewFactory.getCoreType() != 2) {
                    ChannelArticleRequestParam channelArticleRequestParam = new ChannelArticleRequestParam();
                    channelArticleRequestParam.channelId = 500L;
                    channelArticleRequestParam.fromCode = ChannelArticleRequestParam.FromCode.NOMAL;
                    channelArticleRequestParam.offline = true;
                    channelArticleRequestParam.count = 20;
                    String encodeUserTag = ModelAdapter.getInstance().getEncodeUserTag();
                    if (!TextUtils.isEmpty(encodeUserTag)) {
                        channelArticleRequestParam.userTag = encodeUserTag;
                    }
                    channelArticleRequestParam.time = System.currentTimeMillis();
                    String[] accountInfo = ModelAdapter.getInstance().config.accountInfo;
                    // Account fields are added only when accountInfo has a second entry, and that
                    // entry is encoded before it is sent.
                    if (accountInfo != null && accountInfo.length > 1) {
                        channelArticleRequestParam.addExtraParam("acpf=", "acme");
                        channelArticleRequestParam.addExtraParam("acid=",
                                ModelAdapter.getInstance().getModelCallback().encryptBase64UrlEncode(accountInfo[1]));
                    }
                    channelArticleRequestParam.appName = "ssrd_an-iflow";
                    // The reply goes to an OfflineResponseListener that holds this controller.
                    NetworkApi.submitChannelArticles(channelArticleRequestParam, new OfflineResponseListener(controller));
                }
            }
        }
    }

    public OfflineController(ControllerEnvironment environment) {
        super(environment);
        this.APP_NAME = "ssrd_an-iflow";
        this.requestId = -1;
        this.networkError = false;
        this.offlineCount = 0;
        this.offlineAllowed = false;
        this.initNotified = false;
        this.setupNotified = false;
        this.channelId = 500;
        // The observers are created once here. The file observer is kept in a field because the
        // loader only gets a WeakReference to it, and the field keeps it reachable while the
        // controller lives.
        this.fileObserver = new OfflineFileObserver(this);
        this.toastCallback = new ToastClickListener(this);
        this.toastRunnable = new NetworkErrorToastRunnable();
        this.daoObserver = new OfflineQueryObserver(this);
        WebContentOfflineLoader loader = WebContentOfflineLoader.getInstance();
        WebContentOfflineLoader.IOfflineFileObserver iOfflineFileObserver = this.fileObserver;
        if (iOfflineFileObserver != null) {
            loader.observers.add(new WeakReference(iOfflineFileObserver));
        }
        // Unlike requestOfflineArticles, only an explicit "0" clears the cache here; a missing
        // switch leaves it as it is.
        if (StringUtils.equals(ParamUtil.getParam("content_offline_switch"), "0")) {
            WebContentOfflineLoader.getInstance().clearAll();
        }
        OfflineCacheStore.getInstance();
    }

    @Override
    public final void handleMessage(Message message) {
        int msgId = message.what;
        // Turning the stored setting off clears the cache and the error flag; turning it on does
        // nothing here.
        if (msgId == MsgIds.MSG_OFFLINE_SETTING_CHANGED) {
            if (!KeyValueStore.getBoolean("11DAEBA314E765416A80A4853FC4C0BF", true)) {
                WebContentOfflineLoader.getInstance().clearAll();
                this.networkError = false;
            }
        } else if (msgId == MsgIds.MSG_OPEN_OFFLINE_WINDOW) {
            this.offlineWindow = new OfflineWindow(this.mContext, this, this);
            if (this.offlineWindow != null) {
                this.windowManager.pushWindow(this.offlineWindow, true);
            }
            this.requestId = message.arg1;
            // The DAO observer is registered again each time the window is opened.
            OfflineCacheStore.getInstance().database.registerObserver(this.daoObserver);
        } else if (msgId == MsgIds.MSG_CLEAR_OFFLINE_DATA) {
            clearOfflineData();
        } else if (msgId == MsgIds.MSG_CHECK_OFFLINE_ARTICLES) {
            // The cache check runs on the work thread 2 s later instead of inside this handler.
            ThreadManager.postDelayed(ThreadManager.THREAD_WORK, new OfflineCheckTask(this), 2000L);
        }
    }

    @Override
    public final Object handleMessageSync(Message message) {
        if (message == null) {
            return null;
        }
        if (message.what == MsgIds.MSG_GET_OFFLINE_STATE) {
            // Reports whether a delete task has set networkError since the last clear.
            return Boolean.valueOf(this.networkError);
        }
        if (message.what == MsgIds.MSG_CANCEL_OFFLINE_TOAST) {
            // The cancelled flag stops a run that removeRunnable cannot remove, such as one
            // already taken off the queue.
            this.toastRunnable.cancelled = true;
            ThreadManager.removeRunnable(this.toastRunnable);
        } else {
            int i = message.what;
            int i2 = MsgIds.MSG_OFFLINE_STATUS;
        }
        return super.handleMessageSync(message);
    }

    /**
     * Empties the web cache and every offline record and resets networkError;
     * MSG_CLEAR_OFFLINE_DATA and action 410 both lead here.
     */
    private void clearOfflineData() {
        WebContentOfflineLoader.getInstance().clearAll();
        OfflineCacheStore.getInstance().database.deleteAll();
        this.networkError = false;
    }

    @Override
    public final void onWindowStateChange(AbstractWindow abstractWindow, byte state) {
        super.onWindowStateChange(abstractWindow, state);
        switch (state) {
            case 7:
                if (abstractWindow == this.offlineWindow) {
                    // 7 is the state for a closing window, and only the reference to the offline
                    // window is dropped (not one opened again before this one's closing ended).
                    this.offlineWindow = null;
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void notify(Event event) {
        // Cleanup runs in this order. File rows with business type 0, state 0 and an add time
        // before the threshold go to OfflineCursorCallback. Records with download state 0 older
        // than the threshold are deleted. Records with download state 1 go to OfflineCountCallback
        // with 150. Last, CountRefresher is posted to the work thread.
        if (event.id == NotificationIds.NOTIFY_OFFLINE_CLEANUP) {
            OfflineFileDao fileDao = OfflineFileDao.getInstance();
            long threshold = SystemUtil.getTimeThreshold();
            new OfflineCursorCallback(fileDao).onResult(fileDao.database.query(new DbColumn[]{OfflineFileTable.businessTypeColumn, OfflineFileTable.stateColumn, OfflineFileTable.addTimeColumn},
                    new String[]{"0", "0", String.valueOf(threshold)}, new String[]{"=", "=", "<"},
                    null));
            OfflineCacheStore.getInstance().database.delete(new Column[]{OfflineArticleBaseTable.downloadStateColumn, OfflineArticleBaseTable.addTimeColumn},
                    new String[]{"0", String.valueOf(SystemUtil.getTimeThreshold())}, new String[]{"=", "<"});
            OfflineCacheStore store = OfflineCacheStore.getInstance();
            OfflineCountCallback countCallback = new OfflineCountCallback(store, 150);
            store.database.query(new Column[]{OfflineArticleBaseTable.downloadStateColumn}, new String[]{"1"}, countCallback);
            ThreadManager.post(ThreadManager.THREAD_WORK, new CountRefresher(this));
        } else if (event.id == NotificationIds.NOTIFY_INIT_FINISHED) {
            // Either notification enables requests; the two flags record which of them arrived.
            this.offlineAllowed = true;
            this.initNotified = true;
        } else if (event.id == NotificationIds.NOTIFY_SETUP_FINISHED) {
            this.offlineAllowed = true;
            this.setupNotified = true;
        } else if (event.id == NotificationIds.NOTIFY_THEME_CHANGED && this.offlineWindow != null) {
            this.offlineWindow.onThemeChange();
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params params2) {
        switch (actionId) {
            // Action 377 opens a record. An unread one moves one count from unclicked to clicked,
            // and stats are reported. The record is then marked read in memory and in the store,
            // and its URL is opened directly with type code 86.
            case 377:
                OfflineRecord offlineRecord = (OfflineRecord) params.get(ParamKeys.KEY_OFFLINE_RECORD);
                if (offlineRecord.readState == 0) {
                    this.clickedCount++;
                    this.unclickedCount--;
                }
                InfoFlowStatReporter.getInstance();
                // Stats get the read state from before this click, since it is set to 1 only on
                // the next line.
                InfoFlowStatReporter.reportOfflineNewsClick(offlineRecord.readState, this.offlineCount, this.clickedCount, this.unclickedCount);
                offlineRecord.readState = 1;
                String url = offlineRecord.mUrl;
                UrlRequest urlRequest = new UrlRequest();
                urlRequest.openDirectly = true;
                urlRequest.url = url;
                urlRequest.typeCode = 86;
                Message obtain = Message.obtain();
                obtain.what = MsgIds.MSG_OPEN_URL;
                obtain.obj = urlRequest;
                this.mDispatcher.sendMessage(obtain, 0L);
                ClickStats.reportClick(10, 0);
                OfflineCacheStore store = OfflineCacheStore.getInstance();
                String key = offlineRecord.fileName;
                // The row is matched by fileName, which is the item key used when the record was
                // saved.
                store.database.update(new Column[]{OfflineArticleBaseTable.readStateColumn}, new String[]{"1"}, key);
                break;
            case 410:
                clearOfflineData();
                break;
            default:
                break;
        }
        // Returns false for every action, including the two handled above.
        return false;
    }

    /**
     * Shows a 5 s network error toast with the click callback, plus a stats report. It does this
     * only if it was not cancelled and networkError is still set when it runs.
     */
    private final class NetworkErrorToastRunnable implements Runnable {
        public boolean cancelled = false;

        private NetworkErrorToastRunnable() {
        }

        @Override
        public final void run() {
            if (!this.cancelled && OfflineController.this.networkError) {
                ToastManager.getInstance()
                        .showToast(ToastViewFactory.create(OfflineController.this.mContext, ResTools.getColor("default_grayblue"),
                        ResTools.getUCString(R.string.infoflow_offline_network_error_click_text),
                        ResTools.getUCString(R.string.infoflow_offline_network_error_guide_tips), OfflineController.this.toastCallback), 5000);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportOfflineToastShown(3);
            }
        }
    }
}
