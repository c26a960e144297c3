/*
 * Draws one bottom-bar channel tab: an icon above a bold label, centred in a FrameLayout, with an
 * UpdateTipView badge pinned to the top-right. onLayout computes a ring centre that depends on
 * itemType. Whenever showRing is set, dispatchDraw paints two yellow circles at that centre before
 * the children. The icon setters call startRingAnimation, which rebuilds an AnimatorSet whose
 * listeners update radii and invalidate a dirty rect around that centre, so the centre from the
 * last layout must already be in place. Theme changes refresh the paint colour, the label colour
 * and the badge.
 */
package com.uc.infoflow.main;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.ui.animation.interpolator.AnimInterpolator;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.util.base.string.StringUtils;

public class ChannelTabView extends FrameLayout {
    /**
     * Ring centre from the last onLayout; it stays zero until the first layout.
     */
    protected int centerX;
    protected int centerY;
    public ThemeImageFrame icon;
    public TextView label;
    protected boolean showRing;
    protected int itemType = 0;
    /**
     * Radius of the circle drawn at the centre; reset sets it back to zero.
     */
    protected float dotRadius;
    /**
     * Radius of the second circle, which is offset up and to the right of the centre.
     */
    float ringRadius;
    UpdateTipView badge;
    private AnimatorSet animatorSet;
    private LinearLayout contentLayout;
    private Paint paint;
    /**
     * Base radius from channel_buttombar_circle_min_radiu, reread by reset and by each ring start;
     * it sets both the offset of the second circle and the size of the dirty rect.
     */
    private int minRadius;

    public ChannelTabView(Context context, int itemType) {
        super(context);
        this.itemType = itemType;
        this.contentLayout = new LinearLayout(context);
        this.contentLayout.setGravity(Gravity.CENTER);
        this.contentLayout.setOrientation(LinearLayout.VERTICAL);
        this.icon = new ThemeImageFrame(context);
        int dimenInt = ResTools.getDimenInt(R.dimen.channel_buttombar_image_width);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dimenInt, dimenInt);
        layoutParams.gravity = Gravity.CENTER;
        this.contentLayout.addView(this.icon, layoutParams);
        this.label = new TextView(context);
        this.label.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.channel_buttombar_text_size));
        // Fake bold thickens the label strokes without a bold typeface.
        this.label.getPaint().setFakeBoldText(true);
        this.contentLayout.addView(this.label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(this.contentLayout, layoutParams);
        this.badge = new UpdateTipView(context);
        this.badge.setVisibility(View.GONE);
        layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // Type 101 keeps the badge flush with the top-right corner; every other type insets it by
        // 10 dp from the right and 2 dp from the top.
        if (this.itemType != 101) {
            layoutParams.rightMargin = ResTools.dpToPxI(10.0f);
            layoutParams.topMargin = ResTools.dpToPxI(2.0f);
        }
        addView(this.badge, layoutParams);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so the circles are drawn with smooth edges.
        this.paint = new Paint(1);
        this.paint.setColor(ResTools.getColor("constant_yellow"));
        this.minRadius = ResTools.getDimenInt(R.dimen.channel_buttombar_circle_min_radiu);
        // Applies the theme colours once the badge, paint and label all exist.
        onThemeChange();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout runs first, so contentLayout and icon already have their positions and
        // sizes below.
        super.onLayout(changed, left, top, right, bottom);
        switch (itemType) {
            case 0:
                this.centerX = getWidth() / 2;
                // The two refresh icons centre the dot on the icon itself; other type-0 icons use
                // a fixed distance from the content top.
                if ("iconRefresh.png".equals(this.icon.imageName) || "iconRefresh_wt.png".equals(this.icon.imageName)) {
                    this.centerY = this.icon.getHeight() / 2 + this.contentLayout.getTop();
                    return;
                } else {
                    this.centerY = (int) (((float) this.contentLayout.getTop()) + ResTools.getDimen(R.dimen.channel_buttombar_homeitem_circleCenter_to_top_distance));
                    return;
                }
            case 1:
                // Places the centre near the icon's right edge: content left plus icon width,
                // minus a fixed distance.
                this.centerX = (int) ((((float) this.contentLayout.getLeft()) + ((float) this.icon.getWidth())) - ResTools.getDimen(R.dimen.channel_buttombar_wemediaitem_circleCenter_to_right_distance));
                this.centerY = (int) (((float) this.contentLayout.getTop()) + ResTools.getDimen(R.dimen.channel_buttombar_wemediaitem_circleCenter_to_top_distance));
                return;
            case 2:
                this.centerX = getWidth() / 2;
                this.centerY = this.icon.getHeight() / 2 + this.contentLayout.getTop();
                return;
            case 3:
                // Type 3 centres 3 dp left of the middle and 17 dp below the content top.
                this.centerX = (getWidth() / 2) - ResTools.dpToPxI(3.0f);
                this.centerY = this.contentLayout.getTop() + ResTools.dpToPxI(17.0f);
                return;
            default:
                // Unknown types use the centre of the whole tab.
                this.centerX = getWidth() / 2;
                this.centerY = getHeight() / 2;
                return;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The circles are drawn before super.dispatchDraw, so the icon and label paint over them.
        if (this.showRing) {
            drawRing(canvas);
        }
        super.dispatchDraw(canvas);
    }

    protected void drawRing(Canvas canvas) {
        // The offset uses integer division: with minRadius 9, the second circle sits 6 px right of
        // and 4 px above the centre.
        canvas.drawCircle((float) (this.centerX + ((this.minRadius / 3) * 2)), (float) (this.centerY - (this.minRadius / 2)), this.ringRadius, this.paint);
        canvas.drawCircle((float) this.centerX, (float) this.centerY, this.dotRadius, this.paint);
    }

    public final int getItemType() {
        return this.itemType;
    }

    public final void setIconImage(String image, boolean withRing) {
        // Each icon setter then starts or clears the ring; setIconImages always clears it.
        this.icon.setImages(null, image, true);
        startRingAnimation(withRing);
    }

    public final void setIconUrl(String image, boolean withRing) {
        this.icon.setImagesForThemeMode(null, image);
        startRingAnimation(withRing);
    }

    public final void setIconImages(String secondaryImage, String mainImage) {
        this.icon.setImagesForThemeMode(secondaryImage, mainImage);
        startRingAnimation(false);
    }

    public final void setTextColor(int color) {
        this.label.setTextColor(color);
    }

    public final void setText(String text) {
        this.label.setText(text);
    }

    public final void reset() {
        this.dotRadius = 0.0f;
        this.minRadius = ResTools.getDimenInt(R.dimen.channel_buttombar_circle_min_radiu);
    }

    public final void startRingAnimation(boolean show) {
        this.showRing = show;
        if (this.showRing) {
            this.minRadius = ResTools.getDimenInt(R.dimen.channel_buttombar_circle_min_radiu);
            // The dirty rect is a square of side 4 × minRadius around the centre; for example,
            // minRadius 9 at centre (50, 40) gives (32, 22, 68, 58).
            Rect rect = new Rect(this.centerX - (this.minRadius * 2), this.centerY - (this.minRadius * 2), (this.minRadius * 2) + this.centerX, (this.minRadius * 2) + this.centerY);
            // Any earlier set is cancelled and dropped first, so only one ring animation drives
            // this view at a time.
            if (this.animatorSet != null) {
                this.animatorSet.cancel();
                this.animatorSet = null;
            }
            this.animatorSet = new AnimatorSet();
            // Runs from 0 to minRadius over 500 ms, and each frame goes to a ViewRadiusListener
            // together with the dirty rect.
            ValueAnimator growAnimator = ValueAnimator.ofFloat(0.0f, (float) this.minRadius);
            growAnimator.setDuration(500);
            growAnimator.setInterpolator(new AnimInterpolator());
            growAnimator.addUpdateListener(new ViewRadiusListener(this, rect));
            ValueAnimator shrinkAnimator;
            // Only for item type 1 with a visible badge: a 300 ms decelerating animator from
            // minRadius to 0 also joins the set, and the badge is hidden immediately.
            if (this.badge.getVisibility() == View.VISIBLE && this.itemType == 1) {
                shrinkAnimator = ValueAnimator.ofFloat(new float[]{(float) this.minRadius, 0.0f});
                shrinkAnimator.setDuration(300);
                shrinkAnimator.setInterpolator(new DecelerateInterpolator());
                shrinkAnimator.addUpdateListener(new RectInvalidateUpdateListener(this, rect));
                shrinkAnimator.addListener(new HideOnAnimationEndListener(this));
                this.animatorSet.playSequentially(new Animator[]{shrinkAnimator});
                setBadgeVisible(false);
            }
            this.animatorSet.playSequentially(new Animator[]{growAnimator});
            this.animatorSet.start();
            return;
        }
        // With the ring off, a full invalidate lets dispatchDraw stop drawing the circles.
        invalidate();
    }

    public final void onThemeChange() {
        if (this.badge != null) {
            this.badge.onThemeChange();
        }
        if (this.paint != null) {
            this.paint.setColor(ResTools.getColor("constant_yellow"));
        }
        if (this.label != null) {
            this.label.setTextColor(ResTools.getColor("default_gray50"));
        }
    }

    public final void setBadgeVisible(boolean visible) {
        if (this.badge != null) {
            this.badge.setTipVisible(visible);
        }
    }

    /**
     * Acts only when the icon has an animator. A running one is ended, which jumps it to its end
     * value, before it restarts from start to end over 500 ms.
     */
    public final void animateIconScale(float start, float end) {
        ThemeImageFrame themeImageFrame = this.icon;
        if (themeImageFrame.alphaAnimator != null) {
            if (themeImageFrame.alphaAnimator.isRunning()) {
                themeImageFrame.alphaAnimator.end();
            }
            themeImageFrame.tweenStart = start;
            themeImageFrame.tweenEnd = end;
            themeImageFrame.alphaAnimator.setDuration(500);
            themeImageFrame.alphaAnimator.setFloatValues(new float[]{themeImageFrame.tweenStart, themeImageFrame.tweenEnd});
            themeImageFrame.alphaAnimator.start();
        }
    }

    public final void setBadgeText(String text) {
        UpdateTipView updateTipView = this.badge;
        // The badge text size, 9 dp in pixels, also feeds the rounded background drawable along
        // with the constant_red theme colour.
        int dpToPxI = ResTools.dpToPxI(9.0f);
        // Non-empty text shows a text-only badge with the tip icon hidden; null or empty text
        // hides the whole badge and its text.
        if (StringUtils.isNotEmpty(text)) {
            updateTipView.setVisibility(View.VISIBLE);
            updateTipView.tipIcon.setVisibility(View.GONE);
            updateTipView.tipText.setVisibility(View.VISIBLE);
            updateTipView.tipText.setText(text);
            if (((float) dpToPxI) != 0.0f) {
                updateTipView.tipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) dpToPxI);
            }
            if (StringUtils.isNotEmpty("constant_red")) {
                updateTipView.themeColorKey = "constant_red";
                updateTipView.tipText.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable((int) ((float) dpToPxI), ResTools.getColor(updateTipView.themeColorKey)));
                return;
            }
            return;
        }
        updateTipView.setVisibility(View.GONE);
        updateTipView.tipText.setVisibility(View.GONE);
    }
}
