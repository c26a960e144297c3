/*
 * Holds the three-cell row and the six-cell grid, and acts as the observer for their cells.
 * statGifStyle sorts the shown articles by how many have GIF URLs and reports a style code for the
 * card. When a cell is tapped, the card's article list is rotated so the tapped one comes first.
 * The rotated card is passed up to the card's observer, and then the original list is put back.
 */
package com.uc.infoflow.channel.widget.scenesrecommend.gif;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.application.infoflow.model.bean.media.ArticleImage;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ArticleCard;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.StatGate;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景推荐动图容器
 */
public final class ScenesGifContainer extends FrameLayout implements IUiObserver {
    private IUiObserver observer;
    public ArticleCard card;
    public ScenesGifRow threeRow;
    private String statType;
    public ScenesGifGrid sixGrid;

    public ScenesGifContainer(Context context, IUiObserver iUiObserver) {
        super(context);
        observer = iUiObserver;
        threeRow = new ScenesGifRow(getContext(), this);
        threeRow.setVisibility(View.GONE);
        addView(threeRow);
        sixGrid = new ScenesGifGrid(getContext(), this);
        sixGrid.setVisibility(View.GONE);
        addView(sixGrid);
    }

    /**
     * Requires card to be set, because the report uses its id.
     */
    public final void statGifStyle(List list) {
        int i = 0;
        for (int i2 = 0; i2 < list.size(); i2++) {
            String gifUrl;
            Article article = (Article) list.get(i2);
            if (article.getDetail().imageList == null || article.getDetail().imageList.size() <= 0 || ((ArticleImage) article.getDetail().imageList.get(0)).imageInfo == null) {
                gifUrl = null;
            } else {
                gifUrl = ((ArticleImage) article.getDetail().imageList.get(0)).imageInfo.url;
            }
            if (StringUtils.isNotEmpty(gifUrl)) {
                i++;
            }
        }
        // "5" covers mixed lists. For three articles, all with GIFs gives "1" and none gives "3".
        // Any other size gives "2" when exactly six have GIFs and "4" when none do. For example,
        // six articles with four GIFs stay "5".
        this.statType = "5";
        if (list.size() == 3) {
            if (i == 3) {
                this.statType = "1";
            } else if (i == 0) {
                this.statType = "3";
            }
        } else if (i == 6) {
            this.statType = "2";
        } else if (i == 0) {
            this.statType = "4";
        }
        if (StatGate.shouldStat(this.card.getId())) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportGifStyle(this.statType, this.card.getId());
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        switch (actionId) {
            // Action 552 is what ScenesGifItem sends on a tap, with the cell index under
            // KEY_INDEX. That index is also a position in the full article list, because the shown
            // cells are its first entries.
            case 552:
                int tappedIndex = (Integer) params.get(ParamKeys.KEY_INDEX);
                List list = this.card.articles;
                // 以点击项为首重排文章列表
                List arrayList = new ArrayList();
                if (tappedIndex == list.size() - 1) {
                    arrayList.add(list.get(tappedIndex));
                } else {
                    arrayList.addAll(list.subList(tappedIndex, list.size()));
                }
                for (int i2 = 0; i2 < tappedIndex; i2++) {
                    arrayList.add(list.get(i2));
                }
                // The rotated list exists only during the synchronous action-339 call. The
                // original list is restored right after, so the bound cells keep their order.
                this.card.articles = arrayList;
                Params actionParams = Params.obtain();
                actionParams.put(ParamKeys.KEY_CARD, this.card);
                actionParams.put(ParamKeys.KEY_INDEX, tappedIndex);
                this.observer.handleAction(339, actionParams, null);
                actionParams.recycle();
                this.card.articles = list;
                InfoFlowStatReporter.getInstance();
                // The click is reported with a 1-based position.
                InfoFlowStatReporter.reportGifClick(tappedIndex + 1, this.card.getId());
                break;
        }
        return false;
    }
}
