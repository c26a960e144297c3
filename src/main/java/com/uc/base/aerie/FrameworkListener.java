/*
 * Callback interface that receives every FrameworkEvent the framework sends.
 */
package com.uc.base.aerie;

/**
 * Told of what happens to modules: installed, started, stopped, updated, uninstalled, failed.
 */
public interface FrameworkListener {
    void frameworkEvent(FrameworkEvent event);
}
