/*
 * Holder-class singleton: the instance is created when InstanceHolder is first initialised, which
 * the JVM does once and thread-safely.
 */
package com.uc.infoflow.base.jsinject;

/**
 * 单例，实例由静态内部类持有。
 */
public final class JsSingleton {

    private JsSingleton() {
    }

    /**
     * 持有单例的静态内部类，通过{@link #getInstance()}获取。
     */
    public static final class InstanceHolder {
        private static final JsSingleton instance = new JsSingleton();

        public static JsSingleton getInstance() {
            return instance;
        }
    }
}
