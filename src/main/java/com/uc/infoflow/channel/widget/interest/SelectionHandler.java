/*
 * Handler on the given looper that forwards arg1 to SelectionView: message 1 passes it to
 * access$2900 and then to access$3000, in that order, and message 2 passes it to access$3100;
 * other codes are ignored.
 */
package com.uc.infoflow.channel.widget.interest;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SelectionHandler extends Handler
{
    final SelectionView selectionView;

    SelectionHandler(SelectionView selectionview, Looper looper)
    {
        super(looper);
        selectionView = selectionview;
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch (message.what)
        {
        case 1:
        	SelectionView.access$2900(selectionView, message.arg1);
        	SelectionView.access$3000(selectionView, message.arg1);
            break;

        case 2:
        	SelectionView.access$3100(selectionView, message.arg1);
            break;
        }
    }
}
