/*
 * Keeps one lazily created, process-wide holder; getNetworkLib builds a DefaultNetworkLib on first
 * use and replaces any stored library that is not one.
 */
package com.uc.base.net.adaptor;

import com.uc.base.net.impl.DefaultNetworkLib;

final class NetworkLibHolder {
	private static NetworkLibHolder sInstance = null;

	private INetworkLib networkLib;
	
	private NetworkLibHolder() { }
	
	public static synchronized NetworkLibHolder getInstance() {
		if (sInstance == null) {
			sInstance = new NetworkLibHolder();
		}
		return sInstance;
	}
	
	public final INetworkLib getNetworkLib() {
		if (networkLib == null || !(networkLib instanceof DefaultNetworkLib)) {
			networkLib = new DefaultNetworkLib();
		}
		return networkLib;
	}
}
