/*
 * Routes we-media requests from framework messages, UI actions and notifications to
 * sub-controllers and to models held by a shared singleton. The homepage, subscription and tips
 * helpers are created on first use and then kept. Follow changes take two paths. JS and UI follows
 * call the follow model's subscribe. Follow items that reach onDataChanged are sent to every web
 * window as a JS event, broadcast as a subscription-state notification, saved to the user role
 * cache and passed on to weakly held data observers. Account changes refresh the subscription
 * model, and app exit closes the we-media database and drops the singleton's model references.
 */
package com.uc.infoflow.business.wemedia.controller;

import android.os.Bundle;
import android.os.Message;

import com.uc.application.infoflow.model.bean.role.RoleItem;
import com.uc.application.infoflow.model.userrole.UserRoleCache;
import com.uc.base.imageloader.ImageLoaderWrapper;
import com.uc.base.util.temp.ResTools;
import com.uc.business.us.UcParamService;
import com.uc.framework.AbstractWindow;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.WindowConstants;
import com.uc.framework.core.AbstractController;
import com.uc.framework.core.ControllerContext;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.core.NotificationEvent;
import com.uc.framework.database.DatabaseManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.jsinject.JSApiParams;
import com.uc.infoflow.base.jsinject.JSApiResult;
import com.uc.infoflow.base.jsinject.JsApiJsInvoker;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.core.ClickStats;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.infoflow.business.weex.WeexBaseWindow;
import com.uc.infoflow.business.wemedia.bean.SubscriptionInfo;
import com.uc.infoflow.business.wemedia.bean.WeMediaInfo;
import com.uc.infoflow.business.wemedia.bean.table.WeMediaDbConfig;
import com.uc.infoflow.business.wemedia.util.WeMediaHelper;
import com.uc.infoflow.business.wemedia.homepage.controller.HomepageController;
import com.uc.infoflow.business.wemedia.homepage.model.UserInfo;
import com.uc.infoflow.business.wemedia.homepage.view.SubscriberTipsWindow;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.model.WeMediaModels;
import com.uc.infoflow.business.wemedia.base.WeMediaIds;
import com.uc.infoflow.business.wemedia.base.WeMediaKeys;
import com.uc.infoflow.business.wemedia.stats.EntryInfo;
import com.uc.infoflow.business.wemedia.stats.WeMediaStats;
import com.uc.infoflow.business.wemedia.subscription.SubscribeListWindow;
import com.uc.infoflow.business.wemedia.subscription.SubscriptionController;
import com.uc.infoflow.business.wemedia.subscription.SubscriptionModel;
import com.uc.infoflow.channel.controller.MessageFactory;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;
import com.wa.base.wa.WaEntry;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives UI actions through handleAction (IUiObserver) and model changes through onDataChanged
 * (DataObserver). It also takes framework messages and notifications through the overridden
 * controller hooks.
 */
public final class WeMediaController extends AbstractController implements IUiObserver, DataObserver {
    /**
     * Loads the bottom-tab avatar image when onDataChanged gets a null item.
     */
    private WeMediaHelper imageLoader;
    private SubscriptionController subscriptionController;
    private HomepageController homepageController;
    /**
     * Holds WeakReference entries to DataObserver instances added through ADD_DATA_OBSERVER.
     * Notification skips entries whose referent has been collected, but those entries are not
     * removed from the list.
     */
    private List observers;
    /**
     * Set by getFollowModel() in the constructor. handleFollowAction, handleMessageSync and action
     * 301 read the field directly, so they depend on that early call.
     */
    private SubscribeModel followModel;
    /**
     * Set by getSubscriptionModel() in the constructor. syncFollowedMedia reads the field directly
     * rather than through the getter.
     */
    private SubscriptionModel subscriptionModel;
    private SubscriberTipsHelper tipsHelper;

    /**
     * Builds a new tips window on each call, with a listener bound to the given controller.
     * Nothing here caches the window.
     */
    static SubscriberTipsWindow getTipsWindow(WeMediaController controller) {
        return new SubscriberTipsWindow(controller.mContext, new TipsListener(controller));
    }

    static void share(WeMediaController controller, String title, String content, String imagePath, String url) {
        ShareParams builder = ShareParams.obtain();
        builder.mContent = content;
        builder.mimeType = StringUtils.isNotEmpty(imagePath) ? "image/*" : "text/plain";
        builder.mTitle = title;
        builder.url = url;
        builder.sourceType = 1;
        builder.shareType = 1;
        builder.imagePath = imagePath;
        Message message = Message.obtain();
        message.what = MsgIds.SHARE;
        message.obj = builder.build();
        // A zero delay queues the share to run on a later dispatcher turn instead of inside the
        // caller.
        controller.mDispatcher.sendMessageDelayed(message, 0L);
    }

    /**
     * The follow model is observed by both the subscription model and this controller, so one
     * follow change reaches both. This controller also observes the subscription model. Five
     * notification ids are registered, and notify() handles them.
     */
    public WeMediaController(ControllerContext controllerContext) {
        super(controllerContext);
        this.imageLoader = new WeMediaHelper();
        getFollowModel().addObserver(getSubscriptionModel());
        getFollowModel().addObserver(this);
        getSubscriptionModel().addObserver(this);
        this.observers = new ArrayList();
        NotificationCenter.getInstance().register(this, NotificationIds.FOREGROUND_STATE_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.ACCOUNT_STATUS_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.WEMEDIA_DATA_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.WEMEDIA_CONFIG_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.APP_EXIT);
    }

    @Override
    public final void handleMessage(Message message) {
        // A null message is ignored. Each branch below matches one message id.
        if (message != null) {
            UserInfo userInfo;
            Bundle bundle;
            // JSON entry: "id" becomes name, "name" becomes signature, "avatar_url" becomes
            // avatarUrl and "from" becomes userId (optInt yields 0 when absent). viewType is set
            // only when "followed" exists, as 1 for true and 0 for false. A non-JSON obj opens
            // nothing.
            if (message.what == MsgIds.OPEN_WEMEDIA_HOMEPAGE_JSON) {
                if (message.obj instanceof JSONObject) {
                    JSONObject json = (JSONObject) message.obj;
                    userInfo = new UserInfo();
                    userInfo.name = json.optString("id");
                    userInfo.signature = json.optString("name");
                    userInfo.avatarUrl = json.optString("avatar_url");
                    userInfo.userId = json.optInt("from");
                    if (json.has("followed")) {
                        userInfo.viewType = json.optBoolean("followed") ? 1 : 0;
                    }
                    getHomepageController().onEntryClicked(userInfo, -1);
                }
            } else if (message.what == MsgIds.OPEN_WEMEDIA_HOMEPAGE) {
                // The Bundle must carry "wm_id", "name" and "avatar_url" as strings. The entry
                // source is fixed at 6 and the open mode is -1.
                bundle = (Bundle) message.obj;
                userInfo = new UserInfo();
                userInfo.name = (String) bundle.get("wm_id");
                userInfo.signature = (String) bundle.get("name");
                userInfo.avatarUrl = (String) bundle.get("avatar_url");
                userInfo.userId = 6;
                getHomepageController().onEntryClicked(userInfo, -1);
            } else if (message.what == MsgIds.OPEN_WEMEDIA_HOMEPAGE_FROM_CARD) {
                bundle = (Bundle) message.obj;
                userInfo = new UserInfo();
                userInfo.name = (String) bundle.get("wm_id");
                userInfo.signature = (String) bundle.get("name");
                userInfo.avatarUrl = (String) bundle.get("avatar_url");
                userInfo.userId = 6;
                // This bundle must also hold a Boolean "followed". Unboxing a missing value
                // throws. true maps to viewType 1 and false to 0.
                userInfo.viewType = ((Boolean) bundle.get("followed")).booleanValue() ? 1 : 0;
                getHomepageController().onEntryClicked(userInfo, WindowConstants.WEMEDIA_OPEN_MODE);
                WeMediaStats.Holder.getInstance();
                WeMediaStats.reportInfoflowCard("1", "0", "1");
            } else if (message.what == MsgIds.FOLLOW_WEMEDIA) {
                if (message.obj instanceof UserInfo) {
                    userInfo = (UserInfo) message.obj;
                    if (userInfo != null) {
                        // When no cached bean exists for the id, the homepage data is requested
                        // first. The follow is then made through the homepage follow action with
                        // entry source 8.
                        if (getHomepageController().getItemBean(userInfo.name) == null) {
                            getHomepageController().refreshPage(userInfo.name);
                        }
                        followFromEntry(userInfo.name, new EntryInfo(8, userInfo.verified, userInfo.signature));
                    }
                }
            } else if (message.what == MsgIds.OPEN_OR_FOLLOW_WEMEDIA) {
                if (message.obj instanceof UserInfo) {
                    userInfo = (UserInfo) message.obj;
                    if (userInfo != null) {
                        // Entry source 8 marks this path; the secondary path below uses 13. The
                        // verified flag then chooses between opening the homepage and subscribing
                        // directly through the list cache.
                        userInfo.userId = 8;
                    }
                    if (userInfo.verified) {
                        getHomepageController().onEntryClicked(userInfo, WindowConstants.WEMEDIA_OPEN_MODE);
                    } else {
                        WeMediaModels.SingletonHolder.getInstance().getListCache().subscribe(userInfo.name, true);
                    }
                }
            } else if (message.what == MsgIds.OPEN_OR_FOLLOW_WEMEDIA_SECONDARY) {
                if (message.obj instanceof UserInfo) {
                    userInfo = (UserInfo) message.obj;
                    if (userInfo != null) {
                        userInfo.userId = 13;
                    }
                    if (userInfo.verified) {
                        getHomepageController().onEntryClicked(userInfo, WindowConstants.WEMEDIA_OPEN_MODE);
                    } else {
                        WeMediaModels.SingletonHolder.getInstance().getListCache().subscribe(userInfo.name, true);
                    }
                }
            } else if (message.what == MsgIds.INIT_SUBSCRIPTION) {
                // Only forces the subscription controller to exist, so its construction-time setup
                // runs.
                getSubscriptionController();
            } else if (message.what == MsgIds.CHECK_SUBSCRIBER_TIPS) {
                // Both stored flags default to false. The first is set to true in onDataChanged
                // whenever a follow arrives. The tips task is posted to the UI thread only when
                // the first is true and the second is false.
                boolean hasFollowed = KeyValueStore.getBoolean("916D78305F1B9F7E61951A4CC40D452F", false);
                boolean tipsShown = KeyValueStore.getBoolean("186009ADE60FBBEB19BAD03C2CE9FD56", false);
                if (hasFollowed && !tipsShown) {
                    ThreadManager.post(ThreadManager.THREAD_UI, new TipsShowTask(this));
                }
            } else if (message.what == MsgIds.OPEN_WEMEDIA_HOMEPAGE_FROM_BUNDLE) {
                bundle = (Bundle) message.obj;
                // A null bundle opens nothing. Otherwise the homepage opens with entry source 11
                // and open mode -1.
                if (bundle == null) {
                    userInfo = null;
                } else {
                    userInfo = new UserInfo();
                    userInfo.name = (String) bundle.get("wm_id");
                    userInfo.signature = (String) bundle.get("name");
                    userInfo.avatarUrl = (String) bundle.get("avatar_url");
                }
                if (userInfo != null) {
                    userInfo.userId = 11;
                    getHomepageController().onEntryClicked(userInfo, -1);
                }
            } else if (message.what == MsgIds.JS_FOLLOW_WEMEDIA) {
                handleFollowAction(message);
            } else if (message.what == MsgIds.JS_FOLLOW_WEMEDIA) {
                handleFollowAction(message);
            } else if (message.what == MsgIds.OPEN_SUBSCRIPTION_LIST) {
                SubscriptionController controller = getSubscriptionController();
                // The list window is built once and kept in the controller's holder. On first
                // build its content is filled, it is registered to observe the data manager, and
                // loading starts. Later requests only push the existing window again.
                if (controller.holder == null) {
                    controller.holder = new SubscribeListWindow(controller.mContext, controller, controller);
                    controller.holder.subscribeListWindow.initContent(controller.dataManager.createDataList());
                    controller.dataManager.addObserver(controller.holder.subscribeListWindow);
                    controller.dataManager.loadData();
                }
                controller.windowManager.pushWindow(controller.holder, true);
            } else if (message.what == MsgIds.LOAD_WEMEDIA_INFO) {
                // obj must be the we-media id string; the homepage controller reloads that page.
                getHomepageController().refreshPage((String) message.obj);
            } else if (message.what == MsgIds.UPDATE_FOLLOW_STATE) {
                Bundle stateBundle = (Bundle) message.obj;
                // The follow state is applied from the bundle's "wmId" and "followed" entries as a
                // SubscribeNotifyItem, the same item type that onDataChanged handles.
                WeMediaModels.SingletonHolder.getInstance().getListCache().notifyObservers(new SubscribeNotifyItem(stateBundle.getString("wmId"), stateBundle.getBoolean("followed")));
            } else if (message.what == MsgIds.SET_WEMEDIA_FOLLOWED) {
                // The immersion card's direct follow is sent without waiting for an answer.
                handleMessageSync(message);
            }
        }
    }

    /**
     * Handles a JS follow call. "action" must be "follow" or "unfollow" and "wm_id" must be
     * non-empty; otherwise INVALID_PARAM is returned with an empty result. For
     * {"action":"follow","wm_id":"abc"} it subscribes "abc", reports 1 and returns
     * {"success":"1","is_followed":"1","wm_id":"abc"}. It then broadcasts the new state.
     */
    private void handleFollowAction(Message message) {
        if (message != null && (message.obj instanceof JSApiParams)) {
            JSApiParams apiParams = (JSApiParams) message.obj;
            JSONObject args = apiParams.args;
            if (args == null) {
                mDispatcher.sendMessage(MsgIds.JS_API_RESULT, 0, 0, new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "", apiParams.callbackId, apiParams.method, apiParams.windowId));
                return;
            }
            String action = args.optString("action");
            String wmId = args.optString("wm_id");
            if (StringUtils.isEmpty(wmId) || !("follow".equals(action) || "unfollow".equals(action))) {
                mDispatcher.sendMessage(MsgIds.JS_API_RESULT, 0, 0, new JSApiResult(JSApiResult.JsResultStatus.INVALID_PARAM, "", apiParams.callbackId, apiParams.method, apiParams.windowId));
                return;
            }
            // Since the action was already checked, false here means "unfollow".
            boolean equals = "follow".equals(action);
            this.followModel.subscribe(wmId, equals);
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportWeMediaFollow(equals ? 1 : 0);
            JSONObject result = new JSONObject();
            try {
                result.put("success", "1");
                result.put("is_followed", equals ? "1" : "0");
                result.put("wm_id", wmId);
            } catch (JSONException e) {
                // A put failure is swallowed, so the caller still gets an OK result with whatever
                // keys were added.
                ExceptionHandler.processSilentException(e);
            }
            apiParams.resultStatus = JSApiParams.ResultStatus.OK;
            // The numeric status code mirrors the enum's ordinal, so it changes if ResultStatus is
            // reordered.
            apiParams.resultStatusCode = apiParams.resultStatus.ordinal();
            apiParams.resultData = result;
            mDispatcher.sendMessage(MsgIds.JS_API_RESULT, 0, 0, new JSApiResult(JSApiResult.JsResultStatus.OK, result, apiParams.callbackId, apiParams.method, apiParams.windowId));
            sendFollowBroadcast(wmId, equals);
        }
    }

    @Override
    public final Object handleMessageSync(Message message) {
        // Synchronous requests return a value to the caller; any id not handled here falls through
        // to the superclass.
        // The bottom tab's we-media page is the same subscription view, made once and kept.
        if (message.what == MsgIds.GET_SUBSCRIPTION_VIEW || message.what == MsgIds.GET_WEMEDIA_WINDOW) {
            // The view comes from the subscription controller's get-or-create, so repeated
            // requests get the one cached view.
            return getSubscriptionController().getOrCreateView();
        }
        Iterator it;
        WeakReference weakReference;
        if (message.what == MsgIds.ADD_DATA_OBSERVER) {
            if ((message.obj instanceof DataObserver)) {
                DataObserver dataObserver = (DataObserver) message.obj;
                if (dataObserver != null) {
                    // an observer is only registered once
                    boolean registered = false;
                    it = this.observers.iterator();
                    while (it.hasNext()) {
                        weakReference = (WeakReference) it.next();
                        // Observers are compared by identity, not equals(). Cleared references
                        // never match.
                        if (weakReference != null && weakReference.get() != null && weakReference.get() == dataObserver) {
                            registered = true;
                            break;
                        }
                    }
                    if (!registered) {
                        this.observers.add(new WeakReference(dataObserver));
                    }
                }
            }
        } else if (message.what == MsgIds.REMOVE_DATA_OBSERVER) {
            if ((message.obj instanceof DataObserver)) {
                removeObserver((DataObserver) message.obj);
            }
        } else if (message.what == MsgIds.SET_WEMEDIA_FOLLOWED) {
            if ((message.obj instanceof String)) {
                // obj must be the we-media id string. arg1 of 1 follows; any other value
                // unfollows. The branch still falls through to the superclass result.
                this.followModel.subscribe((String) message.obj, message.arg1 == 1);
            }
        } else if (message.what == MsgIds.GET_WEMEDIA_INFO) {
            // Returns the cached bean for the id, which may be null when nothing is loaded yet.
            return getHomepageController().getItemBean((String) message.obj);
        }
        return super.handleMessageSync(message);
    }

    /**
     * Removes at most the first entry that refers to the same observer instance. The add path
     * keeps entries unique, so one removal is enough.
     */
    private void removeObserver(DataObserver dataObserver) {
        Iterator it = this.observers.iterator();
        while (it.hasNext()) {
            WeakReference weakReference = (WeakReference) it.next();
            if (weakReference != null && weakReference.get() != null && weakReference.get() == dataObserver) {
                // Returning right after list.remove means the iterator is never advanced again.
                // This avoids a ConcurrentModificationException from removing outside the
                // iterator.
                this.observers.remove(weakReference);
                return;
            }
        }
    }

    @Override
    public final void notify(NotificationEvent event) {
        if (event.id == NotificationIds.SHOW_SUBSCRIBER_TIPS) {
            getTipsController().checkShowTips();
        } else if (event.id == NotificationIds.FOREGROUND_STATE_CHANGED) {
            // event.data must be a Boolean foreground flag.
            boolean foreground = ((Boolean) event.data).booleanValue();
            SubscriberTipsHelper tipsController = getTipsController();
            // Any pending what=1 message on the tips helper's handler is cancelled on every
            // foreground change. The tips check is redone only on returning to the foreground.
            tipsController.mHandler.removeMessages(1);
            if (foreground) {
                tipsController.checkShowTips();
            }
            AbstractWindow currentWindow = this.mWindowManager.getCurrentWindow();
            // Stay time is keyed by the current web window's id, or 0 when the top window is not
            // an InfoFlowWebWindow.
            int windowId = currentWindow instanceof InfoFlowWebWindow ? ((InfoFlowWebWindow) currentWindow).mId : 0;
            WeMediaStats stats = WeMediaStats.Holder.getInstance();
            if (!foreground) {
                // Going to the background reports stay time and stores whether that report
                // happened. On return, the start time is reset only if a report was made, so an
                // unreported stretch keeps its original start.
                stats.reported = stats.reportStayTime(windowId);
            } else if (stats.reported) {
                stats.reported = false;
                stats.startTime = System.currentTimeMillis();
            }
        } else if (event.id == NotificationIds.ACCOUNT_STATUS_CHANGED) {
            if (event.data instanceof Bundle) {
                int status = ((Bundle) event.data).getInt("status");
                // Statuses 101 and 105 clear the cached homepage subscription info. If a follow is
                // pending while the homepage window is on top, that follow is completed with its
                // saved source and the pending id is cleared.
                if (status == 101 || status == 105) {
                    WeMediaModels.SingletonHolder.getInstance().getHomepageCache().subscriptionInfo.clear();
                    HomepageController homepage = getHomepageController();
                    if (StringUtils.isNotEmpty(homepage.pendingPageId) && (homepage.windowManager.getCurrentWindow() instanceof com.uc.infoflow.business.wemedia.homepage.view.articles.WeMediaHomepageWindow)) {
                        followFromEntry(homepage.pendingPageId, homepage.pendingSource);
                        homepage.pendingPageId = null;
                    }
                }
                // 101, 105 and 103 all lead to a refresh of the subscription model; other statuses
                // do nothing here.
                if (status == 101 || status == 105) {
                    getSubscriptionModel().refresh();
                } else if (status == 103) {
                    getSubscriptionModel().refresh();
                }
            }
        } else if (event.id == NotificationIds.APP_EXIT) {
            DatabaseManager dbManager = WeMediaDbConfig.Holder.getInstance().dbManager;
            // Closing the database at exit is best effort; any exception is ignored so that the
            // model teardown below still runs.
            try {
                dbManager.getDatabase().close();
            } catch (Exception e) {
            }
            // The shared model singleton drops its cached members. This controller's own
            // followModel and subscriptionModel fields are not cleared.
            WeMediaModels model = WeMediaModels.SingletonHolder.getInstance();
            model.subscriptionManager = null;
            model.homepageViewData = null;
            model.listCache = null;
            model.homepageAction = null;
            model.homepageCache = null;
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params resultParams) {
        // Returns false only for action ids with no case below; every listed case reports the
        // action as handled.
        boolean handled = true;
        int source = -1;
        UserInfo userInfo;
        switch (actionId) {
            case 1:
            case 60:
                // Actions 1 and 60 both open the we-media channel, passing along the SOURCE param
                // unchanged.
                dispatchMessage(MsgIds.OPEN_WEMEDIA_CHANNEL, -1, -1, params.get(ParamKeys.SOURCE));
                break;
            case 2:
                String ucParam = UcParamService.getInstance().getUcParam("wm_recommend_subscribe_url");
                // The recommend-subscribe page comes from a remote param, with a built-in default
                // when that param is empty. It opens with source 73 and no user info.
                if (StringUtils.isEmpty(ucParam)) {
                    ucParam = "http://wemedia-portal.example/addmedia.html?uc_param_str=frdnsnpfvecplabtbmntnwpvsslibieisiniprdskt&uc_biz_str=S:custom|C:titlebar_fix";
                }
                openUrl(ucParam, null, 73);
                break;
            case 3:
                if (params != null) {
                    SubscriptionInfo subscriptionInfo = (SubscriptionInfo) params.get(WeMediaKeys.SUBSCRIPTION_INFO);
                    // The user info is built from the subscription entry with viewType 1 and
                    // opened with mode -1. The click stat (1, 3) is reported only when params
                    // exist.
                    userInfo = new UserInfo(subscriptionInfo.id, subscriptionInfo.name, subscriptionInfo.avatarUrl, true, 1);
                    userInfo.viewType = 1;
                    getHomepageController().onEntryClicked(userInfo, -1);
                    ClickStats.reportClick(1, 3);
                    break;
                }
                break;
            case 10:
                if (params != null) {
                    mDispatcher.sendMessage(MsgIds.OPEN_WEMEDIA_ARTICLE, 0, 0, params.get(ParamKeys.DATA));
                    break;
                }
                break;
            case 14:
                // Source defaults to -1. A SubscriptionInfo param takes precedence over a WM_ID
                // lookup; if neither yields data, the URL opens with null user info.
                if (params.get(ParamKeys.SOURCE) != null) {
                    source = ((Integer) params.get(ParamKeys.SOURCE)).intValue();
                }
                Object item = params.get(WeMediaKeys.SUBSCRIPTION_INFO);
                String wmId = (String) params.get(WeMediaKeys.WM_ID);
                userInfo = null;
                if (item != null && item instanceof SubscriptionInfo) {
                    userInfo = new UserInfo(((SubscriptionInfo) item).id, ((SubscriptionInfo) item).name, ((SubscriptionInfo) item).avatarUrl, true, -1);
                } else if (StringUtils.isNotEmpty(wmId)) {
                    WeMediaInfo weMediaBean = getHomepageController().getItemBean(wmId);
                    if (weMediaBean != null) {
                        userInfo = new UserInfo(weMediaBean.wmId, weMediaBean.wmName, weMediaBean.avatarUrl, -1);
                    }
                }
                openUrl((String) params.get(ParamKeys.URL), userInfo, source);
                ClickStats.reportClick(1, 0);
                break;
            case 15:
                String title = (String) params.get(ParamKeys.TITLE);
                String imageUrl = (String) params.get(ParamKeys.IMAGE_URL);
                // The image viewer opens only for a non-empty image URL, but the click stat is
                // reported either way.
                if (!StringUtils.isEmpty(imageUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE", title);
                    bundle.putString("IMAGE_URL", imageUrl);
                    mDispatcher.sendMessage(MsgIds.OPEN_IMAGE_VIEWER, 0, 0, bundle);
                }
                ClickStats.reportClick(1, 0);
                break;
            case 30:
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportLoginAppear(4);
                dispatchMessage(MsgIds.SHOW_LOGIN, 0, 0, null);
                break;
            case 32:
                mDispatcher.sendEmptyMessageDelayed(MsgIds.CLOSE_WEMEDIA_WINDOW, 0L);
                break;
            case 33:
                // The RED_DOT_VISIBLE param must be present as a Boolean. A stat event is sent
                // before the red-dot state goes to the subscription controller.
                boolean redDotVisible = ((Boolean) params.get(ParamKeys.RED_DOT_VISIBLE)).booleanValue();
                WaEntry.statEvent("corepv", new com.wa.base.wa.WaBodyBuilder().put("ev_ct", "wemedia").put("ev_ac", "wemedia_red").build(), new String[0]);
                getSubscriptionController().refreshUpdateTips(redDotVisible);
                break;
            case 45:
                // Sent synchronously, so the window alpha is 1.0 before this action returns.
                mDispatcher.sendMessageSync(MsgIds.UPDATE_WINDOW_ALPHA, 0, 0, Float.valueOf(1.0f));
                break;
            case 47:
                mDispatcher.sendEmptyMessageDelayed(MsgIds.OPEN_WEMEDIA_SETTINGS, 0L);
                break;
            case 48:
                WeMediaInfo shareBean = (WeMediaInfo) params.get(WeMediaKeys.WEMEDIA_INFO);
                if (shareBean != null) {
                    // The avatar is loaded first, and the rest of this action runs in the callback
                    // with the bean.
                    new ImageLoaderWrapper().load(shareBean.avatarUrl, new CoverLoadCallback(this, shareBean));
                }
                break;
            case 51:
                mDispatcher.sendEmptyMessageSync(MsgIds.GO_BACK);
                break;
            // The position of default inside a Java switch does not affect matching, so cases 300
            // to 303 below are still reached.
            default:
                handled = false;
                break;
            case 300:
                if (params != null) {
                    String mediaId = (String) params.get(WeMediaKeys.WM_ID);
                    String mediaName = (String) params.get(WeMediaKeys.WM_NAME);
                    String mediaUrl = (String) params.get(ParamKeys.URL);
                    // IS_FOLLOWED must be a present Boolean. The homepage opens with entry source
                    // 10 and viewType 1 or 0 from that flag.
                    boolean isFollowed = ((Boolean) params.get(WeMediaKeys.IS_FOLLOWED)).booleanValue();
                    userInfo = new UserInfo(mediaId, mediaName, mediaUrl, 10);
                    userInfo.viewType = isFollowed ? 1 : 0;
                    getHomepageController().onEntryClicked(userInfo, -1);
                    WeMediaStats.Holder.getInstance();
                    WeMediaStats.reportListClickRed("6", mediaName, 0);
                    break;
                }
                break;
            case 301:
                String followWmId = (String) params.get(WeMediaKeys.WM_ID);
                // Follows through the follow model, so the change reaches onDataChanged like any
                // other follow. A red-list stat with code "5" follows.
                this.followModel.subscribe(followWmId, true);
                String followName = (String) params.get(WeMediaKeys.WM_NAME);
                WeMediaStats.Holder.getInstance();
                WeMediaStats.reportListClickRed("5", followName, 0);
                break;
            case 302:
                String articleId = (String) params.get(ParamKeys.ARTICLE_ID);
                String rankWmId = (String) params.get(WeMediaKeys.WM_ID);
                if (!StringUtils.isEmpty(articleId) && !StringUtils.isEmpty(rankWmId)) {
                    String urlTemplate = UcParamService.getInstance().getUcParam("wm_rank_list_article_url");
                    if (!StringUtils.isEmpty(urlTemplate)) {
                        // The remote template is filled with the article id first and then the
                        // we-media id. For example, "x?a=%s&w=%s" with "a1" and "w2" gives
                        // "x?a=a1&w=w2". When either id or the template is empty, nothing opens.
                        String articleUrl = String.format(urlTemplate, new Object[]{articleId, rankWmId});
                        if (params.get(ParamKeys.SOURCE) != null) {
                            source = ((Integer) params.get(ParamKeys.SOURCE)).intValue();
                        }
                        String rankName = (String) params.get(WeMediaKeys.WM_NAME);
                        String rankImageUrl = (String) params.get(ParamKeys.IMAGE_URL);
                        userInfo = new UserInfo(rankWmId, rankName, rankImageUrl, source);
                        openUrl(articleUrl, userInfo, source);
                        String statName = (String) params.get(WeMediaKeys.WM_NAME);
                        ClickStats.reportClick(1, 0);
                        WeMediaStats.Holder.getInstance();
                        WeMediaStats.reportListClickRed("7", statName, 0);
                        break;
                    }
                }
                break;
            case 303:
                AbstractWindow weMediaWindow = findWeMediaWindow("WeMedia");
                UserInfo targetInfo = (UserInfo) params.get(WeMediaKeys.USER_INFO);
                // An existing "WeMedia" weex window is brought to the front. Without one, a new
                // page opens only when USER_INFO is given; with neither, nothing happens.
                if (weMediaWindow != null || targetInfo == null) {
                    if (weMediaWindow != null) {
                        this.mWindowManager.pushWindow(weMediaWindow, true);
                    }
                    break;
                }
                JSONObject json = new JSONObject();
                try {
                    // putOpt skips null values, so a null name leaves "wmId" out of the JSON.
                    json.putOpt("wmId", targetInfo.name);
                    json.putOpt("isFollowed", Boolean.valueOf(targetInfo.verified));
                    json.putOpt("subType", "wm");
                } catch (JSONException e) {
                }
                Message openMessage = MessageFactory.buildPageMessage("WeMedia", "", json.toString(), "S:custom|C:default2");
                MessageSender.getInstance().sendMessage(openMessage);
                break;
        }
        return handled;
    }

    /**
     * Follows the we-media as the homepage's follow button does (personal info action 18), so the
     * entry it was opened from is recorded with the follow.
     */
    private void followFromEntry(String wmId, EntryInfo entryInfo) {
        Params followParams = Params.obtain();
        followParams.put(WeMediaIds.ID_TYPE_15, wmId);
        followParams.put(WeMediaIds.ID_TYPE_19, entryInfo);
        getHomepageController().getItemHandler().handleAction(18, followParams, null);
        // The params go back to the pool once the synchronous handleAction returns, so the handler
        // must not keep a reference to them.
        followParams.recycle();
    }

    /**
     * Searches every stack from its root window down and returns the first weex window whose page
     * name matches, or null when none does.
     */
    private AbstractWindow findWeMediaWindow(String pageName) {
        for (int i = 0; i < this.mWindowManager.getStackCount(); i++) {
            AbstractWindow window = this.mWindowManager.getRootWindow(i);
            // Walks each stack from its root through every later window until getNextWindow
            // returns null.
            while (window != null) {
                if (window instanceof WeexBaseWindow) {
                    if (StringUtils.equals(((WeexBaseWindow) window).getAppId(), pageName)) {
                        return window;
                    }
                }
                window = this.mWindowManager.getNextWindow(window);
            }
        }
        return null;
    }

    /**
     * An empty or null URL opens nothing. Otherwise it loads in the current window in the
     * foreground with the toolbar shown. The user info rides along as the request's obj, and the
     * request is posted with zero delay.
     */
    private void openUrl(String url, UserInfo userInfo, int source) {
        if (!StringUtils.isEmpty(url)) {
            Message message = new Message();
            UrlRequest urlRequest = new UrlRequest();
            urlRequest.openInNewWindow = false;
            urlRequest.openInBackground = false;
            urlRequest.url = url;
            urlRequest.showToolbar = true;
            urlRequest.source = source;
            urlRequest.obj = userInfo;
            message.what = MsgIds.OPEN_URL;
            message.obj = urlRequest;
            mDispatcher.sendMessageDelayed(message, 0L);
        }
    }

    /**
     * Created on first use with this controller as its observer, and reused afterwards.
     */
    private HomepageController getHomepageController() {
        if (this.homepageController == null) {
            this.homepageController = new HomepageController(this.mContext, this, this.mWindowManager, mPanelManager, mDialogManager);
        }
        return this.homepageController;
    }

    @Override
    public final void onDataChanged(NotifyItem notifyItem) {
        List webWindows;
        Iterator it;
        // A follow item is sent everywhere in this order: JS event to web windows, broadcast,
        // stored flag, role cache, then data observers.
        if (notifyItem instanceof SubscribeNotifyItem) {
            SubscribeNotifyItem followItem = (SubscribeNotifyItem) notifyItem;
            String wmId = followItem.message;
            boolean followed = followItem.subscribed;
            JSONObject json = new JSONObject();
            try {
                json.put("is_followed", followed ? "1" : "0");
                json.put("wm_id", wmId);
            } catch (JSONException e) {
                ExceptionHandler.processSilentException(e);
            }
            webWindows = new ArrayList();
            // Collects InfoFlowWebWindow instances from every stack, highest index first, checking
            // the root and then each later window in that stack.
            for (int stack = this.mWindowManager.getStackCount() - 1; stack >= 0; stack--) {
                AbstractWindow window = this.mWindowManager.getRootWindow(stack);
                if (window instanceof InfoFlowWebWindow) {
                    webWindows.add((InfoFlowWebWindow) window);
                }
                while (window != null) {
                    // getWindowAfter returning null ends the walk of the current stack.
                    window = this.mWindowManager.getWindowAfter(stack, window);
                    if (window instanceof InfoFlowWebWindow) {
                        webWindows.add((InfoFlowWebWindow) window);
                    }
                }
            }
            it = webWindows.iterator();
            while (it.hasNext()) {
                InfoFlowWebWindow webWindow = (InfoFlowWebWindow) it.next();
                JsApiJsInvoker invoker = JsApiJsInvoker.Holder.getInstance();
                int webId = webWindow.getWebWidget().mId;
                String pageUrl = webWindow.getWebWidget().mCurrentUrl;
                // Each web window receives "wemedia.onFollow" with {"is_followed":"1" or
                // "0","wm_id":id}, addressed by its web widget id.
                invoker.invoke("wemedia.onFollow", json, webId, null);
            }
            sendFollowBroadcast(followItem.message, followItem.subscribed);
            if (followItem.subscribed) {
                KeyValueStore.setBoolean("916D78305F1B9F7E61951A4CC40D452F", true);
            }
            saveFollowState(followItem.message, followItem.subscribed);
            notifyDataObservers(followItem);
        } else if (notifyItem == null) {
            syncFollowedMedia();
            int dimenInt = ResTools.getDimenInt(R.dimen.bottom_wemedia_avatar_diameter);
            this.imageLoader.load("fakeUrl", new CoverImageListener(this), dimenInt);
        }
    }

    /**
     * Announces the change as SUBSCRIPTION_STATE_CHANGED with a bundle whose "action" is
     * "Followed" or "UnFollowed", whose "sub_type" is "wm" and whose "wm_id" is the id.
     */
    private static void sendFollowBroadcast(String wmId, boolean followed) {
        Bundle bundle = new Bundle();
        bundle.putString("action", followed ? "Followed" : "UnFollowed");
        bundle.putString("sub_type", "wm");
        bundle.putString("wm_id", wmId);
        NotificationCenter.getInstance().notify(new NotificationEvent(NotificationIds.SUBSCRIPTION_STATE_CHANGED, bundle));
    }

    /**
     * For each subscribed we-media with a role-cache entry whose followState is not 1, the entry
     * is rewritten as followed and observers are told. Ids with no cache entry are skipped. If id
     * "w1" is cached with state 0, it becomes 1 and observers get ("w1", true).
     */
    private void syncFollowedMedia() {
        List<SubscriptionInfo> list = this.subscriptionModel.subscriptions;
        if (list != null) {
            for (SubscriptionInfo subscriptionInfo : list) {
                RoleItem userRole = UserRoleCache.getInstance().getUserRole(4, subscriptionInfo.id);
                if (userRole != null && userRole.followState != 1) {
                    saveFollowState(subscriptionInfo.id, true);
                    notifyDataObservers(new SubscribeNotifyItem(subscriptionInfo.id, true));
                }
            }
        }
    }

    /**
     * A null item notifies nobody. Observers whose reference was cleared are skipped.
     */
    private void notifyDataObservers(SubscribeNotifyItem followItem) {
        if (followItem != null) {
            for (WeakReference weakReference : (List<WeakReference>) this.observers) {
                if (weakReference != null) {
                    if (weakReference.get() != null) {
                        ((DataObserver) weakReference.get()).onDataChanged(followItem);
                    }
                }
            }
        }
    }

    /**
     * Replaces the role entry of type 4 for the id. The first state is 1 for followed and 0
     * otherwise, and the other two states are reset to 0.
     */
    private static void saveFollowState(String wmId, boolean followed) {
        RoleItem userRole = RoleItem.create(wmId, 4);
        userRole.setStates(followed ? 1 : 0, 0, 0);
        UserRoleCache.getInstance().saveUserRole(4, wmId, userRole);
    }

    /**
     * Fetched lazily from the shared model singleton and cached in the field. The constructor
     * calls this getter, so the field is set from then on.
     */
    private SubscriptionModel getSubscriptionModel() {
        if (this.subscriptionModel == null) {
            this.subscriptionModel = WeMediaModels.SingletonHolder.getInstance().getSubscriptionManager();
        }
        return this.subscriptionModel;
    }

    /**
     * Fetched lazily from the singleton's list cache. The constructor calls this getter, and later
     * code reads the field directly.
     */
    private SubscribeModel getFollowModel() {
        if (this.followModel == null) {
            this.followModel = WeMediaModels.SingletonHolder.getInstance().getListCache();
        }
        return this.followModel;
    }

    /**
     * Created on first use with this controller as its observer. Message handlers and actions then
     * share the one instance and its cached list window.
     */
    private SubscriptionController getSubscriptionController() {
        if (this.subscriptionController == null) {
            this.subscriptionController = new SubscriptionController(this.mContext, this.mWindowManager, mPanelManager, mDialogManager, this);
        }
        return this.subscriptionController;
    }

    /**
     * Created on first use. Both the tips notification and the foreground handling go through this
     * one instance, so its pending handler messages can be cancelled.
     */
    private SubscriberTipsHelper getTipsController() {
        if (this.tipsHelper == null) {
            this.tipsHelper = new SubscriberTipsHelper(this.mContext, this, this.mWindowManager, mPanelManager, mDialogManager);
        }
        return this.tipsHelper;
    }
}
