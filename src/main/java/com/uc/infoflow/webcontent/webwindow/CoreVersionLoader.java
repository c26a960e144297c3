/*
 * Finds the downloaded web core's shell jar under the app data directory, loads it with a
 * DexClassLoader and reads its version constants by reflection. The result is cached in
 * CORE_VERSION and handed to CrashWrapper. startCoreCheck only posts a CoreLoadRunnable to the
 * work thread. loadCoreVersion does the reading and returns at once when CORE_VERSION is already
 * non-empty.
 */
package com.uc.infoflow.webcontent.webwindow;

import com.uc.base.crash.CrashWrapper;
import com.uc.base.system.context.AppContext;
import com.uc.base.system.config.SystemConfig;
import com.uc.util.base.assistant.ExceptionHandler;
import com.uc.util.base.string.StringUtils;
import com.uc.util.base.thread.ThreadManager;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 内核版本读取工具
 */
public final class CoreVersionLoader {
    public static String updatesDir = "/app_ucmsdk/updates";
    public static String shellJarName = "sdk_shell.jar";
    public static String CORE_VERSION = "";

    public static void startCoreCheck() {
        ThreadManager.post(ThreadManager.THREAD_WORK, new CoreLoadRunnable());
    }

    /**
     * Recursively adds every regular file under file to files, depth first in listFiles order,
     * which the platform does not sort.
     */
    static void collectFiles(List files, File file) {
        for (File target : file.listFiles()) {
            if (target.isFile()) {
                files.add(target);
            } else if (target.isDirectory()) {
                collectFiles(files, target);
            }
        }
    }

    /**
     * 从已下载的内核shell包中读取版本号，并登记到崩溃信息中
     */
    static void loadCoreVersion() {
        if (!StringUtils.isNotEmpty(CORE_VERSION)) {
            try {
                File dir = new File(SystemConfig.dataDir + updatesDir);
                if (dir.isDirectory()) {
                    List files = new ArrayList<>();
                    collectFiles(files, dir);
                    File shellJar = null;
                    for (Object item : files) {
                        File candidate = (File) item;
                        // The first file named shellJarName in walk order wins, and any later
                        // copies are ignored.
                        if (candidate != null && shellJarName.equals(candidate.getName())) {
                            shellJar = candidate;
                            break;
                        }
                    }
                    if (shellJar != null) {
                        // Optimized dex output goes to the data directory, and the app's class
                        // loader is the parent, so classes shared with the app resolve from it.
                        DexClassLoader loader = new DexClassLoader(shellJar.getPath(), SystemConfig.dataDir, null,
                                AppContext.getApplicationContext().getClassLoader());
                        Field timeField = loader.loadClass("com.uc.webview.browser.shell.Build")
                                .getDeclaredField("TIME");
                        // Joins Build$Version.NAME and Build.TIME with an underscore: NAME a and
                        // TIME b give a_b. Both are static fields, hence get(null).
                        CORE_VERSION = loader.loadClass("com.uc.webview.browser.shell.Build$Version")
                                .getDeclaredField("NAME").get(null).toString() + "_"
                                + timeField.get(null).toString();
                        CrashWrapper.setCoreVersion(CORE_VERSION);
                    }
                }
            } catch (Exception e) {
                // Any failure in the walk, the loading or the reflection is swallowed and leaves
                // CORE_VERSION empty, so a later call tries again.
                ExceptionHandler.processSilentException(e);
            }
        }
    }
}
