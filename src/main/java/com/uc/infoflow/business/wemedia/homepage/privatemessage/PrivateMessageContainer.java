/*
 * Builds the private-message chat screen: a ViewBase that stacks a message area above a
 * ChatMenuBar. The message area holds a top separator, the message list and a tiny transparent
 * EditText used to pull focus away from the input box. The class is both the menu bar's listener
 * and the list's touch listener. It turns sends, list touches and menu switches into
 * uiObserver.handleAction calls with numeric action ids, and it moves focus and the soft keyboard
 * around them. A KeyboardLayoutListener is registered at construction. keyboardHeight is read by
 * isKeyboardShown and ReplyFocusRunnable. Theme notifications re-color the background and the
 * separator.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import com.uc.base.system.SystemContextHolder;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.AppPlatform;
import com.uc.framework.NotificationIds;
import com.uc.framework.ViewBase;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.resources.Theme;
import com.uc.framework.ui.widget.EditText;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.bean.PrivateMessage;
import com.uc.infoflow.business.wemedia.base.WeMediaIds;
import com.uc.infoflow.business.wemedia.homepage.view.ChatMenuBar;
import com.uc.infoflow.business.wemedia.homepage.view.HomepageTitleBar;
import com.uc.util.base.device.HardwareUtil;

public final class PrivateMessageContainer extends FrameLayout implements INotify, PrivateMessageListView.TouchEventListener, ChatMenuBar.OnSendButtonListener {
    private View separatorView;

    public PrivateMessageAdapter adapter;
    public PrivateMessageListView messageList;
    public FrameLayout mContainer;
    private ViewBase contentWindow;

    IUiObserver uiObserver;

    EditText focusSink;
    public ChatMenuBar menuBar;
    public EditText inputBox;

    private ViewTreeObserver treeObserver;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Pixel height used to decide whether the soft keyboard is up; 0 or less counts as hidden.
     */
    int keyboardHeight;

    boolean scrollPending = false;

    /**
     * When run, reports keyboardHeight and focuses inputBox, but only if inputBox is not already
     * focused.
     */
    Runnable focusInputTask = new ReplyFocusRunnable(this);

    // Height of the visible display frame of the container's activity window.
    static int getVisibleDisplayHeight(PrivateMessageContainer container) {
        Rect rect = new Rect();
        // The container's context must be an Activity, or this cast throws ClassCastException.
        Window window = ((Activity) container.getContext()).getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.getWindowVisibleDisplayFrame(rect);
            }
        }
        // If the window or decor view was null, rect was never filled and its height is 0.
        return rect.height();
    }

    public PrivateMessageContainer(Context context, IUiObserver observer, PrivateMessageAdapter adapter) {
        super(context);
        this.layoutListener = new KeyboardLayoutListener(this);
        this.uiObserver = observer;
        this.adapter = adapter;
        // The listener goes on the view tree of the window from SystemContextHolder, not on this
        // view's own tree, and it is added once per container.
        this.treeObserver = SystemContextHolder.getWindow().getDecorView().getViewTreeObserver();
        this.treeObserver.addOnGlobalLayoutListener(this.layoutListener);

        mContainer = new FrameLayout(getContext());
        contentWindow = new ViewBase(getContext());
        separatorView = new View(getContext());

        // Separator at the top, then the message list and the hidden focus sink.
        FrameLayout.LayoutParams lpView = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lpView.gravity = Gravity.TOP;
        HomepageTitleBar.applyBackground(separatorView);
        mContainer.addView(separatorView, lpView);
        messageList = new PrivateMessageListView(getContext(), uiObserver);
        messageList.touchListener = this;

        focusSink = new EditText(getContext());
        // Uses the same tag value, 1001, as the ChatMenuBar input box.
        focusSink.setTag(Integer.valueOf(1001));
        // Make the focusSink invisible.
        focusSink.setBackgroundColor(Color.TRANSPARENT);
        focusSink.setTextColor(Color.TRANSPARENT);

        // The 10 by 10 px size keeps focusSink at the frame's default top-left position, where it
        // can take focus while its transparent colors hide it.
        FrameLayout.LayoutParams focusSinkLp = new FrameLayout.LayoutParams(10, 10);

        mContainer.addView(messageList, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.addView(focusSink, focusSinkLp);

        messageList.setAdapter(adapter);
        // Opens the list at its last item, so the newest message shows first.
        messageList.setSelection(adapter.getCount() - 1);

        ViewBase.LayoutParams layoutParams = new ViewBase.LayoutParams(LayoutParams.MATCH_PARENT);
        layoutParams.type = 1;
        mContainer.setLayoutParams(layoutParams);

        contentWindow.addView(mContainer);

        // add input window.
        menuBar = new ChatMenuBar(getContext());
        menuBar.sendListener = this;
        inputBox = menuBar.inputBox;
        int offsetHeight = (int) Theme.getDimen(R.dimen.toolbar_height);
        // The menu bar's height is the toolbar_height dimension.
        ViewBase.LayoutParams params = new ViewBase.LayoutParams(offsetHeight);
        params.type = 3;
        menuBar.setLayoutParams(params);
        contentWindow.addView(menuBar);

        addView(contentWindow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_THEME_CHANGED);
        // The first call gives the initial colors; later calls come through notify.
        onThemeChange();
    }

    @Override
    public void onSendButtonClick(String text) {
        // The outgoing message carries the typed text, the current time and isWm "0". It goes to
        // uiObserver as action 25 under KEY_PRIVATE_MESSAGE.
        PrivateMessage message = new PrivateMessage();
        message.setContent(text, PrivateMessage.ContentType.NONE);
        message.createdTime = System.currentTimeMillis();
        message.isWm = "0";
        Params params = Params.obtain();
        params.put(WeMediaIds.KEY_PRIVATE_MESSAGE, message);
        uiObserver.handleAction(25, params, null);
        // The Params is recycled as soon as handleAction returns, so the handler must not keep it.
        params.recycle();

        // Math.max keeps the target at 0 for an empty adapter; with 12 items it scrolls to
        // position 11.
        messageList.smoothScrollToPosition(Math.max(0, adapter.getCount() - 1));
    }

    @Override
    public boolean onInputTextClick() {
        // ChatInputEditText reads this return value. True lets the EditText handle the touch;
        // false makes it consume the touch unhandled.
        if (Utilities.getScreenOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the touch is passed on to the input box.
            focusSink.clearFocus();
            return true;
        }
        // While the keyboard is already up, a touch on the box is handled normally.
        if (isKeyboardShown()) {
            return true;
        } else {
            // Move the focus away from the input box and toggle the soft keyboard; the touch is consumed.
            focusSink.requestFocus();
            inputBox.clearFocus();
            AppPlatform.toggleSoftInput2(getContext());
            return false;
        }
    }

    @Override
    public void onTouchInvoked() {
        // Action 28 is sent with empty Params before focus returns to inputBox.
        Params params = Params.obtain();
        uiObserver.handleAction(28, params, null);
        params.recycle();

        inputBox.requestFocus();
    }

    private boolean isKeyboardShown() {
        // For example, with windowHeight 2000 the limit is 1800: a height of 800 counts as shown,
        // while 0 or 1900 counts as hidden.
        return keyboardHeight > 0 && keyboardHeight < (HardwareUtil.windowHeight * 0.9);
    }

    @Override
    public void onSwitchMenuClick() {
        AppPlatform.hideSoftInput(getContext(), this);

        // Wait longer while the keyboard is shown.
        int delay = isKeyboardShown() ? menuBar.menuAnimDuration : 1;
        postDelayed(new HandleActionRunnable(this), delay);
    }

    public void focusInputBox() {
        inputBox.requestFocus();
    }

    public void scrollToLatest(boolean hasPendingMessage) {
        if (adapter.getCount() > 0) {
            // touchScrolling is switched off only for this programmatic jump and then set back to
            // true, whatever it was before.
            messageList.touchScrolling = false;
            messageList.setSelection(adapter.getCount() - 1);
            messageList.touchScrolling = true;
            // The hint can only be turned on here; false leaves it as it is, and an empty adapter
            // skips both steps.
            if (hasPendingMessage) {
                messageList.setHintVisible(hasPendingMessage);
            }
        }
    }

    private void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
        HomepageTitleBar.applyBackground(separatorView);
    }

    @Override
    public void notify(Notification2 notification) {
        // Only theme changes are registered, so other notifications are ignored.
        if (notification.id == NotificationIds.NOTIFY_THEME_CHANGED) {
            onThemeChange();
        }
    }
}
