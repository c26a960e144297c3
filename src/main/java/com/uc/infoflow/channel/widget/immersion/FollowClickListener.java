/*
 * On click, marks the item's we-media info as verified, refreshes the widget's follow state, posts
 * a follow message through MessageSender and reports action 407 to the item view. The
 * "wm_direct_follow_switch" param picks the message: "1" sends the name with a flag, and any other
 * value sends the whole info object. Without we-media info the click does nothing.
 */
package com.uc.infoflow.channel.widget.immersion;

import android.os.Message;
import android.view.View;

import com.uc.business.ParamUtil;
import com.uc.framework.MessageSender;
import com.uc.framework.MsgIds;
import com.uc.infoflow.base.params.Params;

final class FollowClickListener implements View.OnClickListener {
    final ImmersionItemView owner;

    FollowClickListener(ImmersionItemView itemView) {
        owner = itemView;
    }

    @Override
    public final void onClick(View v) {
        if (owner.weMediaInfo != null) {
            owner.weMediaInfo.verified = true;
            owner.widget.updateFollowState();
            Message msgs = Message.obtain();
            if (ParamUtil.getParam("wm_direct_follow_switch").equals("1")) {
                msgs.what = MsgIds.DIRECT_FOLLOW_WEMEDIA;
                msgs.obj = owner.weMediaInfo.name;
                // The flag is always 1 here, since verified was set just above.
                msgs.arg1 = owner.weMediaInfo.verified ? 1 : 0;
            } else {
                msgs.what = MsgIds.FOLLOW_WEMEDIA;
                msgs.obj = owner.weMediaInfo;
            }
            MessageSender.getInstance().sendMessage(msgs);
            Params p = Params.obtain();
            owner.handleAction(407, p, null);
            p.recycle();
        }
    }
}
