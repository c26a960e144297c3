/*
 * Sent-side row for a message whose content is not supported. It always shows the compatibility
 * hint string instead of the message text, with a warning icon at the left of the bubble. The
 * text's 29 dp left padding leaves room for the icon, which sits at a 7 dp left margin.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.Notification2;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.wemedia.bean.PrivateMessage;

public final class RightUnsupportedMessageView extends SentMessageItem{
    private ImageView unsupportedIcon;

    public RightUnsupportedMessageView(Context context, IUiObserver ob, PrivateMessage message) {
        super(context, ob, message);
        unsupportedIcon = new ImageView(getContext());
        unsupportedIcon.setImageDrawable(ResTools.getDrawable("icon_message_unsupport_right.svg"));
        FrameLayout.LayoutParams unslp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        unslp.leftMargin = (int) Utilities.convertDipToPixels(getContext(), 7);
        contentText.setText(ResTools.getUCString(R.string.wemedia_compatible_hint));
        contentText.setPadding((int) Utilities.convertDipToPixels(getContext(), 29), (int) Utilities.convertDipToPixels(getContext(), 8), (int) Utilities.convertDipToPixels(getContext(), 17), (int) Utilities.convertDipToPixels(getContext(), 8));
        bubbleContainer.addView(unsupportedIcon, unslp);
        onThemeChange();
    }

    /**
     * This also runs from the base constructor before unsupportedIcon exists, so it touches only
     * contentText, which the base created earlier.
     */
    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        contentText.setPadding((int) Utilities.convertDipToPixels(getContext(), 29), (int) Utilities.convertDipToPixels(getContext(), 8), (int) Utilities.convertDipToPixels(getContext(), 17), (int) Utilities.convertDipToPixels(getContext(), 8));
    }

    @Override
    public final void notify(Notification2 notification) {
        if (notification.id == NotificationIds.THEME_CHANGED) {
            onThemeChange();
        }
    }

    @Override
    public final void bind(PrivateMessage message, boolean showDate, String myAvatarUrl, String avatarUrl) {
        // super.bind sets the message content and refreshStatus runs first; the text is then
        // overwritten, so the hint always replaces the content.
        super.bind(message, showDate, myAvatarUrl, avatarUrl);
        refreshStatus(message);
        contentText.setText(ResTools.getUCString(R.string.wemedia_compatible_hint));
    }
}
