/*
 * Client-side singleton that binds to DownloadService in the app's own package and forwards client
 * registration, task submission and task listing over the IDownloadService binder. Calls made
 * while downloadService is still null are wrapped as Runnables and queued in pendingTasks instead
 * of being run. getAllTasks does not queue and returns null until the binder is set. Binding
 * happens only after init is called with a Context, and init binds at most once per instance.
 */
package com.uc.base.download;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;

import com.uc.infoflow.base.download.DownloadTaskInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户端DownloadServiceProxy, 负责与远程服务通信
 */

public final class DownloadServiceProxy {
	List pendingTasks;
	IDownloadService downloadService; // IPC proxy
	private ServiceConnection serviceConnection;
	/**
	 * Set before bindService is attempted, so a later init call does not bind again even if the
	 * first bind threw.
	 */
	private volatile boolean initialized;

	DownloadServiceProxy(byte b) {
		this();
	}

	private DownloadServiceProxy() {
		pendingTasks = new ArrayList();
		serviceConnection = new ServiceBinder(this);
	}

	public final void init(Context context) {
		if (!initialized) {
			initialized = true;
			Intent intent = new Intent(context, DownloadService.class);
			// Restricting the intent to this app's own package makes it resolve only to the local
			// DownloadService.
			intent.setPackage(context.getPackageName());
			try {
				context.bindService(intent, serviceConnection,
						Context.BIND_AUTO_CREATE);
			} catch (Exception e) {
			}
		}
	}

	public final void addClient(int key, IDownloadClient.Stub client) {
		if (client == null) {
			return;
		}

		Runnable task = new BindRegisterTask(this, key, client);
		runOrQueue(task);
	}

	public final DownloadTaskInfo[] getAllTasks() {
		DownloadTaskInfo[] res = null;
		if (downloadService != null) {
			try {
				res = downloadService.getAllDownloadTask(10);
			} catch (RemoteException e) {
				logException(e);
			}
		}

		return res;
	}

	public final void submitTask(DownloadTaskInfo downloadTaskInfo) {
		Runnable task = new ProxySubmitTaskRunnable(this, downloadTaskInfo);
		runOrQueue(task);
	}

	/**
	 * When bound, the task runs on the caller's thread; otherwise it is appended to pendingTasks,
	 * which this class itself only ever adds to.
	 */
	private void runOrQueue(Runnable task) {
		if (downloadService != null) {
			task.run();
		} else {
			pendingTasks.add(task);
		}
	}

	static void logException(Exception e) {
		new StringBuilder("DownloadManagerServiceProxy: ").append(e.getMessage());
	}

	public static final class InstanceHolder {
		private static DownloadServiceProxy instance = new DownloadServiceProxy(
				(byte) 0);

		public static DownloadServiceProxy getInstance() {
			return instance;
		}
	}
}
