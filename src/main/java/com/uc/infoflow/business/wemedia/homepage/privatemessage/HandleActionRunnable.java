/*
 * Runnable that, when run, sends action 26 to the host container's UI observer with a fresh empty
 * Params, recycling it after handleAction returns.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import com.uc.infoflow.base.params.Params;

final class HandleActionRunnable implements Runnable {
    final PrivateMessageContainer host;

    HandleActionRunnable(PrivateMessageContainer uiContainer) {
        host = uiContainer;
    }

    @Override
    public final void run() {
        Params uiPara = Params.obtain();
        host.uiObserver.handleAction(26, uiPara, null);
        uiPara.recycle();
    }
}
