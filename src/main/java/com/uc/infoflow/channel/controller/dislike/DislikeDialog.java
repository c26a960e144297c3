/*
 * Dialog that DialogDislikeHandler.show fills with its reasons panel; this subclass only supplies
 * the background drawable.
 */
package com.uc.infoflow.channel.controller.dislike;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.dialog.BackgroundDialog;

final class DislikeDialog extends BackgroundDialog {
    final DialogDislikeHandler handler;

    DislikeDialog(DialogDislikeHandler dialogDislikeHandler, Context context) {
        super(context);
        this.handler = dialogDislikeHandler;
    }

    @Override
    public final Drawable createBackgroundDrawable() {
        // Both gradient stops are the default_white resource color with alpha forced to 255, so
        // the background is an opaque, uniform fill whatever alpha the resource carries.
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.argb(255, Color.red(ResTools.getColor("default_white")), Color.green(ResTools.getColor("default_white")), Color.blue(ResTools.getColor("default_white"))), Color.argb(255, Color.red(ResTools.getColor("default_white")), Color.green(ResTools.getColor("default_white")), Color.blue(ResTools.getColor("default_white")))});
    }
}
