/*
 * Pairs one handler class name with the message types that are dispatched to it.
 */
package com.uc.base.push.dispatcher;

public final class HandlerPolicy {
    public String className;
    public int[] messageTypes;
}
