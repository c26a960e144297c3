/*
 * Works out the zoom limits for a bitmap shown full screen. A bitmap scaled against one screen
 * dimension gets a fit, min and max scale per axis. The constructor runs the calculation once,
 * after the field defaults are set. A null bitmap or one with a zero side leaves those defaults
 * (fit 2.0 and 1.75, min 1, max 3) in place. getMinScale and getMaxScale return the width limits.
 */
package com.uc.infoflow.business.picview;

import android.graphics.Bitmap;

import com.uc.base.util.temp.Utilities;
import com.uc.util.base.device.HardwareUtil;

public abstract class BasePhotoScale {
    int mBitmapHeight;
    int mBitmapWidth;
    Bitmap mBitmap;
    protected float fitHeightScale = 2.0f;
    protected float fitWidthScale = 1.75f;
    protected float maxHeightScale = 3.0f;
    protected float maxWidthScale = 3.0f;
    protected float minHeightScale = 1.0f;
    protected float minWidthScale = 1.0f;
    int offset = 0;

    public BasePhotoScale(Bitmap bitmap) {
        this.mBitmap = bitmap;
        calculateScales();
    }

    public final float getMinHeightScale() {
        return this.minHeightScale;
    }

    public final float getMaxHeightScale() {
        return this.maxHeightScale;
    }

    public final float getFitHeightScale() {
        return this.fitHeightScale;
    }

    public final float getFitWidthScale() {
        return this.fitWidthScale;
    }

    public final float getMinScale() {
        return this.minWidthScale;
    }

    public final float getMaxScale() {
        return this.maxWidthScale;
    }

    /**
     * Both axes sort their size into small, large or mid bands. Afterwards min is lowered to fit
     * and max raised to fit when needed, so min ≤ fit ≤ max on each axis it touched.
     */
    protected final void calculateScales() {
        if (this.mBitmap != null) {
            this.mBitmapWidth = this.mBitmap.getWidth();
            this.mBitmapHeight = this.mBitmap.getHeight();
            if (this.mBitmapWidth > 0 && this.mBitmapHeight > 0) {
                int screenWidth = HardwareUtil.screenWidth;
                int baseSize = HardwareUtil.screenHeight;
                // Both axes are scaled against one screen dimension: the height in landscape, the width otherwise.
                if (Utilities.getScreenOrientation() != 2) {
                    baseSize = screenWidth;
                }
                // Small width: fit scales it up to the screen. Images under 240 px get a max of 10
                // instead of 5, so 200 px on a 1080 base gives fit 5.4 and max 10.
                if (this.mBitmapWidth < baseSize / 2) {
                    if (this.mBitmapWidth >= 240) {
                        this.fitWidthScale = ((float) baseSize) / (((float) this.mBitmapWidth) * 1.0f);
                        this.minWidthScale = 1.0f;
                        this.maxWidthScale = 5.0f;
                    } else {
                        this.fitWidthScale = ((float) baseSize) / (((float) this.mBitmapWidth) * 1.0f);
                        this.minWidthScale = 1.0f;
                        this.maxWidthScale = 10.0f;
                    }
                } else if (this.mBitmapWidth > baseSize) {
                    this.fitWidthScale = ((float) baseSize) / ((float) this.mBitmapWidth);
                    this.minWidthScale = this.fitWidthScale;
                    this.maxWidthScale = 5.0f;
                } else {
                    this.fitWidthScale = ((float) baseSize) / ((float) this.mBitmapWidth);
                    this.minWidthScale = 1.0f;
                    this.maxWidthScale = 5.0f;
                }
                if (this.minWidthScale > this.fitWidthScale) {
                    this.minWidthScale = this.fitWidthScale;
                }
                // The max can rise above 5 when the base is large: 240 px on a base of 1440 gives
                // fit 6, so max becomes 6.
                if (this.maxWidthScale < this.fitWidthScale) {
                    this.maxWidthScale = this.fitWidthScale;
                }
                // Unlike width, a height under both half the base and 240 px changes nothing here,
                // so the height limits keep their earlier values.
                if (this.mBitmapHeight < baseSize / 2) {
                    if (this.mBitmapHeight >= 240) {
                        this.fitHeightScale = ((float) baseSize) / (((float) this.mBitmapHeight) * 1.0f);
                        this.minHeightScale = 1.0f;
                        this.maxHeightScale = 5.0f;
                    }
                } else if (this.mBitmapHeight > baseSize) {
                    this.fitHeightScale = ((float) baseSize) / ((float) this.mBitmapHeight);
                    this.minHeightScale = this.fitHeightScale;
                    this.maxHeightScale = 5.0f;
                } else {
                    this.fitHeightScale = ((float) baseSize) / ((float) this.mBitmapHeight);
                    this.minHeightScale = 1.0f;
                    this.maxHeightScale = 5.0f;
                }
                if (this.minHeightScale > this.fitHeightScale) {
                    this.minHeightScale = this.fitHeightScale;
                }
                if (this.maxHeightScale < this.fitHeightScale) {
                    this.maxHeightScale = this.fitHeightScale;
                }
            }
        }
    }
}
