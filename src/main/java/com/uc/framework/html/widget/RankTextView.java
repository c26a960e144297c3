/*
 * Text view that shows "  TOP n  " for a RankNode's index in a bold asset font, using the node's
 * text size and color name. A thin gray bar is drawn to the left and to the right of the text.
 * onThemeChange rebuilds the bars and the text color from the current theme; the font and text are
 * set only once.
 */
package com.uc.framework.html.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.view.Gravity;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.html.node.RankNode;
import com.uc.infoflow.base.skinmgmt.ISkinCallback;
import com.uc.util.base.device.HardwareUtil;

public final class RankTextView extends TextView implements ISkinCallback {

    private RankNode rankNode;

    public RankTextView(Context context, RankNode node) {
        super(context);
        this.rankNode = node;

        RectShape r = new RectShape();
        ShapeDrawable rd = new ShapeDrawable(r);
        rd.getPaint().setColor(ResTools.getColor("default_gray10"));
        // setCompoundDrawables uses these bounds as given. Each bar is 4 dp tall and half the
        // window width minus 50 dp long; for example, 1080 px at density 3 gives 540 - 150 = 390
        // px.
        rd.setBounds(0, 0, HardwareUtil.windowWidth / 2 - ResTools.dpToPxI(50.0f), ResTools.dpToPxI(4.0f));

        Typeface typeFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/tccm.ttf");
        setTypeface(typeFace);
        setCompoundDrawables(rd, null, rd, null);
        setLineSpacing(0, 1.2f);
        setGravity(Gravity.CENTER);
        // Must follow the asset typeface, so that bold is applied to that font rather than to the
        // default one.
        setTypeface(getTypeface(), Typeface.BOLD);
        setText("  TOP " + rankNode.index + "  ");
        // The single-argument setTextSize reads textSize in sp.
        setTextSize(rankNode.textSize);
        setTextColor(ResTools.getColor(rankNode.colorName));
    }
    
    @Override
    public final void onThemeChange() {
        RectShape r = new RectShape();
        ShapeDrawable rd = new ShapeDrawable(r);
        rd.getPaint().setColor(ResTools.getColor("default_gray10"));
        rd.setBounds(0, 0, HardwareUtil.windowWidth / 2 - ResTools.dpToPxI(50.0f), ResTools.dpToPxI(4.0f));

        setCompoundDrawables(rd, null, rd, null);
        setTextColor(ResTools.getColor(rankNode.colorName));
    }
}
