/*
 * Shows the not-interested bubble for feed items and animates dismissed items away. show() toggles
 * a bubble whose click listener depends on whether the handler has related items. Without them the
 * item goes through ItemClickListener; with them it goes through DeleteClickListener, which
 * receives the position and the related views and items. playRemoveAnimation first logs the
 * dislike for keyword articles. It then collapses all given views at once and, when the animation
 * ends, hands the article and items to DeleteAnimationListener.
 */
package com.uc.infoflow.channel.controller.dislike;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.uc.application.infoflow.model.bean.LogEvent;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.bean.channelarticles.KeywordArticle;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.ArticleStatManager;
import com.uc.infoflow.channel.controller.HeightAnimationFactory;
import com.uc.infoflow.channel.widget.dialog.InfoflowNoInterestBubble;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class DislikeBubbleHandler extends AbsDislikeHandler {
    /**
     * Last bubble built by show(); dismiss() animates it away but keeps the reference.
     */
    InfoflowNoInterestBubble bubble;

    // Reports the dislike for keyword articles, then animates the given views out together.
    static void playRemoveAnimation(DislikeBubbleHandler handler, ChannelArticle article, List views, List items) {
        // When either list is null or empty, nothing is logged or animated.
        if (views != null && views.size() > 0 && items != null && items.size() > 0) {
            if (article instanceof KeywordArticle) {
                ArticleStatManager.getInstance();
                List keywords = ((KeywordArticle) article).keywords;
                // Logging is skipped when the article has no id or its state is already marked
                // reported.
                if (article != null && !StringUtils.isEmpty(article.getId()) && !article.getArticleState().reported) {
                    List records = new ArrayList<>();
                    // One record per keyword, each with action type 6 and the keyword as content;
                    // e.g. two keywords send two records.
                    if (keywords != null && keywords.size() != 0) {
                        for (String keyword : (List<String>) keywords) {
                            LogEvent record = new LogEvent();
                            record.recoId = article.getRecoId();
                            record.articleId = article.getId();
                            record.content = keyword;
                            record.itemType = article.getItemType();
                            record.actionType = 6;
                            record.timestamp = System.currentTimeMillis();
                            records.add(record);
                        }
                    } else {
                        // With no keywords, a single record is sent without content.
                        LogEvent record = new LogEvent();
                        record.articleId = article.getId();
                        record.recoId = article.getRecoId();
                        record.itemType = article.getItemType();
                        record.actionType = 6;
                        record.timestamp = System.currentTimeMillis();
                        records.add(record);
                    }
                    // All records are sent in one batch.
                    ArticleStatManager.sendItems(records, null);
                }
            }
            List<Animator> animators = new ArrayList<>();
            for (View view : (List<View>) views) {
                // Each view gets its own 500 ms collapse animator, and playTogether runs them in
                // parallel under one interpolator.
                animators.add(HeightAnimationFactory.createCollapseAnimator(view, 500L));
            }
            AnimatorSet set = new AnimatorSet();
            set.setInterpolator(new AccelerateDecelerateInterpolator());
            set.playTogether(animators);
            // The listener receives the handler, article and items, so the removal follows the end
            // of the animation.
            set.addListener(new DeleteAnimationListener(handler, article, items));
            set.start();
        }
    }

    public DislikeBubbleHandler(AbsDislikeHandler.DislikeParams callback) {
        super(callback);
    }

    @Override
    public final void show() {
        // Null relatedItems means a single-item bubble; otherwise the bubble deletes the related
        // group.
        if (this.relatedItems == null) {
            Rect bubbleOriginRect = this.anchorRect;
            ChannelArticle channelArticle = itemInfo.article;
            View view = this.anchorView;
            // Toggle: a second call while the bubble is showing dismisses it without building a
            // new one.
            if (bubble != null && bubble.isShowing()) {
                bubble.dismiss();
                return;
            }
            bubble = new InfoflowNoInterestBubble(mContext);
            bubble.setListener(new ItemClickListener(this, view, channelArticle));
            bubble.showAt(bubbleOriginRect);
            return;
        }
        Rect bubbleOriginRect = this.anchorRect;
        int position = itemInfo.pos;
        ChannelArticle channelArticle = itemInfo.article;
        if (bubble != null && bubble.isShowing()) {
            bubble.dismiss();
            return;
        }
        bubble = new InfoflowNoInterestBubble(mContext);
        bubble.setListener(new DeleteClickListener(this, position, channelArticle, this.relatedViews, this.relatedItems));
        bubble.showAt(bubbleOriginRect);
    }

    @Override
    public final void dismiss() {
        // Only a bubble that is currently showing gets the animated dismiss.
        if (bubble != null && bubble.isShowing()) {
            bubble.dismissWithAnimation();
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        // Handles no actions; every id returns false.
        return false;
    }
}
