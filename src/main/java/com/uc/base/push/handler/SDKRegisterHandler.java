/*
 * Push message handler that registers and unregisters the device with two push SDK adapters
 * obtained by name, and reacts to their result messages. A register request picks the adapter by
 * the message's channel. For xiaomi it registers the mi adapter and, once that adapter has a
 * token, binds the token to the accs adapter. Channels other than xiaomi and huawei register the
 * accs adapter directly. Aliases from requests are cached in aliasCache so that a later successful
 * result can apply them when no token existed at request time. Successful result payloads are
 * persisted through PushParamModel under channel-specific keys.
 */
package com.uc.base.push.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.uc.base.push.PushParamModel;
import com.uc.base.push.dispatcher.HandlerManager;
import com.uc.base.push.dispatcher.PushHandler;
import com.uc.base.push.sdkadapter.ISDKRegister;
import com.uc.base.push.sdkadapter.SdkRegisterFactory;
import com.uc.infoflow.AppKeys;
import com.uc.util.base.string.StringUtils;

import java.util.HashMap;

public class SDKRegisterHandler extends PushHandler {

    /**
     * Adapter registered for channels other than xiaomi and huawei; it also receives the xiaomi
     * and huawei tokens through bindToken.
     */
    private ISDKRegister accsRegister;
    private ISDKRegister miRegister;
    /**
     * Holds at most two entries, keyed agoo_alias and xiaomi_alias; a newer request alias
     * overwrites the older one, and entries are never removed in this class.
     */
    private HashMap aliasCache;

    public SDKRegisterHandler(Context context, HandlerManager handlerManager) {
        super(context, handlerManager);
        this.accsRegister = SdkRegisterFactory.getRegister("accspush");
        this.miRegister = SdkRegisterFactory.getRegister("mipush");
        this.aliasCache = new HashMap();
    }

    @Override
    public final void handleMessage(Message message) {
        // A null message is ignored, and each case also ignores a message that has no data Bundle.
        if (message != null) {
            Bundle data = message.getData();
            switch (message.what) {
                // Register request: the channel string decides which SDK is registered; a null
                // channel falls to the accs path because equals is called on the literals.
                case 2:
                    if (data != null) {
                        Bundle bundle;
                        String alias;
                        boolean hasToken;
                        String channel = data.getString("buildin_key_channel");
                        if (!"xiaomi".equals(channel)) {
                            // A huawei register request does nothing here; in this handler its
                            // token is bound to the accs adapter only when a successful result
                            // arrives in the 15728643 case.
                            if (!"huawei".equals(channel)) {
                                bundle = new Bundle();
                                String ttid = data.getString("ttid");
                                // An empty ttid falls back to the last persisted one, and a
                                // non-empty ttid replaces it, so later requests and unregister
                                // calls without a ttid reuse it; the first request without one
                                // sends an empty string.
                                if (TextUtils.isEmpty(ttid)) {
                                    ttid = PushParamModel.getString("3b88219a4ca65e783ab9291a048f8c65", "");
                                } else {
                                    PushParamModel.putString("3b88219a4ca65e783ab9291a048f8c65", ttid);
                                }
                                bundle.putString("ttid", ttid);
                                bundle.putString("app_key", AppKeys.getAppId());
                                bundle.putString("app_secret", AppKeys.getAppSecret());
                                this.accsRegister.register(this.mContext, bundle);
                                // The registration id is read right after register; an empty id
                                // means no token yet, which postpones setting the alias.
                                if (TextUtils.isEmpty(this.accsRegister.getRegId(this.mContext))) {
                                    hasToken = false;
                                } else {
                                    hasToken = true;
                                }
                                alias = data.getString("alias");
                                // The alias is cached even without a token so the result case can
                                // apply it later, e.g. alias u1 with no id is stored under
                                // agoo_alias and set once a successful payload comes back.
                                if (!TextUtils.isEmpty(alias)) {
                                    this.aliasCache.put("agoo_alias", alias);
                                    if (hasToken) {
                                        bundle.putString("alias", alias);
                                        this.accsRegister.setAlias(this.mContext, bundle);
                                        break;
                                    }
                                }
                                break;
                            }
                            break;
                        }
                        // Xiaomi path: this same bundle is later reused for setAlias and
                        // bindToken, so those calls also see app_id, app_key and, if set, the
                        // alias.
                        bundle = new Bundle();
                        if (!StringUtils.equals("", "qiqu") && !StringUtils.equals("", "audio")) {
                            StringUtils.equals("", "video");
                        }
                        bundle.putString("app_id", "YOUR_XIAOMI_APP_ID");
                        if (!StringUtils.equals("", "qiqu") && !StringUtils.equals("", "audio")) {
                            StringUtils.equals("", "video");
                        }
                        bundle.putString("app_key", "YOUR_XIAOMI_APP_KEY");
                        this.miRegister.register(this.mContext, bundle);
                        // regId is kept because it becomes the token handed to the accs adapter
                        // below.
                        String regId = this.miRegister.getRegId(this.mContext);
                        if (TextUtils.isEmpty(regId)) {
                            hasToken = false;
                        } else {
                            hasToken = true;
                        }
                        alias = data.getString("alias");
                        if (!TextUtils.isEmpty(alias)) {
                            this.aliasCache.put("xiaomi_alias", alias);
                            if (hasToken) {
                                bundle.putString("alias", alias);
                                this.miRegister.setAlias(this.mContext, bundle);
                            }
                        }
                        // With a token, the xiaomi id is bound to the accs adapter tagged with
                        // channel xiaomi; without one, the binding waits for the result message.
                        if (hasToken) {
                            bundle.putString("buildin_key_channel", "xiaomi");
                            bundle.putString("token", regId);
                            this.accsRegister.bindToken(this.mContext, bundle);
                            break;
                        }
                        break;
                    }
                    break;
                // Unregister request: xiaomi unregisters the mi adapter with no bundle; every
                // other channel, huawei and null included, unregisters the accs adapter using the
                // same ttid fallback and app credentials as registration.
                case 3:
                    if (data != null) {
                        String channel = data.getString("buildin_key_channel");
                        if (!"xiaomi".equals(channel)) {
                            String ttid = data.getString("ttid");
                            if (TextUtils.isEmpty(ttid)) {
                                ttid = PushParamModel.getString("3b88219a4ca65e783ab9291a048f8c65", "");
                            } else {
                                PushParamModel.putString("3b88219a4ca65e783ab9291a048f8c65", ttid);
                            }
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("ttid", ttid);
                            bundle2.putString("app_key", AppKeys.getAppId());
                            bundle2.putString("app_secret", AppKeys.getAppSecret());
                            this.accsRegister.unregister(this.mContext, bundle2);
                            break;
                        }
                        this.miRegister.unregister(this.mContext, null);
                        break;
                    }
                    break;
                // Registration result: the message is acted on only when the success flag is set
                // and the payload is non-empty; the payload is the token or id reported for the
                // channel.
                case 15728643:
                    if (data != null) {
                        String channel = data.getString("buildin_key_channel");
                        boolean success = data.getBoolean("buildin_key_is_success");
                        String payload = data.getString("buildin_key_payload");
                        data.getString("buildin_key_error_code");
                        if (success && !TextUtils.isEmpty(payload)) {
                            Bundle bundle3;
                            String alias;
                            // Xiaomi: persist the id, re-apply the cached xiaomi alias, then bind
                            // the id to the accs adapter, the same steps the request path takes
                            // when a token is already present.
                            if ("xiaomi".equals(channel)) {
                                PushParamModel.putString("90f348324e88cfea5938276b87fa14b5", payload);
                                bundle3 = new Bundle();
                                alias = (String) this.aliasCache.get("xiaomi_alias");
                                if (!TextUtils.isEmpty(alias)) {
                                    bundle3.putString("alias", alias);
                                    this.miRegister.setAlias(this.mContext, bundle3);
                                }
                                bundle3.putString("buildin_key_channel", "xiaomi");
                                bundle3.putString("token", payload);
                                this.accsRegister.bindToken(this.mContext, bundle3);
                            } else if ("huawei".equals(channel)) {
                                bundle3 = new Bundle();
                                bundle3.putString("buildin_key_channel", "huawei");
                                bundle3.putString("token", payload);
                                this.accsRegister.bindToken(this.mContext, bundle3);
                            } else {
                                PushParamModel.putString("0facf31df8b8e162a9e95f8562282c91", payload);
                                bundle3 = new Bundle();
                                alias = (String) this.aliasCache.get("agoo_alias");
                                if (!TextUtils.isEmpty(alias)) {
                                    bundle3.putString("alias", alias);
                                    this.accsRegister.setAlias(this.mContext, bundle3);
                                }
                            }
                        }
                    }
                    break;
                case 15728644:
                    if (data != null) {
                        data.getBoolean("buildin_key_is_success");
                        break;
                    }
                    break;
                // A second result type: a successful, non-empty payload is persisted under one key
                // for xiaomi and under another key for every other channel, and nothing else is
                // triggered.
                case 15728645:
                    if (data != null) {
                        String channel = data.getString("buildin_key_channel");
                        boolean success = data.getBoolean("buildin_key_is_success");
                        String payload = data.getString("buildin_key_payload");
                        data.getString("buildin_key_error_code");
                        if (success && !TextUtils.isEmpty(payload)) {
                            if ("xiaomi".equals(channel)) {
                                PushParamModel.putString("528f425fe6e4e00490041e4a5aab69cf", payload);
                            } else {
                                PushParamModel.putString("69af31051dbdeb63288078ac35891178", payload);
                            }
                        }
                    }
                    break;
                case 15728653:
                    if (data != null) {
                        data.getBoolean("buildin_key_is_success");
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
