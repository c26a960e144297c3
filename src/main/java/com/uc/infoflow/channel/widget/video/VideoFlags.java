/*
 * Holds one process-wide flag that CommentClickListener sets from its owner's mFrom value.
 */
package com.uc.infoflow.channel.widget.video;

public final class VideoFlags {
    public static boolean fromImmersion = false;
}
