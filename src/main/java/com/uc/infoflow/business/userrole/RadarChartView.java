/*
 * Draws a radar chart with a configurable number of axes and concentric rings. setConfig validates
 * the counts and rebuilds one stroke Paint per ring, while reset and onMeasure derive the center,
 * radius and a camera-based matrix from the measured size. onDraw draws the outermost ring first,
 * then the filled data polygon through that matrix, then the inner rings on top. The fill shader
 * is a gradient built once, the first time the outer ring is drawn with at least six axes.
 */
package com.uc.infoflow.business.userrole;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.view.View;

import com.uc.base.util.temp.ResTools;

public final class RadarChartView extends View {

    /** 中心宽坐标 */
    private float centerX;
    /** 中心高坐标 */
    private float centerY;
    /** 雷达图半径 */
    private float radius;
    /** 数据分类数, 默认为5 */
    int angleCount = 5;
    /** 等级层次, 默认为5 */
    private int hierarchyCount = 5;
    /** 每一层次处Path的颜色 */
    Paint[] hierarchyPaints;
    /** 最大分数,默认为10 */
    private float maxScore = 10;
    /** 数据 */
    float[] values;
    /** 动画更新后的数据 */
    float[] animatedValues;
    /** 画笔宽度 */
    private int[] strokeWidths;
    /** 画笔颜色 */
    private int[] strokeColors;
    /** 值动画执行者 */
    ValueAnimator animator;
    /** 缩放比率; 默认为1F */
    float scale = 1F;
    /** 渐变色; 默认为空 null */
    LinearGradient gradient;
    /** 填充画笔 */
    Paint fillPaint;
    /** 画布的旋转角度 */
    private float rotation;

    /** 几何图型路径 */
    private Path path;

    /** 3D旋转矩阵 */
    private Matrix matrix;
    /** 3D旋转工具 */
    private Camera camera;

    /** 雷达图配置 */
    public static final class ChartConfig {  
        /**
         * A value of zero or less means the view keeps its current count.
         */
        int angleCount;
        int hierarchyCount;
        /**
         * An empty array means the view keeps its current per-ring values.
         */
        int[] strokeWidths = new int[0];
        int[] strokeColors = new int[0];
        float maxScore;
        /** 画布的旋转角度*/
        float rotation;
    }

    public RadarChartView(Context context, ChartConfig config) {
        super(context);
        // setConfig runs before fillPaint, path and matrix exist; it only requests a redraw, so
        // nothing is drawn yet.
        setConfig(config);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);

        path = new Path();

        matrix = new Matrix();
        camera = new Camera();
    }

    public final void setConfig(ChartConfig config) {
        // Runs even for a null config, resetting every ring paint to opaque black with the default
        // width.
        initPaints();
        if (config == null) {
            return;
        }

        // 分类数量
        int count = config.angleCount > 0 ? config.angleCount : angleCount;
        // Fewer than three axes cannot form a polygon; for example, a config value of 2 throws,
        // while 0 falls back to the current count.
        if (count <= 2) {
            throw new IllegalArgumentException("angleCount Can not be less than or equal to 2");
        }
        angleCount = count;
        reset();
        postInvalidate();

        // 层次数量
        count = config.hierarchyCount > 0 ? config.hierarchyCount : hierarchyCount;
        if (count <= 0) {
            throw new IllegalArgumentException("hierarchyCount Can not be less than or equal to 0");
        }
        hierarchyCount = count;
        // Rebuilds the paint arrays at the new ring count, so the length checks in setStrokeColors
        // and setStrokeWidths compare against it.
        initPaints();
        reset();
        postInvalidate();

        // 最大分数
        setMaxScore(config.maxScore > 0 ? config.maxScore : maxScore);

        // 每一层次Path画笔颜色
        setStrokeColors(config.strokeColors.length > 0 ? config.strokeColors : strokeColors);

        // 每一层次Path画笔宽度
        setStrokeWidths(config.strokeWidths.length > 0 ? config.strokeWidths : strokeWidths);

        // Taken as given, so a config without a rotation sets it back to 0 degrees.
        rotation = config.rotation;

        postInvalidate();
    }

    private void initPaints() {
        strokeWidths = new int[hierarchyCount];
        strokeColors = new int[hierarchyCount];
        hierarchyPaints = new Paint[hierarchyCount];

        for (int i = 0; i < hierarchyPaints.length; i++) {
            hierarchyPaints[i] = new Paint();
            // -1 marks an unset width; the check below then skips setStrokeWidth, and the paint
            // keeps its own default.
            strokeWidths[i] = -1;
            strokeColors[i] = 0xFF000000;

            hierarchyPaints[i].setColor(strokeColors[i]);// 设置颜色
            hierarchyPaints[i].setStyle(Paint.Style.STROKE);// 设置空心
            hierarchyPaints[i].setAntiAlias(true);// 去除锯齿
            if (strokeWidths[i] > 0) {
                hierarchyPaints[i].setStrokeWidth(strokeWidths[i]);
            }
        }
    }

    final void reset() {
        if (angleCount == 0 || hierarchyCount == 0) {
            return;
        }
        // Before the first measure pass these are 0, so the center and radius are 0 too.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // 中心点坐标
        centerX = width / 2;
        centerY = height / 2;

        // 雷达图半径
        radius = Math.min(width, height) / 2;
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        reset();

        matrix.reset();
        camera.save();
        // Moves the camera 9 units along z, and the two translations make the transform act about
        // the view center; only the data polygon uses this matrix.
        camera.translate(0, 0, 9);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-getMeasuredWidth() / 2, -getMeasuredHeight() / 2);
        matrix.postTranslate(getMeasuredWidth() / 2, getMeasuredHeight() / 2);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.save();
        // Turns every later drawing by rotation degrees about the view center.
        canvas.rotate(rotation, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        super.onDraw(canvas);

        // 画最外层的多边形
        if (hierarchyCount > 1) {
            final int divisor = hierarchyCount;
            final float part = radius * scale / divisor;
            int i = hierarchyCount - 1;
            drawPolygon(canvas, part * (i + 1), hierarchyPaints[i], i);
        }

        canvas.save();
        canvas.concat(matrix); // 应用3D变换矩阵
        // 画数据
        if (values != null && values.length > 0 && values.length == angleCount) {
            path.reset();
            // 360 / angleCount is integer division, so 7 axes step 51 degrees. Even counts shift
            // by half a step (6 axes: step 60, offset 30), so the top is an edge rather than a
            // vertex.
            final float divisor = 360 / angleCount;
            float angleOffset = 0F;
            if (divisor > 0F && angleCount % 2 == 0) {
                angleOffset = divisor / 2;
            }
            for (int i = 0; i < angleCount; i++) {
                float length = values[i] / maxScore * radius;
                final float rad = (float) Math.toRadians(i * divisor + angleOffset);
                // The x value is sin and the y value is minus cos, so angle 0 points straight up
                // and angles grow clockwise.
                float newX = (float) (centerX + Math.sin(rad) * length);
                float newY = (float) (centerY - length * Math.cos(rad));
                if (i == 0) {
                    path.moveTo(newX, newY);
                } else {
                    path.lineTo(newX, newY);
                }
            }
            path.close();
            canvas.drawPath(path, fillPaint);// 画多边形
        }
        canvas.restore();

        // 从内向外画出剩下几层多边形
        if (hierarchyCount > 2) {
            final int divisor = hierarchyCount;
            final float part = radius * scale / divisor;
            for (int i = 0; i < hierarchyCount - 1; i++) {
                drawPolygon(canvas, part * (i + 1), hierarchyPaints[i], i);
            }
        }
    }

    /**
     * Here part is this ring's radius, not the step between rings.
     */
    private void drawPolygon(Canvas canvas, float part, Paint partPaint, int index) {

        path.reset();
        final float divisor = 360 / angleCount;
        float angleOffset = 0F;
        if (divisor > 0F && angleCount % 2 == 0) {
            angleOffset = divisor / 2;
        }
        Point p2 = null;
        Point p5 = null;
        for (int i = 0; i < angleCount; i++) {
            // 多边形Path逻辑
            final float rad = (float) Math.toRadians(i * divisor + angleOffset);
            float x = (float) (centerX + part * Math.sin(rad));
            float y = (float) (centerY - part * Math.cos(rad));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }

            // 为了做渐变，记录最外层区域的2，5点坐标
            if (index == hierarchyCount - 1) {
                if (x != 0 && y != 0) {
                    if (i == 2) {
                        p2 = new Point();
                        p2.set((int) x, (int) y);
                    } else if (i == 5) {
                        p5 = new Point();
                        p5.set((int) x, (int) y);
                    }
                }
            }
        }

        // 多边形闭合
        path.close();
        canvas.drawPath(path, partPaint);

        // Built only while gradient is null, so later size changes keep the first end points. It
        // runs from vertex 5 (pink) to vertex 2 (yellow) and clamps beyond them.
        if (gradient == null && p2 != null && p5 != null && !p2.equals(p5)) {
            gradient = new LinearGradient(p5.x, p5.y, p2.x, p2.y,
                    ResTools.getColor("constant_pink"), ResTools.getColor("constant_yellow"),
                    Shader.TileMode.CLAMP);
            fillPaint.setShader(gradient);
        }
    }

    /** 设置最大值 */
    final void setMaxScore(float maxScore) {
        // setConfig passes the current value when the config's is not positive, so only a direct
        // call can throw here.
        if (maxScore <= 0) {
            throw new IllegalArgumentException("maxScore Can not be less than or equal to 0");
        }
        this.maxScore = maxScore;
    }

    /** 设置每一层次Path画笔颜色 */
    private void setStrokeColors(int[] colors) {
        // A color array whose length differs from the ring count is ignored; a matching one is
        // stored by reference and applied one color per ring.
        if (hierarchyPaints == null || colors.length != hierarchyPaints.length) {
            return;
        }

        strokeColors = colors;
        if (hierarchyPaints != null) {
            for (int i = 0; i < colors.length; i++) {
                hierarchyPaints[i].setColor(colors[i]);
            }
        }
        postInvalidate();
    }

    /** 设置每一层次Path画笔宽度 */
    private void setStrokeWidths(int[] widths) {
        // Same rule as for colors; matching widths are applied to the paints as given.
        if (hierarchyPaints == null || widths.length != hierarchyPaints.length) {
            return;
        }

        strokeWidths = widths;
        if (hierarchyPaints != null) {
            for (int i = 0; i < widths.length; i++) {
                hierarchyPaints[i].setStrokeWidth(widths[i]);
            }
        }
        postInvalidate();
    }

}
