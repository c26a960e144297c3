/*
 * Subscribes the user to a channel on request and records channel-entry stats, delegating every
 * other action to the parent observer. Action 210 copies the model's channel list and looks up the
 * requested id. When that channel is not yet subscribed, it is moved to an insert position
 * obtained from the parent through action 203. The edited copy is then saved with a
 * ChannelAddCallback that holds both the model's original list and the new list. Action 210 always
 * returns true; any other id returns the parent's answer.
 */
package com.uc.infoflow.channel.controller;

import android.content.Context;

import com.uc.application.infoflow.model.bean.channel.ChannelItem;
import com.uc.application.infoflow.model.channelmodel.ChannelModel;
import com.uc.base.system.NetworkUtil;
import com.uc.framework.FrameworkWindow;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

import java.util.ArrayList;
import java.util.List;

public final class FeedHandler implements IUiObserver {
    /**
     * Receives each entered channel through addChannel. It was constructed with this handler as
     * its observer.
     */
    SingleChannelUiManager channelListController;
    IUiObserver parentObserver;

    public FeedHandler(Context context, FrameworkWindow framework, IUiObserver parentObserver) {
        this.parentObserver = parentObserver;
        this.channelListController = new SingleChannelUiManager(context, framework, this);
    }

    public final void recordChannelEnter(ChannelController channel) {
        if (channel != null) {
            this.channelListController.addChannel(channel);
            int enterOp = channel.enterOp;
            // enter_op comes from the channel, while shortcut_creat is fixed at "0" even for
            // channels with fromShortcut set.
            WaEntry.statEvent("corepv", new WaEventBuilder().add("ev_ct", "infoflow").add("ev_ac", "channel_enter").add("enter_op", String.valueOf(enterOp)).add("apn", NetworkUtil.getAccessPointNameFromCache()).add("shortcut_creat", "0").build(), new String[0]);
        }
    }

    @Override
    public final boolean handleAction(int actionId, Params params, Params result) {
        boolean isProcessed;
        switch (actionId) {
            case 210:
                if (params != null) {
                    // channelId must be present as a Long, or unboxing fails.
                    long channelId = ((Long) params.get(ParamKeys.channelId)).longValue();
                    List<ChannelItem> channelItems = ChannelModel.getInstance().getChannelList();
                    List arrayList = new ArrayList();
                    // The results of each item's copy() go into a new list, which is the one
                    // edited and saved. The model's own list object is passed unchanged to the
                    // callback.
                    for (ChannelItem item : channelItems) {
                        arrayList.add(item.copy());
                    }
                    ChannelItem addedChannel = null;
                    // Searched from the end, so with duplicate ids the last match wins. With no
                    // match, addedChannel stays null and nothing is saved.
                    for (int i = arrayList.size() - 1; i >= 0; i--) {
                        ChannelItem cItem = (ChannelItem) arrayList.get(i);
                        if (cItem.id == channelId) {
                            // The channel is already subscribed, nothing to add
                            if (cItem.subscribed) {
                                // Already subscribed, so nothing is saved. The action still counts
                                // as handled.
                                return true;
                            }
                            arrayList.remove(cItem);
                            addedChannel = cItem;
                            break;
                        }
                    }
                    if (addedChannel != null) {
                        addedChannel.subscribed = true;
                        addedChannel.edited = true;
                        Params empty = Params.obtain();
                        // The empty Params serves as the result holder; the parent must put an
                        // Integer under INDEX, or unboxing fails.
                        this.parentObserver.handleAction(203, null, empty);
                        int idx = ((Integer) empty.get(ParamKeys.INDEX)).intValue();
                        empty.recycle();
                        // A negative index falls back to position 3; for example, INDEX -1 places
                        // the channel fourth. An index larger than the list's size after the
                        // removal makes add throw.
                        arrayList.add(idx >= 0 ? idx : 3, addedChannel);
                        ChannelModel.getInstance().saveChannelList(arrayList, new ChannelAddCallback(this, channelId, channelItems, arrayList));
                    }
                }
                isProcessed = true;
                break;
            default:
                isProcessed = false;
                break;
        }
        if (!isProcessed) {
            return this.parentObserver.handleAction(actionId, params, result);
        }
        return true;
    }
}
