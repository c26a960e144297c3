/*
 * Implementations map a numeric command id plus its extras bundle to an answer bundle.
 */
package com.uc.base.push;

import android.os.Bundle;

/**
 * Answers a command sent to the push side (ids as the handler defines them); null when there is
 * nothing to answer.
 */
public interface IPushCmdHandle {
    Bundle handleCmdAndNotify(int commandId, Bundle extras);
}
