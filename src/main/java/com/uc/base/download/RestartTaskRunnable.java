package com.uc.base.download;

import android.text.TextUtils;

final class RestartTaskRunnable implements Runnable {
	final DownloadServiceStub owner;
	final String url;

	RestartTaskRunnable(DownloadServiceStub service, String url) {
		owner = service;
		this.url = url;
	}

	public final void run() {
		// A null or empty url is ignored; otherwise the engine restarts it.
		if (!TextUtils.isEmpty(url)) {
			owner.manager.downloadEngine.restartTask(url);
		}
	}
}
