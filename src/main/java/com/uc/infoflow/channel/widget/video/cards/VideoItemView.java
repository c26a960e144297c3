/*
 * Builds a fixed-width item for horizontal video lists: a 226 by 127dp cover with a duration label
 * and a hidden, centred play icon laid over it, and a bold title of up to two lines below. A tap
 * anywhere on the item goes through ArticleClickListener, which reads article and mIsVideo and
 * sends them to uiObserver. Both fields must be set before the item can be tapped.
 */
package com.uc.infoflow.channel.widget.video.cards;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.entity.article.ArticleSubItem;
import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TabPager;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.channel.widget.base.DurationTextView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.infoflow.channel.widget.video.PlayButtonView;

public final class VideoItemView extends LinearLayout implements TabPager.ScrollableChildView {
    /**
     * Read by ArticleClickListener when the item is tapped.
     */
    ArticleSubItem article;
    NetImageWrapper coverImage;
    /** 播放时长 */
    DurationTextView durationView;
    /** 是否为视频 */
    boolean mIsVideo;
    /** 播放按钮 */
    PlayButtonView playIcon;
    private int tabIndex = 0;
    TextView titleView;
    /**
     * Receives the click action; ArticleClickListener calls it without a null check.
     */
    IUiObserver uiObserver;

    public VideoItemView(Context context, IUiObserver uiObserver) {
        super(context);
        this.uiObserver = uiObserver;
        setOrientation(LinearLayout.VERTICAL);
        this.coverImage = new NetImageWrapper(getContext());
        // The requested image size equals the layout size, so the loaded bitmap fits the cover
        // without rescaling.
        this.coverImage.setImageSize(ResTools.dpToPxI(226.0f), ResTools.dpToPxI(127.0f));
        LayoutParams imageParams = new LayoutParams(ResTools.dpToPxI(226.0f), ResTools.dpToPxI(127.0f));
        addView(this.coverImage, imageParams);
        this.durationView = new DurationTextView(getContext());
        // FrameLayout params are used because the overlays are children of the cover wrapper, not
        // of this LinearLayout.
        FrameLayout.LayoutParams durationParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The duration sits inside the cover, 3dp from the corner.
        durationParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        durationParams.rightMargin = ResTools.dpToPxI(3.0f);
        durationParams.bottomMargin = ResTools.dpToPxI(3.0f);
        this.coverImage.addView(this.durationView, durationParams);
        this.playIcon = new PlayButtonView(getContext());
        // The play icon starts hidden and is centred.
        this.playIcon.setVisibility(View.GONE);
        FrameLayout.LayoutParams playButtonParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        playButtonParams.gravity = Gravity.CENTER;
        this.coverImage.addView(this.playIcon, playButtonParams);
        this.titleView = new TextView(getContext());
        this.titleView.setMaxLines(2);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
        // The title width matches the cover width, so it wraps at the cover's edge and ellipsizes
        // at the end of the second line.
        LayoutParams titleParams = new LayoutParams(ResTools.dpToPxI(226.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(this.titleView, titleParams);
        setPadding(ResTools.dpToPxI(10.0f), ResTools.dpToPxI(8.0f), ResTools.dpToPxI(2.0f), ResTools.dpToPxI(12.0f));
        this.titleView.setTextColor(ResTools.getColor("default_grayblue"));
        // The listener is on the whole item, so taps on the title act like taps on the cover.
        setOnClickListener(new ArticleClickListener(this));
    }

    @Override
    public final boolean determineTouchEventPriority(MotionEvent motionEvent) {
        // Never claims touch priority, so the enclosing pager keeps horizontal swipes.
        return false;
    }

    @Override
    public final int getTabIndex() {
        // Returns tabIndex, which this class never changes from 0.
        return this.tabIndex;
    }
}
