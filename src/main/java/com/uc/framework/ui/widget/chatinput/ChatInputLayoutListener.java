/*
 * Watches global layout changes of a ChatInputView to tell when the soft keyboard opens or closes,
 * by comparing the view's visible height with the screen height and with the last recorded height.
 * On each real change it resizes a keyboard-sized placeholder, updates input and panel state,
 * posts delayed follow-up tasks, and records the new height in the view for the next comparison.
 */
package com.uc.framework.ui.widget.chatinput;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.uc.base.util.temp.Utilities;
import com.uc.model.KeyValueStore;
import com.uc.util.base.device.HardwareUtil;

final class ChatInputLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChatInputView chatInputView;

    ChatInputLayoutListener(ChatInputView view) {
        this.chatInputView = view;
    }

    @Override
    public final void onGlobalLayout() {
        int visibleHeight;
        StringBuilder sb;
        // In this orientation and display mode only the current height is recorded, so later
        // comparisons start from it; no placeholder or panel changes are made.
        if (Utilities.getScreenOrientation() == 2 && this.chatInputView.displayMode == 1) {
            this.chatInputView.lastVisibleHeight = ChatInputView.getVisibleHeight(this.chatInputView);
            sb = new StringBuilder("onGlobalLayout mLastVisibleHeight:");
            sb.append(this.chatInputView.lastVisibleHeight);
            return;
        }
        visibleHeight = ChatInputView.getVisibleHeight(this.chatInputView);
        sb = new StringBuilder("current Height:");
        sb.append(visibleHeight).append(" lastHeight:").append(this.chatInputView.lastVisibleHeight);
        // Acts only when the height changed, does not exceed the screen height, and the input
        // handler reports the host window as current.
        if (visibleHeight != this.chatInputView.lastVisibleHeight && visibleHeight <= HardwareUtil.screenHeight && this.chatInputView.inputHandler.isCurrentWindow(this.chatInputView.hostWindow)) {
            // Visible area noticeably smaller than the screen: the soft keyboard is up.
            if (visibleHeight < HardwareUtil.screenHeight * 0.9) {
                // Small shifts are ignored: with a 1920 px screen, a change under 192 px returns
                // early and leaves lastVisibleHeight untouched.
                if (Math.abs(visibleHeight - this.chatInputView.lastVisibleHeight) < HardwareUtil.screenHeight * 0.1) {
                    return;
                }
                // On a shrink or the first measurement, the caret position is saved before focus
                // is cleared, so FocusRestorer can put it back later.
                if (visibleHeight < this.chatInputView.lastVisibleHeight || this.chatInputView.lastVisibleHeight == 0) {
                    this.chatInputView.lastSelection = this.chatInputView.editText.getSelectionStart();
                    this.chatInputView.editText.clearFocus();
                    this.chatInputView.updateInputState(true);
                    this.chatInputView.resetPanels();
                }
                if (!this.chatInputView.panelShowing) {
                    this.chatInputView.keyboardShowing = true;
                    this.chatInputView.postDelayed(new KeyboardShowTask(this), 350);
                }
                ViewGroup.LayoutParams layoutParams = this.chatInputView.keyboardSpace.getLayoutParams();
                // Placeholder height is the window content height minus the visible height, e.g.
                // 1800 - 1000 = 800 px, and the value is also persisted under a fixed key.
                layoutParams.height = Utilities.getWindowContentHeight(this.chatInputView.getContext()) - visibleHeight;
                KeyValueStore.setIntValue("B2F6E6F41C36E913308536C48D619618", layoutParams.height);
                this.chatInputView.keyboardSpace.setLayoutParams(layoutParams);
                this.chatInputView.setKeyboardSpaceVisible(true);
                this.chatInputView.removeCallbacks(this.chatInputView.delayedTask);
            } else if (!this.chatInputView.panelShowing) {
                this.chatInputView.setKeyboardSpaceVisible(true);
                this.chatInputView.updateInputState(false);
                this.chatInputView.keyboardShowing = false;
                this.chatInputView.postDelayed(new ListScrollListener(this), 350);
            } else {
                this.chatInputView.setKeyboardSpaceVisible(false);
            }
            ChatInputView.onKeyboardLayoutChanged(this.chatInputView);
            // Recorded last, so the next layout pass compares against this height.
            this.chatInputView.lastVisibleHeight = visibleHeight;
        }
    }
}
