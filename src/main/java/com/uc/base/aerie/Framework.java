/*
 * Keeps the list of loaded modules and the module dir, and tells listeners of every change. init
 * must run first and creates files/aerie/modules. start then loads, once, each built-in manifest
 * from the config and each archive in the dir. install copies an archive into the dir and replaces
 * any module with the same name and version; uninstall drops a module and deletes its copy. The
 * methods that change modules are synchronized on the framework, and listeners run on the caller's
 * thread while that lock is held.
 */
package com.uc.base.aerie;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

/**
 * The module framework of the host. init() prepares its storage under the app's files
 * ("aerie/modules"); start() takes in the built-in modules the config declares and the archives
 * installed earlier. Listeners hear of every install, start and uninstall.
 */
public class Framework {
    private final Context context;
    private final FrameworkConfig config;
    private final ModuleContext moduleContext;
    /**
     * Copy-on-write, so a listener may be added while an event is being fired; that firing reaches
     * only the listeners present when it began.
     */
    private final CopyOnWriteArrayList<FrameworkListener> listeners = new CopyOnWriteArrayList<FrameworkListener>();
    private final ArrayList<Module> modules = new ArrayList<Module>();
    /**
     * Null until init; start uses it to tell whether init has run.
     */
    private File moduleDir;
    private boolean started;

    Framework(Context context, FrameworkConfig config) {
        this.context = context;
        this.config = config;
        this.moduleContext = new ModuleContext(this);
    }

    public void init() throws ModuleException {
        moduleDir = new File(new File(context.getFilesDir(), "aerie"), "modules");
        // An existing dir is accepted; init aborts only when creating the dir fails.
        if (!moduleDir.exists() && !moduleDir.mkdirs()) {
            throw new ModuleException(ModuleException.TYPE_IO, "cannot create " + moduleDir);
        }
        log("aerie init, host " + config.getProperty("Module-Name") + " " + config.getProperty("Module-Version"));
    }

    public ModuleContext getModuleContext() {
        return moduleContext;
    }

    public synchronized void start() throws ModuleException {
        if (moduleDir == null) {
            throw new ModuleException(ModuleException.TYPE_STATE, "start before init");
        }
        if (started) {
            return;
        }
        // Set first, so start loads everything only once. A failing module does not stop it: each
        // one's ModuleException becomes an ERROR event and the loop goes on.
        started = true;
        for (Map.Entry<Uri, Attributes> entry : config.manifests.entrySet()) {
            try {
                // Built-in modules get a null archive and the config's uri as their source.
                Module module = createModule(entry.getValue(), null, entry.getKey());
                if (module != null) {
                    modules.add(module);
                    fire(new FrameworkEvent(FrameworkEvent.STARTED, module, null));
                }
            } catch (ModuleException e) {
                fire(new FrameworkEvent(FrameworkEvent.ERROR, null, e));
            }
        }
        // Only plain files are taken as archives; subdirectories are skipped. An archive without a
        // name or version makes createModule return null and is passed over silently.
        File[] archives = moduleDir.listFiles();
        if (archives != null) {
            for (File archive : archives) {
                if (archive.isFile()) {
                    try {
                        Module module = createModule(readManifest(archive), archive, Uri.fromFile(archive));
                        if (module != null) {
                            modules.add(module);
                            fire(new FrameworkEvent(FrameworkEvent.STARTED, module, null));
                        }
                    } catch (ModuleException e) {
                        fire(new FrameworkEvent(FrameworkEvent.ERROR, null, e));
                    }
                }
            }
        }
    }

    void addListener(FrameworkListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    synchronized Module[] getModules(String name) {
        ArrayList<Module> found = new ArrayList<Module>();
        for (Module module : modules) {
            if (module.moduleName.equals(name)) {
                found.add(module);
            }
        }
        // Sorted with compareTo reversed, so the greatest version comes first.
        Collections.sort(found, new Comparator<Module>() {
            @Override
            public int compare(Module a, Module b) {
                return b.version.compareTo(a.version);
            }
        });
        return found.toArray(new Module[found.size()]);
    }

    synchronized Module install(String path) throws ModuleException {
        // uptimeMillis does not jump when the clock is changed, so mDuration measures only the
        // install itself.
        long begin = SystemClock.uptimeMillis();
        File source = new File(path);
        if (!source.isFile()) {
            throw new ModuleException(ModuleException.TYPE_IO, "no archive at " + path);
        }
        Attributes manifest = readManifest(source);
        String name = manifest.getValue("Module-Name");
        String versionText = manifest.getValue("Module-Version");
        if (name == null || versionText == null) {
            throw new ModuleException(ModuleException.TYPE_INVALID_ARCHIVE, path + " names no module");
        }
        // The copy is named from the manifest as name-version.jar, for example "news-1.2.jar".
        File target = new File(moduleDir, name + "-" + versionText + ".jar");
        // A name or version that contains a path separator would put the file in another dir.
        // Comparing the parent rejects that before anything is written.
        if (!moduleDir.equals(target.getParentFile())) {
            throw new ModuleException(ModuleException.TYPE_INVALID_ARCHIVE, path + " names an invalid module");
        }
        copy(source, target);
        // The module's source is the caller's path, while its archive is the copy in the module
        // dir.
        Module module = createModule(manifest, target, Uri.fromFile(source));
        // getModules returns a new array, so removing from modules inside this loop does not
        // disturb the iteration. Other versions stay installed beside the new one.
        for (Module old : getModules(name)) {
            if (old.version.equals(module.version)) {
                modules.remove(old);
            }
        }
        modules.add(module);
        FrameworkEvent event = new FrameworkEvent(FrameworkEvent.INSTALLED, module, null);
        event.mDuration = SystemClock.uptimeMillis() - begin;
        event.setProperty("checksum", manifest.getValue("Module-Md5"));
        event.setProperty("source", path);
        event.setProperty("builtin", Boolean.FALSE);
        event.setProperty("installedFromUri", Boolean.TRUE);
        fire(event);
        return module;
    }

    synchronized void uninstall(Module module) throws ModuleException {
        if (!modules.remove(module)) {
            throw new ModuleException(ModuleException.TYPE_NOT_INSTALLED, module + " is not installed");
        }
        // The module is taken out of the list and marked before its file is deleted. If the delete
        // below fails, the exception is thrown with the module already uninstalled in memory.
        module.uninstalled = true;
        if (module.archive != null && module.archive.exists() && !module.archive.delete()) {
            throw new ModuleException(ModuleException.TYPE_IO, "cannot delete " + module.archive);
        }
        fire(new FrameworkEvent(FrameworkEvent.UNINSTALLED, module, null));
    }

    /**
     * Only notifies listeners; the module list is left as it is.
     */
    void started(Module module) {
        fire(new FrameworkEvent(FrameworkEvent.STARTED, module, null));
    }

    ClassLoader hostClassLoader() {
        return context.getClassLoader();
    }

    /**
     * One dir for optimized code per module name, under files/aerie next to the modules dir,
     * created on first request.
     */
    File optimizedDir(String moduleName) {
        File dir = new File(new File(context.getFilesDir(), "aerie"), "dex-" + moduleName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private Module createModule(Attributes manifest, File archive, Uri source) throws ModuleException {
        // A null manifest, or one lacking a name or version, gives null rather than an error. Only
        // a version that Version rejects throws.
        String name = manifest == null ? null : manifest.getValue("Module-Name");
        String version = manifest == null ? null : manifest.getValue("Module-Version");
        if (name == null || version == null) {
            return null;
        }
        try {
            return new Module(this, name, new Version(version), manifest, archive, source);
        } catch (IllegalArgumentException e) {
            throw new ModuleException(ModuleException.TYPE_INVALID_ARCHIVE, "bad version " + version + " of " + name, e);
        }
    }

    private static Attributes readManifest(File archive) throws ModuleException {
        JarFile jar = null;
        try {
            jar = new JarFile(archive);
            Manifest manifest = jar.getManifest();
            if (manifest == null) {
                throw new ModuleException(ModuleException.TYPE_INVALID_ARCHIVE, archive + " has no manifest");
            }
            return manifest.getMainAttributes();
        } catch (IOException e) {
            // Any failure to read the jar becomes an invalid-archive error, with the cause
            // attached.
            throw new ModuleException(ModuleException.TYPE_INVALID_ARCHIVE, "cannot read " + archive, e);
        } finally {
            // The jar is closed in every case. A failed close is ignored, since the attributes are
            // already in memory.
            if (jar != null) {
                try {
                    jar.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }

    private static void copy(File source, File target) throws ModuleException {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            // FileOutputStream truncates an existing target, so reinstalling the same name and
            // version replaces the old copy whole.
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new ModuleException(ModuleException.TYPE_IO, "cannot copy " + source, e);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                // nothing to do
            }
        }
    }

    private void fire(FrameworkEvent event) {
        // Every event is logged before any listener sees it, but only when config.logger is set.
        log(String.valueOf(event));
        for (FrameworkListener listener : listeners) {
            // Listeners are called in the order they were added. An exception from one reaches the
            // caller, and the remaining listeners are not called.
            listener.frameworkEvent(event);
        }
    }

    private void log(String message) {
        if (config.logger != null) {
            config.logger.d(message);
        }
    }
}
