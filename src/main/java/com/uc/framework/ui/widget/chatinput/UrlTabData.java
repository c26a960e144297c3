/*
 * Tab data for the emotion group bar that adds one mutable field, iconUrl, to
 * ScrollableTabBar.TabData.
 */
package com.uc.framework.ui.widget.chatinput;

import com.uc.infoflow.channel.widget.base.ScrollableTabBar;

/**
 * An emotion group's tab: its name and the address (or, for the first groups, the theme name) of
 * its icon.
 */
final class UrlTabData extends ScrollableTabBar.TabData {
    String iconUrl;
}
