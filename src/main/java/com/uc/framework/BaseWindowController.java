/*
 * A subclass of the core AbstractController that always takes an explicit CoreEnv, where this
 * package's AbstractController can instead use BaseController.context.
 */
package com.uc.framework;

import com.uc.framework.core.CoreEnv;

/**
 * The controller base under the name some controllers import it by.
 */
public abstract class BaseWindowController extends com.uc.framework.core.AbstractController {

    public BaseWindowController(CoreEnv environment) {
        super(environment);
    }
}
