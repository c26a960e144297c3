package com.uc.base.download;

import android.text.TextUtils;

final class CancelUrlTask implements Runnable {
	final DownloadServiceStub owner;
	final String url;

	CancelUrlTask(DownloadServiceStub service3, String url) {
		owner = service3;
		this.url = url;
	}

	public final void run() {
		// A null or empty url is ignored; otherwise the engine restarts it.
		if (!TextUtils.isEmpty(url)) {
			owner.manager.downloadEngine.restartTask(url);
		}
	}
}
