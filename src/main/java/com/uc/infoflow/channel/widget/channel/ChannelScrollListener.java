/*
 * Drives a channel tab's list from scroll events. When scrolling stops near the end it asks the
 * list to load more, and it starts and stops frame-rate and jank measuring by scroll state. While
 * scrolling it compares the first visible position with the last one seen and sends a direction
 * action. Both callbacks pass events on to the tab's own handlers, to an optional external
 * listener, and to the list as commands 1 and 2. The tab's pendingRefresh and pendingTabOffset
 * fields carry state between the two callbacks.
 */
package com.uc.infoflow.channel.widget.channel;

import android.widget.AbsListView;

import com.uc.base.util.smooth.FpsCal;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.base.stat.AdStatSender;
import com.uc.infoflow.channel.util.FrameJankMonitor;

/// <summary>
/// To handle on channel scroll
/// </summary>
final class ChannelScrollListener implements AbsListView.OnScrollListener
{
	final InfoFlowChannelContentTab tab;

	ChannelScrollListener(InfoFlowChannelContentTab host)
	{
		tab = host;
	}

	@Override
	public final void onScrollStateChanged(AbsListView absListView, int scrollState)
	{
		if (tab.listView != null)
		{
			int lastVisiblePosition = tab.listView.getLastVisiblePosition();
			// With an empty adapter nearEnd stays false, so no load is asked for. Example: with 20
			// items, a last visible position of 17 or more counts as near the end.
			boolean nearEnd = false;
			int itemCount = tab.adapter.getCount();
			if (itemCount > 0) {
				// within the last three items of the list
				if (lastVisiblePosition >= itemCount - 3) {
					nearEnd = true;
				} else {
					nearEnd = false;
				}
			}

			// More items are loaded only once scrolling has stopped, not on every state change.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && nearEnd)
			{
				tab.listView.loadMore();
			}

			tab.onScrollStateChanged(absListView, scrollState);
			
			// 0, 1 and 2 are the AbsListView idle, touch-scroll and fling states. Measurements
			// started in state 1 or 2 are stopped here on idle, where exposure stats are also sent
			// and direction tracking is turned off.
			if (scrollState == 0)
			{
				FpsCal.stopCalFPS("f32");
				FpsCal.stopCalFPS("f32_1");
				FrameJankMonitor.getInstance().stopMonitor(absListView);
				AdStatSender.getInstance().statExposure(tab.listView, false);	
				tab.notifyListScroll();
				tab.pendingRefresh = false;
			}
			else {
				if (1 == scrollState) {
					FpsCal.startCalFPS(absListView, "f32");
					tab.pendingRefresh = true;
				} else if (2 == scrollState) {
					FpsCal.startCalFPS(absListView, "f32_1");
					FrameJankMonitor.getInstance().startMonitor(absListView);
					tab.pendingRefresh = true;
				} else {
					tab.pendingRefresh = false;
				}
			}

			if (tab.externalScrollListener != null)
			{
				tab.externalScrollListener.onScrollStateChanged(absListView, scrollState);
			}
			
			// The list receives the new state as command 1, and the params are recycled once the
			// call returns.
			Params param = Params.obtain();
			param.put(ParamKeys.SCROLL_STATE, scrollState);
			tab.listView.processCommand(1, param, null);
			param.recycle();
		}
	}

	@Override
	public final void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (tab.externalScrollListener != null)
		{
			tab.externalScrollListener.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		
		// Direction is tracked only during a touch scroll or fling. Example: stored 5 and now 7
		// sends 445; now 3 sends 446; an equal position sends nothing. The stored position is
		// updated every time.
		if (tab.pendingRefresh) {
			int toolBarOffset = tab.pendingTabOffset;
			if (firstVisibleItem > toolBarOffset) {
				tab.observer.handleAction(445, null, null);
			}

			if (firstVisibleItem < toolBarOffset) {
				tab.observer.handleAction(446, null, null);
			}

			tab.pendingTabOffset = firstVisibleItem;
		}

		tab.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);

		// Command 2 passes the first visible item to the list only while the tab is dragging, has
		// events suspended, or has touch blocked.
		if ((tab.isDragging || tab.eventsSuspended || tab.touchBlocked) && tab.listView != null) {
			Params savedParam = Params.obtain();
			savedParam.put(ParamKeys.FIRST_VISIBLE_ITEM, firstVisibleItem);
			tab.listView.processCommand(2, savedParam, null);
			savedParam.recycle();
		}
	}

}
