/*
 * Runs after SecureKeyManager's constructor posts it with a 30000 ms delay, and brings the stored
 * security settings in line with current parameters. It first stores the secure_component_type
 * parameter if it differs from the stored type. It then picks a rule string, which is a fixed
 * dummy set when the active component is DUMMY and the secure_pic_key_rules parameter otherwise,
 * and reparses it without force when it differs from the stored rules. When the new type is
 * non-empty and not "1", it reparses again with force, so the keys are reassigned even if nothing
 * was saved.
 */
package com.uc.base.secure;

import com.uc.base.secure.component.SecurityComponentManager;
import com.uc.base.secure.component.SecurityComponentType;
import com.uc.business.ParamUtil;
import com.uc.business.us.UcParamService;
import com.uc.model.KeyValueStore;
import com.uc.util.base.string.StringUtils;

/**
 * key规则更新任务
 */
final class KeyRulesRefreshTask implements Runnable {
    /**
     * key 管理器
     */
    final SecureKeyManager manager;
    /**
     * 构造函数
     *
     * @param manager key管理器
     */
    KeyRulesRefreshTask(SecureKeyManager manager) {
        this.manager = manager;
    }
    /**
     * 更新key规则
     */
    public final void run() {
        // 标记是否需要强制更新key规则
        boolean updateKeyRule;
        // 安全组件类型
        String scType;
        String oldScType = KeyValueStore.getStringValue("EEDB05E129368AB6ACA0D42A7AB5307A", "");
        String newScType = UcParamService.getInstance().getUcParam("secure_component_type");
        if (newScType == null) {
            newScType = "";
        }
        if (!StringUtils.equals(oldScType, newScType)) {
            SecurityComponentManager.saveComponentType(newScType);
        }
        scType = newScType;
        // 组件类型不为空且不是默认值时,需要强制更新key规则
        updateKeyRule = !StringUtils.isEmpty(scType) && !StringUtils.equals(scType, "1");
        String currentKeyRules = KeyValueStore.getStringValue("B8BCA277D19FDABA50AE27B06A9A9B77", "");
        String newKeyRules;
        // getComponentType keeps the type it first read, so the type stored above does not change
        // this choice.
        if (SecurityComponentManager.ComponentHolder.INSTANCE.getComponentType() == SecurityComponentType.DUMMY) {
            newKeyRules = "11999:11999;11999:11999";
        } else {
            newKeyRules = ParamUtil.getParamValue("secure_pic_key_rules");
        }
        if (!StringUtils.equals(currentKeyRules, newKeyRules)) {
            manager.parseKeyRules(newKeyRules, false);
        }
        // 强制更新key规则
        if (updateKeyRule) {
            manager.parseKeyRules(newKeyRules, true);
        }
    }
}
