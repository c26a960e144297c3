/*
 * Shows an icon for one of three network types, loading the drawable for the current type from the
 * current theme each time the type is set.
 */
package com.uc.infoflow.business.media.mediaplayer.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;

/**
 * 显示网络类型的信息：wifi, mobile or local
 */
public final class NetworkView extends ImageView {

    /**
     * 网络类型
     */
    public enum NetworkType {
        WIFI, MOBILE, LOCAL
    }

    private NetworkType networkType = NetworkType.WIFI;	//默认为wifi类型

    public NetworkView(Context context) {
        super(context);

        setNetworkType(NetworkType.WIFI);
    }

    public final void setNetworkType(NetworkType netWorkType) {
        this.networkType = netWorkType;
        Drawable drawable = null;
        Theme theme = ThemeManager.getInstance().theme;
        // A null type throws NullPointerException on this switch; each of the three enum values
        // maps to its own drawable.
        switch (networkType) {
        case WIFI:
            drawable = theme.getDrawable("video_net_type_wifi.png");
            break;
        case MOBILE:
            drawable = theme.getDrawable("video_net_type_mobile.png");
            break;
        case LOCAL:
            drawable = theme.getDrawable("video_net_type_local.png");
            break;
        }

        this.setImageDrawable(drawable);
    }

    public final void onThemeChanged() {
        // Setting the same type again reloads its drawable from the new theme.
        setNetworkType(networkType);
    }

}
