/*
 * Plain holder of an immersive video's two list positions and its video id; it has no behaviour of
 * its own.
 */
package com.uc.infoflow.channel.widget.video;

/**
 * Where the immersive video is in a list: the position it moved from (listPosition), the position
 * it is at now (itemPosition) and the video it plays.
 */
public class VideoPlayInfo {
    public int listPosition;
    public int itemPosition;
    public String videoId;
}
