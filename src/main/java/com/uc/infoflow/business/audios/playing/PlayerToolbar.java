/*
 * A toolbar row with three controls, each 32dp high: a share button on the left, a timer label in
 * the centre and a channel button on the right. A tap on any of them becomes an action id sent to
 * the IUiObserver given at construction. The constructor applies the current theme before anything
 * is drawn. It then registers a TimerListener built around this toolbar with the shared
 * AudioPlayerClient. updateTimerText sets the label text from a number of seconds, and
 * onThemeChange can be called again later to reload icons and colours.
 */
package com.uc.infoflow.business.audios.playing;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.business.audios.AudioUtils;

public final class PlayerToolbar extends FrameLayout implements View.OnClickListener {
    private ImageView channelButton;
    /**
     * Package-visible, unlike the two buttons. It shows both the countdown text and the timer
     * icon, which sits as a left compound drawable.
     */
    TextView timerText;
    private ImageView shareButton;
    private IUiObserver observer;
    // The player client holds its listeners weakly: the toolbar keeps its own.
    private TimerListener timerListener;

    public PlayerToolbar(Context context, IUiObserver observer) {
        super(context);
        this.observer = observer;
        // 频道管理
        channelButton = new ImageView(getContext());
        // All three controls share this height, and the two buttons are square.
        int toolbarBtnSize = ResTools.dpToPxI(32f);
        LayoutParams layoutParams = new FrameLayout.LayoutParams(toolbarBtnSize, toolbarBtnSize);
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin = ResTools.dpToPxI(12f);
        addView(channelButton, layoutParams);
        channelButton.setOnClickListener(this);
        // 定时器
        timerText = new TextView(getContext());
        timerText.setGravity(Gravity.CENTER_VERTICAL);
        timerText.setOnClickListener(this);
        // The width wraps the text and the icon together, so the centred label grows outwards from
        // the middle.
        LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, toolbarBtnSize);
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        addView(timerText, layoutParams2);
        // 分享
        shareButton = new ImageView(getContext());
        shareButton.setOnClickListener(this);
        LayoutParams layoutParams3 = new FrameLayout.LayoutParams(toolbarBtnSize, toolbarBtnSize);
        layoutParams3.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        layoutParams3.leftMargin = ResTools.dpToPxI(12f);
        addView(shareButton, layoutParams3);
        // 主题
        onThemeChange();
        // 定时信息监听
        timerListener = new TimerListener(this);
        AudioPlayerClient.getInstance().addExtBusinessListener(timerListener);
    }

    /**
     * 显示定时剩余时间，秒数不大于0时清空
     */
    final void updateTimerText(int seconds) {
        if (timerText != null) {
            // Shown as mm:ss; for example, 90 becomes "01:30".
            String text = seconds > 0 ? AudioUtils.formatDuration(seconds) : "";
            timerText.setText(text);
        }
    }

    /**
     * Reloads every icon and colour from the current theme resources. It must run after the three
     * views exist, as it does at the end of the constructor.
     */
    public final void onThemeChange() {
        channelButton.setImageDrawable(ResTools.getXxhdpiDrawable("channel_manager_icon.png", "default_grayblue"));
        // The bounds are set by hand because setCompoundDrawables uses the drawable's current
        // bounds, unlike the WithIntrinsicBounds variant.
        Drawable timerIcon = ChannelUtils.applyNightFilterConstant(ResTools.getXxhdpiDrawable("audio_timer.png"));
        int size = ResTools.dpToPxI(32f);
        timerIcon.setBounds(0, 0, size, size);
        timerText.setCompoundDrawables(timerIcon, null, null, null);
        timerText.setTextColor(ResTools.getColor("default_gray50"));
        shareButton.setImageDrawable(ResTools.getXxhdpiDrawable("share_icon_dark.png", "default_grayblue"));
    }

    @Override
    public final void onClick(View view) {
        if (view == channelButton) {
            observer.handleAction(477, null, null);
            return;
        }
        if (view == timerText) {
            observer.handleAction(478, null, null);
            return;
        }
        if (view == shareButton) {
            observer.handleAction(490, null, null);
        }
    }
}
