/*
 * Keeps a stack of single-channel windows opened over the main window. addChannel picks the window
 * type from a channel controller, pushes the window and trims the oldest once the limit is passed.
 * Back key, go back and exit events pop the top window, but only if it is the current one and at
 * least a second has passed since the last add. currentChannel is kept equal to the stack's last
 * element, or null when the stack is empty. Action 371 is answered here with the names of the
 * stacked channels; other actions go to the wrapped observer.
 */
package com.uc.infoflow.channel.controller;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import com.uc.base.util.temp.Utilities;
import com.uc.business.ParamUtil;
import com.uc.framework.AbstractWindow;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.NovelHandler;
import com.uc.framework.WindowManager;
import com.uc.framework.ui.widget.panel.menupanel.MenuItem;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.business.qiqu.ArticleFrame;
import com.uc.infoflow.channel.widget.channel.ChannelContentWindow;
import com.uc.infoflow.channel.widget.channel.ChannelListWindow;
import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public final class SingleChannelUiManager implements IDefaultWindowCallBacks, IUiObserver {
    /**
     * Time of the last addChannel in milliseconds; exits within 1000 ms of it are ignored.
     */
    private long lastSwitchTime;
    private Context mContext;
    private IUiObserver uiObserver;
    protected final WindowManager windowManager;
    private final int maxChannelCount = 4;
    /**
     * Oldest window first, current window last.
     */
    private LinkedList channelStack = new LinkedList();
    ChannelContentWindow currentChannel = null;
    private final long exitIntervalMs = 1000;
    private NovelHandler uiHandler = new NovelHandler("InfoFlowSingleChannelUiManager", Looper.getMainLooper());

    public SingleChannelUiManager(Context context, WindowManager windowManager, IUiObserver observer) {
        this.mContext = context;
        this.uiObserver = observer;
        this.windowManager = windowManager;
    }

    /**
     * Asks the channel window on top, if there is one, to refresh its channel.
     */
    public final void refreshCurrentChannel() {
        if (this.currentChannel != null) {
            this.currentChannel.sendRefreshAction();
        }
    }

    public final void addChannel(ChannelController channelController) {
        this.lastSwitchTime = System.currentTimeMillis();
        // Fixed channels, and channel id -1 with a non-empty title, open as a list window; type
        // qiqu opens an article frame with the source URL.
        if (channelController.isFixed || (channelController.channelId == -1 && !StringUtils.isEmpty(channelController.title))) {
            this.currentChannel = new ChannelListWindow(this.mContext, this, this, channelController.channelId, channelController.title);
        } else if ("qiqu".equals(channelController.type)) {
            this.currentChannel = new ArticleFrame(this.mContext, this, this, channelController.channelId, channelController.title, channelController.sourceUrl);
        } else {
            // Any other channel opens a content window, with the last flag set when styleType is
            // 20.
            this.currentChannel = new ChannelContentWindow(this.mContext, this, this, channelController.channelId, channelController.title, channelController.showAddButton, channelController.styleType == 20);
            // The window is handed the channel list once (it adds its content then).
            ChannelModel.getInstance().loadLocalChannels(this.currentChannel);
        }
        this.channelStack.add(this.currentChannel);
        // A configured maximum of zero or less falls back to 4.
        int maxNumber = ParamUtil.getIntParam("infoflow_tag_channel_max_number");
        if (maxNumber <= 0) {
            maxNumber = 4;
        }
        // With the limit 4, adding a fifth window removes the oldest, so at most one window is
        // trimmed per add.
        if (maxNumber < this.channelStack.size()) {
            ChannelContentWindow toRemove = (ChannelContentWindow) this.channelStack.removeFirst();
            if (toRemove != null) {
                toRemove.destroy();
            }
            // The oldest window is destroyed before it is taken out of the window manager, and the
            // new window is added after the trim.
            this.windowManager.removeWindow(toRemove, true);
        }
        this.windowManager.addWindow(this.currentChannel, true);
    }

    @Override
    public final void onMenuItemClick(MenuItem item) {
    }

    @Override
    public final boolean handleAction(int actionId, Params args, Params result) {
        // Action 371 fills result, which must not be null, with the non-empty names of stacked
        // windows, oldest first, and returns true even for an empty stack.
        if (actionId == 371) {
            int paramKey = ParamKeys.CHANNEL_NAME_LIST;
            ArrayList<String> channelNames = new ArrayList<>();
            if (!(channelStack == null || channelStack.isEmpty())) {
                Iterator it = channelStack.iterator();
                while (it.hasNext()) {
                    // Every stacked window is a ChannelContentWindow or one of its subclasses, so
                    // the cast holds.
                    ChannelContentWindow win = (ChannelContentWindow) it.next();
                    if (!StringUtils.isEmpty(win.channelName)) {
                        channelNames.add(win.channelName);
                    }
                }
            }
            result.put(paramKey, channelNames);
            return true;
        }
        return uiObserver.handleAction(actionId, args, result);
    }

    @Override
    public final ArrayList messages() {
        return null;
    }

    @Override
    public final Object handleMessageSync(Message message) {
        return null;
    }

    @Override
    public final void handleMessage(Message message) {
    }

    @Override
    public final void onWindowStateChange(AbstractWindow window, byte newState) {
    }

    @Override
    public final boolean onWindowKeyEvent(AbstractWindow window, int keyCode, KeyEvent event) {
        // Handles only back on key up, and consumes it even when no matching key-down was
        // seen.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // Only a key-up with a recorded key-down pops the window, passing true on to hideWindow.
        if (Utilities.isHaveKeyDownEvent) {
            onWindowExitEvent(true);
        }
        return true;
    }

    @Override
    public final void onWindowExitEvent(boolean get) {
        // Nothing happens when the top window is not a content window, is not currentChannel, or
        // was added less than 1000 ms ago; for example, an exit 600 ms after addChannel is
        // dropped.
        if (this.windowManager.getCurrentWindow() instanceof ChannelContentWindow) {
            if (this.windowManager.getCurrentWindow() == this.currentChannel && System.currentTimeMillis() - this.lastSwitchTime >= 1000) {
                this.windowManager.hideWindow(get);
                // The stack is popped and the window destroyed after it is hidden.
                this.channelStack.removeLast();
                this.currentChannel.destroy();
                if (this.channelStack.isEmpty()) {
                    this.currentChannel = null;
                } else {
                    // The window below becomes current, keeping currentChannel equal to the
                    // stack's last element.
                    this.currentChannel = (ChannelContentWindow) this.channelStack.getLast();
                }
                // After each pop, any video is reset and the player state is set to 2.
                MediaPlayerManager.getInstance().resetVideo();
                MediaPlayerManager.getInstance().setState(2);
            }
        }
    }

    @Override
    public final View onGetViewBehind(View currentView) {
        if (currentView instanceof AbstractWindow) {
            return this.windowManager.getViewBehind((AbstractWindow) currentView);
        }
        return null;
    }

    @Override
    public final void onGoBackClicked() {
        onWindowExitEvent(true);
    }

    /**
     * Removes the current window from the window manager but leaves it on the stack and as
     * currentChannel.
     */
    final void hideCurrentChannel() {
        if (this.currentChannel != null) {
            this.windowManager.removeWindow(this.currentChannel, false);
        }
    }
}
