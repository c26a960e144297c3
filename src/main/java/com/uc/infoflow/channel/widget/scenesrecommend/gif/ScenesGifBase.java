/*
 * Base layout for a set of GIF cells that plays their animations one after another. bindArticles
 * loads each cell's cover and, on Wi-Fi, its GIF URL, then starts the first cell. Each cell's
 * GifAnimationCallback reports its loops here. After a cell's second loop it is turned off, its
 * cover comes back, and the next cell starts. unbind stops every cell and reports how many cells
 * completed.
 */
package com.uc.infoflow.channel.widget.scenesrecommend.gif;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.uc.application.infoflow.model.bean.media.ArticleImage;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.base.system.NetworkUtil;
import com.uc.imagecodec.export.AnimationListener;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.stat.InfoFlowStatReporter;
import com.uc.infoflow.base.stat.StatGate;
import com.uc.util.base.string.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景推荐动图布局基类
 */
public class ScenesGifBase extends LinearLayout implements ScenesGifAnimationListener {
    /**
     * Counts cells that finished their two loops since the last report. It is reset only when
     * unbind reports it.
     */
    private int gifPlayCount;
    protected List items = new ArrayList();
    private IUiObserver observer;
    private String cardId;

    public ScenesGifBase(Context context, IUiObserver iUiObserver) {
        super(context);
        observer = iUiObserver;
        initView();
    }

    /**
     * Called from the constructor before any subclass constructor body runs. Subclasses create
     * their cells here and add them to items.
     */
    protected void initView() {
    }

    public final ScenesGifItem createItem(int index, int width, int height) {
        ScenesGifItem scenesGifItem = new ScenesGifItem(getContext(), observer, index);
        scenesGifItem.setGifImageScaleType(ImageView.ScaleType.CENTER_CROP);
        scenesGifItem.setImageSize(width, height);
        scenesGifItem.setGifAnimationListener(new GifAnimationCallback(index, this));
        scenesGifItem.hideLoadingView();
        scenesGifItem.hideGifPlayButton();
        return scenesGifItem;
    }

    public final void bindArticles(List list, String cardId) {
        this.cardId = cardId;
        for (int i = 0; i < list.size(); i++) {
            if (this.items.size() > i) {
                ScenesGifItem scenesGifItem = (ScenesGifItem) this.items.get(i);
                Article article = (Article) list.get(i);
                String gifUrl = null;
                // The GIF URL is taken from the first image in the detail's image list. It stays
                // null when there is no list, the list is empty, or that image has no info.
                if (!(article.getDetail().imageList == null || article.getDetail().imageList.size() <= 0 || ((ArticleImage) article.getDetail().imageList.get(0)).imageInfo == null)) {
                    gifUrl = ((ArticleImage) article.getDetail().imageList.get(0)).imageInfo.url;
                }
                // 仅在 WiFi 下加载动图
                boolean gifSet;
                // Cells off Wi-Fi, or without a URL, keep only their static cover.
                if (NetworkUtil.isWifiNetwork() && StringUtils.isNotEmpty(gifUrl)) {
                    scenesGifItem.setImageUrl(gifUrl);
                    gifSet = true;
                } else {
                    gifSet = false;
                }
                String coverUrl = Article.getCoverImage(article.getDetail()).url;
                if (StringUtils.isNotEmpty(coverUrl)) {
                    scenesGifItem.imageWrapper.setImageUrl(coverUrl);
                }
                // The trigger always acts on cell 0. It fires whenever the article being bound got
                // a GIF URL and the gate passes for the first article's id, so cell 0 starts even
                // when only a later article set a GIF.
                if (StatGate.shouldStat(((Article) list.get(0)).getId()) && gifSet) {
                    ((ScenesGifItem) this.items.get(0)).startLoad();
                    ((ScenesGifItem) this.items.get(0)).imageWrapper.setVisibility(View.GONE);
                }
            }
        }
    }

    public final void onThemeChanged() {
        for (int i = 0; i < this.items.size(); i++) {
            ((ScenesGifItem) this.items.get(i)).onThemeChange();
        }
    }

    @Override
    public void onGifAnimationComplete(int index, int playCount) {
        if (playCount == 2 && index < this.items.size()) {
            this.gifPlayCount++;
            ((ScenesGifItem) this.items.get(index)).turnOff();
            ((ScenesGifItem) this.items.get(index)).imageWrapper.setVisibility(View.VISIBLE);
            // 播放完成后轮到下一格
            int nextIndex = index + 1;
            if (nextIndex < this.items.size()) {
                ((ScenesGifItem) this.items.get(nextIndex)).startLoad();
                ((ScenesGifItem) this.items.get(nextIndex)).imageWrapper.setVisibility(View.GONE);
            }
        }
    }

    public final void unbind() {
        for (int i = 0; i < this.items.size(); i++) {
            ((ScenesGifItem) this.items.get(i)).turnOff();
            ((ScenesGifItem) this.items.get(i)).imageWrapper.setVisibility(View.VISIBLE);
        }
        // The count is reported only for the visible layout under a fixed gate key. A hidden
        // layout keeps its count.
        if (getVisibility() == View.VISIBLE && StatGate.shouldStat("0x1111111")) {
            InfoFlowStatReporter.getInstance();
            InfoFlowStatReporter.reportGifCount(this.gifPlayCount, this.cardId);
            this.gifPlayCount = 0;
        }
    }

    /**
     * Counts completed loops for one cell and reports them to the listener. It resets after every
     * second loop, so the count runs 1, 2, 1, 2.
     */
    public final class GifAnimationCallback extends AnimationListener {
        private int index;
        private int playedCount;
        private final ScenesGifAnimationListener listener;

        public GifAnimationCallback(int index, ScenesGifAnimationListener scenesGifAnimationListener) {
            this.index = index;
            listener = scenesGifAnimationListener;
        }

        @Override
        public final void onAnimationCompleted(int i) {
            super.onAnimationCompleted(i);
            listener.onGifAnimationComplete(index, Math.min(2, ++playedCount));
            if (playedCount >= 2) {
                playedCount = 0;
            }
        }
    }
}
