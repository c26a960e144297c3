/*
 * Builds a recommendation row with a square cover on the left, a column of title, description and
 * subtitle beside it, and a follow button on the right. The `expanded` flag is the inverse of the
 * bound album's isSubscribed, and the button shows that flag. Clicking the button flips the flag,
 * sets a pending flag in the shared subscribe model, writes the new isSubscribed onto the item,
 * and sends action 414 to `observer`. The owning card must set `item` and `observer` before any
 * button click, because onClick reads both without a null check.
 */
package com.uc.infoflow.business.audios.card.reco;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uc.base.util.temp.ResTools;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.audios.FollowButton;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.network.bean.AlbumDetail;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.channel.fontsize.CardTitleView;
import com.uc.infoflow.channel.widget.yousheng.album.AlbumCoverView;

public final class MusicCardView extends FrameLayout implements View.OnClickListener {
    AlbumCoverView coverView;
    TextView descView;
    boolean expanded;
    AlbumDetail item;
    IUiObserver observer;
    TextView subtitleView;
    CardTitleView titleView;
    FollowButton toggleButton;

    public MusicCardView(Context context) {
        super(context);
        // One size serves as the cover's width and height and as the text column's left margin, so
        // the text starts just past the cover.
        int dpToPxI = ResTools.dpToPxI(80.0f);
        int dimenInt = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        dimenInt = ResTools.getDimenInt(R.dimen.infoflow_item_text_margin_12);
        // Vertical padding is half the horizontal margin. For example, a 12 px margin gives 12 px
        // at left and right and 6 px at top and bottom.
        setPadding(dimenInt, dimenInt / 2, dimenInt, dimenInt / 2);
        this.coverView = new AlbumCoverView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPxI, dpToPxI);
        layoutParams.gravity = Gravity.LEFT;
        addView(this.coverView, layoutParams);
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The 75dp right padding keeps the text out from under the 68dp-wide follow button, which
        // is anchored at the right edge.
        linearLayout.setPadding(dimenInt, 0, ResTools.dpToPxI(75.0f), 0);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        layoutParams2.leftMargin = dpToPxI;
        addView(linearLayout, layoutParams2);
        this.titleView = new CardTitleView(getContext());
        this.titleView.setExtraSize(-1.0f);
        this.titleView.setMaxLines(2);
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);
        this.titleView.setGravity(Gravity.LEFT);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(this.titleView, layoutParams3);
        this.descView = new TextView(getContext());
        this.descView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.getDimenInt(R.dimen.ximalaya_single_music_card_origin_textsize));
        this.descView.setMaxLines(2);
        this.descView.setGravity(Gravity.LEFT);
        this.descView.setEllipsize(TextUtils.TruncateAt.END);
        this.descView.setLineSpacing(0.0f, 1.1f);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.topMargin = ResTools.getDimenInt(R.dimen.ximalaya_card_item_margin_top);
        linearLayout.addView(this.descView, layoutParams4);
        this.subtitleView = new TextView(getContext());
        // dpToPxI gives pixels and the size is applied in pixel units, so the result is 11dp
        // scaled by density but not by the user's font scale.
        this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResTools.dpToPxI(11.0f));
        this.subtitleView.setSingleLine();
        this.subtitleView.setGravity(Gravity.LEFT);
        this.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams5.topMargin = ResTools.getDimenInt(R.dimen.ximalaya_card_item_margin_top);
        linearLayout.addView(this.subtitleView, layoutParams5);
        this.toggleButton = new FollowButton(getContext());
        this.toggleButton.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams layoutParams6 = new FrameLayout.LayoutParams(ResTools.dpToPxI(68.0f), ResTools.dpToPxI(33.0f));
        layoutParams6.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        addView(this.toggleButton, layoutParams6);
        // Only the follow button reports clicks to this view. Clicks on the rest of the row are
        // handled by the card that contains it.
        this.toggleButton.setOnClickListener(this);
        // This puts the button in the false state, matching the default value of `expanded`.
        setExpanded(false);
    }

    /**
     * Shows the button and passes the flag straight to setFollowState. It does not touch the
     * `expanded` field, so callers keep that in step themselves, as onClick and
     * RecoCardView.bindItem do.
     */
    public final void setExpanded(boolean expanded) {
        this.toggleButton.setVisibility(View.VISIBLE);
        this.toggleButton.setFollowState(expanded, false);
    }

    @Override
    public final void onClick(View view) {
        // This ends up as the inverse of the toggled `expanded` value.
        boolean subscribed = true;
        // Clicks from any other view are ignored.
        if (view == this.toggleButton) {
            this.expanded = !this.expanded;
            setExpanded(this.expanded);
            // Worked example: a subscribed album has expanded=false. A click makes expanded=true,
            // sets the pending flag to false, sets isSubscribed to false and sends
            // FOLLOW_STATE=true. The next click reverses each of these and also reports stat code
            // 1.
            if (this.expanded) {
                AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.setPendingFlag(this.item, false);
            } else {
                AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.setPendingFlag(this.item, true);
                AudioStats.getInstance();
                // Stat code 1 with the album title. RecoCardView reports code 0 when the whole
                // card is opened.
                AudioStats.reportRecommend(1, this.item.getTitle());
            }
            AlbumDetail albumDetail2 = this.item;
            if (this.expanded) {
                subscribed = false;
            }
            albumDetail2.isSubscribed = subscribed;
            // Params comes from a pool and is recycled right after handleAction returns, so
            // handlers must copy anything they need during the call.
            Params params = Params.obtain();
            params.put(ParamKeys.FOLLOW_STATE, this.expanded);
            params.put(ParamKeys.ALBUM, this.item);
            params.put(ParamKeys.SOURCE_TYPE, 5);
            this.observer.handleAction(414, params, null);
            params.recycle();
        }
    }
}
