/*
 * Plain holder pairing a video source URL with a width and height.
 */
package com.uc.infoflow.channel.widget.video;

public final class VideoSourceInfo {
    public String sourceUrl;
    public int width;
    public int height;
}
