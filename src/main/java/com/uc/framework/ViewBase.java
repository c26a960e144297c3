/*
 * Lays out a window's layers in two passes over its children, each keyed by the type in its
 * ViewBase.LayoutParams. Measuring gives top and bottom bars their heights first and adds up what
 * they use. It then sizes content to the height left over and any other child to the full height,
 * and every child gets the full width less its margins. Layout stacks top bars downward from 0 and
 * bottom bars upward from the bottom, and puts content just below the last top bar, so bars of
 * each kind keep their child order.
 */
package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A window's base layer: children of type 2 are stacked from the top (title bars), children of
 * type 3 from the bottom (tool bars), children of type 1 fill what is left between them, and
 * children of any other type cover the whole view.
 */
public class ViewBase extends ViewGroup {
    public static final int TYPE_FULL = 0;
    public static final int TYPE_CONTENT = 1;
    public static final int TYPE_TOP = 2;
    public static final int TYPE_BOTTOM = 3;

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        /**
         * The default type, so a child given plain params covers the whole view.
         */
        public int type = TYPE_FULL;

        /**
         * Full width, with the given height (or MATCH_PARENT/WRAP_CONTENT).
         */
        public LayoutParams(int height) {
            // The width field is ignored in measuring, because every child is measured to the full
            // width less its margins.
            super(MATCH_PARENT, height);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            // Margins are kept when the source has them, and other sources start with zero
            // margins. Only a ViewBase source passes on its type, so params converted from any
            // other class become TYPE_FULL.
            super(source instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) source : new ViewGroup.MarginLayoutParams(source));
            if (source instanceof LayoutParams) {
                this.type = ((LayoutParams) source).type;
            }
        }
    }

    /**
     * The layout params under the name windows build them by.
     */
    public static class BaseLayoutParams extends LayoutParams {
        public BaseLayoutParams(int height) {
            super(height);
        }
    }

    public static class ViewParams extends LayoutParams {
        /**
         * Same as BaseLayoutParams: a TYPE_FULL child of the given height until its type is set.
         */
        public ViewParams(int height) {
            super(height);
        }
    }

    public ViewBase(Context context) {
        super(context);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other class fail this check, so ViewGroup converts them through
        // generateLayoutParams when the child is added.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // A child added without params fills the whole view as TYPE_FULL.
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    private static int typeOf(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        // Children whose params are not ViewBase ones count as TYPE_FULL.
        return lp instanceof LayoutParams ? ((LayoutParams) lp).type : TYPE_FULL;
    }

    private static int hMargins(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).leftMargin + ((ViewGroup.MarginLayoutParams) lp).rightMargin : 0;
    }

    private static int vMargins(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).topMargin + ((ViewGroup.MarginLayoutParams) lp).bottomMargin : 0;
    }

    private static int leftMargin(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).leftMargin : 0;
    }

    private static int topMargin(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        return lp instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) lp).topMargin : 0;
    }

    private static int heightSpec(View child, int available) {
        int height = child.getLayoutParams().height;
        // A fixed height is honoured even if it exceeds the space left. MATCH_PARENT takes exactly
        // what is left, and WRAP_CONTENT may use up to that; a negative remainder is clamped to 0.
        if (height >= 0) {
            return MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        if (height == ViewGroup.LayoutParams.MATCH_PARENT) {
            return MeasureSpec.makeMeasureSpec(Math.max(available, 0), MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(Math.max(available, 0), MeasureSpec.AT_MOST);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are used whatever their mode, and the same sizes are reported as this
        // view's own.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int used = 0;
        int count = getChildCount();
        // The bars first, so the content knows what is left.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int type = typeOf(child);
            if (child.getVisibility() == GONE || (type != TYPE_TOP && type != TYPE_BOTTOM)) {
                continue;
            }
            int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - hMargins(child)), MeasureSpec.EXACTLY);
            // Top and bottom bars draw on the same remaining height, which shrinks by what earlier
            // bars took, in child order.
            child.measure(widthSpec, heightSpec(child, height - used - vMargins(child)));
            // Worked example: in a 1000 px view with no margins, a 100 px top bar and a 120 px
            // bottom bar bring used to 220.
            used += child.getMeasuredHeight() + vMargins(child);
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int type = typeOf(child);
            if (child.getVisibility() == GONE || type == TYPE_TOP || type == TYPE_BOTTOM) {
                continue;
            }
            // Continuing the example, content is measured at exactly 780 px high while a TYPE_FULL
            // child gets all 1000; each child's own vertical margins come off its share.
            int available = (type == TYPE_CONTENT ? height - used : height) - vMargins(child);
            int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, width - hMargins(child)), MeasureSpec.EXACTLY);
            // Content and full children get an exact height, even if they ask to wrap.
            child.measure(widthSpec, MeasureSpec.makeMeasureSpec(Math.max(available, 0), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // Children are placed relative to this view, so only the span of the given bounds matters.
        int height = b - t;
        int top = 0;
        int bottom = height;
        int count = getChildCount();
        // This pass places only the bars and leaves top and bottom at the edges of the gap between
        // them; content needs the final top, so it waits for the second pass.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int type = typeOf(child);
            int left = leftMargin(child);
            if (type == TYPE_TOP) {
                int childTop = top + topMargin(child);
                child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                // In the example, top ends at 100 after the top bar.
                top += child.getMeasuredHeight() + vMargins(child);
            } else if (type == TYPE_BOTTOM) {
                // vMargins minus topMargin is the bottom margin, so the bar's lower edge sits that
                // far above the current bottom; in the example the bottom bar spans 880 to 1000.
                int childBottom = bottom - (vMargins(child) - topMargin(child));
                child.layout(left, childBottom - child.getMeasuredHeight(), left + child.getMeasuredWidth(), childBottom);
                bottom -= child.getMeasuredHeight() + vMargins(child);
            }
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int type = typeOf(child);
            int left = leftMargin(child);
            if (type == TYPE_CONTENT) {
                // Content starts under the last top bar: in the example it runs from 100 to 880 on
                // its measured 780 px.
                int childTop = top + topMargin(child);
                child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            } else if (type != TYPE_TOP && type != TYPE_BOTTOM) {
                // Other types ignore the bars and start at the view's top, so they lie over them.
                int childTop = topMargin(child);
                child.layout(left, childTop, left + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
        }
    }
}
