/*
 * Deletes the data stored under the given rule name in UsFileStore when run. AdBlockRuleManager
 * posts it to the background thread when an item has an all-zero version.
 */
package com.uc.infoflow.webcontent.adblock;

import com.uc.business.us.UsFileStore;

final class DeleteRuleRunnable implements Runnable {
    final AdBlockRuleManager host;
    final String name;

    DeleteRuleRunnable(AdBlockRuleManager adBlockRuleManager, String name) {
        this.host = adBlockRuleManager;
        this.name = name;
    }

    @Override
    public final void run() {
        UsFileStore.deleteData(this.name);
    }
}
