/*
 * Keeps a map from each audio file's name without suffix to its absolute path, for files directly
 * in AudioDownloader's audio directory. The singleton scans once when first created. It rescans on
 * every "audio_downloaded_file_changed" broadcast, which AudioDownloader sends after trimming its
 * cache and after moving a finished download. Because downloaded files are named by id,
 * hasFile(id) answers whether that audio is stored.
 */
package com.uc.infoflow.business.audios.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.uc.base.system.app.AppContext;
import com.uc.util.base.file.FileUtils;

import java.io.File;
import java.util.HashMap;

/**
 * 监听音频文件变化的广播，在有新的下载任务成功时，会收到通知并更新状态。
 * 如果某个id的音频存在于手机内存中，可以判断该音频文件是否已下载成功。
 */
public class AudioDownloadedFileObserver extends BroadcastReceiver {

    private boolean registered;
	public HashMap fileNameToPath = new HashMap();
	
	private AudioDownloadedFileObserver() {
		update();
		if (!registered) {
			registered = true;
			AppContext.getApplicationContext().registerReceiver(this, new IntentFilter("audio_downloaded_file_changed"));
		}
	}
	
	private static final class Holder {
		/**
		 * Created on the first getInstance call.
		 */
		private static AudioDownloadedFileObserver instance = new AudioDownloadedFileObserver();
	}
	
	public static AudioDownloadedFileObserver getInstance() {
		return Holder.instance;
	}

	private void update() {
		// Cleared first so that deleted files drop out of the map.
		fileNameToPath.clear();
		File audioDir = new File(AudioDownloader.audioDir);
		if (audioDir.exists() && audioDir.isDirectory()) {
			File[] files = audioDir.listFiles();
			if (files != null) {
				for (File file : files) {
					if (file == null) {
						continue;
					}
					String fileName = FileUtils.getFileNameWithoutSuffix(file.getName());
					// Skips subdirectories such as tmp, so only audio files are mapped.
					if (TextUtils.isEmpty(fileName) || file.isDirectory()) {
						continue;
					}
					try {
						fileNameToPath.put(String.valueOf(fileName), file.getAbsolutePath());
					} catch (NumberFormatException n) {
					}
				}
			}
		}
	}

	public final boolean hasFile(String id) {
		return fileNameToPath.containsKey(id);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		update();
	}
}
