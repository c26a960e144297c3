/*
 * A Runnable that asks its video item to play its video, passing false, when it runs.
 */
package com.uc.infoflow.channel.widget.video;

final class PlayVideoTask implements Runnable {
    final VideoItemBase videoItem;

    // 该类的构造函数
    PlayVideoTask(VideoItemBase videoItemBase) {
        this.videoItem = videoItemBase;
    }

    @Override
    public final void run() {
        // 播放视频
        this.videoItem.playVideo(false);
    }
}
