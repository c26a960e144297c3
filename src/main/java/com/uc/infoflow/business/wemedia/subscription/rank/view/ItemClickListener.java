/*
 * Handles taps on RankListView rows. It looks up the tapped entry in the view's items list and
 * chooses an observer action from the entry's class: account rows send 300, article rows 302,
 * blank rows 60 and extra rows 2. Any other class is ignored. After a handled tap it sets the
 * view's click lock and posts the view's unlock task 500 ms later, so the lock, handler and task
 * are all shared with RankListView and UnlockRunnable.
 */
package com.uc.infoflow.business.wemedia.subscription.rank.view;

import android.view.View;
import android.widget.AdapterView;

import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.base.WeMediaIds;
import com.uc.infoflow.business.wemedia.homepage.model.BlankData;
import com.uc.infoflow.business.wemedia.homepage.model.ExtraData;
import com.uc.infoflow.business.wemedia.homepage.model.HomeItem;
import com.uc.infoflow.business.wemedia.subscription.rank.model.SubscriptionItemData;
import com.uc.infoflow.business.wemedia.subscription.rank.model.WeMediaItem;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final RankListView rankView;

    ItemClickListener(RankListView rankListView) {
        rankView = rankListView;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // While clickLocked is set, every tap is dropped, including taps on other rows.
        if (!rankView.clickLocked) {
            boolean handled;
            HomeItem homeItem = (HomeItem) rankView.items.get(position);
            if (homeItem instanceof WeMediaItem) {
                handled = true;
                WeMediaItem weMediaItem = (WeMediaItem) homeItem;
                Params params = Params.obtain();
                params.put(WeMediaIds.ID_TYPE_15, weMediaItem.mediaBean.wmId);
                params.put(WeMediaIds.ID_TYPE_16, weMediaItem.mediaBean.wmName);
                params.put(WeMediaIds.ID_TYPE_7, weMediaItem.mediaBean.avatarUrl);
                // Sends the flag copied from isFollowed when the WeMediaItem was built, not the
                // account's current value.
                params.put(WeMediaIds.ID_TYPE_17, weMediaItem.hot);
                rankView.observer.handleAction(300, params, null);
                params.recycle();
            } else if (homeItem instanceof SubscriptionItemData) {
                handled = true;
                SubscriptionItemData subscriptionItemData = (SubscriptionItemData) homeItem;
                // The owning account is the nearest WeMediaItem above this entry
                WeMediaItem ownerItem = null;
                // Walks upward from position - 1 to index 0 and stops at the first account entry.
                // For items [account A, article, article], a tap at index 2 passes index 1 and
                // finds A at index 0.
                if (rankView.items != null && rankView.items.size() >= position) {
                    for (int i2 = position - 1; i2 >= 0; i2--) {
                        HomeItem homeItem2 = (HomeItem) rankView.items.get(i2);
                        if (homeItem2 instanceof WeMediaItem) {
                            ownerItem = (WeMediaItem) homeItem2;
                            break;
                        }
                    }
                }
                // If no account entry lies above, nothing is sent, but handled is already true, so
                // the tap still locks clicks.
                if (ownerItem != null) {
                    Params params2 = Params.obtain();
                    params2.put(WeMediaIds.ID_TYPE_15, subscriptionItemData.article.wmId);
                    params2.put(WeMediaIds.ID_TYPE_18, subscriptionItemData.article.id);
                    params2.put(WeMediaIds.ID_TYPE_16, subscriptionItemData.article.wmName);
                    params2.put(WeMediaIds.ID_TYPE_6, ownerItem.mediaBean.avatarUrl);
                    params2.put(WeMediaIds.ID_TYPE_22, 78);
                    rankView.observer.handleAction(302, params2, null);
                    params2.recycle();
                }
            } else if (homeItem instanceof BlankData) {
                handled = true;
                Params params3 = Params.obtain();
                params3.put(WeMediaIds.ID_TYPE_22, "4");
                rankView.observer.handleAction(60, params3, null);
                params3.recycle();
            } else if (!(homeItem instanceof ExtraData)) {
                handled = false;
            } else if (rankView.observer != null) {
                rankView.observer.handleAction(2, null, null);
                handled = true;
            } else {
                handled = true;
            }
            // Ignore further clicks for a short while after a handled one
            if (handled) {
                // After the lock is set, later taps return at the check above, so this listener
                // leaves at most one unlock pending at a time.
                rankView.clickLocked = true;
                rankView.handler.postDelayed(rankView.unlockTask, 500);
            }
        }
    }
}
