/*
 * Detects the soft keyboard opening and closing outside landscape from global layout changes of
 * the private message container. On open it queues input-box focus and a scroll to the latest
 * message and arms scrollPending. On close with scrollPending armed it sends action 28 once,
 * disarms the flag and focuses the focus sink.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import android.content.res.Configuration;
import android.view.ViewTreeObserver;

import com.uc.base.util.temp.Utilities;
import com.uc.infoflow.base.params.Params;
import com.uc.util.base.device.HardwareUtil;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PrivateMessageContainer host;

    KeyboardLayoutListener(PrivateMessageContainer uiContainer) {
        host = uiContainer;
    }

    @Override
    public final void onGlobalLayout() {
        int heightDifference = PrivateMessageContainer.getVisibleDisplayHeight(host);
        int screenHeight = HardwareUtil.screenHeight;
        host.keyboardHeight = heightDifference;
        if (Utilities.getScreenOrientation() != Configuration.ORIENTATION_LANDSCAPE) {
            // a visible height below 90% of the screen means the soft keyboard is shown
            if (heightDifference < ((double) screenHeight) * 0.9) {
                if (!host.inputBox.isFocused()) {
                    host.postDelayed(host.focusInputTask, 100);
                    host.postDelayed(new ScrollToLatestRunnable(this), 150);
                }
                host.scrollPending = true;
            } else if (host.scrollPending) {
                Params uiPara = Params.obtain();
                host.uiObserver.handleAction(28, uiPara, null);
                uiPara.recycle();
                host.scrollPending = false;
                host.focusSink.requestFocus();
            }
        }
    }
}
