package com.uc.infoflow.business.novel.reader;

import android.view.View;

final class HideToolLayerRunnable
  implements Runnable
{
  final NovelReaderToolLayer toolLayer;

  HideToolLayerRunnable(NovelReaderToolLayer toolLayer)
  {
    this.toolLayer = toolLayer;
  }

  /**
   * The layer becomes INVISIBLE and keeps its layout space; both panels become GONE.
   */
  public final void run()
  {
    this.toolLayer.setVisibility(View.INVISIBLE);
    this.toolLayer.fontPanel.setVisibility(View.GONE);
    this.toolLayer.progressPanel.setVisibility(View.GONE);
  }
}
