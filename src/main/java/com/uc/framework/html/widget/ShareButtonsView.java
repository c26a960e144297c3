/*
 * A horizontal row of four 48dp share icons, each with a ShareClickListener for one platform.
 * Icons are reloaded by name on each attach and on every theme-change notification received while
 * attached.
 */
package com.uc.framework.html.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.base.params.IUiObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享 view
 */
public final class ShareButtonsView extends LinearLayout implements INotify{
    /**
     * Used as the index bound for iconNames, platforms and shareButtons, so it must not exceed the
     * four entries each holds.
     */
    private final int buttonCount = 4;
    /**
     * Index i pairs with platforms[i] in init, for example "share_qzone.png" goes with "Qzone".
     */
    String[] iconNames = new String[]{"share_wechat.png", "share_moments.png", "share_qzone.png", "share_weibo.png"};
    IUiObserver uiObserver;
    /**
     * Raw list of the ImageViews in add order; onThemeChange reads it by the same index as
     * iconNames.
     */
    private List shareButtons;

    public ShareButtonsView(Context context, IUiObserver uiObserver2) {
        super(context);
        uiObserver = uiObserver2;
        init();
    }

    private void init() {
        int dpToPxI = ResTools.dpToPxI(48);
        shareButtons = new ArrayList();
        // The first icon gets a 40dp left margin, and the other three share the lp2 object with
        // 30dp.
        LayoutParams lp = new LayoutParams(dpToPxI, dpToPxI);
        lp.leftMargin = ResTools.dpToPxI(40);
        lp.gravity = Gravity.CENTER_VERTICAL;
        LayoutParams lp2 = new LayoutParams(dpToPxI, dpToPxI);
        lp2.leftMargin = ResTools.dpToPxI(30);
        lp2.gravity = Gravity.CENTER_VERTICAL;
        String[] platforms = new String[]{"WechatFriends", "WechatTimeline", "Qzone", "SinaWeibo"};
        for (int i = 0; i < buttonCount; i++) {
            ImageView iconView = new ImageView(getContext());
            iconView.setImageDrawable(ResTools.getDrawable(iconNames[i]));
            iconView.setOnClickListener(new ShareClickListener(this, platforms[i]));
            addView(iconView, i == 0 ? lp : lp2);
            shareButtons.add(iconView);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGE);
        // Reloads the icons because theme changes made while detached were not received.
        onThemeChange();
    }

    @Override
    protected void onDetachedFromWindow() {
        NotificationCenter.getInstance().unregister(this, NotificationIds.THEME_CHANGE);
        super.onDetachedFromWindow();
    }

    private void onThemeChange() {
        for(int i = 0; i < buttonCount; i++) {
            ImageView iconView = (ImageView) shareButtons.get(i);
            iconView.setImageDrawable(ResTools.getDrawable(iconNames[i]));
        }
    }

    @Override
    public final void notify(Notification notification) {
        // The shareButtons check ensures init has filled the list before it is indexed.
        if (notification != null
                && notification.id == NotificationIds.THEME_CHANGE
                && shareButtons != null ) {
            onThemeChange();
        }
    }

}
