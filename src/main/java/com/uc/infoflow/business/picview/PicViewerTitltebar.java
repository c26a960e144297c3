/*
 * Title bar frame that acts as the click listener for its own buttons. A click on the return
 * button goes to onReturnBtnClick, and any other view goes to onTitleBarItemClick with that view's
 * id. Without a callback, clicks do nothing.
 */
package com.uc.infoflow.business.picview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Title bar of PicView page.
 */
public final class PicViewerTitltebar extends FrameLayout implements View.OnClickListener {

    public interface IPicViewerTitleBarCallback {
        void onReturnBtnClick(View view);
        void onTitleBarItemClick(int id, View view);
        void onFollowSuccess();
    }
    
    private ImageView returnButton;
    private IPicViewerTitleBarCallback callback;

    protected PicViewerTitltebar() {
        super(null);
    }

    @Override
    public final void onClick(View view) {
        if (callback != null) {
            if (view == returnButton) {
                callback.onReturnBtnClick(view);
            } else {
                callback.onTitleBarItemClick(view.getId(), view);
            }
        }
    }

}
