/*
 * Carries one DownloadTaskInfo to the service bound by a DownloadServiceProxy and calls submitTask
 * with both flags false. It holds the proxy rather than the service, so run() uses whichever
 * service is bound by then.
 */
package com.uc.base.download;

import android.os.RemoteException;

import com.uc.infoflow.base.download.DownloadTaskInfo;

final class ProxySubmitTaskRunnable implements Runnable {
	final DownloadServiceProxy owner;
	final DownloadTaskInfo info;

	ProxySubmitTaskRunnable(DownloadServiceProxy proxy, DownloadTaskInfo downloadTaskInfo) {
		owner = proxy;
		info = downloadTaskInfo;
	}

	public final void run() {
		// The service is checked again here because this task may have waited in pendingTasks. A
		// RemoteException is only logged.
		if (owner.downloadService != null)
			try {
				owner.downloadService.submitTask(info, false, false);
			} catch (RemoteException ex) {
				DownloadServiceProxy.logException(ex);
			}
	}
}
