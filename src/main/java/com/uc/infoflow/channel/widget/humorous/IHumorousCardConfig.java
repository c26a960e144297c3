/*
 * Switches that turn a card's favorite, share, update-time and comment parts on or off.
 */
package com.uc.infoflow.channel.widget.humorous;

public interface IHumorousCardConfig {
	void enableFavorite(boolean enable);
	void enableShare(boolean enable);
	void enableUpdateTime(boolean enable);
	void enableComment(boolean enable);
}
