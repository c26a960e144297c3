/*
 * Holds one download: its persistent description in info, a parcelable DownloadTaskInfo, plus
 * runtime state such as byte counters, total size, worker threads, retry bookkeeping and speed
 * samples. State changes go through setState, which keeps info.status in step with info.taskState
 * and appends each state to a history string. pause, restart and resetTask each combine a state
 * change with stopping threads or clearing counters. Retry decisions read errorCount,
 * firstErrorTime and lastErrorTime, which resetRetry resets together. Identity rests only on
 * info.url, filePath and fileName, so equals and hashCode ignore progress and state.
 */
package com.uc.infoflow.base.download;

import java.util.HashMap;
import java.util.Random;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

public final class DownloadTask {
    private static final String TAG = DownloadTask.class.getSimpleName();
    int threadCount;
    String contentRange;
    boolean allowResume = true;
    /**
     * Null until a constructor runs; both constructors create it along with sessionDownloadedSize.
     * As an AtomicLong it can be updated from several threads without a lock.
     */
    AtomicLong downloadedSize = null;
    private int from = 0;
    int retryTimes = 0;
    int errorCount = 0;
    byte errorHandleType = (byte) 0;
    byte handleMode = (byte) 0;
    public HashMap extras;
    /**
     * -1 means no error has been recorded; shouldRetryOnError allows a retry whenever this or
     * lastErrorTime is -1.
     */
    long firstErrorTime = -1;
    /**
     * The constructor that takes a DownloadTaskInfo replaces this default instance; the other
     * constructor fills it in.
     */
    public DownloadTaskInfo info = new DownloadTaskInfo();
    DownloadThread[] threads = null;
    /** Response headers of the last connection (name to value). */
    public HashMap headers;
    /** -2: downloading with ranges, -1: one stream without ranges, 0: not decided yet. */
    int threadMode;
    /** Set when later requests must go to changedUrl instead of info.url. */
    boolean urlChanged;
    String changedUrl;
    /** Whether info.postData is sent (a POST download). */
    boolean usePostData;
    /** Extra query parameters the request builder adds; may be null. */
    HashMap requestParams;

    public DownloadTask(DownloadTaskInfo downloadTaskInfo) {
        this.info = downloadTaskInfo;
        this.downloadedSize = new AtomicLong(0);
        this.sessionDownloadedSize = new AtomicLong(0);
    }

    /**
     * Builds a fresh task with seq 0, handleType 1, no cookie, referer or target path, and
     * originUrl set to the starting url.
     */
    public DownloadTask(String url, String filePath, String fileName, String method, String mimeType) {
        this.info.seq = (short) 0;
        this.info.url = url;
        this.info.cookie = null;
        this.info.referer = null;
        this.info.filePath = filePath;
        this.info.fileName = fileName;
        this.info.method = method;
        this.info.originUrl = url;
        this.info.handleType = 1;
        this.info.targetFilePath = null;
        this.info.mimeType = mimeType;
        this.downloadedSize = new AtomicLong(0);
        this.sessionDownloadedSize = new AtomicLong(0);
    }

    protected final void setSilenced(boolean silenced) {
        this.silenced = silenced;
    }

    protected final boolean isSilenced() {
        return this.silenced;
    }

    /**
     * After this call shouldRetryOnError returns false until resetRetry. With errorCount 3 and
     * both times set to 1, the first branch fails, and the two later branches need fewer than 3
     * errors.
     */
    protected final void markRetryLimitReached() {
        this.errorCount = 3;
        this.firstErrorTime = 1;
        this.lastErrorTime = 1;
    }

    protected final void resetDownloadedSize() {
        this.downloadedSize.set(0);
    }

    protected final void setHandleType(int handleType) {
        this.info.handleType = (byte) handleType;
    }

    public final void setFileName(String fileName) {
        this.info.fileName = fileName;
    }

    /**
     * Also sets retryEnabled, so turning range support off also turns off the retryEnabled path of
     * shouldRetryOnError.
     */
    protected final void setRangeSupported(boolean rangeSupported) {
        this.rangeSupported = rangeSupported;
        this.retryEnabled = rangeSupported;
    }

    /**
     * Two tasks are equal when their classes match and their url, filePath and fileName are each
     * equal or both null. Sizes, state and seq are not compared.
     */
    public final boolean equals(Object obj) {
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        DownloadTask downloadTask = (DownloadTask) obj;
        if (!(this.info.url == null ? downloadTask.info.url == null : this.info.url.equals(downloadTask.info.url)) || !(this.info.filePath == null ? downloadTask.info.filePath == null : this.info.filePath.equals(downloadTask.info.filePath))) {
            return false;
        }
        if (this.info.fileName == null) {
            if (downloadTask.info.fileName == null) {
                return true;
            }
        } else if (this.info.fileName.equals(downloadTask.info.fileName)) {
            return true;
        }
        return false;
    }

    /**
     * Combines the same three fields as equals, so equal tasks hash alike. With all three null the
     * result is 427 * 61 * 61 = 1588867.
     */
    public final int hashCode() {
        return (((((this.info.url != null ? this.info.url.hashCode() : 0) + 427) * 61) + (this.info.filePath != null ? this.info.filePath.hashCode() : 0)) * 61) + (this.info.fileName != null ? this.info.fileName.hashCode() : 0);
    }

    public final String toString() {
        return "DownloadTask [seq=" + this.info.seq + ", fileName=" + this.info.fileName + ", taskState=" + this.info.taskState + ", errorHandleType=" + this.errorHandleType + "]";
    }

    protected final void resetSpeedSample() {
        this.speedSampleCount = 0;
        this.speedSampleTime = 0;
        this.speedSampleBytes = 0;
    }

    /**
     * Zeroes every speedHistory slot, restarts the slot index at 0, and takes the current
     * downloaded size as the new baseline in lastReadBytes.
     */
    protected final void resetSpeedHistory() {
        this.speedSampleIndex = 0;
        this.lastReadBytes = this.downloadedSize.get();
        if (this.speedHistory != null) {
            for (int i = 0; i < this.speedHistory.length; i++) {
                this.speedHistory[i] = 0;
            }
        }
    }

    /**
     * A retry needs range support or retryEnabled. No error yet, or an unset error time, allows
     * it. A timestamp of -1 allows it with fewer than 3 errors. Otherwise it needs fewer than 3
     * errors and at least 10000 ms since the last error. Example: errorCount 2 and lastErrorTime
     * 5000 with timestamp 16000 give a gap of 11000 and a retry; timestamp 12000 gives 7000 and no
     * retry.
     */
    final boolean shouldRetryOnError(long timestamp) {
        boolean shouldRetry = false;
        new StringBuilder("Task:shouldRetryOnError==>range =").append(this.rangeSupported).append("; retry = ").append(this.retryEnabled).append("; count =").append(this.errorCount).append("; currenttimestamp = ").append(timestamp);
        if (this.rangeSupported || this.retryEnabled) {
            if (this.errorCount <= 0 || this.firstErrorTime == -1 || this.lastErrorTime == -1) {
                shouldRetry = true;
            } else if (timestamp == -1 && this.errorCount < 3) {
                shouldRetry = true;
            } else if (this.errorCount < 3 && timestamp - this.lastErrorTime >= 10000) {
                shouldRetry = true;
            }
        }
        return shouldRetry;
    }

    /**
     * Restores the no-error values that shouldRetryOnError treats as retryable, and clears
     * timerCancelled.
     */
    protected final void resetRetry() {
        this.firstErrorTime = -1;
        this.lastErrorTime = -1;
        this.errorCount = 0;
        this.timerCancelled = false;
    }

    /**
     * More than six errors doubles the delay: errorCount 7 gives 20000 ms and errorCount 6 gives
     * 10000.
     */
    protected final long getRetryDelay() {
        return this.errorCount > 6 ? 20000 : 10000;
    }

    protected final void setErrCode(int errCode) {
        this.info.errCode = errCode;
    }

    protected final void accumulateRunTime() {
        this.accumulatedRunTime += System.currentTimeMillis() - this.runStartTime;
    }

    protected final void setRestartFlag(boolean restartFlag) {
        this.restartFlag = restartFlag;
    }

    /**
     * The timer must be a TimerTask when set, or the cast throws. After cancelling, the field is
     * cleared, so a second call does nothing.
     */
    protected final void cancelTimer() {
        if (this.timer != null) {
            ((TimerTask) this.timer).cancel();
            this.timerCancelled = true;
            this.timer = null;
        }
    }

    /**
     * True for error codes 400 to 499 and also for 608 and 709.
     */
    protected final boolean isHttpError() {
        int errCode = this.info.errCode;
        return (errCode >= 400 && errCode < 500) || errCode == 608 || errCode == 709;
    }

    byte displayState = (byte) 0;
    String errMsg;
    String lastErrorMsg = null;
    boolean needRename = false;
    private boolean retryEnabled = true;
    protected volatile boolean timerCancelled = false;
    Object timer = null;

    /**
     * Synchronized, so that against other setState calls the state, the derived status and the
     * history are updated together.
     */
    public final synchronized void setState(byte state) {
        this.info.taskState = state;
        this.info.status = DownloadStatusUtils.statusOf(state);
        this.stateHistory.append(",").append(state);
    }

    protected final void pause() {
        // Worker threads are stopped and run time is accumulated only from state 0 or 101.
        // currentThread below is stopped in any state, and the state always ends as 1.
        if (this.info.taskState == (byte) 0 || this.info.taskState == (byte) 101) {
            if (this.threads != null) {
                for (int i = 0; i < this.threads.length; i++) {
                    if (this.threads[i] != null) {
                        this.threads[i].destroyThread();
                    }
                }
            }
            accumulateRunTime();
        }
        if (this.currentThread != null) {
            this.currentThread.destroyThread();
        }
        setState((byte) 1);
    }

    /**
     * Clears the error code and sets state 101. The byte counters, status bit 0 and speed samples
     * are reset only when ranges are not supported; with ranges the downloaded sizes are kept.
     */
    protected final void restart() {
        setErrCode(0);
        setState((byte) 101);
        if (!this.rangeSupported) {
            this.downloadedSize.set(0);
            this.sessionDownloadedSize.set(0);
            clearStatusFlag();
            resetSpeedSample();
        }
    }

    /** Forgets all progress: the download starts again from the first byte. */
    protected final void resetTask() {
        this.downloadedSize.set(0);
        this.sessionDownloadedSize.set(0);
        // Set to 1, not 0, matching the field default; ForwardingDownloadListener divides by
        // totalSize only when it is above 0.
        this.totalSize = 1;
        this.threadMode = 0;
        clearStatusFlag();
        resetSpeedSample();
    }

    protected final void resetSessionSize() {
        this.sessionDownloadedSize.set(0);
    }

    AtomicLong sessionDownloadedSize = null;
    long totalSize = 1;
    boolean rangeSupported = false;
    boolean fromCache = false;
    String mimeType = null;
    int speedSampleCount;
    long speedSampleTime;
    long speedSampleBytes;
    long lastReadBytes = 0;
    long mLastTime = 0;
    /**
     * Ten speed slots; resetSpeedHistory zeroes them and checks for null first.
     */
    int[] speedHistory = new int[10];
    int speedSampleIndex = 0;
    long runStartTime = 0;
    long accumulatedRunTime = 0;
    long lastErrorTime = -1;
    long speedTimestamp = 0;
    protected long startTime = 0;
    long lastProgressTime = 0;
    public int mProgress = 0;
    protected boolean notifyFinished = false;
    protected boolean silenced = false;
    DownloadThread currentThread = null;
    private int statusFlags = 0;
    boolean restartFlag = false;
    boolean canPause = true;
    int connectTimes = 0;

    /**
     * -2 has every bit set except bit 0, so only that bit is cleared: 5 becomes 4, and 4 stays 4.
     */
    protected final void clearStatusFlag() {
        this.statusFlags &= -2;
    }

    /**
     * Field initializers run in order before the constructor body, so the history starts from the
     * default info's taskState of -1, even when a constructor then installs another info. setState
     * appends each later state after a comma, for example -1,101,1.
     */
    private StringBuilder stateHistory = new StringBuilder(String.valueOf(this.info.taskState));
    final Random random = new Random();

    public static final class Factory {
        /**
         * Creates a GET task with MIME type application/octet-stream and sets its category from
         * the argument.
         */
        public static DownloadTask create(String url, String filePath, String fileName, int category) {
            DownloadTask downloadTask = new DownloadTask(url, filePath, fileName, "GET", "application/octet-stream");
            downloadTask.info.category = category;
            // A task is observed by the clients registered for its type.
            downloadTask.info.groupId = category;
            return downloadTask;
        }
    }

    /**
     * Records the wall-clock start time in milliseconds.
     */
    protected final void markStartTime() {
        this.startTime = System.currentTimeMillis();
    }
}
