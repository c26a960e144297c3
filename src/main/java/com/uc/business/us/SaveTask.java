/*
 * Runnable that writes the manager's resData to DataService under "us"/"resdata", the same keys
 * UsManager.loadData reads back.
 */
package com.uc.business.us;

import com.uc.browser.DataService;

final class SaveTask implements Runnable {
    final UsManager manager;

    SaveTask(UsManager us_manager) {
        this.manager = us_manager;
    }

    @Override
    public final void run() {
        DataService.saveBean("us", "resdata", this.manager.resData);
    }
}
