/*
 * Runs every download task through one state machine. submit puts a task in WAITING and schedule
 * starts at most MAX_RUNNING tasks. For each, a probe DownloadThread connects and calls
 * downloadStartCallBack, which starts the worker threads. threadCallback then gathers their ends
 * into FINISHED, PAUSED or onTaskError. State lives in the tasks Vector (iterated under its own
 * lock), in pausedForNetwork, and on a main-looper Handler carrying the progress ticker, the
 * polling runnable and the retry runnables. Every event goes through listener, which reaches the
 * set listener and then the added ones.
 */
package com.uc.infoflow.base.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.uc.base.system.NetworkUtil;
import com.uc.infoflow.base.download.net.HttpRequests.HttpConnectionInfo;
import com.uc.util.base.assistant.ExceptionHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.Vector;

/**
 * The download engine of the process (the download service's DownloadManager and the in-app
 * clients share it). A submitted task waits for one of MAX_RUNNING slots; then a first request
 * (a DownloadThread made for it) learns the size and whether the server answers ranges, and the
 * task goes on in one thread, or, for a large file with ranges, in up to
 * DownloadTaskInfo.maxThreadCount threads each writing its own block of the file. Every change
 * is told to the listener; while tasks run, the listener gets their progress every second.
 * Tasks stopped for want of a network are resumed when a probe finds it back (NetworkRetryTask).
 * <p>
 * Tasks are found by url (DownloadTaskInfo.url, or originUrl, the url the task was made with).
 */
public final class DownloadController implements DownloadThread.DownloadCallBack {
    /** How many tasks download at the same time. */
    static final int MAX_RUNNING = 2;
    /** Files up to this size always use one thread (the same limit DownloadThread applies). */
    static final long SINGLE_THREAD_LIMIT = 0xe1000L;
    /**
     * Spacing of the progress ticker: while a task downloads, onUpdateProgress goes to the
     * listener every second.
     */
    static final long PROGRESS_INTERVAL_MS = 1000L;
    /**
     * Delay before the first network probe and between later probes.
     */
    static final long NETWORK_TEST_INTERVAL_MS = 30000L;

    private static DownloadController sInstance;

    final Context mContext;
    /**
     * Order matters: findTask returns the first match, and schedule starts the oldest waiting
     * tasks first.
     */
    private final Vector<DownloadTask> tasks = new Vector<DownloadTask>();
    /** The listeners: the one set (the download service's) and those added in the process. */
    private final FanOutListener listeners = new FanOutListener();
    /**
     * Every event in this class goes through this field, never through listeners directly.
     */
    DownloadListener listener = new ForwardingDownloadListener(null, this.listeners);
    /**
     * Bound to the main looper, so the polling runnable, the progress ticker and the retry
     * runnables all run on the main thread.
     */
    final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Reposts itself every minute while tasks run; tells the listener when none is left. */
    final Runnable mRunnable = new PollingRunnable(this);
    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            tickProgress();
        }
    };
    /** Set while a task waits to be retried after an error. */
    boolean hasPendingTask;
    /** Keeps PollingRunnable from telling the listener there is nothing left to download. */
    boolean suppressNoTaskNotify;
    /** How many network probes NetworkRetryTask has made since the network went away. */
    int networkTestCount;
    long lastNetworkTestTime;
    private Timer networkTimer;
    /**
     * Numbers tasks in submission order; the first task submitted gets 1.
     */
    private short nextSeq = 1;
    /** Tasks paused because the network went away (resumed when it comes back). */
    private final List<DownloadTask> pausedForNetwork = new ArrayList<DownloadTask>();

    private DownloadController(Context context) {
        // Only the application context is stored. A null context leaves mContext null.
        this.mContext = context != null ? context.getApplicationContext() : null;
    }

    /**
     * Only the first call's context is used; later calls return the same engine whatever they
     * pass.
     */
    public static synchronized DownloadController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DownloadController(context);
        }
        return sInstance;
    }

    /** Every task event goes to this listener (the progress is computed first). */
    public final void setListener(DownloadListener downloadListener) {
        // A null listener is replaced by a SilentListener, so primary is never null when events
        // fan out.
        this.listeners.primary = downloadListener != null ? downloadListener : new SilentListener();
    }

    /** Another listener in the process (told after the one set). */
    public final void addListener(DownloadListener downloadListener) {
        // A listener added twice is told only once.
        if (downloadListener != null && !this.listeners.extras.contains(downloadListener)) {
            this.listeners.extras.add(downloadListener);
        }
    }

    /** All tasks the engine knows, in the order they were submitted. */
    public final Vector getAllTasks() {
        // Hands out the live Vector itself, so callers see later submits and deletes. This class
        // iterates it only while holding its lock.
        return this.tasks;
    }

    /** The task downloading url (its current or its original url), or null. */
    public final DownloadTask findTask(String url) {
        if (url == null) {
            return null;
        }
        // When several tasks match, the earliest submitted is returned.
        synchronized (this.tasks) {
            for (DownloadTask task : this.tasks) {
                if (url.equals(task.info.url) || url.equals(task.info.originUrl)) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * Adds a task and starts it when a slot is free. The same file asked again is not added twice:
     * a finished one is reported finished again, a paused or failed one is resumed.
     */
    public final void submit(DownloadTask task) {
        if (task == null || task.info.url == null) {
            return;
        }
        DownloadTask existing;
        synchronized (this.tasks) {
            // indexOf compares with DownloadTask's equals. A different object that equals a kept
            // task counts as already submitted and is not added.
            int index = this.tasks.indexOf(task);
            existing = index >= 0 ? this.tasks.get(index) : null;
            if (existing == null) {
                task.info.seq = this.nextSeq++;
                task.setState(DownloadStatusUtils.STATE_WAITING);
                this.tasks.add(task);
            }
        }
        // Handled outside the lock. A finished task whose file is still on disk is only reported
        // finished again. A finished task whose file is gone, a paused one or a failed one goes
        // through resume. A waiting or running task is left alone.
        if (existing != null) {
            if (existing.info.taskState == DownloadStatusUtils.STATE_FINISHED
                    && new File(existing.info.filePath, existing.info.fileName).exists()) {
                this.listener.onFinish(existing);
            } else if (existing.info.taskState == DownloadStatusUtils.STATE_PAUSED
                    || existing.info.taskState == DownloadStatusUtils.STATE_FAILED
                    || existing.info.taskState == DownloadStatusUtils.STATE_FINISHED) {
                resume(existing, true);
            }
            return;
        }
        this.listener.onSubmit(task);
        schedule();
    }

    /** Pauses the task of url (its saved bytes are kept when the server answers ranges). */
    public final void pauseTask(String url) {
        DownloadTask task = findTask(url);
        if (task != null) {
            // pause changes only a running or waiting task. onPause is sent and schedule runs in
            // every case, so a freed slot goes to the next waiting task.
            pause(task);
            this.listener.onPause(task);
            schedule();
        }
    }

    /** Goes on with a paused or failed task of url. */
    public final void resumeTask(String url) {
        DownloadTask task = findTask(url);
        if (task != null) {
            resume(task, true);
        }
    }

    /** Downloads the file of url again from the first byte. */
    public final void restartTask(String url) {
        DownloadTask task = findTask(url);
        if (task == null) {
            return;
        }
        // Threads are stopped before resetTask so none writes into the reset task. Retry count and
        // error are cleared too, and the task then waits for a slot like a new one.
        stopThreads(task);
        task.resetTask();
        task.resetRetry();
        task.setErrCode(0);
        task.setState(DownloadStatusUtils.STATE_WAITING);
        this.listener.onRestart(task);
        schedule();
    }

    /** Forgets the task of url, with its file when deleteFile is set. */
    public final void deleteTask(String url, boolean deleteFile) {
        DownloadTask task = findTask(url);
        if (task == null) {
            return;
        }
        stopThreads(task);
        // Removed from both lists before DELETED is set; download callbacks that see DELETED drop
        // their work.
        this.tasks.remove(task);
        this.pausedForNetwork.remove(task);
        task.setState(DownloadStatusUtils.STATE_DELETED);
        // The file is deleted only when asked and when both path parts are known.
        if (deleteFile && task.info.filePath != null && task.info.fileName != null) {
            new File(task.info.filePath, task.info.fileName).delete();
        }
        this.listener.onDelete(task);
        schedule();
    }

    /** Wi-Fi (or any network) is back: the tasks the loss of the network paused go on. */
    public final void resumeAllNetWorkAvailable() {
        resumeTasks(null, false, 0);
    }

    /**
     * Wi-Fi went away. Downloads go on over a mobile network; with no network at all, the running
     * tasks are paused and a probe looks for the network every 30 s.
     */
    public final void onWifiUnavailable() {
        // Any remaining connection, mobile included, keeps downloads going, and nothing is paused.
        if (NetworkUtil.isNetworkConnected()) {
            return;
        }
        List<DownloadTask> running = new ArrayList<DownloadTask>();
        synchronized (this.tasks) {
            for (DownloadTask task : this.tasks) {
                // Waiting tasks are paused too, so schedule does not start them while there is no
                // network.
                if (isRunning(task) || task.info.taskState == DownloadStatusUtils.STATE_WAITING) {
                    running.add(task);
                }
            }
        }
        for (DownloadTask task : running) {
            pause(task);
            if (!this.pausedForNetwork.contains(task)) {
                this.pausedForNetwork.add(task);
            }
        }
        // The probe timer starts only when something was paused.
        if (!running.isEmpty()) {
            this.listener.onPauseAll(running);
            startNetworkTest();
        }
    }

    /**
     * Resumes the tasks given, or (list null) those paused for want of a network.
     *
     * @param userAction whether the user asked (a failed task is then retried too)
     * @param reason     why (for the log)
     */
    final void resumeTasks(List list, boolean userAction, int reason) {
        List<DownloadTask> toResume = new ArrayList<DownloadTask>();
        if (list != null) {
            for (Object item : list) {
                if (item instanceof DownloadTask) {
                    toResume.add((DownloadTask) item);
                }
            }
        } else {
            // A null list drains pausedForNetwork, so each task paused for the network is resumed
            // once.
            toResume.addAll(this.pausedForNetwork);
            this.pausedForNetwork.clear();
        }
        for (DownloadTask task : toResume) {
            // resume skips tasks that are not in a resumable state, but onResumeAll still gets the
            // whole list.
            resume(task, userAction);
        }
        if (!toResume.isEmpty()) {
            this.listener.onResumeAll(toResume);
        }
    }

    /** Whether a task is connecting or downloading. */
    final boolean hasDownloadingTask() {
        synchronized (this.tasks) {
            for (DownloadTask task : this.tasks) {
                if (isRunning(task)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean isRunning(DownloadTask task) {
        byte state = task.info.taskState;
        return state == DownloadStatusUtils.STATE_CONNECTING || state == DownloadStatusUtils.STATE_DOWNLOADING;
    }

    private void pause(DownloadTask task) {
        // Only running or waiting tasks change. PAUSING holds while the threads are stopped, then
        // the task becomes PAUSED.
        if (isRunning(task) || task.info.taskState == DownloadStatusUtils.STATE_WAITING) {
            task.setState(DownloadStatusUtils.STATE_PAUSING);
            stopThreads(task);
            task.setState(DownloadStatusUtils.STATE_PAUSED);
        }
    }

    private void resume(DownloadTask task, boolean userAction) {
        byte state = task.info.taskState;
        // A task is resumable when paused, finished, or failed with the user asking. The automatic
        // paths pass userAction false, so they never revive a failed task.
        if (state == DownloadStatusUtils.STATE_PAUSED || (state == DownloadStatusUtils.STATE_FAILED && userAction)
                || state == DownloadStatusUtils.STATE_FINISHED) {
            // A finished task, or one whose server has no ranges, starts again from byte 0 because
            // its saved bytes cannot be continued. A paused task with ranges keeps them.
            if (state == DownloadStatusUtils.STATE_FINISHED || !task.rangeSupported) {
                task.resetTask();
            }
            if (userAction) {
                // Only a user action clears the retry count, so automatic retries keep counting
                // toward their limit.
                task.resetRetry();
            }
            task.setErrCode(0);
            task.setState(DownloadStatusUtils.STATE_WAITING);
            this.listener.onResume(task);
            schedule();
        }
    }

    /**
     * Stops the probe and every block thread and clears both references, so late callbacks find
     * task.threads null and return.
     */
    private static void stopThreads(DownloadTask task) {
        if (task.currentThread != null) {
            task.currentThread.destroyThread();
            task.currentThread = null;
        }
        if (task.threads != null) {
            for (DownloadThread thread : task.threads) {
                if (thread != null) {
                    thread.destroyThread();
                }
            }
            task.threads = null;
        }
    }

    /** Starts waiting tasks while slots are free, oldest first. */
    final synchronized void schedule() {
        // Synchronized, so two concurrent calls cannot both start the same waiting task. Example
        // with MAX_RUNNING 2: one task downloading and three waiting. The oldest waiting task is
        // started and the other two stay WAITING until a slot frees.
        int running = 0;
        List<DownloadTask> waiting = new ArrayList<DownloadTask>();
        synchronized (this.tasks) {
            for (DownloadTask task : this.tasks) {
                if (isRunning(task)) {
                    running++;
                } else if (task.info.taskState == DownloadStatusUtils.STATE_WAITING) {
                    waiting.add(task);
                }
            }
        }
        for (DownloadTask task : waiting) {
            if (running >= MAX_RUNNING) {
                break;
            }
            start(task);
            running++;
        }
        // While something runs, the poll is moved 60 s ahead and the ticker 1 s ahead. The earlier
        // posts are removed first, so only one of each is queued. With nothing running, the poll
        // is posted at once.
        if (running > 0) {
            this.mHandler.removeCallbacks(this.mRunnable);
            this.mHandler.postDelayed(this.mRunnable, 60000);
            this.mHandler.removeCallbacks(this.progressTicker);
            this.mHandler.postDelayed(this.progressTicker, PROGRESS_INTERVAL_MS);
        } else {
            this.mHandler.post(this.mRunnable);
        }
    }

    private void start(DownloadTask task) {
        // The task enters CONNECTING before the probe starts, so the next schedule already counts
        // it as running.
        task.markStartTime();
        task.runStartTime = System.currentTimeMillis();
        task.setState(DownloadStatusUtils.STATE_CONNECTING);
        // Kept in currentThread so stopThreads can end the probe before it calls back.
        DownloadThread probe = new DownloadThread(this, task);
        task.currentThread = probe;
        this.listener.onStart(task);
        probe.start();
    }

    private void tickProgress() {
        List<DownloadTask> running = new ArrayList<DownloadTask>();
        synchronized (this.tasks) {
            for (DownloadTask task : this.tasks) {
                if (task.info.taskState == DownloadStatusUtils.STATE_DOWNLOADING) {
                    running.add(task);
                }
            }
        }
        for (DownloadTask task : running) {
            this.listener.onUpdateProgress(task);
        }
        // Reposts only while a task is connecting or downloading; schedule restarts the ticker
        // when a task starts.
        if (hasDownloadingTask()) {
            this.mHandler.postDelayed(this.progressTicker, PROGRESS_INTERVAL_MS);
        }
    }

    // ---- DownloadThread callbacks (on the download threads) ----

    @Override
    public final void downloadStartCallBack(DownloadTask task, HttpConnectionInfo connectionInfo, Boolean multiThread,
                                            boolean supportRange, boolean running) {
        // When the probe was stopped, or its task was deleted meanwhile, the connection is closed
        // and nothing else happens.
        if (!running || task.info.taskState == DownloadStatusUtils.STATE_DELETED) {
            DownloadIoUtils.closeConnection(connectionInfo != null ? connectionInfo.connection : null);
            return;
        }
        task.currentThread = null;
        task.setRangeSupported(supportRange);
        task.setState(DownloadStatusUtils.STATE_DOWNLOADING);
        this.listener.onConnectSuccess(task);
        long total = task.totalSize;
        // Several threads are used only when the probe allows them, the server answers ranges and
        // the size is above SINGLE_THREAD_LIMIT. The count is then maxThreadCount, at least 1.
        int count = multiThread != null && multiThread.booleanValue() && supportRange && total > SINGLE_THREAD_LIMIT
                ? Math.max(1, task.info.maxThreadCount) : 1;
        DownloadThread[] threads = new DownloadThread[count];
        if (count == 1) {
            // The probe's connection is read on: with ranges its first 300 KB, without the whole
            // body.
            long end = supportRange && total > 0 ? total - 1 : total;
            threads[0] = new DownloadThread(this, task, end, connectionInfo);
        } else {
            // The probe's connection is not reused in this branch; each block thread is made
            // without it.
            DownloadIoUtils.closeConnection(connectionInfo.connection);
            // Example: 1000 bytes over 3 threads gives a block of 333. Thread 0 gets bytes 0 to
            // 332, thread 1 gets 333 to 665, and thread 2 gets 666 to 999, the last taking the
            // remainder.
            long block = total / count;
            for (int i = 0; i < count; i++) {
                long from = block * i;
                long end = i == count - 1 ? total - 1 : block * (i + 1) - 1;
                threads[i] = new DownloadThread(this, task, i, from, end, 0);
            }
        }
        // Both fields are set before any thread starts, so a callback from a fast thread already
        // finds its array.
        task.threadCount = count;
        task.threads = threads;
        for (DownloadThread thread : threads) {
            thread.start();
        }
    }

    @Override
    public final void threadCallback(DownloadTask task, DownloadThread thread, int errorCode) {
        DownloadThread[] threads = task.threads;
        // Ignored while this thread is still working, or when the task's threads were already
        // cleared by a stop or by another callback finishing the task.
        if (threads == null || thread.downloadState == DownloadThread.DownloadThreadState.Downloading
                || thread.downloadState == DownloadThread.DownloadThreadState.CreatingHttp) {
            return;
        }
        boolean allDone = true;
        boolean anyError = false;
        boolean anyStopped = false;
        int firstError = 0;
        // Threads still downloading or connecting make allDone false. Finished, SomeError and
        // Stopped all count as ended.
        for (DownloadThread t : threads) {
            if (t == null) {
                continue;
            }
            switch (t.downloadState) {
                case Finished:
                    break;
                case SomeError:
                    anyError = true;
                    break;
                case Stopped:
                    anyStopped = true;
                    break;
                default:
                    allDone = false;
                    break;
            }
        }
        if (!allDone) {
            // Only the thread that failed stops the rest. When the stopped threads call back
            // later, everything has ended and the error path below runs.
            if (thread.downloadState == DownloadThread.DownloadThreadState.SomeError) {
                // One block failed: the others are stopped and the task is treated as one error.
                for (DownloadThread t : threads) {
                    if (t != null && t != thread) {
                        t.destroyThread();
                    }
                }
            }
            return;
        }
        // The code from the callback that completes the set is used; 0 falls back to the task's
        // stored errCode.
        if (errorCode != 0) {
            firstError = errorCode;
        }
        // Two threads ending together can both see allDone. Comparing and clearing task.threads
        // under the task's lock lets only the first one report the result.
        synchronized (task) {
            if (task.threads != threads) {
                return;
            }
            task.threads = null;
        }
        task.accumulateRunTime();
        // An error wins over a stop, and a stop wins over success. Success sets progress to 100
        // and clears the error and retry state.
        if (anyError) {
            onTaskError(task, firstError != 0 ? firstError : task.info.errCode, thread.errorRetryState);
        } else if (anyStopped || task.info.taskState == DownloadStatusUtils.STATE_PAUSED) {
            // A deleted task keeps DELETED, any other becomes PAUSED, and schedule runs either way
            // to fill the slot.
            if (task.info.taskState != DownloadStatusUtils.STATE_DELETED) {
                task.setState(DownloadStatusUtils.STATE_PAUSED);
            }
            schedule();
        } else {
            task.setErrCode(0);
            task.resetRetry();
            task.setState(DownloadStatusUtils.STATE_FINISHED);
            task.mProgress = 100;
            this.listener.onFinish(task);
            schedule();
        }
    }

    @Override
    public final void downloadErrorCallBack(DownloadTask task) {
        // The probe failed before any worker began, so this counts as an error with retry state 0.
        task.currentThread = null;
        onTaskError(task, task.info.errCode, (byte) 0);
    }

    @Override
    public final void deleteTaskCallBack(DownloadTask task) {
        // Deletes the task's file too, finding the task through the url its info has now.
        deleteTask(task.info.url, true);
    }

    @Override
    public final void taskStateChangeCallBack(DownloadTask task) {
        this.listener.onRedraw(task);
    }

    /**
     * A network error is retried (at most three times, ten seconds apart) when the saved bytes can
     * be kept; without a network the task waits for it; anything else fails the task.
     */
    private void onTaskError(final DownloadTask task, int errorCode, byte retryState) {
        // A deleted task is dropped without any event.
        if (task.info.taskState == DownloadStatusUtils.STATE_DELETED) {
            return;
        }
        task.setErrCode(errorCode);
        long now = System.currentTimeMillis();
        // With no network the task is paused and remembered for the network resume, and it is not
        // counted as a retry.
        if (!NetworkUtil.isNetworkConnected()) {
            task.setState(DownloadStatusUtils.STATE_PAUSED);
            if (!this.pausedForNetwork.contains(task)) {
                this.pausedForNetwork.add(task);
            }
            this.listener.onPause(task);
            startNetworkTest();
            schedule();
            return;
        }
        // Retried only when retryState is not 2, the error is not an HTTP one, and the task's own
        // rules allow another try at now. The counters record the first and last error times.
        if (retryState != 2 && !task.isHttpError() && task.shouldRetryOnError(now)) {
            if (task.errorCount == 0) {
                task.firstErrorTime = now;
            }
            task.errorCount++;
            task.lastErrorTime = now;
            task.setState(DownloadStatusUtils.STATE_PAUSED);
            // Stays set until the delayed retry runs; it does not block scheduling of other tasks.
            this.hasPendingTask = true;
            this.mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hasPendingTask = false;
                    // Resumes only if the task is still PAUSED when the delay ends, so a user
                    // delete, resume or restart in between takes precedence. userAction false
                    // keeps the retry count.
                    if (task.info.taskState == DownloadStatusUtils.STATE_PAUSED) {
                        resume(task, false);
                    }
                }
            }, task.getRetryDelay());
            // Lets a waiting task take the slot while this one waits for its retry.
            schedule();
            return;
        }
        // An error that is not retried ends the task as FAILED, and only a user resume brings it
        // back.
        task.setState(DownloadStatusUtils.STATE_FAILED);
        this.listener.onError(task);
        schedule();
    }

    /** Probes the network every 30 s until it is back (then the paused tasks go on). */
    final synchronized void startNetworkTest() {
        // One timer at a time; a call while probing keeps the current timer and its count.
        if (this.networkTimer != null) {
            return;
        }
        this.networkTestCount = 0;
        try {
            // Runs on its own daemon thread; the first probe comes after 30 s, then one every 30
            // s.
            this.networkTimer = new Timer("download-network-test", true);
            this.networkTimer.schedule(new NetworkRetryTask(this), NETWORK_TEST_INTERVAL_MS, NETWORK_TEST_INTERVAL_MS);
        } catch (Exception e) {
            ExceptionHandler.processSilentException(e);
            this.networkTimer = null;
        }
    }

    /**
     * Cancels the timer and resets the probe count; with no timer running it only resets the
     * count.
     */
    final synchronized void stopNetworkTest() {
        if (this.networkTimer != null) {
            this.networkTimer.cancel();
            this.networkTimer = null;
        }
        this.networkTestCount = 0;
    }

    /** Takes no event (the engine's listener until one is set). */
    private static final class SilentListener implements DownloadListener {
        public void cancelNotification(int id) {
        }

        public void cancelNotificationByTaskList(List<DownloadTask> list) {
        }

        public void onConnectSuccess(DownloadTask downloadTask) {
        }

        public void onDelete(DownloadTask downloadTask) {
        }

        public void onDeleteAll() {
        }

        public void onDeleteList(List<DownloadTask> list) {
        }

        public void onError(DownloadTask downloadTask) {
        }

        public void onFinish(DownloadTask downloadTask) {
        }

        public void onMoveSilentTask(DownloadTask downloadTask) {
        }

        public void onNoDownloadingTask() {
        }

        public void onPause(DownloadTask downloadTask) {
        }

        public void onPauseAll(List<DownloadTask> list) {
        }

        public void onRedraw(DownloadTask downloadTask) {
        }

        public void onRestart(DownloadTask downloadTask) {
        }

        public void onResume(DownloadTask downloadTask) {
        }

        public void onResumeAll(List<DownloadTask> list) {
        }

        public void onStart(DownloadTask downloadTask) {
        }

        public void onSubmit(DownloadTask downloadTask) {
        }

        public void onUpdateProgress(DownloadTask downloadTask) {
        }
    }

    /** Tells the listener set, then the ones added. */
    private static final class FanOutListener implements DownloadListener {
        DownloadListener primary = new SilentListener();
        /**
         * A copy-on-write list, so a listener can be added while an event is being delivered
         * without disturbing that loop.
         */
        final List<DownloadListener> extras = new java.util.concurrent.CopyOnWriteArrayList<DownloadListener>();

        /**
         * Every method below has the same shape: primary first, then each extra in the order
         * added. An exception thrown by one listener keeps the rest from being told.
         */
        public void cancelNotification(int id) {
            primary.cancelNotification(id);
            for (DownloadListener l : extras) {
                l.cancelNotification(id);
            }
        }

        public void cancelNotificationByTaskList(List<DownloadTask> list) {
            primary.cancelNotificationByTaskList(list);
            for (DownloadListener l : extras) {
                l.cancelNotificationByTaskList(list);
            }
        }

        public void onConnectSuccess(DownloadTask task) {
            primary.onConnectSuccess(task);
            for (DownloadListener l : extras) {
                l.onConnectSuccess(task);
            }
        }

        public void onDelete(DownloadTask task) {
            primary.onDelete(task);
            for (DownloadListener l : extras) {
                l.onDelete(task);
            }
        }

        public void onDeleteAll() {
            primary.onDeleteAll();
            for (DownloadListener l : extras) {
                l.onDeleteAll();
            }
        }

        public void onDeleteList(List<DownloadTask> list) {
            primary.onDeleteList(list);
            for (DownloadListener l : extras) {
                l.onDeleteList(list);
            }
        }

        public void onError(DownloadTask task) {
            primary.onError(task);
            for (DownloadListener l : extras) {
                l.onError(task);
            }
        }

        public void onFinish(DownloadTask task) {
            primary.onFinish(task);
            for (DownloadListener l : extras) {
                l.onFinish(task);
            }
        }

        public void onMoveSilentTask(DownloadTask task) {
            primary.onMoveSilentTask(task);
            for (DownloadListener l : extras) {
                l.onMoveSilentTask(task);
            }
        }

        public void onNoDownloadingTask() {
            primary.onNoDownloadingTask();
            for (DownloadListener l : extras) {
                l.onNoDownloadingTask();
            }
        }

        public void onPause(DownloadTask task) {
            primary.onPause(task);
            for (DownloadListener l : extras) {
                l.onPause(task);
            }
        }

        public void onPauseAll(List<DownloadTask> list) {
            primary.onPauseAll(list);
            for (DownloadListener l : extras) {
                l.onPauseAll(list);
            }
        }

        public void onRedraw(DownloadTask task) {
            primary.onRedraw(task);
            for (DownloadListener l : extras) {
                l.onRedraw(task);
            }
        }

        public void onRestart(DownloadTask task) {
            primary.onRestart(task);
            for (DownloadListener l : extras) {
                l.onRestart(task);
            }
        }

        public void onResume(DownloadTask task) {
            primary.onResume(task);
            for (DownloadListener l : extras) {
                l.onResume(task);
            }
        }

        public void onResumeAll(List<DownloadTask> list) {
            primary.onResumeAll(list);
            for (DownloadListener l : extras) {
                l.onResumeAll(list);
            }
        }

        public void onStart(DownloadTask task) {
            primary.onStart(task);
            for (DownloadListener l : extras) {
                l.onStart(task);
            }
        }

        public void onSubmit(DownloadTask task) {
            primary.onSubmit(task);
            for (DownloadListener l : extras) {
                l.onSubmit(task);
            }
        }

        public void onUpdateProgress(DownloadTask task) {
            primary.onUpdateProgress(task);
            for (DownloadListener l : extras) {
                l.onUpdateProgress(task);
            }
        }
    }
}
