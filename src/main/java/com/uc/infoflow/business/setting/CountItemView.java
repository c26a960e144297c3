/*
 * Vertical two-line widget that shows a small title above a larger count drawn in a font loaded
 * from the app's assets. At construction it registers with NotificationCenter for THEME_CHANGED
 * and recolors both texts whenever that notification arrives. setCount shows non-negative counts,
 * capped at four digits.
 */
package com.uc.infoflow.business.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.ui.widget.TextView;

public final class CountItemView extends LinearLayout implements INotify {
    /**
     * Package-visible so that CountRowLayout can set the title text directly.
     */
    TextView titleView;
    private TextView countView;

    public CountItemView(Context context) {
        super(context);
        this.setOrientation(VERTICAL);

        this.titleView = new TextView(this.getContext());
        // The dp value is converted to pixels and passed with the pixel unit, so 12dp is the final
        // size on every screen density.
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.dpToPxI((float) 12));
        LayoutParams titleLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLP.gravity = Gravity.LEFT;
        titleLP.leftMargin = ResTools.dpToPxI((float) 1);
        this.titleView.setPadding(0, ResTools.dpToPxI((float) 5), 0, 0);
        this.addView(this.titleView, titleLP);

        this.countView = new TextView(this.getContext());
        this.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ResTools.dpToPxI((float) 20));
        // Each instance loads a new Typeface from the asset file.
        this.countView.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/tccm.ttf"));
        LayoutParams countViewLP = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        countViewLP.gravity = Gravity.LEFT;
        this.addView(this.countView, countViewLP);
        this.onThemeChanged();
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
    }

    public final void setCount(int count) {
        if (this.countView != null && count >= 0) {
            // Example: 12345 displays as "9999", while a negative value leaves the previous text
            // unchanged.
            if (count > 9999) {
                count = 9999;
            }

            this.countView.setText(String.valueOf(count));
        }
    }

    @Override
    public final void notify(Notification notification) {
        // Null notifications and notifications with other ids are ignored.
        if (!(notification == null || notification.id != NotificationIds.THEME_CHANGED)) {
            this.onThemeChanged();
        }
    }

    private void onThemeChanged() {
        if (this.titleView != null && this.countView != null) {
            this.titleView.setTextColor(ResTools.getColor("default_gray50"));
            this.countView.setTextColor(ResTools.getColor("default_grayblue"));
        }
    }
}
