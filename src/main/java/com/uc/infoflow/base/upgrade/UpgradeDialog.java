/*
 * Dialog window that applies the default content style, reports each show to an optional callback,
 * and offers static helpers for layout parameters and null-safe HTML parsing.
 */
package com.uc.infoflow.base.upgrade;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.widget.LinearLayout;

import com.uc.framework.ui.widget.dialog.BaseDialogWindow;
import com.uc.framework.ui.widget.dialog.IDialogCustomViewWrapper;

public class UpgradeDialog extends BaseDialogWindow
{
	public IDialogCustomViewWrapper customView;
	protected UpgradeDialogCallback callback;

	public UpgradeDialog(Context context)
	{
		super(context, (byte) 0);
		contentPanel.applyDefaultStyle();
	}

	@Override
	public final void show()
	{
		// callback.onShow runs after the base show, and only when a callback is set.
		super.show();
		if (callback != null)
		{
			callback.onShow();
		}
	}

	@Override
	public final void dismiss()
	{
		super.dismiss();
	}

	public static LinearLayout.LayoutParams createWrapContentParams()
	{
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Like createWrapContentParams, but weight 1 lets the view share leftover space in a weighted
	 * LinearLayout.
	 */
	public static LinearLayout.LayoutParams createWeightedParams()
	{
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		return params;
	}

	public static Spanned fromHtml(String html)
	{
		if (html == null)
		{
			return null;
		}
		else
		{
			return Html.fromHtml(html);
		}
	}
}
