/*
 * One message per call; the boolean tells whether this listener took it.
 */
package com.uc.base.push;

/**
 * Takes the push messages of a business; returns true when it handled the message.
 */
public interface IPushDataListener {
    boolean onDataReceived(PushMessage pushMessage);
}
