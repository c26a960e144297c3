/*
 * Feeds the immersion video list from the InfoflowVideoImmersionArticleModel singleton. It binds
 * each row to an ImmersionItemView and focuses the row at immersionData.statCount. It also
 * observes card actions: play, scroll and auto-play events update immersionData and the
 * position-to-id cache, and are then either consumed here or passed to the outer observer.
 * Scrolling finds a card by its article id tag and posts a ScrollRunnable, and state switches are
 * posted as StateRunnable tasks on the container.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uc.application.infoflow.model.articlemodel.ArticleDataCache;
import com.uc.application.infoflow.model.articlemodel.InfoflowVideoImmersionArticleModel;
import com.uc.application.infoflow.model.bean.channelarticles.Article;
import com.uc.application.infoflow.model.bean.channelarticles.ChannelArticle;
import com.uc.application.infoflow.model.proxy.ProxyHolder;
import com.uc.application.infoflow.model.util.CardType;
import com.uc.base.system.app.AppContext;
import com.uc.framework.resources.Theme;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.media.MediaPlayerManager;
import com.uc.infoflow.channel.widget.card.CardFactory;

/**
 * 沉浸流列表适配器
 */
public final class ImmersionAdapter extends BaseAdapter implements IUiObserver {

    private final boolean DEBUG;

    ImmersionContainer container;

    /**
     * Maps a list position to the article id last stored by cacheArticleId; an uncached position
     * yields null.
     */
    private SparseArray articleIds;

    /**
     * Receives every action this adapter does not consume, plus actions 397 and 395 from
     * autoPlayNext.
     */
    private IUiObserver observer;

    private ProxyHolder modelProxy;

    public ImmersionData immersionData;

    public ImmersionAdapter(IUiObserver observer, ImmersionContainer container) {
        DEBUG = false;
        articleIds = new SparseArray();
        immersionData = new ImmersionData();

        this.observer = observer;
        this.container = container;

        modelProxy = new ProxyHolder();
    }

    @Override
    public final int getCount() {
        return InfoflowVideoImmersionArticleModel.InstanceHolder.getInstance().getSize();
    }

    @Override
    public final Object getItem(int i) {
        return InfoflowVideoImmersionArticleModel.InstanceHolder.getInstance().getArticle(i);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        // With a single view type for every row, any convertView handed back is reused as an
        // ImmersionItemView.
        return CardType.IMMERSION_VIDEO_CARD;
    }

    /**
     * 有待处理的重置时切回初始状态
     */
    public final void exitImmersionIfNeeded() {
        if (immersionData.statPending) {
            // The flag is cleared right after posting, so repeated calls post one reset until
            // setPendingReset(true) is called again.
            postSwitchState(0);
            setPendingReset(false);
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        int cardType = getItemViewType(i);

        if (view == null) {
            view = CardFactory.createCard(cardType, AppContext.getContext(), this);
        }

        ImmersionItemView immersionItemView = (ImmersionItemView) view;

        if (immersionItemView == null)
            return null;

        immersionItemView.setShowDivider(true);

        ChannelArticle channelArticle = (ChannelArticle) getItem(i);

        boolean firstSubItem = false;
        String articleId = channelArticle.getId();
        // From here cardType holds the row position, not the view type.
        cardType = i;
        ArticleDataCache stateHolder = InfoflowVideoImmersionArticleModel.InstanceHolder.getInstance().articleDataCache;
        boolean articleFlag;
        // Articles with no entry in followStates are bound with the flag false.
        if (stateHolder.followStates.containsKey(articleId))
            articleFlag = ((Boolean) stateHolder.followStates.get(articleId)).booleanValue();
        else
            articleFlag = false;

        // Caching the id here is what lets scrollToItem later find this row's card by tag.
        cacheArticleId(cardType);

        immersionItemView.bindAt(cardType, channelArticle, articleFlag, immersionData.statSource, immersionData.statCount);
        // Only the row at immersionData.statCount is marked selected; firstSubItem is set when
        // subPosition is -1.
        if (immersionData.statCount == cardType) {
            if (immersionData.statIndex == -1) {
                firstSubItem = true;
            }
            immersionItemView.onFocusChanged(true, firstSubItem);
        } else {
            immersionItemView.onFocusChanged(false, false);
        }
        immersionItemView.setCardData(channelArticle);

        return view;
    }

    @Override
    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public final boolean handleAction(int event, Params data, Params result) {
        boolean broadcast = false;

        switch (event) {
            case 399:
                // The play action moves the current row only while setPlayEnabled(true) is in
                // effect, but it is consumed either way.
                if (immersionData.statClicked) {
                    // A missing PLAY_INDEX falls back to row 0.
                    int playPosition = Params.getValue(data, ParamKeys.PLAY_INDEX, Integer.class, Integer.valueOf(0)).intValue();
                    // 切换videoId
                    this.immersionData.statCount = playPosition;
                    String articleId = ((Article) getItem(playPosition)).getId();
                    this.cacheArticleId(playPosition);
                    this.immersionData.statSource = articleId;
                }
                broadcast = true;
                break;
            case 398:
                postSwitchState(2);
                broadcast = true;
                break;
            case 393:
                // Absent values default to target row 0, from-index 0 and a downward scroll.
                int position = Params.getValue(data, ParamKeys.SCROLL_TARGET_INDEX, Integer.class, Integer.valueOf(0)).intValue();
                int subPosition = Params.getValue(data, ParamKeys.SCROLL_FROM_INDEX, Integer.class, Integer.valueOf(0)).intValue();
                boolean isScrollUp = Params.getValue(data, ParamKeys.SCROLL_FORWARD, Boolean.class, Boolean.valueOf(false)).booleanValue();

                this.immersionData.statCount = position;
                this.immersionData.statIndex = subPosition;;
                this.immersionData.statReported = true;
                this.immersionData.statSource = "invalid";
                // Only an ANIMATION status is refined by direction: a SCROLL_FORWARD of true turns
                // it into ANIMATION_UP, and any other status stays as it is.
                if (immersionData.statLoadStatus == ImmersionData.StatLoadStatus.ANIMATION) {
                    immersionData.statLoadStatus = isScrollUp ? ImmersionData.StatLoadStatus.ANIMATION_UP : ImmersionData.StatLoadStatus.ANIMATION_DOWN;
                }
                this.cacheArticleId(position);
                // The playing video is reset and the list rebound, so getView moves the focus to
                // the new statCount row.
                MediaPlayerManager.getInstance().resetVideo();
                notifyDataSetChanged();
                // 此事件同时交给上层处理
                break;
            case 406:
                autoPlayNext();
                broadcast = true;
        }

        // Events 399, 398 and 406 stop here; 393 and all other events go to the outer observer,
        // whose result is returned.
        return broadcast ? true : observer.handleAction(event, data, result);
    }

    /**
     * 是否有下一个视频文章
     */
    public final boolean hasNextItem() {
        // With 5 rows, statCount 3 gives true and statCount 4 gives false; an empty model gives
        // false.
        return immersionData.statCount < getCount() - 1;
    }

    /**
     * 自动播放下一个
     */
    public final void autoPlayNext() {
        // Does nothing unless the current item is an Article. Otherwise the outer observer gets
        // 397, then either 395 at the last row or a scroll past the current card.
        if (getItem(immersionData.statCount) instanceof Article) {
            immersionData.statLoadStatus = ImmersionData.StatLoadStatus.AUTO_PLAY;
            observer.handleAction(397, null, null);

            if (!hasNextItem()) {
                observer.handleAction(395, null, null);
            } else {
                scrollToItem(immersionData.statCount, true);
            }
        }
    }

    /**
     * 列表滚动
     */
    public final void scrollToItem(int position, boolean next) {

        // With next true, the position argument is ignored and the current row's card scrolls to
        // its parent's bottom; with next false, the given row scrolls to its parent's top.
        String articleId = getArticleId(next ? immersionData.statCount : position);

        // An uncached row gives a null tag, which findViewWithTag does not match. If no
        // InfoFlowImmersionWidget is found, nothing scrolls.
        View immersionItemView = container.findViewWithTag(articleId);

        if (immersionItemView instanceof InfoFlowImmersionWidget) {

            //得到卡片的父控件
            View parent = (View) immersionItemView.getParent();
            int titleBarHeight = (int) Theme.getDimen(R.dimen.titlebar_height);
            // 滚动的y坐标
            int scrollY = next ? parent.getBottom() : parent.getTop();
            // 滚动
            container.post(new ScrollRunnable(this, scrollY, titleBarHeight));
        }
    }

    /**
     * 缓存文章Id
     */
    public final void cacheArticleId(int position) {

        Object item = getItem(position);
        if (item instanceof Article) {
            Article article = (Article) item;
            // SparseArray.put overwrites, so a position always keeps its latest Article id;
            // non-Article items leave any older entry in place.
            articleIds.put(position, article.getId());
        }
    }

    /**
     * 取得文章Id
     */
    public final String getArticleId(int position) {
        return (String) articleIds.get(position);
    }

    /**
     * 设置是否可以播放
     */
    public final void setPlayEnabled(boolean playEnabled) {
        // Read only by action 399 in handleAction.
        immersionData.statClicked = playEnabled;
    }

    /**
     * 设置是否有待处理的重置
     */
    public final void setPendingReset(boolean pendingReset) {
        // Read by exitImmersionIfNeeded.
        immersionData.statPending = pendingReset;
    }

    /**
     * 设置加载状态
     *
     * @param loadStatus 加载状态
     */
    public final void setLoadStatus(ImmersionData.StatLoadStatus loadStatus) {
        immersionData.statLoadStatus = loadStatus;
    }

    /**
     * Starts the current article's video again, for example when the window shows again. It
     * posts state 0, as a reset does, not a row position.
     */
    public final void resume() {
        postSwitchState(0);
    }

    /**
     * 投递切换状态的任务
     */
    public final void postSwitchState(int state) {
        // Posting defers the switch until the current message on the container's UI thread has
        // finished.
        container.post(new StateRunnable(this, state));
    }
}
