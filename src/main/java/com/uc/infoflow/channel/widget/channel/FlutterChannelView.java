/*
 * Hosts a full-size Flutter view in a window content view and keeps its lifecycle in step with the
 * app. The constructor initialises the Flutter runtime, builds the view, attaches a ChannelManager
 * and the video player plugin, runs the bundle's main entry point and records how long this took.
 * Afterwards, window changes, detaching, foreground changes and low-memory notifications are
 * forwarded to the Flutter view as start, stop or memory-pressure calls.
 */
package com.uc.infoflow.channel.widget.channel;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.business.ParamUtil;
import com.uc.flutter.FlutterStatsReporter;
import com.uc.flutter.VideoPlayerPluginRegistrant;
import com.uc.flutter.channel.ChannelManager;
import com.uc.framework.AbstractWindow;
import com.uc.framework.NotificationIds;
import com.uc.framework.WindowContentView;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.base.params.IUiObserver;

import io.flutter.view.FlutterMain;
import io.flutter.view.FlutterRunArguments;
import io.flutter.view.FlutterView;

public final class FlutterChannelView extends WindowContentView {
    private FlutterView flutterView;

    public FlutterChannelView(Context context, IUiObserver iUiObserver) {
        super(context, iUiObserver);
        boolean optEnabled;
        long initStart;
        long createStart;
        NotificationCenter.getInstance().register(this, NotificationIds.FOREGROUND_CHANGED);
        NotificationCenter.getInstance().register(this, NotificationIds.LOW_MEMORY);
        // The flag is on when the parameter reads 0, the default passed here, and off for any
        // other value.
        if (ParamUtil.getIntParam("flutter_disable_opt", 0) == 0) {
            optEnabled = true;
        } else {
            optEnabled = false;
        }
        initStart = SystemClock.uptimeMillis();
        // An initialisation failure is only reported; construction goes on and the view is still
        // built.
        try {
            FlutterMain.startInitialization(context.getApplicationContext());
            FlutterMain.ensureInitializationComplete(context.getApplicationContext(), null);
        } catch (Exception e) {
            FlutterStatsReporter.reportException();
        }
        long initCost = SystemClock.uptimeMillis() - initStart;
        createStart = SystemClock.uptimeMillis();
        FlutterNativeViewTimed flutterNativeViewTimed = new FlutterNativeViewTimed(this, context);
        FlutterView newFlutterView = new AutoStartFlutterView(this, context, flutterNativeViewTimed);
        new ChannelManager(newFlutterView);
        VideoPlayerPluginRegistrant.registerWith(newFlutterView.getPluginRegistry());
        // The route and run arguments are set before runFromBundle, which starts the Dart code at
        // the bundle's main function.
        newFlutterView.setInitialRoute("/");
        FlutterRunArguments flutterRunArguments = new FlutterRunArguments();
        flutterRunArguments.bundlePath = FlutterMain.findAppBundlePath(getContext().getApplicationContext());
        flutterRunArguments.entrypoint = "main";
        newFlutterView.runFromBundle(flutterRunArguments);
        this.flutterView = newFlutterView;
        // Startup cost adds view creation to runtime initialisation, e.g. 120 ms init and 80 ms
        // creation give 200 ms.
        long totalCost = SystemClock.uptimeMillis() - createStart + initCost;
        // The first-frame listener gets the same flag and timings plus createStart, the uptime at
        // which view creation began.
        this.flutterView.addFirstFrameListener(new FlutterFirstFrameListener(this, optEnabled, totalCost, createStart, initCost));
        FlutterStatsReporter.recordStartup(optEnabled, totalCost, initCost);
        addView(this.flutterView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.flutterView.onStop();
    }

    @Override
    public final void onWindowChanged(int windowType, AbstractWindow oldWindow, AbstractWindow newWindow) {
        super.onWindowChanged(windowType, oldWindow, newWindow);
        // Window type 1001 starts and resumes the Flutter view, 1002 stops it, and any other type
        // changes nothing.
        switch (windowType) {
            case 1001:
                this.flutterView.onStart();
                this.flutterView.onPostResume();
                return;
            case 1002:
                this.flutterView.onStop();
                return;
            default:
                return;
        }
    }

    @Override
    public final void notify(Notification2 notification2) {
        super.notify(notification2);
        // Low memory is passed on as memory pressure; FOREGROUND_CHANGED carries a Boolean where
        // true starts the view and false stops it; other ids are left to the superclass.
        if (notification2.id == NotificationIds.LOW_MEMORY) {
            this.flutterView.onMemoryPressure();
        } else if (notification2.id != NotificationIds.FOREGROUND_CHANGED) {
        } else {
            if (((Boolean) notification2.data).booleanValue()) {
                this.flutterView.onStart();
            } else {
                this.flutterView.onStop();
            }
        }
    }
}
