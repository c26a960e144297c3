/*
 * Builds the app frame and controller registry in its constructor, then supplies the start-up
 * tasks as inner classes that BackPressState wires into a graph. The tasks reach controllers
 * through the start-up handler's dispatcher, first making sure the target controller exists with
 * registry.getController. Closing the splash needs startupDone, which StartupRequestTask sets, and
 * the end of the splash's own time. That end is learned from SPLASH_FLOW_END or by asking the
 * remaining time, and closeSplashIfEnded is re-entered from each of these events. After the splash
 * closes, or at once when there is none, StartupCallback sends AFTER_STARTUP once and queues the
 * delayed step.
 */
package com.uc.infoflow.base;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.uc.base.system.config.SystemConfig;
import com.uc.framework.AppFrame;
import com.uc.framework.ControllerFactory;
import com.uc.framework.ControllerRegistrar;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.ControllerRegistry;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.lifecycle.Task;
import com.uc.infoflow.StartupHandler;
import com.uc.infoflow.base.skinmgmt.ThemeChangeHandler;
import com.uc.infoflow.business.advertisement.AdSplashManager;
import com.uc.infoflow.channel.fontsize.FontSizeConfig;
import com.uc.infoflow.main.PermanentService;
import com.uc.model.KeyValueStore;
import com.uc.util.base.thread.ThreadManager;

/**
 * Makes the controller environment and the start-up tasks that BackPressState wires into a graph:
 * the init tasks load settings, show the splash, load the channels, register the receivers and
 * push the main window, and the request task finishes start-up and serves the launch request.
 * Controllers that take part get the callbacks below as message objects.
 */
public final class StartupManager implements INotify {
    /** Controller ids of ControllerFactory that must exist before their first message. */
    private static final int CONTROLLER_INFOFLOW = 1;
    private static final int CONTROLLER_SPLASH = 12;
    private static final int CONTROLLER_MAIN_WINDOW = 14;
    private static final int CONTROLLER_LOCATION = 19;
    private static final int CONTROLLER_DISCLAIMER = 30;
    /** AFTER_STARTUP_DELAYED and the start stats wait this long after AFTER_STARTUP. */
    private static final long DELAYED_INIT_TIME = 5000;

    public final Activity mActivity;
    final StartupHandler startupHandler;
    AppFrame environment;
    private ControllerRegistry registry;
    private ReceiverRegistrar receiverRegistrar;
    /**
     * One callback serves the whole run. Its afterStartupSent flag keeps AFTER_STARTUP to a single
     * notice, whether the splash or the request task gets there first.
     */
    private final StartupCallback startupCallback = new StartupCallback();
    /**
     * Set by StartupRequestTask and carried as the extra of AFTER_STARTUP; it is null until then.
     */
    private OpenRequest openRequest;
    /**
     * startupDone gates closeSplashIfEnded. splashFlowEnded records that the splash's time is over
     * or that no splash is on screen.
     */
    private boolean startupDone = false;
    private boolean splashFlowEnded = false;
    /** Set once the feed's first channel list is shown. */
    boolean feedReady = false;

    public StartupManager(StartupHandler startupHandler) {
        this.startupHandler = startupHandler;
        this.mActivity = startupHandler.mActivity;
        // Every graph starts some tasks with no prerequisite, so the controller environment and
        // its root view are made here, before any task runs, in the theme and the font size the
        // user chose.
        ThemeChangeHandler.restoreNightTheme();
        FontSizeConfig.restoreFontSize();
        // The frame is built on the activity. Its windowManager becomes the content view only
        // after the registry and the controller registrations are in place.
        AppFrame appFrame = new AppFrame(this.mActivity);
        this.environment = appFrame;
        // ControllerFactory is given null. ControllerRegistrar then registers the controllers with
        // the registry so that later getController calls can produce them.
        this.registry = new ControllerRegistry(appFrame, new ControllerFactory(null));
        new ControllerRegistrar(this.registry).registerControllers();
        this.mActivity.setContentView(appFrame.windowManager);
        startupHandler.onEnter(appFrame);
        // Registered last, after every field the notification handler touches has been set.
        NotificationCenter.getInstance().register(this, NotificationIds.SPLASH_FLOW_END);
    }

    public final Task createRootTask() {
        return new RootTask();
    }

    /**
     * Returns whatever the dispatcher's synchronous handling gives back. Callers read it as the
     * splash's remaining time, or as whether a splash window exists.
     */
    private Object sendMessageSync(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        return this.startupHandler.dispatcher.sendMessageSync(message);
    }

    /**
     * Counterpart of sendMessageSync that carries two int arguments and returns nothing.
     */
    private void sendMessage(int what, int arg1, int arg2, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        this.startupHandler.dispatcher.sendMessage(message);
    }

    /**
     * Builds a Notification2 for id, attaches extra and posts it through the shared
     * NotificationCenter.
     */
    private static void notifyId(int id, Object extra) {
        Notification2 notification = Notification2.obtain(id);
        notification.extra = extra;
        NotificationCenter.getInstance().notify(notification);
    }

    /**
     * The splash closes only once start-up is done. When its own time ran out before, it has
     * told us through SPLASH_FLOW_END and waits for the close message; while it has time left,
     * we look again when that time is up.
     */
    private void closeSplashIfEnded() {
        if (!this.startupDone) {
            return;
        }
        // Asks, with this manager as obj, how long the splash still wants to show. An answer that
        // is not a Number counts as 0, which closes the splash at once.
        Object remaining = sendMessageSync(MsgIds.reservedId82, this);
        long remainingTime = remaining instanceof Number ? ((Number) remaining).longValue() : 0L;
        if (this.splashFlowEnded || remainingTime <= 0) {
            // startupCallback goes with the close message as its ISplashScreenClose.
            sendMessage(MsgIds.reservedId2, 0, 0, this.startupCallback);
        } else {
            // Example: 1200 ms left and no SPLASH_FLOW_END yet, so this method runs again on the
            // UI thread 1200 ms later and closes the splash then, unless more time is reported.
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, new Runnable() {
                @Override
                public void run() {
                    closeSplashIfEnded();
                }
            }, remainingTime);
        }
    }

    @Override
    public final void notify(Notification2 notification) {
        // Only SPLASH_FLOW_END is registered. A null notification or any other id is ignored.
        if (notification != null && notification.id == NotificationIds.SPLASH_FLOW_END) {
            this.splashFlowEnded = true;
            closeSplashIfEnded();
        }
    }

    /** Told when the main window has been pushed as the root window and its home tab chosen. */
    public interface IRootWindowOpened {
        void onCreateWindowStack();

        void onSwitchToTab();
    }

    /** Told when the splash screen closes; onSplashScreenClosed comes later with whether it showed. */
    public interface ISplashScreenClose {
        void onSplashScreenClose();

        void onSplashScreenClosed(boolean shown);
    }

    /** Handed to the channel controller with MSG_INIT_CHANNELS, which holds it until start-up ends. */
    public interface IFrameCallback {
        /** The first channel list is in the tabs (the feed has its first data). */
        void onInitInfoFlowData();
    }

    /** Base of the start-up tasks; keeps the manager that made them. */
    abstract static class ActivityStartup extends Task {
        final StartupManager startupManager;

        ActivityStartup(StartupManager startupManager, String name, int threadMode) {
            super(name, threadMode);
            this.startupManager = startupManager;
        }
    }

    /**
     * Runs what follows start-up in two steps: step 1 at the end of the splash (AFTER_STARTUP with
     * the launch request), step 2 some seconds later (AFTER_STARTUP_DELAYED and the start stats).
     */
    final class StartupCallback implements ISplashScreenClose {
        private boolean afterStartupSent = false;

        /**
         * Step 1 can be reached twice: from onSplashScreenClosed, and from StartupRequestTask when
         * no splash is on screen. The flag lets only the first call notify and queue the delayed
         * step. Step 2 runs every time it is called, and any other number does nothing.
         */
        final void runStep(int step) {
            if (step == 1) {
                if (this.afterStartupSent) {
                    return;
                }
                this.afterStartupSent = true;
                notifyId(NotificationIds.AFTER_STARTUP, StartupManager.this.openRequest);
                // DelayedInitRunnable is given this callback and posted to the UI thread
                // DELAYED_INIT_TIME (5000 ms) after AFTER_STARTUP goes out.
                ThreadManager.postDelayed(ThreadManager.THREAD_UI, new DelayedInitRunnable(this), DELAYED_INIT_TIME);
            } else if (step == 2) {
                notifyId(NotificationIds.AFTER_STARTUP_DELAYED, null);
                notifyId(NotificationIds.STARTUP_STAT, null);
                // The splash list and its pictures for the next start.
                AdSplashManager.preloadSplashAd();
            }
        }

        @Override
        public final void onSplashScreenClose() {
            // The main window is visible again; let it set the status bar for its current tab.
            sendMessageSync(MsgIds.UPDATE_STATUS_BAR_STYLE, null);
        }

        @Override
        public final void onSplashScreenClosed(boolean shown) {
            // The shown flag is not consulted: step 1 runs whether or not the splash was shown.
            runStep(1);
        }
    }

    /** Loads the stored settings that every later task reads. */
    public final class RootTask extends ActivityStartup {
        public RootTask() {
            super(StartupManager.this, "RootTask", 2);
        }

        @Override
        public final void run() {
            KeyValueStore.ensureLoaded();
            com.uc.business.startup.StartupHelper.init();
        }
    }

    /**
     * Shows the splash. Only the graphs that start on the main screen have this task; a launch
     * that opens a page at once goes without the splash.
     */
    public final class PreInitTask extends ActivityStartup {
        public PreInitTask() {
            super(StartupManager.this, "PreInitTask", 2);
        }

        @Override
        public final void run() {
            // The result is dropped. The call only makes sure the splash controller exists before
            // reservedId83 reaches the dispatcher.
            StartupManager.this.registry.getController(CONTROLLER_SPLASH);
            sendMessageSync(MsgIds.reservedId83, Boolean.TRUE);
        }
    }

    /** Work that needs no UI, off the main thread. */
    public final class AsyncInitTask extends ActivityStartup {
        public AsyncInitTask() {
            super(StartupManager.this, "AsyncInitTask", 1);
        }

        @Override
        public final void run() {
            // AppInitRunnable is run inline on this task's thread, not posted, so
            // INIT_NOTIFICATION goes out only after it returns.
            new AppInitRunnable(this).run();
            // starts the business side (dispatch and update server, device ids)
            notifyId(NotificationIds.INIT_NOTIFICATION, null);
        }
    }

    /** Creates the channel controller and lets it load the channel list. */
    public final class DataInitTask extends ActivityStartup implements IFrameCallback {
        public DataInitTask() {
            super(StartupManager.this, "DataInitTask", 2);
        }

        @Override
        public final void run() {
            StartupManager.this.registry.getController(CONTROLLER_INFOFLOW);
            // Passes itself as the IFrameCallback, so onInitInfoFlowData comes back to this task
            // object.
            sendMessage(MsgIds.MSG_INIT_CHANNELS, 0, 0, this);
        }

        /** The feed has its first data: the splash may go now if start-up is done too. */
        @Override
        public final void onInitInfoFlowData() {
            StartupManager.this.feedReady = true;
            closeSplashIfEnded();
        }
    }

    /** Registers the system receivers (downloads, network, screen, battery). */
    public final class EnvInitTask extends ActivityStartup {
        public EnvInitTask() {
            super(StartupManager.this, "EnvInitTask", 2);
        }

        @Override
        public final void run() {
            // Made once and kept in the manager, so running this task again reuses the same
            // registrar and calls register on it again.
            if (StartupManager.this.receiverRegistrar == null) {
                StartupManager.this.receiverRegistrar = new ReceiverRegistrar(mActivity.getApplicationContext());
            }
            StartupManager.this.receiverRegistrar.register();
            // The service that arms the everyday alarms, and the location controller the weather
            // panel asks.
            PermanentService.launch(mActivity.getApplicationContext());
            StartupManager.this.registry.getController(CONTROLLER_LOCATION);
        }
    }

    /** Pushes the main window as the root window. */
    public final class UiInitTask extends ActivityStartup implements IRootWindowOpened {
        public UiInitTask() {
            super(StartupManager.this, "UiInitTask", 2);
        }

        @Override
        public final void run() {
            StartupManager.this.registry.getController(CONTROLLER_MAIN_WINDOW);
            // Passes itself as the IRootWindowOpened, so the two callbacks below come back to this
            // task.
            sendMessage(MsgIds.OPEN_ROOT_WINDOW, 0, 0, this);
        }

        @Override
        public final void onCreateWindowStack() {
            // MAIN_WINDOW_READY goes out before the disclaimer controller is made and sent
            // reservedId323.
            notifyId(NotificationIds.MAIN_WINDOW_READY, null);
            // Over the main window: the disclaimer (until "do not show again"), and on the first
            // start the user guide above it.
            StartupManager.this.registry.getController(CONTROLLER_DISCLAIMER);
            sendMessageSync(MsgIds.reservedId323, null);
        }

        @Override
        public final void onSwitchToTab() {
            // The same status bar update the splash close does, now for the tab just chosen.
            sendMessageSync(MsgIds.UPDATE_STATUS_BAR_STYLE, null);
        }
    }

    /** Runs once the main window is up: the splash no longer needs to wait for the UI. */
    public final class PostUiInitTask extends ActivityStartup {
        public PostUiInitTask() {
            super(StartupManager.this, "PostUiInitTask", 2);
        }

        @Override
        public final void run() {
            // Without a splash window on screen nothing will close one; step 1 then waits only
            // for the request task.
            if (sendMessageSync(MsgIds.reservedId84, null) == null) {
                // Only set to true here. When a splash is on screen, the flag is set through
                // SPLASH_FLOW_END instead.
                StartupManager.this.splashFlowEnded = true;
            }
        }
    }

    /**
     * Ends start-up: marks it finished, replays what waited for it, serves the launch request and
     * lets the splash close.
     */
    public final class StartupRequestTask extends ActivityStartup {
        private final OpenRequest request;

        public StartupRequestTask(OpenRequest request) {
            super(StartupManager.this, "StartupRequestTask", 2);
            this.request = request;
        }

        @Override
        public final void run() {
            // Stored first, so AFTER_STARTUP, sent later by step 1, carries this request.
            StartupManager.this.openRequest = this.request;
            SystemConfig.startupFinished = true;
            com.uc.infoflow.AppUsageInfo.onStartupFinished();
            // startupDone must be true before closeSplashIfEnded below, which returns at once
            // otherwise.
            StartupManager.this.startupDone = true;
            // STARTUP_DONE is the same notice under another name: it is posted once.
            notifyId(NotificationIds.STARTUP_FINISHED, this.request);
            if (this.request != null) {
                // The action string picks the follow-up. openWeather posts two messages with no
                // delay. my_message_push sends reservedId349 with request.type as arg1. Any other
                // action, or a null request, only finishes start-up.
                if (TextUtils.equals(this.request.action, "openWeather")) {
                    startupHandler.dispatcher.postMessage(MsgIds.reservedId331, 0L);
                    startupHandler.dispatcher.postMessage(MsgIds.reservedId270, 0L);
                } else if (TextUtils.equals(this.request.action, "my_message_push")) {
                    sendMessage(MsgIds.reservedId349, this.request.type, 0, null);
                }
            }
            closeSplashIfEnded();
            // With no splash on screen there is no close to wait for.
            if (sendMessageSync(MsgIds.reservedId84, null) == null) {
                startupCallback.runStep(1);
            }
        }
    }

    /** Opens an external link (a scheme URL from another app) once start-up is done. */
    public final class ExtUrlTask extends ActivityStartup {
        private final OpenRequest request;

        public ExtUrlTask(OpenRequest request) {
            super(StartupManager.this, "ExtUrlTask", 2);
            this.request = request;
        }

        @Override
        public final void run() {
            // The request is handed to the start-up handler as given, and the handler does the
            // opening.
            startupHandler.openFromRequest(this.request);
        }
    }

    /** Opens the launch URL in a new window above the main window. */
    public final class OpenUrlTask extends ActivityStartup {
        private final OpenRequest request;

        public OpenUrlTask(OpenRequest request) {
            super(StartupManager.this, "OpenUrlTask", 2);
            this.request = request;
        }

        @Override
        public final void run() {
            // Needs a non-null request, since url and type are read from it directly.
            startupHandler.openUrlWithFlag(this.request.url, this.request.type);
        }
    }

    /** Opens the window the suspension entry asked for. */
    public final class SuspensionTask extends ActivityStartup {
        private final OpenRequest request;

        public SuspensionTask(OpenRequest request) {
            super(StartupManager.this, "SuspensionTask", 2);
            this.request = request;
        }

        @Override
        public final void run() {
            // Only request.type is used; it goes to the handler as the flag of the window to open.
            startupHandler.sendFlagMessage(this.request.type);
        }
    }
}
