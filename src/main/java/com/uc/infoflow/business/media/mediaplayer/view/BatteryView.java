/*
 * Draws a battery icon: an outlined rounded body, a filled head on its right, and an inner bar
 * whose length is a fraction of the body's inner width. Callers pick one of four levels through
 * setBatteryLevel, which maps to a fixed fraction and a fill color mode. The three color fields
 * are 0 until onThemeChanged loads them from the theme, so it must run before the intended colors
 * appear. Charging draws a bitmap over the bar area. Sizes come from dimension resources read once
 * in the constructor, and the icon is centered in whatever size the parent offers.
 */
package com.uc.infoflow.business.media.mediaplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.resources.Theme;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.R;

/**
 * 带充电效果的电池图标
 */
public final class BatteryView extends View {

    /**
     * 电池电量
     */
    public enum BatteryLevel {
        LOW, MEDIUM, FULL, CHARGING
    }

    private int headWidth; // 电池头部宽度
    private int headHeight; // 电池头部高度
    private int bodyWidth; // 电池身体宽度
    private int bodyHeight; // 电池身体高度
    private int strokeWidth; // 电池边框宽度
    private int cornerRadius; // 电池边框圆角
    private int innerPadding; // 电池身体内间距
    private int defaultColor;
    private int lowColor;
    private int chargingColor;

    Paint strokePaint = new Paint(); // 电池边框画笔
    Paint headPaint = new Paint(); // 电池头部画笔
    Paint fillPaint = new Paint(); // 电池内容画笔
    private RectF drawRect = new RectF(); //电池各部分的绘制区域

    private float progress = 0f; // 电池内容百分比：0~1
    private BatteryLevel batteryLevel = BatteryLevel.FULL;
    private float lowThreshold = 0.3f; // 电池电量低阈值，当前电池小于等于该阈值时，进度布局变红
    private int fillMode = 0;	// 0：默认色 1：红色 2：绿色

    private int bodyTop; // 电池的位置
    private int bodyLeft; // 电池的位置

    private Bitmap chargingBitmap; // 正在充电时，电池上的Bitmap

    public BatteryView(Context context) {
        super(context);

        Theme theme = ThemeManager.getInstance().theme;

        headHeight = (int) Theme.getDimen(R.dimen.video_battery_head_height);
        headWidth = (int) Theme.getDimen(R.dimen.video_battery_head_width);
        bodyHeight = (int) Theme.getDimen(R.dimen.video_battery_body_height);
        bodyWidth = (int) Theme.getDimen(R.dimen.video_battery_body_width);
        strokeWidth = (int) Theme.getDimen(R.dimen.video_battery_stroke_width);
        cornerRadius = (int) Theme.getDimen(R.dimen.video_battery_stroke_corner);
        innerPadding = (int) Theme.getDimen(R.dimen.video_battery_inner_padding);

        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setStyle(Paint.Style.STROKE);

        headPaint.setAntiAlias(true);

        fillPaint.setAntiAlias(true);

        chargingBitmap = theme.getBitmap("player_battery_charging_content.png", 0);
    }

    public final void onThemeChanged() {
        Theme theme = ThemeManager.getInstance().theme;
        defaultColor = theme.getColor("default_gray50");
        lowColor = theme.getColor("constant_red");
        chargingColor = theme.getColor("constant_green");

        // fillMode records which color the bar uses, so a theme switch can recolor the bar without
        // recomputing the level.
        if (fillMode == 0) {
            fillPaint.setColor(defaultColor);
        } else if (fillMode == 1) {
            fillPaint.setColor(lowColor);
        } else {
            fillPaint.setColor(chargingColor);
        }
        strokePaint.setColor(defaultColor);
        headPaint.setColor(defaultColor);
    }

    private void setProgress(float progress) {
        this.progress = progress;
        // Because the test is <=, LOW (which passes lowThreshold itself, 0.3) always turns red,
        // while MEDIUM at 0.6 and FULL at 1.0 use the default color.
        if (this.progress <= lowThreshold) {
            fillMode = 1;
            fillPaint.setColor(lowColor);
        } else {
            fillMode = 0;
            fillPaint.setColor(defaultColor);
        }
        invalidate();
    }

    public final void setBatteryLevel(BatteryLevel batteryLevel) {
        this.batteryLevel = batteryLevel;
        switch (batteryLevel) {
        case LOW:
            setProgress(lowThreshold);
            break;
        case MEDIUM:
            setProgress(0.6f);
            break;
        case FULL:
            setProgress(1.0f);
            break;
        // CHARGING sets its fields directly instead of calling setProgress, so the low-threshold
        // check cannot replace the green fill at 0.4.
        case CHARGING:
            progress = 0.4f;
            fillMode = 2;
            fillPaint.setColor(chargingColor);
            break;
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 电池的整体位置，居中
        bodyTop = (getMeasuredHeight() - bodyHeight) / 2;
        // Centering counts both body and head width. For example, a 40px-wide view with body 20
        // and head 2 gives bodyLeft (40-20-2)/2 = 9. Negative offsets are clamped to 0 below, so
        // an undersized view draws from its top-left corner.
        bodyLeft = (getMeasuredWidth() - bodyWidth - headWidth) / 2;

        if (bodyTop < 0) {
            bodyTop = 0;
        }
        if (bodyLeft < 0) {
            bodyLeft = 0;
        }

        // 电池身体圆角
        drawRect.left = bodyLeft;
        drawRect.right = drawRect.left + bodyWidth;
        drawRect.top = bodyTop;
        drawRect.bottom = drawRect.top + bodyHeight;
        canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, strokePaint);

        // 电池头部
        drawRect.left = bodyLeft + bodyWidth;
        drawRect.right = drawRect.left + headWidth;
        // Centers the head vertically against the body; it is drawn with headPaint's default fill
        // style, not as an outline.
        drawRect.top = bodyTop + (bodyHeight - headHeight) / 2;
        drawRect.bottom = drawRect.top + headHeight;
        canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, headPaint);

        // 电池里内容 圆角，电量
        int innerOffset = strokeWidth + innerPadding;
        drawRect.left = bodyLeft + innerOffset;
        drawRect.right = drawRect.left + progress * (bodyWidth - innerOffset * 2);
        drawRect.top = bodyTop + innerOffset;
        drawRect.bottom = bodyTop + bodyHeight - innerOffset;
        canvas.drawRoundRect(drawRect, cornerRadius, cornerRadius, fillPaint);

        // 绘制充电
        if (batteryLevel == BatteryLevel.CHARGING) {
            // For charging, the rect is widened to the full inner width so the bitmap covers the
            // whole inside, not only the 0.4 fill already drawn.
            drawRect.right = drawRect.left + bodyWidth - 2 * innerOffset;
            ResTools.drawBitmap(this.getContext(), canvas, chargingBitmap, null, drawRect, null);
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the offered size regardless of spec mode, so the view fills the available space
        // rather than wrapping the icon's size.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }
}
