/*
 * Represents one installed or built-in module, with its name, version, manifest and location.
 * loadClass picks the class source: a built-in module, which has no archive, resolves through the
 * host's class loader. Any other module gets a DexClassLoader over its archive, made on first use
 * and kept for later calls. start loads the first exported class, if any, and then reports to the
 * framework. Once uninstalled is set, loadClass refuses.
 */
package com.uc.base.aerie;

import android.net.Uri;

import java.io.File;
import java.util.jar.Attributes;

import dalvik.system.DexClassLoader;

/**
 * A module: an archive (a jar or apk with dex code) named and versioned by its manifest
 * ("Module-Name", "Module-Version"). Its classes load through a class loader of its own whose
 * parent is the host's. A built-in module is only declared (its archive ships in the host's
 * assets) and has no file of its own.
 */
public class Module {
    final Framework framework;
    final String moduleName;
    final Version version;
    final Attributes manifest;
    final File archive;
    final Uri source;
    /**
     * Created lazily by loadClass and reused afterwards. It stays null for built-in modules.
     */
    private ClassLoader classLoader;
    /**
     * Once true, every loadClass call throws TYPE_STATE, including for a module that already had
     * its loader built.
     */
    boolean uninstalled;

    Module(Framework framework, String moduleName, Version version, Attributes manifest, File archive, Uri source) {
        this.framework = framework;
        this.moduleName = moduleName;
        this.version = version;
        this.manifest = manifest;
        this.archive = archive;
        this.source = source;
    }

    public String getModuleName() {
        return moduleName;
    }

    public Version getVersion() {
        return version;
    }

    /** Where the module's archive lies: its file path, or the Uri of a built-in module. */
    public String getLocation() {
        // A module with an archive reports its absolute path. A built-in one reports its source
        // Uri, which prints as "null" when both are missing.
        return archive != null ? archive.getAbsolutePath() : String.valueOf(source);
    }

    /** A header of the module's manifest, or null. */
    public String getHeader(String name) {
        return manifest == null ? null : manifest.getValue(name);
    }

    /** Loads a class of the module; built-in modules load from the host. */
    public synchronized Class loadClass(String className) throws ModuleException {
        if (uninstalled) {
            throw new ModuleException(ModuleException.TYPE_STATE, moduleName + " is uninstalled");
        }
        try {
            if (archive == null) {
                // Built-in classes come from the host loader and are initialized on load (the true
                // argument).
                return Class.forName(className, true, framework.hostClassLoader());
            }
            if (classLoader == null) {
                // Optimized dex output goes to a directory the framework gives per module name.
                File optimized = framework.optimizedDir(moduleName);
                // The null argument means no native library path. The host loader is the parent,
                // so host classes resolve before the archive's.
                classLoader = new DexClassLoader(archive.getAbsolutePath(), optimized.getAbsolutePath(), null, framework.hostClassLoader());
            }
            return classLoader.loadClass(className);
        } catch (ClassNotFoundException e) {
            // Only a missing class is wrapped as TYPE_CLASS_LOAD, and the original exception is
            // kept as the cause.
            throw new ModuleException(ModuleException.TYPE_CLASS_LOAD, "class " + className + " not in " + moduleName, e);
        }
    }

    /** Starts the module: loads the class its manifest exports ("Module-Export"), if any. */
    public void start() throws ModuleException {
        String export = getHeader("Module-Export");
        if (export != null && export.length() > 0) {
            // Only the first entry of a comma list is loaded. For example, "a.B, c.D" loads a.B.
            loadClass(export.split(",")[0].trim());
        }
        // Reached even when there is no export header, but not when loading the export threw.
        framework.started(this);
    }

    /** Removes the module and its archive. */
    public void uninstall() throws ModuleException {
        framework.uninstall(this);
    }

    @Override
    public String toString() {
        return moduleName + "@" + version;
    }
}
