/*
 * Scrollable view of the disclaimer. A vertical layout with 16 dp padding holds the full-width
 * content text and, 12 dp below it, a "do not show again" check box. Both widgets sit in
 * package-private fields for use within the package.
 */
package com.uc.infoflow.business.disclaimer;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;

/**
 * The disclaimer text with a "do not show again" box under it.
 */
public final class DisclaimerView extends ScrollView {
    TextView contentText;
    CheckBox noMoreCheckBox;

    public DisclaimerView(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = ResTools.dpToPxI(16.0f);
        layout.setPadding(padding, padding, padding, padding);
        contentText = new TextView(context);
        contentText.setText(ResTools.getUCString(R.string.disclaimer_content));
        // The size is given in px from a dp conversion, so the text scales with screen density but
        // not with the user's font size setting.
        contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(15.0f));
        contentText.setTextColor(ResTools.getColor("default_grayblue"));
        layout.addView(contentText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The box starts unchecked, as a new CheckBox does.
        noMoreCheckBox = new CheckBox(context);
        noMoreCheckBox.setText(ResTools.getUCString(R.string.disclaimer_no_more));
        noMoreCheckBox.setTextColor(ResTools.getColor("default_gray50"));
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        checkParams.topMargin = ResTools.dpToPxI(12.0f);
        layout.addView(noMoreCheckBox, checkParams);
        // A ScrollView takes only one direct child, so everything goes into this layout. Its
        // WRAP_CONTENT height lets long text grow past the screen and scroll.
        addView(layout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
