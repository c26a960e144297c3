/*
 * Stacks a fixed-size avatar, centred in its own FrameLayout, before a single-line name. The
 * fillRow flag picks how the name is sized: with fillRow it is given width 0 and weight 1 so it
 * takes the remaining row width; otherwise it wraps its text. Either way the name sits 8 dp right
 * of the avatar and ends in an ellipsis when cut.
 */
package com.uc.infoflow.channel.widget.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.TextView;
import com.uc.infoflow.R;
import com.uc.infoflow.channel.widget.base.netimage.NetImageWrapper;

/**
 * The author row of an article card: the round avatar on its background, then the author name.
 * A row that fills the card width lets the name take the spare room, so a view added after it
 * (the delete button) sits at the right end.
 */
public class CardFooter extends LinearLayout {
    public FrameLayout avatarBackground;
    public NetImageWrapper avatarImage;
    /**
     * Layout params of the avatar image; the card sets its size per article.
     */
    public FrameLayout.LayoutParams avatarParams;
    public TextView nameView;

    public CardFooter(Context context, boolean fillRow) {
        super(context);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        this.avatarBackground = new FrameLayout(context);
        int avatarSize = ResTools.getDimenInt(R.dimen.infoflow_item_avatar_image_top_length);
        this.avatarImage = new NetImageWrapper(context);
        // Gravity.CENTER keeps the image centred in its background when the card later changes
        // these params.
        this.avatarParams = new FrameLayout.LayoutParams(avatarSize, avatarSize, Gravity.CENTER);
        this.avatarBackground.addView(this.avatarImage, this.avatarParams);
        addView(this.avatarBackground, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.nameView = new TextView(context);
        this.nameView.setSingleLine();
        this.nameView.setEllipsize(TextUtils.TruncateAt.END);
        this.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimen(R.dimen.infoflow_item_avatar_subtitle_size));
        // The -2 value is WRAP_CONTENT. Weight only takes effect together with the width of 0 used
        // for fillRow.
        LinearLayout.LayoutParams nameParams = new LinearLayout.LayoutParams(fillRow ? 0 : -2, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (fillRow) {
            nameParams.weight = 1.0f;
        }
        nameParams.leftMargin = ResTools.dpToPxI(8.0f);
        addView(this.nameView, nameParams);
    }
}
