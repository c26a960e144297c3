/*
 * Supplies an ad's storage directories, its SharedPreferences by adId, and a user-tag check.
 */
package com.uc.infoflow.business.advertisement.base.controller;

import android.content.SharedPreferences;

import com.uc.infoflow.business.advertisement.base.common.AdError;
import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;

public interface IAdConfig {
    /**
     * 预加载相关文件返回的资源文件夹路径
     */
	public String getResDir();
	
    /**
     * 预加载相关文件返回的纯数据文件夹路径
     */
	public String getDataDir();
		
    /**
     * 获取承载相关配置信息的SharedPreference对象
     */
    public SharedPreferences getSharedPreferences(final String adId);

    /**
     * Takes the same adId and AdLoadConfig as checkAvailable but answers with an AdError rather
     * than a boolean.
     */
    public AdError  isAdEnableByUserTag(final String adId, AdLoadConfig adLoadConfig);
}
