package com.uc.infoflow.business.novel.model;

import com.uc.util.base.assistant.ExceptionHandler;

/**
 * Runs the account model's access$2100 accessor. Any exception goes to the fatal handler instead
 * of propagating out of run.
 */
final class AccountRefreshTask implements Runnable {
    final NovelAccountDataModel accountModel;

    AccountRefreshTask(NovelAccountDataModel novelAccountDataModel) {
        this.accountModel = novelAccountDataModel;
    }

    @Override
    public final void run() {
        try {
            NovelAccountDataModel.access$2100(this.accountModel);
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
    }
}
