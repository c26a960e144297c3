/*
 * Chooses which implementation backs encryption and anti-spam signing. The type is resolved once
 * per instance: a stored value wins; otherwise the secure_component_type parameter is read, parsed
 * and stored; after that the cached enum is returned. The encryption and anti-spam getters create
 * their objects lazily from that type, so both follow the same choice. All three getters are
 * synchronized on the instance, so concurrent first calls cannot create two components.
 */
package com.uc.base.secure.component;

import com.uc.base.secure.component.dummy.DummyAntiSpamComponent;
import com.uc.base.secure.component.dummy.DummyEncryptComponent;
import com.uc.base.secure.component.securityguard.SecurityGuardAntiSpamComponent;
import com.uc.base.secure.component.securityguard.SecurityGuardEncryptComponent;
import com.uc.base.system.config.SystemConfig;
import com.uc.business.us.UcParamService;
import com.uc.model.KeyValueStore;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;

/**
 * 安全组件管理类，用于决定哪个组件接入
 */
public final class SecurityComponentManager {
    /**
     * 组件类型
     */
    private SecurityComponentType componentType;
    /**
     * 加解密组件
     */
    private EncryptComponent encryptComponent;
    /**
     * 防刷接口组件,用于反作弊接口加签
     */
    private AntiSpamComponent antiSpamComponent;

    /**
     * 构造函数
     */
    private SecurityComponentManager() {
    }

    /**
     * singleton holder
     */
    public static final class ComponentHolder {
        /**
         * 实例
         */
        public static SecurityComponentManager INSTANCE = new SecurityComponentManager();
    }

    /**
     * 获取加解密组件
     *
     * @return 加解密组件
     */
    public final synchronized EncryptComponent getEncryptComponent() {
        // Created at most once. For a type other than SECURITY_GUARD or DUMMY the field stays
        // null, so each call checks again and returns null.
        if (encryptComponent == null) {
            SecurityComponentType currentType = getComponentType();
            switch (currentType) {
                //如果判断是用SecurityGuard
                case SECURITY_GUARD:
                    encryptComponent = new SecurityGuardEncryptComponent();
                    break;
                case DUMMY:
                    encryptComponent = new DummyEncryptComponent();
                default:
                    break;
            }
        }
        return encryptComponent;
    }

    /**
     * 获取防刷组件
     *
     * @return 防刷组件
     */
    public final synchronized AntiSpamComponent getAntiSpamComponent() {
        if (antiSpamComponent == null) {
            SecurityComponentType currentType = getComponentType();
            switch (currentType) {
                //如果判断是用SecurityGuard
                case SECURITY_GUARD:
                    antiSpamComponent = new SecurityGuardAntiSpamComponent();
                    break;
                case DUMMY:
                    antiSpamComponent = new DummyAntiSpamComponent();
                default:
                    break;
            }
        }
        return antiSpamComponent;
    }
    /**
     * 获取安全组件类型,返回不为空
     *
     * @return 安全组件类型
     */
    public final synchronized SecurityComponentType getComponentType() {
        // The cached type is returned even if the stored value or the parameter changes later, so
        // a new type takes effect only on a new instance.
        if (componentType != null) {
            return componentType;
        }
        String type = KeyValueStore.getStringValue("EEDB05E129368AB6ACA0D42A7AB5307A", "");
        // A non-empty stored value is parsed but not saved again, even when parsing falls back to
        // the default.
        if (!StringUtils.isEmpty(type)) {
            componentType = parseComponentType(type);
            return componentType;
        }
        // The raw parameter is saved, not the parsed result. A null parameter is not saved.
        type = UcParamService.getInstance().getUcParam("secure_component_type");
        componentType = parseComponentType(type);
        saveComponentType(type);
        return componentType;
    }

    /**
     * 缓存组件类型
     *
     * @param type 组件类型
     * @return 是否更新
     */
    public static boolean saveComponentType(String type) {
        // Writes only when persistence is enabled and the value differs. KeyRulesRefreshTask also
        // calls this directly to update the stored type.
        if (SystemConfig.persistEnabled) {
            String original = KeyValueStore.getStringValue("EEDB05E129368AB6ACA0D42A7AB5307A");
            if (type != null && !type.equals(original)) {
                new StringBuilder("update value, setStringValue:").append(type).append(",original:").append(original);
                KeyValueStore.setStringValue("EEDB05E129368AB6ACA0D42A7AB5307A", type);
                return true;
            }
        }
        return false;
    }
    /**
     * 解析组件类型,若未知或为空则使用默认值
     *
     * @param type 类型字符串
     * @return 安全组件类型
     */
    private static SecurityComponentType parseComponentType(String type) {
        // The number indexes the enum in declaration order, so "0" gives the first constant. Index
        // 1 is the fallback for empty, non-numeric or out-of-range input: "-1" becomes 1, and
        // non-numeric text is also passed to processFatalException.
        int typeIndex = 1;
        if (!StringUtils.isEmpty(type)) {
            try {
                typeIndex = Integer.parseInt(type);
            } catch (Exception e) {
                ExceptionHandler.processFatalException(e);
                typeIndex = 1;
            }
        }
        if (typeIndex < 0 || typeIndex >= SecurityComponentType.values().length) {
            typeIndex = 1;
        }
        SecurityComponentType result = SecurityComponentType.values()[typeIndex];
        return result;
    }
}
