/*
 * Creates DefaultNetTask instances, with or without a listener and Looper; getInstance lazily
 * builds one shared factory, though both creation methods are static.
 */
package com.uc.base.net.adaptor;

import android.os.Looper;

import com.uc.base.net.IHttpEventListener;

public final class NetTaskFactory {

	private static NetTaskFactory sInstance = null;
	
	public static NetTaskFactory getInstance() {
		if (sInstance == null) {
			sInstance = new NetTaskFactory();
		}
		return sInstance;
	}
	
	public static NetTask createTask() {
		return new DefaultNetTask();
	}

	public static NetTask createTaskWithListener(IHttpEventListener aListener, Looper aLooper) {
		return new DefaultNetTask(aListener, aLooper);
	}
}
