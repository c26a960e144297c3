/*
 * Holder for callback interfaces used to report favorite data changes and operation results.
 */
package com.uc.infoflow.business.favorite.export;

public final class FavoriteProviderCallBack
{
    public interface IFavoriteDataObserver
    {
        void notifyDataChanged();
    }

    public interface IResultCallback
    {
        void onResult(boolean isSucc, Object data);
    }
}
