/*
 * Gives the host a narrow view of the Framework: it registers listeners, looks up modules and
 * installs them, and each call is passed straight through.
 */
package com.uc.base.aerie;

/**
 * What the host sees of the module framework: its modules by name, installing new ones, and its
 * events.
 */
public class ModuleContext {
    private final Framework framework;

    ModuleContext(Framework framework) {
        this.framework = framework;
    }

    public void addFrameworkListener(FrameworkListener listener) {
        // The listener receives the FrameworkEvents the framework sends.
        framework.addListener(listener);
    }

    /** The installed modules of the name, newest first; empty when there are none. */
    public Module[] getModule(String moduleName) {
        return framework.getModules(moduleName);
    }

    /** Installs the module archive at the path (copied into the framework's storage). */
    public Module installModule(String path) throws ModuleException {
        // Failures come from the framework as ModuleException.
        return framework.install(path);
    }
}
