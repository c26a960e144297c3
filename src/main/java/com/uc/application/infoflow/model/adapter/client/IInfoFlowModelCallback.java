/*
 * Contract the host app implements so the feed model can reach host services: byte and string
 * encryption, typed key-value storage, server addresses, parameter strings, error and stats
 * reporting, and a generic command channel. ModelAdapter takes the implementation from
 * ModelConfig.modelCallback and forwards its network-environment queries to it.
 */
package com.uc.application.infoflow.model.adapter.client;

import com.uc.application.infoflow.model.bean.hint.PullDownHint;

import java.util.List;

public interface IInfoFlowModelCallback {
    byte[] decrypt(byte[] data);

    byte[] encrypt(byte[] data);

    String encryptBase64Encode(String text);

    String encryptBase64UrlEncode(String text);

    String generateUcParamFromUrl(String url);

    void generateUtdid();

    /**
     * Each typed getter takes the value to use as a fallback, paired with a matching setter below
     * for the same key.
     */
    boolean getBooleanValue(String key, boolean defaultValue);

    int getContentRatio();

    String getCurrentServerName(long id);

    String getEncodeUserTag();

    String getHardcodeChannelListData(int type);

    int getIntValue(String key, int defaultValue);

    long getLongValue(String key, long defaultValue);

    long getQiquChannelID();

    String getServerUrlBackupOne();

    String getServerUrlMaster();

    String getServerUrlMaster(long id);

    String getStringValue(String key, String defaultValue);

    String getUcParam(String param);

    boolean isLastCrash();

    boolean isOnlyShowAdCard();

    boolean isUnionFreeState();

    void notifyNetError(String message);

    void onReceivePullDownHint(PullDownHint hint);

    /**
     * General command entry point: the caller passes a command number and arguments and casts the
     * Object result itself.
     */
    Object sendCommand(int command, Object... args);

    void setBooleanValue(String key, boolean value);

    void setIntValue(String key, int value);

    void setLongValue(String key, long value);

    void setStringValue(String key, String value);

    void statExceptionChannelHardcode(String info);

    void statExceptionChannelRecommendRemoved();

    void statExceptionChannelSortOne(String info);

    void statExceptionChannelSortTwo(String info);

    void statLoadCardStyle(long id, List items);

    void statLoadMore(long id, int count);
}
