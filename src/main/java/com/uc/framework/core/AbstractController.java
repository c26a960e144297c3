/*
 * Copies the shared environment into many public fields, queues or synchronously sends messages
 * through the environment's MsgDispatcher, and supplies default window callbacks that pop the top
 * window on back or exit. Every field is set together by attach, from a CoreEnv given to the
 * constructor or later to onEnter. The send methods read only mDispatcher and the window callbacks
 * only windowManager, so a controller with no environment yet sends nothing and ignores window
 * exits. Subclasses override handleMessage, handleMessageSync and handleBackKey.
 */
package com.uc.framework.core;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.uc.framework.AbstractWindow;
import com.uc.framework.ActivityPanelController;
import com.uc.framework.AppPlatform;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.PanelManager;
import com.uc.framework.ui.dialog.DialogManager;

/**
 * Base of the controllers: holds what the environment shares under the names the controllers use,
 * takes the messages and notifications sent to it, and acts as the callbacks of its windows.
 */
public abstract class AbstractController implements INotify, IDefaultWindowCallBacks {
    /**
     * The fields below are aliases, each group holding one object copied by attach. They are plain
     * fields, so assigning one name later leaves the others as they were.
     */
    public CoreEnv environment;
    public Context mContext;
    public MsgDispatcher mDispatcher;
    public MsgDispatcher dispatcher;
    public MsgDispatcher msgDispatcher;
    public MsgDispatcher messageSender;
    public MsgDispatcher handler;
    public MsgDispatcher messageHandler;
    public FrameworkWindow windowManager;
    public FrameworkWindow mWindowMgr;
    public FrameworkWindow mWindowManager;
    public FrameworkWindow windowMgr;
    public FrameworkWindow windowStack;
    public FrameworkWindow windowParams;
    public AppPlatform mDeviceMgr;
    public AppPlatform appPlatform;
    public AppPlatform mDeviceManager;
    public AppPlatform contextHelper;
    public AppPlatform screenController;
    public ActivityPanelController activityPanelController;
    public PanelManager panelManager;
    public PanelManager mPanelManager;
    public DialogManager dialogManager;
    public DialogManager mDialogManager;

    /**
     * A null environment leaves every field null until onEnter. Until then sends return false or
     * null and window exits do nothing.
     */
    public AbstractController(CoreEnv environment) {
        if (environment != null) {
            attach(environment);
        }
    }

    private void attach(CoreEnv environment) {
        // Values are copied once. A field the environment sets after this call reaches the
        // controller only through another attach, such as a later onEnter.
        this.environment = environment;
        this.mContext = environment.mContext;
        // All six dispatcher names come from the environment's msgDispatcher, not from its
        // dispatcher field.
        this.mDispatcher = environment.msgDispatcher;
        this.dispatcher = environment.msgDispatcher;
        this.msgDispatcher = environment.msgDispatcher;
        this.messageSender = environment.msgDispatcher;
        this.handler = environment.msgDispatcher;
        this.messageHandler = environment.msgDispatcher;
        this.windowManager = environment.windowManager;
        this.mWindowMgr = environment.windowManager;
        this.mWindowManager = environment.windowManager;
        this.windowMgr = environment.windowManager;
        this.windowStack = environment.windowManager;
        this.windowParams = environment.windowManager;
        this.mDeviceMgr = environment.appPlatform;
        this.appPlatform = environment.appPlatform;
        this.mDeviceManager = environment.appPlatform;
        this.contextHelper = environment.appPlatform;
        this.screenController = environment.appPlatform;
        this.activityPanelController = environment.activityPanelController;
        this.panelManager = environment.panelManager;
        this.mPanelManager = environment.panelManager;
        this.dialogManager = environment.dialogManager;
        this.mDialogManager = environment.dialogManager;
    }

    /**
     * Gives a controller made without an environment the shared one.
     */
    public void onEnter(ControllerEnvironment environment) {
        // A null argument keeps the current fields. A non-null one overwrites every field, even
        // for a controller that already had an environment.
        if (environment != null) {
            attach(environment);
        }
    }

    public final Context getContext() {
        return this.mContext;
    }

    /**
     * Makes this controller take the message id, besides those the registrar gave it.
     */
    public final void registerMessage(int messageId) {
        // Goes through the registry the dispatcher was given; without a dispatcher or registry the
        // call does nothing. The registry keeps one direct handler per id, so a later registration
        // for the same id replaces this one.
        ControllerRegistry registry = this.mDispatcher == null ? null : this.mDispatcher.getRegistry();
        if (registry != null) {
            registry.registerMessage(messageId, this);
        }
    }

    public final void listenMessage(int messageId) {
        registerMessage(messageId);
    }

    public final void unregisterMessage(int messageId) {
        // The registry removes the id only while this controller is its handler, so one controller
        // cannot drop another's registration.
        ControllerRegistry registry = this.mDispatcher == null ? null : this.mDispatcher.getRegistry();
        if (registry != null) {
            registry.unregisterMessage(messageId, this);
        }
    }

    /**
     * Whether this controller holds back the back key, so it may not close the app.
     */
    protected boolean isBackBlocked() {
        return false;
    }

    /**
     * The back key reached the controller; true if it took it.
     */
    protected boolean handleBackKey() {
        // Returning false lets onWindowKeyEvent exit the window; an override returns true to keep
        // the back key for itself.
        return false;
    }

    /**
     * Called on the main looper for queued messages whose id the registry routes here; it does
     * nothing by default.
     */
    public void handleMessage(Message message) {
    }

    /**
     * The answer to a sync send routed here. By default it is null, the same answer as when no
     * controller is found.
     */
    public Object handleMessageSync(Message message) {
        return null;
    }

    public final boolean sendMessage(Message message) {
        // Every send returns false when no dispatcher is attached. Otherwise it returns the
        // dispatcher's result, which tells whether the message was queued, not whether a
        // controller took it.
        return this.mDispatcher != null && this.mDispatcher.sendMessage(message);
    }

    public final boolean sendMessage(int what) {
        return this.mDispatcher != null && this.mDispatcher.sendMessage(what);
    }

    public final boolean sendMessage(int what, Object obj) {
        return this.mDispatcher != null && this.mDispatcher.sendMessage(what, obj);
    }

    public final boolean sendMessage(int what, int arg1, int arg2) {
        return this.mDispatcher != null && this.mDispatcher.sendMessage(what, arg1, arg2);
    }

    public final boolean sendMessage(int what, int arg1, int arg2, Object obj) {
        return this.mDispatcher != null && this.mDispatcher.sendMessage(what, arg1, arg2, obj);
    }

    /**
     * The methods from here to postMessage are other names for the sends above with the same
     * arguments; none of them adds a delay.
     */
    public final boolean sendMessageWithArgs(int what, int arg1, int arg2) {
        return sendMessage(what, arg1, arg2);
    }

    public final boolean sendMessageWithArgs(int what, int arg1, int arg2, Object obj) {
        return sendMessage(what, arg1, arg2, obj);
    }

    public final boolean sendEmptyMessage(int what) {
        return sendMessage(what);
    }

    public final boolean postEmptyMessage(int what) {
        return sendMessage(what);
    }

    public final boolean postMessage(int what, Object obj) {
        return sendMessage(what, obj);
    }

    public final boolean postArgsMessage(int what, int arg1, int arg2) {
        return sendMessage(what, arg1, arg2);
    }

    public final boolean postMessage(int what, int arg1, int arg2, Object obj) {
        return sendMessage(what, arg1, arg2, obj);
    }

    /**
     * Queues the message like sendMessage. It does not run the handler at once, as
     * MsgDispatcher.dispatchMessage does.
     */
    public final boolean dispatchMessage(int what, int arg1, int arg2, Object obj) {
        return sendMessage(what, arg1, arg2, obj);
    }

    /**
     * Runs the handler at once and returns its answer, through sendMessageSync.
     */
    public final Object dispatchSync(Message message) {
        return sendMessageSync(message);
    }

    public final boolean sendMessageDelayed(int what, long delayMillis) {
        // The dispatcher treats a negative delay as zero.
        return this.mDispatcher != null && this.mDispatcher.sendMessageDelayed(what, delayMillis);
    }

    public final boolean sendMessageDelayed(Message message, long delayMillis) {
        return this.mDispatcher != null && this.mDispatcher.sendMessageDelayed(message, delayMillis);
    }

    public final Object sendMessageSync(Message message) {
        // Sync sends return null without a dispatcher, so a null answer does not tell a missing
        // dispatcher from a handler that answered null.
        return this.mDispatcher == null ? null : this.mDispatcher.sendMessageSync(message);
    }

    public final Object sendMessageSync(int what) {
        return this.mDispatcher == null ? null : this.mDispatcher.sendMessageSync(what);
    }

    public final Object sendMessageSync(int what, Object obj) {
        return this.mDispatcher == null ? null : this.mDispatcher.sendMessageSync(what, obj);
    }

    public final Object sendMessageSync(int what, int arg1, int arg2) {
        return this.mDispatcher == null ? null : this.mDispatcher.sendMessageSync(what, arg1, arg2);
    }

    public final Object sendMessageSync(int what, int arg1, int arg2, Object obj) {
        return this.mDispatcher == null ? null : this.mDispatcher.sendMessageSync(what, arg1, arg2, obj);
    }

    /**
     * Window state changes are ignored by default.
     */
    @Override
    public void onWindowStateChange(AbstractWindow window, byte state) {
    }

    /**
     * By default a window's exit takes it off the window stack.
     */
    @Override
    public void onWindowExitEvent(boolean animated) {
        // Without a window manager an exit does nothing.
        if (this.windowManager != null) {
            this.windowManager.popWindow(animated);
        }
    }

    /**
     * By default the back key, on its release, exits the window unless handleBackKey takes it.
     */
    @Override
    public boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent event) {
        // Only the release of the back key acts, so one press exits once. The down event and every
        // other key return false and pass on. A back release counts as taken even when it leads to
        // an exit.
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.getAction() == KeyEvent.ACTION_UP) {
            if (!handleBackKey()) {
                onWindowExitEvent(true);
            }
            return true;
        }
        return false;
    }

    /**
     * By default the title bar's back exits the window.
     */
    @Override
    public void onGoBackClicked() {
        // Exits with animation, the same path as an unhandled back key.
        onWindowExitEvent(true);
    }

    @Override
    public View onGetViewBehind(View view) {
        // Only an AbstractWindow can be looked up in the window stack; any other view, or no
        // window manager, gives null.
        if (this.windowManager != null && view instanceof AbstractWindow) {
            return this.windowManager.getWindowBehind((AbstractWindow) view);
        }
        return null;
    }
}
