/*
 * Contract for a comment window host: adds or removes a snapshot view, reports container size and
 * video widget presence.
 */
package com.uc.infoflow.channel.widget.video;

import android.view.View;

public interface IVideoCommentWindowAdapter {
    void addSnapShort(View view);

    int getContainerWidth();

    int getContainertHeight();

    boolean containVideoWidget();

    void removeSnapShort();
}
