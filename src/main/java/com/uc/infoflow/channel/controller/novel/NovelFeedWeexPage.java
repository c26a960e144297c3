/*
 * Hosts the novel feed as a Weex page inside a FrameLayout. When Weex hands back its rendered
 * view, the page fills the root with it. For feed 10197 it also schedules a subscription and
 * registers itself as a novel listener, and later reader-open and shelf-update callbacks subscribe
 * again. Each subscription queries the last-read novel with a BookReadObserver, which emits the
 * answer back into the page.
 */
package com.uc.infoflow.channel.controller.novel;

import android.view.View;
import android.widget.FrameLayout;

import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.infoflow.business.novel.dex.INovelListener;
import com.uc.infoflow.business.weex.WeexAppDef;
import com.uc.infoflow.business.weex.WeexContext;
import com.uc.infoflow.business.weex.WeexPageBase;
import com.uc.util.base.thread.ThreadManager;
import com.uc.weex.WeexPage;

import java.util.Map;

public final class NovelFeedWeexPage extends WeexPageBase implements INovelListener
        , WeexContext.IActionObserver {
    private FrameLayout mRootView;
    /**
     * Running sum of vertical scroll deltas since construction.
     */
    public int scrollOffset;
    private long feedId;

    public NovelFeedWeexPage(FrameLayout rootView, String url, long feedId) {
        super(rootView.getContext(), rootView, WeexAppDef.WeexApp.FEED
                .keys[0], WeexAppDef.WeexApp.FEED.bundleUrls[0], url, null);
        mRootView = rootView;
        this.feedId = feedId;

        // Setting this page as the context's action observer lets the Weex context call back into
        // it.
        weexContext.actionObserver = this;
    }

    @Override
    public final void handleException(String category, String characteristic, String summary, Map dialectInfo) {


    }

    @Override
    public final void onBackExit(WeexPage weexPage) {


    }


    @Override
    public final void onReceiveValue(Object weexInstance) {
        View instance = (View) weexInstance;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mRootView.addView(instance, params);
        pageInstance.setWindow(mRootView);
        if (feedId == 10197) {
            // The first subscription runs on the UI thread 200 ms later instead of immediately.
            ThreadManager.postDelayed(ThreadManager.THREAD_UI, new SubscribeTask(this), 200);
            MessageSender.getInstance().sendMessage(MsgIds.MSG_ADD_NOVEL_LISTENER, 0, 0, this);
        }
    }

    @Override
    public final void onOpenReader() {
        subscribeNovelObserver();
    }

    @Override
    public final void onNovelShelfUpdate() {
        subscribeNovelObserver();
    }

    @Override
    public final void onScrolled(View view, int dx, int dy) {
        scrollOffset += dy;
    }

    public void subscribeNovelObserver() {
        // Any other feed id sends no query, so novel.bookOnRead is never emitted for it.
        if (feedId == 10197) {
            MessageSender.getInstance().sendMessage(MsgIds.MSG_QUERY_LAST_READ_NOVEL, 0, 0,
                    new BookReadObserver(this));
        }
    }

    @Override
    public final void openURL(String url) {


    }
}
