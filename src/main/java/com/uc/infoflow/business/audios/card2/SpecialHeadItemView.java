/*
 * Section header row with a coloured bar on the left and a single-line title beside it, taken from
 * an EmptyAudioBean. Binding also hides the base divider, and the row handles no clicks.
 */
package com.uc.infoflow.business.audios.card2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.model.network.bean.AudioItemBase;
import com.uc.infoflow.business.audios.model.network.bean.EmptyAudioBean;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.util.ChannelUtils;

public final class SpecialHeadItemView extends AudioCardBase {
    private CardTitleView titleView;
    private View leftBar;

    public SpecialHeadItemView(Context context, IUiObserver iUiObserver) {
        super(context, iUiObserver);
    }

    @Override
    public final void initViews() {
        // Casting the float dimension truncates toward zero, for example 12.6 becomes 12.
        int dimen = (int) ResTools.getDimen(R.dimen.infoflow_item_text_margin_12);
        int dimenInt = ResTools.getDimenInt(R.dimen.infoflow_item_special_head_top_padding);
        int dimenInt2 = ResTools.getDimenInt(R.dimen.infoflow_item_special_head_bottom_padding);
        setPadding(dimen, dimenInt, ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12), dimenInt2);
        this.titleView = new CardTitleView(getContext());
        this.titleView.setExtraSize(3.0f);
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setGravity(Gravity.LEFT);
        int dimenInt3 = ResTools.getDimenInt(R.dimen.infoflow_item_special_head_new_text_yellowleft_width);
        int dpToPxI = ResTools.dpToPxI(6.0f);
        // The bar height is measured once, here, from the title's paint. Paint changes made before
        // this line affect it, and later ones do not.
        this.leftBar = new View(getContext());
        // The bar is as tall as one line of the title text
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dimenInt3, (int) ChannelUtils.getTextLineHeight(this.titleView.getPaint()));
        layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(this.leftBar, layoutParams);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title starts past the bar plus a 6dp gap. With a 4 px bar at density 2, the left
        // margin is 4 + 12 = 16 px.
        layoutParams2.leftMargin = dimenInt3 + dpToPxI;
        addView(this.titleView, layoutParams2);
    }

    @Override
    public final void unbind() {
    }

    @Override
    public final void bindItem(AudioItemBase audioItemBase) {
        // Only an EmptyAudioBean is bound. Anything else leaves both the title and the divider as
        // they were.
        if ((audioItemBase == null || !(audioItemBase instanceof EmptyAudioBean)) ? false : true) {
            EmptyAudioBean emptyAudioBean = (EmptyAudioBean) audioItemBase;
            this.titleView.setText(emptyAudioBean.getTitle());
            // The divider is hidden for each bound header, so no line shows under it.
            hideDivider();
        }
    }

    @Override
    public final int getViewType() {
        return AudioCardType.TYPE_SPECIAL_HEAD;
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        // Colours are read from the current theme on each call, after the superclass recolours the
        // divider.
        this.titleView.setTextColor(ResTools.getColor("default_grayblue"));
        this.leftBar.setBackgroundColor(ResTools.getColor("constant_yellow"));
    }
}
