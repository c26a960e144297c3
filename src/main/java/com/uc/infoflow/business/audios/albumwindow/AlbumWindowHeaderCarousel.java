/*
 * The carousel holds a TabPager with the album page at index 0 and the intro page at index 1, plus
 * a dot indicator drawn over the pager's bottom edge. The pager reports page changes through the
 * TabPagerListener callbacks; only onTabChanged acts, moving the indicator's current dot.
 * AlbumWindow.setAlbum sets album and binds each page it finds through getTabViews, and
 * refreshHeader sets the album page's follow state. Both work once construction has created the
 * two pages.
 */
package com.uc.infoflow.business.audios.albumwindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.RoundRectImageView;
import com.uc.framework.ui.widget.TabPager;
import com.uc.framework.ui.widget.TabPagerListener;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.FollowButton;
import com.uc.infoflow.business.audios.model.network.bean.Audio;

import java.util.List;

/**
 * Top of the album window: two pages to swipe between, the album (cover, title, counts and the
 * subscribe button) and its introduction, with dots telling the page shown. Its lower part hangs
 * over the content below by getCarouselOverlap().
 */
public final class AlbumWindowHeaderCarousel extends FrameLayout implements TabPagerListener {
    /**
     * A page of the carousel.
     */
    public interface TabChild {
        /**
         * Called by AlbumWindow.setAlbum on each page with the newly bound album.
         */
        void bindData(Audio album);

        /**
         * Only FollowPage uses the bitmap, on its cover view; DetailPage ignores it.
         */
        void setAvatarImageBitmap(Bitmap bitmap);

        void onThemeChanged();
    }

    public TabPager pager;
    public Indicator indicator;
    public FollowPage followPage;
    public DetailPage detailPage;
    public IUiObserver uiObserver;
    /**
     * Set by AlbumWindow.setAlbum; refreshHeader checks this reference against the subscribe
     * model.
     */
    public Audio album;

    public AlbumWindowHeaderCarousel(Context context) {
        super(context);
        this.pager = new TabPager(context);
        this.pager.setTabPagerListener(this);
        this.followPage = new FollowPage(context);
        this.detailPage = new DetailPage(context);
        // Add order fixes the page index: followPage is 0 and detailPage is 1, which matches
        // indicator.count of 2 and the index onTabChanged receives.
        this.pager.addView(this.followPage);
        this.pager.addView(this.detailPage);
        addView(this.pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getCarouselHeight()));
        this.indicator = new Indicator(context);
        this.indicator.count = 2;
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResTools.dpToPxI(12.0f));
        indicatorParams.gravity = Gravity.BOTTOM;
        // Added after the pager so it draws over the pager's bottom 12 dp.
        addView(this.indicator, indicatorParams);
    }

    public static int getCarouselHeight() {
        // At density 2, 150 dp is 300 px and the 30 dp overlap is 60 px.
        return ResTools.dpToPxI(150.0f);
    }

    public static int getCarouselOverlap() {
        return ResTools.dpToPxI(30.0f);
    }

    public final List getTabViews() {
        // Returns the pager's own tab list as a raw List, the same reference the pager holds.
        return this.pager.tabs;
    }

    @Override
    public final void onBeginDragged() {
    }

    @Override
    public final void onTabChangeStart(int tabIndex, int previousIndex) {
    }

    @Override
    public final void onTabChanged(int tabIndex, int previousIndex) {
        // Example: swiping from the album page to the intro page calls onTabChanged(1, 0), so on
        // redraw dot 1 takes selectedColor and dot 0 normalColor.
        this.indicator.current = tabIndex;
        this.indicator.invalidate();
    }

    @Override
    public final void onTabSliding(int scrollX, int pageWidth) {
    }

    @Override
    public final boolean onTabSlideOut() {
        return false;
    }

    /**
     * One dot per page; the dot of the page shown has selectedColor.
     */
    public static final class Indicator extends View {
        public int selectedColor;
        public int normalColor;
        /**
         * Number of dots, set to 2 by the carousel; current is the index of the page shown.
         */
        int count;
        int current;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Indicator(Context context) {
            super(context);
        }

        public static View getView(Indicator indicator) {
            return indicator;
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            float radius = ResTools.dpToPxF(2.5f);
            float gap = ResTools.dpToPxF(6.0f);
            // Centres the row of dots. At density 1 with two dots the row is 2 × 5 + 6 = 16 px
            // wide, so in a 360 px view the first centre is at 174.5 px and the next at 185.5 px.
            // With count 0 nothing is drawn.
            float width = this.count * radius * 2 + (this.count - 1) * gap;
            float x = (getWidth() - width) / 2 + radius;
            float y = getHeight() / 2.0f;
            for (int i = 0; i < this.count; i++) {
                this.paint.setColor(i == this.current ? this.selectedColor : this.normalColor);
                canvas.drawCircle(x, y, radius, this.paint);
                x += radius * 2 + gap;
            }
        }
    }

    /**
     * The album page: cover, title, play and track counts, and the subscribe button, which asks
     * the window (action 414, HeaderClickListener) to subscribe or unsubscribe the album.
     */
    public final class FollowPage extends LinearLayout implements TabChild {
        final AlbumWindowHeaderCarousel owner = AlbumWindowHeaderCarousel.this;
        /**
         * Last state passed to setFollowState; the button is given the same value.
         */
        boolean followed;
        private final RoundRectImageView avatarView;
        private final TextView titleView;
        private final TextView countView;
        private final FollowButton followButton;

        FollowPage(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);
            int padding = ResTools.dpToPxI(12.0f);
            setPadding(padding, 0, padding, 0);
            this.avatarView = new RoundRectImageView(context);
            this.avatarView.setCornerRadius(ResTools.dpToPxF(4.0f));
            int avatarSize = ResTools.dpToPxI(90.0f);
            addView(this.avatarView, new LayoutParams(avatarSize, avatarSize));
            LinearLayout textLayout = new LinearLayout(context);
            textLayout.setOrientation(VERTICAL);
            // Zero width with weight 1 lets the text column take all the space left after the 90
            // dp cover and the padding.
            LayoutParams textParams = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            textParams.leftMargin = padding;
            addView(textLayout, textParams);
            this.titleView = new TextView(context);
            // Sizes are converted from dp and set as px, so the user's font scale does not change
            // them.
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(17.0f));
            this.titleView.setMaxLines(2);
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
            textLayout.addView(this.titleView);
            this.countView = new TextView(context);
            this.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(12.0f));
            this.countView.setSingleLine();
            LayoutParams countParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            countParams.topMargin = ResTools.dpToPxI(6.0f);
            textLayout.addView(this.countView, countParams);
            this.followButton = new FollowButton(context);
            this.followButton.setOnClickListener(new HeaderClickListener(this));
            LayoutParams followParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            followParams.topMargin = ResTools.dpToPxI(8.0f);
            textLayout.addView(this.followButton, followParams);
            onThemeChanged();
        }

        @Override
        public final void bindData(Audio album) {
            // A null album returns early and keeps the previous title and counts.
            if (album == null) {
                return;
            }
            this.titleView.setText(album.getTitle());
            // Example: 1200 plays and 35 tracks show as 1200 / 35.
            this.countView.setText(album.getPlayCount() + " / " + album.getTrackCount());
        }

        @Override
        public final void setAvatarImageBitmap(Bitmap bitmap) {
            this.avatarView.setImageBitmap(bitmap);
        }

        @Override
        public final void onThemeChanged() {
            this.titleView.setTextColor(ResTools.getColor("default_grayblue"));
            this.countView.setTextColor(ResTools.getColor("default_gray50"));
            this.followButton.onThemeChange();
        }

        public final void setFollowState(boolean followed) {
            this.followed = followed;
            this.followButton.setFollowState(followed, false);
        }
    }

    /**
     * The introduction page: the album's intro text.
     */
    public final class DetailPage extends FrameLayout implements TabChild {
        public IUiObserver uiObserver;
        private final TextView introView;

        DetailPage(Context context) {
            super(context);
            int padding = ResTools.dpToPxI(12.0f);
            setPadding(padding, padding, padding, padding);
            this.introView = new TextView(context);
            this.introView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(13.0f));
            this.introView.setMaxLines(5);
            this.introView.setEllipsize(TextUtils.TruncateAt.END);
            addView(this.introView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            onThemeChanged();
        }

        @Override
        public final void bindData(Audio album) {
            // A null album keeps the previous intro text.
            if (album != null) {
                this.introView.setText(album.getIntro());
            }
        }

        @Override
        public final void setAvatarImageBitmap(Bitmap bitmap) {
        }

        @Override
        public final void onThemeChanged() {
            this.introView.setTextColor(ResTools.getColor("default_grayblue"));
        }
    }
}
