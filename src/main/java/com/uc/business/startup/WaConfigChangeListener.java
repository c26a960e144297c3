/*
 * Maps four parameter names onto WaEntry config slots. wa_cfg_disable_id is applied later on the
 * UI thread through WaDisableIdTask and returns true. The other three are set at once as slots 2,
 * 3 and 4 and return false. Any other name triggers UCAssert.fail and returns false.
 */
package com.uc.business.startup;

import com.uc.business.us.UcParamService;
import com.uc.util.base.assistant.UCAssert;
import com.uc.util.base.thread.ThreadManager;
import com.wa.base.wa.WaEntry;

final class WaConfigChangeListener implements UcParamService.IUcParamChangeListener {
    WaConfigChangeListener() {
    }

    public final boolean onUcParamChange(UcParamService.IUcParamChangeListener.UcParamChangeType type, String name, String value) {
        boolean result = true;
        if ("wa_cfg_disable_id".equals(name)) {
            ThreadManager.post(ThreadManager.THREAD_UI, new WaDisableIdTask(this, value));
        } else if ("wa_cfg_max_per_min".equals(name)) {
            WaEntry.setConfig(2, value);
            result = false;
        } else if ("wa_cfg_max_cache_total_line".equals(name)) {
            WaEntry.setConfig(3, value);
            result = false;
        } else if ("wa_cfg_appname".equals(name)) {
            WaEntry.setConfig(4, value);
            result = false;
        } else {
            UCAssert.fail("type = " + type + ", name = " + name + ", value = " + value);
            result = false;
        }
        return result;
    }
}
