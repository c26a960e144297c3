package com.uc.base.download;

import android.text.TextUtils;

final class DeleteTaskRunnable implements Runnable {
	final DownloadServiceStub owner;
	final String url;
	final boolean force;

	DeleteTaskRunnable(DownloadServiceStub service, String url,
			boolean force) {
		owner = service;
		this.url = url;
		this.force = force;
	}

	public final void run() {
		// A null or empty url is ignored; otherwise the url and force flag go straight to the
		// engine.
		if (!TextUtils.isEmpty(url)) {
			owner.manager.downloadEngine.deleteTask(url, force);
		}
	}
}
