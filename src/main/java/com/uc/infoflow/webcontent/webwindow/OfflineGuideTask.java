/*
 * Deferred task that shows the offline reading guide on an item click frame once conditions allow,
 * and reports that it was shown. All four checks must pass: the synchronous setting message
 * answers true, the offline cache holds more than zero, the web core type is not 2, and the frame
 * is shown.
 */
package com.uc.infoflow.webcontent.webwindow;

import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.offline.model.WebContentOfflineLoader;

final class OfflineGuideTask implements Runnable {
    final ItemClickFrame clickFrame;

    OfflineGuideTask(ItemClickFrame frame) {
        this.clickFrame = frame;
    }

    @Override
    public final void run() {
        // The handler for this message must answer with a non-null Boolean; a null result throws a
        // NullPointerException on unboxing.
        boolean settingValue = ((Boolean) MessageSender.getInstance().sendMessageSync(MsgIds.reservedId394)).booleanValue();
        if (WebContentOfflineLoader.getInstance().getCacheSize() > 0 && settingValue) {
            WebViewFactory.getInstance();
            if (WebViewFactory.getCoreType() != 2 && this.clickFrame.isShown()) {
                this.clickFrame.showOfflineGuide(0);
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportOfflineGuide(2);
            }
        }
    }
}
