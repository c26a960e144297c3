/*
 * Sets the content frame to full width and the stored window height minus the status bar height,
 * once, when the window posts it on the UI thread.
 */
package com.uc.infoflow.channel.widget.newsflash;

import android.widget.LinearLayout;

import com.uc.base.system.SystemUtils;
import com.uc.util.base.device.HardwareUtil;

final class ContentLayoutTask implements Runnable {

    final NewsFlashWindow window;

    ContentLayoutTask(NewsFlashWindow win) {
        window = win;
    }

    @Override
    public final void run() {
        window.contentLayout.setLayoutParams(
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, HardwareUtil.windowHeight - SystemUtils.getStatusBarHeight()));
    }

}
