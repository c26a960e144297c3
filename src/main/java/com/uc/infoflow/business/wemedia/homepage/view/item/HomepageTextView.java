/*
 * Shows one text on a card: a padded vertical layout whose single TextView fills the width and
 * grows with the text. Callers write the text through the public textView.
 */
package com.uc.infoflow.business.wemedia.homepage.view.item;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;

/**
 * A text message of a we-media's message list: the text on a card, left aligned.
 */
public class HomepageTextView extends BaseItemView {
    public final TextView textView;

    public HomepageTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = ResTools.dpToPxI(12.0f);
        setPadding(padding, padding, padding, padding);
        this.textView = new TextView(context);
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(15.0f));
        // Adds dpToPxI(3) pixels between lines on top of the normal line height, and the
        // multiplier of 1.0 leaves that height unscaled.
        this.textView.setLineSpacing(ResTools.dpToPxI(3.0f), 1.0f);
        addView(this.textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Colours the card and the text at once, after textView exists, since onThemeChange writes
        // to it.
        onThemeChange();
    }

    @Override
    protected void onThemeChange() {
        setBackgroundColor(ResTools.getColor("default_white"));
        this.textView.setTextColor(ResTools.getColor("default_grayblue"));
    }
}
