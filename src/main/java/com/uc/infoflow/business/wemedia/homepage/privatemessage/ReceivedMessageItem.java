/*
 * Row layout for an incoming message: avatar pinned left, text bubble to its right, and a 47dp
 * right margin so the bubble stops short of the edge. It builds on the avatarView, contentLayout,
 * bubbleContainer and contentText views inherited from PrivateMessageItem. It registers for
 * theme-change notifications and reapplies the faded incoming bubble background, padding and text
 * color once at construction and on each theme change.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.wemedia.bean.PrivateMessage;

public class ReceivedMessageItem extends PrivateMessageItem implements INotify {
    public ReceivedMessageItem(Context context, IUiObserver messageProxy, PrivateMessage message) {
        super(context, messageProxy, message);
        isOutgoing = message.isWemedia();
        // The 40dp avatar size is converted to pixels for the screen density.
        int avatarSize = (int) Utilities.convertDipToPixels(getContext(), 40.0f);
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        // Received messages put the avatar on the left.
        avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        avatarParams.leftMargin = (int) Utilities.convertDipToPixels(getContext(), 8.0f);
        contentLayout.addView(avatarView, avatarParams);
        // The text sits inside bubbleContainer at its natural size, and the container is what gets
        // positioned in contentLayout.
        bubbleContainer.addView(contentText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams bubbleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bubble sits right of the view with id 1, taken to be the avatar.
        bubbleParams.addRule(RelativeLayout.RIGHT_OF, 1);
        bubbleParams.leftMargin = (int) Utilities.convertDipToPixels(getContext(), 6.0f);
        contentLayout.addView(bubbleContainer, bubbleParams);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.rightMargin = (int) Utilities.convertDipToPixels(getContext(), 47.0f);
        addView(contentLayout, linearLayoutParams);
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
        // The theme is applied after the views are attached, so the bubble has its background and
        // padding before first draw.
        onThemeChange();
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        Drawable bubbleDrawable = ResTools.getDrawable("chat_bubble_from.9.png");
        // Alpha 51 out of 255 draws the bubble at about 20% opacity.
        bubbleDrawable.setAlpha(51);
        contentText.setBackgroundDrawable(bubbleDrawable);
        // The padding is 17dp on the side next to the avatar, 12dp on the far side, and 8dp top
        // and bottom.
        contentText.setPadding((int) Utilities.convertDipToPixels(getContext(), 17.0f), (int) Utilities.convertDipToPixels(getContext(), 8.0f), (int) Utilities.convertDipToPixels(getContext(), 12.0f), (int) Utilities.convertDipToPixels(getContext(), 8.0f));
        contentText.setTextColor(ResTools.getColor("default_grayblue"));
    }

    @Override
    public void notify(Notification event) {
        if (event.id == NotificationIds.THEME_CHANGED) {
            onThemeChange();
        }
    }
}
