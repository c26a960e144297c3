/*
 * First new-user guide page. It plays a one-second entry animation and then, on a tap or a
 * leftward swipe, turns into the choose step it hosts. initViews builds the title, the date-code
 * subtitle, the go button and the confirm and cancel controls, and lends the last two to the
 * choose step. advance is the single transition point and ignores calls within a second of the
 * last accepted one. The first accepted call fades out the hello content and fades in the choose
 * step. Later calls play the exit animation once the confirm button is visible. Clicks on ids 103
 * and 101 call advance, and 102 sends action 320 to the listener.
 */
package com.uc.infoflow.business.newuserguide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.uc.base.util.assistant.ErrorReporter;
import com.uc.base.util.temp.ResourceHelper;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.animation.interpolator.DefaultInterpolator;
import com.uc.framework.ui.animation.interpolator.ScaleInterpolator;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.settings.SettingsStore;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class NewUserGuideViewHelloStep extends NewUserGuideBaseView implements View.OnClickListener {

    NewUserGuideViewHelloStepBackground background;
    private LinearLayout contentLayout;
    private TextView titleText;
    private YellowHalfBgTextLinearLayout subtitleView;
    private ImageView gotoButton;

    /**
     * Lent to chooseStep as confirmView with id 101; its alpha decides whether a later advance
     * plays the exit.
     */
    private FrameLayout confirmButton;
    private ImageView ornamentImage;
    private TextView confirmText;
    private TextView cancelText;

    NewUserGuideViewChooseStep chooseStep;
    /**
     * Set once by the first accepted advance; from then on advance takes the exit branch.
     */
    private boolean chooseStepShown;
    /**
     * X of the last ACTION_DOWN, compared on release to measure the swipe distance.
     */
    private float downX;
    private VelocityTracker velocityTracker;

    /**
     * Time of the last accepted advance; it starts at 0, so the first call always passes.
     */
    private long lastClickTime;

    /**
     * Static, so it is shared by all instances and holds whatever the last exit computed: the
     * confirm button's center y divided by this view's height.
     */
    public static float pivotYRatio;

    public NewUserGuideViewHelloStep(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public NewUserGuideViewHelloStep(Context context, com.uc.infoflow.base.params.IUiObserver handler) {
        super(context, handler);
        initViews();
    }

    private void initViews() {
        background = new NewUserGuideViewHelloStepBackground(getContext());
        // The background starts at half scale; the entry animation grows it to full size.
        background.setScaleX(0.5f);
        background.setScaleY(0.5f);
        addView(background);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        // -2 is WRAP_CONTENT for the width; the height is fixed at 500dp.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, ResourceHelper.dpToPx(500.0f));
        layoutParams.gravity = Gravity.CENTER;
        addView(contentLayout, layoutParams);
        titleText = new TextView(getContext());
        titleText.setText(ResourceHelper.getString(R.string.newuser_guide_page1_title1));
        titleText.setAlpha(0.0f);
        titleText.getPaint().setFakeBoldText(true);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        titleText.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.dpToPx(120.0f));
        contentLayout.addView(titleText, layoutParams2);
        subtitleView = new YellowHalfBgTextLinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams3.bottomMargin = ResourceHelper.dpToPx(30.0f);
        subtitleView.setAlpha(0.0f);
        // createDateCode also stores the code that the choose step reads in its constructor, so
        // this must run before chooseStep is built below.
        subtitleView.setTexts(ResourceHelper.dpToPx(20.0f), ThemeManager.getInstance().theme.getColor("default_black"), ResourceHelper.getString(R.string.newuser_guide_page1_title2_first), createDateCode(), ResourceHelper.getString(R.string.newuser_guide_page1_title2_last));
        contentLayout.addView(subtitleView, layoutParams3);
        gotoButton = new ImageView(getContext());
        // Ids 101 to 103 are what onClick dispatches on.
        gotoButton.setId(103);
        gotoButton.setImageDrawable(ResourceHelper.getDrawable("new_user_hometab_gotobt.png"));
        gotoButton.setOnClickListener(this);
        LayoutParams layoutParams4 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams4.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams4.bottomMargin = ResourceHelper.dpToPx(30.0f);
        contentLayout.addView(gotoButton, layoutParams4);
        confirmText = new TextView(getContext());
        confirmText.setText(R.string.newuser_guide_page2_button_confirm);
        confirmText.getPaint().setFakeBoldText(true);
        confirmText.setTextColor(ThemeManager.getInstance().theme.getColor("default_black"));
        confirmText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.dpToPx(40.0f));
        ornamentImage = new ImageView(getContext());
        ornamentImage.setBackgroundDrawable(ResourceHelper.getDrawable("new_user_tab_confirm_ornament4.png"));
        confirmButton = new FrameLayout(getContext());
        // -1 is MATCH_PARENT, so the ornament fills the 160dp square button behind the text.
        confirmButton.addView(ornamentImage, -1, -1);
        confirmButton.addView(confirmText, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
        LayoutParams layoutParams5 = new FrameLayout.LayoutParams(ResourceHelper.dpToPx(160.0f), ResourceHelper.dpToPx(160.0f));
        layoutParams5.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams5.bottomMargin = ResourceHelper.dpToPx(140.0f);
        confirmButton.setAlpha(0.0f);
        addView(confirmButton, layoutParams5);
        cancelText = new TextView(getContext());
        cancelText.setAlpha(0.0f);
        cancelText.setGravity(Gravity.CENTER);
        LayoutParams layoutParams6 = new FrameLayout.LayoutParams(-2, -2);
        layoutParams6.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams6.bottomMargin = ResourceHelper.dpToPx(100.0f);
        cancelText.setText(R.string.newuser_guide_page2_button_cancel);
        cancelText.setTextColor(ThemeManager.getInstance().theme.getColor("default_grey"));
        addView(cancelText, layoutParams6);
        // The base constructor sets listener before initViews runs, so the handler constructor
        // passes it on; the inflation constructor passes null.
        chooseStep = new NewUserGuideViewChooseStep(getContext(), this.listener);
        NewUserGuideViewChooseStep chooseStep = this.chooseStep;
        // The confirm and cancel controls stay children of this layout, and the choose step only
        // holds references to them. No click listeners are set here; advance attaches them, so
        // these controls do not react before the choose step is revealed.
        chooseStep.confirmView = confirmButton;
        chooseStep.cancelView = cancelText;
        chooseStep.confirmView.setId(101);
        chooseStep.cancelView.setId(102);
        // Added last and kept hidden, so once advance makes it visible it draws above the other
        // children.
        this.chooseStep.setVisibility(View.GONE);
        addView(this.chooseStep);
        setBackgroundColor(Color.parseColor("#fafafa"));
        AnimatorSet animatorSet = new AnimatorSet();
        TimeInterpolator interpolator = new DefaultInterpolator();
        animatorSet.setInterpolator(interpolator);
        ObjectAnimator subtitleAlpha = ObjectAnimator.ofFloat(subtitleView, "alpha", 0.0f, 1.0f);
        subtitleAlpha.setDuration(1000);
        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(titleText, "alpha", 0.0f, 1.0f);
        titleAlpha.setDuration(1000);
        ObjectAnimator contentScaleX = ObjectAnimator.ofFloat(contentLayout, "scaleX", 0.0f, 1.0f);
        contentScaleX.setDuration(1000);
        ObjectAnimator contentScaleY = ObjectAnimator.ofFloat(contentLayout, "scaleY", 0.0f, 1.0f);
        contentScaleY.setDuration(1000);
        ObjectAnimator contentBgXAnimator = ObjectAnimator.ofFloat(background, "scaleX", 0.5f, 1.0f);
        contentBgXAnimator.setDuration(1000);
        ObjectAnimator contentBgYAnimator = ObjectAnimator.ofFloat(background, "scaleY", 0.5f, 1.0f);
        contentBgYAnimator.setDuration(1000);
        contentBgYAnimator.addListener(new HelloScaleListener(this));
        // All six animators run together for 1000 ms: the content scales from 0, the background
        // from 0.5, and the title and subtitle fade in.
        animatorSet.playTogether(contentScaleX, contentScaleY, subtitleAlpha, titleAlpha, contentBgXAnimator, contentBgYAnimator);
        animatorSet.addListener(new HelloEnterListener(this));
        animatorSet.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // The tracker is created lazily and recycled on up or cancel, so each gesture gets a fresh
        // one.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(motionEvent);
        int action = motionEvent.getAction();
        float x = motionEvent.getX();
        switch (action) {
            // 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; move events only feed the
            // tracker.
            case 0:
                downX = x;
                break;
            case 1:
            case 3:
                // Units of 1000 give pixels per second, and a negative x velocity means a leftward
                // movement.
                velocityTracker.computeCurrentVelocity(1000);
                int xVelocity = (int) velocityTracker.getXVelocity();
                // deltaX is positive when the finger moved left. For example, with a width of
                // 1080, a press at 900 and a release at 500, deltaX is 400, which exceeds 360, so
                // the page advances.
                int deltaX = (int) (downX - x);
                // a leftward swipe over a third of the width, or a fast fling, moves on
                if ((Math.abs(deltaX) > getWidth() / 3 && deltaX > 0) || ((float) xVelocity) < -3000.0f) {
                    advance();
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                    break;
                }
                break;
        }
        // Returning true consumes every event, so this view keeps receiving the rest of the
        // gesture through to the up event.
        return true;
    }

    /**
     * Builds a number that grows with the whole days elapsed since a fixed start date, plus the
     * hour and minute and a random digit. It stores the number for the choose step and returns it
     * as text.
     */
    private static String createDateCode() {
        int days;
        Calendar instance = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startDate = simpleDateFormat.parse("2016-05-20");
            // Integer division truncates to whole days; the value is negative if the device clock
            // is earlier than the start date.
            days = (int) ((instance.getTime().getTime() - startDate.getTime()) / 1000 / 60 / 60 / 24);
        } catch (ParseException e) {
            ErrorReporter.report();
            // If the constant cannot be parsed, the failure is reported and the day count falls
            // back to zero.
            days = 0;
        }
        // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE. For example, 10 days at 14:30 with
        // a random 7 gives 300000 + 500000 + 17500 + 600 + 7 = 818107. The largest part a single
        // day can add is 29939, which is under 30000, so a later day always yields a larger code.
        int code = (days * 30000) + 500000 + (instance.get(11) * 1250) + (instance.get(12) * 20) + new Random().nextInt(10);
        SettingsStore.setIntValue("2027B0B513259F82B3BCE164307CD195", code);
        return String.valueOf(code);
    }

    @Override
    public final void reset() {
        super.reset();
        NewUserGuideViewHelloStepBackground backgroundView = background;
        // Calls release on each of the background's ten ornament views.
        backgroundView.ornament4View.release();
        backgroundView.ornament3View.release();
        backgroundView.ornament1View.release();
        backgroundView.ornament0View.release();
        backgroundView.ornament6View.release();
        backgroundView.ornament10View.release();
        backgroundView.ornament8View.release();
        backgroundView.ornament7View.release();
        backgroundView.ornament2View.release();
        backgroundView.ornament5View.release();
    }

    @Override
    public void onClick(View view) {
        // Every branch below calls onClickEventExit exactly once, to pair with this enter call.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view.getId() == 101) {
            advance();
            NBSEventTraceEngine.onClickEventExit();
        } else if (view.getId() == 102) {
            // Cancel hands action 320 to the listener with no arguments, then records statistic
            // "1".
            this.listener.handleAction(320, null, null);
            StatisticsHelper statisticsHelper = StatisticsHelper.instance.statistics;
            StatisticsHelper.statGuideAction("1");
            NBSEventTraceEngine.onClickEventExit();
        } else {
            if (view.getId() == 103) {
                advance();
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    }

    private void advance() {
        // Debounce: for example, a call 600 ms after the last accepted one is ignored, while one
        // 1000 ms after it proceeds and resets the timer.
        if (System.currentTimeMillis() - lastClickTime >= 1000) {
            lastClickTime = System.currentTimeMillis();
            if (!chooseStepShown) {
                NewUserGuideViewChooseStep guideStep = this.chooseStep;
                // The choose step's controls only get click listeners here, on the first accepted
                // advance.
                guideStep.confirmView.setOnClickListener(this);
                guideStep.cancelView.setOnClickListener(this);
                AnimatorSet animatorSet = new AnimatorSet();
                TimeInterpolator interpolator = new DefaultInterpolator();
                animatorSet.setInterpolator(interpolator);
                ObjectAnimator subtitleFadeOut = ObjectAnimator.ofFloat(subtitleView, "alpha", 1.0f, 0.0f);
                subtitleFadeOut.setDuration(1000);
                // The title and subtitle rise by this dimension while the choose step's texts rise
                // from the same distance below, so the two sets move together.
                ObjectAnimator subtitleMoveUp = ObjectAnimator.ofFloat(subtitleView, "TranslationY", 0.0f, (float) (-((int) ResourceHelper.getDimension(R.dimen.weather_expand_translation1))));
                subtitleMoveUp.setDuration(1000);
                ObjectAnimator titleMoveUp = ObjectAnimator.ofFloat(titleText, "TranslationY", 0.0f, (float) (-((int) ResourceHelper.getDimension(R.dimen.weather_expand_translation1))));
                titleMoveUp.setDuration(1000);
                ObjectAnimator titleFadeOut = ObjectAnimator.ofFloat(titleText, "alpha", 1.0f, 0.0f);
                titleFadeOut.setDuration(1000);
                ObjectAnimator gotoScaleX = ObjectAnimator.ofFloat(gotoButton, "scaleX", 1.0f, 0.0f);
                gotoScaleX.setDuration(300);
                ObjectAnimator gotoScaleY = ObjectAnimator.ofFloat(gotoButton, "scaleY", 1.0f, 0.0f);
                gotoScaleY.setDuration(300);
                gotoScaleY.addListener(new HelloExitListener(this));
                animatorSet.playTogether(titleFadeOut, subtitleFadeOut, subtitleMoveUp, titleMoveUp, gotoScaleX, gotoScaleY);
                animatorSet.start();
                // The choose step is made visible before its fade-in starts, so the animation can
                // be seen.
                chooseStep.setVisibility(View.VISIBLE);
                NewUserGuideViewChooseStep nextStep = this.chooseStep;
                AnimatorSet animatorSet2 = new AnimatorSet();
                TimeInterpolator interpolator2 = new DefaultInterpolator();
                animatorSet2.setInterpolator(interpolator2);
                ObjectAnimator wantFadeIn = ObjectAnimator.ofFloat(nextStep.wantText, "alpha", 0.0f, 1.0f);
                wantFadeIn.setDuration(1000);
                ObjectAnimator wantMoveIn = ObjectAnimator.ofFloat(nextStep.wantText, "TranslationY", (float) ((int) ResourceHelper.getDimension(R.dimen.weather_expand_translation1)), 0);
                wantMoveIn.setDuration(1000);
                ObjectAnimator cancelFadeIn = ObjectAnimator.ofFloat(nextStep.cancelView, "alpha", 0.0f, 1.0f);
                cancelFadeIn.setDuration(1000);
                ObjectAnimator titleViewFadeIn = ObjectAnimator.ofFloat(nextStep.titleView, "alpha", 0.0f, 1.0f);
                titleViewFadeIn.setDuration(1000);
                ObjectAnimator titleViewMoveIn = ObjectAnimator.ofFloat(nextStep.titleView, "TranslationY", (float) ((int) ResourceHelper.getDimension(R.dimen.weather_expand_translation1)), 0);
                titleViewMoveIn.setDuration(1000);
                animatorSet2.playTogether(cancelFadeIn, titleViewFadeIn, wantFadeIn, wantMoveIn, titleViewMoveIn);
                animatorSet2.addListener(new ChooseStepEnterListener(nextStep));
                animatorSet2.start();
                // Set after both animations have started; every later accepted call takes the exit
                // branch.
                chooseStepShown = true;
            } else {
                // The confirm button's alpha starts at 0, so the exit only plays once something
                // has made the button at least partly visible. Statistic "2" is recorded either
                // way.
                if (confirmButton.getAlpha() > 0.0f) {
                    exitWithAnimation(background, cancelText, chooseStep);
                }
                StatisticsHelper statisticsHelper = StatisticsHelper.instance.statistics;
                StatisticsHelper.statGuideAction("2");
            }
        }
    }

    private void exitWithAnimation(View... views) {
        RotateAnimation rotateAnimation;
        ScaleAnimation scaleAnimation;
        View view;
        AlphaAnimation alphaAnimation;
        // For example, a button top of 900, a measured height of 160 and a view height of 1600
        // give (900 + 80) / 1600 = 0.6125.
        pivotYRatio = ((float) (confirmButton.getTop() + (confirmButton.getMeasuredHeight() / 2))) / ((float) getHeight());
        // Only the first three views are used; advance passes exactly three: the background, the
        // cancel text and the choose step.
        for (int i = 0; i < 3; i++) {
            view = views[i];
            // Type 2 is RELATIVE_TO_PARENT, so each view shrinks toward the parent's horizontal
            // center at the confirm button's height.
            scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 2, 0.5f, 2, pivotYRatio);
            scaleAnimation.setInterpolator(new ScaleInterpolator());
            scaleAnimation.setDuration(400);
            // Fill-after keeps the views at zero scale once the 400 ms animation ends.
            scaleAnimation.setFillAfter(true);
            view.startAnimation(scaleAnimation);
        }
        AnimationSet animationSet = new AnimationSet(true);
        alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        // Type 1 is RELATIVE_TO_SELF: the confirm text shrinks to 20%, turns 90 degrees about its
        // own center and fades out.
        scaleAnimation = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, 1, 0.5f, 1, 0.5f);
        rotateAnimation = new RotateAnimation(0.0f, 90.0f, 1, 0.5f, 1, 0.5f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(rotateAnimation);
        animationSet.setDuration(400);
        animationSet.setFillAfter(true);
        confirmText.startAnimation(animationSet);
        view = ornamentImage;
        scaleAnimation = new ScaleAnimation(1.0f, 0.2f, 1.0f, 0.2f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(400);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
        // The runnable is posted 600 ms out, which is 200 ms after all the 400 ms animations have
        // finished.
        postDelayed(new ExitDelayRunnable(this), 600);
    }

}
