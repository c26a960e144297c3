/*
 * Runnable that asks the owning stub's download engine to delete the task for url, passing force
 * through; a null or empty url does nothing.
 */
package com.uc.base.download;

import android.text.TextUtils;

final class UrlTaskRunnable implements Runnable {
	final DownloadServiceStub owner;
	final String url;
	final boolean force;

	UrlTaskRunnable(DownloadServiceStub service3, String url,
			boolean force) {
		owner = service3;
		this.url = url;
		this.force = force;
	}

	public final void run() {
		if (!TextUtils.isEmpty(url)) {
			owner.manager.downloadEngine.deleteTask(url, force);
		}
	}
}
