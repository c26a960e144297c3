/*
 * Singleton that turns app-wide notifications into events for Weex pages. createContext builds
 * each WeexContext and keeps it keyed by content id; notify gathers the apps of all kept contexts
 * and, by notification id, builds a JSON payload from the Bundle and emits it through
 * WeexEventDispatcher, sets the image mode, or passes the contexts and Bundle on for JS callback
 * results. Registration happens once, in the private constructor, so nothing arrives before the
 * first getInstance call.
 */
package com.uc.infoflow.business.weex;

import android.content.Context;
import android.os.Bundle;

import com.uc.base.system.NetworkUtil;
import com.uc.infoflow.business.account.model.AccountManager;
import com.uc.infoflow.business.account.model.AccountUserInfo;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;
import com.uc.weex.WeexManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class WeexNotifier implements com.uc.framework.core.INotify {

    private static WeexNotifier instance;
    /**
     * A second createContext with the same content id replaces the earlier context.
     */
    ConcurrentHashMap  contexts = new ConcurrentHashMap();
    private WeexEventDispatcher statBridge = new WeexEventDispatcher();

    public static WeexNotifier getInstance() {
        if (instance == null) {
            synchronized (WeexNotifier.class) {
                if (instance == null) {
                    instance = new WeexNotifier();
                }
            }
        }
        return instance;
    }

    private WeexNotifier() {
        com.uc.framework.core.NotificationCenter.getInstance().register(this, com.uc.framework.NotificationIds.ACCOUNT_STATE_CHANGED);
        com.uc.framework.core.NotificationCenter.getInstance().register(this, com.uc.framework.NotificationIds.COMMENT_CHANGED);
        com.uc.framework.core.NotificationCenter.getInstance().register(this, com.uc.framework.NotificationIds.THEME_CHANGED);
        com.uc.framework.core.NotificationCenter.getInstance().register(this, com.uc.framework.NotificationIds.FAVO_STATUS_CHANGED);
        com.uc.framework.core.NotificationCenter.getInstance().register(this, com.uc.framework.NotificationIds.OBSERVED_EVENT);
        com.uc.framework.core.NotificationCenter.getInstance().register(this, com.uc.framework.NotificationIds.NETWORK_STATE_CHANGED);
        com.uc.framework.core.NotificationCenter.getInstance().register(this, com.uc.framework.NotificationIds.JS_CALLBACK_RESULT);
        com.uc.framework.core.NotificationCenter.getInstance().register(this, com.uc.framework.NotificationIds.MESSAGE_RECEIVED);
    }

    /**
     * Each context built here joins the set that later notifications reach.
     */
    public final WeexContext createContext(Context context, String contentId, int type) {
        WeexContext anContext = new WeexContext(context, contentId, type, (byte) 0);
        this.contexts.put(contentId, anContext);
        return anContext;
    }

    /**
     * Copies the current values into a fresh list for dispatchCallbackResult.
     */
    private ArrayList getContexts() {
        ArrayList list = new ArrayList();
        Iterator it = this.contexts.keySet().iterator();
        while (true) {
            ArrayList result = list;
            if (!it.hasNext()) {
                return result;
            }
            WeexContext weexContext = (WeexContext) this.contexts.get((String) it.next());
            result.add(weexContext);
            list = result;
        }
    }

    @Override
    public void notify(com.uc.framework.core.Notification2 notification) {
        JSONObject json;
        // Contexts of one type share a WeexApp, so an app can appear more than once, e.g. two
        // content ids of the same type add it twice.
        ArrayList apps = new ArrayList();
        Iterator it = this.contexts.keySet().iterator();
        while (it.hasNext()) {
            apps.add(((WeexContext) this.contexts.get((String) it.next())).app);
        }
        if (notification.id == com.uc.framework.NotificationIds.ACCOUNT_STATE_CHANGED) {
            AccountUserInfo accountUserInfo;
            // Only status codes 101, 103 and 105 lead to an event; any other code returns without
            // emitting.
            switch (((Bundle) notification.data).getInt("status")) {
                case 101:
                case 103:
                case 105:
                    AccountManager accountManager = AccountManager.getInstance();
                    // A null user is reported below as status 0 with an empty ucid and avatar_url.
                    accountUserInfo = accountManager.getUser(false);
                    break;
                default:
                    return;
            }
            json = new JSONObject();
            String uid = accountUserInfo != null ? accountUserInfo.mUid : "";
            String avatarUrl = accountUserInfo != null ? accountUserInfo.signature : "";
            String jsonString = "";
            try {
                json.put("ucid", uid);
                json.put("status", accountUserInfo == null ? 0 : 1);
                if (!(accountUserInfo == null)) {
                    // last_login_time is present only for a known user.
                    json.put("last_login_time", accountUserInfo.lastLoginTime);
                }
                json.put("avatar_url", avatarUrl);
                // uidE stays empty for an empty uid, while uidWg is encrypted with the default
                // method even then.
                json.put("uidE", StringUtils.isEmpty(uid) ? "" : com.uc.base.secure.EncryptHelper.encryptString(uid, com.uc.base.secure.EncryptMethod.M9));
                json.put("uidWg", com.uc.base.secure.EncryptHelper.encryptString(uid, com.uc.base.secure.EncryptHelper.getDefaultMethod()));
                // If any put or encryption throws, jsonString stays empty and the event is still
                // emitted with that empty payload.
                jsonString = json.toString();
            } catch (Exception e) {
            }
            WeexEventDispatcher.emitToPages("account.onAccountStateChange", jsonString, apps);
        } else if (notification.id == com.uc.framework.NotificationIds.THEME_CHANGED) {
            WeexEventDispatcher.notifyThemeChanged(apps);
        } else if (notification.id == com.uc.framework.NotificationIds.COMMENT_CHANGED) {
            Bundle bundle = (Bundle) notification.data;
            // A null bundle sends no event; putOpt leaves out null values, so missing strings are
            // simply absent from the payload.
            if (bundle != null) {
                JSONObject commentJson = new JSONObject();
                try {
                    commentJson.putOpt("dataStr", bundle.getString("dataStr"));
                    commentJson.putOpt("lastSendContent", bundle.getString("lastSendContent"));
                    commentJson.putOpt("parent", bundle.getString("parent"));
                } catch (JSONException e) {
                }
                WeexEventDispatcher.emitToPages("comment.commentChange", commentJson.toString(), apps);
            }
        } else if (notification.id == com.uc.framework.NotificationIds.FAVO_STATUS_CHANGED) {
            Bundle bundle = (Bundle) notification.data;
            if (bundle != null) {
                JSONObject favoJson = new JSONObject();
                try {
                    // A missing action reads as 0 from the Bundle.
                    favoJson.putOpt("action", Integer.valueOf(bundle.getInt("action")));
                } catch (JSONException e) {
                }
                WeexEventDispatcher.emitToPages("biz.onFavoStatusChange", favoJson.toString(), apps);
            }
        } else if (notification.id == com.uc.framework.NotificationIds.NETWORK_STATE_CHANGED) {
            // Mode 1 when the stored flag is set and the device is not on Wi-Fi, otherwise mode 2;
            // the current network type name goes along either way.
            if (KeyValueStore.getBoolean("17cfbff7ecf256c18a4e1827d2f2dc57", false) && !NetworkUtil.isWifiNetwork()) {
                WeexManager.getInstance().setImageMode(1, NetworkUtil.getCurrentNetworkTypeName());
            } else {
                WeexManager.getInstance().setImageMode(2, NetworkUtil.getCurrentNetworkTypeName());
            }
        } else if (notification.id == com.uc.framework.NotificationIds.JS_CALLBACK_RESULT) {
            Bundle bundle = (Bundle) notification.data;
            // The bundle is passed on unchecked, even when null.
            WeexEventDispatcher.dispatchCallbackResult(getContexts(), bundle);
        } else if (notification.id == com.uc.framework.NotificationIds.MESSAGE_RECEIVED) {
            Bundle bundle = (Bundle) notification.data;
            if (bundle != null) {
                JSONObject messageJson = new JSONObject();
                try {
                    messageJson.putOpt("sub_type", bundle.getString("sub_type"));
                    messageJson.putOpt("wm_id", bundle.getString("wm_id"));
                    messageJson.putOpt("action", bundle.getString("action"));
                } catch (JSONException e) {
                }
                WeexEventDispatcher.emitToPages("message", messageJson.toString(), apps);
            }
        }
    }
}
