/*
 * Base type for message-driven controllers. Each subclass registers the message ids it handles in
 * acceptedMessageIds from its constructor, and isMessageAccepted reports whether an id was
 * registered. handleMessage returns nothing, while handleMessageSync returns a result to the
 * sender.
 */
package com.uc.infoflow.business.freeflow;

import android.os.Message;

import com.uc.framework.core.Environment;
import com.uc.framework.core.MsgDispatcher;
import com.uc.util.base.assistant.UCAssert;

import java.util.ArrayList;
import java.util.List;

public abstract class FreeFlowMessageHandler {
    protected List acceptedMessageIds;
    protected MsgDispatcher msgDispatcher;

    /**
     * A null environment leaves msgDispatcher null. A non-null environment must carry a
     * dispatcher, which UCAssert.mustOk checks.
     */
    protected FreeFlowMessageHandler(Environment environment) {
        this.msgDispatcher = null;
        this.acceptedMessageIds = new ArrayList();
        if (environment != null) {
            this.msgDispatcher = environment.msgDispatcher;
            UCAssert.mustOk(this.msgDispatcher != null);
        }
    }

    public abstract void handleMessage(Message message);

    public abstract Object handleMessageSync(Message message);

    /**
     * The ids are stored boxed, so lookup boxes i and compares with equals.
     */
    public boolean isMessageAccepted(int i) {
        return this.acceptedMessageIds.contains(Integer.valueOf(i));
    }
}
