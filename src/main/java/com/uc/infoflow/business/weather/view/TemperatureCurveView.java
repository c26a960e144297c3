/*
 * Draws a forecast temperature curve inside a BezCurve child. refreshCurve reads weatherList and
 * turns each high temperature into a node point, spacing the nodes evenly across the width. It
 * pairs the high and low texts as labels, hands points and labels to the curve, applies colours
 * and starts the curve's reveal. onThemeChanged colours the line by the weather type held in wtype
 * and the labels in gray-blue.
 */
package com.uc.infoflow.business.weather.view;

import android.content.Context;
import android.graphics.Point;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.business.weather.helper.WeatherColorHelper;
import com.uc.infoflow.business.weather.model.WeatherInfo;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class TemperatureCurveView extends FrameLayout {
    private BezCurve curve;
    private int marginH = ResTools.getDimenInt(R.dimen.weather_temperature_curve_margin_h);
    private int marginV = ResTools.getDimenInt(R.dimen.weather_temperature_curve_margin_v);
    private int maxTmp;
    private int minTmp;
    private int nodeCount;
    private Point[] nodes;
    /**
     * Holds WeatherInfo entries. Null entries are skipped, and with fewer than three entries
     * refreshCurve changes nothing.
     */
    ArrayList weatherList;
    /**
     * Parsed as an int to pick the line colour; text that does not parse gives -1.
     */
    String wtype;

    public TemperatureCurveView(Context context) {
        super(context);
        this.curve = new BezCurve(getContext());
        int dimenInt = ResTools.getDimenInt(R.dimen.weather_temperature_curve_lable);
        this.curve.bottomTextPaint.setTextSize((float) dimenInt);
        this.curve.topTextPaint.setTextSize((float) dimenInt);
        // Label height is the font's descent minus its ascent, the full height of one text line.
        this.curve.textSize = this.curve.bottomTextPaint.descent() - this.curve.bottomTextPaint.ascent();
        this.curve.linePaint.setStrokeWidth(2.0f);
        this.curve.padding = this.marginH * 2;
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin = this.marginH * 2;
        layoutParams.rightMargin = this.marginH * 2;
        layoutParams.topMargin = this.marginV;
        layoutParams.bottomMargin = this.marginV;
        addView(this.curve, layoutParams);
        // Lets the curve draw beyond its own bounds, into the margins, without being clipped by
        // this frame.
        setClipChildren(false);
    }

    public final void refreshCurve() {
        // Falls back to sample temperatures when no forecast has been set.
        if (this.weatherList == null) {
            // The sample list is kept in weatherList, so later calls reuse it too.
            this.weatherList = new ArrayList();
            this.weatherList.add(new WeatherInfo(10, 15));
            this.weatherList.add(new WeatherInfo(12, 15));
            this.weatherList.add(new WeatherInfo(10, 11));
            this.weatherList.add(new WeatherInfo(14, 17));
            this.weatherList.add(new WeatherInfo(19, 21));
            this.weatherList.add(new WeatherInfo(18, 21));
            this.weatherList.add(new WeatherInfo(17, 20));
        }
        if (this.weatherList != null && this.weatherList.size() >= 3) {
            int i;
            this.nodeCount = this.weatherList.size();
            // Start at the extremes so the first parsed value sets both; a high temperature that
            // does not parse counts as 0.
            int i2 = Integer.MAX_VALUE;
            int i3 = Integer.MIN_VALUE;
            int[] iArr = new int[this.nodeCount];
            for (i = 0; i < this.nodeCount; i++) {
                WeatherInfo weatherInfo = (WeatherInfo) this.weatherList.get(i);
                if (weatherInfo != null) {
                    int parseInt = StringUtils.parseInt(weatherInfo.highTemp, 0);
                    i2 = Math.min(i2, parseInt);
                    i3 = Math.max(i3, parseInt);
                    iArr[i] = parseInt;
                }
            }
            this.minTmp = i2;
            this.maxTmp = i3;
            i2 = this.marginV;
            i = this.curve.getHeight() - this.marginV;
            this.nodes = new Point[this.nodeCount];
            // Integer slot width: width 700, marginH 20 and seven nodes give 660 / 7 = 94, so x
            // runs 20, 114, ... 584.
            int width = (this.curve.getWidth() - this.marginH * 2) / this.nodeCount;
            for (i3 = 0; i3 < this.nodeCount; i3++) {
                Point point = new Point();
                point.x = (i3 * width) + this.marginH;
                // When every high temperature is equal, y stays 0 for every node.
                if (this.maxTmp != this.minTmp) {
                    point.y = Math.round(((float) (i - i2)) * (((float) (iArr[i3] - this.minTmp)) / ((float) (this.maxTmp - this.minTmp))) + ((float) i));
                }
                this.nodes[i3] = point;
            }
            // Before layout the width is 0, so the nodes are computed but the curve keeps its old
            // data.
            if (this.curve.getWidth() != 0) {
                List arrayList = new ArrayList();
                // Copies each node so the curve gets its own Point objects, separate from the
                // nodes array.
                for (Point point2 : this.nodes) {
                    arrayList.add(new Point(point2.x, point2.y));
                }
                List arrayList2 = new ArrayList();
                // Labels skip null entries, so the label list can be shorter than the point list.
                for (i = 0; i < this.weatherList.size(); i++) {
                    WeatherInfo weatherInfo2 = (WeatherInfo) this.weatherList.get(i);
                    if (weatherInfo2 != null) {
                        BezCurve.DataLabel dataLabel = new BezCurve.DataLabel();
                        dataLabel.topText = weatherInfo2.highTemp + "°";
                        dataLabel.bottomText = weatherInfo2.lowTemp + "°";
                        arrayList2.add(dataLabel);
                    }
                }
                this.curve.setData(arrayList, arrayList2);
                // Colours are applied before the reveal starts.
                onThemeChanged();
                this.curve.startReveal();
            }
        }
    }

    public final void onThemeChanged() {
        BezCurve bezCurve = this.curve;
        int fl = WeatherColorHelper.getColorByType(StringUtils.parseInt(this.wtype, -1));
        bezCurve.linePaint.setColor(fl);
        if (bezCurve.bottomTextPaint != null) {
            bezCurve.bottomTextPaint.setColor(ResTools.getColor("default_grayblue"));
        }
        if (bezCurve.topTextPaint != null) {
            bezCurve.topTextPaint.setColor(ResTools.getColor("default_grayblue"));
            // High-temperature labels are drawn at alpha 127 of 255, about half opacity, over the
            // same gray-blue as the low labels.
            bezCurve.topTextPaint.setAlpha(127);
        }
    }
}
