/*
 * Sends one finished update to every listener registered on the event's update service, with the
 * event's code and book id and this task's result code.
 */
package com.uc.infoflow.business.novel.service;

import java.util.Iterator;

final class NovelUpdateNotifyTask implements Runnable {
    final UpdateEvent event;
    final int resultCode;

    NovelUpdateNotifyTask(UpdateEvent event, int resultCode) {
        this.event = event;
        this.resultCode = resultCode;
    }

    @Override
    public final void run() {
        Iterator it = this.event.updateService.updateList.iterator();
        while (it.hasNext()) {
            NovelUpdateService.INovelServiceUpdateListener iNovelServiceUpdateListener = (NovelUpdateService.INovelServiceUpdateListener) it.next();
            // Null entries in the listener list are skipped rather than stopping the loop.
            if (iNovelServiceUpdateListener != null) {
                iNovelServiceUpdateListener.onNovelUpdateFinish(this.event.code, this.event.bookId, this.resultCode);
            }
        }
    }
}
