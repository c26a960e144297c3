/*
 * Receives silent, harmless and fatal exception reports. Each path counts OutOfMemoryErrors, and
 * when shouldhandle allows, harmless ones get a toast and fatal ones a stack-trace dialog on the
 * main thread. The toast is used as a fallback when the context is not InfoFlowActivity or the
 * dialog fails. Since shouldhandle returns false, only the counting runs.
 */
package com.uc.base.util.assistant;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.uc.base.system.context.AppContext;
import com.uc.framework.NovelHandler;
import com.uc.framework.ui.widget.dialog.BlockDialog;
import com.uc.framework.ui.widget.dialog.BlockDialogBuilder;
import com.uc.infoflow.main.InfoFlowActivity;
import com.uc.util.base.assistant.ExceptionHandler;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionTrim implements ExceptionHandler.IExceptionHandler {
    private static final boolean IS_4_UI_TEST = true;
    private static final int MAX_TIME = 5;
    /**
     * Bound to the main looper so UI work posted from other threads runs on the UI thread.
     */
    private static final Handler sHandler = new NovelHandler("ExceptionHandler", Looper.getMainLooper());
    /**
     * Counts OutOfMemoryErrors seen; it stops at 5 and nothing resets it.
     */
    private static int sUploadTime = 0;

    @Override
    public void processSilentException(Throwable throwable) {
        checkIfUploadOutOfMemoryError(throwable);
    }

    @Override
    public void processHarmlessException(final Throwable throwable) {
        if (shouldhandle()) {
            // The toast is shown directly on the main thread and posted through sHandler from any
            // other thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                showExceptionToast(throwable);
            } else {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showExceptionToast(throwable);
                    }
                });
            }
        }
        checkIfUploadOutOfMemoryError(throwable);
    }

    private static boolean shouldhandle() {
        return false;
    }

    @Override
    public void processFatalException(final Throwable throwable) {
        if (shouldhandle()) {
            if (!(AppContext.getContext() instanceof InfoFlowActivity)) {
                // Without an InfoFlowActivity context the toast path is used; returning here keeps
                // the error from being counted a second time, since processHarmlessException
                // already counted it.
                processHarmlessException(throwable);
                return;
            } else if (Looper.getMainLooper() == Looper.myLooper()) {
                showExceptionDetailedInfoDialog(throwable);
            } else {
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showExceptionDetailedInfoDialog(throwable);
                    }
                });
            }
        }
        checkIfUploadOutOfMemoryError(throwable);
    }

    private static void checkIfUploadOutOfMemoryError(Throwable throwable) {
        // Only OutOfMemoryError instances count, and only while an application context exists.
        if (sUploadTime < 5 && (throwable instanceof OutOfMemoryError) && AppContext.getApplicationContext() != null) {
            sUploadTime++;
        }
    }

    static final void showExceptionToast(Throwable throwable) {
        // Duration 1 is Toast.LENGTH_LONG.
        Toast.makeText(AppContext.getApplicationContext(), extractTitleFromException(throwable), 1).show();
    }

    final void showExceptionDetailedInfoDialog(Throwable throwable) {
        try {
            BlockDialog dialog = new BlockDialogBuilder(AppContext.getContext()).setTitleText(extractTitleFromException(throwable)).addCenteredLayout();
            dialog.addContentView(dialog.createTextView(extractInfoFromException(throwable))).addDefaultLayout().addDefaultButton().buttonType = BlockDialogBuilder.BUTTON_TYPE_DEFAULT;
            dialog.show();
        } catch (Throwable ignored) {
            // Any failure building or showing the dialog falls back to the toast path.
            processHarmlessException(throwable);
        }
    }

    /**
     * Returns the full printStackTrace text, or just getMessage if printing throws.
     */
    private static final String extractInfoFromException(Throwable throwable) {
        String message = throwable.getMessage();
        try {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            return stringWriter.toString();
        } catch (Throwable ignored) {
            return message;
        }
    }

    /**
     * Example: toString "java.lang.IllegalStateException: bad" is cut at the first ':' to
     * "java.lang.IllegalStateException", then after the last '.' to "IllegalStateException", then
     * frame 1's class and method are appended, giving a title like "IllegalStateException: a.B.c".
     * With fewer than two frames the index error is caught and only the short name returns.
     */
    private static final String extractTitleFromException(Throwable throwable) {
        String title = throwable.toString();
        try {
            int indexOf = title.indexOf(58);
            // A colon at index 0 or none leaves the title whole, and a trailing dot likewise skips
            // the second cut.
            if (indexOf > 0) {
                title = title.substring(0, indexOf);
            }
            int lastIndexOf = title.lastIndexOf(46) + 1;
            if (lastIndexOf > 0 && lastIndexOf < title.length()) {
                title = title.substring(lastIndexOf, title.length());
            }
            StackTraceElement[] stackTrace = throwable.getStackTrace();
            StringBuilder sb = new StringBuilder();
            sb.append(title).append(": ").append(stackTrace[1].getClassName()).append(".").append(stackTrace[1].getMethodName());
            return sb.toString();
        } catch (Throwable ignored) {
            return title;
        }
    }
}
