/*
 * Configures the sectioned list that shows push records: tap handling through ItemClickHandler,
 * forwarding of scroll state to an image loader pause listener, a centered footer hint, and themed
 * dividers and press selector.
 */
package com.uc.infoflow.business.pushrecord;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.ViewHelper;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.view.PinnedHeaderListView;

public final class PushRecordListView extends PinnedHeaderListView {
    IUiObserver observer;
    PauseOnScrollListener scrollListener;

    public PushRecordListView(Context context) {
        super(context);
        setCacheColorHint(0);
        // setOverScrollMode exists only from API 9; mode 2 is OVER_SCROLL_NEVER.
        if (Build.VERSION.SDK_INT >= 9) {
            setOverScrollMode(2);
        }
        // With these constructor flags, image loading keeps running during a touch scroll and
        // pauses during a fling.
        this.scrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), false, true);
        setOnItemClickCallback(new ItemClickHandler(this, false));
        setOnScrollListener(new ScrollForwarder(this));
        setVerticalFadingEdgeEnabled(false);
        // Replaces the hint of 0 set above with the themed transparent color.
        setCacheColorHint(ResTools.getColor("constant_white_transparent"));
        setDividerHeight(1);
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(ResTools.getUCString(R.string.push_message_footer_hint));
        textView.setPadding(0, ResTools.dpToPxI(5.0f), 0, ResTools.dpToPxI(5.0f));
        addFooterView(textView);
        ViewHelper.setLayoutDirection(this, 0);
        // Called at the end of construction so the selector and divider take the current theme
        // before the first draw.
        onThemeChanged();
    }

    public final void onThemeChanged() {
        setSelector(CustomizedUiUtils.getPressStateListDrawable(0, ResTools.getColor("default_gray10")));
        setDivider(new ColorDrawable(ResTools.getColor("default_gray10")));
        setDividerHeight(1);
    }
}
