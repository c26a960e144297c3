/*
 * Base frame for a multi-image card. The constructor asks the subclass for a cover view, added at
 * full size, and for a label, pinned to the bottom-right corner with a margin. Subclasses supply
 * image binding and theme handling.
 */
package com.uc.infoflow.channel.widget.multiimage;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.util.base.device.HardwareUtil;

public abstract class BaseCardView extends FrameLayout {
	/**
	 * 0 means not yet computed, and once set the height is kept for the process. For example, a
	 * width of 1080 with a 12 px dimen gives 534 * 0.5625 = 300.
	 */
	private static int cachedHeight;

	/*
	 * 获取card的高度
	 */
	public static int getCardHeight() {
		if (cachedHeight == 0) {
			cachedHeight = (int) ((HardwareUtil.getDeviceWidth() - ResTools
					.getDimenInt(R.dimen.infoflow_common_dimen_6)) / 2 * 0.5625f);
		}
		return cachedHeight;
	}

	private View cover;
	TextView labelView;

	public BaseCardView(Context context) {
		super(context);
		// createCover and createLabel run inside this super constructor, before subclass field
		// initializers. Any subclass field they assign must therefore have no initializer, or it
		// is overwritten.
		cover = createCover();
		if (cover != null) {
			addView(cover, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}

		labelView = createLabel();
		if (labelView != null) {
			LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			int margin2 = ResTools.getDimenInt(R.dimen.infoflow_common_dimen_5);
			lp.bottomMargin = margin2;
			lp.rightMargin = margin2;
			addView(labelView, lp);
		}
	}

	protected abstract View createCover();

	protected abstract TextView createLabel();

	public abstract void bindImage(String url, int w, int h);

	public void setState(int state) {

	}

	public abstract void onThemeChanged();
}
