/*
 * Deletes the two temporary files held in a SetupTempFiles object whenever the callback fires; the
 * received value is ignored.
 */
package com.uc.webview.export.internal.setup;

import android.webkit.ValueCallback;

final class SetupTaskCleanupCallback implements ValueCallback {
	final UCSetupTask.SetupTempFiles tempFiles;

	SetupTaskCleanupCallback(UCSetupTask.SetupTempFiles setupTempFiles) {
		this.tempFiles = setupTempFiles;
	}

	@Override
	public final void onReceiveValue(Object value) {
		UCSetupTask.SetupTempFiles files = this.tempFiles;
		// Each deletion is attempted independently; failures are ignored.
		try {
			// A null file field or a null tempFiles raises an exception here that the catch
			// absorbs, so the callback itself never throws.
			files.primaryFile.delete();
		} catch (Throwable e) {
		}
		try {
			files.secondaryFile.delete();
		} catch (Throwable e) {
		}
	}
}
