/*
 * On click, puts the holder panel's current bitmap into a pooled Params, sends it to the panel's
 * UI observer as action 463, then recycles the Params.
 */
package com.uc.infoflow.business.qiqu;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;

final class BitmapClickListener implements View.OnClickListener {
	final SubmitPanel bitmapHolder;

	BitmapClickListener(SubmitPanel bitmapHolder) {
		this.bitmapHolder = bitmapHolder;
	}

	@Override
	public final void onClick(View v) {
		Params payload = Params.obtain();
		payload.put(ParamKeys.KEY_BITMAP, bitmapHolder.mBitmap);

		bitmapHolder.uiObserver.handleAction(463, payload, null);
		payload.recycle();
	}
}
