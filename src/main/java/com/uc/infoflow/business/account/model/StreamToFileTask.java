/*
 * Creates missing parent directories and the file, then copies the stream through a 5120-byte
 * buffer. It then flushes, syncs the file descriptor and closes both streams; only after all of
 * that does it post AccountSyncTask on the UI thread. On IOException both streams are closed and
 * no follow-up task is posted, so the UI side gets no signal of the failure.
 */
package com.uc.infoflow.business.account.model;

import com.uc.util.base.thread.ThreadManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies a stream to a file, creating parent directories as needed, then posts a follow-up task on
 * the UI thread.
 */
final class StreamToFileTask implements Runnable {
    final AccountCore owner;
    final String path;
    final InputStream stream;

    StreamToFileTask(AccountCore owner, String path, InputStream stream) {
        this.owner = owner;
        this.path = path;
        this.stream = stream;
    }

    @Override
    public final void run() {
        File file = new File(path);
        File pFile = file.getParentFile();
        if (pFile != null && !pFile.exists()) {
            pFile.mkdirs();
        }
        FileOutputStream fOut = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fOut = new FileOutputStream(file);
            BufferedOutputStream out = new BufferedOutputStream(fOut);
            byte[] buf = new byte[5120];
            while (true) {
                int len = stream.read(buf);
                if (len == -1) {
                    break;
                }
                out.write(buf, 0, len);
            }
            // The flush must come first so that bytes still held in the BufferedOutputStream reach
            // fOut; sync only covers data the descriptor has received.
            out.flush();
            // force the written data to disk before notifying
            FileDescriptor fD = fOut.getFD();
            if (fD != null) {
                fD.sync();
            }
            AccountCore.closeInputStream(stream);
            // The BufferedOutputStream is not closed itself; after the flush it holds nothing, and
            // closing fOut releases the file.
            AccountCore.closeOutputStream(fOut);
            // The follow-up task receives this task, which carries owner, path and stream.
            ThreadManager.post(ThreadManager.THREAD_UI, new AccountSyncTask(this));
        } catch (IOException e) {
            AccountCore.closeInputStream(stream);
            AccountCore.closeOutputStream(fOut);
        }
    }
}
