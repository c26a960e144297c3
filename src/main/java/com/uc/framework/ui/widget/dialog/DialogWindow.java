package com.uc.framework.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.Button;
import com.uc.framework.ui.widget.RadioButton;
import com.uc.infoflow.R;

/**
 * The app's dialog: a panel with a title, a message, any custom views and a row of buttons. A
 * button click goes to the click listener; unless it answers true, the dialog closes.
 */
public class DialogWindow extends Dialog implements View.OnClickListener {
    public static final int ID_BUTTON_YES = 2147377153;
    public static final int ID_BUTTON_NO = 2147377154;
    public static final int BUTTON_ID_YES = ID_BUTTON_YES;
    public static final int ID_BUTTON_CONFIRM = ID_BUTTON_YES;
    public static final int ID_BUTTON_POSITIVE = ID_BUTTON_YES;
    public static final int ID_BUTTON_CANCEL = ID_BUTTON_NO;

    protected final Context mContext;
    public IDialogOnClickListener clickListener;
    public IDialogOnClickListener listener;
    /**
     * Handed to the listener with each click.
     */
    public Object data;
    protected final LinearLayout panelLayout;
    protected final TextView titleView;
    protected final TextView messageView;
    protected final LinearLayout customLayout;
    protected final LinearLayout buttonRow;
    /**
     * The layout params of the title (both names are the same object).
     */
    public final LinearLayout.LayoutParams titleLayoutParams;
    public final LinearLayout.LayoutParams titleParams;
    /**
     * The button the Enter key presses.
     */
    public int defaultButtonId;
    private ButtonArea buttonArea;

    /**
     * The dialog's panel: title, message, content rows and button bar, top to bottom.
     */
    public static final class DialogPanel extends LinearLayout {
        public DialogPanel(Context context) {
            super(context);
        }

        /**
         * The standard dialog look: the panel's padding and the theme's dialog background.
         */
        public void applyDefaultStyle() {
            int padding = ResTools.dpToPxI(20.0F);
            setPadding(padding, padding, padding, padding / 2);
            setBackgroundDrawable(new ColorDrawable(ResTools.getColor("default_white")));
        }
    }

    /**
     * A row of the content area, holding the views added to it.
     */
    public final class ContentRow extends LinearLayout {
        ContentRow(Context context, int gravity) {
            super(context);
            setOrientation(LinearLayout.VERTICAL);
            setGravity(gravity);
        }

        public ContentRow addContent(View view) {
            addView(view);
            return this;
        }
    }

    /**
     * The dialog's button bar: the standard buttons go in by their ids.
     */
    public final class ButtonArea {
        public ButtonArea addConfirmCancelButtons() {
            addButton(ResTools.getUCString(R.string.button_cancel), ID_BUTTON_CANCEL);
            addButton(ResTools.getUCString(R.string.button_ok), ID_BUTTON_CONFIRM);
            return this;
        }

        public ButtonArea arrangeButtons() {
            return addConfirmCancelButtons();
        }

        public ButtonArea addPositiveButton() {
            addButton(ResTools.getUCString(R.string.button_ok), ID_BUTTON_POSITIVE);
            return this;
        }
    }

    public DialogWindow(Context context) {
        super(context);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = ResTools.dpToPxI(20.0F);
        this.panelLayout = new DialogPanel(context);
        this.panelLayout.setOrientation(LinearLayout.VERTICAL);
        this.panelLayout.setPadding(padding, padding, padding, padding / 2);
        this.titleView = new TextView(context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        this.titleView.setVisibility(View.GONE);
        this.titleLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.titleParams = this.titleLayoutParams;
        this.panelLayout.addView(this.titleView, this.titleLayoutParams);
        this.messageView = new TextView(context);
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        this.messageView.setPadding(0, padding / 2, 0, padding / 2);
        this.messageView.setVisibility(View.GONE);
        this.panelLayout.addView(this.messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.customLayout = new LinearLayout(context);
        this.customLayout.setOrientation(LinearLayout.VERTICAL);
        this.panelLayout.addView(this.customLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.buttonRow = new LinearLayout(context);
        this.buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        this.buttonRow.setGravity(Gravity.RIGHT);
        this.panelLayout.addView(this.buttonRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(this.panelLayout);
        onThemeChange();
    }

    public DialogWindow(Context context, byte style) {
        this(context);
    }

    public void onThemeChange() {
        this.panelLayout.setBackgroundDrawable(new ColorDrawable(ResTools.getColor("default_white")));
        this.titleView.setTextColor(ResTools.getColor("default_black"));
        this.messageView.setTextColor(ResTools.getColor("default_gray"));
    }

    public DialogWindow setTitleText(CharSequence title) {
        this.titleView.setText(title);
        this.titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public DialogWindow setTitle(String title) {
        return setTitleText(title);
    }

    public DialogWindow setMessage(CharSequence message) {
        this.messageView.setText(message);
        this.messageView.setVisibility(message == null ? View.GONE : View.VISIBLE);
        return this;
    }

    public DialogWindow setMessage(CharSequence message, float textSizePx) {
        this.messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        return setMessage(message);
    }

    public DialogWindow setMessageText(CharSequence message) {
        return setMessage(message);
    }

    /**
     * Puts the named theme picture before the title.
     */
    public DialogWindow setTitleIcon(String picName) {
        Drawable icon = ResTools.getDrawable(picName);
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            this.titleView.setCompoundDrawablePadding(ResTools.dpToPxI(8.0F));
        }
        this.titleView.setCompoundDrawables(icon, null, null, null);
        return this;
    }

    /**
     * Adds a row to the content area, its views placed by the gravity.
     */
    public ContentRow addContentArea(int gravity, ViewGroup.LayoutParams params) {
        ContentRow row = new ContentRow(this.mContext, gravity);
        this.customLayout.addView(row, params);
        return row;
    }

    public ContentRow createContentArea(int gravity, ViewGroup.LayoutParams params) {
        return addContentArea(gravity, params);
    }

    public ContentRow addRow(int gravity, ViewGroup.LayoutParams params) {
        return addContentArea(gravity, params);
    }

    /**
     * The button bar, emptied for new buttons.
     */
    public ButtonArea addButtonBar() {
        this.buttonRow.removeAllViews();
        return getButtonBar();
    }

    public ButtonArea getButtonBar() {
        if (this.buttonArea == null) {
            this.buttonArea = new ButtonArea();
        }
        return this.buttonArea;
    }

    public RadioButton createRadioButton(String text, int id) {
        RadioButton button = new RadioButton(this.mContext);
        button.setId(id);
        button.setText(text);
        button.setTextColor(ResTools.getColor("default_black"));
        return button;
    }

    /**
     * A thin line between content rows.
     */
    public View createDivider() {
        View divider = new View(this.mContext);
        divider.setBackgroundColor(ResTools.getColor("default_gray10"));
        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return divider;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && this.defaultButtonId != 0) {
            View button = findViewById(this.defaultButtonId);
            if (button != null && button.isEnabled()) {
                return button.performClick();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    public DialogWindow addCustomView(View view) {
        this.customLayout.addView(view);
        return this;
    }

    /**
     * Two buttons: the first says no (cancel), the second yes.
     */
    public DialogWindow setButtons(String noText, String yesText) {
        this.buttonRow.removeAllViews();
        addButton(noText, ID_BUTTON_NO);
        addButton(yesText, ID_BUTTON_YES);
        return this;
    }

    public DialogWindow setButtonTexts(String noText, String yesText) {
        return setButtons(noText, yesText);
    }

    /**
     * One button, saying yes.
     */
    public DialogWindow setButtonText(String yesText) {
        this.buttonRow.removeAllViews();
        addButton(yesText, ID_BUTTON_YES);
        return this;
    }

    public Button addButton(String text, int id) {
        Button button = new Button(this.mContext);
        button.setId(id);
        button.setText(text);
        button.setBackgroundDrawable(null);
        button.setTextColor(ResTools.getColor(id == ID_BUTTON_YES ? "default_yellow" : "default_gray"));
        button.setOnClickListener(this);
        this.buttonRow.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    @Override
    public void onClick(View v) {
        if (!dispatchClick(v.getId())) {
            dismiss();
        }
    }

    /**
     * Hands the click to the listeners under each dialog type this one is; true if one keeps the
     * dialog up.
     */
    protected final boolean dispatchClick(int buttonId) {
        boolean keep = false;
        for (IDialogOnClickListener l : new IDialogOnClickListener[]{this.clickListener, this.listener}) {
            if (l == null) {
                continue;
            }
            keep |= l.onDialogClick(this, buttonId, this.data);
            if (this instanceof BaseDialog) {
                keep |= l.onDialogClick((BaseDialog) this, buttonId, this.data);
            }
            if (this instanceof CustomDialog) {
                keep |= l.onDialogClick((CustomDialog) this, buttonId, this.data);
            }
        }
        return keep;
    }
}
