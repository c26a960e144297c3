package com.uc.infoflow.channel.widget.humorous;

/**
 * Implemented by the UI observer. CommentButtonClickListener inverts isPlayable to toggle playback.
 */
public interface IGifAutoPlayable {
	boolean autoPlayGif();
	void autoTurnOffGif();
	boolean isPlayable();
}
