/*
 * Shows a one-time video guide: a synchronous request opens a VideoWindow only while a stored flag
 * is unset, then sets the flag. Actions from the window drive the exit and the stats: 366 and 367
 * report the playback time and close the window, and 368 sends one message the first time it
 * arrives. Visibility notifications pause and resume the video, and closing posts a
 * userGuideExited notification.
 */
package com.uc.infoflow.business.userguide;

import android.os.Message;
import android.view.KeyEvent;

import com.uc.framework.AbstractWindow;
import com.uc.framework.AbstractController;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Environment;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.model.KeyValueStore;

public final class UserGuideController extends AbstractController implements INotify, IUiObserver {

    private VideoWindow videoWindow;
    /**
     * Set the first time 368 sends its message; after that neither 368 nor 367 sends another.
     */
    private boolean exitReported;

    public UserGuideController(Environment environment) {
        super(environment);
        NotificationCenter.getInstance().register(this, NotificationIds.visibilityChanged);
    }


    @Override
    public final void handleMessage(Message msg) {
        // An asynchronous reservedId324 message closes the window as a non-user exit.
        if (msg.what == MsgIds.reservedId324) {
            onWindowExitEvent(false);
        }
    }

    /**
     * Returns true when the window was shown, false when the flag was already set, and null for
     * any other message id.
     */
    @Override
    public final Object handleMessageSync(Message msg) {
        if (MsgIds.reservedId323 == msg.what) {
            if (!KeyValueStore.getBoolean("5BE810153578D9D1FB886917C0CD4218", false)) {
            	//首次展示视频蒙层，保存标记，以后不再展示
                KeyValueStore.setBoolean("5BE810153578D9D1FB886917C0CD4218", true);
                videoWindow = new VideoWindow(mContext, this, this);
                videoWindow.setup();
                windowManager.pushWindow(videoWindow);
                return true;
            }
            return false;
        }
        return null;
    }

    @Override
    public final boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent keyEvent) {
        // Returns true for a back-key release, marking it handled; every other key event returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            return true;
        }
        return false;
    }

    @Override
    public final void onWindowExitEvent(boolean byUser) {
    	//退出视频蒙层
        windowManager.removeWindow(videoWindow);
        videoWindow.cleanup();
        videoWindow = null;
        NotificationCenter.getInstance().notify(
                new Notification2(NotificationIds.userGuideExited,
                        "1"));
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params rets) {
        boolean handledEvent = true;

        switch (actionId) {
	        case 366: {// 点击进入按钮事件
	            // The time must be read before onWindowExitEvent, because that cleans up the
	            // window and nulls videoWindow.
	            UserGuideStats.reportStayTime(videoWindow.getCurrentPlaybackTime());
	            onWindowExitEvent(true);
	            break;
	        }
	        case 367: {// 异常事件
	            UserGuideStats.reportStayTime(videoWindow.getCurrentPlaybackTime());
	            onWindowExitEvent(true);
	            if (!exitReported) {
	                sendMessage(MsgIds.reservedId372);
	            }
	            break;
	        }
	        case 368: {// 视频播放超过500ms
	            if (!exitReported) {
	                exitReported = true;
	                sendMessage(MsgIds.reservedId371);
	            }
	            break;
        	}
	        default: {
	            handledEvent = false;
	            break;
	        }
        }

        return handledEvent;
    }

    @Override
    public final void notify(Notification2 notification) {
        if (notification.id == NotificationIds.visibilityChanged) {
            // Ignored unless a window is open and the data is a Boolean.
            if (videoWindow != null && notification.data instanceof Boolean) {
                videoWindow.onVisibilityChanged(((Boolean) notification.data).booleanValue());
            }
        }
    }
}
