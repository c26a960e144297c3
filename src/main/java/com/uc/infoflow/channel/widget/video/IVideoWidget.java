/*
 * A video operator that also reports the top and bottom of its video.
 */
package com.uc.infoflow.channel.widget.video;

import com.uc.infoflow.business.media.IVideoOperator;

public interface IVideoWidget extends IVideoOperator {
    int getVideoTop();
    int getVideoBottom();

    /**
     * 当前视频所在列表位置
     */
    int getPosition();
}
