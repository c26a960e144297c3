package com.uc.infoflow.business.wemedia.homepage.privatemessage;

import android.view.View;

import com.uc.infoflow.base.params.ParamKeys;
import com.uc.infoflow.base.params.Params;
import com.uc.infoflow.business.wemedia.bean.PrivateMessage;
import com.uc.infoflow.business.wemedia.base.WeMediaIds;

final class ItemClickListener implements View.OnClickListener {
    SentMessageItem owner;
    PrivateMessage message;

    ItemClickListener(SentMessageItem owner, PrivateMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(View v) {
        // Sends action 40 with the clicked message under PRIVATE_MESSAGE, the key the presenter reads. Params is recycled once
        // handleAction returns.
        Params uiPara = Params.obtain();
        uiPara.put(ParamKeys.PRIVATE_MESSAGE, message);
        owner.observer.handleAction(40, uiPara, null);
        uiPara.recycle();
    }
}
