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
  final NovelShelfController shelfController;
  final String novelId;

  ShelfDialogClickListener(NovelShelfController shelfController, String novelId)
  {
    this.shelfController = shelfController;
    this.novelId = novelId;
  }

  public final boolean onDialogClick(BaseDialog dialog, int buttonId, Object extra)
  {
    // Any other button leaves the download waiting.
    if (BlockDialogBuilder.CONFIRM_BUTTON_ID == buttonId)
      this.shelfController.downloadNovel(this.novelId, true);
    // Returning false does not consume the click, so the dialog handles it as usual.
    return false;
  }
}
