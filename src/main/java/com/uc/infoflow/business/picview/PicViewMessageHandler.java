/*
 * Handles Messages either synchronously with a returned result or without one.
 */
package com.uc.infoflow.business.picview;

import android.os.Message;

public abstract class PicViewMessageHandler {
    
    public abstract Object handleMessageSync(Message msg);
    
    public abstract void handleMessage(Message msg);
}
