/*
 * Hands out one register per channel name and caches it, so every caller shares the same instance.
 * A register stores its state in a preferences file named after its channel: a flag for setup, a
 * flag for registration, the ttid, the alias and the registration id. Because the state lives in
 * preferences, it outlasts the process.
 */
package com.uc.base.push.sdkadapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashMap;

/**
 * Gives the register of a push channel by name ("accspush", "mipush"). A register keeps what the
 * channel was given (alias, token, registration id) in its own preferences; the registration id
 * exists once a token has been bound.
 */
public final class SdkRegisterFactory {
    /**
     * Holds channel name to register pairs; it is only touched inside the synchronized
     * getRegister.
     */
    private static final HashMap registers = new HashMap();

    /**
     * The first call for a name creates the register and later calls return that same object, so
     * there is never more than one register per name.
     */
    public static synchronized ISDKRegister getRegister(String channel) {
        ISDKRegister register = (ISDKRegister) registers.get(channel);
        if (register == null) {
            register = new ChannelRegister(channel);
            registers.put(channel, register);
        }
        return register;
    }

    static final class ChannelRegister implements ISDKRegister {
        private final String channel;

        ChannelRegister(String channel) {
            this.channel = channel;
        }

        /**
         * Each channel gets its own file: "mipush" reads and writes "push_channel_mipush".
         */
        private SharedPreferences preferences(Context context) {
            return context.getSharedPreferences("push_channel_" + this.channel, Context.MODE_PRIVATE);
        }

        @Override
        public final void initialize(Context context, Bundle params) {
            preferences(context).edit().putBoolean("initialized", true).apply();
        }

        @Override
        public final void register(Context context, Bundle params) {
            // The registered flag is always set, but ttid is stored only when params carries one,
            // so an earlier ttid survives a call without it.
            SharedPreferences.Editor editor = preferences(context).edit().putBoolean("registered", true);
            if (params != null && params.getString("ttid") != null) {
                editor.putString("ttid", params.getString("ttid"));
            }
            editor.apply();
        }

        @Override
        public final void unregister(Context context, Bundle params) {
            // Clears the registered flag and the alias only; reg_id and ttid stay, so getRegId
            // still answers after this call.
            preferences(context).edit().remove("registered").remove("alias").apply();
        }

        @Override
        public final void setAlias(Context context, Bundle params) {
            if (params != null) {
                preferences(context).edit().putString("alias", params.getString("alias")).apply();
            }
        }

        @Override
        public final void bindToken(Context context, Bundle params) {
            // The registration id is the "buildin_key_payload" string; without it the call changes
            // nothing.
            if (params != null && params.getString("buildin_key_payload") != null) {
                preferences(context).edit().putString("reg_id", params.getString("buildin_key_payload")).apply();
            }
        }

        @Override
        public final String getRegId(Context context) {
            // Returns "" until bindToken has stored a payload.
            return preferences(context).getString("reg_id", "");
        }
    }
}
