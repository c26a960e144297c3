/*
 * Orders files by last-modified time, oldest first, for trimCache's deletion order.
 */
package com.uc.infoflow.business.audios.download;

import java.io.File;
import java.util.Comparator;

final class FileModifiedComparator implements Comparator {
	final AudioDownloader downloader;
	
	FileModifiedComparator(AudioDownloader client) {
		downloader = client;
	}
	
	@Override
	public final int compare(Object lhs, Object rhs) {
		File file1 = (File) lhs;
		File file2 = (File) rhs;
		// Compares explicitly instead of subtracting, so no long difference is narrowed to int.
		return file1.lastModified() < file2.lastModified() ? -1 : (file1.lastModified() > file2
				.lastModified() ? 1 : 0);
	}
}
