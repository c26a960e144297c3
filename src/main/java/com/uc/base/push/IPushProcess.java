/*
 * Each step receives the message with an extras bundle and returns nothing to its caller.
 */
package com.uc.base.push;

import android.os.Bundle;

/**
 * A step a push message goes through once it has arrived (count it, fetch its audio, show it).
 */
public interface IPushProcess {
    void processPushMessage(PushMessage pushMessage, Bundle extras);
}
