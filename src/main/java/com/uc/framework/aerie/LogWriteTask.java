/*
 * Formats one log line with a timestamp, the process id, the captured thread id and the message,
 * and appends it as UTF-8 to the owning FileLogger's stream; write errors are dropped.
 */
package com.uc.framework.aerie;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

final class LogWriteTask implements Runnable {
    final FileLogger owner;
    final int threadId;
    final String message;

    LogWriteTask(FileLogger _fl, int tid, String msg) {
        owner = _fl;
        threadId = tid;
        message = msg;
    }

    @Override
    public final void run() {
        StringBuffer sb = new StringBuffer();
        // Produces lines shaped like "[timestamp]<< [pid:tid]<< message", ending with a newline.
        sb.append(owner.mTimeFormat.format(System.currentTimeMillis()));
        sb.append("[").append(android.os.Process.myPid());
        sb.append(":").append(threadId).append("]");
        sb.append("<< ").append(message).append("\n");

        try {
            byte[] bytes = sb.toString().getBytes("UTF-8");
            if (bytes.length > 0) {
                owner.outputStream.write(bytes, 0, bytes.length);
            }
        } catch (UnsupportedEncodingException ignore) {
        } catch (FileNotFoundException ignore) {
        } catch (IOException ignore) {
        }
    }
}
