/*
 * Shows a centred placeholder for a comment list with no rows: an icon above a single-line
 * message. The constructor builds the views and sets the text, but the icon drawable and the text
 * color are applied only in onThemeChanged. The icon stays blank until that method is called.
 */
package com.uc.framework.html.widget.comment;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;

public final class EmptyCommentView extends FrameLayout {
    private TextView textView;
    private ImageView iconView;

    public EmptyCommentView(Context context) {
        super(context);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // The vertical column sits in a WRAP_CONTENT box centred in the frame, so the icon and
        // text are centred as one group whatever size the frame gets.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(linearLayout, layoutParams);
        this.iconView = new ImageView(getContext());
        linearLayout.addView(this.iconView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.textView = new TextView(getContext());
        this.textView.setSingleLine();
        this.textView.setText(ResTools.getUCString(R.string.comment_empty));
        // A long message is cut with a trailing ellipsis and stays on one line instead of
        // wrapping.
        this.textView.setEllipsize(TextUtils.TruncateAt.END);
        // The size already converted from 14dp is applied as is.
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(14.0f));
        linearLayout.addView(this.textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public final void onThemeChanged() {
        // The drawable and color are read from ResTools again on each call, so they follow
        // whichever skin is current.
        ResTools.setImageViewDrawable(this.iconView, ResTools.getDrawable("comment_empty.png"));
        this.textView.setTextColor(ResTools.getColor("default_gray50"));
    }
}
