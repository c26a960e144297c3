/*
 * Singleton that routes every limiter call to a per-platform AbstractAdLimiter, chosen by the ad's
 * registered type from AdTypeRegistry, creating each one lazily and caching it by type. When no
 * limiter is found, the query methods answer false and refreshDay does nothing. Because isAllowed
 * and refreshDay are overridden, the base class day check never runs for the dispatcher itself;
 * day tracking is left to the delegates.
 */
package com.uc.infoflow.business.advertisement.base.controller;

import android.util.SparseArray;

import com.uc.infoflow.business.advertisement.afp.controller.AfpActionController;
import com.uc.infoflow.business.advertisement.base.model.AdTypeInfo;
import com.uc.infoflow.business.advertisement.base.utils.AdLoadConfig;
import com.uc.infoflow.business.advertisement.base.utils.alternative.asserts.AdAssertHelper;
import com.uc.infoflow.business.advertisement.AdRegistry.AdTypeRegistry;

// 广告展示以及其它相关控制
public final class AdPlatformDispatcher extends AbstractAdLimiter{
	/**
	 * Cache of limiters keyed by AdTypeInfo.type, filled only by getLimiter.
	 */
	private SparseArray limiters;

	private AdPlatformDispatcher() {
		limiters = new SparseArray();
	}

	public static AdPlatformDispatcher getInstance() {
		return InstanceHolder.INSTANCE;

	}

	@Override
	public final synchronized boolean checkAvailable(String adId, AdLoadConfig adLoadConfig) {
		AbstractAdLimiter limiter = getLimiter(adId);
		return limiter != null ? limiter.checkAvailable(adId, adLoadConfig) : false;
	}

	@Override
	public final synchronized boolean allowShow(String posId){
		AbstractAdLimiter limiter = getLimiter(posId);
		return limiter != null ? limiter.allowShow(posId) : false;
	}
	
	@Override
	public final synchronized boolean isAllowed(String posId){
		AbstractAdLimiter limiter = getLimiter(posId);
		return limiter != null ? limiter.isAllowed(posId) : false;
	}
	
	@Override
	public final synchronized void refreshDay(String adId) {
		AbstractAdLimiter limiter = getLimiter(adId);
		if (limiter != null) {
			limiter.refreshDay(adId);
		}
	}


	@Override
	protected final void onNewDay() {
	}

	@Override
	protected final String getDayKey() {
		return null;
	}
    
	/**
	 * Only type 1 is known here: it is built as an AfpActionController on first use and reused
	 * after. Any other registered type hits the assertion and gets null, since only type 1 is ever
	 * cached.
	 */
	private synchronized AbstractAdLimiter getLimiter(String adId) {
		AbstractAdLimiter limiter = null;
		AdTypeInfo adModel = AdTypeRegistry.INSTANCE.getModel(adId);
		if(adModel != null){
			limiter = (AbstractAdLimiter) limiters.get(adModel.type);
			switch (adModel.type) {
	         case 1:
	             if (limiter == null){
	            	 limiter = new AfpActionController();
	            	 limiters.put(adModel.type, limiter);
	             }
	             break;
	         default:
	             AdAssertHelper.mustOK(false, "Unknown Ad platform");
	             break;
	         }
		}
		AdAssertHelper.mustNotNull(limiter);
		return limiter;
	}
	
	static final class InstanceHolder {
		static AdPlatformDispatcher INSTANCE = new AdPlatformDispatcher();
	}

}
