/*
 * Gives the shared run-time state class, com.uc.base.system.config.SystemConfig, a second name
 * nested inside SystemInfo.
 */
package com.uc.base.system;

/**
 * Facts about the running system; SystemConfig is the program's run-time state,
 * com.uc.base.system.config.SystemConfig, under the name these callers use.
 */
public class SystemInfo {

    public static class SystemConfig extends com.uc.base.system.config.SystemConfig {
    }
}
