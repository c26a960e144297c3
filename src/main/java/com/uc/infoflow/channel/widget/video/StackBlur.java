/*
 * Blurs a bitmap in place with a stack blur of radius 8. A horizontal pass over each row writes
 * per-channel results into separate r, g and b arrays. A vertical pass over each column then reads
 * those arrays and writes the final colour into the pixel array, which is copied back into the
 * bitmap. Both passes keep running weighted sums and a 17-slot ring buffer, so each output pixel
 * costs the same work at any radius. An exception anywhere, such as writing to an immutable
 * bitmap, makes the method return null.
 */
package com.uc.infoflow.channel.widget.video;

import android.graphics.Bitmap;

public final class StackBlur {
    // Stack blur with a radius of 8; returns null if the bitmap cannot be processed.
    public static Bitmap blur(Bitmap sentBitmap) {
        Bitmap bitmap = sentBitmap;
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Pixels are stored row-major with stride w, so index x + y * w addresses column x of
            // row y.
            int[] pix = new int[w * h];
            bitmap.getPixels(pix, 0, w, 0, 0, w, h);
            int wm = w - 1;
            int hm = h - 1;
            int wh = w * h;
            int[] r = new int[wh];
            int[] g = new int[wh];
            int[] b = new int[wh];
            // Filled while the first row or the first column is processed. It holds the clamped
            // source index of the pixel that enters the window at each step, and every later row
            // or column reuses it.
            int[] vmin = new int[Math.max(w, h)];
            // lookup table dividing a weighted sum by the kernel weight 81
            int[] dv = new int[20736];
            // The largest weighted sum is 255 times the total weight 81, which is 20655. That
            // stays below the table size 20736 (256 * 81), so every lookup is in range.
            for (int i = 0; i < 20736; i++) {
                dv[i] = i / 81;
            }
            // ring buffer holding the 17 pixels of the kernel window
            int[][] stack = new int[17][3];
            int yw = 0;
            int yi = 0;
            for (int y = 0; y < h; y++) {
                int binsum = 0;
                int rinsum = 0;
                int boutsum = 0;
                int goutsum = 0;
                int routsum = 0;
                int bsum = 0;
                int gsum = 0;
                int rsum = 0;
                int ginsum = 0;
                // Primes the window for one row. Offsets -8..8 are clamped to the row, so the
                // first pixel fills all nine left slots. Weights run 1..9..1 and sum to 81. The
                // centre and the left half feed the out sums, and the right half feeds the in
                // sums.
                for (int i = -8; i <= 8; i++) {
                    int p = pix[Math.min(wm, Math.max(i, 0)) + yi];
                    int[] sir = stack[i + 8];
                    sir[0] = (0xff0000 & p) >> 16;
                    sir[1] = (0xff00 & p) >> 8;
                    sir[2] = p & 0xff;
                    int rbs = 9 - Math.abs(i);
                    rsum += sir[0] * rbs;
                    gsum += sir[1] * rbs;
                    bsum += rbs * sir[2];
                    if (i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                }
                // The pointer starts at the centre slot. The slot 8 behind it (mod 17) always
                // holds the oldest pixel, which is the one to leave the window next.
                int stackpointer = 8;
                for (int x = 0; x < w; x++) {
                    r[yi] = dv[rsum];
                    g[yi] = dv[gsum];
                    b[yi] = dv[bsum];
                    // Slides the window one pixel. Subtracting the out sum lowers every left-side
                    // weight by one. The oldest pixel then leaves the out sum, and the next pixel,
                    // clamped to the last column, takes its slot and joins the in sum. Adding the
                    // in sum raises every right-side weight by one.
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    int[] sir = stack[(stackpointer - 8 + 17) % 17];
                    routsum -= sir[0];
                    goutsum -= sir[1];
                    boutsum -= sir[2];
                    if (y == 0) {
                        vmin[x] = Math.min(x + 8 + 1, wm);
                    }
                    int p = pix[vmin[x] + yw];
                    sir[0] = (0xff0000 & p) >> 16;
                    sir[1] = (0xff00 & p) >> 8;
                    sir[2] = p & 0xff;
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    // After advancing, the new centre pixel moves from the in sum to the out sum,
                    // which keeps the two halves split correctly for the next step.
                    stackpointer = (stackpointer + 1) % 17;
                    sir = stack[stackpointer];
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                    rinsum -= sir[0];
                    ginsum -= sir[1];
                    binsum -= sir[2];
                    yi++;
                }
                yw += w;
            }
            for (int x = 0; x < w; x++) {
                int binsum = 0;
                int rinsum = 0;
                int boutsum = 0;
                int goutsum = 0;
                int routsum = 0;
                int bsum = 0;
                int gsum = 0;
                int rsum = 0;
                // yp starts eight rows above the top. Math.max clamps it to row 0, so the top
                // pixel is repeated, just as the left pixel is in the row pass.
                int yp = w * -8;
                int ginsum = 0;
                for (int i = -8; i <= 8; i++) {
                    yi = Math.max(0, yp) + x;
                    int[] sir = stack[i + 8];
                    sir[0] = r[yi];
                    sir[1] = g[yi];
                    sir[2] = b[yi];
                    int rbs = 9 - Math.abs(i);
                    rsum += r[yi] * rbs;
                    gsum += g[yi] * rbs;
                    bsum += b[yi] * rbs;
                    if (i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                    // yp stops advancing once i reaches hm, which repeats the bottom row for short
                    // images. With h = 3, the window rows at offsets 2 to 8 all read row 2.
                    if (i < hm) {
                        yp += w;
                    }
                }
                int stackpointer = 8;
                yi = x;
                for (int y = 0; y < h; y++) {
                    // keep the original alpha channel
                    pix[yi] = (0xff000000 & pix[yi]) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    int[] sir = stack[(stackpointer - 8 + 17) % 17];
                    routsum -= sir[0];
                    goutsum -= sir[1];
                    boutsum -= sir[2];
                    if (x == 0) {
                        // Stores a row offset (row times w) rather than a row number, so adding x
                        // gives a direct index into r, g and b.
                        vmin[y] = Math.min(y + 9, hm) * w;
                    }
                    int p = vmin[y] + x;
                    sir[0] = r[p];
                    sir[1] = g[p];
                    sir[2] = b[p];
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    stackpointer = (stackpointer + 1) % 17;
                    sir = stack[stackpointer];
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                    rinsum -= sir[0];
                    ginsum -= sir[1];
                    binsum -= sir[2];
                    yi += w;
                }
            }
            // Writes into the bitmap that was passed in, so on success the returned object is the
            // input itself.
            bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }
}
