/*
 * BottomBarView that gets its parent view from the owning TitleAndBottomBar's abstract
 * getParentView, so each concrete subclass of the owner decides which parent the bar sees.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.view.ViewParent;

final class InnerBottomBar extends BottomBarView {
	final TitleAndBottomBar owner;

	InnerBottomBar(TitleAndBottomBar titleAndBottomBar, Context context, boolean secondLine) {
		super(context, secondLine);
		this.owner = titleAndBottomBar;
	}

	@Override
	protected final ViewParent getParentView() {
		return this.owner.getParentView();
	}
}
