package com.uc.base.download;

import android.text.TextUtils;

final class RemoveUrlTask implements Runnable {
	final DownloadServiceStub owner;
	final String url;

	RemoveUrlTask(DownloadServiceStub service3, String url) {
		owner = service3;
		this.url = url;
	}

	public final void run() {
		// A null or empty url is ignored; otherwise the engine resumes it.
		if (!TextUtils.isEmpty(url)) {
			owner.manager.downloadEngine.resumeTask(url);
		}
	}
}
