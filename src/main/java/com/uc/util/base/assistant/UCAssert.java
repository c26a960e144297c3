/*
 * Assertion helpers marked with the Jni annotation. Every public check either has an empty body or
 * reaches mustOk(boolean, Object), whose body is empty, so callers only pay for evaluating their
 * arguments. The private assertDie writes a message header and the current thread's stack to the
 * Android error log, and stackTraceToString formats a throwable as text.
 */
package com.uc.util.base.assistant;

import android.util.Log;

import com.uc.util.base.string.StringUtils;
import com.uc.webview.export.annotations.Jni;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

@Jni
public class UCAssert {
    public static final boolean DEBUG = false;
    private static HashMap mBuffers = new HashMap();
    private static volatile boolean mIsCrashing = false;

    /**
     * Holder for a byte buffer and a stack string, exposed through getters only.
     */
    public static class PreCrashBuffer {
        private byte[] mBuffer;
        private String mStack;

        public byte[] getBuffer() {
            return this.mBuffer;
        }

        public String getStack() {
            return this.mStack;
        }
    }

    public static final void mustOk(boolean condition) {
        mustOk(condition, null);
    }

    /**
     * The condition and message are accepted without being checked, so every mustOk, mustNotNull,
     * mustNotEmpty and fail variant returns normally.
     */
    public static final void mustOk(boolean condition, Object message) {
    }

    public static void mustNotNull(Object value) {
        mustNotNull(value, null);
    }

    public static void mustNotNull(Object value, String message) {
        mustOk(value != null, message);
    }

    public static void fail(String message) {
        mustOk(false, message);
    }

    public static void fail(String message, byte[] buffer) {
    }

    public static void fail() {
        fail(null);
    }

    /**
     * Builds the throwable's toString plus one line per frame, each ending in a newline; two
     * frames give three lines.
     */
    private static String stackTraceToString(Throwable throwable) {
        String header = throwable.toString() + "\n";
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        String result = header;
        for (int i = 0; i < stackTrace.length; i++) {
            result = result + stackTrace[i].toString() + "\n";
        }
        return result;
    }

    public static void addPreCrashObjBuffer(byte[] buffer) {
    }

    public static void removePreCrashObjBuffer(byte[] buffer) {
    }

    public static void getPreCrashBuffer(HashMap buffers) {
    }

    public static void mustInNonUiThread() {
        mustInNonUiThread(null);
    }

    public static void mustInUiThread() {
        mustInUiThread(null);
    }

    public static void mustInNonUiThread(String message) {
    }

    public static void mustInUiThread(String message) {
    }

    public static void printThreadStack() {
    }

    public static void printCurrentMethod() {
    }

    public static void mustNotEmpty(String value) {
        // A value that StringUtils.isEmpty reports as empty counts as a failed condition.
        mustOk(!StringUtils.isEmpty(value));
    }

    private static void assertDie() {
        assertDie(null);
    }

    /**
     * A null message becomes empty, giving msglen = 0; message "bad" gives
     * "com.uc.util.base.assistant.UCAssert: msglen = 3, Caused by:bad".
     */
    private static void assertDie(String message) {
        if (message == null) {
            message = "";
        }
        String fullMessage = "com.uc.util.base.assistant.UCAssert: msglen = " + message.length() + ", Caused by:" + message;
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(byteArrayOutputStream);
        Log.println(Log.ERROR, "gzm_DEBUG_UCAssert", "\n");
        // Splitting on newlines logs each message line as its own error entry under the same tag.
        for (String line : fullMessage.split("\n")) {
            Log.println(Log.ERROR, "gzm_DEBUG_UCAssert", line);
        }
        int i = 0;
        // Logs every frame of the current thread's stack as a tab-prefixed "at" line, then a blank
        // entry, and closes the stream before returning.
        while (true) {
            int i2 = i;
            if (i2 >= stackTrace.length) {
                Log.println(Log.ERROR, "gzm_DEBUG_UCAssert", "\n");
                printStream.close();
                return;
            }
            Log.println(Log.ERROR, "gzm_DEBUG_UCAssert", "\tat " + stackTrace[i2].toString());
            i = i2 + 1;
        }
    }
}
