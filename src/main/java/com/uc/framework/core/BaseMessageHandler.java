package com.uc.framework.core;

/**
 * A controller that only takes messages, under the name such handlers import their base by.
 */
public abstract class BaseMessageHandler extends AbstractController {

    public BaseMessageHandler(CoreEnv environment) {
        super(environment);
    }
}
