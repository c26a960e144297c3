/*
 * The method takes no registry, so an implementation must hold its own.
 */
package com.uc.framework.core;

/**
 * Puts the controllers, with the messages and notifications each one takes, into a
 * {@link ControllerRegistry}.
 */
public interface IControllerRegister {
    void registerControllers();
}
