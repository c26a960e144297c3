/*
 * Adds nothing to AbstractController. With a null environment its fields stay null until onEnter
 * attaches one.
 */
package com.uc.framework.core;

/**
 * A controller that may be made before the environment exists and be given it later through
 * {@link #onEnter}.
 */
public abstract class BaseController extends AbstractController {

    public BaseController(CoreEnv environment) {
        super(environment);
    }
}
