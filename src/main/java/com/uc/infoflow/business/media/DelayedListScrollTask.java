/*
 * Runnable posted to the UI thread by MediaPlayerManager.scrollListToTop; when its delay has
 * passed it asks VideoPreloadHelper to preload the held list's videos, and it does nothing for a
 * null list.
 */
package com.uc.infoflow.business.media;

import android.widget.ListView;

import com.uc.infoflow.channel.controller.VideoPreloadHelper;

final class DelayedListScrollTask
  implements Runnable
{
  final MediaPlayerManager videoManager;
  final ListView listView;

  DelayedListScrollTask(MediaPlayerManager videoManager, ListView listView)
  {
    this.videoManager = videoManager;
    this.listView = listView;
  }

  @Override
  public final void run()
  {
    if (listView != null)
      VideoPreloadHelper.preloadVideos(listView);
  }
}
