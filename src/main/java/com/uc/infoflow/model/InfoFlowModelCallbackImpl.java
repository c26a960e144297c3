/*
 * Implements the host callbacks that the feed model layer calls through ModelAdapter, installed by
 * InfoFlowConfigModel.applyConfig. Stat hooks forward to InfoFlowStatReporter, storage hooks to
 * KeyValueStore, and encryption hooks to EncryptHelper with AES-128. It also picks server URLs
 * from remote parameters with a built-in fallback, and reads the bundled channel lists from
 * assets.
 */
package com.uc.infoflow.model;

import android.text.TextUtils;

import com.uc.application.infoflow.model.adapter.client.IInfoFlowModelCallback;
import com.uc.application.infoflow.model.articlemodel.InfoFlowMixArticleRequest;
import com.uc.application.infoflow.model.bean.hint.PullDownHint;
import com.uc.application.infoflow.model.network.framework.ServerConfig;
import com.uc.base.secure.EncryptHelper;
import com.uc.base.secure.EncryptMethod;
import com.uc.base.system.NetworkUtil;
import com.uc.base.system.context.AppContext;
import com.uc.base.util.assistant.UcParamUtil;
import com.uc.business.ParamUtil;
import com.uc.business.us.UcParamService;
import com.uc.framework.resources.ResourceUtil;
import com.uc.infoflow.UserTagHelper;
import com.uc.infoflow.base.stat.CardStyleStatTask;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.model.KeyValueStore;
import com.uc.util.base.endecode.M8EncryptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import java.util.List;

public final class InfoFlowModelCallbackImpl implements IInfoFlowModelCallback {

    public InfoFlowModelCallbackImpl() {
    }

    /**
     * A null or empty list reports nothing; otherwise the card-style stat runs as a task on the
     * background thread rather than on the caller's thread.
     */
    @Override
    public final void statLoadCardStyle(long channelId, List list) {
        InfoFlowStatReporter homeStatGenerate = InfoFlowStatReporter.getInstance();

        if ((list != null) && (list.size() != 0)) {
            CardStyleStatTask runnable = new CardStyleStatTask(homeStatGenerate, list, channelId);
            ThreadManager.post(ThreadManager.THREAD_BACKGROUND, runnable);
        }
    }

    @Override
    public final void statLoadMore(long channelId, int count) {
        InfoFlowStatReporter.getInstance();

        InfoFlowStatReporter.reportLoad(count, 2, 0, -1000, 0L, 0, channelId);
    }

    /**
     * The four channel exception hooks differ only in the event code they report under;
     * getHardcodeChannelListData reuses the hardcode code for asset read failures.
     */
    @Override
    public final void statExceptionChannelHardcode(String info) {
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.reportException("e_ch_hc", info, null);
    }

    @Override
    public final void statExceptionChannelSortOne(String info) {
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.reportException("e_ch_s_1", info, null);
    }

    @Override
    public final void statExceptionChannelSortTwo(String info) {
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.reportException("e_ch_s_2", info, null);
    }

    @Override
    public final void statExceptionChannelRecommendRemoved() {
        InfoFlowStatReporter.getInstance();
        InfoFlowStatReporter.reportException("e_ch_re", null, null);
    }

    @Override
    public final void generateUtdid() {
        // Generates the id only once, kept in KeyValueStore. An empty result is not stored, so the
        // next call tries again.
        if (StringUtils.isEmpty(KeyValueStore.getStringValue("UBIUtdId"))) {
            String utdid = com.ut.device.UTDevice.getUtdid(AppContext.getApplicationContext());
            if (StringUtils.isNotEmpty(utdid)) {
                KeyValueStore.setStringValue("UBIUtdId", utdid);
            }
        }
    }

	@Override
	public final boolean isLastCrash() {
		return false;
	}

	@Override
	public final void onReceivePullDownHint(PullDownHint hint) {
		
	}

	@Override
	public final void notifyNetError(String message) {
		
	}

	/**
	 * The URL-safe and plain Base64 variants differ only in how the AES-128 output is encoded;
	 * encrypt and decrypt work on raw bytes with the same method.
	 */
	@Override
	public final String encryptBase64UrlEncode(String url) {
		return EncryptHelper.encryptToBase64Url(url, EncryptMethod.SECURE_AES128);
	}

	@Override
	public final String encryptBase64Encode(String url) {
		return EncryptHelper.encryptToBase64(url, EncryptMethod.SECURE_AES128);
	}

	@Override
	public final String generateUcParamFromUrl(String url) {
		return UcParamUtil.generateUcParamFromUrl(url);
	}

	@Override
	public final byte[] encrypt(byte[] raw) {
		return EncryptHelper.encrypt(raw, EncryptMethod.SECURE_AES128);
	}

	@Override
	public final byte[] decrypt(byte[] data) {
		return EncryptHelper.decrypt(data, EncryptMethod.SECURE_AES128);
	}

	@Override
	public final int getContentRatio() {
		return 0;
	}

	/**
	 * The typed setters and getters map one-to-one onto KeyValueStore, passing the same key and
	 * default value.
	 */
	@Override
	public final void setStringValue(String key, String value) {
		KeyValueStore.setStringValue(key, value);
	}

	@Override
	public final void setBooleanValue(String key, boolean value) {
		KeyValueStore.setBoolean(key, value);
	}

	@Override
	public final void setIntValue(String key, int value) {
		KeyValueStore.setIntValue(key, value);
	}

	@Override
	public final void setLongValue(String key, long value) {
		KeyValueStore.setLongValue(key, value);
	}

	@Override
	public final String getStringValue(String key, String defaultValue) {
		return KeyValueStore.getStringValue(key, defaultValue);
	}

	@Override
	public final boolean getBooleanValue(String key, boolean defaultValue) {
		return KeyValueStore.getBoolean(key, defaultValue);
	}

	@Override
	public final int getIntValue(String key, int defaultValue) {
		return KeyValueStore.getIntValue(key, defaultValue);
	}

	@Override
	public final long getLongValue(String key, long defaultValue) {
		return KeyValueStore.getLongValue(key, defaultValue);
	}

	@Override
	public final boolean isOnlyShowAdCard() {
		return false;
	}

	/**
	 * tabType 1 reads the video channel list asset and any other value reads the general one. The
	 * file is decoded with the common M8 key and turned into a String with the platform default
	 * charset. Any exception, such as a missing asset, is reported as a hardcode exception and
	 * gives null, as does a null decode result.
	 */
	@Override
	public final String getHardcodeChannelListData(int tabType) {

        String data = null;
        try {
            String datafile = tabType == 1 ? "UCNewsApp/infoflow/video_channel_list" : "UCNewsApp/infoflow/channel_list";
            byte[] bytes = M8EncryptionHandler.m8Decode(ResourceUtil.readBytes(AppContext.getAssets().open(datafile)), M8EncryptionHandler.COMMON_M8_KEY);
            if (bytes != null) {
                data = new String(bytes);
            }
        } catch (Exception e) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportException("e_ch_hc", e.toString(), null);
        }
        return data;
    }

	@Override
	public final String getEncodeUserTag() {
		return UserTagHelper.getEncodeUserTag();
	}

	@Override
	public final String getServerUrlBackupOne() {
		return fetchServerUrl("infoflow_server_url_backup_1");
	}

	@Override
	public final String getServerUrlMaster() {
		return fetchServerUrl("infoflow_server_url_master");
	}

    /**
     * An empty or missing parameter falls back to the built-in feed URL; either way the result
     * passes through NetworkUtil.processUrl. The master and backup hooks share this path with
     * different parameter keys.
     */
    private static String fetchServerUrl(String key) {
        String serverUrl = UcParamService.getInstance().getUcParam(key);
        if (TextUtils.isEmpty(serverUrl)) {
            serverUrl = "http://feed.example/iflow/api/v1/";
        }
        return NetworkUtil.processUrl(serverUrl);
    }

	/**
	 * Returns the qiqu server URL, without processUrl, only when the channel maps to
	 * guangzhou_server and enable_qiqu_server is exactly "1"; every other case gets the processed
	 * master URL.
	 */
	@Override
	public final String getServerUrlMaster(long channelId) {
		String currentServerName = getCurrentServerName(channelId);
		ServerConfig.getInstance();
		if (StringUtils.equals(currentServerName, "guangzhou_server") && StringUtils.equals("1", UcParamService.getInstance().getUcParam("enable_qiqu_server"))) {
			return UcParamService.getInstance().getUcParam("qiqu_server_url");
		}
		return getServerUrlMaster();
	}

	/**
	 * Channels that isGuangzhouOrBothChannel accepts get "guangzhou_server", all others
	 * "infoflow_server"; getServerUrlMaster(long) compares against this name.
	 */
	@Override
	public final String getCurrentServerName(long cat4Id) {
        String clientParamKey;
		if (InfoFlowMixArticleRequest.isGuangzhouOrBothChannel(cat4Id)) {
			ServerConfig.getInstance();
			clientParamKey = "guangzhou_server";
		} else {
			ServerConfig.getInstance();
			clientParamKey = "infoflow_server";
		}
		return clientParamKey;
	}

	/**
	 * Reads the id from remote parameters, passing ParamUtil a built-in default id.
	 */
	@Override
	public final long getQiquChannelID() {
		return ParamUtil.getLongParam("qiqu_channel_id", 10070L);
	}

	@Override
	public final String getUcParam(String key) {
		return UcParamService.getInstance().getUcParam(key);
	}

	@Override
	public final boolean isUnionFreeState() {
		return ChannelUtils.isUnionFreeState();
	}

	/**
	 * Forwards the controller id and extras to ChannelUtils.dispatchCommand and returns its
	 * result.
	 */
	@Override
	public final Object sendCommand(int controllerId, Object... extras) {
		return ChannelUtils.dispatchCommand(controllerId, extras);
	}
}
