/*
 * Maps the engine's byte task states onto six public statuses, and those statuses onto UI codes.
 * convertState chains the two maps, so any value that is not a known state ends up as waiting.
 */
package com.uc.infoflow.base.download;

/**
 * The three ways a download's state is told.
 * <ul>
 * <li>The engine's task state (DownloadTaskInfo.taskState, a byte): STATE_*.</li>
 * <li>The public status observers get (DownloadTaskInfo.status, a byte): STATUS_*.</li>
 * <li>The codes the UI switches on: 1002 waiting, 1003 downloading, 1004 paused, 1005 finished,
 * 1006 failed, 1008 deleted.</li>
 * </ul>
 */
public final class DownloadStatusUtils {
    /** Made, not submitted yet. */
    public static final byte STATE_NEW = -1;
    /** Downloading. */
    public static final byte STATE_DOWNLOADING = 0;
    /** Paused (by the user or for want of a network). */
    public static final byte STATE_PAUSED = 1;
    /** All bytes saved. */
    public static final byte STATE_FINISHED = 2;
    /** Stopped by an error (DownloadTaskInfo.errCode). */
    public static final byte STATE_FAILED = 3;
    /** Removed from the engine. */
    public static final byte STATE_DELETED = 4;
    /** Asking the server for the size and range support. */
    public static final byte STATE_CONNECTING = 100;
    /** Queued: waits for a free download slot. */
    public static final byte STATE_WAITING = 101;
    /** A pause was asked for; the threads are stopping. */
    public static final byte STATE_PAUSING = 103;

    /**
     * Numbered differently from the engine states (STATUS_PAUSED is 2, STATE_PAUSED is 1), so a
     * state must pass through statusOf before it can be treated as a status.
     */
    public static final byte STATUS_WAITING = 0;
    public static final byte STATUS_DOWNLOADING = 1;
    public static final byte STATUS_PAUSED = 2;
    public static final byte STATUS_FINISHED = 3;
    public static final byte STATUS_DELETED = 4;
    public static final byte STATUS_FAILED = 5;

    /**
     * convertStatus returns only these six codes; 1007 never comes out of it.
     */
    public static final int UI_WAITING = 1002;
    public static final int UI_DOWNLOADING = 1003;
    public static final int UI_PAUSED = 1004;
    public static final int UI_FINISHED = 1005;
    public static final int UI_FAILED = 1006;
    public static final int UI_DELETED = 1008;

    private DownloadStatusUtils() {
    }

    /** The public status of an engine state. */
    public static byte statusOf(int taskState) {
        // The in-between engine states fold into the state they lead to: connecting counts as
        // downloading and pausing counts as paused. STATE_NEW, STATE_WAITING and any unknown value
        // reach default and give STATUS_WAITING.
        switch (taskState) {
            case STATE_CONNECTING:
            case STATE_DOWNLOADING:
                return STATUS_DOWNLOADING;
            case STATE_PAUSING:
            case STATE_PAUSED:
                return STATUS_PAUSED;
            case STATE_FINISHED:
                return STATUS_FINISHED;
            case STATE_FAILED:
                return STATUS_FAILED;
            case STATE_DELETED:
                return STATUS_DELETED;
            default:
                return STATUS_WAITING;
        }
    }

    /** The UI code of an engine state (DownloadTaskInfo.taskState). */
    public static int convertState(int taskState) {
        // Example: STATE_PAUSING (103) gives STATUS_PAUSED (2) from statusOf, then UI_PAUSED
        // (1004) from convertStatus.
        return convertStatus(statusOf(taskState));
    }

    /** The UI code of a public status (DownloadTaskInfo.status). */
    public static int convertStatus(int status) {
        // Default also catches STATUS_WAITING (0) and any out-of-range value, so the result is
        // always one of the six UI codes.
        switch (status) {
            case STATUS_DOWNLOADING:
                return UI_DOWNLOADING;
            case STATUS_PAUSED:
                return UI_PAUSED;
            case STATUS_FINISHED:
                return UI_FINISHED;
            case STATUS_FAILED:
                return UI_FAILED;
            case STATUS_DELETED:
                return UI_DELETED;
            default:
                return UI_WAITING;
        }
    }
}
