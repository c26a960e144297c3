// Stand-in for the media player's default shell: the small-screen top bar with its back button.
package com.uc.media.default_shell;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class MiniPlayerToolbar extends LinearLayout {
    MiniPlayerToolbar(Context context, View.OnClickListener backListener) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setText("<");
        back.setTextColor(Color.WHITE);
        back.setOnClickListener(backListener);
        addView(back);
    }
}
