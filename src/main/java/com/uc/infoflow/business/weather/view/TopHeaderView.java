/*
 * Header layout that shows a loading placeholder until weather data arrives, then a temperature
 * label over a full-size effect view picked by weather code. updateWeather replaces the effect
 * view only when the code changes, sets the text, and moves to NORMAL, fading in text and effect
 * on the first move from LOADING. It then reports the data to the observer with action 425. Attach
 * and detach start and stop the effect's animators, and a tap with little vertical movement sends
 * action 286. Height and text margin both include the status-bar offset from WeatherCoverView.
 */
package com.uc.infoflow.business.weather.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.piczip.PicZipManager;
import com.uc.infoflow.business.weather.model.WeatherData;
import com.uc.infoflow.business.weather.util.WeatherDataUtils;
import com.uc.infoflow.business.weather.view.effect.CloudView;
import com.uc.infoflow.business.weather.view.effect.MistView;
import com.uc.infoflow.business.weather.view.effect.RainView;
import com.uc.infoflow.business.weather.view.effect.SandView;
import com.uc.infoflow.business.weather.view.effect.SnowView;
import com.uc.infoflow.business.weather.view.effect.WeatherSwitchView;
import com.uc.util.base.string.StringUtils;

public final class TopHeaderView extends FrameLayout {
    /**
     * Y of the last ACTION_DOWN, compared on UP or CANCEL.
     */
    private int downY;
    private IUiObserver uiObserver;
    private boolean startOnAttach = true;
    private States state = States.LOADING;
    private TextView loadingText = new TextView(getContext());
    public TextView temperatureText = new TextView(getContext());
    /**
     * Null until the first updateWeather with non-null data.
     */
    public WeatherCoverView weatherView = null;

    private enum States {
        LOADING,
        NORMAL,
        ERROR
    }

    public TopHeaderView(Context context, IUiObserver uiObserver) {
        super(context);
        this.uiObserver = uiObserver;
        this.loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.weather_top_view_text_size));
        this.loadingText.setText("...");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = getTextMargin();
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // The loading and temperature texts share the same position, centred at the same top
        // margin, so hiding one leaves the other in place.
        addView(this.loadingText, layoutParams);
        this.temperatureText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.weather_top_view_text_size));
        int dimenInt = ResTools.getDimenInt(R.dimen.weather_top_view_text_offset);
        this.temperatureText.setPadding(dimenInt, 0, 0, 0);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.topMargin = getTextMargin();
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        addView(this.temperatureText, layoutParams2);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getViewHeight()));
        onThemeChange();
        setState(States.LOADING);
        // Java runs the touchSlop field initializer before this body, even though the field is
        // declared lower down, so this doubled value is the one kept.
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2;
    }

    public final void onThemeChange() {
        if (this.weatherView != null) {
            this.weatherView.updateCover();
        }
        this.temperatureText.setTextColor(ResTools.getColor("default_grayblue"));
        this.loadingText.setTextColor(ResTools.getColor("default_grayblue"));
    }

    public final void updateWeather(WeatherData weatherData) {
        if (weatherData != null) {
            WeatherDataUtils.process(weatherData);
            boolean weatherChanged = true;
            int parseInt = StringUtils.parseInt(weatherData.weatherCode, 0);
            // A non-numeric code parses as 0, the same as code 0, so it does not force a
            // replacement.
            if (this.weatherView != null && this.weatherView.weatherCode == parseInt) {
                weatherChanged = false;
            }
            if (weatherChanged) {
                if (this.weatherView != null) {
                    removeView(this.weatherView);
                    // The old view is removed, then its animators are cancelled and it is
                    // recycled.
                    this.weatherView.cancelAnimations();
                }
                int parseInt2 = StringUtils.parseInt(weatherData.weatherCode, 0);
                // If the "fine_night.png" drawable is unavailable, code 1 is used whatever the
                // data says. The stored weatherCode then holds 1, so while the drawable is missing
                // any other data code never matches and the view is rebuilt on every update.
                if (PicZipManager.getInstance().getDrawable("fine_night.png") == null) {
                    parseInt2 = 1;
                }
                Context context = getContext();
                // Mapping: 0 and any unlisted code give WeatherSwitchView, 1 and 2 give CloudView
                // with that number, 20/29/30/31/53 sand, 13–17/26–28/34 snow, 3–12/19/21–25 rain,
                // 18/35 mist.
                WeatherCoverView weatherSwitchView = parseInt2 == 0 ? new WeatherSwitchView(context) : parseInt2 == 1 ? new CloudView(context, 1) : parseInt2 == 2 ? new CloudView(context, 2) : parseInt2 == 20 || parseInt2 == 29 || parseInt2 == 30 || parseInt2 == 31 || parseInt2 == 53 ? new SandView(context) : parseInt2 == 13 || parseInt2 == 14 || parseInt2 == 15 || parseInt2 == 16 || parseInt2 == 17 || parseInt2 == 26 || parseInt2 == 27 || parseInt2 == 28 || parseInt2 == 34 ? new SnowView(context) : parseInt2 == 3 || parseInt2 == 4 || parseInt2 == 5 || parseInt2 == 6 || parseInt2 == 7 || parseInt2 == 8 || parseInt2 == 9 || parseInt2 == 10 || parseInt2 == 11 || parseInt2 == 12 || parseInt2 == 19 || parseInt2 == 21 || parseInt2 == 22 || parseInt2 == 23 || parseInt2 == 24 || parseInt2 == 25 ? new RainView(context) : parseInt2 == 18 || parseInt2 == 35 ? new MistView(context) : new WeatherSwitchView(context);
                weatherSwitchView.weatherCode = parseInt2;
                this.weatherView = weatherSwitchView;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Index 0 places the effect view behind both text views.
                addView(this.weatherView, 0, layoutParams);
            }
            this.temperatureText.setText(weatherData.temperature + "°");
            setState(States.NORMAL);
            if (this.uiObserver != null) {
                Params params = Params.obtain();
                params.put(ParamKeys.WEATHER_DATA, weatherData);
                this.uiObserver.handleAction(425, params, null);
                params.recycle();
            }
        }
    }

    /**
     * The fade runs only on the LOADING to NORMAL move; one AlphaAnimation instance drives both
     * the text and the effect view. Only NORMAL makes the header clickable, and the constructor's
     * call from LOADING to LOADING just leaves it unclickable.
     */
    private void setState(States states) {
        if (this.state == States.LOADING && states == States.NORMAL) {
            // The text keeps its layout space.
            this.loadingText.setVisibility(View.INVISIBLE);
            if (this.weatherView != null) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(600L);
                this.temperatureText.startAnimation(alphaAnimation);
                this.weatherView.startAnimation(alphaAnimation);
            }
        }
        this.state = states;
        if (this.state == States.NORMAL) {
            setClickable(true);
        } else {
            setClickable(false);
        }
    }

    /**
     * Also used in the constructor as the header's fixed layout height.
     */
    public static int getViewHeight() {
        return ResTools.getDimenInt(R.dimen.channel_top_view_height) + WeatherCoverView.getStatusBarOffset();
    }

    public static int getTextMargin() {
        return ResTools.getDimenInt(R.dimen.weather_top_view_text_margin) + WeatherCoverView.getStatusBarOffset();
    }

    @Override // android.view.View
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // startOnAttach is never cleared here, so any existing effect view restarts its animators
        // on every attach.
        if (this.weatherView != null && this.startOnAttach) {
            this.weatherView.onStart();
        }
    }

    @Override // android.view.View
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.weatherView != null) {
            this.weatherView.onStop();
        }
    }

    @Override // android.view.View
    protected final void onWindowVisibilityChanged(int i) {
        // Visibility is left to the effect view, which starts and stops itself in its own
        // override.
        super.onWindowVisibilityChanged(i);
    }

    private int touchSlop = 0;

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Vertical movement under twice the slop, with an effect view present, counts as a tap;
        // CANCEL counts too.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                this.downY = (int) motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(motionEvent.getY() - this.downY) < this.touchSlop && this.weatherView != null) {
                    this.uiObserver.handleAction(286, null, null);
                    break;
                }
                break;
        }
        // super returns true only while the header is clickable, that is in NORMAL. Otherwise the
        // DOWN is not consumed, no UP follows, and the tap action cannot fire.
        return super.onTouchEvent(motionEvent);
    }
}
