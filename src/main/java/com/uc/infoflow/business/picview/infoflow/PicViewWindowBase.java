/*
 * Base controller for picture-viewer windows: it takes the app platform, panel manager, window
 * stack, context and message dispatcher from a CoreEnv and answers window callbacks with them. It
 * finds gallery windows on the window stack. When the layout-reset notification arrives, it resets
 * picture zoom and recommend-tab layout. It exits the top window on back key-up and on action 305,
 * and passes a set of action ids to onActionParams for subclasses.
 */
package com.uc.infoflow.business.picview.infoflow;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.uc.base.util.temp.Utilities;
import com.uc.framework.AbstractWindow;
import com.uc.framework.AppPlatform;
import com.uc.framework.FrameworkWindow;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.PanelManager;
import com.uc.framework.UICallBacks;
import com.uc.framework.core.CoreEnv;
import com.uc.framework.core.INotify;
import com.uc.framework.core.MsgDispatcher;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.picview.PhotoImageView;
import com.uc.infoflow.business.picview.PicViewMessageHandler;
import com.uc.infoflow.business.picview.PicViewPictureTab;

import java.util.ArrayList;

public class PicViewWindowBase extends PicViewMessageHandler implements UICallBacks, IUiObserver {
    public Context mContext;
    protected MsgDispatcher msgDispatcher;
    public PanelManager dispatcher;
    protected AppPlatform windowManager;
    public FrameworkWindow windowStack;

    public PicViewWindowBase(CoreEnv controllerContext, INotify iNotify) {
        // The given iNotify, not necessarily this object, is registered for layout resets.
        this.windowManager = controllerContext.appPlatform;
        this.dispatcher = controllerContext.panelManager;
        this.windowStack = controllerContext.windowManager;
        this.mContext = controllerContext.mContext;
        this.msgDispatcher = controllerContext.msgDispatcher;
        NotificationCenter.getInstance().register(iNotify, NotificationIds.PIC_VIEW_LAYOUT_RESET);
    }

    protected final GalleryWindow getPicViewWindow() {
        // Only the topmost window counts; a gallery window lower on the stack gives null.
        AbstractWindow currentWindow = this.windowStack.getCurrentWindow();
        if (currentWindow instanceof GalleryWindow) {
            return (GalleryWindow) currentWindow;
        }
        return null;
    }

    public final ArrayList getAllPicViewWindows() {
        ArrayList arrayList = new ArrayList();
        AbstractWindow window = this.windowStack.getCurrentWindow();
        // Walks from the top window down through getWindowBehind, collecting gallery windows top
        // first; the null check comes after the instanceof test, so the loop ends at the first
        // null window.
        while (true) {
            if (window instanceof GalleryWindow) {
                arrayList.add((GalleryWindow) window);
            }
            if (window == null) {
                return arrayList;
            }
            window = this.windowStack.getWindowBehind(window);
        }
    }

    public void notify(Notification2 notification) {
        if (notification.id == NotificationIds.PIC_VIEW_LAYOUT_RESET) {
            GalleryWindow picViewWindow = getPicViewWindow();
            if (picViewWindow != null && picViewWindow.picPager != null) {
                // Only the pager's current child views are touched: picture tabs get their zoom
                // attacher reset and recommend tabs are laid out again.
                int childCount = picViewWindow.picPager.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = picViewWindow.picPager.getChildAt(i);
                    if (childAt instanceof PicViewPictureTab) {
                        PhotoImageView imageView = ((PicViewPictureTab) childAt).imageView;
                        if (imageView.attacher != null) {
                            imageView.attacher.reset();
                        }
                    } else if (childAt instanceof PicViewRecommendTab) {
                        ((PicViewRecommendTab) childAt).refreshLayout();
                    }
                }
            }
        }
    }

    @Override
    public void onWindowExitEvent(boolean animated) {
        // Exits the top window of the stack, animated or not as asked.
        this.windowStack.exitWindow(animated);
    }

    @Override
    public void onWindowStateChange(AbstractWindow abstractWindow, byte b) {
    }

    @Override
    public boolean onWindowKeyEvent(AbstractWindow abstractWindow, int keyCode, KeyEvent keyEvent) {
        // Back key-up is always consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // Exit happens only when a matching key-down was seen; exitReason "4" is set on the top
        // gallery window before it exits.
        if (Utilities.isHaveKeyDownEvent) {
            if (getPicViewWindow() != null) {
                getPicViewWindow().exitReason = "4";
            }
            onWindowExitEvent(true);
        }
        return true;
    }

    @Override
    public View onGetViewBehind(View view) {
        // Views that are not windows have nothing behind them.
        if (view instanceof AbstractWindow) {
            return this.windowStack.getWindowBehind((AbstractWindow) view);
        }
        return null;
    }

    public ArrayList messages() {
        return null;
    }

    @Override
    public void handleMessage(Message message) {
    }

    @Override
    public Object handleMessageSync(Message message) {
        return null;
    }

    @Override
    public boolean handleAction(int actionId, Params params, Params params2) {
        // 305 exits the window. 306 (the menu's night mode) reports a stat and switches the mode,
        // as the web window's same item does (OPEN_READ_SETTINGS). 307–312 and
        // 527 go to onActionParams.
        switch (actionId) {
            case 305:
                onWindowExitEvent(true);
                return true;
            case 306:
                InfoFlowStatReporter.getInstance();
                InfoFlowStatReporter.reportFunction(1, 5);
                this.msgDispatcher.sendEmptyMessage(MsgIds.OPEN_READ_SETTINGS, 0L);
                return true;
            case 307:
            case 308:
            case 309:
            case 310:
            case 311:
            case 312:
            case 527:
                onActionParams(params);
                return true;
            default:
                return false;
        }
    }

    /**
     * Empty here, so ids 307–312 and 527 are consumed without effect unless a subclass overrides
     * this.
     */
    public void onActionParams(Params params) {
    }
}
