/*
 * Reacts to parameter changes from UcParamService. Only an UPDATE of the patch_config key posts a
 * PatchUpgradeTask to the UI thread, which reruns the manager's upgrade check; other changes are
 * ignored, and true is always returned.
 */
package com.uc.infoflow.tinker;

import com.uc.business.us.UcParamService;
import com.uc.util.base.thread.ThreadManager;

final class PatchConfigListener implements UcParamService.IUcParamChangeListener {
    final PatchManager manager;

    PatchConfigListener(PatchManager manager) {
        this.manager = manager;
    }


    @Override
    public final boolean onUcParamChange(
        UcParamService.IUcParamChangeListener.UcParamChangeType paramChangeType, String key, String value) {
        if (paramChangeType == UcParamService.IUcParamChangeListener.UcParamChangeType.UPDATE
            && "patch_config".equals(key)) {
            ThreadManager.post(ThreadManager.THREAD_UI, new PatchUpgradeTask(this));
        }

        return true;
    }
}
