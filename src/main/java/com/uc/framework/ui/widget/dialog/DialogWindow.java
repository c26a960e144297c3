package com.uc.framework.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.Button;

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

    public DialogWindow(Context context) {
        super(context);
        this.mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = ResTools.dpToPxI(20.0F);
        this.panelLayout = new LinearLayout(context);
        this.panelLayout.setOrientation(LinearLayout.VERTICAL);
        this.panelLayout.setPadding(padding, padding, padding, padding / 2);
        this.titleView = new TextView(context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        this.titleView.setVisibility(View.GONE);
        this.panelLayout.addView(this.titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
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
