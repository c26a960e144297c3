/*
 * Boots the module framework once per process from the Application and reports its events and
 * failures. The constructor builds a FrameworkConfig (host identity, debug switches, an optional
 * required module range, exported packages, built-in manifests), adds a FileLogger when the log
 * file opens, creates and inits the framework, registers itself as a listener, sets up
 * ModuleManager and DexLoader with the module context, and then starts it. Framework events are
 * mapped to an action name and, unless statistics are disabled, recorded with the module name,
 * version, duration, result and an error code; failures also send a crash log with storage space
 * and the class loader chain.
 */
package com.uc.framework.aerie;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.uc.base.aerie.Framework;
import com.uc.base.aerie.FrameworkConfig;
import com.uc.base.aerie.FrameworkEvent;
import com.uc.base.aerie.FrameworkFactory;
import com.uc.base.aerie.FrameworkListener;
import com.uc.base.aerie.Module;
import com.uc.base.aerie.ModuleContext;
import com.uc.base.aerie.ModuleException;
import com.uc.base.aerie.log.Logger;
import com.uc.base.crash.CrashWrapper;
import com.uc.base.system.SystemUtil;
import com.uc.base.system.SystemContextHolder;
import com.uc.util.StatsPolicy;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.endecode.Md5Utils;
import com.uc.util.base.log.Log;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

import java.io.File;
import java.io.IOException;

public class FrameworkHost implements FrameworkListener {
    private static final String TAG = FrameworkHost.class.getName();
    private static FrameworkHost instance;
    /**
     * Held statically, so the framework lives as long as the process.
     */
    private static Framework framework;

    public static void init(Application app) {
        // A second call does nothing.
        if (instance == null) {
            instance = new FrameworkHost(app);
        }
    }

    private FrameworkHost(Application app) {
        FrameworkConfig configuration = new FrameworkConfig();
        configuration.setProperty("Module-Name", "Infoflow");
        configuration.setProperty("Module-Version", "1.0");
        configuration.setProperty("Module-BuildSequence", "190524141512");
        
        configuration.setProperty("com.uc.aerie.debug.androidHack", "true");
        configuration.setProperty("com.uc.aerie.debug.resolver", "true");
        configuration.setProperty("com.uc.aerie.debug.storage", "true");
        configuration.setProperty("com.uc.aerie.debug.framework", "true");
        configuration.setProperty("com.uc.aerie.debug.loadapk", "true");
        configuration.setProperty("com.uc.aerie.debug.modules", "true");
        configuration.setProperty("com.uc.aerie.debug.services", "true");
        
        configuration.setRequireModules(new String[]{"starkwx;version=\"[2.0.0.3,3.0.0.0)\";resolution:=optional"});
        configuration.setProvideCapabilities(new String[]{"stark-api;version=1.0;export-class=\"com.uc.weex.*,com.uc.weex.internal.interfaces.*\""});
        configuration.loadManifests(ModuleManifest.getManifests());
        try {
            // If the log file cannot be opened, the IOException is ignored and the framework runs
            // without a file logger.
            Logger logger = new FileLogger(getLogFile(app));
            configuration.logger = logger;
        } catch (IOException ignore) {

        }
        ModuleException failure = null;
        try {
            framework = FrameworkFactory.newFramework(app, configuration);
            framework.init();

            ModuleContext mContext = framework.getModuleContext();
            // The listener, ModuleManager and DexLoader are set up between init() and start(), so
            // events raised during start reach frameworkEvent and the context is ready before
            // modules run; ModuleManager also uninstalls "stark" modules at this point.
            mContext.addFrameworkListener(this);

            ModuleManager.init(mContext);
            DexLoader.getInstance(mContext);

            framework.start();
        } catch (ModuleException e) {
            failure = e;
            Log.getStackTraceString(failure);
        }

        // Only a ModuleException is reported here; other exceptions propagate out of init.
        if (failure != null) {
            reportFailure(failure, "Init-AerieFramework!");
        }
    }

    public static File getLogFile(Context context) {
        // Yields <dataDir>/temp/A@<MD5 of the current process name>, so each process of the app
        // writes its own log file.
        File dir = new File(context.getApplicationInfo().dataDir, "temp");
        return new File(dir, "A@" + Md5Utils.getMD5(SystemUtil.getCurrentProcessName()));
    }

    @Override
    public void frameworkEvent(FrameworkEvent event) {
        Module module = event.target;
        Throwable throwable = event.throwable;

        final WaEventBuilder objectBuilder = new WaEventBuilder();
        String.valueOf(event);
        // Types 16 to 21 map to install, start, stop, update, uninstall and load; any other type
        // returns without recording. Install also records checksum and source, and load records
        // whether the module is built in and whether it came from a URI.
        switch (event.mType) {
            case 17:
                objectBuilder.put("ev_ac", "start_module");
                break;
            case 18:
                objectBuilder.put("ev_ac", "stop_module");
                break;
            case 19:
                objectBuilder.put("ev_ac", "update_module");
                break;
            case 20:
                objectBuilder.put("ev_ac", "uninstall_module");
                break;
            case 16:
                objectBuilder.put("ev_ac", "install_module");
                objectBuilder.put("checksum", (String) event.getProperty("checksum"));
                objectBuilder.put("source", (String) event.getProperty("source"));
                break;
            case 21:
                // These unboxing casts require both properties on every type-21 event.
                boolean isBuiltin = ((Boolean) event.getProperty("builtin")).booleanValue();
                boolean isInstalledFromUri = ((Boolean) event.getProperty("installedFromUri")).booleanValue();
                objectBuilder.put("type", isBuiltin ? "embed" : "third");
                objectBuilder.put("load_flag", isInstalledFromUri ? "1" : "0");
                objectBuilder.put("ev_ac", "load_module");
                break;
            default:
                return;
        }
        // This check gates both the statistics event and the crash report for the failure.
        if (!StatsPolicy.isStatsDisabled(SystemContextHolder.getApplicationContext())) {
            if (module != null) {
                objectBuilder.put("name", module.getModuleName());
                objectBuilder.put("module_ver", module.getVersion().toString());
            }
            objectBuilder.put("operation_time", String.valueOf(event.mDuration));
            objectBuilder.put("result", throwable == null ? "ok" : "fail");

            // With no throwable the code is "-1"; any other throwable uses its toString(); a
            // ModuleException is mapped by mType to a code from 101 to 109, e.g. mType 13 gives
            // "108", and unlisted types give "100".
            String errorNo = throwable == null ? "-1" : throwable.toString();
            if ((throwable instanceof ModuleException)) {
                switch (((ModuleException) throwable).mType) {
                    case 10:
                        errorNo = "107";
                        break;
                    case 13:
                        errorNo = "108";
                        break;
                    case 14:
                        errorNo = "104";
                        break;
                    case 12:
                        errorNo = "105";
                        break;
                    case 15:
                        errorNo = "103";
                        break;
                    case 11:
                        errorNo = "106";
                        break;
                    case 2:
                        errorNo = "109";
                        break;
                    case 21:
                        errorNo = "102";
                        break;
                    case 22:
                        errorNo = "101";
                        break;
                    default:
                        errorNo = "100";
                }
            }
            objectBuilder.put("error_code", errorNo);

            objectBuilder.put("ev_ct", "aerie");

            WaEntry.recordEvent("dynamicload", objectBuilder, new String[0]);
            if (throwable != null) {
                reportFailure(throwable, "LoadModuleFailed");
            }
        }
    }

    private void reportFailure(Throwable throwable, String type) {
        long total = 0;
        long available = 0;
        long free = 0;

        StringBuffer message = new StringBuffer();

        message.append("Back traces starts.\n");
        StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        try {
            long blockCount;
            int blockSize;
            long availableBlocks;
            long freeBlocks;
            // API 18 added the long-returning StatFs getters; older releases use the int ones.
            if (Build.VERSION.SDK_INT >= 18) {
                long blockSizeLong = statFs.getBlockSizeLong();
                blockCount = statFs.getBlockCountLong();
                blockSize = (int) statFs.getBlockSizeLong();
                availableBlocks = statFs.getAvailableBlocksLong();
                freeBlocks = statFs.getFreeBlocksLong();
            } else {
                long blockSize2 = statFs.getBlockSize();
                blockCount = statFs.getBlockCount();
                blockSize = statFs.getBlockSize();
                availableBlocks = statFs.getAvailableBlocks();
                freeBlocks = statFs.getFreeBlocks();
            }
            // Byte counts are block counts times block size, e.g. 1000 blocks of 4096 bytes give
            // 4096000; if StatFs throws IllegalArgumentException all three stay 0.
            total = blockCount * blockSize;
            available = availableBlocks * blockSize;
            free = freeBlocks * blockSize;
        } catch (IllegalArgumentException e) {
            ExceptionHandler.processSilentException(e);
        }
        message.append("Space: ").append("total").append("[").append(total).append("],");
        message.append("available").append("[").append(available).append("],");
        message.append("free").append("[").append(free).append("]");
        message.append("\n");

        ClassLoader classLoader = getClass().getClassLoader();
        message.append("ClassLoader:");
        appendClassLoaders(message, classLoader);
        message.append("\n");
        message.append("LocalizedMessage: ").append(throwable.getLocalizedMessage()).append("!\n");
        message.append("Message: ").append(throwable.getMessage()).append("\n");
        message.append("Type: ").append(type).append("\n");
        message.append(android.util.Log.getStackTraceString(throwable)).append("Back traces ends.\n");
        CrashWrapper.reportCrashLog(message);
    }

    private static void appendClassLoaders(StringBuffer message, ClassLoader classLoader) {
        // Walks up to the root loader, appending each as <cl>:loader@hashCode</cl>, so the report
        // shows the full delegation chain.
        while (classLoader != null) {
            message.append("<cl>:").append(classLoader).append("@").append(classLoader.hashCode()).append("</cl>");
            classLoader = classLoader.getParent();
        }
    }
}
