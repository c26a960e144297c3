/*
 * Moves the page view and a second view side by side horizontally, so the second view's left edge
 * sits exactly on the page view's right edge.
 */
package com.uc.infoflow.business.novel.reader;

import android.view.View;

public final class HorizonSlideLayout extends ReaderPageAnimation {

	public HorizonSlideLayout(NovelPageView l, View r) {
		mType = 0;
		pageView = l;
		targetView = r;
	}

	@Override
	public final void setOffset(int offset) {
		if (pageView.getVisibility() != View.VISIBLE) {
			pageView.setVisibility(View.VISIBLE);
		}
		if (targetView.getVisibility() != View.VISIBLE) {
			targetView.setVisibility(View.VISIBLE);
		}
		// The page's top and bottom stay fixed and only x changes. For example, with offset -100
		// and width 1080, the page spans -100 to 980.
		pageView.layout(offset, pageView.getTop(),
				pageView.getWidth() + offset, pageView.getBottom());
		// Reads pageView.getRight() after the page has been laid out, so the target follows the
		// new edge. In the example above, a 1080-wide target spans 980 to 2060. Reversing these
		// two layout calls would place the target against the old edge.
		targetView.layout(pageView.getRight(), targetView.getTop(),
				pageView.getRight() + targetView.getWidth(),
				targetView.getBottom());
	}

	@Override
	public final void finish() {
		// Both views are made INVISIBLE rather than GONE, so they keep their layout space.
		pageView.setVisibility(View.INVISIBLE);
		targetView.setVisibility(View.INVISIBLE);
	}
}
