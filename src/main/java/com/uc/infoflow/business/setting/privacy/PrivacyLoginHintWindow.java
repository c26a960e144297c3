/*
 * Shows a centered login prompt window and reports back when a login-status notification arrives.
 * The constructor sets the title, keeps the ILoginCallback and registers the window with
 * NotificationCenter for LOGIN_STATUS_CHANGED. createContentView builds an icon, a tip text and a
 * clickable login label inside a FrameLayout. notify then filters incoming notifications and calls
 * the callback only on the matching statuses.
 */
package com.uc.infoflow.business.setting.privacy;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.IDefaultWindowCallBacks;
import com.uc.framework.NotificationDef;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.R;

public final class PrivacyLoginHintWindow extends com.uc.framework.DefaultWindow {

    /**
     * Passed unchanged to ILoginCallback.onSuccess; the callback receives this field, not the
     * notification's status.
     */
    int loginStatus;

    private ILoginCallback loginCallback;

    private FrameLayout container;

    public PrivacyLoginHintWindow(Context context, IDefaultWindowCallBacks callBacks, ILoginCallback loginCallback) {
        super(context, callBacks);
        setTitle("需要先登录");
        this.loginCallback = loginCallback;
        // Registration happens at construction, so notify can fire for status changes as soon as
        // the window exists.
        NotificationCenter.getInstance().register(this, NotificationDef.LOGIN_STATUS_CHANGED);
    }

    @Override
    protected final View createContentView() {
        this.container = new FrameLayout(getContext());

        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        container.addView(content, layoutParams);

        ImageView iconView = new ImageView(getContext());
        iconView.setImageDrawable(ResTools.getDrawable("setting_personal_login.png"));
        content.addView(iconView, new LinearLayout.LayoutParams(ResTools.dpToPxI(90.0f), ResTools.dpToPxI(90.0f)));

        TextView tipsView = new TextView(getContext());
        tipsView.setText(ResTools.getUCString(R.string.privacy_login_tips));
        tipsView.setTextColor(ResTools.getColor("default_gray25"));
        // dpToPxF already converts dp to pixels, so the size is set in COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxF(18.0f));
        tipsView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.topMargin = params.bottomMargin = ResTools.dpToPxI(18.0f);
        content.addView(tipsView, params);

        TextView loginView = new TextView(getContext());
        loginView.setText("登录");
        loginView.setTextColor(ResTools.getColor("constant_yellow"));
        loginView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxF(24.0f));
        loginView.setOnClickListener(new LoginClickListener(this));
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
        content.addView(loginView, layoutParams1);

        // The container is attached to contentLayer here as well as being returned to the caller.
        contentLayer.addView(container, getContentLayoutParams());
        return container;
    }

    @Override
    public final void notify(Notification event) {
        // The base class handles the notification first; the login check below only adds to that
        // handling.
        super.notify(event);
        if (event.id == NotificationDef.LOGIN_STATUS_CHANGED) {
            Bundle args = (Bundle) event.payload;
            if (args != null) {
                // Bundle.getInt returns 0 when the key is missing, which matches neither accepted
                // status, so nothing is called.
                int status = args.getInt("status");
                // Only statuses 101 and 105 trigger the callback: status 101 calls
                // onSuccess(loginStatus), while 102, for example, is ignored; a null loginCallback
                // skips the call.
                if ((status == 101 || status == 105) && this.loginCallback != null) {
                    this.loginCallback.onSuccess(this.loginStatus);
                }
            }
        }
    }

    public interface ILoginCallback {
        void onSuccess(int i);
    }
}
