package com.uc.base.system.app;

/**
 * The program's context holder, com.uc.base.system.context.AppContext, under the name this
 * package's callers use.
 */
public class AppContextHolder extends com.uc.base.system.context.AppContext {
}
