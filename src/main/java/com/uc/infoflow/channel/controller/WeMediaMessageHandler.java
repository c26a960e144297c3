/*
 * Dispatches WeMediaHandler work by message code: 1 notifies a data change, 2 checks for updates
 * at once, and 3 drives a periodic check that reschedules itself. Any other code is ignored.
 */
package com.uc.infoflow.channel.controller;

import android.os.Looper;
import android.os.Message;

import com.uc.framework.NovelHandler;
import com.uc.model.KeyValueStore;

final class WeMediaMessageHandler extends NovelHandler {
    final WeMediaHandler handler;

    WeMediaMessageHandler(WeMediaHandler weMediaHandler, String name, Looper looper) {
        super(name, looper);
        handler = weMediaHandler;
    }

    @Override
    public final void handleMessage(Message message) {
        WeMediaHandler weMediaHandler = null;
        switch (message.what) {
            case 1:  // 通知数据变更
                handler.notifyDataChanged();
                return;
            case 2:  // 检查更新
                handler.checkUpdate();
                return;
            case 3:   // 按一定的频率定时去检查更新
                weMediaHandler = handler;
                long lastCheckTime = KeyValueStore.getLongValue("0955879E190566D0118E0C5661A38F2E");
                long checkInterval = WeMediaHandler.getCheckInterval();
                // A check runs only when more than the interval has passed since the stored last
                // check time. For example, with a 60000 ms interval and a check 1000 ms ago, the
                // check is skipped.
                if (System.currentTimeMillis() - lastCheckTime > checkInterval) {
                    weMediaHandler.checkUpdate();
                }
                // Pending code 3 messages are removed from WeMediaHandler's handler before one is
                // sent again, so repeated code 3 messages leave only one scheduled.
                weMediaHandler.handler.removeMessages(3);
                weMediaHandler.handler.sendEmptyMessageDelayed(3, checkInterval);
                return;
            default:
                return;
        }
    }
}
