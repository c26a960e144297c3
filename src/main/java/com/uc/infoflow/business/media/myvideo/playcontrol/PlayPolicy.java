/*
 * Holds process-wide playback state in static fields: a lazily created shared
 * VideoDramaDataService, a cached not-on-Wi-Fi confirmation dialog, a force-play flag and a
 * one-shot flag for the free-state notice. The play checks combine the mobile-network test, the
 * force-play flag and the union free state.
 */
package com.uc.infoflow.business.media.myvideo.playcontrol;

import android.content.Context;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.ui.widget.dialog.BaseDialog;
import com.uc.framework.ui.widget.dialog.GenericDialog;
import com.uc.infoflow.R;
import com.uc.infoflow.business.media.myvideo.MyVideoUtil;
import com.uc.infoflow.business.media.myvideo.bean.VideoDramaDataService;
import com.uc.infoflow.channel.util.ChannelUtils;

public final class PlayPolicy {
    private static VideoDramaDataService dramaDataService = null;
    private static boolean forcePlay = false;
    private static boolean freeStateShown;
    private static BaseDialog notWifiDialog = null;

    public static VideoDramaDataService getDramaDataService() {
        if (dramaDataService == null) {
            dramaDataService = new VideoDramaDataService();
        }
        return dramaDataService;
    }

    /**
     * The dialog is built once with the first Context passed and reused afterwards, ignoring later
     * contexts, until resetNotWifiDialog clears it so the next call builds a fresh one.
     */
    public static BaseDialog getNotWifiDialog(Context context) {
        if (notWifiDialog == null) {
            notWifiDialog = new GenericDialog(context);
            notWifiDialog.setMessage(ResTools.getUCString(R.string.not_wifi_video_confirm_to_play_dialog_content));
            notWifiDialog.setButtonTexts(ResTools.getUCString(R.string.not_wifi_video_confirm_to_play_dialog_continue_to_play_button_title), ResTools.getUCString(R.string.not_wifi_video_confirm_to_play_dialog_do_not_play_button_title));
        }
        return notWifiDialog;
    }

    public static void resetNotWifiDialog() {
        notWifiDialog = null;
    }

    public static void setForcePlay(boolean forcePlay) {
        PlayPolicy.forcePlay = forcePlay;
    }

    public static boolean canAutoPlay() {
        // Auto play is refused only on a mobile network with forcePlay unset and no union free
        // state. For example, off a mobile network the result is true.
        if (!MyVideoUtil.isMobileNetwork() || forcePlay || ChannelUtils.isUnionFreeState()) {
            return true;
        }
        return false;
    }

    public static boolean requiresConfirm() {
        // Unlike canAutoPlay, this needs forcePlay to be set. It is true on a mobile network
        // outside the free state after setForcePlay(true).
        if (MyVideoUtil.isMobileNetwork() && forcePlay && !ChannelUtils.isUnionFreeState()) {
            return true;
        }
        return false;
    }

    // Returns true only the first time a mobile network in union free state is seen.
    public static boolean markFreeStateShown() {
        if (!MyVideoUtil.isMobileNetwork() || !ChannelUtils.isUnionFreeState() || freeStateShown) {
            return false;
        }
        freeStateShown = true;
        return true;
    }
}
