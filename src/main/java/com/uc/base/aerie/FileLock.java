package com.uc.base.aerie;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

/**
 * A lock on a module revision that holds across processes, through an exclusive lock on the
 * given file. Nested lock/unlock pairs of one thread are counted; another thread waits until
 * they are all undone. Where the file cannot be locked (a read-only dir), only this process's
 * callers are kept apart.
 */
final class FileLock {
    private final File file;
    private RandomAccessFile access;
    private java.nio.channels.FileLock fileLock;
    private int holds;
    private Thread owner;

    FileLock(File file) {
        this.file = file;
    }

    synchronized void lock() {
        boolean interrupted = false;
        while (holds > 0 && owner != Thread.currentThread()) {
            try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        owner = Thread.currentThread();
        holds++;
        if (holds > 1) {
            return;
        }
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            access = new RandomAccessFile(file, "rw");
            FileChannel channel = access.getChannel();
            fileLock = channel.lock();
        } catch (IOException e) {
            closeFile();
        }
    }

    synchronized void unlock() {
        if (holds == 0) {
            return;
        }
        holds--;
        if (holds > 0) {
            return;
        }
        if (fileLock != null) {
            try {
                fileLock.release();
            } catch (IOException ignored) {
            }
            fileLock = null;
        }
        closeFile();
        owner = null;
        notifyAll();
    }

    private void closeFile() {
        StreamUtil.closeQuietly(access);
        access = null;
    }
}
