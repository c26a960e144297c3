/*
 * Singleton network environment that answers the network layer's queries from a ModelConfig the
 * host assigns to config. Context, parameter string, content ratio and user tag come straight from
 * config fields. Every other answer is forwarded to the config's callback. config must be set
 * before any call: field reads on a null config throw NullPointerException, and callback calls
 * throw RuntimeException while modelCallback is null.
 */
package com.uc.application.infoflow.model.adapter.client;

import android.content.Context;

import com.uc.application.infoflow.model.network.api.NetworkEnvironment;

public class ModelAdapter extends NetworkEnvironment {
    private static final String TAG = ModelAdapter.class.getName();
    /**
     * Public and assigned from outside; nothing here checks it, so it is read as-is on every call.
     */
    public ModelConfig config;

    private ModelAdapter() {
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and the JVM's
     * class initialization makes that creation thread-safe.
     */
    private static final class SingletonHolder {
        private static ModelAdapter instance = new ModelAdapter();
    }

    public static ModelAdapter getInstance() {
        return SingletonHolder.instance;
    }

    @Override
    public final Context getContext() {
        return this.config.mContext;
    }

    /**
     * Throws instead of returning null, so a missing configuration fails at the first forwarded
     * call rather than as a later NullPointerException.
     */
    public final IInfoFlowModelCallback getModelCallback() {
        IInfoFlowModelCallback iInfoFlowModelCallback = this.config.modelCallback;
        if (iInfoFlowModelCallback != null) {
            return iInfoFlowModelCallback;
        }
        throw new RuntimeException("Please call setInfoFlowModelConfiguration method first.");
    }

    /**
     * Returns the same object as getModelCallback, with the same exception when it is unset.
     */
    public final IInfoFlowModelCallback getNativeAdapter() {
        return getModelCallback();
    }

    /**
     * The uc_param_str the feed requests send.
     */
    @Override
    public final String getAppVersion() {
        return this.config.ucParamStr;
    }

    @Override
    public final int getRestrictInterval() {
        // Supplies the config's content ratio as the restrict interval.
        return this.config.contentRatio;
    }

    @Override
    public final String getAppKey() {
        // Supplies the user tag as the app key.
        return this.config.userTag;
    }

    @Override
    public final String getChannelId() {
        // Answers with the master server URL from the callback.
        return getModelCallback().getServerUrlMaster();
    }

    @Override
    public final String getServerName(long id) {
        return getModelCallback().getServerUrlMaster(id);
    }

    @Override
    public final String getCurrentServerName(long id) {
        return getModelCallback().getCurrentServerName(id);
    }

    @Override
    public final String getDeviceId() {
        // Answers with the backup server URL from the callback.
        return getModelCallback().getServerUrlBackupOne();
    }

    @Override
    public final void generateUtdid() {
        getModelCallback().generateUtdid();
    }

    public final String getEncodeUserTag() {
        return getModelCallback().getEncodeUserTag();
    }

    @Override
    public final String generateUcParamFromUrl(String url) {
        return getModelCallback().generateUcParamFromUrl(url);
    }

    @Override
    public final void notifyNetError(String message) {
        getModelCallback().notifyNetError(message);
    }

    public final boolean isUnionFreeState() {
        return getModelCallback().isUnionFreeState();
    }
}
