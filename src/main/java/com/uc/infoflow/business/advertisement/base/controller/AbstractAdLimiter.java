/*
 * Base class for daily-reset ad limiters: isAllowed and refreshDay run a day check that calls the
 * subclass's onNewDay once the stored UTC day changes.
 */
package com.uc.infoflow.business.advertisement.base.controller;

import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;
import com.uc.infoflow.business.advertisement.base.utils.AdPreferences;
import com.uc.util.base.string.StringUtils;

// 广告频控基类, 每天首次调用时回调onNewDay
public abstract class AbstractAdLimiter {
	private static final String TAG = AbstractAdLimiter.class.getName();

	/**
	 * 判断广告可用性
	 */
	abstract public boolean checkAvailable(String adId, AdLoadConfig adLoadConfig) ;
	
	/**
	 * 判断该广告位是否能够展示, 默认返回true
	 */
	public boolean isAllowed(String posId){
		resetIfNewDay();
		return true;
	}
	
	/**
	 * 频控判断 展示广告
	 */
	abstract public boolean allowShow(String posId);

	public void refreshDay(String adId){
		resetIfNewDay();
	}

	protected abstract void onNewDay();
	
	protected abstract String getDayKey();
	
	
	private final synchronized void resetIfNewDay(){
		if (StringUtils.isNotEmpty(getDayKey())) {
			// Days since the epoch in UTC, e.g. 1,000,000,000,000 ms gives day 11574, so the reset
			// falls at UTC midnight.
			int currentDay = (int) (System.currentTimeMillis() / (1000l * 60 * 60 * 24));
			// A missing entry reads as Integer.MAX_VALUE, which is never a real day, so the very
			// first call also runs onNewDay.
			int lastDay = StringUtils.isNotEmpty(getDayKey()) ? AdPreferences.InstanceHolder.instance.getIntValue(getDayKey(), Integer.MAX_VALUE) : Integer.MAX_VALUE;
			if (currentDay != lastDay) {
				onNewDay();
			}
			if (StringUtils.isNotEmpty(getDayKey())) {
				AdPreferences.InstanceHolder.instance.setIntValue(getDayKey(), currentDay);
			}
		}
	}
}
