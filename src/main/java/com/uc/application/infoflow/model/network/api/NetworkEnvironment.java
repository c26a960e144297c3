package com.uc.application.infoflow.model.network.api;

import android.content.Context;

import com.uc.application.infoflow.model.adapter.client.ModelAdapter;
import com.uc.application.infoflow.model.network.framework.RequestEncryption;

public abstract class NetworkEnvironment {
    private Context mContext = null;

    public Context getContext() {
        return this.mContext;
    }

    public abstract String generateUcParamFromUrl(String url);

    public abstract void generateUtdid();

    public abstract String getAppKey();

    public abstract String getAppVersion();

    public abstract String getChannelId();

    /**
     * The master feed server url (getChannelId hands it back).
     */
    public String getServerUrl() {
        return getChannelId();
    }

    public String getBaseUrl() {
        return getServerUrl();
    }

    public abstract String getCurrentServerName(long channelId);

    public abstract String getDeviceId();

    public abstract String getServerName(long channelId);

    public abstract void notifyNetError(String message);

    /**
     * Delegates to the model callback, which must be set up before this is called. With
     * encryption turned off (RequestEncryption) the body is sent as it is.
     */
    public static byte[] encrypt(byte[] bArr) {
        if (!RequestEncryption.isEncryptionEnabled()) {
            return bArr;
        }
        return ModelAdapter.getInstance().getModelCallback().encrypt(bArr);
    }

    public abstract int getRestrictInterval();
}
