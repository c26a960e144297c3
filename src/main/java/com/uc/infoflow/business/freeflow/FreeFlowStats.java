/*
 * A singleton that links network and media events to free-flow checks. Creating the instance
 * registers it for network-state notifications, though notify does nothing with them.
 * tryRefreshOnMobile rechecks the free-flow flag only on a mobile network while a stored flag is
 * unset, and updateAudioUsage simply runs that check. handleAction turns the first sequence action
 * into a freeFlowAction message.
 */
package com.uc.infoflow.business.freeflow;

import com.uc.base.system.NetworkUtil;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.framework.NotificationIds;
import com.uc.framework.core.INotify;
import com.uc.framework.core.Notification2;
import com.uc.framework.core.NotificationCenter;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.channel.util.ChannelUtils;
import com.uc.model.KeyValueStore;

public final class FreeFlowStats implements INotify, IUiObserver {
    private static FreeFlowStats instance;
    public long lastCheckTime = 0;
    /**
     * When audio last started playing from the network.
     */
    public long audioPlayStartTime = 0;
    private final long refreshInterval = 1800000;
    private final int retryLimit = 5;

    private FreeFlowStats() {
        NotificationCenter.getInstance().register(this, NotificationIds.networkStateChanged);
    }

    /**
     * Lazily creates the instance on first call, and that call also performs the notification
     * registration.
     */
    public static FreeFlowStats getInstance() {
        if (instance == null) {
            instance = new FreeFlowStats();
        }
        return instance;
    }

    public static boolean tryRefreshOnMobile() {
        // Both conditions must hold: a mobile network, and the stored boolean, which defaults to
        // false, still unset.
        if (NetworkUtil.isMobileNetwork() && !KeyValueStore.getBoolean("C7D4C49B6610D342E7D6AFF0986FAEAB", false)) {
            ChannelUtils.isFreeFlowFlagOn();
        }
        return false;
    }

    /**
     * Audio from the network started or ended: as for video, the free-flow state is checked again
     * on a mobile network.
     */
    public static void updateAudioUsage() {
        tryRefreshOnMobile();
    }

    @Override
    public final boolean handleAction(int i, Params params, Params params2) {
        // Only SequenceIds.ID_FIRST triggers the message. Every action, this one included, returns
        // false.
        if (i == SequenceIds.ID_FIRST) {
            MessageSender.getInstance().sendMessage(MsgIds.freeFlowAction);
        }
        return false;
    }

    @Override
    public final void notify(Notification2 notification2) {
    }
}
