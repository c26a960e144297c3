package com.uc.infoflow.business.novel.model;

import com.uc.util.base.assistant.ExceptionHandler;

/**
 * Saves the account model's data. Any exception goes to the fatal handler instead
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
            NovelAccountDataModel.saveAccountInfo(this.accountModel);
        } catch (Exception e) {
            ExceptionHandler.processFatalException(e);
        }
    }
}
