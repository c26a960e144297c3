// Stand-in for the media player's default shell: the full-screen top bar, a back button and the title.
package com.uc.media.default_shell;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontal, vertically centred bar: a white "<" that runs the given back listener, then a
 * white single-line title that setTitle fills.
 */
class TopToolbar extends LinearLayout {
    private final TextView title;

    TopToolbar(Context context, View.OnClickListener backListener) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setText("<");
        back.setTextColor(Color.WHITE);
        back.setOnClickListener(backListener);
        addView(back);
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        addView(title);
    }

    void setTitle(String text) {
        title.setText(text);
    }
}
