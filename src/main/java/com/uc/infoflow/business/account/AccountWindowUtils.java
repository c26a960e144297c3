/*
 * Starts the account login flow by posting an AccountLoginTask to the UI thread, and removes the
 * run of login windows from the top of a window stack.
 */
package com.uc.infoflow.business.account;

import android.content.Context;

import com.uc.framework.AbstractWindow;
import com.uc.framework.FrameworkWindow;
import com.uc.infoflow.business.account.personal.PersonalLoginWindow;
import com.uc.util.base.thread.ThreadManager;

public final class AccountWindowUtils {

    public static void startAccountLogin(Context context) {
        ThreadManager.post(ThreadManager.THREAD_UI, new AccountLoginTask(context, true, true));
    }

    public static void closeAccountWindows(FrameworkWindow frameworkWindow) {
        // Counts first, because each pop changes what getCurrentWindow returns. Example: a stack
        // of home, AccountLoginWindow, PersonalLoginWindow gives a count of 2 and two pops, while
        // a non-login top gives 0 and nothing is popped.
        int windowCount = 0;
        AbstractWindow currentWindow = frameworkWindow.getCurrentWindow();
        if (isAccountWindow(currentWindow)) {
            ++windowCount;
            while (true) {
                currentWindow = frameworkWindow.getWindowBelow(currentWindow);
                // instanceof is false for null, so the walk also stops when there is no window
                // below.
                if (!isAccountWindow(currentWindow)) {
                    break;
                } else {
                    ++windowCount;
                }
            }
        }
        for (int i = 0; i < windowCount; i++) {
            frameworkWindow.popWindow(false);
        }
    }

    private static boolean isAccountWindow(AbstractWindow window) {
        return window instanceof AccountLoginWindow || window instanceof PersonalLoginWindow;
    }

}
