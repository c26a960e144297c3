/*
 * Lets a caller attach a video to a view, given a long and an int.
 */
package com.uc.infoflow.business.media;

import android.view.View;

public interface IVideoListOperator {
    void attachVideo(long j, View view, int i);
}
