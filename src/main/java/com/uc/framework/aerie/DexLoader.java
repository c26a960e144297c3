/*
 * Keeps one main-looper handler per process that checks, on a background thread, whether a named
 * module is usable and tells listeners the result. load() finds or creates the LoadTask for a
 * MODULE in the shared map under its lock, then processPending() starts every idle task through
 * ThreadManager and at once notifies listeners of tasks that have already succeeded. Each LoadTask
 * looks its module up in the ModuleContext, then either resolves the module's class or starts the
 * module, records the new state and hands the outcome to its listeners. getInstance() must run
 * first, because load() throws IllegalStateException while no instance exists.
 */
package com.uc.framework.aerie;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.base.aerie.FrameworkEvent;
import com.uc.base.aerie.FrameworkListener;
import com.uc.base.aerie.Module;
import com.uc.base.aerie.ModuleContext;
import com.uc.base.aerie.ModuleException;
import com.uc.framework.ui.widget.dialog.LoadingDialog;
import com.uc.util.base.thread.ThreadManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class DexLoader extends Handler implements FrameworkListener {

    /**
     * Message codes handled by handleMessage; the STATE_ values below are the LoadTask lifecycle:
     * IDLE, then WORKING while running, then SUCCESS, or back to IDLE after a failure so a later
     * load retries.
     */
    private static final int LOADED = 17;
    private static final int LOADING_FAILED = 18;
    private static final int MSG_PENDING = 19;
    private static final int STATE_IDLE = 0;
    private static final int STATE_SUCCESS = 2;
    private static final int STATE_WORKING = 1;
    private static DexLoader instance;

    /**
     * Maps each MODULE to its single LoadTask and is guarded by synchronizing on the map itself;
     * entries are never removed, so a succeeded task stays and answers later requests.
     */
    private final Map loaders = new HashMap();
    private ModuleContext moduleContext;
    private LoadingDialog loadingDialog;

    // ============================================
    // Init.
    // ============================================

    public static synchronized DexLoader getInstance(final ModuleContext mContext) {
        if (null == instance) {
            instance = new DexLoader(mContext);
        }
        return instance;
    }

    private DexLoader(final ModuleContext mContext) {
        // Binding to the main looper makes handleMessage, and any processPending it triggers, run
        // on the main thread.
        super(Looper.getMainLooper());
        moduleContext = mContext;
    }

    // ============================================
    // Task management methods.
    // ============================================

    public final static void load(final MODULE module, final Listener listener) {
        if (null == instance) {
            throw new IllegalStateException("Please initialize first!");
        }

        final DexLoader loader = instance;

        System.currentTimeMillis();

        // Lookup and insert share one lock, so concurrent loads of the same module join one task
        // and its listener list instead of starting two tasks.
        synchronized (loader.loaders) {
            LoadTask task = (LoadTask) loader.loaders.get(module);
            if (null != task) {
                task.addListener(listener);
            } else {
                task = new LoadTask(loader, module, listener);
            }
            loader.loaders.put(module, task);
        }

        // Walks every task, not only this module's, so a failed task for another module is retried
        // here as well.
        loader.processPending();

        System.currentTimeMillis();
    }

    // ============================================
    // Message handler.
    // ============================================

    @Override
    public final void handleMessage(final Message msg) {
        switch (msg.what) {
            case LOADED: {
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
                break;
            }

            case LOADING_FAILED: {
                break;
            }

            case MSG_PENDING: {
                processPending();
                break;
            }

            default:
                break;
        }
    }

    // ============================================
    // Interface implement methods.
    // ============================================

    @Override
    public final void frameworkEvent(final FrameworkEvent event) {
    }

    // ============================================
    // Private methods.
    // ============================================

    private void processPending() {
        synchronized (loaders) {
            // Iterates a snapshot of the map's values.
            Collection values = new ArrayList(loaders.values());

            for (final LoadTask task : (Collection<LoadTask>) values) {
                if (null != task) {
                    if (task.state.get() == STATE_IDLE) {
                        // The state becomes WORKING before the task is queued, so later
                        // processPending calls skip it until run() resets it.
                        task.state.set(STATE_WORKING);

                        ThreadManager.execute(task, null, 0);
                    } else if (task.state.get() == STATE_SUCCESS) {
                        // A listener added after success is answered here with true; because
                        // notifyListeners clears the list, each listener is called at most once.
                        task.notifyListeners(true);
                    }
                }
            }
        }
    }

    // ============================================
    // Enums.
    // ============================================

    public static enum MODULE {
        WEEX("starkwx", "com.uc.weex.internal.impl.WeexManagerImpl"),
        CLOUDSYNC("sync", "com.uc.sync.main.CloudSyncSdk"),;

        /**
         * The constructor sets checkClassOnly to true for every constant, so run() only resolves
         * className and never calls start() on the module; loadFlags is set to zero.
         */
        public boolean checkClassOnly;
        public String moduleName;
        public String className;
        public int loadFlags;

        MODULE(String moduleName, String className) {
            this.checkClassOnly = true;
            this.moduleName = moduleName;
            this.className = className;
            this.loadFlags = 0x00;
        }
    }

    public static interface Listener {
        /**
         * moduleName is the MODULE's moduleName, or an empty string when the task has no module.
         */
        void onLoaded(boolean moduleLoaded, String moduleName);
    }

    // ============================================
    // Nested Classes.
    // ============================================

    private static final class LoadTask implements Runnable {
        private final List listeners = new ArrayList();

        private DexLoader loader;
        private MODULE module;
        /**
         * Written by processPending on the calling thread and by run() on the worker thread, hence
         * the atomic.
         */
        AtomicInteger state = new AtomicInteger(STATE_IDLE);

        public LoadTask(DexLoader loader, MODULE module, Listener l) {
            this.loader = loader;
            this.module = module;
            addListener(l);
        }

        public final void addListener(Listener listener) {
            synchronized (listeners) {
                if (listener != null) {
                    listeners.add(listener);
                }
            }
        }

        final void notifyListeners(boolean success) {
            final Listener[] array;
            synchronized (listeners) {
                // Copies and clears under the lock, then calls listeners outside it, so callbacks
                // never run while the lock is held.
                array = (Listener[]) listeners.toArray(new Listener[listeners.size()]);
                listeners.clear();
            }

            for (final Listener l : array) {
                if (null != l) {
                    String name = "";
                    if (null != module) {
                        name = module.moduleName;
                    }

                    l.onLoaded(success, name);
                }
            }
        }

        @Override
        public final void run() {
            boolean loadSuccess = false;

            System.currentTimeMillis();

            try {
                // A null or empty array leaves loadSuccess false, which reports failure and
                // returns the task to IDLE.
                final Module[] modules = loader.moduleContext.getModule(module.moduleName);
                if (null != modules && modules.length > 0) {
                    try {
                        if (module.checkClassOnly) {
                            Class.forName(module.className);
                            loadSuccess = true;
                        } else {
                            modules[0].start();
                            loadSuccess = true;
                        }
                    } catch (final ClassNotFoundException e) {
                        loadSuccess = false;
                    } catch (final ModuleException e) {
                        loadSuccess = false;
                    }
                }
            } finally {
                // The finally block also covers runtime exceptions, so the task never stays
                // WORKING: success keeps it as SUCCESS, and anything else makes it IDLE again.
                state.set(loadSuccess ? STATE_SUCCESS : STATE_IDLE);
                notifyListeners(loadSuccess);

                System.currentTimeMillis();
            }
        }
    }
}
