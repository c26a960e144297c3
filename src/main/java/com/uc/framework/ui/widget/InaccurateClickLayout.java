/*
 * Intercepts every touch once it has a child, so no child gets events directly. It turns the
 * gesture into pressed state and a click on the first child.
 */
package com.uc.framework.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Makes its whole area a touch target for its first child: a tap anywhere on it clicks the child.
 */
public class InaccurateClickLayout extends LinearLayout {

    public InaccurateClickLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return getChildCount() > 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        View child = getChildAt(0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                child.setPressed(true);
                // Returning true on DOWN keeps the rest of the gesture coming to this layout.
                return true;
            case MotionEvent.ACTION_UP:
                child.setPressed(false);
                // Only an UP inside the layout's own bounds clicks; lifting outside just clears
                // the pressed state.
                if (event.getX() >= 0 && event.getY() >= 0 && event.getX() < getWidth() && event.getY() < getHeight()) {
                    child.performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                child.setPressed(false);
                return true;
            default:
                // MOVE and other actions are consumed with no effect, so the child stays pressed
                // while the finger slides off.
                return true;
        }
    }
}
