package com.uc.infoflow.business.novel.controllers;

import com.uc.framework.ui.widget.dialog.BaseDialog;
import com.uc.framework.ui.widget.dialog.BlockDialogBuilder;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;

/**
 * Dialog listener that goes on with a novel download off Wi-Fi when the confirm button is pressed.
 */
final class ShelfDialogClickListener
  implements IDialogOnClickListener
{
  final NovelShelfController dispatcher;
  final String novelId;

  ShelfDialogClickListener(NovelShelfController paramNovelShelfController, String paramString)
  {
    this.dispatcher = paramNovelShelfController;
    this.novelId = paramString;
  }

  public final boolean onDialogClick(BaseDialog paramDialog, int paramInt, Object paramObject)
  {
    // Any other button leaves the download waiting.
    if (BlockDialogBuilder.CONFIRM_BUTTON_ID == paramInt)
      this.dispatcher.downloadNovel(this.novelId, true);
    // Returning false does not consume the click, so the dialog handles it as usual.
    return false;
  }
}
