/*
 * Calls the listener's loadResult with the boolean captured at construction, so a load result can
 * be handed to whichever thread later runs the task.
 */
package com.uc.infoflow.business.novel.model;

final class AccountLoadResultTask implements Runnable {
    final NovelAccountDataModel accountModel;
    final NovelAccountDataModel.IAccountDataLoadListener listener;
    final boolean result;

    AccountLoadResultTask(NovelAccountDataModel novelAccountDataModel, NovelAccountDataModel.IAccountDataLoadListener listener, boolean result) {
        this.accountModel = novelAccountDataModel;
        this.listener = listener;
        this.result = result;
    }

    @Override
    public final void run() {
        this.listener.loadResult(this.result);
    }
}
