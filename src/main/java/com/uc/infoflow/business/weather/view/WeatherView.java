/*
 * Builds the whole view tree once in the constructor: a full-size wave behind a vertical column of
 * texts, the stretching curve and the close text, attached to the base view with the expand
 * animator. bindData fills derived fields of a WeatherData, sets the texts and schedules a curve
 * refresh after layout. refreshCover takes the header's weather code for the curve. onThemeChange
 * recolours everything and is also called when the expand animation ends. The public view fields
 * are what the animators move, so they must be set once construction finishes.
 */
package com.uc.infoflow.business.weather.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.DefaultWindow;
import com.uc.framework.UICallBacks;
import com.uc.framework.WindowAnimatorType;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.weather.model.WeatherData;
import com.uc.infoflow.business.weather.util.WeatherDataUtils;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;

/**
 * The weather detail window opened from the weather header: city, the large current temperature,
 * the weather text and range, the forecast curve, wind and humidity, and a close button, over a
 * white wave that fills while the window expands.
 */
public final class WeatherView extends DefaultWindow {
    public final UICallBacks windowCallbacks;
    private final IUiObserver uiObserver;
    public final View waveView;
    public final TextView topTitleView;
    public final TextView temperatureText;
    public final TextView subTitleView;
    public final TextView extraView;
    public final TemperatureCurveView weatherTextView;
    public final TextView detailView;
    public final TextView footerView;
    private WeatherCoverView coverView;

    public WeatherView(Context context, UICallBacks callBacks, IUiObserver observer) {
        super(context, callBacks);
        this.windowCallbacks = callBacks;
        this.uiObserver = observer;
        // Hidden so the content starts at the window top, which the margins below count from.
        hideTitleBar();
        FrameLayout root = new FrameLayout(context);
        waveView = new WaveView(context);
        // The wave stands full for an opened window; the expand animation runs it from 0.
        ((WaveView) waveView).setProgress(1.0f);
        root.addView(waveView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        int textSize = ResTools.getDimenInt(R.dimen.weather_top_view_text_size);
        topTitleView = createText(context, textSize);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title's top edge is the status bar offset plus one header text margin.
        titleParams.topMargin = WeatherCoverView.getStatusBarOffset() + TopHeaderView.getTextMargin();
        column.addView(topTitleView, titleParams);

        temperatureText = createText(context, ResTools.getDimenInt(R.dimen.weather_main_tempreture_text_size));
        LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The temperature's top edge sits at getTemperatureOffset() from the window top.
        tempParams.topMargin = getTemperatureOffset() - titleParams.topMargin - textSize;
        column.addView(temperatureText, tempParams);

        subTitleView = createText(context, textSize);
        column.addView(subTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        extraView = createText(context, textSize);
        column.addView(extraView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        weatherTextView = new TemperatureCurveView(context);
        // Zero height with weight 1 gives the curve whatever height the fixed-size texts leave in
        // the column.
        LinearLayout.LayoutParams curveParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f);
        column.addView(weatherTextView, curveParams);

        detailView = createText(context, textSize);
        column.addView(detailView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        footerView = createText(context, textSize);
        footerView.setText("×");
        int padding = TopHeaderView.getTextMargin();
        // One header margin of padding on each side enlarges the tap area of the close sign.
        footerView.setPadding(padding, padding, padding, padding);
        footerView.setOnClickListener(new CloseClickListener(this));
        column.addView(footerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The root fills the area given by getContentLayoutParams inside the base view.
        baseView.addView(root, getContentLayoutParams());
        // Pushed over the channel window, the window expands out of the weather header.
        setContentAnimator(WindowAnimatorType.WEATHER_EXPAND, null);
        // Run last so that every view exists before colours are applied.
        onThemeChange();
    }

    private static TextView createText(Context context, int textSizePx) {
        TextView textView = new TextView(context);
        // The pixel unit means the size is used as given, without scaling by the user's font
        // setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /** The distance from the window top to the large temperature text. */
    public static int getTemperatureOffset() {
        // Status bar offset plus three header text margins plus one line of top-view text; both
        // the layout above and AnimatedPanel depend on this sum.
        return WeatherCoverView.getStatusBarOffset() + TopHeaderView.getTextMargin() * 3 + ResTools.getDimenInt(R.dimen.weather_top_view_text_size);
    }

    public final void bindData(WeatherData data) {
        // A null answer leaves all texts as they were.
        if (data == null) {
            return;
        }
        WeatherDataUtils.process(data);
        // Example: city "A" and county "B" show "A B"; an empty county shows just "A".
        topTitleView.setText(StringUtils.isEmpty(data.county) ? data.city : data.city + " " + data.county);
        temperatureText.setText(data.temperature + "°");
        subTitleView.setText(data.weatherDesc);
        extraView.setText(data.temperatureRange);
        // Example: wind "W3" and humidity "60%" give "W3  60%" with two spaces; either one alone
        // appears without spaces, and neither leaves the text empty.
        StringBuilder detail = new StringBuilder();
        if (!StringUtils.isEmpty(data.wind)) {
            detail.append(data.wind);
        }
        if (!StringUtils.isEmpty(data.humidity)) {
            if (detail.length() > 0) {
                detail.append("  ");
            }
            detail.append(data.humidity);
        }
        detailView.setText(detail.toString());
        // The curve needs three days or more; with fewer it keeps its own samples.
        if (data.forecast.size() >= 3) {
            // The curve gets its own list, so later additions or removals on the answer's forecast
            // do not reach it.
            weatherTextView.weatherList = new ArrayList(data.forecast);
        }
        // Set even when the forecast is too short, so wtype always follows the latest answer.
        weatherTextView.wtype = data.weatherCode;
        // The curve is drawn once it has a width, after layout.
        weatherTextView.post(new CurveRefreshRunnable(this));
    }

    /** Takes the header's current weather effect, colouring the curve by its weather code. */
    public final void refreshCover(WeatherCoverView cover) {
        this.coverView = cover;
        if (cover != null) {
            // The cover's numeric code, turned into text, replaces any code set by bindData.
            weatherTextView.wtype = String.valueOf(cover.weatherCode);
            weatherTextView.onThemeChanged();
            cover.updateCover();
        }
    }

    @Override
    public final void onThemeChange() {
        super.onThemeChange();
        // If this runs before the constructor assigns the views, topTitleView is still null and
        // only the superclass part is done.
        if (topTitleView == null) {
            return;
        }
        setBackgroundColor(ResTools.getColor("default_white"));
        int color = ResTools.getColor("default_grayblue");
        topTitleView.setTextColor(color);
        temperatureText.setTextColor(color);
        // Only the temperature is bold; the typeface is reapplied with the colours on each theme
        // change.
        temperatureText.setTypeface(Typeface.DEFAULT_BOLD);
        subTitleView.setTextColor(color);
        extraView.setTextColor(color);
        detailView.setTextColor(color);
        footerView.setTextColor(color);
        ((WaveView) waveView).onThemeChanged();
        weatherTextView.onThemeChanged();
    }
}
