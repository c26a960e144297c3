/*
 * Bitmap drawable that halves its alpha and sets owner.ready while its state contains 16842919,
 * and otherwise restores owner.alpha and clears ready.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class PressAlphaDrawable extends BitmapDrawable {
	final ThemedStateDrawable owner;

	PressAlphaDrawable(ThemedStateDrawable themedStateDrawable, Resources res, Bitmap bitmap) {
		super(res, bitmap);
		this.owner = themedStateDrawable;
	}

	@Override
	protected final boolean onStateChange(int[] states) {
		for (int state : states) {
			if (state == 16842919) {
				this.owner.ready = true;
				// With an owner alpha of 255, the drawable uses 127 while the state matches. Both
				// branches return true, which tells the framework the drawable needs a redraw.
				super.setAlpha((int) (((float) this.owner.alpha) * 0.5f));
				return true;
			}
		}
		this.owner.ready = false;
		super.setAlpha(this.owner.alpha);
		return true;
	}
}
