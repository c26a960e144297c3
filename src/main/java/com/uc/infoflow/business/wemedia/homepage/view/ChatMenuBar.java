/*
 * Builds a chat input bar: a 1 px divider above a row holding a 50 dp switch button, a stretching
 * input box and a 64 dp send button. Switch-button clicks go to sendListener.onSwitchMenuClick.
 * Touch-downs in the input box ask sendListener.onInputTextClick whether the EditText should
 * handle the touch. Send clicks go through ChatSendClickListener and text changes through
 * SearchTextWatcher. Colors, the input background and its padding are reapplied on every
 * theme-change notification.
 */
package com.uc.infoflow.business.wemedia.homepage.view;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.EditText;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

public final class ChatMenuBar extends LinearLayout implements View.OnClickListener, INotify {
    /**
     * Milliseconds; PrivateMessageContainer uses this as its delay after hiding a shown keyboard
     * before switching menus.
     */
    public final int menuAnimDuration = 300;

    protected View divider;
    private LinearLayout inputRow;
    protected ImageView switchButton;
    public ChatInputEditText inputBox;
    TextView sendButton;

    private int switchButtonWidth;
    private int sendButtonWidth;

    public OnSendButtonListener sendListener;

    public ChatMenuBar(Context context) {
        super(context);
        switchButton = new ImageView(getContext());
        switchButton.setScaleType(ImageView.ScaleType.CENTER);
        switchButton.setClickable(true);
        switchButton.setOnClickListener(this);

        setOrientation(VERTICAL);

        divider = new View(getContext());
        LinearLayout.LayoutParams lpDivider = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // The divider is added first, so it sits above the input row in this vertical layout.
        addView(divider, lpDivider);

        inputRow = new LinearLayout(getContext());
        inputRow.setOrientation(HORIZONTAL);
        switchButtonWidth = (int) Utilities.convertDipToPixels(getContext(), 50.0F);
        LinearLayout.LayoutParams lpSwitchBtn = new LinearLayout.LayoutParams(switchButtonWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        inputRow.addView(switchButton, lpSwitchBtn);

        sendButtonWidth = (int) Utilities.convertDipToPixels(getContext(), 64.0F);
        inputBox = new ChatInputEditText(getContext());
        inputBox.setInputType(InputType.TYPE_CLASS_TEXT);
        inputBox.setSingleLine(false);
        inputBox.setMaxLines(2);
        // The input box asks for focus as soon as it is built.
        inputBox.requestFocus();
        // Uses the same tag value, 1001, as the container's transparent focus EditText.
        inputBox.setTag(Integer.valueOf(1001));
        inputBox.setInputEnabled(true);
        inputBox.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) Utilities.convertDipToPixels(getContext(), 15.0F));

        inputBox.addTextChangedListener(new SearchTextWatcher(this));
        LinearLayout.LayoutParams lpInput = new LinearLayout.LayoutParams(0, ResTools.getDimenInt(R.dimen.infoflow_toolbar_item_comment_height));
        // With width 0 and weight 1 the box takes the width the two buttons leave. At 3 px per dp
        // on a 1080 px row that is 1080 − 150 − 192 = 738 px.
        lpInput.weight = 1;
        lpInput.gravity = Gravity.CENTER_VERTICAL;
        inputRow.addView(inputBox, lpInput);

        sendButton = new TextView(getContext());
        sendButton.setText(ResTools.getUCString(R.string.wemedia_private_message_send));
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) Utilities.convertDipToPixels(getContext(), 15.0F));
        sendButton.setGravity(Gravity.CENTER);
        sendButton.setOnClickListener(new ChatSendClickListener(this));


        LinearLayout.LayoutParams lpSendBtn = new LinearLayout.LayoutParams(sendButtonWidth, LayoutParams.MATCH_PARENT);
        inputRow.addView(sendButton, lpSendBtn);

        // Height 0 with weight 1 gives the row all of the bar's height except the 1 px divider.
        LinearLayout.LayoutParams lpMenuBar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
        addView(inputRow, lpMenuBar);

        NotificationCenter.getInstance().register(this, NotificationIds.NOTIFY_THEME_CHANGED);
        onThemeChange();
    }

    @Override
    public void onClick(View v) {
        // Only the switch button uses this listener; the send button has its own.
        if (v == switchButton) {
            sendListener.onSwitchMenuClick();
        }
    }

    @Override
    public void notify(Notification2 notification) {
        if (notification.id == NotificationIds.NOTIFY_THEME_CHANGED) {
            onThemeChange();
        }
    }

    private void onThemeChange() {
        divider.setBackgroundColor(ResTools.getColor("default_gray10"));
        switchButton.setImageDrawable(ResTools.getDrawable("article_icon.png"));
        sendButton.setTextColor(ResTools.getColor("default_grayblue"));
        ShapeDrawable shapeDrawable = CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.getDimenInt(R.dimen.picviewer_toolbar_comment_corner), ResTools.getColor("constant_black10"));
        inputBox.setBackgroundDrawable(shapeDrawable);
        // The 8 dp side padding is set again after each new background drawable.
        inputBox.setPadding((int) Utilities.convertDipToPixels(getContext(), 8.0F), 0, (int) Utilities.convertDipToPixels(getContext(), 8.0F), 0);
        inputBox.setTextColor(ResTools.getColor("default_grayblue"));
    }


    /**
     * onInputTextClick returning true lets the input box handle the touch, and false consumes it.
     * onSendButtonClick gets the text to send.
     */
    public interface OnSendButtonListener {
        void onSwitchMenuClick();

        void onSendButtonClick(String str);

        boolean onInputTextClick();
    }


    /**
     * An inner class, so it reads the enclosing bar's sendListener on each touch.
     */
    public final class ChatInputEditText extends EditText {
        public ChatInputEditText(Context context) {
            super(context);
            setInputEnabled(true);
        }

        /** Whether the box takes text: enabled, and focusable by touch so the keyboard can come up. */
        public final void setInputEnabled(boolean enabled) {
            setEnabled(enabled);
            setFocusable(enabled);
            setFocusableInTouchMode(enabled);
        }

        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            boolean consumed = false;
            // Only ACTION_DOWN asks the listener. If the listener returns false, consumed becomes
            // true and the base handler is skipped; other actions, or a missing listener, go
            // straight to the base handler.
            if (event.getAction() == MotionEvent.ACTION_DOWN && sendListener != null) {
                boolean result = sendListener.onInputTextClick();
                consumed = !result;
            }

            if (!consumed) {
                // If the base handler throws, consumed stays false and the touch is reported as
                // unhandled.
                try {
                    consumed = super.onTouchEvent(event);
                } catch (Exception e) {
                    // Ignore exceptions thrown by the base EditText.
                }
            }
            return consumed;
        }
    }
}
