/*
 * Draws one subscription card and turns its clicks into actions for the host observer. The
 * constructor builds a layered layout: a cover image with a dark gradient over it, a square avatar
 * on the left, a text column of title, update line and follow button, and a round play control on
 * the right. The adapter then fills the package-visible fields. Card clicks open the album detail,
 * follow-button clicks toggle subscription, and play requests from the play control gain album
 * data in handleAction before going on to the host. A theme-change notification recolours the
 * children through onThemeChange.
 */
package com.uc.infoflow.channel.widget.yousheng.subscribe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification;
import com.uc.framework.core.NotificationCenter;
import com.uc.framework.resources.GradientDrawable;
import com.uc.framework.NotificationIds;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.FollowButton;
import com.uc.infoflow.business.audios.AudioUtils;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.audios.notification.AudioTrack;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.stats.LogUploader;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.ximalayacard.AudioCoverView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

public final class SubscribeItemView extends FrameLayout implements View.OnClickListener, INotify, IUiObserver {
    /**
     * Static, so every card and the adapter's padding share one value; each constructor and
     * getItemWidth set it to 5 dp in pixels.
     */
    static int sideMargin;
    SubscribeItem album;
    NetImageWrapper avatarImage;
    AudioCoverView checkView;
    NetImageWrapper coverImage;
    private ImageView gradientView;
    boolean subscribed;
    private TextView subtitleView;
    FollowButton subscribeButton;
    CardTitleView titleView;
    TextView updateText;
    private IUiObserver uiObserver;

    public SubscribeItemView(Context context, IUiObserver uiObserver) {
        super(context);
        this.uiObserver = uiObserver;
        sideMargin = ResTools.dpToPxI(5.0f);
        int itemHeight = ResTools.dpToPxI(80.0f);
        int textMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        // Taking the margin back out makes the card's content 68% of the screen width;
        // getItemWidth adds it so the adapter can use it as spacing.
        int itemWidth = getItemWidth() - sideMargin;
        int topOffset = ResTools.dpToPxI(8.0f);
        this.coverImage = new NetImageWrapper(getContext());
        // Cover and gradient are 72 dp tall (80 dp minus the 8 dp offset) and sit at the bottom,
        // so the 80 dp avatar rises 8 dp above them.
        this.coverImage.setImageSize(itemWidth, itemHeight - topOffset);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemWidth, itemHeight - topOffset);
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.topMargin = topOffset;
        addView(this.coverImage, layoutParams);
        this.gradientView = new ImageView(getContext());
        // The gradient reuses the cover's layout params so it covers exactly the same area.
        addView(this.gradientView, layoutParams);
        this.avatarImage = new NetImageWrapper(getContext());
        this.avatarImage.setImageSize(ResTools.dpToPxI(80.0f), ResTools.dpToPxI(80.0f));
        LayoutParams layoutParams2 = new FrameLayout.LayoutParams(itemHeight, itemHeight);
        layoutParams2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(this.avatarImage, layoutParams2);
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setPadding(0, topOffset, 0, 0);
        // The text area starts one avatar width (80 dp) from the left and fills the rest of the
        // card. Its top padding matches the cover's offset, so the text stays over the cover.
        LayoutParams layoutParams3 = new FrameLayout.LayoutParams(itemWidth - itemHeight, itemHeight - topOffset);
        layoutParams3.leftMargin = itemHeight;
        layoutParams3.gravity = Gravity.CENTER_VERTICAL;
        addView(frameLayout, layoutParams3);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setPadding(sideMargin, 0, 0, 0);
        FrameLayout.LayoutParams layoutParams4 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        frameLayout.addView(linearLayout, layoutParams4);
        this.titleView = new CardTitleView(getContext());
        this.titleView.setExtraSize(-1.0f);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setGravity(Gravity.LEFT);
        this.titleView.setMaxWidth(HardwareUtil.windowWidth / 3);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(this.titleView, layoutParams5);
        LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout linearLayout2 = new LinearLayout(getContext());
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        this.updateText = new TextView(getContext());
        this.updateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(10.0f));
        this.updateText.setSingleLine();
        this.updateText.setGravity(Gravity.LEFT);
        this.updateText.setMaxWidth(HardwareUtil.windowWidth / 3);
        this.updateText.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams7.topMargin = ResTools.getDimenInt(R.dimen.ximalaya_card_item_margin_top);
        linearLayout2.addView(this.updateText, layoutParams7);
        this.subtitleView = new TextView(getContext());
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(10.0f));
        this.subtitleView.setSingleLine();
        this.subtitleView.setGravity(Gravity.LEFT);
        this.subtitleView.setMaxWidth(HardwareUtil.windowWidth / 3);
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams8.topMargin = ResTools.getDimenInt(R.dimen.ximalaya_card_item_margin_top);
        linearLayout2.addView(this.subtitleView, layoutParams8);
        // The subtitle starts hidden, but it is still recoloured on theme change.
        this.subtitleView.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.subscribeButton = new FollowButton(getContext());
        linearLayout2.addView(this.subscribeButton, layoutParams9);
        // The follow button and the whole card share this view as click listener, and onClick
        // tells them apart by the clicked view.
        this.subscribeButton.setOnClickListener(this);
        linearLayout.addView(linearLayout2, layoutParams6);
        int playButtonSize = ResTools.dpToPxI(36.0f);
        this.checkView = new AudioCoverView(getContext(), 2);
        AudioCoverView audioCoverView = this.checkView;
        this.checkView.setInfoMode();
        audioCoverView.setPlayButtonSize(playButtonSize);
        // The placeholder is white at alpha 25 of 255, about 10% opaque.
        this.checkView.setPlaceholder(new ColorDrawable(Color.argb(25, Color.red(-1), Color.green(-1), Color.blue(-1))));
        LayoutParams layoutParams10 = new FrameLayout.LayoutParams(playButtonSize, playButtonSize);
        layoutParams10.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        layoutParams10.rightMargin = textMargin / 2;
        // Pointing the play control at this view routes its actions through handleAction below,
        // which adds album data before forwarding.
        this.checkView.uiObserver = this;
        frameLayout.addView(this.checkView, layoutParams10);
        // Applied once here so the card is coloured before the first theme notification, then
        // re-applied on each THEME_CHANGED.
        onThemeChange();
        setOnClickListener(this);
        NotificationCenter.getInstance().register(this, NotificationIds.THEME_CHANGED);
    }

    /**
     * The title uses the theme's constant white, and the update and subtitle lines use the same
     * colour at half alpha (128). The overlay gradient runs left to right from black at alpha 128
     * to black at alpha 230, so the right side of the cover, behind the play control, is darker.
     */
    private void onThemeChange() {
        this.avatarImage.onThemeChange();
        this.coverImage.onThemeChange();
        int color = ResTools.getColor("constant_white");
        this.titleView.setTextColor(color);
        this.updateText.setTextColor(Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)));
        this.subtitleView.setTextColor(Color.argb(128, Color.red(color), Color.green(color), Color.blue(color)));
        this.checkView.onThemeChange();
        int parseColor = Color.parseColor("#00000000");
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        int[] colors = new int[2];
        colors[0] = Color.argb(128, Color.red(parseColor), Color.green(parseColor), Color.blue(parseColor));
        colors[1] = Color.argb(230, Color.red(parseColor), Color.green(parseColor), Color.blue(parseColor));
        GradientDrawable gradientDrawable = new GradientDrawable(orientation, colors);
        gradientDrawable.setBounds(0, 0, getWidth(), getHeight());
        this.gradientView.setImageDrawable(gradientDrawable);
        this.subscribeButton.onThemeChange();
    }

    /**
     * Returns 68% of the screen width plus the side margin, computing the margin first if no card
     * has been built yet. For example, on a 1080 px screen with a 15 px margin: 1080 × 0.68 =
     * 734.4, plus 15 gives 749.4, which truncates to 749.
     */
    public static int getItemWidth() {
        if (sideMargin == 0) {
            sideMargin = ResTools.dpToPxI(5.0f);
        }
        return (int) ((((float) HardwareUtil.screenWidth) * 0.68f) + ((float) sideMargin));
    }

    @Override
    public final void onClick(View view) {
        Audio audio;
        // Clicks before the adapter has bound an album are ignored.
        if (this.album != null) {
            if (view == this) {
                // A card click sets the window entry type to "reco" when the album flag is set and
                // clears it otherwise, before opening the detail.
                if (this.album.albumBean.isSubscribed) {
                    LogUploader.LogUploaderHolder.getInstance().windowEnterType = "reco";
                } else {
                    LogUploader.LogUploaderHolder.getInstance().windowEnterType = null;
                }
                // The Audio is built from the album bean when present, and from the raw album info
                // otherwise.
                if (this.album.albumBean != null) {
                    audio = this.album.albumBean.toAlbum();
                } else {
                    audio = AudioUtils.albumFromInfo(this.album.albumInfo);
                }
                Params openParams = Params.obtain();
                openParams.put(ParamKeys.DATA, audio);
                openParams.put(ParamKeys.OPEN_DETAIL, true);
                // Action 413 is handled synchronously and the params are recycled right after, so
                // the receiver must not keep them.
                this.uiObserver.handleAction(413, openParams, null);
                openParams.recycle();
                // Opening the album clears its unread count in the subscribe model.
                AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.clearUnreadCount(audio.getId());
            } else if (view == this.subscribeButton) {
                Params subscribeParams = Params.obtain();
                if (this.album.albumBean != null) {
                    audio = this.album.albumBean.toAlbum();
                } else {
                    audio = AudioUtils.albumFromInfo(this.album.albumInfo);
                }
                subscribeParams.put(ParamKeys.SUBSCRIBE_DATA, audio);
                // FROM_TYPE 1 marks the request as coming from the follow button, as opposed to 2
                // for play requests in handleAction.
                subscribeParams.put(ParamKeys.FROM_TYPE, Integer.valueOf(1));
                this.uiObserver.handleAction(414, subscribeParams, null);
                subscribeParams.recycle();
                // The local state flips at once without waiting for the subscription to complete,
                // so the button reflects the tap immediately.
                this.subscribed = !this.subscribed;
                this.subscribeButton.setFollowState(this.subscribed, true);
            }
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        if (actionId == 384) {
            AudioTrack track = AudioPlayerClient.getInstance().getCurrentAudioTrack();
            // This album is already playing, so the action is consumed here.
            if (AudioPlayerClient.getInstance().isPlaying() && track != null && StringUtils.equals(track.getAlbumId(), this.album.albumId)) {
                return true;
            }
            // Otherwise the request is tagged with this album's id, FROM_TYPE 2 and a category.
            // The category comes from the album bean, falls back to the album info, and is empty
            // when neither has one.
            params.put(ParamKeys.ITEM_ID, this.album.albumId);
            params.put(ParamKeys.FROM_TYPE, Integer.valueOf(2));
            String category = this.album.albumBean != null ? this.album.albumBean.getCategory() : "";
            if (StringUtils.isEmpty(category)) {
                category = this.album.albumInfo != null ? this.album.albumInfo.category : "";
            }
            params.put(ParamKeys.CATEGORY, category);
        }
        return this.uiObserver.handleAction(actionId, params, result);
    }

    @Override
    public final void notify(Notification notification) {
        // Only theme changes are handled; other notifications are ignored.
        if (notification.id == NotificationIds.THEME_CHANGED) {
            onThemeChange();
        }
    }
}
