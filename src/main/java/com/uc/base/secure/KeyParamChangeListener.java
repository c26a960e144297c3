/*
 * Routes parameter-change callbacks to SecureKeyManager: a new secure_pic_key_rules value is
 * reparsed without force, so keys change only when persistence is enabled and the string differs
 * from the stored rules.
 */
package com.uc.base.secure;

import com.uc.business.us.UcParamService;

/**
 * 参数变化监听，目前主要监听密钥表的变化
 */
final class KeyParamChangeListener implements UcParamService.IUcParamChangeListener {
    final SecureKeyManager manager;
    /**
     * 构造函数
     *
     * @param manager 密钥管理器
     */
    KeyParamChangeListener(SecureKeyManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean onUcParamChange(UcParamChangeType changeType, String key, String hexCode) {
        if ("secure_pic_key_rules".equals(key)) {
            manager.parseKeyRules(hexCode, false);
        }
        return true;
    }
}
