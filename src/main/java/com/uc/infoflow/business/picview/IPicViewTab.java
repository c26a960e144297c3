/*
 * Exposes the Bitmap behind a picture-view tab's image drawable.
 */
package com.uc.infoflow.business.picview;

import android.graphics.Bitmap;

public interface IPicViewTab {
    Bitmap getImageDrawableBitmap();
}
