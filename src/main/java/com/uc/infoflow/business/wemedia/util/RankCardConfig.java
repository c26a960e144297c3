/*
 * Supplies a grid builder with rank cards: createView makes an empty RankCardView wired to the
 * observer, and updateItemView fills a recycled card from a WeMediaItem's mediaBean. The builder
 * pairs data and views through getDataClass and getViewClass, so only WeMediaItem data and
 * RankCardView views reach updateItemView. Each bind overwrites the name, avatar, follow button,
 * description and all five hot stars, so nothing carries over from an earlier item.
 */
package com.uc.infoflow.business.wemedia.util;

import android.content.Context;
import android.view.View;

import com.uc.base.util.temp.ResTools;
import com.uc.base.util.view.AbsGridViewBuilder;
import com.uc.base.util.view.CustomizedUiUtils;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.wemedia.subscription.rank.model.WeMediaItem;
import com.uc.infoflow.business.wemedia.subscription.rank.view.HotRankClickListener;
import com.uc.infoflow.business.wemedia.subscription.rank.view.RankCardView;

/**
 * Binds a rank WeMediaItem to a reusable RankCardView.
 */
final class RankCardConfig extends AbsGridViewBuilder.ItemViewConfig {
    /**
     * Used only to build new cards; binding reads its resources through ResTools.
     */
    private final Context context;
    private final IUiObserver observer;

    RankCardConfig(Context context, IUiObserver observer) {
        this.context = context;
        this.observer = observer;
    }

    @Override
    public final View createView() {
        // Every card gets the same observer, so all cards report their actions to one place.
        return new RankCardView(this.context, this.observer);
    }

    /**
     * Views are recycled, so every field, listener and star is reset on each bind.
     */
    @Override
    public final void updateItemView(int i, Object obj, View view) {
        WeMediaItem rankMediaItem = (WeMediaItem) obj;
        RankCardView rankCardView = (RankCardView) view;
        // The bean is stored on the card first, because the lines below read its fields through
        // rankCardView.rankBean.
        rankCardView.rankBean = rankMediaItem.mediaBean;
        rankCardView.nameText.setText(rankCardView.rankBean.wmName);
        // The avatar is requested at the common 48dp dimension, converted to pixels.
        AvatarBinder.displayImage(rankCardView.rankBean.avatarUrl, rankCardView.avatar, ResTools.getDimenInt(R.dimen.infoflow_common_dimen_48));
        // A hot item shows the followed label and has no click action. The listener and background
        // are cleared so a recycled card does not keep the follow button from an earlier item.
        if (rankMediaItem.hot) {
            rankCardView.followContainer.setOnClickListener(null);
            rankCardView.followContainer.setBackgroundDrawable(null);
            rankCardView.followText.setTextColor(ResTools.getColor("default_gray50"));
            rankCardView.followText.setText(ResTools.getUCString(R.string.infoflow_wemida_rank_list_followed));
        } else {
            // A new listener is made on every bind and given the card itself.
            rankCardView.followContainer.setOnClickListener(new HotRankClickListener(rankCardView));
            // Outlined follow button: grayblue border, full alpha, 0.5dp stroke.
            rankCardView.followContainer.setBackgroundDrawable(CustomizedUiUtils.getRectShapeDrawable(ResTools.getColor("default_grayblue"), 255, ResTools.dpToPxI(0.5f)));
            // The text colour matches the border colour, so the label and the outline look like
            // one button.
            rankCardView.followText.setTextColor(ResTools.getColor("default_grayblue"));
            rankCardView.followText.setText(ResTools.getUCString(R.string.infoflow_wemida_rank_list_follow));
        }
        rankCardView.descText.setText(rankCardView.rankBean.introduction);
        // Fill all stars first so emptying below only ever removes stars. For example, "2_5"
        // leaves the first two filled.
        for (int index = 0; index < rankCardView.hotIcons.size(); index++) {
            ((RankCardView.HotIconView) rankCardView.hotIcons.get(index)).setHot(true);
        }
        // A rating of "n_5" empties the stars above n
        String rating = rankCardView.rankBean.rankStar;
        // A null or unlisted rating matches no branch and keeps all five stars filled.
        if ("4_5".equals(rating)) {
            rankCardView.hotIcon5.setHot(false);
        } else if ("3_5".equals(rating)) {
            rankCardView.hotIcon5.setHot(false);
            rankCardView.hotIcon4.setHot(false);
        } else if ("2_5".equals(rating)) {
            rankCardView.hotIcon5.setHot(false);
            rankCardView.hotIcon4.setHot(false);
            rankCardView.hotIcon3.setHot(false);
        } else if ("1_5".equals(rating)) {
            rankCardView.hotIcon5.setHot(false);
            rankCardView.hotIcon4.setHot(false);
            rankCardView.hotIcon3.setHot(false);
            rankCardView.hotIcon2.setHot(false);
        } else if ("0_5".equals(rating)) {
            rankCardView.hotIcon5.setHot(false);
            rankCardView.hotIcon4.setHot(false);
            rankCardView.hotIcon3.setHot(false);
            rankCardView.hotIcon2.setHot(false);
            rankCardView.hotIcon1.setHot(false);
        }
    }

    /**
     * Together with getViewClass, this lets the builder send WeMediaItem data to this config and
     * reuse only RankCardView views.
     */
    @Override
    public final Class getDataClass() {
        return WeMediaItem.class;
    }

    @Override
    public final Class getViewClass() {
        return RankCardView.class;
    }
}
