package com.uc.framework.ui.widget.chatinput;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final EmotionToolbar owner;

    ActionClickListener(EmotionToolbar toolbar) {
        this.owner = toolbar;
    }

    @Override
    public final void onClick(View view) {
        this.owner.uiObserver.handleAction(501, null, null);
    }
}
