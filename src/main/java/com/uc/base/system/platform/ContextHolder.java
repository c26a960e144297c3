package com.uc.base.system.platform;

/**
 * The program's context holder, com.uc.base.system.context.AppContext, under the name this
 * package's callers use.
 */
public class ContextHolder extends com.uc.base.system.context.AppContext {
}
