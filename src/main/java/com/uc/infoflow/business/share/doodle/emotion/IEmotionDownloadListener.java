/*
 * Callbacks for an emotion download's progress and finish.
 */
package com.uc.infoflow.business.share.doodle.emotion;

public interface IEmotionDownloadListener {
    void onEmotionDownloadFinish(EmotionTask emotionTask);

    void onEmotionDownloading(EmotionTask emotionTask);
}
