/*
 * A LinearLayout fixed to horizontal orientation that implements the skin callback but has nothing
 * to recolor, so its theme hook is empty.
 */
package com.uc.framework.html.widget;

import android.content.Context;
import android.widget.LinearLayout;

import com.uc.infoflow.base.skinmgmt.ISkinCallback;

public final class HorizontalLinearLayout extends LinearLayout implements ISkinCallback {
	public HorizontalLinearLayout(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
	}

	@Override
	public final void onThemeChange() {
		// empty
	}
}
