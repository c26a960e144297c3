/*
 * Controls the push record window: it creates the view on request, keeps the loaded records,
 * reacts to taps from the view, and talks to the push service and the app badge. A synchronous
 * create message builds PushRecordView, schedules a reset of push counts and registers with the
 * push message model; the model then reports load results through onDataChanged, which stores the
 * records and refreshes the view. Row taps open the item's URL and mark it read in memory and in
 * the database, while deletions go to the model and the local list. Theme and badge notifications
 * arrive through notify.
 */
package com.uc.infoflow.business.pushrecord;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.uc.base.push.PushUtils;
import com.uc.base.push.intent.PushIntentFactory;
import com.uc.base.shortcutBadge.BadgeHelper;
import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.assistant.UcParamUtil;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.UrlRequest;
import com.uc.framework.core.BaseController;
import com.uc.framework.core.ControllerEnvironment;
import com.uc.framework.core.Notification2;
import com.uc.framework.database.DbColumn;
import com.uc.framework.ui.widget.panel.menupanel.MenuItemView;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.pushmessage.LoadResult;
import com.uc.infoflow.business.pushmessage.PushMessageDao;
import com.uc.infoflow.business.pushmessage.PushMessageItem;
import com.uc.infoflow.business.pushmessage.PushMessageModel;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.model.ExtUrlHandler;
import com.uc.infoflow.webcontent.ThirdPartyBackHelper;
import com.uc.util.base.net.URLUtil;

import java.util.ArrayList;
import java.util.List;

public final class PushRecordWindow extends BaseController implements IDefaultWindowCallBacks, IUiObserver, DataObserver {
    private boolean entryFlag;
    private PushRecordView recordView;
    /**
     * Last loaded records, read through getRecords, which never returns null.
     */
    private List records;
    /**
     * Set on each view creation and cleared by the first report, so statistics are sent at most
     * once per opened window.
     */
    private boolean pendingReport;
    private ThirdPartyBackHelper backHelper = new ThirdPartyBackHelper();
    private ExtUrlHandler extUrlHandler = new ExtUrlHandler(this.dispatcher);

    public PushRecordWindow(ControllerEnvironment environment) {
        super(environment);
    }

    @Override
    public final void handleMessage(Message message) {
        // When push is unavailable, every message here is ignored, including detaching from the
        // model.
        if (PushIntentFactory.isPushAvailable()) {
            if (MsgIds.PUSH_RECORD_NOTIFY_PUSH == message.what) {
                Bundle bundle = new Bundle();
                PushIntentFactory.sendCommand(this.mContext, 24, bundle);
            } else if (MsgIds.PUSH_RECORD_RESET_COUNT == message.what) {
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 0);
                bundle2.putInt("count", 0);
                PushIntentFactory.sendCommand(this.mContext, 23, bundle2);
                Bundle bundle3 = new Bundle();
                bundle3.putInt("10f2c096e38a05ecc37f2d6cb5d4785f", 0);
                bundle3.putBoolean("c58ba0de6ade8aebf22361b4a2068831", false);
                PushIntentFactory.sendCommand(this.mContext, 11, bundle3);
                // Queues the notify message, which sends command 24 after the resets above.
                sendMessage(MsgIds.PUSH_RECORD_NOTIFY_PUSH);
            } else if (MsgIds.PUSH_RECORD_MARK_READ == message.what) {
                if (message.obj instanceof String) {
                    markItemRead((String) message.obj);
                }
            } else if (MsgIds.PUSH_RECORD_DETACH == message.what) {
                PushMessageModel.InstanceHolder.getInstance().removeObserver(this);
            } else if (MsgIds.PUSH_RECORD_REPORT == message.what) {
                reportStatistics();
            }
        }
    }

    @Override
    public final Object handleMessageSync(Message message) {
        if (MsgIds.PUSH_RECORD_CREATE_VIEW == message.what) {
            this.dispatcher.sendMessageDelayed(MsgIds.PUSH_RECORD_RESET_COUNT, 0L);
            // A positive arg1 sets the entry flag that is later passed to the statistics report.
            this.entryFlag = message.arg1 > 0;
            this.pendingReport = true;
            this.recordView = new PushRecordView(this.mContext, this);
            // The view stays empty until the model delivers a load result through onDataChanged.
            PushMessageModel.InstanceHolder.getInstance().addObserver(this);
            return this.recordView;
        }
        return super.handleMessageSync(message);
    }

    private void markItemRead(String msgId) {
        if (!TextUtils.isEmpty(msgId)) {
            // After the loop, pushMessageItem is the last item flipped from unread to read, or
            // null if nothing matched or every match was already read; only then is the view
            // refreshed.
            PushMessageItem pushMessageItem = null;
            for (PushMessageItem pushMessageItem2 : (List<PushMessageItem>) getRecords()) {
                if (msgId.equals(pushMessageItem2.msgId) && pushMessageItem2.readed == 0) {
                    pushMessageItem2.readed = 1;
                } else {
                    pushMessageItem2 = pushMessageItem;
                }
                pushMessageItem = pushMessageItem2;
            }
            if (pushMessageItem != null && this.recordView != null) {
                this.recordView.setRecords(getRecords());
            }
            // The database row is marked read by msgId even when no in-memory item changed.
            PushMessageModel.InstanceHolder.getInstance().dao.update(new DbColumn[]{PushMessageDao.READED}, new String[]{"1"}, null, new String[]{msgId});
        }
    }

    @Override
    public final void onDataChanged(NotifyItem notifyItem) {
        if (this.recordView == null) {
            return;
        }
        if (notifyItem instanceof LoadResult) {
            LoadResult loadResult = (LoadResult) notifyItem;
            // A success replaces the records and an error empties them, which shows the empty
            // state; other states are ignored.
            if (loadResult.state == NotifyItem.State.LOAD_SUCCESS) {
                this.records = loadResult.items;
                this.recordView.setRecords(getRecords());
            } else if (loadResult.state == NotifyItem.State.LOAD_ERROR) {
                this.records = null;
                this.recordView.setRecords(getRecords());
            }
        } else {
            // Any notification that is not a load result asks the model to query the messages
            // again.
            PushMessageModel.InstanceHolder.getInstance().queryMessages();
        }
    }

    private void reportStatistics() {
        if (this.pendingReport) {
            this.pendingReport = false;
            // For example, five records with two read send size 5 and read count 2.
            int size = getRecords().size();
            int readCount = 0;
            for (PushMessageItem pushMessageItem : (List<PushMessageItem>) getRecords()) {
                if (pushMessageItem.readed == 1) {
                    readCount++;
                }
            }
            PushUtils.reportBoxClick(this.entryFlag, size, readCount);
        }
    }

    private List getRecords() {
        if (this.records == null) {
            this.records = new ArrayList();
        }
        return this.records;
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params params2) {
        if (22 == actionId) {
            PushMessageItem pushMessageItem = (PushMessageItem) params.get(ParamKeys.LIST_ITEM);
            // The item URL goes through generateUcParamFromUrl, and the result is what gets
            // opened.
            String weatherParams = UcParamUtil.generateUcParamFromUrl(pushMessageItem.url);
            if (ThirdPartyBackHelper.parseBackParams(weatherParams) != null) {
                String paramFromUrl = URLUtil.getParamFromUrl(weatherParams, "btifl");
                if (!TextUtils.isEmpty(paramFromUrl)) {
                    // When back parameters are present, the btifl value is emptied: a URL ending
                    // in btifl=x becomes one ending in btifl=.
                    weatherParams = weatherParams.replaceAll("btifl=" + paramFromUrl, "btifl=");
                }
            }
            // An empty result opens nothing, but the click is still reported and the item still
            // marked read.
            if (!TextUtils.isEmpty(weatherParams)) {
                UrlRequest urlRequest = new UrlRequest();
                urlRequest.url = weatherParams;
                urlRequest.typeCode = 83;
                sendMessage(MsgIds.OPEN_URL, 0, 0, urlRequest);
            }
            // Reports whether the item was already read, before markItemRead changes it.
            PushUtils.reportPushTabClick(1, pushMessageItem.readed == 1);
            markItemRead(pushMessageItem.msgId);
        } else if (373 == actionId) {
            UrlRequest urlRequest2 = new UrlRequest();
            urlRequest2.url = "ext:iflow_open_channel_51830095";
            this.extUrlHandler.handleUrl(urlRequest2, null);
            PushUtils.reportPushTabClick(0, false);
        } else if (382 == actionId && (params.get(ParamKeys.ITEM_LIST) instanceof List)) {
            List list = (List) params.get(ParamKeys.ITEM_LIST);
            PushMessageModel.InstanceHolder.getInstance().deleteMessages(list);
            if (this.recordView != null) {
                getRecords().removeAll(list);
                this.recordView.setRecords(getRecords());
            }
        }
        // Returns false for every action, handled or not.
        return false;
    }

    @Override
    public final void notify(Notification2 notification2) {
        if (NotificationIds.CLEAR_PUSH_BADGE == notification2.id) {
            this.dispatcher.sendMessageDelayed(MsgIds.PUSH_RECORD_NOTIFY_PUSH, 0L);
            clearBadge();
        } else if (notification2.id == NotificationIds.CLEAR_PUSH_BADGE_IF_TRUE) {
            // Only a Boolean true payload clears the badge; any other payload is ignored.
            if (notification2.payload instanceof Boolean) {
                if (((Boolean) notification2.payload).booleanValue()) {
                    clearBadge();
                }
            }
        } else if (NotificationIds.THEME_CHANGED == notification2.id && this.recordView != null) {
            this.recordView.onThemeChange();
        }
    }

    private void clearBadge() {
        // Any Throwable from removing the badge or sending the command is caught and dropped, so
        // notify never fails here.
        try {
            BadgeHelper.removeBadge(this.mContext);
            Bundle bundle = new Bundle();
            bundle.putInt("f908ef739a4f4dc0eef008d2f669c8a7", 0);
            PushIntentFactory.sendCommand(SystemContextHolder.AppContext.getApplicationContext(), 11, bundle);
        } catch (Throwable th) {
        }
    }

    @Override
    public final void onGoBackClicked() {
        this.windowManager.popWindow(true);
    }

    @Override
    public final void onMenuItemClick(MenuItemView menuItemView) {
    }
}
