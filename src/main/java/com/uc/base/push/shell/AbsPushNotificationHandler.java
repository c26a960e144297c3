/*
 * Routes notification messages by id to three subclass callbacks: 268435473 to onRecvMessage,
 * 268435480 to onNotificationDeleted and 268435481 to onNotificationClicked. handlePMessage is
 * final, so subclasses cannot change this routing, and other ids are ignored. Before a delete or
 * click callback, messages from the "xiaomi" or "apoll" sources are traced to AgooPushManager with
 * their message and task ids. The two PendingIntent builders wrap a message so that deleting or
 * clicking a notification starts PushProxyService, which dispatches the wrapped message again by
 * its own id.
 */
package com.uc.base.push.shell;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.uc.base.push.agoo.AgooPushManager;
import com.uc.base.push.client.PushMessage;

public abstract class AbsPushNotificationHandler
        extends AbsPushHandler {
    public AbsPushNotificationHandler(Context context, PushHandlerManager manager) {
        super(context, manager);
    }

    protected abstract void onRecvMessage(PushMessage message);

    protected abstract void onNotificationDeleted(PushMessage message);

    protected abstract void onNotificationClicked(PushMessage message);

    public final void handlePMessage(PushMessage message) {
        if (message != null) {
            int id = message.getID();
            if (id == 268435473) {
                onRecvMessage(message);
            } else if (id == 268435480) {
                // Tracing runs before the subclass callback, so it still happens if the callback
                // throws.
                traceAgooDeleteMessage(message);
                onNotificationDeleted(message);
            } else if (id == 268435481) {
                traceAgooClickMessage(message);
                onNotificationClicked(message);
            }
        }
    }

    private void traceAgooDeleteMessage(PushMessage message) {
        String source = message.getString("buildin_key_message_source");
        if (("xiaomi".equals(source)) || ("apoll".equals(source))) {
            String messageId = message.getString("buildin_keyo_message_id");
            String taskId = message.getString("buildin_key_message_task_id");
            AgooPushManager.Holder.getInstance().traceDelete(this.mContext, messageId, taskId);
        }
    }

    private void traceAgooClickMessage(PushMessage message) {
        String source = message.getString("buildin_key_message_source");
        if (("xiaomi".equals(source)) || ("apoll".equals(source))) {
            String messageId = message.getString("buildin_keyo_message_id");
            String taskId = message.getString("buildin_key_message_task_id");
            AgooPushManager.Holder.getInstance().traceClick(this.mContext, messageId, taskId);
        }
    }

    /**
     * Each notification needs its own requestCode. With FLAG_CANCEL_CURRENT, a second intent with
     * the same code and action cancels the first one, and the older notification's pending intent
     * stops working.
     */
    protected final PendingIntent getDeleteIntent(int requestCode, PushMessage message) {
        Intent intent = new Intent("com.uc.base.push.ACTION_DELETE_NOTIFICATION");
        intent.setClass(this.mContext, PushProxyService.class);
        intent.putExtra("buildin_key_pmessage", message);
        // 268435456 is PendingIntent.FLAG_CANCEL_CURRENT
        return PendingIntent.getService(this.mContext, requestCode, intent, 268435456);
    }

    protected final PendingIntent getClickIntent(int requestCode, PushMessage message) {
        Intent intent = new Intent("com.uc.base.push.ACTION_CLICK_NOTIFICATION");
        intent.setClass(this.mContext, PushProxyService.class);
        intent.putExtra("buildin_key_pmessage", message);
        return PendingIntent.getService(this.mContext, requestCode, intent, 268435456);
    }
}
