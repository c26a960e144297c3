/*
 * Groups two callback interfaces: one signals that favorite data changed, the other delivers a
 * success flag with optional data.
 */
package com.uc.infoflow.business.favorite.model;

public final class FavoriteProviderCallBack
{
    public static abstract interface IFavoriteDataObserver
    {
        public abstract void notifyDataChanged();
    }

    public static abstract interface IResultCallback
    {
        public abstract void onResult(boolean success, Object data);
    }
}
