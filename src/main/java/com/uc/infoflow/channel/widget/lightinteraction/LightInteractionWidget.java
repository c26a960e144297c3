/*
 * Builds a card on which the reader rates an article by scrolling a horizontal value picker,
 * confirms the choice, and then sees the combined average and participant count. The constructor
 * stacks four parts: a cover image with overlays, a title, the picker with edge masks, and a
 * bottom bar. It then calls onThemeChange, which recolors every view and paint. A ClickState field
 * moves from TIP to COMFIRM on the first user drag in onScroll, and from COMFIRM to RESULT on the
 * confirm click in onClick, which also animates, submits the rating and caches it. showResult sets
 * RESULT or TIP directly, and the static helpers share a bitmap through mCallback and map scores
 * to text.
 */
package com.uc.infoflow.channel.widget.lightinteraction;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.application.infoflow.model.bean.role.RoleItem;
import com.uc.application.infoflow.model.network.NetworkUtils;
import com.uc.application.infoflow.model.network.RequestQueue;
import com.uc.application.infoflow.model.network.request.InteractionRequest;
import com.uc.application.infoflow.model.userrole.UserRoleCache;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.MsgIds;
import com.uc.framework.resources.Theme;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.business.share.export.ShareParams;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.infoflow.channel.widget.base.EdgeMaskView;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

/**
 * 轻交互控件
 */
public final class LightInteractionWidget extends ScoreLayout implements View.OnClickListener, PickerHorizontalScrollView.OnPickerHorizontalScrollListener  {

    /**
     * 已选心率得分
     */
    int score;
    /**
     * 参与心率总人数
     */
    int participantCount;
    /**
     * 参与心率平均得分
     */
    int totalScore;
    /**
     * 文章 id
     */
    String contentId;
    /**
     * 分享链接
     */
    String shareUrl;
    /**
     * Title under the cover; onThemeChange colors it default_gray75 when highlighted is true and
     * default_grayblue otherwise.
     */
    CardTitleView mTitleView;
    /**
     * Used as the share title and put in place of "#link_text#" in the share content; shareBitmap
     * turns null or empty into "".
     */
    String mLinkText;
    /**
     * 文章是否已经点击
     */
    boolean highlighted;
    /**
     * Count label pinned to the bottom-right of the cover; after a confirm click it shows
     * participantCount + 1.
     */
    TextView mCountView;
    /**
     * Heart overlay centered on the cover; it starts GONE, and animateHeart and onThemeChange pick
     * which of the two drawables it shows.
     */
    ImageView mHeartView;
    /**
     * Tinted with constant_red in onThemeChange; shown when the picker settles on a value above
     * zero.
     */
    private Drawable mHeartDrawable;
    /**
     * Tinted with a night-adjusted olive color in onThemeChange; shown when the picker settles on
     * zero or below.
     */
    private Drawable mBrokenHeartDrawable;
    NetImageWrapper mCoverImage;
    PickerHorizontalScrollView mPicker;
    FrameLayout mImageContainer;
    /**
     * Receives action 22 for clicks on the cover or title and action 362 for sharing, so it must
     * be set before either can happen.
     */
    IUiObserver mCallback;
    LinearLayout.LayoutParams mImageParam;

    /**
     * Starts at TIP. Only onScroll, onClick and showResult change it; onThemeChange and
     * onScrollStateChanged read it to decide what to draw or animate.
     */
    private ClickState mClickState = ClickState.TIP;
    private View mMaskView;
    /**
     * True while the whole heart is the current image, false for the broken one. onThemeChange
     * reloads both drawables and uses this flag to put back the matching one; the reset branch of
     * showResult sets it to true.
     */
    private boolean mIsLeft = true;
    /**
     * Window-wide container for the picker and its edge masks; its horizontal padding of
     * itemMargin gives the picker side margins, and getIndicatorView returns it.
     */
    private FrameLayout mPickerContainer;
    /**
     * Both masks are 16dp wide, sit at the container's left and right edges, and are painted
     * default_white at full alpha by onThemeChange.
     */
    private EdgeMaskView leftMask;
    private EdgeMaskView rightMask;

    /**
     * 底栏提示与结果文字
     */
    private TextView mTextView;
    /**
     * Hidden until showConfirm cross-fades it in over the tip text; its clicks go to the first
     * branch of onClick.
     */
    private TextView mConfirmButton;
    /**
     * Made visible only when the state becomes RESULT and hidden again on reset; no click listener
     * is attached to it here.
     */
    ImageView shareIcon;
    /**
     * 上次点击的系统时间
     */
    private long mLastClickTime;

    /**
     * 轻交互控件设计的几种状态
     */
    enum ClickState {
        // TIP -----> CONFIRM ----> RESULT
        TIP,// 初始状态
        COMFIRM,// 弹出确认按钮
        RESULT // 展现结果
    }

    /**
     * Children are added top to bottom because the layout is vertical, and onThemeChange runs last
     * because it touches every view and paint created here.
     */
    public LightInteractionWidget(Context context) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);

        mImageContainer = new FrameLayout(getContext());
        mImageParam = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                ResTools.getDimenInt(R.dimen.infoflow_item_small_image_height));
        addView(mImageContainer, mImageParam);
        // The cover container and the title share onClick with the confirm button and fall into
        // its non-confirm branch.
        mImageContainer.setOnClickListener(this);

        mCoverImage = new NetImageWrapper(getContext());
        FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mImageContainer.addView(mCoverImage, layoutParam);

        // Added after the cover and before the count and heart, so the frame draws it above the
        // image and below those overlays.
        mMaskView = new View(getContext());
        layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mImageContainer.addView(mMaskView, layoutParam);

        mCountView = new TextView(getContext());
        mCountView.setSingleLine();
        mCountView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_light_interaction_bottombar_text_size));
        layoutParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        layoutParam.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_6);
        layoutParam.bottomMargin = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_6);
        mImageContainer.addView(mCountView, layoutParam);

        mHeartView = new ImageView(getContext());
        layoutParam = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.CENTER;
        mHeartView.setVisibility(View.GONE);
        mImageContainer.addView(mHeartView, layoutParam);

        mTitleView = new CardTitleView(getContext());
        mTitleView.setMaxLines(2);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTitleView.setLineSpacing(ResTools.getDimen(R.dimen.infoflow_item_title_title_line_spacing), 1f);
        LayoutParams titleLayoutParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParam.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        titleLayoutParam.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        titleLayoutParam.topMargin = ResTools.getDimenInt(R.dimen.infoflow_single_image_margin_top);
        titleLayoutParam.leftMargin = itemMargin;
        addView(mTitleView, titleLayoutParam);
        mTitleView.setOnClickListener(this);

        mPickerContainer = new FrameLayout(getContext());

        // The width is the full window width rather than MATCH_PARENT, and the container's padding
        // narrows the picker inside it.
        LayoutParams pickerLayoutParam = new LayoutParams(HardwareUtil.windowWidth, pickerHeight);

        pickerLayoutParam.topMargin = ResTools.getDimenInt(R.dimen.infoflow_single_image_margin_top);
        mPickerContainer.setPadding(itemMargin, 0, itemMargin, 0);
        addView(mPickerContainer, pickerLayoutParam);

        mPicker = new PickerHorizontalScrollView(getContext());
        pickerLayoutParam = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pickerLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        mPickerContainer.addView(mPicker, pickerLayoutParam);
        // Registers this widget so that the picker's onScroll and onScrollStateChanged calls drive
        // the state changes.
        mPicker.scrollListener = this;

        int maskSize = ResTools.dpToPxI(16);
        leftMask = new EdgeMaskView(getContext(), EdgeMaskView.DirectionState.LEFT);
        leftMask.setMaskSize(maskSize, centerX);
        layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.LEFT;
        mPickerContainer.addView(leftMask, layoutParam);

        rightMask = new EdgeMaskView(getContext(), EdgeMaskView.DirectionState.RIGHT);
        rightMask.setMaskSize(maskSize, centerX);
        layoutParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.gravity = Gravity.RIGHT;
        mPickerContainer.addView(rightMask, layoutParam);

        FrameLayout bottomBar = new FrameLayout(getContext());
        addView(bottomBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResTools.getDimenInt(R.dimen.infoflow_light_interaction_bottombar_height)));

        mTextView = new TextView(getContext());
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_light_interaction_bottombar_text_size));
        mTextView.setText(ResTools.getUCString(R.string.infoflow_light_interaction_bottombar_tip_text));
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        bottomBar.addView(mTextView, frameLayoutParams);

        mConfirmButton = new TextView(getContext());
        mConfirmButton.setGravity(Gravity.CENTER);
        mConfirmButton.setText(ResTools.getUCString(R.string.setting_submit_feedback));
        mConfirmButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_light_interaction_bottombar_confirm_size));

        frameLayoutParams = new FrameLayout.LayoutParams(ResTools.dpToPxI(86), ResTools.dpToPxI(36));
        frameLayoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
        mConfirmButton.setVisibility(GONE);
        mConfirmButton.setOnClickListener(this);
        bottomBar.addView(mConfirmButton, frameLayoutParams);

        shareIcon = new ImageView(getContext());
        int shareIconDimen = (int) ResTools.getDimen(R.dimen.infoflow_item_video_btn_size);
        frameLayoutParams = new FrameLayout.LayoutParams(shareIconDimen, shareIconDimen);
        frameLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        frameLayoutParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_12);
        shareIcon.setVisibility(GONE);
        bottomBar.addView(shareIcon, frameLayoutParams);

        // Applies the first set of colors; this is safe here only because every view and drawable
        // it touches now exists.
        onThemeChange();
    }

    /**
     * Recolors every view and paint for the current theme and reloads both heart drawables. Each
     * LightingColorFilter multiplies every pixel by the given color and adds nothing.
     */
    public final void onThemeChange() {
        mCoverImage.onThemeChange();
        mBrokenHeartDrawable = ResTools.getDayModeDrawable("ligth_interaction_heart_broken.png");
        mHeartDrawable = ResTools.getDayModeDrawable("ligth_interaction_heart.png");
        LightingColorFilter lightingColorFilter = new LightingColorFilter(ResTools.getColor("constant_red"), 0);
        mHeartDrawable.setColorFilter(lightingColorFilter);
        LightingColorFilter lightingColorFilterBroken = new LightingColorFilter(ChannelUtils.getNightAdjustedColor(Color.parseColor("#c7c99e")) , 0);
        mBrokenHeartDrawable.setColorFilter(lightingColorFilterBroken);

        backgroundPaint.setColor(ResTools.getColor("default_background_gray"));
        // Reapplies whichever heart was showing, because the drawables were just replaced.
        if (mIsLeft) {
            mHeartView.setImageDrawable(mHeartDrawable);
        } else {
            mHeartView.setImageDrawable(mBrokenHeartDrawable);
        }
        mCountView.setTextColor(ResTools.getColor("constant_white"));
        mMaskView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.infoflow_special_image_text_bg));
        mTextView.setTextColor(ResTools.getColor("default_gray50"));
        mConfirmButton.setTextColor(ResTools.getColor("default_grayblue"));
        mConfirmButton.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.getDimenInt(R.dimen.infoflow_light_interaction_confirm_round_radius), ResTools.getColor("constant_yellow")));
        mTitleView.setTextColor(ResTools.getColor(highlighted ? "default_gray75" : "default_grayblue"));
        leftMask.setMaskColorByName("default_white", 255);
        rightMask.setMaskColorByName("default_white", 255);
        mPicker.onThemeChange();
        shareIcon.setImageDrawable(ResTools.getXxhdpiDrawable("share_icon_dark.png", "default_grayblue"));

        // 画笔颜色
        dotPaint.setColor(ResTools.getColor("constant_yellow"));
        // Paint.setColor also sets alpha from the color, so in RESULT the bands are kept at alpha
        // 0; otherwise recoloring would make them visible again.
        if (mClickState == ClickState.RESULT) {
            topBandPaint.setAlpha(0);
            bottomBandPaint.setAlpha(0);
        } else {
            topBandPaint.setColor(ResTools.getColor("default_gray10"));
            bottomBandPaint.setColor(ResTools.getColor("constant_yellow"));
        }
        // scoreRadius is 0 until a score dot exists, so the score text stays transparent; setting
        // the color would give it the white's full alpha.
        if (scoreRadius == 0) {
            textPaint.setAlpha(0);
        } else {
            textPaint.setColor(ResTools.getColor("constant_white"));
        }
        scorePaint.setColor(Color.BLACK);

        invalidate();
    }

    // 显示结果或恢复初始状态
    final void showResult(boolean needAnim) {
        if (needAnim) {
            mClickState = ClickState.RESULT;

            scoreRadius = scoreDotSize / 2;
            textPaint.setColor(ResTools.getColor("constant_white"));
            scorePaint.setAlpha(255);
            topBandPaint.setAlpha(0);
            bottomBandPaint.setAlpha(0);

            PickerHorizontalScrollView picker = mPicker;
            // Rounds score down to a multiple of ten and caps it at 100 so it matches a picker
            // label: 87 gives 80, and 130 gives 100. If the string is not in picker.values,
            // indexOf returns -1 and every item takes the shrinking branch.
            int value = Math.min(100, (score / 10) * 10);
            picker.selectedIndex = picker.values.indexOf(String.valueOf(value));
            for (PickerHorizontalScrollView.PickerItemView item : picker.items) {
                if (item.mIndex == picker.selectedIndex) {
                    item.setText(String.valueOf(value));
                    item.setScaleX(1.125f);
                    item.setScaleY(1.125f);
                } else {
                    // Shrinks a non-selected item so its height equals itemRadius. This leaves
                    // only a dot, because its text is cleared and dotRadius is set to the same
                    // radius.
                    float scale = item.itemRadius * 1.0f / item.mHeight;
                    item.setScaleX(scale);
                    item.setScaleY(scale);
                    item.setText("");
                    item.dotRadius = item.itemRadius;
                    item.invalidate();
                }
            }
            // Posted so that the scroll to the chosen item runs on a later pass, after the scale
            // and text changes above.
            picker.post(new ScrollToItemRunnable(picker, picker.selectedIndex));

            backgroundPaint.setAlpha(0);

            // The indicator area covers the full picker strip, and dotRadius jumps to maxRadius,
            // which is the end value the confirm animation would reach.
            indicatorRect.set(0, 0, HardwareUtil.windowWidth, pickerHeight);
            dotRadius = maxRadius;

            invalidate();

            mPicker.clickable = false;
            mPicker.scrollEnabled = false;
            shareIcon.setVisibility(View.VISIBLE);

            // No cross-fade runs here, so the alphas are set directly; the confirm button is left
            // transparent and the text fully opaque.
            mConfirmButton.setAlpha(0);
            mTextView.setAlpha(1);
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setTextColor(ResTools.getColor("default_grayblue"));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_light_interaction_result_text_size));
            // Shows the stored totalScore unchanged, whereas onClick shows computeAverageScore,
            // which also counts the value just picked.
            mTextView.setText(String.format(ResTools.getUCString(R.string.infoflow_light_interaction_bottombar_result), totalScore));
        } else {
            mClickState = ClickState.TIP;
            scoreRadius = 0;
            dotRadius = 0;
            mIsLeft = true;

            // theme
            mCountView.setTextColor(ResTools.getColor("constant_white"));
            mTextView.setTextColor(ResTools.getColor("default_gray50"));
            mConfirmButton.setTextColor(ResTools.getColor("default_grayblue"));
            mConfirmButton.setBackgroundDrawable(CustomizedUiUtils.getRoundRectShapeDrawable(ResTools.getDimenInt(R.dimen.infoflow_light_interaction_confirm_round_radius), ResTools.getColor("constant_yellow")));

            // 画笔颜色
            dotPaint.setColor(ResTools.getColor("constant_yellow"));
            topBandPaint.setColor(ResTools.getColor("default_gray10"));
            bottomBandPaint.setColor(ResTools.getColor("constant_yellow"));
            textPaint.setAlpha(0);
            scorePaint.setColor(Color.BLACK);

            invalidate();

            mPicker.clickable = true;
            mPicker.scrollEnabled = true;
            for (PickerHorizontalScrollView.PickerItemView item : mPicker.items) {
                // Items with no value text are skipped; the rest go back to scale 1 with their
                // label and no dot.
                if (item == null || !StringUtils.isNotEmpty(item.valueText)) {
                    continue;
                }
                item.setScaleX(1);
                item.setScaleY(1);
                item.setText(item.valueText);
                item.dotRadius = 0;
                item.invalidate();
            }

            shareIcon.setVisibility(View.GONE);
            mConfirmButton.setAlpha(0);
            mTextView.setAlpha(1);
            mTextView.setVisibility(View.VISIBLE);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_light_interaction_bottombar_text_size));
            mTextView.setText(ResTools.getUCString(R.string.infoflow_light_interaction_bottombar_tip_text));
        }
    }

    @Override
    protected final View getIndicatorView() {
        return mPickerContainer;
    }

    @Override
    public final void onClick(View view) {
        if (view == mConfirmButton) {
            if (ClickState.COMFIRM == mClickState) {
                mClickState = ClickState.RESULT;

                mPicker.animateItemScale(false, 500);
                mPicker.clickable = false;
                mPicker.scrollEnabled = false;
                // Fills indicatorRect with the picker's visible rectangle before the dot animation
                // starts drawing in it.
                mPicker.getLocalVisibleRect(indicatorRect);

                AnimatorSet animSet = new AnimatorSet();

                // Five animators start together after 50ms. They run the dot radius from 0 to
                // maxRadius, fade the bands from 255 to 0 in 150ms, fade the score in from 0 to
                // 255, grow the score radius to scoreDotSize/2, and run a value up to 13dp. Every
                // animator except the band fade lasts 500ms.
                ValueAnimator animator = ValueAnimator.ofFloat(0, maxRadius);
                animator.addUpdateListener(new DotRadiusUpdateListener(this));
                animator.setInterpolator(new com.uc.framework.ui.animation.interpolator.DotScaleInterpolator());
                animator.setDuration(500);
                ValueAnimator bandFadeOut = ValueAnimator.ofInt(255, 0);
                bandFadeOut.addUpdateListener(new BandAlphaUpdateListener(this));
                bandFadeOut.setDuration(150);
                ValueAnimator scoreFadeIn = ValueAnimator.ofInt(0, 255);
                scoreFadeIn.addUpdateListener(new AlphaUpdateListener(this));
                ValueAnimator pulseAnim = ValueAnimator.ofFloat(0, ResTools.dpToPxI(13));
                pulseAnim.addUpdateListener(new TextSizeUpdateListener(this));
                pulseAnim.setDuration(500);
                scoreFadeIn.setDuration(500);
                scoreFadeIn.addListener(new ResetStyleListener(this));
                scoreFadeIn.setInterpolator(new com.uc.framework.ui.animation.interpolator.AnimInterpolator());
                scoreFadeIn.setDuration(500);
                ValueAnimator scoreRadiusAnim = ValueAnimator.ofFloat(0, scoreDotSize / 2);
                scoreRadiusAnim.addUpdateListener(new ScoreRadiusUpdateListener(this));
                scoreRadiusAnim.setInterpolator(new com.uc.framework.ui.animation.interpolator.AnimInterpolator());
                scoreRadiusAnim.setDuration(500);
                animSet.playTogether(animator, bandFadeOut, scoreFadeIn, scoreRadiusAnim, pulseAnim);
                animSet.setStartDelay(50);
                animSet.start();

                mTextView.setTextColor(ResTools.getColor("default_grayblue"));
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.infoflow_light_interaction_result_text_size));
                mTextView.setText(String.format(ResTools.getUCString(R.string.infoflow_light_interaction_bottombar_result), computeAverageScore()));

                // Adds one to count this rating; participantCount itself is not changed, so the
                // stored fields still hold the pre-vote values.
                mCountView.setText(String.format(ResTools.getUCString(R.string.infoflow_light_interaction_participation_num), participantCount + 1));

                crossFade(mConfirmButton, mTextView);
                shareIcon.setVisibility(View.VISIBLE);

                // Sends the picked value for this contentId, then caches a type-5 RoleItem
                // carrying the same average and count shown on screen, and reports op 2.
                InteractionRequest request = InteractionRequest.create(mPicker.selectedValue, contentId, NetworkUtils.nonNullParams(null), null);
                RequestQueue.getInstance().submit(request);
                RoleItem batch = RoleItem.create(contentId, 5).setInteraction(mPicker.selectedValue, computeAverageScore(), participantCount + 1);
                UserRoleCache.getInstance().saveUserRole(5, contentId, batch);
                InfoFlowStatReporter.getInstance().reportInteractionOp(2, contentId);
            }
            // Recorded on every confirm-button click, even outside COMFIRM; onScroll compares
            // against it to detect a drag right after a click.
            mLastClickTime = System.currentTimeMillis();
        } else {
            Params params = Params.obtain();
            mCallback.handleAction(22, params, null);
            params.recycle();
            InfoFlowStatReporter.getInstance().reportInteractionOp(0, contentId);
        }
    }

    // 渐入渐出动画
    private void crossFade(View gone, View show) {
        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(gone, "alpha", 1, 0);
        fadeOut.setDuration(500);
        fadeOut.addListener(new HideViewOnEndListener(this,gone));
        fadeOut.setInterpolator(new com.uc.framework.ui.animation.interpolator.AnimInterpolator());
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(show, "alpha", 0, 1);
        fadeIn.addListener(new ShowViewOnStartListener(this, show));
        fadeIn.setInterpolator(new com.uc.framework.ui.animation.interpolator.AnimInterpolator());
        fadeIn.setDuration(500);
        animSet.playTogether(fadeOut, fadeIn);
        animSet.start();
    }

    // 计算平均分
    private int computeAverageScore() {
        return (int) (1.0F * (participantCount * totalScore + mPicker.selectedValue) / (participantCount + 1));
    }

    @Override
    public final void onScroll(int dx, int dy) {
        if (mClickState == ClickState.TIP && mPicker.userDragging) {
            mClickState = ClickState.COMFIRM;

            // 两次点击
            if (mLastClickTime > 0 && System.currentTimeMillis() - mLastClickTime < 1000) {
                postDelayed(new WidgetActionRunnable(this), 1000);
            } else {
                showConfirm();
            }
        }
    }

    @Override
    public final void onScrollStateChanged(View view, int scrollState) {
        if (scrollState == 0
                && mClickState != ClickState.RESULT) {
            if (mPicker.snapOnLayout) {
                if (mPicker.selectedValue > 0) {
                    animateHeart(false);
                    mIsLeft = true;
                } else {
                    animateHeart(true);
                    mIsLeft = false;
                }
            }
        }
    }

    // 心形动画
    private void animateHeart(boolean broken) {
        if (broken) {
            mHeartView.setImageDrawable(mBrokenHeartDrawable);
        } else {
            mHeartView.setImageDrawable(mHeartDrawable);
        }

        AnimatorSet animSet = new AnimatorSet();
        ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(mHeartView, "scaleX", 0.7f, 1);
        ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(mHeartView, "scaleY", 0.7f, 1);
        ObjectAnimator fadeUp = ObjectAnimator.ofFloat(mHeartView,"alpha", 0, 1);
        scaleUpX.addListener(new ShowOnStartListener(this));
        scaleUpX.setInterpolator(new com.uc.framework.ui.animation.interpolator.AnimInterpolator());
        scaleUpY.setInterpolator(new com.uc.framework.ui.animation.interpolator.AnimInterpolator());
        fadeUp.setInterpolator(new com.uc.framework.ui.animation.interpolator.AnimInterpolator());

        ObjectAnimator fadeDown = ObjectAnimator.ofFloat(mHeartView,"alpha", 1, 0);
        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(mHeartView, "scaleX", 1, 0.7f);
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(mHeartView, "scaleY", 1, 0.7f);
        fadeDown.setInterpolator(new com.uc.framework.ui.animation.interpolator.EaseInQuartInterpolator());
        scaleDownX.setInterpolator(new com.uc.framework.ui.animation.interpolator.EaseInQuartInterpolator());
        scaleDownY.setInterpolator(new com.uc.framework.ui.animation.interpolator.EaseInQuartInterpolator());
        animSet.playTogether(scaleUpX, scaleUpY, fadeUp);
        animSet.playTogether(fadeDown, scaleDownX, scaleDownY);
        animSet.playSequentially(scaleUpX, fadeDown);
        // AnimatorSet.setDuration gives each child 700ms, so the whole pop lasts about 1400ms.
        animSet.setDuration(700);
        animSet.start();
    }

    // 显示确认按钮
    final void showConfirm() {
        crossFade(mTextView, mConfirmButton);
        mPicker.animateItemScale(true, 100);

        AnimatorSet animSet = new AnimatorSet();
        ValueAnimator pulseAnim = ValueAnimator.ofFloat(dotRadius, 0);
        pulseAnim.addUpdateListener(new PulseRadiusUpdateListener(this));
        pulseAnim.setInterpolator(new com.uc.framework.ui.animation.interpolator.EaseInQuartInterpolator());
        pulseAnim.setDuration(100);
        animSet.playTogether(pulseAnim);
        animSet.start();
    }

    // 分享图片
    static void shareBitmap(LightInteractionWidget widget, Bitmap bitmap) {
        if (bitmap != null) {
            // The share-page tag is appended only to URLs that carry the zzd_from=uc marker, and
            // the result is written back to the field.
            if (widget.shareUrl != null && widget.shareUrl.contains("zzd_from=uc")) {
                widget.shareUrl = widget.shareUrl + "&pagetype=share";
            }
            // String.replace needs a non-null replacement, so a missing link text becomes "".
            if (StringUtils.isEmpty(widget.mLinkText)) {
                widget.mLinkText = "";
            }
            String content = Theme.getString(R.string.share_optimize_copy_right).replace("#link_text#", widget.mLinkText);
            ShareParams shareInfo = ShareParams.obtain();
            shareInfo.mTitle = ResTools.getUCString(R.string.share_title);
            shareInfo.mimeType = "image/*";
            shareInfo.url = widget.shareUrl;
            shareInfo.mTitle = widget.mLinkText;
            shareInfo.mContent = content;
            Params bitmapParams = Params.obtain();
            bitmapParams.put(ParamKeys.MESSAGE_ID, MsgIds.MSG_SHARE_BITMAP);
            bitmapParams.put(ParamKeys.MESSAGE_OBJ, bitmap);
            widget.mCallback.handleAction(362, bitmapParams, null);
            bitmapParams.recycle();
            shareInfo.shareType = 2;
            shareInfo.shareSource = 5;
            Params shareParams = Params.obtain();
            shareParams.put(ParamKeys.MESSAGE_ID, MsgIds.MSG_SHARE);
            shareParams.put(ParamKeys.MESSAGE_OBJ, shareInfo.build());
            shareParams.put(ParamKeys.MESSAGE_ARG, 4);
            widget.mCallback.handleAction(362, shareParams, null);
            shareParams.recycle();
        }
    }

    /**
     * Returns null when the view or its drawable is null. The drawable must be a BitmapDrawable;
     * any other type throws ClassCastException at the cast.
     */
    static Bitmap getImageBitmap(ImageView view) {
        if (view != null) {
            Drawable drawable = view.getDrawable();
            if (drawable != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return null;
    }

    // 根据得分取总结文字
    static String getSummarizeText(int value) {
        return value >= 90 ? ResTools.getUCString(R.string.infoflow_light_interaction_summarize_good)
                : value >= 70 ? ResTools.getUCString(R.string.infoflow_light_interaction_summarize_kind)
                : value >= 60 ? ResTools.getUCString(R.string.infoflow_light_interaction_summarize_fall)
                : value >= 30 ? ResTools.getUCString(R.string.infoflow_light_interaction_summarize_bad_little)
                : value >= 0 ? ResTools.getUCString(R.string.infoflow_light_interaction_summarize_bad_middle)
                : ResTools.getUCString(R.string.infoflow_light_interaction_summarize_bad_big);
    }

    // 根据得分取档位文字
    static String getScoreLevelText(int value) {
        return value >= 90 ? ResTools.getUCString(R.string.infoflow_light_interaction_good)
                : value >= 70 ? ResTools.getUCString(R.string.infoflow_light_interaction_kind)
                : value >= 60 ? ResTools.getUCString(R.string.infoflow_light_interaction_fall)
                : value >= 30 ? ResTools.getUCString(R.string.infoflow_light_interaction_bad_little)
                : value >= 0 ? ResTools.getUCString(R.string.infoflow_light_interaction_bad_middle)
                : ResTools.getUCString(R.string.infoflow_light_interaction_bad_big);
    }
}
