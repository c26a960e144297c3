/*
 * Wraps the ModuleContext as a singleton for looking up, installing and uninstalling modules;
 * init() must run before getInstance(), which throws otherwise. Constructing it uninstalls every
 * module registered as "stark".
 */
package com.uc.framework.aerie;

import com.uc.base.aerie.Module;
import com.uc.base.aerie.ModuleContext;
import com.uc.base.aerie.ModuleException;

import java.io.File;

public final class ModuleManager {
    private static ModuleManager instance;

    public ModuleContext moduleContext;

    public static synchronized ModuleManager init(final ModuleContext mc) {
        if (null == instance) {
            instance = new ModuleManager(mc);
        }
        return instance;
    }

    public static ModuleManager getInstance() {
        if (null == instance) {
            throw new IllegalStateException("Please init first!");
        }
        return instance;
    }

    private ModuleManager(final ModuleContext mContext) {
        moduleContext = mContext;

        final Module[] modules = moduleContext.getModule("stark");
        if (null != modules) {
            // Uses the static uninstall, so a failure for one module is ignored and the rest are
            // still tried.
            for (final Module module : modules) {
                uninstall(module);
            }
        }
    }

    // ============================================
    // Public methods.
    // ============================================

    public final Module getModule(final String moduleName) {
        final Module[] modules = moduleContext.getModule(moduleName);
        if (null != modules && modules.length > 0) {
            // Only the first of the modules returned for the name is used; an empty or null result
            // gives null.
            return modules[0];
        }
        return null;
    }

    public final boolean install(final File file) {
        boolean result = false;

        try {
            moduleContext.installModule(file.getAbsolutePath());
            result = true;
        } catch (final ModuleException e) {
        }

        return result;
    }

    /**
     * Returns false for a null module or when uninstall throws ModuleException.
     */
    public static boolean uninstall(final Module module) {
        if (null != module) {
            try {
                module.uninstall();
                return true;
            } catch (final ModuleException e) {
            }
        }

        return false;
    }
}
