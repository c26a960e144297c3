package com.uc.infoflow.channel.widget.base;

import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
   final BottomBarView card;

   DeleteClickListener(BottomBarView card) {
      this.card = card;
   }

   /**
    * Passes the card's delete button, not the clicked view, to itemClickListener; does nothing when
    * no listener is set.
    */
   public final void onClick(View view) {
      if(this.card.itemClickListener != null) {
         this.card.itemClickListener.onClick(this.card.getDeleteButton());
      }

   }
}
