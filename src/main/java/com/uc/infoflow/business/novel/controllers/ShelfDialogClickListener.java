package com.uc.infoflow.business.novel.controllers;

import com.uc.framework.ui.widget.dialog.BaseDialog;
import com.uc.framework.ui.widget.dialog.BlockDialogBuilder;
import com.uc.framework.ui.widget.dialog.IDialogOnClickListener;

/**
 * Dialog listener that removes one novel from the shelf when the confirm button is pressed.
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
    // Any other button leaves the shelf untouched.
    if (BlockDialogBuilder.CONFIRM_BUTTON_ID == paramInt)
      NovelShelfController.removeFromShelf(this.dispatcher, this.novelId);
    // Returning false does not consume the click, so the dialog handles it as usual.
    return false;
  }
}
