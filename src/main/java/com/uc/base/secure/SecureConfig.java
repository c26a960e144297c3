package com.uc.base.secure;

/**
 * 安全组件配置
 */
public final class SecureConfig {
    /**
     * 版本号
     */
    public static String version = "0725";
}
