/*
 * Row layout for an outgoing message: avatar at the right edge, bubble to its left, and a 24dp
 * status slot beside them. Depending on the message status, the slot shows nothing, a spinning
 * sending icon, or a tappable fail icon. refreshStatus rebuilds the slot at construction and on
 * every bind, so a reused row matches the message bound to it. Theme changes reapply the bubble
 * background, padding, text color, max width and sending icon image.
 */
package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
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
import com.uc.util.base.device.HardwareUtil;

public class SentMessageItem extends PrivateMessageItem implements INotify {
    private RelativeLayout statusContainer = new RelativeLayout(getContext());
    private ImageView sendingIcon;
    private ImageView failIcon;
    private AnimationSet sendingAnimation;

    public SentMessageItem(Context context, IUiObserver messageProxy, PrivateMessage message) {
        super(context, messageProxy, message);
        statusContainer.setId(4);
        failIcon = new ImageView(getContext());
        failIcon.setImageDrawable(ResTools.getDrawable("icon_false.png"));
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The fail icon sits centered in the 24dp status slot.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        failIcon.setLayoutParams(layoutParams);
        // The set uses a decelerate interpolator and keeps its end state.
        sendingAnimation = new AnimationSet(true);
        sendingAnimation.setInterpolator(new DecelerateInterpolator());
        sendingAnimation.setFillAfter(true);
        sendingAnimation.setFillEnabled(true);
        // Rotates 0 to 360 degrees around the view's own centre (pivot type 1 with 0.5f). Each
        // turn takes 1000 ms, and a repeat count of -1 keeps it spinning until clearAnimation
        // runs.
        RotateAnimation rotateAnim = new RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        rotateAnim.setDuration(1000);
        rotateAnim.setRepeatCount(-1);
        rotateAnim.setFillAfter(true);
        sendingAnimation.addAnimation(rotateAnim);
        isOutgoing = message.isWemedia();
        int avatarSize = (int) Utilities.convertDipToPixels(getContext(), 40.0f);
        RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(avatarSize, avatarSize);
        // The sender's avatar goes on the right edge.
        avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        avatarParams.rightMargin = (int) Utilities.convertDipToPixels(getContext(), 8.0f);
        contentLayout.addView(avatarView, avatarParams);
        bubbleContainer.addView(contentText, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RelativeLayout.LayoutParams bubbleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bubble sits left of the view with id 1, which is taken to be the avatar.
        bubbleParams.addRule(RelativeLayout.LEFT_OF, 1);
        bubbleParams.rightMargin = (int) Utilities.convertDipToPixels(getContext(), 5.0f);
        contentLayout.addView(bubbleContainer, bubbleParams);
        // The status slot is a 24dp square, vertically centred, sitting 12dp to the left of its
        // anchor.
        RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams((int) Utilities.convertDipToPixels(getContext(), 24.0f), (int) Utilities.convertDipToPixels(getContext(), 24.0f));
        statusParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // The status icon sits left of the view with id 3.
        statusParams.addRule(RelativeLayout.LEFT_OF, 3);
        statusParams.rightMargin = (int) Utilities.convertDipToPixels(getContext(), 12.0f);
        contentLayout.addView(statusContainer, statusParams);
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A 17dp left margin keeps long outgoing bubbles off the left edge.
        linearLayoutParams.leftMargin = (int) Utilities.convertDipToPixels(getContext(), 17.0f);
        addView(contentLayout, linearLayoutParams);
        // Called before onThemeChange, so the initial status icons are in place when the theme is
        // applied.
        refreshStatus(message);
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
        onThemeChange();
    }

    // Status 0: sent, 1: sending (spinner), 2: failed (tap to resend)
    public final void refreshStatus(PrivateMessage message) {
        // Any running spin is cleared and the slot emptied first, so a switch such as sending to
        // failed never leaves the old icon behind. A status outside 0 to 2 leaves the slot empty.
        if (sendingIcon != null) {
            sendingIcon.clearAnimation();
        }
        statusContainer.removeAllViews();
        switch (message.status) {
            case 0:
                // Status 0 drops the sending icon, so getSendingIcon builds a fresh one next time
                // it is needed.
                this.sendingIcon = null;
                return;
            case 1:
                getSendingIcon().startAnimation(sendingAnimation);
                statusContainer.addView(getSendingIcon());
                return;
            case 2:
                statusContainer.addView(failIcon);
                // A new listener is set on each refresh so the tap acts on the message currently
                // bound to this row.
                failIcon.setOnClickListener(new ItemClickListener(this, message));
                return;
            default:
                return;
        }
    }

    private ImageView getSendingIcon() {
        // The icon is created lazily, 18dp and centred in the slot, and reused until status 0
        // clears it.
        if (sendingIcon == null) {
            sendingIcon = new ImageView(getContext());
            sendingIcon.setImageDrawable(ResTools.getDrawable("chat_sending_status_icon.png"));
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) Utilities.convertDipToPixels(getContext(), 18.0f), (int) Utilities.convertDipToPixels(getContext(), 18.0f));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            sendingIcon.setLayoutParams(layoutParams);
        }
        return sendingIcon;
    }

    @Override
    public void bind(PrivateMessage message, boolean isFirst, String myId, String myName) {
        super.bind(message, isFirst, myId, myName);
        // The status slot is rebuilt for the newly bound message after the base bind.
        refreshStatus(message);
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        contentText.setBackgroundDrawable(ResTools.getDrawableSmart("chat_bubble_to.9.png"));
        contentText.setPadding((int) Utilities.convertDipToPixels(getContext(), 12.0f), (int) Utilities.convertDipToPixels(getContext(), 8.0f), (int) Utilities.convertDipToPixels(getContext(), 17.0f), (int) Utilities.convertDipToPixels(getContext(), 8.0f));
        contentText.setTextColor(ResTools.getColor("constant_white"));
        // The bubble width is capped at screen width minus 100dp. For example, a 1080px screen at
        // density 3 gives 1080 - 300 = 780px.
        contentText.setMaxWidth(HardwareUtil.screenWidth - ((int) Utilities.convertDipToPixels(getContext(), 100.0f)));
        // This may create the sending icon even when nothing is sending. It is only attached to
        // the slot for status 1.
        getSendingIcon().setImageDrawable(ResTools.getDrawable("chat_sending_status_icon.png"));
    }

    @Override
    public void notify(Notification event) {
        if (event.id == NotificationIds.THEME_CHANGED) {
            onThemeChange();
        }
    }
}
