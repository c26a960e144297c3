/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package com.uc.application.infoflow.model.proxy;

public final class ProxyHolder {
}
