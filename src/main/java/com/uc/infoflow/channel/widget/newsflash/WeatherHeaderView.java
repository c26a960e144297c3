/*
 * Draws the dark header above the news-flash list. It holds a date badge with a two-digit month
 * and day, a text block with titles and the lunar date, and a tappable temperature block. The date
 * texts are filled once, from the calendar at construction, and the weather text and icon appear
 * only after updateWeather gets data. onThemeChange sets fixed colors and reapplies the night
 * filter to any weather icon already shown. A tap on the temperature block reports a click
 * statistic and sends action 286 to the observer.
 */
package com.uc.infoflow.channel.widget.newsflash;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.Lunar;
import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.framework.resources.ColorShapeDrawable;
import com.uc.framework.ui.widget.StrokePaint;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.stat.PageStayStat;
import com.uc.infoflow.base.stat.PageStayStat.PageStayStatHolder;
import com.uc.infoflow.business.weather.config.WeatherConfig;
import com.uc.infoflow.business.weather.model.WeatherData;
import com.uc.infoflow.channel.util.ChannelUtils;

import java.text.DecimalFormat;
import java.util.Calendar;

public final class WeatherHeaderView extends LinearLayout implements View.OnClickListener {

    /**
     * The only direct child. The window pads it for the status bar, and the scroll listener fades
     * and scales it while this view's own background stays.
     */
    LinearLayout rootLayout;
    private LinearLayout dateBox;
    private TextView monthText;
    private TextView dayText;
    private ImageView dividerView;
    private TextView titleText;
    private TextView subtitleText;
    private TextView lunarText;
    private LinearLayout temperatureBox;
    TextView temperatureText;
    TextView weatherText;
    TextView rangeText;

    private IUiObserver observer;

    public WeatherHeaderView(Context ctx, IUiObserver obs) {
        super(ctx);
        observer = obs;

        rootLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                             LinearLayout.LayoutParams.MATCH_PARENT);
        addView(rootLayout, rootParams);

        dateBox = new LinearLayout(getContext());
        dateBox.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams dateBoxParams;

        LinearLayout.LayoutParams monthTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                                  LinearLayout.LayoutParams.WRAP_CONTENT);
        monthText = new TextView(getContext());
        monthText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.common_text_size_22));
        monthText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/tccm.ttf"));
        dateBox.addView(monthText, monthTextParams);

        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(ResTools.dpToPxI(17),
                                                                                ResTools.dpToPxI(5));
        dividerParams.gravity = Gravity.CENTER_HORIZONTAL;
        dividerView = new ImageView(getContext());
        dateBox.addView(dividerView, dividerParams);

        LinearLayout.LayoutParams dayTextParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                                LinearLayout.LayoutParams.WRAP_CONTENT);
        dayText = new TextView(getContext());
        dayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.common_text_size_22));
        dayText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/tccm.ttf"));
        dateBox.addView(dayText, dayTextParams);

        // Left column: the date badge, vertically centered, with the item padding as its left
        // margin.
        dateBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                      LinearLayout.LayoutParams.WRAP_CONTENT);
        dateBoxParams.gravity = Gravity.CENTER_VERTICAL;
        dateBoxParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_item_padding);
        rootLayout.addView(dateBox, dateBoxParams);

        LinearLayout textBox = new LinearLayout(getContext());
        textBox.setOrientation(LinearLayout.VERTICAL);

        titleText = new TextView(getContext());
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.common_text_size_20));
        titleText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/tccm.ttf"));
        textBox.addView(titleText);

        subtitleText = new TextView(getContext());
        subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(35));
        textBox.addView(subtitleText);

        lunarText = new TextView(getContext());
        lunarText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.common_text_size_11));
        textBox.addView(lunarText);

        // The name dateBoxParams now holds a new object for the text block. Its weight of 1 takes
        // all the width left between the badge and the temperature block.
        dateBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                      LinearLayout.LayoutParams.WRAP_CONTENT);
        dateBoxParams.gravity = Gravity.CENTER_VERTICAL;
        dateBoxParams.leftMargin = ResTools.getDimenInt(R.dimen.infoflow_item_padding);
        dateBoxParams.weight = 1;
        rootLayout.addView(textBox, dateBoxParams);

        temperatureBox = new LinearLayout(getContext());
        temperatureBox.setOrientation(LinearLayout.VERTICAL);
        temperatureBox.setOnClickListener(this);
        // A single end-aligned params object, reached through both names, is shared by all three
        // rows of the temperature block.
        LinearLayout.LayoutParams dateTextParams = dateBoxParams = new LinearLayout.LayoutParams(
                                                                       LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                       LinearLayout.LayoutParams.WRAP_CONTENT);
        dateTextParams.gravity = Gravity.END;

        temperatureText = new TextView(getContext());
        temperatureText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(35));
        temperatureText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/tccm.ttf"));
        temperatureBox.addView(temperatureText, dateBoxParams);

        weatherText = new TextView(getContext());
        weatherText.setGravity(Gravity.CENTER_VERTICAL);
        temperatureBox.addView(weatherText, dateTextParams);

        rangeText = new TextView(getContext());
        temperatureBox.addView(rangeText, dateTextParams);

        // A fresh object is made here, so the shared row params stay unchanged. The block sits at
        // the right with the item padding as its right margin.
        dateBoxParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                      LinearLayout.LayoutParams.WRAP_CONTENT);
        dateBoxParams.gravity = Gravity.CENTER_VERTICAL;
        dateBoxParams.rightMargin = ResTools.getDimenInt(R.dimen.infoflow_item_padding);
        rootLayout.addView(temperatureBox, dateBoxParams);

        // onThemeChange uses every view created above, so it can only run at this point.
        onThemeChange();

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH counts from 0, so January, which is 0, shows as 01.
        month += 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // The "00" pattern pads to two digits, so day 7 shows as 07.
        DecimalFormat decimalFormat = new DecimalFormat("00");
        monthText.setText(decimalFormat.format(month));
        dayText.setText(decimalFormat.format(dayOfMonth));
        titleText.setText(ResTools.getUCString(R.string.newsflash_sub_title));
        subtitleText.setText(ResTools.getUCString(R.string.newsflash_title));
        Lunar lunar = new Lunar(null);
        // The label, the half lunar date, a space and the term string are joined into one line.
        lunarText.setText(ResTools.getUCString(R.string.newsflash_lunar)
                          + lunar.getLunarHalfDateString() + ' ' + lunar.getTermString());
    }
    

    /**
     * Each call builds a new divider dot and a new badge background, then sets the fixed text
     * colors.
     */
    public final void onThemeChange() {
        setBackgroundColor(ResTools.getColor("constant_dark"));

        StrokePaint dotPaint = new StrokePaint((byte) 0);
        dotPaint.setStrokeWidth(ResTools.dpToPxI(1));
        // The divider is a 2dp by 2dp yellow shape with a 1dp stroke, shown in a 17dp by 5dp slot.
        ColorShapeDrawable dotShape = new ColorShapeDrawable(ResTools.getColor("constant_yellow"), dotPaint);
        int dotWidth = ResTools.dpToPxI(2);
        int dotHeight = ResTools.dpToPxI(2);
        dotShape.intrinsicWidth = dotWidth;
        dotShape.intrinsicHeight = dotHeight;
        dividerView.setImageDrawable(dotShape);
        // The badge gets a white rectangle background and 10dp padding on every side.
        dateBox.setBackgroundDrawable(CustomizedUiUtils.getRectShapeDrawable(ResTools.getColor("constant_white"), 255, ResTools.dpToPxI(5)));
        int pad = ResTools.dpToPxI(10);
        dateBox.setPadding(pad, pad, pad, pad);
        monthText.setTextColor(ResTools.getColor("constant_white"));
        dayText.setTextColor(ResTools.getColor("constant_white"));
        titleText.setTextColor(ResTools.getColor("constant_yellow"));
        subtitleText.setTextColor(ResTools.getColor("constant_white"));
        lunarText.setTextColor(ResTools.getColor("constant_white"));
        lunarText.setAlpha(0.6f);
        temperatureText.setTextColor(ResTools.getColor("constant_white"));
        weatherText.setTextColor(ResTools.getColor("constant_white"));
        rangeText.setTextColor(ResTools.getColor("constant_white"));

        // This reapplies the night filter to an icon set earlier by updateWeather. Before any
        // weather data, the left drawable is null and nothing changes.
        Drawable[] drawables = weatherText.getCompoundDrawables();
        if (drawables != null && drawables.length > 0) {
            Drawable drawable = drawables[0];
            if (drawable != null) {
                Drawable filteredDrawable = ChannelUtils.applyNightFilter(drawable);
                weatherText.setCompoundDrawables(filteredDrawable, null, null, null);
            }
        }
    }

    /**
     * Null data leaves the previous texts and icon in place.
     */
    public final void updateWeather(WeatherData data) {
        if (data != null) {
            // The temperature gets a degree sign, so 23 shows as "23°".
            temperatureText.setText(data.temperature + "°");
            weatherText.setText(data.weatherDesc);
            rangeText.setText(data.temperatureRange);
            // The icon is looked up from the weather type. If no drawable comes back, the texts
            // still update and the old icon stays.
            Drawable drawable = CustomizedUiUtils.getDyeDrawable(WeatherConfig.getIconName(data.weatherType), "default_white");
            if (drawable != null) {
                int iconSize = ResTools.getDimenInt(R.dimen.weather_icon_size);
                // setCompoundDrawables draws with the drawable's own bounds, so they must be set
                // before the call, or the icon has no size.
                drawable.setBounds(0, 0, iconSize, iconSize);
                Drawable filteredDrawable = ChannelUtils.applyNightFilter(drawable);
                weatherText.setCompoundDrawables(filteredDrawable, null, null, null);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        // Only the temperature block registers this listener, and the check limits the click
        // report and action 286 to it.
        if (v == temperatureBox) {
            PageStayStatHolder.getInstance();
            PageStayStat.reportClick(2);
            observer.handleAction(286, null, null);
        }
    }
}
