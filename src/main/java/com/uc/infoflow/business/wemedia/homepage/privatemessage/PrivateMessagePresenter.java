/*
 * Controller for the private-message chat. It registers as an observer of the shared message
 * model, builds the adapter, chat view and timed updater, and listens for app active-state
 * changes. UI actions arrive in handleAction, which sends, resends or pages messages through the
 * model and passes unhandled ones to the parent UI observer. When the model reports a change,
 * onDataChanged refreshes the adapter and either jumps to the newest message or restores a list
 * position. Going inactive cancels the updater's pending refresh, and becoming active re-arms it
 * if the chat is showing.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import com.uc.infoflow.base.params.ParamKeys;
import android.content.Context;

import com.uc.framework.FrameworkWindow;
import com.uc.infoflow.business.wemedia.base.WeMediaWindow;
import com.uc.framework.NotificationIds;
import com.uc.framework.PanelManager;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.database.DbColumn;
import com.uc.framework.netapiwrapper.NetRequest;
import com.uc.framework.netapiwrapper.Observer;
import com.uc.framework.ui.dialog.DialogManager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.infoflow.business.wemedia.bean.PrivateMessage;
import com.uc.infoflow.business.wemedia.bean.table.PrivateMessageTable;
import com.uc.infoflow.business.wemedia.config.WeMediaRequestBuilder;
import com.uc.infoflow.business.wemedia.config.WeMediaTag;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.NotifyItem;
import com.uc.infoflow.business.wemedia.model.WeMediaDataSource;
import com.uc.infoflow.business.wemedia.model.WeMediaModels;
import com.uc.infoflow.business.wemedia.stats.EntryInfo;
import com.uc.infoflow.business.wemedia.stats.WeMediaStats;

public final class PrivateMessagePresenter extends WeMediaWindow implements INotify, DataObserver {
    public PrivateMessageAdapter adapter;
    public PrivateMessageContainer chatView;
    public PrivateMessageUpdater updateManager;
    public String inputText;
    public EntryInfo statsTracker;
    /** The we-media whose chat is bound to the list; null when no chat is open. */
    public String currentWemediaId;
    /**
     * Taken from the WeMediaModels singleton, so the adapter, updater and result observers all
     * work on one shared message store.
     */
    public PrivateMessageModel messageList = WeMediaModels.SingletonHolder.getInstance().getPrivateMessageManager();

    public PrivateMessagePresenter(Context context, IUiObserver uiObserver, FrameworkWindow layerController, PanelManager windowDispatcher, DialogManager dialogManager) {
        super(context, uiObserver, layerController, windowDispatcher, dialogManager);
        this.messageList.addObserver(this);
        // The adapter reads through MessageDataList, which indexes the model's messages list on
        // each call.
        this.adapter = new PrivateMessageAdapter(new MessageDataList(this.messageList), this);
        this.chatView = new PrivateMessageContainer(context, this, this.adapter);
        // This presenter is handed to the updater as its observer, so the action 42 raised by
        // scheduleRefresh comes back here and reloads history.
        this.updateManager = new PrivateMessageUpdater(context, this, layerController, windowDispatcher, dialogManager);
        NotificationCenter.getInstance().register(this, NotificationIds.ACTIVE_STATE_CHANGED);
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params responseSink) {
        // Cases 26, 28 and 29 leave this false, so after filling in the input text they still
        // forward the action to the parent observer.
        boolean handled = false;
        switch (actionId) {
            case 25:
                // Case 25 sends the message carried in params and scrolls to the newest entry. A
                // null params is still treated as handled.
                if (params != null) {
                    PrivateMessage privateMessage = (PrivateMessage) params.get(ParamKeys.PRIVATE_MESSAGE);
                    this.messageList.sendMessage(privateMessage);
                    this.chatView.scrollToLatest(false);
                    handled = true;
                    break;
                }
                handled = true;
                break;
            case 26:
                params.put(ParamKeys.INPUT_TEXT, this.inputText);
                break;
            case 28:
                params.put(ParamKeys.INPUT_TEXT, this.inputText);
                break;
            case 29:
                params.put(ParamKeys.INPUT_TEXT, this.inputText);
                WeMediaStats.Holder.getInstance();
                WeMediaStats.reportHomePrivate(this.statsTracker, "private_input");
                break;
            case 40:
                // Case 40 resends: the message is removed from memory and deleted from the
                // database by wemedia id and message id, then handed to sendMessage again.
                PrivateMessage resendMessage = (PrivateMessage) params.get(ParamKeys.PRIVATE_MESSAGE);
                PrivateMessageModel messageList = this.messageList;
                messageList.messages.remove(resendMessage);
                messageList.database.delete(new DbColumn[]{PrivateMessageTable.WEMEDIA_ID, PrivateMessageTable.ID}, new String[]{resendMessage.wmId, resendMessage.id});
                messageList.sendMessage(resendMessage);
                WeMediaStats.Holder.getInstance();
                WeMediaStats.reportHomePrivate(this.statsTracker, "private_send_resend");
                handled = true;
                break;
            case 41:
                PrivateMessageModel msgModel = this.messageList;
                // Older messages are requested before the first positive position
                long msgId = -1;
                // Takes the first message in list order whose pos is positive. For example, pos
                // values [0, 0, 57, 60] give msgId 57.
                for (int i = 0; i < msgModel.messages.size(); i++) {
                    long pos = ((PrivateMessage) msgModel.messages.get(i)).pos;
                    if (pos > 0) {
                        msgId = pos;
                        break;
                    }
                }
                // With no positive pos there is no anchor for paging, so the model's loadHistory
                // runs instead.
                if (msgId < 0) {
                    msgModel.loadHistory();
                    handled = true;
                    break;
                }
                WeMediaDataSource dataSource = msgModel.apiUrls;
                String wmId = msgModel.wemediaId;
                Observer observer = msgModel.pushObserver;
                // Builds a GET to users/letters/wemedias/<wmId> with max_pos=msgId and size=10.
                // For example, msgId 57 asks for up to ten messages at or before 57. The result
                // goes to the model's pushObserver.
                NetRequest token = new WeMediaRequestBuilder()
                        .appendPath("users/letters/wemedias/").appendPath(wmId)
                        .addLongParam("max_pos", msgId)
                        .addIntParam("size", 10);
                token.tag = new WeMediaTag(WeMediaTag.Type.PrivateMessage, wmId, false);
                token.method = "GET";
                token.converter = dataSource.videoConverter;
                token.build().execute(observer);
                handled = true;
                break;
            case 42:
                // Case 42 is the action sent by PrivateMessageUpdater.scheduleRefresh.
                this.messageList.loadHistory();
                handled = true;
                break;
        }
        // Any action not marked handled, including 26, 28 and 29, is passed on to the parent UI
        // observer.
        if (handled) {
            return true;
        }
        return this.uiObserver.handleAction(actionId, params, responseSink);
    }

    /**
     * Returns the signature field of the account from getUser(false), or an empty string when that
     * returns null.
     */
    public static String getCurrentUserId() {
        AccountUserInfo userInfo = AccountManager.getInstance().getUser(false);
        if (userInfo != null) {
            return userInfo.signature;
        }
        return "";
    }

    @Override
    public final void onDataChanged(NotifyItem data) {
        // The adapter is refreshed for every change. A null or plain NotifyItem, as
        // SendResultObserver sends, only redraws and never moves the list.
        this.adapter.notifyDataSetChanged();
        if (data instanceof MessageChangeItem) {
            MessageChangeItem changeItem = (MessageChangeItem) data;
            if (changeItem.refresh) {
                this.chatView.scrollToLatest(changeItem.loading);
                return;
            }
            PrivateMessageContainer chatView = this.chatView;
            int i = changeItem.selection;
            boolean z = changeItem.loading;
            // An empty adapter skips positioning. Otherwise the hint follows loading, and a
            // positive selection s selects row min(count-1, s-1). For example, s=11 with 30 rows
            // selects row 10, and s=40 with 30 rows selects row 29.
            if (chatView.adapter.getCount() > 0) {
                chatView.messageList.setHintVisible(z);
                if (i > 0) {
                    chatView.messageList.setSelection(Math.min(chatView.adapter.getCount() - 1, i - 1));
                }
            }
        }
    }

    @Override
    public final void notify(Notification event) {
        if (event.id == NotificationIds.ACTIVE_STATE_CHANGED) {
            // extra is unboxed as a Boolean. Going inactive removes pending message 2 from the
            // updater's handler, which stops the timed refresh. Going active calls scheduleRefresh
            // only while the chat is visible.
            boolean isActive = (Boolean) event.extra;
            if (isActive) {
                if (updateManager.isChatVisible()) {
                    updateManager.scheduleRefresh();
                }
            } else {
                updateManager.updateHandler.removeMessages(2);
            }
        }
    }
}
