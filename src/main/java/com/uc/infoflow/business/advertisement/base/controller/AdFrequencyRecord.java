/*
 * Holds one ad's show count and last show time. Both are loaded from AdPreferences at construction
 * and written back under countKey and timeKey on every recordShow or reset; an empty key keeps its
 * value in memory only.
 */
package com.uc.infoflow.business.advertisement.base.controller;

import com.uc.infoflow.business.advertisement.base.utils.AdPreferences;
import com.uc.util.base.string.StringUtils;

// 广告展示频次及其它相关控制
public class AdFrequencyRecord{
	private static final String TAG = AdFrequencyRecord.class.getName();
	
	public int maxCount = Integer.MAX_VALUE;
	public long lastShowTime;
	public String adId;
	public int intervalSeconds = 0;
	boolean enabled = true;
	public String slot;
	public String adSource;
	
	String countKey;
	public int showCount;
	
	String timeKey;

	public AdFrequencyRecord(String adId,String adSource, String slot, String countKey,String timeKey){
		//adId
		this.adId = adId;
		// Enable
		enabled = true;
		
		//adSource
		this.adSource = adSource;
		//maxCount
		maxCount = Integer.MAX_VALUE;
		
		//slot
		this.slot = slot;
		//interval
		intervalSeconds = 2* 3600;
		
		this.countKey = countKey;
		showCount = StringUtils.isEmpty(countKey)?0:AdPreferences.InstanceHolder.instance.getIntValue(countKey, 0);
		
		this.timeKey = timeKey;
		// Long.MIN_VALUE marks never shown, both here and after reset.
		this.lastShowTime = StringUtils.isEmpty(timeKey)?Long.MIN_VALUE:AdPreferences.InstanceHolder.instance.getLongValue(timeKey, Long.MIN_VALUE);
	}

	public final synchronized void recordShow(){
		// A negative count restarts at 1, e.g. 3 becomes 4 but -2 becomes 1.
		showCount = showCount >= 0 ? showCount + 1 : 1;
		lastShowTime = System.currentTimeMillis();
		save();
	}
	
	public final synchronized void reset(){
		showCount = 0;
		lastShowTime = Long.MIN_VALUE;		
		save();
	}
	
	/**
	 * Runs only inside the synchronized recordShow and reset, so both values are written under the
	 * record's lock.
	 */
	private void save(){
		if(!StringUtils.isEmpty(countKey)){ 
			AdPreferences.InstanceHolder.instance.setIntValue(countKey, showCount);
		}
		if(!StringUtils.isEmpty(timeKey)){
			AdPreferences.InstanceHolder.instance.setLongValue(timeKey,lastShowTime);
		}
	}
}
