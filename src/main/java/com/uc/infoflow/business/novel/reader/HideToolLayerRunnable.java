package com.uc.infoflow.business.novel.reader;

final class HideToolLayerRunnable
  implements Runnable
{
  final NovelReaderToolLayer toolLayer;

  HideToolLayerRunnable(NovelReaderToolLayer paramNovelReaderToolLayer)
  {
    this.toolLayer = paramNovelReaderToolLayer;
  }

  /**
   * The layer becomes INVISIBLE (4) and keeps its layout space; both panels become GONE (8).
   */
  public final void run()
  {
    this.toolLayer.setVisibility(4);
    this.toolLayer.fontPanel.setVisibility(8);
    this.toolLayer.progressPanel.setVisibility(8);
  }
}
