/*
 * Animated toast view anchored to the top or bottom of the screen, whose background reveals as a
 * band with a slanted edge sliding in. The constructor picks a layout from the type: title and
 * subtitle text lines, optionally with a close or action button on the right, a loading icon or a
 * progress line. show and hide each run one AnimatorSet. In show, a 500ms animation drives the
 * background drawn in dispatchDraw through the fraction field, while child views slide 15dp and
 * fade after a 200ms delay. Clicks on the text, close and action views report their ids to the
 * callback.
 */
package com.uc.framework.ui.widget.toast;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.temp.ViewHelper;
import com.uc.framework.ui.animation.interpolator.EaseInQuartInterpolator;
import com.uc.framework.ui.animation.interpolator.EaseOutQuartInterpolator;
import com.uc.framework.ui.widget.ToastIconView;
import com.uc.infoflow.R;
import com.uc.util.base.device.HardwareUtil;
import com.uc.util.base.string.StringUtils;

public final class TopBottomToast extends RelativeLayout implements View.OnClickListener {

    /**
     * Receives the id of the clicked child: 1001 title, 1002 subtitle, 1003 close button, 1004
     * action text.
     */
    public static interface TopBottomToastCallback {
        void onClick(int id);
    }
    /**
     * Thin bar that type 9 places along the top edge; it paints barDrawable within whatever bounds
     * that drawable has.
     */
    final class LineProgressView extends View {
        float progress;
        ColorDrawable barDrawable = new ColorDrawable(ResTools.getColor("constant_yellow"));

        public LineProgressView(Context context) {
            super(context);
        }

        @Override
        protected final void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (barDrawable != null) {
                canvas.save();
                barDrawable.draw(canvas);
                canvas.restore();
            }
        }
    }

    TextView titleView;
    TextView subtitleView;
    TopBottomToastCallback callback;

    /**
     * Layout type fixed at construction; the constructor handles 3, 4, 5, 6, 7 and 9.
     */
    int mType;
    /**
     * Background reveal progress, from 0 (hidden) to 1 (fully painted), read by dispatchDraw.
     */
    float fraction;
    Paint paint;
    private String text;
    /**
     * True for types 3, 4 and 7. The toast is then anchored at the top, the band grows downward
     * and children slide from above.
     */
    private boolean topAligned;
    /**
     * clipRect and clipPath are built on the first draw and then reused, so they keep the size the
     * view had at that moment.
     */
    private RectF clipRect;
    private Path clipPath;
    /**
     * Starts as the grayblue default and is replaced by the constructor argument before paint is
     * set up.
     */
    int backgroundColor = ResTools.getColor("default_grayblue");
    TextView actionTextView;
    ImageView closeButton;
    private FrameLayout actionContainer;
    ToastIconView loadingView;
    LineProgressView lineProgressView;

    /**
     * msg is kept in text, and layoutText later splits it over the title and subtitle lines.
     */
    public TopBottomToast(Context context, int backgroundColor, int type, String msg) {
        super(context);
        this.backgroundColor = backgroundColor;
        this.mType = type;
        this.text = msg;
        // 16dp side padding for every type; type 9 resets it to zero further down.
        this.setPadding(ResTools.dpToPxI(16.0F), 0, ResTools
                .dpToPxI(16.0F), 0);

        // Paint used for the partial reveal states; the fully shown state fills the canvas with
        // backgroundColor directly.
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.paint.setColor(this.backgroundColor);
        this.paint.setStyle(Paint.Style.FILL);

        // Any other type adds no child views and leaves topAligned false.
        switch (this.mType) {
            case 3: {
                topAligned = true;
                addTextLayout(false);
                break;
            }
            // Types 4 and 6 add left-aligned text with a right-hand close button and a hidden
            // action text; 4 sits at the top and 6 at the bottom.
            case 4: {
                topAligned = true;
                addActionButton();
                break;
            }
            case 5: {
                topAligned = false;
                addTextLayout(false);
                break;
            }
            case 6: {
                topAligned = false;
                addActionButton();
                break;
            }
            // Type 7 adds a right-hand square container whose close image starts transparent and
            // GONE, with no id or click listener. A ToastIconView is stacked at the same spot.
            case 7: {
                topAligned = true;
                addTextLayout(true);
                actionContainer = new FrameLayout(getContext());
                closeButton = new ImageView(getContext());
                closeButton.setImageDrawable(ResTools.getDrawable("toast_delete.png"));
                ViewHelper.setAlpha(closeButton, 0f);
                closeButton.setVisibility(View.GONE);
                FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                actionContainer.addView(closeButton, containerLp);
                RelativeLayout.LayoutParams actionLp = new RelativeLayout.LayoutParams(
                        ResTools.getDimenInt(R.dimen.toast_click_button_width),
                        ResTools.getDimenInt(R.dimen.toast_click_button_width));
                actionLp.addRule(ALIGN_PARENT_RIGHT);
                actionLp.addRule(CENTER_VERTICAL);
                addView(actionContainer, actionLp);
                // Starts transparent; show fades it in whenever loadingView is non-null.
                loadingView = new ToastIconView(getContext());
                ViewHelper.setAlpha(loadingView, 0f);
                actionLp = new RelativeLayout.LayoutParams(ResTools
                        .getDimenInt(R.dimen.toast_click_button_width), ResTools
                        .getDimenInt(R.dimen.toast_click_button_width));
                actionLp.addRule(ALIGN_PARENT_RIGHT);
                actionLp.addRule(CENTER_VERTICAL);
                addView(loadingView, actionLp);
                break;
            }
            // Type 9 is a bottom toast with centred text and a line progress view along the top
            // edge. The case ends at the shared break below.
            case 9: {
                this.topAligned = false;
                this.setPadding(0, 0, 0, 0);
                this.addTextLayout(false);
                this.lineProgressView = new LineProgressView(this.getContext());
                RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ResTools
                                .getDimenInt(R.dimen.toast_line_progress_view_height));
                lparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                this.addView(lineProgressView, lparams);
            }
            break;
        }
    }

    /**
     * Builds the title and subtitle TextViews inside a vertical container. With hasAction the
     * container hugs the left and keeps a 48dp right margin free for the action container;
     * otherwise it is centred. Both lines start fully transparent so that show can fade them in.
     */
    private void addTextLayout(boolean hasAction) {
        LinearLayout container = new LinearLayout(this.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        titleView = new TextView(getContext());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools
                .getDimenInt(R.dimen.toast_textsize));
        titleView.setTextColor(ResTools.getColor("default_white"));
        titleView.setAlpha(0f);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // These ids are what onClick switches on and what the callback receives.
        titleView.setId(1001);
        titleView.setOnClickListener(this);
        titleView.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLp.gravity = Gravity.CENTER_HORIZONTAL;
        container.addView(titleView, containerLp);

        subtitleView = new TextView(getContext());
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools
                .getDimenInt(R.dimen.toast_textsize));
        subtitleView.setTextColor(ResTools.getColor("default_white"));
        subtitleView.setAlpha(0f);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setGravity(Gravity.LEFT);
        subtitleView.setOnClickListener(this);
        subtitleView.setId(1002);
        containerLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLp.gravity = Gravity.LEFT;
        container.addView(subtitleView, containerLp);

        RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lparams.addRule(RelativeLayout.CENTER_VERTICAL);
        if (hasAction) {
            lparams.addRule(ALIGN_PARENT_LEFT);
            lparams.rightMargin = ResTools.dpToPxI(48.0F);
        } else {
            lparams.addRule(CENTER_IN_PARENT);
        }
        this.addView(container, lparams);
        // Runs after titleView has its text size, so the width measured in layoutText uses the
        // final font.
        layoutText(hasAction, null);
    }

    /**
     * Splits the message over two lines by estimating how many characters fit on one line. A
     * non-null text argument replaces the stored message for this call only. An empty message
     * leaves both views unchanged.
     */
    public final void layoutText(boolean hasAction, String text) {
        int rightPadding = 0;
        // Horizontal space taken by padding: 2 × 16dp in both cases, plus 48dp when the action
        // container sits on the right.
        if (hasAction) {
            rightPadding = ResTools.dpToPxI(48.0F);
            rightPadding += ResTools.dpToPxI(16.0F) * 2;
        } else {
            rightPadding = ResTools.dpToPxI(16.0F) * 2;
        }
        // The measured width of a sample string stands for the width of one character. If the
        // string or titleView is null, the width stays 0.
        String oneWordString = ResTools.getUCString(R.string.toast_text_one_word_width);
        float width_ = 0;
        if (oneWordString != null && this.titleView != null) {
            width_ = this.titleView.getPaint().measureText(oneWordString);
        }
        int windowWdith = HardwareUtil.windowWidth;
        // Example: a 1080px window at density 3 with no action gives 1080 − 96 = 984px, and a 41px
        // sample gives 24 characters. A width of 0 gives Infinity, which Math.round maps to
        // Integer.MAX_VALUE, so all of the text stays on the title line.
        int wordNumOneLine = Math.round((windowWdith - rightPadding) / width_);
        String dumpText = this.text;
        if (text != null) {
            dumpText = text;
        }
        if (!StringUtils.isEmpty(dumpText)) {
            // The first line takes wordNumOneLine − 1 characters and the subtitle takes the rest.
            // With 24 per line, a 30-character message splits into 23 and 7.
            if (dumpText.length() > wordNumOneLine) {
                setTexts(dumpText.substring(0, wordNumOneLine - 1), dumpText.substring(
                        wordNumOneLine - 1, dumpText.length()));
            } else {
                setTexts(dumpText, null);
            }
        }
    }

    /**
     * Adds left-aligned text, then a right-aligned frame holding the close image (id 1003) with
     * the action text (id 1004) centred over it. The action text starts GONE.
     */
    private void addActionButton() {
        addTextLayout(true);
        actionContainer = new FrameLayout(getContext());
        closeButton = new ImageView(getContext());
        closeButton.setId(1003);
        closeButton.setImageDrawable(ResTools.getDrawable("toast_delete.png"));
        closeButton.setOnClickListener(this);
        FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(ResTools
                .getDimenInt(R.dimen.toast_click_button_width), ResTools
                .getDimenInt(R.dimen.toast_click_button_width));
        containerLp.gravity = Gravity.CENTER;
        actionContainer.addView(closeButton, containerLp);
        actionTextView = new TextView(getContext());
        actionTextView.setTextColor(ResTools.getColor("constant_yellow"));
        actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools
                .getDimenInt(R.dimen.commen_textsize_13dp));
        containerLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLp.gravity = Gravity.CENTER;
        actionTextView.setVisibility(View.GONE);
        actionTextView.setOnClickListener(this);
        actionTextView.setId(1004);
        actionContainer.addView(actionTextView, containerLp);

        RelativeLayout.LayoutParams actionLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        actionLp.addRule(ALIGN_PARENT_RIGHT);
        actionLp.addRule(CENTER_VERTICAL);
        this.addView(actionContainer, actionLp);
    }

    /**
     * A null or empty part hides its view with GONE instead of setting text on it.
     */
    private void setTexts(String text1, String text2) {
        if (!StringUtils.isEmpty(text1)) {
            titleView.setText(text1);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(text2)) {
            subtitleView.setText(text2);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
    }

    /**
     * Paints the revealing background before the children. At fraction 1 the whole canvas is
     * filled. At 0 only the zero-height clipRect is drawn, so nothing shows. In between, clipPath
     * is shifted away from the view by deltay and drawn.
     */
    @Override
    protected final void dispatchDraw(Canvas canvas) {
        if (this.clipRect == null) {
            // clipRect is a zero-height line across the window width, at the top edge or, for
            // bottom toasts, at getBottom().
            if (this.topAligned) {
                this.clipRect = new RectF(0, 0, HardwareUtil.windowWidth, 0);
            } else {
                this.clipRect = new RectF(0, this.getBottom(), HardwareUtil.windowWidth,
                        this.getBottom());
            }
        }
        if (this.clipPath == null) {
            this.clipPath = new Path();
            // Top path: runs from the top edge down to getHeight() on the left and to getHeight()
            // + width/8 on the right, giving a slanted lower edge that overshoots the view.
            if (this.topAligned) {
                clipPath.moveTo(clipRect.left, clipRect.bottom);
                clipPath.lineTo(clipRect.right, clipRect.bottom);
                clipPath.lineTo(clipRect.right, this.getHeight() + clipRect.width() / 8);
                clipPath.lineTo(clipRect.left, this.getHeight());
                clipPath.close();
            } else {
                // Bottom path: runs from clipRect.top up to 0 on the left and to −width/8 on the
                // right, so the slant sits above the view's top.
                clipPath.moveTo(clipRect.left, clipRect.top);
                clipPath.lineTo(clipRect.right, clipRect.top);
                clipPath.lineTo(clipRect.right, -clipRect.width() / 8);
                clipPath.lineTo(clipRect.left, 0);
                clipPath.close();
            }
        }
        if (fraction >= 1f) {
            canvas.drawColor(this.backgroundColor);
        } else if (fraction <= 0f) {
            canvas.drawRect(clipRect, paint);
        } else {
            canvas.drawRect(clipRect, paint);
            canvas.save();
            // deltay is the path's full extent times the fraction still left. Example: height 150
            // and width 1080 give 150 + 135 = 285, so at fraction 0.5 the path is shifted 142.5px
            // and at 1 it is not shifted at all.
            float deltay = (getHeight() - clipRect.height() + clipRect.width() / 8)
                    * (1.0f - fraction);
            if (this.topAligned) {
                // Top toasts shift the path up and bottom toasts shift it down, so the band comes
                // in from the anchored side.
                canvas.translate(0, -deltay);
            } else {
                canvas.translate(0, deltay);
            }
            canvas.drawPath(clipPath, paint);
            canvas.restore();
        }
        // Children are drawn last, on top of the background.
        super.dispatchDraw(canvas);
    }

    /**
     * Starts the entrance. The fraction animation runs for 500ms with ease-out and feeds fraction
     * through ToastFractionUpdater. The title slides and fades over 250ms and the subtitle over
     * 300ms, each after the 200ms delay set by the factory methods.
     */
    public final void show() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setStartDelay(0);
        ValueAnimator fractionAnim = ValueAnimator.ofFloat(0f, 1.0f)
                .setDuration(500L);
        fractionAnim.setInterpolator(new EaseOutQuartInterpolator());
        fractionAnim.addUpdateListener(new ToastFractionUpdater(this));
        fractionAnim.addListener(new ToastShowListener(this));
        animatorSet.playTogether(fractionAnim, this.createSlideAnimator(titleView, true, 250L), this.createFadeAnimator(titleView, true, 250L), this.createSlideAnimator(subtitleView, true, 300L), this.createFadeAnimator(subtitleView, true, 300L));
        // The action container is animated only while it is visible. Its alpha is zeroed first so
        // it stays hidden during the 200ms start delay.
        if (this.actionContainer != null && this.actionContainer.getVisibility() == View.VISIBLE) {
            this.actionContainer.setAlpha(0);
            // Later playTogether calls add more animators to the same set, alongside fractionAnim.
            animatorSet.playTogether(fractionAnim, this.createSlideAnimator(actionContainer, true, 250L), this.createFadeAnimator(actionContainer, true, 250L));
        }
        // Only type 7 creates loadingView, so only type 7 gets this fade-in.
        if (this.loadingView != null) {
            animatorSet.playTogether(fractionAnim, this.createSlideAnimator(this.loadingView,
                    true, 250L),
                    this.createFadeAnimator(this.loadingView, true,
                            250L));
        }
        animatorSet.start();
    }

    /**
     * Runs the exit and reports its end through listener. The progress line is hidden at once. The
     * fraction animation again goes from 0 to 1 over 500ms, this time with ease-in and
     * ToastHideUpdater, while the text lines slide back and fade out.
     */
    public final void hide(AnimatorListenerAdapter listener) {
        if (this.lineProgressView != null
                && this.lineProgressView.getVisibility() == View.VISIBLE) {
            this.lineProgressView.setVisibility(View.GONE);
        }
        AnimatorSet animatorSet = new AnimatorSet();
        ValueAnimator fractionAnim = ValueAnimator.ofFloat(0f, 1.0f)
                .setDuration(500L);
        fractionAnim.setInterpolator(new EaseInQuartInterpolator());
        fractionAnim.addUpdateListener(new ToastHideUpdater(this));
        animatorSet.playTogether(fractionAnim, this.createSlideAnimator(titleView, false, 250L), this.createFadeAnimator(titleView, false, 250L), this.createSlideAnimator(subtitleView, false, 300L), this.createFadeAnimator(subtitleView, false, 300L));
        // Unlike in show, the action container animates out whether or not it is visible, and
        // loadingView is not animated here.
        if (this.actionContainer != null) {
            animatorSet.playTogether(fractionAnim, this.createSlideAnimator(actionContainer, false, 250L), this.createFadeAnimator(actionContainer, false, 250L));
        }
        // Attached to the whole set, so it fires after the last child ends, after about 500ms,
        // when the fraction animation and the 200ms + 300ms subtitle fade are both done.
        animatorSet.addListener(listener);
        animatorSet.start();
    }

    /**
     * Builds a 15dp translationY animation. Entering (up true) moves from the offset to 0 with
     * ease-out, and leaving moves from 0 to the offset with ease-in. The offset is negative for
     * top toasts, so views move toward the anchored edge as they leave.
     */
    private ObjectAnimator createSlideAnimator(View target, boolean up, long duration) {
        // 15dp in pixels; at density 3 this is 45px.
        float DEFAULT_CHANGE_Y = 15 * (this.getResources().getDisplayMetrics().density);
        ObjectAnimator slide;
        if (up) {
            if (this.topAligned) {
                slide = ObjectAnimator.ofFloat(target, "TranslationY", -DEFAULT_CHANGE_Y, 0f).setDuration(duration);
            } else {
                slide = ObjectAnimator.ofFloat(target, "TranslationY", DEFAULT_CHANGE_Y, 0f).setDuration(duration);
            }
            slide.setInterpolator(new EaseOutQuartInterpolator());
        } else {
            if (this.topAligned) {
                slide = ObjectAnimator.ofFloat(target, "TranslationY", 0f, -DEFAULT_CHANGE_Y).setDuration(duration);
            } else {
                slide = ObjectAnimator.ofFloat(target, "TranslationY", 0f, DEFAULT_CHANGE_Y).setDuration(duration);
            }
            slide.setInterpolator(new EaseInQuartInterpolator());
        }
        // Both factory methods use the same 200ms delay, so children start moving after the
        // background reveal has begun.
        slide.setStartDelay(200);
        return slide;
    }

    /**
     * Fades alpha from 0 to 1 with ease-out when fadeIn is true, and from 1 to 0 with ease-in
     * otherwise, after the same 200ms delay.
     */
    private static ObjectAnimator createFadeAnimator(View target, boolean fadeIn, long duration) {
        ObjectAnimator fade;
        if (fadeIn) {
            fade = ObjectAnimator.ofFloat(target, "alpha", 0f, 1f).setDuration(duration);
            fade.setInterpolator(new EaseOutQuartInterpolator());
        } else {
            fade = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f).setDuration(duration);
            fade.setInterpolator(new EaseInQuartInterpolator());
        }
        fade.setStartDelay(200);
        return fade;
    }

    /**
     * The close button (1003) triggers dismiss on ToastManager.getInstance(). Every click, that
     * one included, is then passed to callback by view id when a callback is set.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case 1003: {
                ToastManager.getInstance().dismiss();
                break;
            }
        }
        if (this.callback != null) {
            this.callback.onClick(v.getId());
        }
    }
}
