/*
 * One factory method returns the raw list of handler policies.
 */
package com.uc.base.push.dispatcher;

import java.util.ArrayList;

/**
 * Names the handlers of the push process and the message types each one takes.
 */
public interface PushHandlerPolicyFactory {
    ArrayList createPolicies();
}
