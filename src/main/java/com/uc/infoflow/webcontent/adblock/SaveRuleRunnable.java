/*
 * Writes the given rule bytes under the given name in UsFileStore when run. AdBlockRuleManager
 * posts it to the background thread when an updated item's persist mode is 1.
 */
package com.uc.infoflow.webcontent.adblock;

import com.uc.business.us.UsFileStore;

final class SaveRuleRunnable implements Runnable {
    final byte[] data;
    final AdBlockRuleManager host;
    final String name;

    SaveRuleRunnable(AdBlockRuleManager adBlockRuleManager, String name, byte[] data) {
        this.host = adBlockRuleManager;
        this.name = name;
        this.data = data;
    }

    @Override
    public final void run() {
        UsFileStore.writeData(this.name, this.data);
    }
}
