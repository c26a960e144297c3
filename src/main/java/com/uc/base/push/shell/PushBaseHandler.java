/*
 * Lets messages manage the push service's handler table. The message id picks the action, the
 * handler class name comes from a string param and the ids from an int-array param; all of it is
 * passed on to the manager.
 */
package com.uc.base.push.shell;

import android.content.Context;
import android.os.Bundle;

import com.uc.base.push.client.PushMessage;

/**
 * The push service's own handler: it adds handlers to the service and takes them off.
 * 268435457 registers the handler class named by "buildin_key_handler" for the message ids in
 * "buildin_key_ids" (an int array), 268435458 unregisters it, 268435459 replaces its ids.
 */
public class PushBaseHandler extends AbsPushHandler {

    public PushBaseHandler(Context context, PushHandlerManager manager) {
        super(context, manager);
    }

    @Override
    public void handlePMessage(PushMessage message) {
        if (message == null) {
            return;
        }
        Bundle params = message.getAllParams();
        String handlerName = message.getString("buildin_key_handler");
        // ids is null when the message has no params bundle.
        int[] ids = params != null ? params.getIntArray("buildin_key_ids") : null;
        int id = message.getID();
        // Any other id is ignored.
        if (id == 268435457) {
            this.mManager.registerHandler(handlerName, ids);
        } else if (id == 268435458) {
            this.mManager.unregisterHandler(handlerName);
        } else if (id == 268435459) {
            // Replacing runs the unregister step before the register step, with the same name and
            // the new ids.
            this.mManager.unregisterHandler(handlerName);
            this.mManager.registerHandler(handlerName, ids);
        }
    }
}
