package com.uc.base.download;

import android.text.TextUtils;

final class ResumeTaskRunnable implements Runnable {
	final DownloadServiceStub owner;
	final String url;

	ResumeTaskRunnable(DownloadServiceStub service, String url) {
		owner = service;
		this.url = url;
	}

	public final void run() {
		// A null or empty url is ignored; otherwise the engine resumes it.
		if (!TextUtils.isEmpty(url)) {
			owner.manager.downloadEngine.resumeTask(url);
		}
	}
}
