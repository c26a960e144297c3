/*
 * Incoming-message row for content the app cannot show. It reuses ReceivedMessageItem's layout but
 * replaces the text with a fixed compatibility hint and adds an icon inside the bubble at its
 * left. The parent's theme handler sets the left padding to 17dp, so this class reapplies its 34dp
 * left padding after each theme change to keep the text clear of the icon. bind rewrites the hint
 * after the parent's bind runs.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.wemedia.bean.PrivateMessage;

public final class UnsupportedMessageItem extends ReceivedMessageItem {
    private ImageView unsupportIcon = new ImageView(getContext());

    public UnsupportedMessageItem(Context context, IUiObserver messageProxy, PrivateMessage wemediaMessage) {
        super(context, messageProxy, wemediaMessage);
        this.unsupportIcon.setImageDrawable(ResTools.getDrawable("icon_message_unsupport_left.svg"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the icon at the bubble's left edge.
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        // The icon sits 12dp in from the bubble's left, and the 34dp left text padding starts the
        // text past it.
        layoutParams.leftMargin = (int) Utilities.convertDipToPixels(getContext(), 12.0f);
        this.contentText.setText(ResTools.getUCString(R.string.wemedia_compatible_hint));
        this.contentText.setPadding((int) Utilities.convertDipToPixels(getContext(), 34.0f), (int) Utilities.convertDipToPixels(getContext(), 8.0f), (int) Utilities.convertDipToPixels(getContext(), 12.0f), (int) Utilities.convertDipToPixels(getContext(), 8.0f));
        this.bubbleContainer.addView(this.unsupportIcon, layoutParams);
        // Applied again after the icon is added. The parent constructor's own call already reached
        // this override, but before this constructor set the padding and icon.
        onThemeChange();
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // Restores the 34dp left padding that the parent's onThemeChange replaces with 17dp.
        this.contentText.setPadding((int) Utilities.convertDipToPixels(getContext(), 34.0f), (int) Utilities.convertDipToPixels(getContext(), 8.0f), (int) Utilities.convertDipToPixels(getContext(), 12.0f), (int) Utilities.convertDipToPixels(getContext(), 8.0f));
    }

    @Override
    public final void notify(Notification event) {
        if (event.id == NotificationIds.THEME_CHANGED) {
            onThemeChange();
        }
    }

    @Override
    public final void bind(PrivateMessage obj, boolean isFirst, String myId, String myName) {
        super.bind(obj, isFirst, myId, myName);
        // Set after super.bind, so the hint replaces whatever text the parent bound.
        this.contentText.setText(ResTools.getUCString(R.string.wemedia_compatible_hint));
    }
}
