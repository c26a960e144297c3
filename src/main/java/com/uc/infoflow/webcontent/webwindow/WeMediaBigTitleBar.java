/*
 * A tall title bar for a WeMedia article page that shrinks toward normal title bar height as the
 * page scrolls. updateScrollProgress turns the bar's current layout height into a progress from 0
 * (full height) to 1 (collapsed) and uses it to blend the background and colours, shrink the
 * avatar and move the title; the value is kept in scrollProgress so onThemeChange can reapply it.
 * The background starts as a translucent overlay colour and can carry a bitmap requested by
 * loadBackground, tinted by the same progress. The bar also registers itself as an observer of the
 * WeMedia list cache when built.
 */
package com.uc.infoflow.webcontent.webwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uc.base.system.SystemUtil;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.model.DataObserver;
import com.uc.infoflow.business.wemedia.model.WeMediaModels;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

/**
 * Infoflow 文章详情页大标题栏 （可缩小到普通大小）
 */
public final class WeMediaBigTitleBar extends WeMediaTitleBar implements DataObserver {

    /**
     * Background bitmap; while it is null, applyProgress falls back to a plain colour drawable.
     */
    BitmapDrawable bgDrawable;
    /**
     * Last progress computed by updateScrollProgress, reused when the theme changes.
     */
    float scrollProgress;
    private final int overlayColor = 0x7f000000;
    /**
     * Set once a background load has been requested, so later loadBackground calls are ignored
     * even with a different URL.
     */
    private boolean titleLoaded = false;

    // 从半透明黑色遮罩色过渡到指定颜色
    static int blendFromOverlay(int toColor, float progress) {
        // Goes through blendColor, so a progress of 1 or more returns toColor exactly.
        return blendColor(2130706432, toColor, progress);
    }

    public WeMediaBigTitleBar(Context context, IUiObserver callBack) {
        super(context, callBack);
        // Registers this bar with the shared WeMedia list cache so it is notified as a
        // DataObserver.
        WeMediaModels.SingletonHolder.getInstance().getListCache().addObserver(this);
    }

    @Override
    protected void createViews() {
        super.createViews();
        backgroundView.setVisibility(View.VISIBLE);
        //规定大标题栏中重要文字都是白色
        followText.setTextColor(ResTools.getColor("constant_white"));
        followButton.setBackgroundDrawable(CustomizedUiUtils.getRectShapeDrawable(ResTools.getColor("constant_white"),
                255, ResTools.dpToPxI(1)));
        avatarView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void layoutAvatarAndTitle() {
        // Avatar and title are stacked vertically in one column centred in the bar;
        // updateScrollProgress later edits the LinearLayout params set here.
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        //中间依次是头像和标题，都居中
        contentLayout.setLayoutParams(lp);
        LinearLayout.LayoutParams icLp =
                new LinearLayout.LayoutParams(ResTools.getDimenInt(R.dimen.infoflow_titlebar_icon_width),
                        ResTools.getDimenInt(R.dimen.infoflow_titlebar_icon_height));
        icLp.topMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_icon_topmargin);
        icLp.gravity = Gravity.CENTER;
        contentLayout.addView(avatarView, icLp);

        LinearLayout.LayoutParams tiLp =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tiLp.topMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_title_topmargin);
        tiLp.gravity = Gravity.CENTER;
        contentLayout.addView(titleText, tiLp);
    }

    @Override
    protected void layoutTitleBar() {
        RelativeLayout.LayoutParams backButtonLayoutParams =
                new RelativeLayout.LayoutParams(ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_width),
                        ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_height));
        backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // Centres the back button in the normal title bar area below the status bar: status bar
        // 24, titlebar 48 and item 40 give 24 + (48 - 40) / 2 = 28.
        backButtonLayoutParams.topMargin =
                SystemUtil.getStatusBarHeight(getContext())
                        + (ResTools.getDimenInt(R.dimen.titlebar_height)
                                - ResTools.getDimenInt(R.dimen.infoflow_titlebar_item_height)) / 2;
        backButtonLayoutParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_left_margin);
        backIcon.setLayoutParams(backButtonLayoutParams);

        //顶部的关注按钮
        RelativeLayout.LayoutParams followButtonLayoutParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        ResTools.getDimenInt(R.dimen.infoflow_titlebar_follow_height));
        followButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        followButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // Same centring for the follow button, using the follow button height instead of the item
        // height.
        followButtonLayoutParams.topMargin =
                SystemUtil.getStatusBarHeight(getContext())
                        + (ResTools.getDimenInt(R.dimen.titlebar_height)
                                - ResTools.getDimenInt(R.dimen.infoflow_titlebar_follow_height)) / 2;
        followButtonLayoutParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_right_margin);
        addView(followButton, followButtonLayoutParams);

        layoutFollowButton();
    }

    public final void loadBackground(String picUrl) {
        // Skipped for an empty URL; titleLoaded is set right after the load call, before any
        // result comes back.
        if (!StringUtils.isEmpty(picUrl) && !titleLoaded) {
            // The bitmap is requested at screen width, and this bar is handed to the
            // BitmapLoadListener that receives it.
            dataModel.load(picUrl, new BitmapLoadListener(this), HardwareUtil.screenWidth);
            titleLoaded = true;
        }
    }

    @Override
    public void onThemeChange() {
        super.onThemeChange();
        // Without a bitmap the background resets to the bare overlay colour rather than a
        // progress-blended one; with a bitmap the stored progress is reapplied.
        if (bgDrawable == null) backgroundView.setImageDrawable(new ColorDrawable(overlayColor));
        else applyProgress(scrollProgress);

        if (avatarView != null) ResTools.setImageViewDrawable(avatarView, avatarView.getDrawable());
        if (followButton != null) followButton.setBackgroundDrawable(CustomizedUiUtils.getRectShapeDrawable(
                ResTools.getColor("constant_white"), 255, ResTools.dpToPxI(1)));
        if (followText != null) followText.setTextColor(ResTools.getColor("constant_white"));
        if (titleText != null) titleText.setTextColor(ResTools.getColor("constant_white"));

        if (backIcon != null) {
            // All foreground parts are reset to white here regardless of progress; the next
            // updateScrollProgress call blends them again for non-type-1 themes.
            tintIcon(ResTools.getColor("constant_white"));
        }
    }

    /**
     * 更新滑动的进度，用来控制相关控件
     */
    public void updateScrollProgress() {
        //计算进度
        int height = getLayoutParams().height;

        // Requires layout params with an explicit pixel height. Progress runs from 0 at maxHeight
        // to 1 at title bar plus status bar height: max 200, min 80 and height 140 give (200 -
        // 140) / (200 - 80) = 0.5.
        int maxHeight = ResTools.getDimenInt(R.dimen.wemedia_big_titlebar_height);
        int minHeight = ResTools.getDimenInt(R.dimen.titlebar_height)
                + SystemUtil.getStatusBarHeight(getContext());

        float progress = (float) (maxHeight - height) / (maxHeight - minHeight);

        //再保证一个最小值限制
        if (height <= minHeight) {
            // Heights at or below the collapsed size are pinned to 1, so a bar squeezed below
            // minHeight still reports exactly full progress.
            progress = 1f;
        }
        scrollProgress = progress;

        applyProgress(progress);

        // Theme type 1 keeps the follow button, its text and the back icon white; other themes
        // blend them from white toward default_grayblue as the bar collapses.
        switch (ThemeManager.getInstance().theme.themeType) {
            case 1:
                followButton.setBackgroundDrawable(CustomizedUiUtils.getRectShapeDrawable(
                        ResTools.getColor("constant_white"),
                        255, ResTools.dpToPxI(1)));
                followText.setTextColor(ResTools.getColor("constant_white"));
                tintIcon(ResTools.getColor("constant_white"));
                break;
            default:
                int color =
                        blendColor(ResTools.getColor("constant_white"),
                                ResTools.getColor("default_grayblue"), progress);
                followButton.setBackgroundDrawable(CustomizedUiUtils.getRectShapeDrawable(color,
                        255, ResTools.dpToPxI(1)));
                followText.setTextColor(color);
                tintIcon(color);
                break;
        }

        //头像图标缩小
        ViewGroup.LayoutParams lp = avatarView.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            // The avatar shrinks linearly to half size and fades out: max 60 at progress 0.5 gives
            // 60 - (int) (30 * 0.5) = 45 px with alpha 0.5.
            int maxIconSize = ResTools.getDimenInt(R.dimen.infoflow_titlebar_icon_width);
            int minIconSize = (int) (maxIconSize * 0.5);   //最小的icon尺寸，这里定为50%
            int iconSize = maxIconSize - (int) ((maxIconSize - minIconSize) * progress);
            int maxTopMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_icon_topmargin);

            //调整topMargin，使头像顶部不动
            ((LinearLayout.LayoutParams) lp).topMargin = (int) (maxTopMargin * (1f - progress));
            // Width and height both come from the icon width dimension, so the avatar stays square
            // whatever the icon height dimension is.
            lp.width = iconSize;
            lp.height = iconSize;
            avatarView.setLayoutParams(lp);
            avatarView.setAlpha(1f - progress);
        }

        //标题上移
        lp = titleText.getLayoutParams();
        if (lp instanceof LinearLayout.LayoutParams) {
            // At full progress the title's top margin reaches minTopMargin, which centres it in
            // the title bar area below the status bar; half the icon width is subtracted because
            // the collapsed avatar above still takes that much height with zero top margin. The
            // title's last measured height is used, which is 0 before its first measure.
            int maxTopMargin = ResTools.getDimenInt(R.dimen.infoflow_titlebar_title_topmargin);
            //最小的margin应该在topbar位置居中
            int minTopMargin =
                    SystemUtil.getStatusBarHeight(getContext())
                            + (int) ((ResTools.getDimenInt(R.dimen.titlebar_height)
                                    - titleText.getMeasuredHeight()) * 0.5)
                            - (int) (ResTools.getDimenInt(R.dimen.infoflow_titlebar_icon_width) * 0.5);

            //调整topMargin
            ((LinearLayout.LayoutParams) lp).topMargin =
                    maxTopMargin - (int) ((maxTopMargin - minTopMargin) * progress);
            titleText.setLayoutParams(lp);
        }

        // Title colour follows the same theme rule as the follow button.
        switch (ThemeManager.getInstance().theme.themeType) {
            case 1:
                titleText.setTextColor(ResTools.getColor("constant_white"));
                break;
            default:
                titleText.setTextColor(blendColor(ResTools.getColor("constant_white"),
                        ResTools.getColor("default_grayblue"), progress));
                break;
        }

        //设置进度
        Params params = Params.obtain();
        params.put(
                ParamKeys.TITLEBAR_SCROLL_PROGRESS, progress);
        // Publishes the progress to the UI observer as action 354; params is recycled as soon as
        // handleAction returns.
        uiObserver.handleAction(354, params, null);
        params.recycle();
    }

    /**
     * The same colour, blended from the overlay toward default_white, is used either as an
     * SRC_ATOP tint on the bitmap or, with no bitmap, as a plain colour drawable.
     */
    private void applyProgress(float progress) {
        if (bgDrawable != null) {
            bgDrawable.setColorFilter(
                    blendColor(overlayColor, ResTools.getColor("default_white"), progress),
                    PorterDuff.Mode.SRC_ATOP);
            backgroundView.setImageDrawable(bgDrawable);
        } else backgroundView.setImageDrawable(
                new ColorDrawable(blendColor(overlayColor, ResTools.getColor("default_white"), progress)));
    }

    /**
     * Linear per-channel interpolation truncated toward zero; progress of 1 or more returns
     * toColor unchanged. Alpha from 127 to 255 at 0.5 gives (int) (128 * 0.5) + 127 = 191.
     */
    static int blendColor(int fromColor, int toColor, float progress) {
        int toAlpha = Color.alpha(toColor);
        int toRed = Color.red(toColor);
        int toGreen = Color.green(toColor);
        int toBlue = Color.blue(toColor);

        int fromAlpha = Color.alpha(fromColor);
        int fromRed = Color.red(fromColor);
        int fromGreen = Color.green(fromColor);
        int fromBlue = Color.blue(fromColor);

        if (progress < 1.0f) {
            return Color.argb((int) ((toAlpha - fromAlpha) * progress) + fromAlpha,
                    (int) ((toRed - fromRed) * progress) + fromRed,
                    (int) ((toGreen - fromGreen) * progress) + fromGreen,
                    (int) ((toBlue - fromBlue) * progress) + fromBlue);
        } else {
            return toColor;
        }
    }

    /**
     * Tints the back icon's current drawable in place, then sets that same drawable back on the
     * view; a null drawable is simply set again.
     */
    private void tintIcon(int color) {
        Drawable d = backIcon.getDrawable();
        if (d != null) {
            d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
        backIcon.setImageDrawable(d);
    }
}
