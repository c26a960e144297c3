/*
 * Unregisters a batch downloader from the shared AudioDownloader so it stops receiving callbacks;
 * a null batch changes nothing.
 */
package com.uc.infoflow.business.audios.download;

/**
 * 从音频下载器中移除批量下载的监听
 */
public final class ListenerRemover implements Runnable {
	final AudioBatchDownloader batchDownloader;

	public ListenerRemover(AudioBatchDownloader batchDownloader) {
		this.batchDownloader = batchDownloader;
	}
	
	@Override
	public final void run() {
		AudioDownloader client = AudioDownloader.getInstance();
		if (batchDownloader != null) {
			client.listeners.remove(batchDownloader);
		}
	}
}
