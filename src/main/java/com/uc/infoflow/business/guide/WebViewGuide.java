/*
 * Decides whether the web view close guide is shown, and builds its overlay: a half-black
 * container with an arrow and a title in a column at the left edge. shouldShow allows the guide
 * only while the stored shown count is 0, no guide has been allowed yet while this class is
 * loaded, and the given key is not yet marked. recordShown increments that count. The view's enter
 * animation slides and fades everything in, then GuideFadeOutListener and GuideLoopListener run
 * the hold and the exit.
 */
package com.uc.infoflow.business.guide;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.anim.interpolator.AnimInterpolator;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.model.KeyValueStore;

public final class WebViewGuide extends GuideBase
{
  /**
   * Being static, this flag outlives any single guide instance and blocks a second showing, even
   * for a new key, for as long as the class stays loaded.
   */
  private static boolean shownThisSession = false;

  public WebViewGuide(Context context)
  {
    super(context);
  }

  @Override
  protected final AbstractGuideView createView()
  {
    // The view is created lazily on the first call and reused on later calls.
    if (this.view == null)
      this.view = new WebViewGuideView(this.mContext);
    return this.view;
  }

  @Override
  protected final void recordShown()
  {
    // Read-modify-write of the shown count. Once the count is above 0, shouldShow returns false
    // for every key.
    KeyValueStore.setIntValue("57D2D5F9741E6C6C192885CA1EF51346", KeyValueStore.getIntValue("57D2D5F9741E6C6C192885CA1EF51346", 0) + 1);
  }

  @Override
  protected final boolean shouldShow(Object arg)
  {
    String key = "";
    // A null or non-String arg leaves the default key in place.
    if ((arg != null) && ((arg instanceof String)))
      key = (String)arg;
    boolean show = false;
    // The count and the session flag are checked first, so a rejection here neither marks the key
    // nor sets the flag.
    if ((KeyValueStore.getIntValue("57D2D5F9741E6C6C192885CA1EF51346", 0) > 0) || (shownThisSession))
      return show;
    // Each key is shown at most once.
    if ((key != null) && (!KeyValueStore.getBoolean(key, false)))
    {
      // The key and the session flag are set together, so the next call returns false because of
      // the flag, even for a different key.
      KeyValueStore.setBoolean(key, true);
      shownThisSession = true;
      show = true;
    }
    return show;
  }

  final class WebViewGuideView extends AbstractGuideView
  {
    TextView arrowView;
    /**
     * 18 dp converted to pixels; both the enter and the exit slides use this distance.
     */
    int translateDistance = ResTools.dpToPxI(18.0F);
    TextView titleView;

    public WebViewGuideView(Context context)
    {
      super(context);
      setBackgroundColor(ResTools.getColor("constant_black50"));
      LinearLayout column = new LinearLayout(getContext());
      column.setOrientation(LinearLayout.VERTICAL);
      column.setGravity(Gravity.CENTER);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      // The column sits at the left edge, vertically centred.
      layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
      addView(column, layoutParams);
      this.arrowView = new TextView(getContext());
      this.arrowView.setBackgroundDrawable(ResTools.getDrawable("guide_right_plan.9.png"));
      // The arrow's width comes from a dimension resource and its height is fixed at 6 dp; the
      // title sits 6 dp below it.
      layoutParams = new LinearLayout.LayoutParams(ResTools.getDimenInt(R.dimen.guide_webview_arrowwidth), ResTools.dpToPxI(6.0F));
      column.addView(this.arrowView, layoutParams);
      this.titleView = new TextView(getContext());
      this.titleView.setText(ResTools.getUCString(R.string.guide_webview_close_title));
      this.titleView.setTextColor(ResTools.getColor("constant_white"));
      this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.guide_vedio_speed_title_textsize));
      layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      layoutParams.topMargin = ResTools.dpToPxI(6.0F);
      column.addView(this.titleView, layoutParams);
      // Everything starts INVISIBLE and is shown when GuideFadeOutListener's onAnimationStart
      // fires.
      setViewsVisibility(View.INVISIBLE, this, this.arrowView, this.titleView);
    }

    /**
     * Reapplies the same three theme resources the constructor sets, so a theme switch updates the
     * background, text colour and arrow drawable without rebuilding the view.
     */
    @Override
    public final void onThemeChange()
    {
      setBackgroundColor(ResTools.getColor("constant_black50"));
      this.titleView.setTextColor(ResTools.getColor("constant_white"));
      this.arrowView.setBackgroundDrawable(ResTools.getDrawable("guide_right_plan.9.png"));
    }

    @Override
    public final void playEnterAnimation()
    {
      // Alphas are zeroed before the set starts. Views made VISIBLE in onAnimationStart therefore
      // start transparent, even while their own fades are still waiting out their start delays.
      this.titleView.setAlpha(0.0F);
      this.arrowView.setAlpha(0.0F);
      setAlpha(0.0F);
      AnimatorSet enterSet = new AnimatorSet();
      // The container slides from -18 dp to 0 with no delay and fades only to 0.5, leaving a
      // half-transparent backdrop.
      Animator containerSlide = ObjectAnimator.ofFloat(this, "TranslationX", new float[] { -this.translateDistance, 0.0F });
      containerSlide.setInterpolator(new AnimInterpolator());
      containerSlide.setDuration(500L);
      ObjectAnimator containerFade = ObjectAnimator.ofFloat(this, "alpha", new float[] { 0.0F, 0.5F });
      containerFade.setInterpolator(new AnimInterpolator());
      containerFade.setDuration(500L);
      ObjectAnimator titleSlide = ObjectAnimator.ofFloat(this.titleView, "TranslationX", new float[] { -this.translateDistance, 0.0F });
      titleSlide.setInterpolator(new AnimInterpolator());
      // Stagger: the container starts at 0 ms, the arrow at 66 ms and the title at 132 ms, so the
      // whole enter lasts 632 ms.
      titleSlide.setDuration(500L).setStartDelay(132L);
      ObjectAnimator titleFade = ObjectAnimator.ofFloat(this.titleView, "alpha", new float[] { 0.0F, 1.0F });
      titleFade.setInterpolator(new AnimInterpolator());
      titleFade.setDuration(500L).setStartDelay(132L);
      ObjectAnimator arrowSlide = ObjectAnimator.ofFloat(this.arrowView, "TranslationX", new float[] { -this.translateDistance, 0.0F });
      arrowSlide.setInterpolator(new AnimInterpolator());
      arrowSlide.setDuration(500L).setStartDelay(66L);
      ObjectAnimator arrowFade = ObjectAnimator.ofFloat(this.arrowView, "alpha", new float[] { 0.0F, 1.0F });
      arrowFade.setInterpolator(new AnimInterpolator());
      arrowFade.setDuration(500L).setStartDelay(66L);
      enterSet.playTogether(new Animator[] { containerSlide, containerFade, titleSlide, titleFade, arrowSlide, arrowFade });
      // GuideFadeOutListener makes the views VISIBLE when the set starts, and schedules the exit
      // after a 2000 ms hold when it ends.
      enterSet.addListener(new GuideFadeOutListener(this));
      enterSet.start();
    }
  }
}
