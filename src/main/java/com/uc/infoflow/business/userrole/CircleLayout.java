/*
 * Places its children evenly around a circle and draws the whole ring rotated by a configured
 * angle, turning each child the opposite way so its content stays upright. Center and radius are
 * recomputed from the view's size whenever a child is added or the size changes. onLayout spaces
 * the cached child count by angle, starting at the top and going clockwise. It then shifts each
 * child off its point on the circle by the 45-degree sector it falls in, so the child sits beside
 * the ring rather than centered on it.
 */
package com.uc.infoflow.business.userrole;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import com.uc.base.util.temp.ResTools;

public final class CircleLayout extends ViewGroup {

    /**
     * Construction options: spacing in pixels, where zero or less selects the 8 dp default, and
     * the rotation in degrees applied when the circle is drawn.
     */
    public static final class CircleLayoutConfig {
        int spacing;
        float rotation;
    }

    private int spacing;
    private float rotation;
    private float centerX;
    private float centerY;
    private float radius;
    private int childCount;
    
    public CircleLayout(Context context, CircleLayoutConfig config) {
        super(context);
        // 8 dp rounded to the nearest pixel; at density 2.0 this is (int) 16.5 = 16.
        int defaultSpacing = (int) (8.0F * context.getResources().getDisplayMetrics().density + 0.5F);
        spacing = config.spacing > 0 ? config.spacing : defaultSpacing;
        requestLayout();
        rotation = config.rotation;
        requestLayout();
    }

    @Override
    public final void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Caches the count that onLayout divides 360 by and recomputes the center, since the
        // circle's geometry depends on both.
        childCount = getChildCount();
        reset();
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        reset();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected final void measureChildren(int widthMeasureSpec, int heightMeasureSpec) {
        super.measureChildren(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            // Centered pivots make the counter-rotation below turn each child about its own
            // middle, so it stays on its laid-out spot.
            view.setPivotX(view.getMeasuredWidth() / 2);
            view.setPivotY(view.getMeasuredHeight() / 2);
            // Counter-rotate children so they stay upright inside the rotated canvas
            view.setRotation(-rotation);
        }
    }

    private void reset() {
        int width = getWidth();
        int height = getHeight();
        // Integer halves: a 181 by 180 px view gives center (90, 90) and radius 90.
        centerX = (float) (width / 2);
        centerY = (float) (height / 2);
        radius = (float) (Math.min(width, height) / 2);
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (childCount != 0) {
            float step = 0.0F;
            
            if (childCount > 0) {
                // Integer division: 6 children give 60 degrees and 7 give 51, so the last gap is
                // wider when 360 is not a multiple of the count (306 to 360 for 7).
                step = 360 / childCount;
            }
            
            float offset = 0.0F;
            // With an even count the ring is turned by half a step so no child lands at the very
            // top; 6 children get angles 30, 90, 150, 210, 270 and 330.
            if (step > 0.0F && childCount % 2 == 0) {
                offset += step / 2.0F;
            }
            
            // The 5 dp margin pulls children in the four diagonal sectors horizontally back toward
            // the circle's vertical axis.
            int margin = ResTools.dpToPxI(5.0F);
            int count = getChildCount();
            
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                float angle = offset + (float) i * step;
                double sin = Math.sin((double) ((float) Math.toRadians((double) angle)));
                double cos = Math.cos((double) ((float) Math.toRadians((double) angle)));
                // Angle 0 is the top and angles grow clockwise, because x adds radius times sine
                // while y subtracts radius times cosine on a downward y axis; at 90 degrees the
                // point is (centerX + radius, centerY).
                float px = (float) ((double) centerX + (double) radius * sin);
                float py = (float) ((double) centerY - (double) radius * cos);
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                
                // Choose which side of the point on the circle the child is placed, by 45-degree sector
                int direction;
                
                // Boundary angles go to the earlier branch, so 22.5 yields 4 and 67.5 yields 5; an
                // angle below 0 or above 360 fails every test and reaches the exception.
                if ((double) angle >= 337.5D && (double) angle <= 360.0D || (double) angle >= 0.0D && (double) angle <= 22.5D) {
                    direction = 4;
                } else if ((double) angle >= 22.5D && (double) angle <= 67.5D) {
                    direction = 5;
                } else if ((double) angle >= 67.5D && (double) angle <= 112.5D) {
                    direction = 1;
                } else if ((double) angle >= 112.5D && (double) angle <= 157.5D) {
                    direction = 6;
                } else if ((double) angle >= 157.5D && (double) angle <= 202.5D) {
                    direction = 3;
                } else if ((double) angle >= 202.5D && (double) angle <= 247.5D) {
                    direction = 8;
                } else if ((double) angle >= 247.5D && (double) angle <= 292.5D) {
                    direction = 2;
                } else {
                    if (!((double) angle >= 292.5D) || !((double) angle <= 337.5D)) {
                        throw new IllegalArgumentException("error angle " + angle);
                    }
                    direction = 7;
                }
                
                // Moves the child's top-left corner off the point on the circle. Right (1) and
                // left (2) center the child vertically beside the point. Bottom (3) and top (4)
                // center it horizontally below or above, using spacing as the gap. The diagonals
                // raise it (5, 7) or hang it from the point (6, 8) on the outward side. For 6
                // children, 30 degrees yields 5 and 210 yields 8.
                switch (direction) {
                case 1:
                    py -= (float) (height / 2);
                    break;
                case 2:
                    px -= (float) width;
                    py -= (float) (height / 2);
                    break;
                case 3:
                    px -= (float) (width / 2);
                    py += (float) (spacing);
                    break;
                case 4:
                    px -= (float) (width / 2);
                    py = py - (float) height - (float) spacing;
                    break;
                case 5:
                    py = py - (float) (height / 2) - (float) (spacing);
                    px -= (float) margin;
                    break;
                case 6:
                    px -= (float) margin;
                    break;
                case 7:
                    py = py - (float) (height / 2) - (float) (spacing);
                    px = px - (float) width + (float) margin;
                    break;
                case 8:
                    px = px - (float) width + (float) margin;
                    break;
                default:
                    break;
                }
                
                // The float position is truncated to whole pixels, and the child keeps its
                // measured size.
                child.layout((int) px, (int) py, (int) (px + (float) width), (int) (py + (float) height));
            }
        }
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Rotates about the measured center so the whole circle of children turns together; with
        // RotatingCardView's 45 degrees, the top slot moves to the upper right.
        canvas.rotate(rotation, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2));
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
