/*
 * Deletes a file or a whole directory tree on its own named thread, so the caller does not wait
 * for the recursive delete.
 */
package com.uc.infoflow.business.novel.controllers.dataprocess;

import java.io.File;

final class DeleteFileThread extends Thread {

    final String url;

    DeleteFileThread(String threadName, String filePath) {
        super(threadName);
        url = filePath;
    }

    @Override
    public final void run() {
        File file = new File(url);
        NovelDataHelper.deleteRecursive(file);
    }
}
