/*
 * draw paints a horizontal gradient strip fadeWidth wide into the caller's canvas, at a position
 * and direction chosen by mType. The LinearGradient shader is built once and reused until mType,
 * color, fadeWidth or the height changes. Callers set the public fields and call draw from their
 * own drawing pass with the view's size.
 */
package com.uc.infoflow.channel.widget.channel;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import com.uc.base.util.temp.ResTools;

/**
 * Draws a colour fading in over the channel titles along one side of a view, so tabs that run
 * under that side fade out. mType 0 fades in towards the right edge, fadeOffset short of it;
 * mType 1 fades out from the left edge; mType 2 fades in from the left edge of its own view
 * (the button at the end of the tab row).
 */
public final class InfoflowChannelTitleFadeEdge {
    public int mType = 1;
    public int color;
    public int fadeWidth = ResTools.dpToPxI(20.0f);
    public int fadeOffset;
    private final View host;
    private final Paint paint = new Paint();
    /**
     * The shaderType, shaderColor, shaderWidth and shaderHeight fields record what the current
     * shader was built for; -1 matches no mType, so the first draw always builds one.
     */
    private int shaderType = -1;
    private int shaderColor;
    private int shaderWidth;
    private int shaderHeight;

    public interface IFadeEdgeListener {
        void fadeEdgeEnabledChanged(boolean enabled);
    }

    public InfoflowChannelTitleFadeEdge(View host) {
        this.host = host;
    }

    public final void draw(Canvas canvas, int width, int height) {
        if (width <= 0 || height <= 0 || this.fadeWidth <= 0) {
            return;
        }
        int left;
        if (this.mType == 0) {
            // Example: width 1080, fadeOffset 100 and fadeWidth 60 give a fade from 920 to 980,
            // and a solid strip from 980 to 1080.
            left = width - this.fadeOffset - this.fadeWidth;
        } else {
            left = 0;
        }
        int right = left + this.fadeWidth;
        if (this.shaderType != this.mType || this.shaderColor != this.color || this.shaderWidth != this.fadeWidth || this.shaderHeight != height) {
            // Keeps the RGB and drops the alpha to zero, so the gradient only changes opacity and
            // never shifts hue.
            int transparent = this.color & 0x00FFFFFF;
            int startColor = this.mType == 1 ? this.color : transparent;
            int endColor = this.mType == 1 ? transparent : this.color;
            // The gradient spans 0 to fadeWidth in its own coordinates, which is why the canvas is
            // translated to left before drawing.
            this.paint.setShader(new LinearGradient(0, 0, this.fadeWidth, 0, startColor, endColor, Shader.TileMode.CLAMP));
            this.shaderType = this.mType;
            this.shaderColor = this.color;
            this.shaderWidth = this.fadeWidth;
            this.shaderHeight = height;
        }
        canvas.save();
        canvas.translate(left, 0);
        canvas.drawRect(0, 0, right - left, height, this.paint);
        canvas.restore();
        if (this.mType == 0 && this.fadeOffset > 0) {
            // The strip between the fade and the right edge is fully covered.
            Paint solid = new Paint();
            solid.setColor(this.color);
            canvas.drawRect(right, 0, width, height, solid);
        }
    }
}
