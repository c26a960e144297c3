/*
 * Shows a full-window overlay whose bottom panel lists share platforms as icon-and-title buttons,
 * three per row, inside a scroll view. A listener supplies the platform list, receives the chosen
 * platform and is told when the window closes. updatePlatforms filters that list by the intent's
 * included and excluded ids and rebuilds the buttons, and does nothing until the listener is set.
 * A click attaches the stored intent to its platform, hands it to the listener and records a
 * share-start stat, while an unhandled tap outside the panel or a back press calls dismiss, which
 * removes the root view from the window.
 */
package com.uc.infoflow.business.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.uc.base.system.SystemInfo;
import com.uc.base.system.SystemUtils;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.Utilities;
import com.uc.framework.AppPlatform;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.business.share.export.SharePlatformInfo;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.util.base.device.HardwareUtil;

import java.util.ArrayList;
import java.util.Iterator;

public final class SharePlatformWindow {
    WindowRootLayout containerWindow;
    Context mContext;
    PlatformScrollView platformScrollView;
    IPlatformWindowListener platformListener;
    WindowManager.LayoutParams layoutParams;
    /**
     * Filtered platforms from the last updatePlatforms call, kept in the listener's order; cleared
     * and refilled each time.
     */
    private ArrayList selectedPlatforms = new ArrayList();
    /**
     * Passed as the source of the share-start stat on each platform click.
     */
    int shareSource;

    Runnable hideRunnable = new BackgroundFadeTask(this);

    /**
     * Intent from the latest updatePlatforms call; each click sets it on the chosen platform.
     */
    Intent shareIntent;

    public interface IPlatformWindowListener {
        ArrayList getSharePlatformInfoList();

        void onDoodleClick(Intent intent);

        void onPlatformWindowPop();

        void onSharePlatformSeleted(SharePlatformInfo sharePlatform);
    }

    /**
     * Places children in a fixed grid of three columns, using cell sizes read from theme
     * dimensions once at construction.
     */
    private static final class PlatformGridLayout extends ViewGroup {
        private int itemGap;
        private int itemHeight;
        private int itemWidth;

        public PlatformGridLayout(Context context) {
            super(context);
            this.itemWidth = (int) Theme.getDimen(R.dimen.share_platform_item_width);
            this.itemHeight = (int) Theme.getDimen(R.dimen.share_platform_item_height);
            this.itemGap = (int) Theme.getDimen(R.dimen.share_platform_item_height_gap);
        }

        /**
         * Uses the x and y offsets that onMeasure stored in each child's params, shifted by
         * padding; gone children are skipped here, but onMeasure still assigns them a cell, so
         * they leave an empty slot.
         */
        protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                if (childAt != null && childAt.getVisibility() != GONE) {
                    PlatformLayoutParams platformLayoutParams = (PlatformLayoutParams) childAt.getLayoutParams();
                    int paddingLeft = platformLayoutParams.x + getPaddingLeft();
                    int paddingTop = platformLayoutParams.y + getPaddingTop();
                    childAt.layout(paddingLeft, paddingTop, platformLayoutParams.width + paddingLeft, platformLayoutParams.height + paddingTop);
                }
            }
        }

        // Lays the items out in rows of three
        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            int size2 = MeasureSpec.getSize(widthMeasureSpec);
            int childCount = getChildCount();
            int itemWidth = this.itemWidth;
            // The width left after three items is split into two gaps; width 720 and item width
            // 200 give a gap of 60, so columns start at 0, 260 and 520.
            int columnGap = (size2 - itemWidth * 3) / 2;
            // Rows round up: 7 children make 2 full rows plus 1, so 3.
            int rowCount = childCount / 3;
            if (childCount % 3 > 0) {
                rowCount++;
            }
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
            int paddingTop = getPaddingTop() + getPaddingBottom() + (this.itemHeight * rowCount);
            // Height is padding plus rows times item height plus one gap fewer than rows; 3 rows
            // of 100 with gap 20 and no padding give 340. With no children the sum is padding
            // minus one gap, and the floor below decides.
            int height = paddingTop + (this.itemGap * (rowCount - 1));
            // The spec size acts as a floor, so the grid never measures shorter than the height
            // its parent offers.
            if (height < size) {
                height = size;
            }
            setMeasuredDimension(size2, height);
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                int rowGap = this.itemGap;
                if (childAt != null) {
                    int cellWidth = this.itemWidth;
                    int cellHeight = this.itemHeight;
                    int column = i % 3;
                    int row = i / 3;
                    PlatformLayoutParams platformLayoutParams = (PlatformLayoutParams) childAt.getLayoutParams();
                    platformLayoutParams.width = cellWidth - platformLayoutParams.leftMargin;
                    platformLayoutParams.width -= platformLayoutParams.rightMargin;
                    platformLayoutParams.height = cellHeight - platformLayoutParams.topMargin;
                    platformLayoutParams.height -= platformLayoutParams.bottomMargin;
                    // Offsets add the left and top margins to the cell origin; index 5 is column
                    // 2, row 1, so with 200 by 100 cells, column gap 60 and row gap 20 its cell
                    // starts at 520, 120.
                    platformLayoutParams.x = (cellWidth + columnGap) * column;
                    platformLayoutParams.x += platformLayoutParams.leftMargin;
                    platformLayoutParams.y = (cellHeight + rowGap) * row;
                    platformLayoutParams.y += platformLayoutParams.topMargin;
                    // Each child takes its cell size minus its margins.
                    childAt.measure(MeasureSpec.makeMeasureSpec(platformLayoutParams.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(platformLayoutParams.height, MeasureSpec.EXACTLY));
                }
            }
            setMeasuredDimension(size2, height);
        }
    }

    /**
     * Carries the x and y offsets onMeasure computes for each grid item; the match-parent size is
     * overwritten there with the cell size minus margins.
     */
    private final class PlatformLayoutParams extends ViewGroup.MarginLayoutParams {
        public int x;
        public int y;

        public PlatformLayoutParams() {
            super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * One platform button: a fixed-size icon above a centred title of up to two lines ending in an
     * ellipsis. The icon and title are neither clickable nor focusable, so taps go to the item
     * view, which carries the click listener.
     */
    private static final class PlatformItemView extends LinearLayout {
        Drawable icon;
        private ImageView iconView;
        SharePlatformInfo platformInfo;
        TextView titleView;

        public PlatformItemView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            int dimen = (int) Theme.getDimen(R.dimen.share_platform_item_iconlayout_width);
            int dimen2 = (int) Theme.getDimen(R.dimen.share_platform_item_iconlayout_height);
            this.iconView = new ImageView(getContext());
            this.iconView.setScaleType(ImageView.ScaleType.FIT_XY);
            this.iconView.setFocusable(false);
            this.iconView.setClickable(false);
            LayoutParams layoutParams = new LayoutParams(dimen, dimen2);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            addView(this.iconView, layoutParams);
            this.titleView = new TextView(getContext());
            this.titleView.setFocusable(false);
            this.titleView.setClickable(false);
            this.titleView.setGravity(Gravity.CENTER);
            TextView textView = this.titleView;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Theme.getDimen(R.dimen.share_platform_item_text_size));
            this.titleView.setSingleLine(false);
            this.titleView.setMaxLines(2);
            this.titleView.setEllipsize(TextUtils.TruncateAt.END);
            LayoutParams layoutParams2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams2.gravity = Gravity.CENTER;
            layoutParams2.topMargin = (int) Theme.getDimen(R.dimen.share_platform_item_text_marginTop);
            addView(this.titleView, layoutParams2);
        }

        /**
         * Reapplies the title colour from the current theme, and the icon only when one was set,
         * so an item without an icon stays empty.
         */
        public final void onThemeChange() {
            Theme theme = ThemeManager.getInstance().currentTheme;
            this.titleView.setTextColor(theme.getColor("default_gray50"));
            if (this.icon != null) {
                this.iconView.setImageDrawable(this.icon);
            }
        }
    }

    /**
     * The orientation from SystemConfig wins when positive; otherwise the resource configuration
     * is read, where 1 is Configuration.ORIENTATION_PORTRAIT.
     */
    final boolean isPortrait() {
        int orientation = SystemInfo.SystemConfig.orientation;
        if (orientation <= 0) {
            orientation = this.mContext.getResources().getConfiguration().orientation;
        }
        return orientation == 1;
    }

    public SharePlatformWindow(Context context) {
        this.mContext = context;
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.type = 2;
        this.layoutParams.flags |= 0x20000;
        // The window covers the whole screen so touches outside the panel reach the root layout,
        // which dismisses on them.
        this.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        this.layoutParams.format = -3;
        if (SystemUtils.shouldAdjustWindowParams()) {
            SystemUtils.adjustWindowParams(this.layoutParams);
        }
        setupViews();
    }

    /**
     * Can be called again: the root layout is kept, its children are cleared and a new scroll view
     * is built, so the grid is empty until updatePlatforms runs again. Portrait uses height -2 and
     * landscape -1, the values of WRAP_CONTENT and MATCH_PARENT, each with its own window
     * animation.
     */
    final void setupViews() {
        boolean isPortrait = isPortrait();
        if (this.containerWindow == null) {
            this.containerWindow = new WindowRootLayout(this.mContext);
        }
        this.containerWindow.removeAllViewsInLayout();
        int i;
        if (isPortrait) {
            this.layoutParams.windowAnimations = R.style.SharePlatformPortAnim;
            i = -2;
        } else {
            this.layoutParams.windowAnimations = R.style.SharePlatformLandAnim;
            i = -1;
        }
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(HardwareUtil.getDeviceWidth(), i);
        // The panel sits at the foot of the window at full device width.
        layoutParams.gravity = Gravity.BOTTOM;
        this.platformScrollView = new PlatformScrollView(this.mContext);
        this.containerWindow.addView(this.platformScrollView, layoutParams);
        // Applies theme drawables to the new scroll view, which has no items yet.
        onThemeChange();
    }

    /**
     * Nothing happens without a listener. The intent is stored before the list is read, so a null
     * list keeps the new intent but leaves the old buttons in place.
     */
    public final void updatePlatforms(Intent intent) {
        if (this.platformListener != null) {
            this.shareIntent = intent;
            ArrayList sharePlatformInfoList = this.platformListener.getSharePlatformInfoList();
            if (sharePlatformInfoList != null) {
                ShareParams.prepareIntent(intent);
                String[] excludedIds = ShareParams.getExcludedPlatformIds(intent);
                String[] includedIds = ShareParams.getIncludedPlatformIds(intent);
                this.selectedPlatforms.clear();
                Iterator it = sharePlatformInfoList.iterator();
                while (it.hasNext()) {
                    SharePlatformInfo sharePlatform = (SharePlatformInfo) it.next();
                    String platformId = sharePlatform.id;
                    // A non-empty include list takes precedence and the exclude list is then
                    // ignored. Matching is by substring, so an include id of "ab" keeps both "ab"
                    // and "xaby", and each platform is added at most once.
                    if (includedIds != null && includedIds.length > 0) {
                        for (int i = 0; i < includedIds.length; i++) {
                            if (platformId.contains(includedIds[i])) {
                                this.selectedPlatforms.add(sharePlatform);
                                break;
                            }
                        }
                    } else {
                        boolean excluded = false;
                        if (excludedIds != null && excludedIds.length > 0) {
                            int j = 0;
                            while (j < excludedIds.length) {
                                boolean contains = platformId.contains(excludedIds[j]);
                                if (contains) {
                                    // Only reached when contains is true, so this marks the
                                    // platform as excluded.
                                    excluded = contains;
                                    break;
                                }
                                j++;
                            }
                        }
                        if (!excluded) {
                            this.selectedPlatforms.add(sharePlatform);
                        }
                    }
                }
                PlatformGridLayout platformGridLayout = this.platformScrollView.gridView;
                // Old buttons are dropped and one new item per selected platform is added, with
                // the scroll view as its click listener.
                platformGridLayout.removeAllViewsInLayout();
                for (int i = 0; i < this.selectedPlatforms.size(); i++) {
                    SharePlatformInfo sharePlatform2 = (SharePlatformInfo) this.selectedPlatforms.get(i);
                    PlatformScrollView platformScrollView = this.platformScrollView;
                    PlatformItemView platformItemView = new PlatformItemView(platformScrollView.getContext());
                    platformItemView.setOnClickListener(platformScrollView);
                    platformItemView.platformInfo = sharePlatform2;
                    platformItemView.icon = sharePlatform2.icon;
                    platformItemView.titleView.setText(sharePlatform2.title);
                    platformItemView.onThemeChange();
                    // Each item needs its own PlatformLayoutParams, because the grid casts to that
                    // type and stores per-child offsets in it.
                    platformGridLayout.addView(platformItemView, new PlatformLayoutParams());
                }
            }
        }
    }

    /**
     * Only acts while the root view is attached. The animation style is reset for the current
     * orientation and pushed with updateViewInWindow before removal, so the exit animation matches
     * the present orientation, and the background is cleared first. The listener hears of the
     * close only when removal happens.
     */
    public final void dismiss() {
        if (this.containerWindow.getParent() != null) {
            if (isPortrait()) {
                this.layoutParams.windowAnimations = R.style.SharePlatformPortAnim;
            } else {
                this.layoutParams.windowAnimations = R.style.SharePlatformLandAnim;
            }
            this.containerWindow.setBackgroundColor(0);
            AppPlatform.updateViewInWindow(this.mContext, this.containerWindow, this.layoutParams);
            AppPlatform.removeViewFromWindow(this.mContext, this.containerWindow);
            if (this.platformListener != null) {
                this.platformListener.onPlatformWindowPop();
            }
        }
    }

    /**
     * Does nothing before the scroll view exists; otherwise sets the overscroll drawables and
     * re-themes every item in the grid.
     */
    public final void onThemeChange() {
        if (this.platformScrollView != null) {
            PlatformScrollView platformScrollView = this.platformScrollView;
            Theme theme = ThemeManager.getInstance().currentTheme;
            Utilities.setEdgeEffectDrawable(platformScrollView, theme.getDrawable("overscroll_edge.png"), theme.getDrawable("overscroll_glow.png"));
            PlatformGridLayout platformGridLayout = platformScrollView.gridView;
            for (int i = 0; i < platformGridLayout.getChildCount(); i++) {
                View childAt = platformGridLayout.getChildAt(i);
                if (childAt instanceof PlatformItemView) {
                    ((PlatformItemView) childAt).onThemeChange();
                }
            }
        }
    }

    /**
     * Root of the overlay; turns taps outside the panel that no child handles, and back presses,
     * into dismiss.
     */
    final class WindowRootLayout extends FrameLayout {
        private boolean pendingOutsideTap = false;

        private boolean backPressed = false;

        public WindowRootLayout(Context context) {
            super(context);
        }

        public final boolean dispatchTouchEvent(MotionEvent motionEvent) {
            // Only touches that no child consumed are checked, so taps on platform buttons never
            // dismiss the window.
            boolean dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
            if (!dispatchTouchEvent) {
                Rect rect = new Rect();
                SharePlatformWindow.this.platformScrollView.getHitRect(rect);
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();
                int action = motionEvent.getAction();
                // A down outside the panel arms the flag; the next up or cancel while armed
                // dismisses, so a gesture that starts inside the panel does not.
                if (!rect.contains(x, y) && action == MotionEvent.ACTION_DOWN) {
                    this.pendingOutsideTap = true;
                }
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && this.pendingOutsideTap) {
                    this.pendingOutsideTap = false;
                    SharePlatformWindow.this.dismiss();
                    return true;
                }
            }
            return dispatchTouchEvent;
        }

        public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
            // Back down only sets the flag and is reported unhandled without reaching children;
            // the matching up dismisses. Any other key clears the flag and is dispatched normally.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_BACK == keyEvent.getKeyCode()) {
                this.backPressed = true;
            } else if (this.backPressed && keyEvent.getAction() == KeyEvent.ACTION_UP && keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                SharePlatformWindow.this.dismiss();
                return true;
            } else {
                this.backPressed = false;
                return super.dispatchKeyEvent(keyEvent);
            }
            return false;
        }
    }

    /**
     * Vertical scroll view holding a white column that wraps the grid with theme margins; it is
     * also the click listener of every platform item.
     */
    private final class PlatformScrollView extends ScrollView implements View.OnClickListener {
        PlatformGridLayout gridView;
        private int maxHeight;

        public PlatformScrollView(Context context) {
            super(context);
            setVerticalScrollBarEnabled(false);
            this.maxHeight = (int) Theme.getDimen(R.dimen.share_platform_port_max_height);
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setBackgroundColor(ResTools.getColor("default_white"));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.gridView = new PlatformGridLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = (int) Theme.getDimen(R.dimen.share_platform_platforms_marginTop);
            layoutParams.bottomMargin = (int) Theme.getDimen(R.dimen.share_platform_platforms_marginBottom);
            layoutParams.leftMargin = (int) Theme.getDimen(R.dimen.share_platform_marginHorizontal);
            layoutParams.rightMargin = (int) Theme.getDimen(R.dimen.share_platform_marginHorizontal);
            linearLayout.addView(this.gridView, layoutParams);
        }

        public final void onClick(View view) {
            if (SharePlatformWindow.this.platformListener != null && (view instanceof PlatformItemView)) {
                PlatformItemView platformItemView = (PlatformItemView) view;
                SharePlatformInfo sharePlatform = platformItemView.platformInfo;
                // The stored intent is written onto the shared platform info object before it is
                // handed on.
                sharePlatform.intent = SharePlatformWindow.this.shareIntent;
                SharePlatformWindow.this.platformListener.onSharePlatformSeleted(sharePlatform);
                ShareStatsTracker.getInstance().recordShareStart(SharePlatformWindow.this.shareSource, sharePlatform.id, 1);
            }
        }

        /**
         * Measures once normally, then fixes the final size: landscape takes the device width and
         * the natural height; portrait keeps the measured width and caps height at the smaller of
         * window content height and the theme maximum. Content 1200 with window 1800 and maximum
         * 900 gives 900, while content 400 stays 400. The second measure makes children lay out at
         * exactly this size.
         */
        protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int measuredHeight;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            boolean isPortrait = SharePlatformWindow.this.isPortrait();
            int measuredWidth = getMeasuredWidth();
            int measuredHeight2 = getMeasuredHeight();
            if (!isPortrait) {
                measuredWidth = HardwareUtil.getDeviceWidth();
                measuredHeight = measuredHeight2;
            } else {
                int min = Math.min(Utilities.getWindowContentHeight(getContext()), this.maxHeight);
                if (measuredHeight2 <= min) {
                    min = measuredHeight2;
                }
                measuredHeight = min;
            }
            setMeasuredDimension(measuredWidth, measuredHeight);
            super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        }
    }
}
