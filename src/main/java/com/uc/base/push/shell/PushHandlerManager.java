/*
 * Maps message ids to handler class names: handlersById holds one list of names per id, and each
 * name appears at most once in a list. The constructor fixes the handler set, then builds the
 * dispatcher and gives it this manager. createHandler instantiates handlers by name with the
 * context field, which stays null until PushProxyService sets it.
 */
package com.uc.base.push.shell;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;

public class PushHandlerManager {
    final PushMessageDispatcher messenger;
    Context context;
    HashMap handlers = new HashMap();
    SparseArray handlersById = new SparseArray();

    public PushHandlerManager() {
        registerHandler(PushBaseHandler.class.getCanonicalName(), new int[]{268435457, 268435458, 268435459});
        // The app's handlers: a channel's reception becomes a received message, which is shown.
        registerHandler(PushReceptionHandler.class.getCanonicalName(), new int[]{268435472});
        // Named by string, so this class is resolved only when createHandler loads it.
        registerHandler("com.uc.base.push.handler.PushNotificationHandler", new int[]{268435473, 268435480, 268435481});

        this.messenger = new PushMessageDispatcher(this);
    }

    final void registerHandler(String handlerName, int[] ids) {
        if (TextUtils.isEmpty(handlerName)) {
            return;
        }
        if ((ids == null) || (ids.length == 0)) {
            return;
        }
        int[] idArray = ids;
        int count = idArray.length;

        for (int index = 0; ; index++) {
            if (index >= count) {
                break;
            }
            int id = idArray[index];
            ArrayList names = (ArrayList) this.handlersById.get(id);
            if (names == null) {
                names = new ArrayList();
                this.handlersById.put(id, names);
            }

            if (!names.contains(handlerName)) {
                names.add(handlerName);
            }
        }
    }

    final void unregisterHandler(String handlerName) {
        if (TextUtils.isEmpty(handlerName)) {
            return;
        }
        int count = this.handlersById.size();
        for (int index = 0; ; index++) {
            if (index >= count) {
                // The name is removed from every id's list and then from handlers. Lists left
                // empty stay in handlersById.
                this.handlers.remove(handlerName);
                break;
            }

            ArrayList names = (ArrayList) this.handlersById.valueAt(index);
            if ((names != null) && (names.contains(handlerName))) {
                names.remove(handlerName);
            }
        }
    }

    // instantiates the handler class by name, null if that fails
    final AbsPushHandler createHandler(String handlerName) {
        AbsPushHandler handler = null;

        try {
            // The class needs a public (Context, PushHandlerManager) constructor. A missing class
            // or constructor, or any exception the constructor throws, is swallowed and gives
            // null, as does a class that is not an AbsPushHandler.
            Object instance = Class.forName(handlerName).getConstructor(new Class[]{Context.class, PushHandlerManager.class}).newInstance(new Object[]{this.context, this});
            if ((instance instanceof AbsPushHandler)) {
                handler = (AbsPushHandler) instance;
            } else {
                handler = null;
            }
        } catch (Throwable e) {
        }
        return handler;
    }
}
