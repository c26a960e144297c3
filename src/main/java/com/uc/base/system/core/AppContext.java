package com.uc.base.system.core;

/**
 * The program's context holder, com.uc.base.system.context.AppContext, under the name this
 * package's callers use.
 */
public class AppContext extends com.uc.base.system.context.AppContext {
}
