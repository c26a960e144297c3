/*
 * Subclasses AppContext twice without adding members, so both names reach the same static holder.
 */
package com.uc.base.system;

/**
 * The program's context holder under the name system code looks for; AppContext is the same
 * holder seen as a nested class.
 */
public class SystemContextHolder extends com.uc.base.system.context.AppContext {

    public static class AppContext extends com.uc.base.system.context.AppContext {
    }
}
