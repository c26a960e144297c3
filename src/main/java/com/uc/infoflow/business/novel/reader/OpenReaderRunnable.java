/*
 * Opens a novel in the reader when run: the presenter loads the book, its view enters the reader
 * and applies the saved reader settings, chapter loading is announced, and then an open_novelread
 * event is logged with the entry source.
 */
package com.uc.infoflow.business.novel.reader;

import android.text.TextUtils;

import com.uc.infoflow.business.novel.model.NovelSettings;
import com.uc.infoflow.business.novel.model.bean.NovelInfo;
import com.uc.infoflow.business.novel.stat.NovelStats;
import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventBuilder;

final class OpenReaderRunnable
  implements Runnable
{
  final NovelReaderPresenterImpl reader;
  final String fromSource;
  final NovelInfo novelInfo;

  OpenReaderRunnable(NovelReaderPresenterImpl reader, NovelInfo novelInfo, String fromSource)
  {
    this.reader = reader;
    this.novelInfo = novelInfo;
    this.fromSource = fromSource;
  }

  public final void run()
  {
    this.reader.openNovel(this.novelInfo);
    this.reader.view.enterReaderView(this.novelInfo);
    this.reader.view.initReaderSetting(NovelSettings.getInstance().settings.downloadInfo);
    this.reader.notifyChapterLoadStart();
    // A null or empty source keeps the presenter's previous entrySource, and that is then logged as
    // rd_from.
    if (!TextUtils.isEmpty(this.fromSource))
      this.reader.entrySource = this.fromSource;
    // The returned instance is not used; the event goes straight to WaEntry under the noveltab
    // category.
    NovelStats.InstanceHolder.getInstance();
    String source = this.reader.entrySource;
    WaEntry.statEvent("noveltab", new WaEventBuilder().put("ev_ct", "open_novelread").put("ev_ac", "novel_rd").put("rd_from", source).build(), new String[0]);
  }
}
