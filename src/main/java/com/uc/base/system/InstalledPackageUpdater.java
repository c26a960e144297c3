/*
 * Runnable that refreshes all installed package info through PackageUtil; run never reads the held
 * receiver.
 */
package com.uc.base.system;

final class InstalledPackageUpdater implements Runnable {
	final PackageUtil.InstalledReceiver installedReceiver;

	InstalledPackageUpdater(PackageUtil.InstalledReceiver installedReceiver) {
		this.installedReceiver = installedReceiver;
	}

	@Override
	public final void run() {
		PackageUtil.updateAllInstalledPackageInfo();
	}
}
