/*
 * Draws an image-count badge: white text beside a left-hand icon on a rounded, half-transparent
 * black background. The constructor does all styling through applyStyle, and setCount only
 * replaces the text.
 */
package com.uc.infoflow.channel.widget.generalcard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;

public final class ImageCountView extends TextView {
    private int paddingLeft = ResTools.getDimenInt(R.dimen.infoflow_pic_card_img_count_padding_left);
    private int paddingRight = ResTools.getDimenInt(R.dimen.infoflow_pic_card_img_count_padding_right);
    private int paddingTop = ResTools.getDimenInt(R.dimen.infoflow_pic_card_img_count_padding_top);

    public ImageCountView(Context context) {
        super(context);
        applyStyle();
    }

    final void applyStyle() {
        Drawable icon = ResTools.getDrawable("pic_wt.png");
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set here
        // from the icon dimensions. Without them the icon would not be drawn.
        icon.setBounds(0, 0, ResTools.getDimenInt(R.dimen.infoflow_pic_card_img_count_icon_width), ResTools.getDimenInt(R.dimen.infoflow_pic_card_img_count_icon_height));
        setCompoundDrawables(icon, null, null, null);
        setCompoundDrawablePadding(ResTools.getDimenInt(R.dimen.infoflow_pic_card_img_count_icon_padding));
        int shadowColor = ResTools.getColor("constant_black50");
        setTextColor(ResTools.getColor("constant_white"));
        setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenFloat(R.dimen.infoflow_pic_card_img_count_text_size));
        setGravity(Gravity.CENTER_VERTICAL);
        // The same shadow color is passed for all three color arguments, with 8 as the last
        // argument.
        setBackgroundDrawable(CustomizedUiUtils.getRoundCornerRectDrawable(shadowColor, shadowColor, shadowColor, 8));
        // The top padding is reused at the bottom so the text sits centered between them.
        setPadding(this.paddingLeft, this.paddingTop, this.paddingRight, this.paddingTop);
    }

    /**
     * For example, 12 shows as "12". No limit or formatting is applied.
     */
    public final void setCount(int count) {
        setText(String.valueOf(count));
    }
}
