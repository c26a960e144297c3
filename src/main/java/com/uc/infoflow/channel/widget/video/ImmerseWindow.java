/*
 * A video panel whose start animation first lays an invisible black mask over the source window's
 * base view and then sets up an expansion upward. The start top sits above a zero end bottom by
 * the item height minus the control height. The translation and height-change targets are taken as
 * absolute values before the inherited expand animation runs.
 */
package com.uc.infoflow.channel.widget.video;

import android.view.View;
import android.view.ViewGroup;

import com.uc.base.system.SystemContextHolder;

public final class ImmerseWindow extends VideoPanel
{
    public ImmerseWindow(final Object o) {
        super(o);
    }
    
    @Override
    public final void startAnimation() {
        (this.maskView = new View(SystemContextHolder.getContext())).setBackgroundColor(-16777216);
        this.maskView.setVisibility(View.INVISIBLE);
        this.fromWindow.baseView.addView(this.maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.expandingDown = false;
        final int controlHeight = this.getControlHeight();
        final int n = this.getItemHeight() - controlHeight;
        this.endBottom = 0;
        // Example: item height 600 and control height 100 give n = 500 and startTop = -500, so the
        // translation is 500; with window height 1920 the height delta is 1920 + 500 - 500 = 1920.
        this.startTop = this.endBottom - n;
        final int n2 = this.startTop;
        final int n3 = this.windowHeight - this.startTop - n;
        this.targetTranslation = Math.abs(n2);
        this.targetHeightDelta = Math.abs(n3);
        this.startExpandAnimation();
    }
}
