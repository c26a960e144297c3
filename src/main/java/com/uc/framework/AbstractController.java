/*
 * Adapter that passes either a given CoreEnv or the static BaseController.context to the core
 * AbstractController.
 */
package com.uc.framework;

import com.uc.framework.core.CoreEnv;

/**
 * The controller base under the name some controllers import it by.
 */
public abstract class AbstractController extends com.uc.framework.core.AbstractController {

    /**
     * Takes the shared context given to {@link BaseController#setContext}.
     */
    public AbstractController() {
        // BaseController.context is read at construction, so it has to be set before a controller
        // is built this way.
        super(BaseController.context);
    }

    public AbstractController(CoreEnv environment) {
        super(environment);
    }
}
