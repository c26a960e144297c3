/*
 * Main-looper handler that drives WeMediaPage's polling. Message 1 calls scheduleCheck, which
 * queues message 1 again after a delay, so the check repeats. Other messages are ignored.
 */
package com.uc.infoflow.business.wemedia.controller;

import android.os.Looper;
import android.os.Message;

import com.uc.framework.NovelHandler;

final class PollHandler extends NovelHandler 
{
	final WeMediaPage owner;
	
    PollHandler(WeMediaPage weMediaPage, String name, Looper mainLooper) 
    {
        super(name, mainLooper);
        this.owner = weMediaPage;
    }
    
    @Override
    public final void handleMessage(Message msg) 
    {
        switch (msg.what) 
        {
            case 1:
                this.owner.scheduleCheck();
                break;
            default:
                break;
        }
    }
}
