/*
 * Handler on the given looper that delays an index for IndexTracker: message 1 stores arg1 in
 * pendingIndex and sends it again as message 2 after 100 ms, and message 2 stores it in
 * settledIndex.
 */
package com.uc.infoflow.channel.widget.interest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class IndexHandler extends Handler
{
    final IndexTracker owner;

    IndexHandler(IndexTracker tracker, Looper looper)
    {
        super(looper);
        owner = tracker;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1:
            owner.pendingIndex = message.arg1;
            IndexTracker k1 = owner;
            int i = message.arg1;
            Message message1 = Message.obtain();
            message1.what = 2;
            message1.arg1 = i;
            // Earlier delayed messages are not removed, so each message 1 produces its own message
            // 2.
            k1.indexHandler.sendMessageDelayed(message1, 100L);
            break;

        case 2:
            owner.settledIndex = message.arg1;
            break;
        }
    }
}
