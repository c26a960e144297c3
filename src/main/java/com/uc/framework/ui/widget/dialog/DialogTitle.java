/*
 * Lays out a horizontal title row: a hidden left text, the title taking the remaining width, and a
 * hidden right text. Each side text appears only once it is set to non-empty text. Colours come
 * from the theme in onThemeChange, which the constructor calls once all three views exist and a
 * holder can call again on each theme change. getView returns the row itself, so it can go
 * wherever an IDialogCustomViewWrapper is taken.
 */
package com.uc.framework.ui.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;

/**
 * A block dialog's title: the title text, with optional texts at its left and right.
 */
public class DialogTitle extends FavoriteSyncProcessor {

    /**
     * Default aligns the title left and centres it vertically; Centered centres it both ways.
     */
    public enum DialogTitleType {
        Default, Centered
    }

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;

    public DialogTitle(Context context, DialogTitleType type, CharSequence title) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = ResTools.dpToPxI(16.0F);
        // Bottom padding is half the others: if dpToPxI returns 48, the top and sides get 48 and
        // the bottom 24.
        setPadding(padding, padding, padding, padding / 2);
        this.leftView = new TextView(context);
        this.leftView.setVisibility(View.GONE);
        addView(this.leftView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.titleView = new TextView(context);
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        this.titleView.setGravity(type == DialogTitleType.Centered ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.titleView.setText(title);
        // Width 0 with weight 1 gives the title all the width the visible side texts leave, so the
        // side texts keep their own size.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = 1f;
        addView(this.titleView, params);
        this.rightView = new TextView(context);
        this.rightView.setVisibility(View.GONE);
        addView(this.rightView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Comes last because it colours all three views and would throw if any were still null.
        onThemeChange();
    }

    @Override
    public final void setLeftText(String text) {
        this.leftView.setText(text);
        // TextUtils.isEmpty is true for null and for text with no characters; both hide the view
        // so it takes no space.
        this.leftView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void setRightText(String text) {
        this.rightView.setText(text);
        this.rightView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @Override
    public final View getView() {
        return this;
    }

    @Override
    public final void onThemeChange() {
        this.titleView.setTextColor(ResTools.getColor("default_dark"));
        this.leftView.setTextColor(ResTools.getColor("default_grayblue"));
        this.rightView.setTextColor(ResTools.getColor("default_grayblue"));
    }
}
