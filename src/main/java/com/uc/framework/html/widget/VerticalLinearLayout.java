/*
 * A vertical LinearLayout whose children sit at the left and are centered vertically. It
 * implements the skin callback, but its theme hook does nothing.
 */
package com.uc.framework.html.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.uc.infoflow.base.skinmgmt.ISkinCallback;

public final class VerticalLinearLayout extends LinearLayout implements ISkinCallback{
	public VerticalLinearLayout(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	}

	@Override
	public final void onThemeChange() {
		// empty
	}
}
