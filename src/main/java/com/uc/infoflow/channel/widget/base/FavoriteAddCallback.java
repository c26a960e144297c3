package com.uc.infoflow.channel.widget.base;

import com.uc.base.util.temp.ResTools;
import com.uc.framework.MsgIds;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.R;
import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.favorite.model.FavoriteProviderCallBack;

final class FavoriteAddCallback implements FavoriteProviderCallBack.IResultCallback {
   final FavoriteClickListener owner;

   FavoriteAddCallback(FavoriteClickListener listener) {
      this.owner = listener;
   }

   /**
    * Success plays the animation, marks the item favorite and sends action 362 with
    * FAVORITE_CHANGED, which reloads the favourites and their count. Failure only shows a toast
    * and leaves the favorite state unchanged.
    */
   public final void onResult(boolean success, Object result) {
      if(success) {
         this.owner.toolbar.favoriteButton.animationView.playAnimation();
         this.owner.toolbar.setFavorite(true);
         Params params = Params.obtain();
         params.put(ParamKeys.MESSAGE_ID, MsgIds.FAVORITE_CHANGED);
         this.owner.toolbar.uiObserver.handleAction(362, params, null);
         // Recycled right after handleAction returns, so the observer must not keep params.
         params.recycle();
      } else {
         String tip = ResTools.getUCString(R.string.favorite_add_tips_fail);
         ToastManager.getInstance().showToast(tip, 0);
      }
   }
}
