/*
 * Splits a tall bitmap into horizontal strips of at most 1024 rows, copied as RGB_565 bitmaps, and
 * draws them stacked at their original offsets. The constructor does all the copying through one
 * reused pixel buffer. If a strip cannot be allocated, the strips made so far are recycled and the
 * error is thrown on. The drawable ignores alpha and colour filters and reports the source's size
 * as its intrinsic size. recycleTiles frees the strips but not the source bitmap.
 */
package com.uc.infoflow.business.picview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import com.uc.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public final class TiledBitmapDrawable extends Drawable {
    public Bitmap bitmap;
    private int height;
    private int tileCount;
    private int tileHeight;
    private List tiles = new ArrayList();
    private int width;

    public TiledBitmapDrawable(Bitmap bitmap) {
        Bitmap createBitmap;
        try {
            this.bitmap = bitmap;
            this.width = bitmap.getWidth();
            this.height = bitmap.getHeight();
            this.tileHeight = 1024;
            // Rounds up: a height of 2500 gives 2 full strips plus one, so 3; a height of 2048
            // gives exactly 2.
            this.tileCount = this.height % this.tileHeight == 0 ? this.height / this.tileHeight : (this.height / this.tileHeight) + 1;
            // The buffer holds one full strip, for example 1080 × 1024 ints (about 4.4 MB), and is
            // reused for every strip.
            int[] iArr = new int[(this.width * this.tileHeight)];
            for (int i = 0; i < this.tileCount; i++) {
                int stripHeight;
                // With a height of 2500, the third strip (i = 2) fails the test, since 3072 is not
                // below 2500, and gets 2500 − 2048 = 452 rows.
                if ((i + 1) * this.tileHeight < this.height) {
                    stripHeight = this.tileHeight;
                } else {
                    stripHeight = this.height - (this.tileHeight * i);
                }
                if (stripHeight != 0) {
                    createBitmap = BitmapUtils.createBitmap(this.width, stripHeight, Bitmap.Config.RGB_565);
                    if (createBitmap == null) {
                        recycleTiles();
                        throw new Exception("Get null native bitmap !");
                    }
                    bitmap.getPixels(iArr, 0, this.width, 0, this.tileHeight * i, this.width, stripHeight);
                    createBitmap.setPixels(iArr, 0, this.width, 0, 0, this.width, stripHeight);
                    this.tiles.add(createBitmap);
                } else {
                    return;
                }
            }
        } catch (Throwable th) {
            // rethrow lets any Throwable, checked or not, leave the constructor unchanged.
            throw rethrow(th);
        }
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return -1;
    }

    @Override
    public final int getIntrinsicHeight() {
        return this.height;
    }

    @Override
    public final int getIntrinsicWidth() {
        return this.width;
    }

    @Override
    public final void draw(Canvas canvas) {
        int i = 0;
        while (i < this.tileCount) {
            // Strips are drawn at y = 1024 × index with no scaling, so any scaling comes from the
            // canvas.
            canvas.drawBitmap((Bitmap) this.tiles.get(i), 0.0f, (float) (this.tileHeight * i), null);
            i++;
        }
    }

    public final void recycleTiles() {
        for (Bitmap tile : (List<Bitmap>) this.tiles) {
            if (tile != null) {
                tile.recycle();
            }
        }
    }

    // Lets the original exception propagate unchanged without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
