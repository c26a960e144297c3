package com.uc.base.system.info;

/**
 * The program's run-time state, com.uc.base.system.config.SystemConfig, under the name this
 * package's callers use.
 */
public class SystemConfig extends com.uc.base.system.config.SystemConfig {
}
