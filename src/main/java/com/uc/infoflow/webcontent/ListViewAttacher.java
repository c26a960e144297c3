/*
 * Attaches a music card to a web window's bottom comment bar and binds it to an audio list. It
 * points the card controller's UI observer at the window and the card view's observer at the
 * controller. The first time, it turns the bar into a vertical container, then adds the card view
 * and binds the list.
 */
package com.uc.infoflow.webcontent;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.uc.infoflow.business.audios.card.MusicCardController;
import com.uc.infoflow.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.infoflow.webcontent.webwindow.WebBottomToolbar;

import java.util.List;

final class ListViewAttacher implements Runnable {
    final InfoFlowWebViewController host;
    final InfoFlowWebWindow webWindow;
    final List items;

    ListViewAttacher(InfoFlowWebViewController host, InfoFlowWebWindow webWindow, List list) {
        this.host = host;
        this.webWindow = webWindow;
        this.items = list;
    }

    @Override
    public final void run() {
        // Does nothing when the window has no view holder or comment bar, or when the item list is
        // null or empty.
        if (!(webWindow.viewHolder == null || webWindow.viewHolder.commentBar == null || this.items == null || this.items.isEmpty())) {
            MusicCardController musicController = webWindow.viewHolder.commentBar.getMusicController();
            musicController.uiObserver = webWindow;
            musicController.getCardView().uiObserver = musicController;
            WebBottomToolbar webBottomToolbar = webWindow.viewHolder.commentBar;
            // A null contentLayout marks a bar not yet converted: it is shown, emptied and given a
            // full-width vertical container. Later runs reuse that container instead of clearing
            // the bar again.
            if (webBottomToolbar.contentLayout == null) {
                if (webBottomToolbar.getVisibility() != View.VISIBLE) {
                    webBottomToolbar.setVisibility(View.VISIBLE);
                }
                webBottomToolbar.removeAllViewsInLayout();
                webBottomToolbar.setOrientation(LinearLayout.VERTICAL);
                webBottomToolbar.contentLayout = new LinearLayout(webBottomToolbar.getContext());
                webBottomToolbar.addView(webBottomToolbar.contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The card view is added at full width and content height before the list is bound to
            // the controller.
            webBottomToolbar.contentLayout.addView(webBottomToolbar.getMusicController().getCardView(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            webBottomToolbar.getMusicController().bindAudioList(this.items);
        }
    }
}
