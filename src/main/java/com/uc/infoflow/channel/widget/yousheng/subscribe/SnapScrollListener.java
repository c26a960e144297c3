/*
 * Runs when the subscribe strip comes to rest. In the idle state it reports the item at the
 * picker's current position to AudioStats. It then sets the header to 1001 or 1002, depending on
 * whether that position lies before the first item whose albumBean.isSubscribed flag is true.
 */
package com.uc.infoflow.channel.widget.yousheng.subscribe;

import android.lite.support.v7.widget.RecyclerView;

import com.uc.infoflow.business.audios.stats.AudioStats;

import java.util.List;

/**
 * 滑动事件监听
 */
final class SnapScrollListener extends RecyclerView.OnScrollListener {
    final SubscribeView owner;

    SnapScrollListener(SubscribeView view) {
        owner = view;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int scrollState) {
        // SCROLL_STATE_IDLE
        if (scrollState == 0) {
            List<SubscribeItem> list = owner.adapter.items;
            if (list != null && !list.isEmpty()) {
                int position = owner.recyclerView.mCurrentPosition;
                // The current position is bounds-checked, so an out-of-range index skips the
                // report.
                if (position >= 0 && position < list.size()) {
                    SubscribeItem subscribeItem = list.get(position);
                    if (subscribeItem != null) {
                        AudioStats.getInstance();
                        AudioStats.reportHomeFollow(subscribeItem.title, subscribeItem.albumBean.isSubscribed);
                    }
                }
            }

            // 滑动时切换按钮
            int mCurrentPosition = owner.recyclerView.mCurrentPosition;
            int size = -1;
            if (list != null) {
                int i = 0;
                while (true) {
                    if (i >= list.size()) {
                        break;
                    }
                    if (list.get(i).albumBean.isSubscribed) {
                        size = i;
                        break;
                    }
                    i++;
                }
                // For example, with flags [false, false, true, true], position 1 gives size 2 and
                // state 1001, while position 3 gives 1002. With no true flag, size stays -1 and
                // the state is always 1001.
                if (mCurrentPosition < size || size == -1) {
                    owner.headerView.setState(1001);
                } else {
                    owner.headerView.setState(1002);
                }
                StringBuilder stringBuilder = new StringBuilder("handleSnapTo ");
                stringBuilder.append(mCurrentPosition);
                stringBuilder.append(" / ");
                stringBuilder.append(size);
            }
        }
    }
}
