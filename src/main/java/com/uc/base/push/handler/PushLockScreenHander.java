package com.uc.base.push.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;

import com.uc.base.common.bean.DataBean;
import com.uc.base.common.bean.DataItem;
import com.uc.base.push.PushMessage;
import com.uc.base.push.PushUtils;
import com.uc.base.push.business.PushDbBussinessHelper;
import com.uc.base.push.dispatcher.HandlerManager;
import com.uc.base.push.dispatcher.PushHandler;
import com.uc.base.push.lockscreen.LockScreenController;
import com.uc.base.push.lockscreen.LockScreenData;
import com.uc.base.push.lockscreen.LockScreenQueryCallback;
import com.uc.base.push.lockscreen.ResDownloader;
import com.uc.base.push.store.PushMessageStore;
import com.uc.base.system.platform.AppContext;
import com.uc.browser.DataService;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.NotificationCenter;

import java.util.HashMap;
import java.util.List;

public class PushLockScreenHander extends PushHandler  {
    private final LockScreenController controller;
    private static final String TABLE_TEST = "datapushlockscreentablename";
    private static final String TEST_SECTION_NAME = "datapushlockscreenmsg";

    public PushLockScreenHander(Context context, HandlerManager HandlerManager) {
        super(context, HandlerManager);
        this.controller = new LockScreenController();
    }

    @Override // com.uc.base.push.dispatcher.PushHandler
    public final void handleMessage(Message msg) {
        if (msg != null) {
            Bundle data = msg.getData();
            switch (msg.what) {
                case 1:
                    LockScreenController controller = this.controller;
                    ResDownloader downloader = ResDownloader.getInstance();
                    ResDownloader.IDownloadTaskStateListener listener = controller.downloadListener;
                    if (listener != null) {
                        downloader.listeners.add(listener);
                    }
                    NotificationCenter.getInstance().register(controller, NotificationIds.SYNC_EVENT);
                    NotificationCenter.getInstance().register(controller, NotificationIds.REFRESH_EVENT);
                    PushMessage message = PushMessageStore.getPendingMessage();
                    if (message != null) {
                        LockScreenController.showMessage(message);
                    }
                    break;
                case 13:
                    new StringBuilder("onMsgReceived").append(data);
                    if (data != null) {
                        if (PushMessageStore.getPendingMessage() != null) {
                            PushMessageStore.clearPendingMessage();
                        }
                        ResDownloader.getInstance();
                        ResDownloader.clearCache();
                        if (data != null && data.containsKey("notification")) {
                            String str = data.getString("notification");
                            DataBean bean = new DataBean();
                            List list = bean.items;
                            DataItem dataItem = new DataItem();
                            dataItem.string = str;
                            list.add(dataItem);
                            DataService.saveData(TEST_SECTION_NAME, TABLE_TEST, bean);
                            PushMessage msg2 = PushMessageStore.getPendingMessage();
                            if (msg2 != null) {
                                LockScreenData data2 = new LockScreenData(msg2);
                                PushUtils.recordLockScreen(data2.msgId, data2.style, "recv_msg");
                                LockScreenController.showMessage(msg2);
                            }
                        }
                    }
                    break;
                case 17:
                    LockScreenController.saveMessage(data);
                    break;
                case 14:
                    PushMessage bundle = PushMessageStore.getPendingMessage();
                    if (bundle != null) {
                        LockScreenController.showMessage(bundle);
                        break;
                    }
                    break;
                case 18:
                    LockScreenController.showPendingMessage(data);
                    break;
                case 22:
                    LockScreenController controller2 = this.controller;
                    new StringBuilder("onMsgReadyToShow").append(data);
                    if (!((PowerManager) AppContext.getSystemService("power")).isScreenOn()) {
                        LockScreenData lsData = LockScreenData.fromBundle(data);
                        if (lsData != null) {
                            PushMessageStore.clearPendingMessage();
                            PushMessage pushMessage = new PushMessage();
                            pushMessage.id = lsData.msgId;
                            pushMessage.type = lsData.type;
                            pushMessage.params = new HashMap();
                            pushMessage.params.put("url", lsData.url);
                            pushMessage.params.put("style", lsData.style);
                            pushMessage.params.put("title", lsData.title);
                            pushMessage.params.put("text", lsData.text);
                            pushMessage.params.put("icon", lsData.icon);
                            pushMessage.params.put("icon2", lsData.icon2);
                            pushMessage.params.put("poster", lsData.poster);
                            PushDbBussinessHelper.saveMessage(pushMessage, false, new LockScreenQueryCallback(controller2, lsData), 1);
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
