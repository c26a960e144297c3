/*
 * Card whose cover is a GifImageView that shows a still image and can load it as an animated gif.
 * It registers for network-state notifications at construction and starts the load when Wi-Fi
 * comes on. bindImage also starts the load at once on Wi-Fi, unless the device is low end.
 * setState stores the load mode on the gif view and, for modes 0 and 1, resyncs the still and gif
 * urls.
 */
package com.uc.infoflow.channel.widget.multiimage;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.base.system.NetworkUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.NotificationIds;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.util.DeviceLevel;
import com.uc.infoflow.channel.widget.humorous.HumorousMediaView;

/*
 * gif + tag 卡片
 */
public final class VideoCardView extends BaseCardView implements INotify {

    /**
     * createCover assigns this during the base constructor, so it must not get a field
     * initializer.
     */
    HumorousMediaView gifView;

    private TextView labelView;

    public VideoCardView(Context context) {
        super(context);
        // Registered only for NETWORK_STATE_CHANGED, and notify also filters on that id.
        NotificationCenter.getInstance().register(this, NotificationIds.NETWORK_STATE_CHANGED);
        onThemeChanged();
    }

    @Override
    protected final View createCover() {
        gifView = new GifImageView(this, getContext());
        return gifView;
    }

    @Override
    protected final TextView createLabel() {
        int leftRightPadding = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_7);
        int bottomPadding = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_05);
        labelView = new TextView(getContext());
        labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_common_textsize_11));
        labelView.setBackgroundColor(Color.argb(204, 0, 0, 0));
        labelView.setGravity(Gravity.CENTER);
        labelView.setPadding(leftRightPadding, 0, leftRightPadding, bottomPadding);
        labelView.setCompoundDrawablePadding(ResTools.getDimenInt(R.dimen.infoflow_common_dimen_2));
        labelView.setHeight(ResTools.getDimenInt(R.dimen.infoflow_common_dimen_18));
        return labelView;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        // This returns false without calling super, so no touch reaches the cover or the label.
        // The card reports each event as unhandled, which leaves it to the parent's own handling.
        return false;
    }

    @Override
    public final void bindImage(String url, int w, int h) {
        // The gif view gets exact w by h layout params, so it no longer fills the card as the base
        // constructor set it.
        gifView.setLayoutParams(new FrameLayout.LayoutParams(w, h));
        gifView.setImageSize(w, h);
        gifView.setImageUrl(url);
        // 如果在waifi情况下，并且不是低端机，则load
        if (NetworkUtil.isWifiNetwork() && !DeviceLevel .isLowPerformanceDevice()) {
            // Off Wi-Fi, or on a low-end device, only the still url is set here. A later network
            // change to Wi-Fi can then start the load through notify.
            gifView.startLoad();
        }
    }

    @Override
    public final void setState(int state) {
        super.setState(state);
        // Any state is stored as loadMode. Only 0 and 1 trigger the url sync below; other values
        // just change the mode.
        gifView.loadMode = state;
        // The image is reset only when imageUrl differs from the url already shown, so repeated
        // state calls do not reload it.
        switch (gifView.loadMode) {
            case 0:
            case 1:
                // 切换回静态图并同步 gif 地址
                if (gifView.imageUrl != null && !gifView.imageUrl.equals(gifView.imageManager.getImageUrl())) {
                    // The still-image and gif managers are pointed at the same imageUrl so they
                    // show one picture.
                    gifView.imageManager.setImageUrl(gifView.imageUrl);
                    gifView.gifManager.setGifViewUrl(gifView.imageUrl);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onThemeChanged() {
        // Passes the theme change to the gif view and keeps the label text white.
        gifView.onThemeChange();
        labelView.setTextColor(ResTools.getColor("constant_white"));
    }

    @Override
    public final void notify(Notification2 notification) {
        // Notification ids are not compile-time constants, so this is an if rather than a
        // switch. Any change to Wi-Fi starts the load, without the low-end device check that
        // bindImage applies.
        if (notification.id == NotificationIds.NETWORK_STATE_CHANGED) {
                if (NetworkUtil.isWifiNetwork()) {
                    gifView.startLoad();
                }
        }
    }

}
