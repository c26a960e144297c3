/*
 * Listens to player events and, after the watched audio has completed twice under a qualifying
 * entry type, opens the subscribe guide dialog unless its album is already subscribed or its id is
 * already in the list model's history. Only the completion callback does work; the other callbacks
 * are empty. Callers set audioItem to the audio being watched, and completeCount builds up across
 * callbacks, reset only when the entry type does not qualify.
 */
package com.uc.infoflow.business.audios.subscribeguide;

import com.uc.base.system.SystemContextHolder;
import com.uc.infoflow.base.params.IUiObserver;
import com.uc.infoflow.business.audios.model.AudioModel;
import com.uc.infoflow.business.audios.model.AudioModelHolder;
import com.uc.infoflow.business.audios.model.network.bean.Audio;
import com.uc.infoflow.business.audios.model.network.bean.AudioTrackBean;
import com.uc.infoflow.business.audios.notification.AudioPlayerClient;
import com.uc.infoflow.business.audios.stats.AudioStats;
import com.uc.infoflow.channel.widget.audio.IAudioPlayCallbackListener;
import com.uc.util.base.string.StringUtils;

/**
 * Shows a subscribe guide dialog once the same audio has been played to completion 2 times.
 */
public final class SubscribeGuideController implements IAudioPlayCallbackListener {
    /**
     * Counts completions of tracks whose id matches audioItem; it is not reset after the dialog
     * shows, so each later completion re-runs the subscription and history checks.
     */
    public int completeCount = 0;
    public Audio audioItem;
    private IUiObserver observer;

    private SubscribeGuideDialog guideDialog;

    public SubscribeGuideController(IUiObserver observer) {
        this.observer = observer;
        // Register with the player to receive completion events
        AudioPlayerClient.getInstance().addPlayCallbackListener(this);
        // Loads the list model whose historyIds the completion check later reads and extends.
        AudioModelHolder.AudioModelHubHolder.getInstance().listModel.load();
    }

    @Override
    public void onVpsStartCallback(String pageUrl) {
    }

    @Override
    public void onAudioPrepareCallBack(String pageUrl) {
    }

    @Override
    public void onAudioPlayCallBack(String pageUrl) {
    }

    @Override
    public void onAudioPauseCallBack(String pageUrl) {
    }

    @Override
    public void onAudioCompleteCallBack(String pageUrl) {
        if (audioItem == null) {
            return;
        }

        int enterType = AudioStats.getInstance().enterType;
        // Any other entry type clears the count, so both completions must fall under these values:
        // 3 then 14 gives a count of 2, but 3, 5, 3 leaves it at 1.
        if (enterType == 3
                || enterType == 4
                || enterType == 8
                || enterType == 14
                || enterType == 2) {
            AudioTrackBean at = AudioModelHolder.AudioModelHubHolder.getInstance().cacheModel.findTrackById(pageUrl);
            // A completion of some other track under a qualifying type neither raises nor resets
            // the count.
            if (at != null && StringUtils.equals(at.getId(), audioItem.getId())) {
                completeCount++;
            }

            if (completeCount >= 2) {
                if (!AudioModelHolder.AudioModelHubHolder.getInstance().subscribeModel.containsAlbum(audioItem)) {
                    AudioModel model = AudioModelHolder.AudioModelHubHolder.getInstance().listModel;
                    String audioId = audioItem.getId();
                    boolean inHistory = false;
                    if (StringUtils.isNotEmpty(audioId)) {
                        inHistory = model.historyIds.contains(audioId);
                    }
                    if (!inHistory) {
                        guideDialog = new SubscribeGuideDialog(SystemContextHolder.getContext(), observer, audioItem);
                        guideDialog.show();
                        AudioModel listModel = AudioModelHolder.AudioModelHubHolder.getInstance().listModel;
                        String audioId2 = audioItem.getId();
                        // Recording the id in history is what stops the dialog from showing again
                        // for this audio; an empty id is never recorded, so it never blocks a
                        // repeat.
                        if (StringUtils.isNotEmpty(audioId2) && !listModel.historyIds.contains(audioId2)) {
                            listModel.historyIds.add(audioId2);
                        }

                        AudioStats.getInstance();
                        AudioStats.reportLeadShow();
                    }
                }
            }
        } else {
            completeCount = 0;
        }
    }

    @Override
    public void onAudioErrorCallBack(String pageUrl, int errorCode,
            int extra) {
    }

    @Override
    public void onAudioIdChange(String oldPageUrl, String newPageUrl) {
    }
}
