package com.uc.infoflow.business.novel.model;

import com.uc.browser.DataService;
import com.uc.infoflow.business.novel.model.bean.AccountInfo;

/**
 * Loads the saved account from DataService, and on QuakeException accountData keeps its previous
 * value. It then marks the data loaded and tells the listeners whether accountData is non-null.
 */
final class AccountLoadTask implements Runnable {
    final NovelAccountDataModel accountModel;

    AccountLoadTask(NovelAccountDataModel novelAccountDataModel) {
        this.accountModel = novelAccountDataModel;
    }

    @Override
    public final void run() {
        try {
            this.accountModel.accountData = DataService.loadData("novel", "novel_account", AccountInfo.class);
        } catch (DataService.QuakeException quakeException) {
        }
        NovelAccountDataModel.markDataLoaded(this.accountModel);
        NovelAccountDataModel.notifyLoadResult(this.accountModel, this.accountModel.accountData != null);
    }
}
