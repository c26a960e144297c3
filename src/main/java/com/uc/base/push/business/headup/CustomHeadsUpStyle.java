package com.uc.base.push.business.headup;

import android.content.Context;
import android.widget.LinearLayout;

import com.uc.base.push.PushNotification;

/**
 * The banner of a push shown again (retried): the same card with a dark face, so it reads as
 * a reminder.
 */
public final class CustomHeadsUpStyle extends DefaultHeadsUpStyle {
    public CustomHeadsUpStyle(Context context, PushNotification pushNotification) {
        super(context, pushNotification);
    }

    @Override
    protected LinearLayout buildView() {
        LinearLayout row = super.buildView();
        row.setBackgroundColor(0xFF2B2B2B);
        LinearLayout texts = (LinearLayout) row.getChildAt(1);
        for (int i = 0; i < texts.getChildCount(); i++) {
            ((android.widget.TextView) texts.getChildAt(i)).setTextColor(i == 0 ? 0xFFFFFFFF : 0xFFCCCCCC);
        }
        return row;
    }
}
