/*
 * Params.dispatch calls handleAction with a null result, so implementations must accept one.
 */
package com.uc.infoflow.base.params;

/**
 * Receives an action raised by a view, with its arguments, and may fill result with an answer.
 * Returns true when the action was handled.
 */
public interface IUiObserver {
    boolean handleAction(int actionId, Params params, Params result);
}
