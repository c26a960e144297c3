/*
 * Black-backed title-bar host that holds a web page's full-screen custom view. On command 3 it
 * leaves full screen and resets the screen orientation. It then moves the view back into
 * customViewContainer when both are set, and tells the web chrome callback, if any, that the view
 * was hidden.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.uc.framework.AppPlatform;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.TitleBarHost;
import com.uc.webview.export.WebChromeClient;

/**
 * 支持全屏显示的Event window.
 */
public final class CustomViewWindow extends TitleBarHost {

	protected WebChromeClient.CustomViewCallback customViewCallback;
	public View customView;
	public ViewGroup customViewContainer;
	protected AppPlatform windowManager;

	public CustomViewWindow(Context context, IDefaultWindowCallBacks callBacks, AppPlatform appPlatform,
			WebChromeClient.CustomViewCallback customviewcallback) {
		super(context, callBacks);
		clearFlagR();
		setFlagT(false);
		baseView.setBackgroundColor(Color.BLACK);
		windowManager = appPlatform;
		customViewCallback = customviewcallback;
	}

	@Override
	protected final void handleCommand(byte command) {
		super.handleCommand(command);
		switch (command) {
		case 3:
			windowManager.exitFullScreen();
			windowManager.setScreenOrientation(1);
			// The custom view must leave this window's layout before it can be added back to its
			// old container, because an Android view can have only one parent.
			baseView.removeAllViewsInLayout();
			if (customViewContainer != null && customView != null) {
				customViewContainer.addView(customView);//重新add
			}
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
			}
			break;
		default:
			break;
		}
	}
}
