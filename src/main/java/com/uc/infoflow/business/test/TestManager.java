/*
 * Holds one public mutable field and no logic; the field is null until assigned, so readers must
 * check it before sending.
 */
package com.uc.infoflow.business.test;

import com.uc.framework.core.MsgDispatcher;

/**
 * Start-up's handle for the test tools: it carries the dispatcher they send their messages through,
 * set once start-up has one.
 */
public final class TestManager {
    public MsgDispatcher dispatcher;
}
